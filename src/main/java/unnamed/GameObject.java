/*
 * Runs every kind of level object in the game through one class: a numeric type code picks,
 * through the switch statements in INIT, PROCESS, DRAW and DAMAGE, which per-type init, per-tick
 * update, draw and damage methods run. load reads an object's boxes, position, animations and
 * optional key/value parameters from a stream, and hands the parameters to the chosen init through
 * the static initParams, which that init must read and clear. Each object keeps its per-type
 * variables in the int array data, whose slot meanings differ by type, plus a state number that
 * drives the type's state machine. Position changes go through setX, setY and setXY so Collider
 * stays in step with the object, and destroy flags it deleted and asks Engine to compact. Objects
 * coordinate with each other and with the game through the static fields of Game, Location, Kbd
 * and Engine.
 */
package unnamed;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
	//object types
	public static final byte STANDART = 0;
	/**
	 * load reads a data array from the stream only when the boxType byte equals 1, the value named
	 * COMPLEX here; any other value leaves data for the type's init to allocate.
	 */
	public static final byte COMPLEX = 1;
	
	/**
	 * Type codes. The dispatch switches below use the same numbers as literals (100 for T_WOLF,
	 * 380 for T_DRACULA and so on), so a changed value here must also be changed there. Several
	 * inits rewrite type after INIT has stored it: dragon classes 1 to 3 become 0, big stones
	 * become 20, bonus subtypes become 90 and tips become 200, and PROCESS, DRAW and DAMAGE only
	 * ever see the rewritten code.
	 */
	public static final int T_DRAGON = 0;
	public static final int T_DRAGON1 = 1;
	public static final int T_DRAGON2 = 2;
	public static final int T_DRAGON3 = 3;
	public static final int T_WINDOW = 10;
	public static final int T_STONE = 20;
	public static final int T_SMALL_STONE = 21;
	public static final int T_STONE_BIG = 22;
	public static final int T_DECORATION = 30;
	public static final int T_DECORATION_TOP = 31;
	public static final int T_WATER = 32;
	public static final int T_SPLASH = 33;
	public static final int T_DECOR_PERIODIC = 34;
	public static final int T_DECOR_FIXED = 35;
	public static final int T_LANDSCAPE = 40;
	public static final int T_BLOCK = 60;
	public static final int T_HANGABLE_BLOCK = 61;
	public static final int T_BONUS = 90;
	public static final int T_BONUS_GOLD = 91;
	public static final int T_BONUS_CRYSTAL = 92;
	public static final int T_BONUS_CRYSTAL_WHITE = 93;
	public static final int T_BONUS_TABLE = 94;
	public static final int T_BONUS_AMULET = 95;
	public static final int T_BOX = 80;
	public static final int T_WOLF = 100;
	public static final int T_WOLF_ZOMBIE = 101;
	public static final int T_BALOON = 302;
	public static final int T_BOSS_GHOST = 310;
	/**
	 * Plate, balloon, platform and ground-basement inits all set type to this value and keep their
	 * own code in data[0]; the dragon's and enemies' floor checks treat every type-300 object as a
	 * one-way floor, and basement_process dispatches on data[0].
	 */
	public static final int T_BASEMENT = 300;
	public static final int T_PLATE = 301;
	public static final int T_GROUND_BASEMENT = 304;
	public static final int T_PLATFORM = 303;
	public static final int T_WOLF_MONUMENT = 110;
	public static final int T_GHOST = 120;
	public static final int T_GHOST_WIZ = 121;
	public static final int T_GHOST_BANSHEE = 122;
	public static final int T_BAT = 130;
	public static final int T_BAT_BOMBER = 131;
	public static final int T_BAT_PSYCHO = 132;
	public static final int T_BAT_STATIC = 133;
	public static final int T_BULLET = 150;
	public static final int T_RAT = 160;
	public static final int T_RAT_BLACK = 161;
	public static final int T_LEVEL_FINISH = 370;
	public static final int T_LEVEL_TIMER = 371;
	public static final int T_LEVEL_KILL = 372;
	public static final int T_LEVEL_COLLECT = 373;
	public static final int T_LEVEL_COLLECT_ALL = 374;
	public static final int T_LEVEL_ALL_LAMPS = 375;
	public static final int T_LEVEL13_COLLECT = 376;
	public static final int T_LEVEL19_FINISH = 377;
	public static final int T_DRACULA = 380;
	public static final int T_FAKE_DRAGON = 490;
	public static final int T_FAKE_DRACULA = 491;
	public static final int T_FAKE_PLATE = 190;
	public static final int T_FLIES = 390;
	public static final int T_BIRDS = 400;
	public static final int T_TRIGGER = 410;
	public static final int T_HIDDEN_BLOCK = 420;
	public static final int T_MINIGAME1_GENERATOR0 = 240;
	public static final int T_MINIGAME1_GENERATOR1 = 241;
	public static final int T_MINIGAME1_GENERATOR2 = 242;
	public static final int T_MINIGAME2_GENERATOR0 = 243;
	public static final int T_MINIGAME4_GENERATOR = 245;
	public static final int T_MINIGAME4_BONUS_GENERATOR = 247;
	public static final int T_FALLABLE_MINIGAME_BONUS = 250;
	public static final int T_TIP = 200;
	public static final int T_TIP_TEXT = 201;
	public static final int T_TIP_CAMERA = 202;
	public static final int T_TIP_BONUS = 203;
	public static final int T_TIP_KEY = 204;
	public static final int T_TIP_BALOON = 210;
	public static final int T_TIP_ARROW = 280;
	public static final int T_TIP_LEVEL1 = 220;
	public static final int T_BOSS_BAT = 350;
	public static final int T_CLOUD_GENERATOR = 360;
	public static final int T_LEVEL13_GENERATOR = 530;
	public static final int T_LEVEL13_THROWER = 540;
	public static final int T_LAMP = 550;
	public static final int T_TRIGGER_LEVEL8 = 500;
	public static final int T_BOOM = 470;
	public static final int T_CHECKPOINT = 590;
	public static final int T_BRIDGE_PART = 430;
	public static final int T_BRIDGE_STOP = 431;
	public static final int T_ICE = 450;
	public static final int T_EFFECT = 440;
	public static final int T_FRED = 462;
	public static final int T_FLASH = 441;	
	public static final int T_BALK = 170;
	public static final int T_NAILS = 570;
	public static final int T_BARS = 580;
	public static final int T_STOPPER = 600;
	public static final int T_TERMINATOR = 610;
	
	public static final int T_MOVIE_STAGE1 = 481;
	public static final int T_MOVIE_STAGE2 = 482;
	public static final int T_DEATH = 330;
	public static final int T_TALK = 460;
	public static final int T_MINIGAME0 = 244;
	public static final int T_CAMERA = 340;
	public static final int T_MOVIE_STAGE4 = 484;
	public static final int T_MOVIE_STAGE3 = 483;
	public static final int T_POOL = 290;
	public static final int T_TALK_WITH_DRACULA = 461;
	public static final int T_MINIGAME1_DRAGON = 230;
	public static final int T_MINIGAME3_DRAGON = 231;
	public static final int T_MINIGAME4_DRAGON = 232;
	public static final int T_MINIGAME3_LEADER = 246;
	public static final int T_UPGRADE_TIP_LEVEL8 = 520;
	public static final int T_UPGRADE_TIP_LEVEL13 = 521;

	//object ids
	private static final int ID_DRAGON = 0;
	/**
	 * Ids handed out at run time rather than read from the level: dragon_init gives the hero id 0
	 * so Engine.findObject(0) finds it, dracula_mutate_off tags its spawned mutant with 10, and
	 * trigger_level8_init gives the two level-8 switches 20 and 21 so each can look up its
	 * partner.
	 */
	private static final int ID_DRACULA_MUTANT = 10;
	private static final int ID_TRIGGER_LEVEL8_LEFT = 20;
	private static final int ID_TRIGGER_LEVEL8_RIGHT = 21;

	/**
	 * trigger_level8_init allocates 10 + 2 slots for the switch with id 20: slot 0 is the drop
	 * countdown, slot 1 the zone rect id, and slots 2 to 11 hold the x positions of the ten stones
	 * it drops.
	 */
	private static final int TRIGGER_LEVEL8_VARS_COUNT = 12;

	private static final int STATE_TRIGGER_OFF = 0;
	private static final int STATE_TRIGGER_ON = 1;
	private static final int STATE_TRIGGER_SWITCHING = 2;
	private static final int STATE_TRIGGER_WAIT_BEFORE = 3;
	private static final int STATE_TRIGGER_INITIAL_SWITCHING_ON = 4;
	private static final int BALOON_VARS_COUNT = 5;
	private static final int VAR_BALOON_DIR = 1;
	private static final int VAR_BALOON_ORIG_Y = 2;
	private static final int VAR_BALOON_Y = 3;
	private static final int VAR_BALOON_DY = 4;

	private static final int MOVIE_STAGE1_VARS_COUNT = 1;
	public static final int VAR_BOSS_MAX_LIVES = 3;
	private static final int MOVIE_STAGE2_VARS_COUNT = 1;
	private static final int BIRDS_VARS_COUNT = 4;
	private static final int VAR_BIRDS_X0 = 0;
	private static final int VAR_BIRDS_Y0 = 1;
	private static final int VAR_BIRDS_ROUTE = 2;
	private static final int VAR_BIRDS_POINT = 3;
	/**
	 * Compiles although VAR_BOSS_BAT_THROW_CRYSTALS is declared further down, because both are
	 * compile-time constants. Slot 27 is the last fixed boss-bat slot; boss_bat_init copies the
	 * script in from slot 28.
	 */
	private static final int BOSS_BAT_VARS_COUNT = GameObject.VAR_BOSS_BAT_THROW_CRYSTALS + 1;
	private static final int VAR_BONUS_SUBTYPE = 2;
	private static final int VAR_BONUS_TIMER = 3;
	private static final int VAR_BONUS_FLASH_TIMER = 4;
	private static final int VAR_BONUS_FALLABLE = 5;
	private static final int BONUS_VARS_COUNT = VAR_BONUS_FALLABLE + 1;
	private static final int SWORD_LIFETIME = 125;
	private static final int STATE_HIDDEN_BLOCK_OFF = 0;
	private static final int STATE_HIDDEN_BLOCK_ON = 1;
	private static final int STATE_HIDDEN_BLOCK_WAIT = 2;
	private static final int HIDDEN_BLOCK_VARS_COUNT = 2;
	private static final int STATE_MINIGAME4_DRAGON3_FLY = 0;
	private static final int STATE_MINIGAME4_DRAGON3_DIE = 1;
	private static final int STATE_FAKE_DRAGON_ALIGN = 0;
	private static final int STATE_FAKE_DRAGON_FALL = 1;
	private static final int STATE_FAKE_DRAGON_INACTIVE = 2;
	private static final int FAKE_DRAGON_VARS_COUNT = 3;
	private static final int FALLABLE_BONUS_VARS_COUNT = 1;
	private static final int STATE_FALLABLE_BONUS_FALL = 0;
	private static final int STATE_FALLABLE_BONUS_SPLASH = 1;
	private static final int STATE_FAKE_DRACULA_PRE_DIVE_WAIT = 0;
	private static final int STATE_FAKE_DRACULA_PRE_DIVE = 1;
	private static final int STATE_FAKE_DRACULA_FALL = 2;
	private static final int STATE_FAKE_DRACULA_REJUMP = 3;
	private static final int STATE_FAKE_DRACULA_STAND = 4;
	private static final int FAKE_DRACULA_VARS_COUNT = 4;
	private static final int STATE_FAKE_PLATE_STAND = 0;
	private static final int STATE_FAKE_PLATE_FALL = 1;
	private static final int STATE_FAKE_PLATE_WAIT = 2;
	private static final int STATE_FAKE_PLATE_ON = 3;
	private static final int FAKE_PLATE_VARS_COUNT = 4;
	private static final int PLATE_VARS_COUNT = 3;
	private static final int STATE_ENEMY_UPDATE = 0;
	private static final int STATE_ENEMY_DIE = 1;
	private static final int STATE_ENEMY_FOLLOW = 2;

	/**
	 * Dragon states, used as literal numbers in dragon_process. Which of them a dragon can reach
	 * depends on its class in data[4]: class 1 has no hang or strike handlers, and only class 3
	 * has fire and dive.
	 */
	private static final int STATE_DRAGON_STAND = 0;
	private static final int STATE_DRAGON_FALL = 1;
	private static final int STATE_DRAGON_DIE = 2;
	private static final int STATE_DRAGON_HANG = 3;
	private static final int STATE_DRAGON_STRIKE = 4;
	private static final int STATE_DRAGON_FIRE = 5;
	private static final int STATE_DRAGON_DIVE = 6;
	private static final int STATE_DRAGON_IDLE = 7;
	private static final int STATE_DRAGON_PRE_JUMP = 8;
	private static final int STATE_DRAGON_LAND = 9;
	private static final int STATE_DRAGON_FALL_DIE = 10;
	private static final int STATE_DRAGON_ANGEL_DIE = 11;
	private static final int STATE_DRAGON_DEATH_FALL = 12;
	private static final int STATE_DRAGON_DEACTIVATED = 13;
	/**
	 * dragon_damage writes this many ticks into data[3] after a non-fatal hit; while data[3] is
	 * positive further hits only play the hurt sound, and dragon_draw blinks the sprite.
	 */
	private static final int DRAGON_SHIELD_DELAY = 75;
	private static final int TRIGGER_VARS_COUNT = 3;
	private static final int STATE_DRACULA_PRE_DIVE = 0;
	private static final int STATE_DRACULA_DIVE = 1;
	private static final int STATE_DRACULA_DIVE_HIT = 2;
	private static final int STATE_DRACULA_DAMAGE = 8;
	private static final int STATE_DRACULA_HIT = 12;
	private static final int STATE_DRACULA_MUTATE_OFF = 13;
	private static final int STATE_DRACULA_DEACTIVATED = 14;
	private static final int STATE_DRACULA_HEAL = 15;
	private static final int STATE_DRACULA_FLY = 11;
	private static final int STATE_DRACULA_DIE = 7;
	private static final int STATE_DRACULA_IMMOBILE = 17;
	private static final int STATE_DRACULA_HUNT = 16;
	private static final int STATE_DRACULA_WAIT = 10;
	private static final int STATE_DRACULA_GO = 9;
	private static final int STATE_DRACULA_ON = 6;
	private static final int STATE_DRACULA_TELEPORT_OFF = 5;
	private static final int STATE_DRACULA_CALL = 4;
	private static final int STATE_DRACULA_THROW = 3;
	private static final int DRACULA_VARS_COUNT = 24;
	private static final int LEVEL_COLLECT_VARS_COUNT = 3;
	private static final int LEVEL_COLLECT_ALL_VARS_COUNT = 5;
	private static final int LEVEL_KILL_VARS_COUNT = 16;
	private static final int STATE_BONUS_UPDATE = 0;
	private static final int STATE_BONUS_ACTIVATING = 1;
	private static final int STATE_BONUS_DEACTIVATING = 2;
	private static final int STATE_BONUS_FLASH = 3;
	private static final int STATE_BONUS_UP = 4;
	private static final int TIP_ARROW_VARS_COUNT = 3;
	private static final int TIP_BONUS_VARS_COUNT = 4;
	private static final int TIP_CAMERA_VARS_COUNT = 2;
	private static final int TIP_KEY_VARS_COUNT = 3;
	private static final int STATE_TIP_BONUS_WAIT = 0;
	private static final int STATE_TIP_BONUS_UPDATE = 1;
	public static final int VAR_BOOM_TIMER = 0;
	private static final int VAR_BOOM_COUNTER = 1;
	private static final int VAR_BOOM_COORDS = 2;
	private static final int STATE_BOOM_WAIT = 0;
	private static final int STATE_BOOM_UPDATE = 1;
	private static final int STATE_EFFECT_WAIT = 0;
	private static final int STATE_EFFECT_PLAY = 1;
	private static final int EFFECT_VARS_COUNT = 17;
	private static final int STATE_FLASH_WAIT = 0;
	private static final int STATE_FLASH_PLAY = 1;
	private static final int FLASH_VARS_COUNT = 2;
	private static final int STATE_LUSTER_WAIT = 0;
	private static final int STATE_LUSTER_FALL = 1;
	private static final int STATE_LUSTER_BREAK = 2;
	private static final int LUSTER_VARS_COUNT = 2;

	private static final int STATE_BOSS_GHOST_FLY = 0;
	private static final int STATE_BOSS_GHOST_WAIT = 1;
	private static final int STATE_BOSS_GHOST_DIE = 4;
	private static final int STATE_BOSS_GHOST_HIT = 5;
	private static final int STATE_BARS_OUT = 0;
	private static final int STATE_BARS_GO_OUT = 1;

	//animation states
	private static final int AS_STOP = 10;
	/**
	 * Slots passed to dragon_set_anim, which reads the animation id from data[slot + 15]: AS_STAND
	 * (1) reads data[16], VAR_DRAGON_A_STAND, and AS_JUMP (9) reads data[24], VAR_DRAGON_A_JUMP.
	 */
	private static final int AS_JUMP = 9;
	private static final int AS_PRE_JUMP = 8;
	private static final int AS_HANG_GO = 7;
	private static final int AS_HANG = 6;
	private static final int AS_STRIKE = 5;
	private static final int AS_FALL = 4;
	private static final int AS_DIE = 3;
	private static final int AS_GO = 2;
	private static final int AS_STAND = 1;
	private static final int ENEMY_TARGET_NEAR = 2;
	private static final int ENEMY_NO_TARGET = 1;
	/**
	 * enemy_damage stores this in data[26] after a non-fatal hit; DRAW tests that timer against
	 * multiples of 4 to make the enemy flicker while it runs down.
	 */
	private static final int ENEMY_DAMAGE_DELAY = 25;
	private static final int ENEMY_GO_1D = 1;
	private static final int ENEMY_GO_2D = 2;
	/**
	 * Enemy layout in data: 0-1 fall speed, 2 facing, 3 route, 4 route point, 5 step, 6 zone rect,
	 * 7-14 walk, attack, idle and pre-idle animations (left, right), 15 movement kind, 16 damage,
	 * 17 attack distance, 18 timer, 19 attack cooldown, 20-21 base point, 22 script pointer, 23
	 * script start, 24 coins dropped, 25 mutation timer, 26 hit-blink timer, 27 stopper side.
	 */
	private static final int ENEMY_VARS_COUNT = 28;
	private static final int STATE_ENEMY_STAY = 4;
	private static final int STATE_ENEMY_SCRIPT_GO = 5;
	private static final int STATE_ENEMY_SCRIPT_ATTACK = 6;
	private static final int STATE_ENEMY_SCRIPT_WAIT = 7;
	private static final int STATE_ENEMY_ATTACK = 3;
	private static final int POISON_LIFETIME = 125;
	private static final int STATE_BULLET_FLY = 0;
	private static final int STATE_BULLET_BREAK = 1;
	private static final int BULLET_VARS_COUNT = 7;
	private static final int STATE_BARS_IN = 2;
	private static final int FIREBALL_LIFETIME = 125;
	private static final int STATE_BARS_GO_IN = 3;

	private static final int GHOST_WIZ_VARS_COUNT = 29;
	private static final int GHOST_WIZ_HEAD_LIFETIME = 125;
	private static final int GHOST_BANSHEE_VARS_COUNT = 1;

	/**
	 * Zone rect used by boss_ghost_damage to pick the teleport spot after a hit; the ghost's
	 * script is copied in right after it, from slot 19.
	 */
	private static final int VAR_BOSS_GHOST_ZONE = 18;
	private static final int BOSS_GHOST_VARS_COUNT = 19;
	private static final int STATE_CAMERA_GOTO = 0;
	private static final int STATE_CAMERA_WAIT = 1;
	private static final int STATE_CAMERA_GO_BACK = 2;
	private static final int VAR_BOSS_DIR = 2;
	private static final int VAR_BOSS_POINT = 10;
	private static final int VAR_BOSS_ROUTE = 9;
	private static final int VAR_BOSS_DAMAGE_TIMER = 12;
	private static final int VAR_BOSS_PREV_STATE = 15;
	private static final int VAR_BOSS_IDDQD = 16;
	private static final int STATE_BOSS_GHOST_DAMAGE = 2;
	private static final int STATE_BOSS_GHOST_CALL = 3;
	private static final int STATE_BOSS_GHOST_THROW = 6;
	private static final int STATE_BOSS_BAT_FLY = 0;
	private static final int STATE_BOSS_BAT_WAIT = 1;
	private static final int STATE_BOSS_BAT_DIVE = 2;
	private static final int STATE_BOSS_BAT_THROW = 5;
	private static final int STATE_BOSS_BAT_CALL = 6;
	private static final int STATE_BOSS_BAT_QUAKE = 7;
	private static final int STATE_BOSS_BAT_DAMAGE = 8;
	private static final int STATE_BOSS_BAT_DIE = 9;

	private static final int STONE_VARS_COUNT = 4;
	private static final int BOX_VARS_COUNT = 3;
	private static final int STATE_BOX_UPDATE = 0;
	private static final int STATE_BOX_BREAK = 1;

	private static final int SMALL_STONE_VARS_COUNT = 6;
	private static final int STATE_SMALL_STONE_BREAK = 1;
	private static final int VAR_BOSS_BAT_STONE_X0 = 18;
	private static final int STATE_STONE_BREAK = 1;
	private static final int BOOM_VARS_COUNT = 26;
	private static final int PLATFORM_VARS_COUNT = 9;
	private static final int CAMERA_VARS_COUNT = 8;
	private static final int TIP_BALOON_VARS_COUNT = 2;

	private static final int TIP_TEXT_VARS_COUNT = 3;
	private static final int VAR_BOSS_BAT_THROW_CRYSTALS = 27;
	private static final int STATE_ICE_BREAK = 1;
	/**
	 * Slots shared by all three bosses: 4 is the script position the jump opcodes work with, 5 the
	 * active condition opcode, 6 its value and 7 the script position to jump to when
	 * boss_check_condition reports it failed.
	 */
	private static final int VAR_BOSS_CONDITION_ID = 5;
	private static final int VAR_BOSS_CONDITION_VAL = 6;
	private static final int VAR_BOSS_CONDITION_SCRIPT = 7;
	private static final int VAR_BOSS_SELF_BEGIN = 4;
	private static final int VAR_BOSS_CALL_ZONE = 8;

	private static final int BAT_PSYCHO_VARS_COUNT = 29;

	private static final int LEVEL19_FINISH_VARS_COUNT = 2;
	private static final int STATE_LEVEL19_FINISH_EFFECT = 0;
	private static final int STATE_LEVEL19_FINISH_WAIT = 1;
	private static final int MINIGAME3_LEADER_VARS_COUNT = 3;
	private static final int MINIGAME3_DRAGON_VARS_COUNT = 1;
	private static final int BAT_STATIC_VARS_COUNT = 2;
	private static final int VAR_BAT_STATIC_TIMER = 0;
	private static final int VAR_BAT_STATIC_ZONE = 1;
	private static final int STATE_BAT_STATIC_UPDATE = 0;
	private static final int STATE_BAT_STATIC_ATTACK = 2;
	private static final int BAT_BOMBER_VARS_COUNT = 28;
	private static final int VAR_BAT_PSYCHO_SECTOR = 28;
	private static final int MINIGAME4_DRAGON_VARS_COUNT = 3;

	private static final int UPGRADE_TIP_LEVEL13_VARS_COUNT = 1;
	private static final int STATE_UPGRADE_TIP_LEVEL13_BEFORE = 0;
	private static final int STATE_UPGRADE_TIP_LEVEL13_WAIT = 1;
	private static final int STATE_UPGRADE_TIP_LEVEL13_AFTER = 2;
	private static final int STATE_LEVEL13_COLLECT_BEFORE = 0;
	private static final int STATE_LEVEL13_COLLECT_EFFECT = 1;
	private static final int STATE_LEVEL13_COLLECT_AMULET = 2;
	private static final int LEVEL13_COLLECT_VARS_COUNT = 1;
	private static final int LEVEL13_GENERATOR_VARS_COUNT = 2;
	private static final int LEVEL13_THROWER_VARS_COUNT = 2;
	private static final int MINIGAME4_BONUS_GENERATOR_VARS_COUNT = 3;
	private static final int CLOUD_GENERATOR_VARS_COUNT = 4;
	private static final int FLIES_VARS_COUNT = 21;
	private static final int DRAGON_VARS_COUNT = 38;
	private static final int MINIGAME1_DRAGON_VARS_COUNT = 1;
	private static final int MINIGAME1_GENERATOR_VARS_COUNT = 4;
	private static final int STATE_MINIGAME1_DRAGON_STAND = 0;
	private static final int STATE_MINIGAME1_DRAGON_DIE = 1;
	private static final int STATE_MINIGAME3_DRAGON3_FLY = 0;
	private static final int STATE_MINIGAME3_DRAGON3_DIE = 1;
	private static final int POOL_VARS_COUNT = 2;
	private static final int STATE_NAILS_IN = 0;
	private static final int STATE_NAILS_GO_OUT = 1;
	private static final int STATE_NAILS_OUT = 2;
	private static final int NAILS_VARS_COUNT = 1;
	private static final int STATE_NAILS_GO_IN = 3;
	private static final int STATE_NAILS_WAIT_IN = 4;
	private static final int STATE_MOVIE_STAGE2_WAIT_DRAGON = 0;
	private static final int STATE_MOVIE_STAGE2_WAIT_TIMER = 1;
	private static final int STATE_MOVIE_STAGE2_INACTIVE = 2;
	private static final int STATE_MOVIE_STAGE4_WAIT_DRAGON = 1;
	private static final int STATE_TALK_WAIT = 0;
	private static final int STATE_FRED_WAIT = 0;
	private static final int STATE_FRED_INACTIVE = 1;
	private static final int STATE_BALK_INIT = 0;
	private static final int STATE_BALK_STAND = 1;
	private static final int VAR_BALK_DX = 0;
	private static final int VAR_BALK_DY = 1;
	private static final int VAR_BALK_TIMER = 2;
	private static final int VAR_BALK_LEFT_ID = 3;
	private static final int VAR_BALK_RIGHT_ID = 4;
	private static final int BALK_VARS_COUNT = 5;
	private static final int STATE_BALK_TREMOR = 2;
	private static final int BALK_TREMOR_DELAY = 15;
	private static final int STATE_BALK_FREE = 3;
	private static final int BRIDGE_PART_VARS_COUNT = 5;
	private static final int DECORATION_TOP_VARS_COUNT = 1;
	private static final int DECOR_PERIODIC_VARS_COUNT = 2;
	private static final int VAR_BASEMENT_SUBTYPE = 0;

	private static final int LEVEL_ALL_LAMPS_VARS_COUNT = 4;
	private static final int LAMP_VARS_COUNT = 1;
	private static final int STATE_LEVEL_ALL_LAMPS_CHECK = 0;
	private static final int STATE_LEVEL_ALL_LAMPS_WAIT = 1;
	private static final int STATE_LEVEL_ALL_LAMPS_EFFECT = 2;
	/**
	 * Slot holding a boss script's instruction pointer as an absolute data index, so its value
	 * already includes the offset where the script begins: 19 for the ghost, 28 for the bat and 24
	 * for Dracula.
	 */
	private static final int VAR_BOSS_IP = 17;
	/**
	 * Only objects on layer 1 take part in collision: load clears this for other layers and
	 * setCollidable does nothing for them.
	 */
	public boolean collidable;
	/**
	 * Objects with this set are not solid for most collision loops, which skip them or treat them
	 * as pick-ups, tips, triggers or enemies that are touched and stomped rather than stood on.
	 */
	public boolean ignored;
	/**
	 * Rewritten by DRAW every frame from the visibility box. Many handlers end a one-shot
	 * animation early when this is false, so an object off screen does not wait for an animation
	 * nobody sees.
	 */
	public boolean onTheScreen;
	/**
	 * When set, DRAW still runs the type's draw code for an object outside the view; attack,
	 * appear and full-screen effects set it while they last.
	 */
	public boolean alwaysDraw;
	/**
	 * Set by destroy together with Engine.needCompacting.
	 */
	public boolean deleted;
	public int x, y;
	public int type;
	/**
	 * Identity used by Engine.findObject. The dragon stores the id of the last object it stomped
	 * in data[35] so one bounce cannot hit the same object twice.
	 */
	public int id;
	/**
	 * Index into Location.lx and Location.ly for the camera offset DRAW subtracts; layer 1 is the
	 * only collidable layer.
	 */
	public byte layer;
	public byte boxType;
	/**
	 * DAMAGE does nothing once this is zero or below, so dead objects and objects that never had
	 * lives ignore further hits.
	 */
	public short lives;
	/**
	 * When another object's collision finds this one at its side, it calls Collider.push to shove
	 * it instead of backing itself off.
	 */
	public boolean movable;
	public int collisionMarker;
	/**
	 * reset sets these to -1; they belong to Collider's bookkeeping of where the object is
	 * registered.
	 */
	public int cellX0, cellX1, cellY0, cellY1;
	/**
	 * Per-type variables; the VAR_ constants above name the slots, and the same index means
	 * different things for different types.
	 */
	public int[] data;
	/**
	 * Collision box corners as offsets from x, y, both inclusive, so getBoxW is boxX1 - boxX0 + 1.
	 */
	private int boxX0, boxX1, boxY0, boxY1;
	/**
	 * Visibility box offsets. DRAW tests them against the view; flies, tips and the level exit
	 * also use them as their working area.
	 */
	private int visX0, visX1, visY0, visY1;
	/**
	 * State number of the type's state machine; each type numbers its own states.
	 */
	private int state;
	private int palette;
	/**
	 * Reused by setAnim, which resets playback only when the animation id changes.
	 */
	private Animation anim;
	private VectorAnimation vAnim;
	private static final int WINDOW_VARS_COUNT = 4;
	private static final int VAR_WINDOW_W            = 0;
	private static final int VAR_WINDOW_H            = 1;
	private static final int VAR_WINDOW_SKY_H        = 2;
	private static final int VAR_WINDOW_GROUND_H     = 3;
	
	private static final int WINDOW_FRAME        = 0;
	private static final int WINDOW_SKY          = 1;
	private static final int WINDOW_GROUND       = 2;
	
	private static final int VAR_DRAGON_DX       = 0;
	private static final int VAR_DRAGON_DY       = 1;
	public static final int VAR_DRAGON_DIR      = 2;
	public static final int VAR_DRAGON_SUBTYPE  = 4;
	
	private static final int VAR_DRAGON_JUMP_DIR      = 27;
	private static final int VAR_DRAGON_FALL_TIMER    = 36;
	
	private static final int VAR_DRAGON_PREV_DY       = 28;
	
	private static final int WEAPON_DRAGON_JUMP     = 1;
	private static final int WEAPON_DRAGON_STRIKE   = 4;
	
	private static final int VAR_DRAGON_IDLE_TIMER    = 14;
	private static final int VAR_DRAGON_A_IDLE        = 15;
	private static final int VAR_DRAGON_A_STAND       = 16;
	private static final int VAR_DRAGON_A_GO          = 17;
	private static final int VAR_DRAGON_A_DIE         = 18;
	private static final int VAR_DRAGON_A_FALL        = 19;
	private static final int VAR_DRAGON_A_STRIKE      = 20;
	private static final int VAR_DRAGON_A_HANG        = 21;
	private static final int VAR_DRAGON_A_HANG_GO     = 22;
	private static final int VAR_DRAGON_A_PRE_JUMP    = 23;
	private static final int VAR_DRAGON_A_JUMP        = 24;
	private static final int VAR_DRAGON_A_STOP        = 25;
	private static final int VAR_DRAGON_A_ANGEL       = 26;
	
	private static final int VAR_DRAGON_GO_COUNTER    = 29;
	
	private static final int VAR_DRAGON_PREV_DMG_ID   = 35;
	
	private static final int VAR_BRIDGE_PART_Y0       = 0;
	private static final int VAR_BRIDGE_PART_DY       = 1;
	private static final int VAR_BRIDGE_PART_DIR      = 2;
	private static final int VAR_BRIDGE_PART_TIMER    = 4;
	private static final int VAR_BRIDGE_PART_MAX_DY   = 3;
	
	private static final int VAR_BOSS_X0              = 13;
	private static final int VAR_BOSS_Y0              = 14;
	private static final int VAR_BOSS_TIMER           = 11;
	
	private static final int VAR_DRACULA_FALL_TIMER   = 18;
	private static final int VAR_DRACULA_WAIT_STAND   = 19;
	private static final int VAR_DRACULA_SHOW         = 20;
	private static final int VAR_DRACULA_VAMPIRE      = 21;
	private static final int VAR_DRACULA_HUNT_TIMER   = 22;
	private static final int VAR_DRACULA_STAND        = 23;
	private static final int WEAPON_DRACULA_HIT      = 8;
	private static final int WEAPON_DRACULA_SWORD    = 9;
	private static final int WEAPON_DRACULA_DIVE     = 10;
	
	private static final int VAR_WOLF_MONUMENT_TIMER  = 0;
	private static final int WOLF_MONUMENT_VARS_COUNT = 1;
	
	private static final int VAR_BULLET_TIMER        = 2;
	private static final int VAR_BULLET_DX           = 0;
	private static final int VAR_BULLET_DY           = 1;
	private static final int VAR_BULLET_STEP         = 4;
	private static final int VAR_BULLET_WEAPON       = 5;
	private static final int VAR_BULLET_ANIM_BREAK   = 3;
	private static final int VAR_BULLET_DAMAGE        = 6;
	
	private static final int WEAPON_POISON      = 2;
	private static final int WEAPON_GHOST_WIZ_HEAD= 3;
	private static final int WEAPON_FIREBALL    = 5;
	private static final int WEAPON_BERSERK     = 6;
	private static final int WEAPON_DEATH       = 7;
	private static final int WEAPON_SMALL_STONE = 11;
	
	private static final int VAR_CAMERA_FLAG         = 7;
	private static final int VAR_CAMERA_X0           = 3;
	private static final int VAR_CAMERA_Y0           = 4;
	private static final int VAR_CAMERA_TIMER        = 6;
	private static final int VAR_CAMERA_PARENT_ID    = 5;
	private static final int VAR_CAMERA_TX           = 1;
	private static final int VAR_CAMERA_TY           = 2;
	private static final int VAR_CAMERA_POINT        = 0;
	
	private static final int VAR_CLOUD_GENERATOR_TIMER = 0; 
	private static final int VAR_CLOUD_GENERATOR_DELAY = 1; 
	private static final int VAR_CLOUD_GENERATOR_STEP  = 2;
	private static final int VAR_CLOUD_GENERATOR_ROUTE = 3;
	
	private static final int VAR_DRAGON_SHIELD_TIMER  = 3;
	private static final int VAR_DRAGON_HANG_STEP     = 10;
	private static final int VAR_DRAGON_STRIKE_STEP   = 9;
	private static final int VAR_DRAGON_DAMAGE_JUMP   = 5;
	private static final int VAR_DRAGON_JUMP_DX      = 7;
	private static final int VAR_DRAGON_JUMP_DY      = 8;
	private static final int VAR_DRAGON_KEY           = 11;
	private static final int VAR_DRAGON_KEY_TIME      = 12;
	private static final int VAR_DRAGON_STEP          = 6;
	private static final int VAR_DRAGON_BIG_STEP     = 31;
	private static final int VAR_DRAGON_BIG_HANG_STEP= 32;
	private static final int VAR_DRAGON_LINK_TYPE    = 33;
	private static final int VAR_DRAGON_SIT_LINK_TYPE= 34;
	private static final int VAR_DRAGON_SHOCK_TIMER  = 37;
	
	private static final int VAR_DRAGON_BREATH_FLAG  = 30;
	
	private static final int VAR_ENEMY_ROUTE          = 3;
	private static final int VAR_ENEMY_ZONE           = 6;
	private static final int VAR_ENEMY_STEP           = 5;
	private static final int VAR_ENEMY_DIR            = 2;
	private static final int VAR_ENEMY_GO_TYPE        = 15;
	private static final int VAR_ENEMY_STOPPER        = 27;
	private static final int VAR_ENEMY_ANIM_ATTACK_LEFT  = 9 ;
	private static final int VAR_ENEMY_ANIM_ATTACK_RIGHT = 10;
	private static final int VAR_ENEMY_ANIM_GO_LEFT     = 7;
	private static final int VAR_ENEMY_ANIM_GO_RIGHT    = 8;
	private static final int VAR_ENEMY_ANIM_IDLE_LEFT   = 11;
	private static final int VAR_ENEMY_ANIM_IDLE_RIGHT  = 12;
	private static final int VAR_ENEMY_ANIM_PRE_IDLE_LEFT  = 13;
	private static final int VAR_ENEMY_ANIM_PRE_IDLE_RIGHT = 14;
	private static final int VAR_ENEMY_DAMAGE         = 16;
	private static final int VAR_ENEMY_ATTACK_DISTANCE= 17;
	private static final int VAR_ENEMY_ATTACK_DELAY   = 19;
	private static final int VAR_ENEMY_TIMER         = 18;
	private static final int VAR_ENEMY_MUTATE_TIMER  = 25;
	private static final int VAR_ENEMY_GOLD          = 24;
	private static final int VAR_ENEMY_IP             = 22;
	private static final int VAR_ENEMY_DAMAGE_TIMER   = 26;
	private static final int VAR_ENEMY_VARS_COUNT     = 23;
	
	private static final int VAR_ENEMY_POINT          = 4;
	private final static int VAR_ENEMY_X0             = 20;
	private final static int VAR_ENEMY_Y0             = 21;
	
	private static final int VAR_EFFECT_TIMER        = 0; 
	private static final int VAR_EFFECT_COORDS       = 1;
	
	private static final int VAR_BOX_BONUS	   = 2;
	
	private static final int VAR_TIP_BALOON_STR      = 1;
	
	private static final int VAR_TIP_TEXT_ID         = 2;
	private static final int VAR_TIP_TEXT_TIMER      = 1;
	
	private static final int VAR_TIP_BONUS_STR       = 2;
	private static final int VAR_TIP_BONUS_TIMER     = 1;
	private static final int VAR_TIP_BONUS_BONUS     = 3;
	
	private static final int VAR_TIP_CAMERA_PATH      = 1;
	
	private static final int VAR_TIP_KEY             = 2;
	private static final int VAR_TIP_KEY_TIMER       = 1;
	
	private static final int VAR_MINIGAME1_GENERATOR_TIMER     = 0;
	private static final int VAR_MINIGAME1_GENERATOR_MAX_DELAY = 1;
	private static final int VAR_MINIGAME1_GENERATOR_MIN_DELAY = 2;
	private static final int VAR_MINIGAME1_GENERATOR_PROB       = 3;
	
	private static final int VAR_MINIGAME1_DRAGON_POS          = 0;
	
	private static final int VAR_MINIGAME4_BONUS_GENERATOR_TIMER = 0;
	private static final int VAR_MINIGAME4_BONUS_GENERATOR_MIN   = 1;
	private static final int VAR_MINIGAME4_BONUS_GENERATOR_MAX   = 2;
	
	private static final int VAR_TIP_ARROW_TIMER      = 1;
	private static final int VAR_TIP_ARROW_SINGLE_USE = 2;
	
	
	private static final int VAR_FALLABLE_DY         = 1;
	private static final int VAR_FALLABLE_DX         = 0;
	
	private static final int VAR_FALLABLE_BONUS_DY   = 0;
	private static final int VAR_TIP_SUBTYPE         = 0;
	private static final int VAR_GHOST_WIZ_SECTOR    = 28;
	
	private static final int VAR_MINIGAME3_DRAGON_STEP= 0;
	private static final int VAR_MINIGAME3_LEADER_STEP= 0;
	
	private static final int VAR_FLIES_COLOR         = 0;
	private static final int VAR_FLIES_COORDS        = 1;
	
	private static final int VAR_TRIGGER_ORIG_ANIM   = 0;
	private static final int VAR_TRIGGER_ZONE        = 1;
	private static final int VAR_TRIGGER_TIMER       = 2;
	
	private static final int VAR_HIDDEN_BLOCK_TIMER      = 0;
	private static final int VAR_HIDDEN_BLOCK_NEXT_STATE = 1;
	
	private static final int VAR_PLATFORM_ROUTE = 1;
	private static final int VAR_PLATFORM_POINT = 2;
	private static final int VAR_PLATFORM_PX = 3;
	private static final int VAR_PLATFORM_STEP = 4;
	private static final int VAR_PLATFORM_SINGLE_USE = 5;
	private static final int VAR_PLATFORM_X0 = 6;
	private static final int VAR_PLATFORM_Y0 = 7;
	private static final int VAR_PLATFORM_TICK = 8;
	
	private static final int VAR_FAKE_PLATE_Y0 = 1;
	private static final int VAR_FAKE_PLATE_X0 = 0;
	private static final int VAR_FAKE_PLATE_TIMER = 3;
	private static final int VAR_FAKE_PLATE_DY = 2;
	
	private static final int VAR_SMALL_STONE_A_BREAK = 3;
	private static final int VAR_SMALL_STONE_DAMAGE = 2;
	private static final int VAR_SMALL_STONE_BAT = 4;
	private static final int VAR_SMALL_STONE_HIT_ENEMIES = 5;
	private static final int VAR_STONE_SUBTYPE = 2;
	
	private static final int VAR_PLATE_COUNTER = 1;
	
	private static final int VAR_POOL_TIMER = 1;
	private static final int VAR_POOL_FLAG = 0;
	private static final int VAR_PLATE_DIR = 2;
	
	private static final int VAR_MOVIE_STAGE1_PATH             = 0;
	private static final int VAR_MOVIE_STAGE2_TIMER            = 0;
	
	private static final int VAR_TRIGGER_LEVEL8_ZONE           = 1;
	private static final int VAR_TRIGGER_LEVEL8_TIMER          = 0;
	private static final int VAR_TRIGGER_LEVEL8_X0             = 2;
	
	private static final int VAR_DECORATION_TOP_Y  = 0;
	private static final int VAR_DECOR_PERIODIC_TIMER = 0;
	private static final int VAR_LAMP_TIMER       = 0;
	private static final int VAR_LUSTER_ZONE      = 1;
	private static final int VAR_LUSTER_DY        = 0;
	private static final int VAR_FLASH_TIMER      = 0;
	private static final int VAR_FLASH_Y0         = 1;
	private static final int VAR_NAILS_TIMER          = 0;
	
	private static final int VAR_LEVEL19_FINISH_TIMER    = 1;
	private static final int VAR_LEVEL19_FINISH_DY    = 0;
	
	private static final int VAR_GHOST_BANSHEE_TIMER  = 0;
	private static final int VAR_FAKE_DRAGON_TX       = 0;
	private static final int VAR_FAKE_DRAGON_TY       = 1;
	private static final int VAR_FAKE_DRACULA_Y       = 3;
	private static final int VAR_FAKE_DRACULA_TIMER   = 0;
	private static final int VAR_FAKE_DRACULA_DY      = 1;
	
	private static final int VAR_STONE_BONUS = 3;
	
	private static final int VAR_LEVEL_CHECKER_LEVEL_NEXT = 0;
	
	private static final int VAR_LEVEL_COLLECT_GOLD      = 1;
	private static final int VAR_LEVEL_COLLECT_CRYSTAL   = 2;
	private static final int VAR_LEVEL_ALL_LAMPS_TIMER   = 2;
	private static final int VAR_LEVEL_ALL_LAMPS_TOTAL   = 0;
	private static final int VAR_LEVEL_ALL_LAMPS_ON      = 1;
	private static final int VAR_LEVEL_ALL_LAMPS_DY      = 3;
	
	private static final int VAR_LEVEL_COLLECT_ALL_GOLD      = 1;
	private static final int VAR_LEVEL_COLLECT_ALL_CRYSTAL   = 2;
	private static final int VAR_LEVEL_COLLECT_ALL_TABLE     = 3;
	private static final int VAR_LEVEL_COLLECT_ALL_AMULET    = 4;
	
	private static final int VAR_LEVEL13_GENERATOR_TIMER     = 0;
	private static final int VAR_LEVEL13_GENERATOR_PATH      = 1;
	
	private static final int VAR_UPGRADE_TIP_LEVEL13_DY = 0;
	
	private static final int VAR_LEVEL13_COLLECT_DY = 0;
	
	private static final int VAR_LEVEL13_THROWER_TIMER_SETTING = 1;
	private static final int VAR_LEVEL13_THROWER_TIMER         = 0;
	
	/**
	 * Static so one coin sound covers a whole burst: the first appearing coin on screen plays it
	 * and sets the flag, and every bonus init clears it again.
	 */
	private static boolean forCoins = false;
	
	/**
	 * Lets boss_bat_quake play its rolling sound once per quake; the quake opcode in
	 * boss_bat_interpret clears it.
	 */
	private static boolean for_Rollings_Stone = false;
	private static boolean for_Bat_Static_Attack = false;
	/**
	 * Public flag set by camera_draw and level13_collect_draw while those sequences are drawn, and
	 * cleared when they end or are skipped.
	 */
	public static boolean isLevelRolik = false;
	/**
	 * Landing-sound latches for dragon_inertia: a sound plays on the first tick of contact with an
	 * obstacle or an enemy and not again until that kind of contact ends.
	 */
	private static boolean forIsFor_jump_on_obstacle = false;
	private static boolean forIsEnemy;
	
	/**
	 * Parameters of the object being loaded, as key, value pairs, where some keys carry no value.
	 * load fills it, the type's init reads it and sets it to null, and load throws if it is still
	 * set afterwards. After a successful load it is null, so objects spawned in code by calling
	 * INIT directly see no parameters.
	 */
	private static short[] initParams;
	/**
	 * Stores the type, takes the animation's first palette as default, runs the type's init and
	 * finally registers the object with Collider. The palette is chosen before the init so an init
	 * can override it, and updateVisits comes last so Collider sees the position, flags and box
	 * the init leaves behind. Types without a case, such as 0, 60 or 200, get only the common
	 * steps.
	 */
	public final void INIT(int type) {
		this.type = type;
		// An object created in code may have no animation yet. Inits such as the type-35 and balk
		// ones dereference anim, so those types need an animation set before INIT.
		if (anim != null) 
			palette = Animation.getFirstPalette(anim.id);
		
		switch (type) {
		case 10: // window
			window_init();
			break;

		case 30: // decoration
		case 610: // decoration
			decoration_init();
			break;
			
		case 35: // decoration without animation playback
			decoration_init();
			// Type 35 is a decoration shown frozen on its first frame.
			anim.play = false;
			break;
			
		case 31: // decoration on top
			decoration_top_init();
			break;
			
		case 32: // water
			water_init();
			break;
			
		case 33: // splash
			splash_init();
			break;
			
		case 34: // periodic
			decor_periodic_init();
			break;
			
		case 80: // box
			box_init();
			break;			

		case 110: // wolf monument
			wolf_monument_init();
			break;

		case 150: // bullet
			bullet_init();
			break;
			
		case 170: // balk
			balk_init();
			break;

		case 190: // fake plate
			fake_plate_init();
			break;

		case 210: // tip baloon
			tip_baloon_init();
			break;

		case 220: // tip level 1
			tip_level1_init();
			break;
			
		case 240:
		case 241:
		case 242:
			minigame1_generator_init();
			break;
			
		case 243:
			minigame2_generator_init();
			break;
			
		case 244:
			minigame0_init();
			break;
			
		case 245:
			minigame4_generator_init();
			break;
			
		case 246:
			minigame3_leader_init();
			break;
			
		case 247:
			minigame4_bonus_generator_init();
			break;
			
		case 250:
			fallable_bonus_init();
			break;
			
		case 280:
			tip_arrow_init();
			break;
			
		case 290:
			pool_init();
			break;
			
		case 301: // plate
			plate_init();
			break;

		case 302: // baloon
			baloon_init();
			break;
			
		case 303: // platform
			platform_init();
			break;
			
		case 304: // ground basement
			ground_basement_init();
			break;
			
		case 310: // boss ghost
			boss_ghost_init();
			break;
			
		case 330: // death
			death_init();
			break;
			
		case 340: // camera
			camera_init();
			break;
			
		case 350: // boss bat
			boss_bat_init();
			break;
		
		case 360: // cloud generator
			cloud_generator_init();
			break;
			
		case 370: // level finish
			level_finish_init();
			break;
			
		case 371: // level timer
			level_timer_init();
			break;
			
		case 372: // level kill
			level_kill_init();
			break;
			
		case 373: // level collect
			level_collect_init();
			break;
			
		case 374: // level collect all
			level_collect_all_init();
			break;
	
		case 375: // level collect all lamps
			level_all_lamps_init();
			break;
			
		case 376: // level 13 collect all
			level13_collect_init();
			break;
		
		case 377: // level 19 finish
			level19_finish_init();
			break;
			
		case 380: // dracula
			dracula_init();
			break;
			
		case 390: // flies
			flies_init();
	        break;
	        
		case 400: // birds
			birds_init();
	        break;
	        
		case 410: // trigger
			trigger_init();
	        break;
			
		case 420: // hidden block
			hidden_block_init();
	        break;
			
		case 430: // bridge part
			bridge_part_init();
	        break;
			
		case 431:
			// Bridge stops are only anchors for the rope drawn by bridge_part_draw (DRAW case
			// 431); they never block anything.
			ignored = true;
	        break;
	        
		case 440: // effect
			effect_init();
			break;
			
		case 441: // flash
			flash_init();
			break;
	        
		case 450: // ice
			ice_init();
			break;
	        
		case 460: // talk
		case 461: // talk
		case 462: // talk
			talk_init();
			break;

		case 470: // boom
			boom_init();
			break;
	        
		case 481: // movie stage 1
			movie_stage1_init();
			break;
	        
		case 482: // movie stage 2
			movie_stage2_init();
			break;
	        
		case 483: // movie stage 3
			movie_stage3_init();
			break;
	        
		case 484: // movie stage 4
			movie_stage4_init();
			break;
	        
		case 490: // fake dragon
			fake_dragon_init();
			break;
			
		case 491: // fake dracula
			fake_dracula_init();
			break;
	        
		case 500: // trigger level 8
			trigger_level8_init();
	        break;
			
		case 1:
			dragon1_init();
			break;
			
		case 100:
			wolf_init();
			break;
			
		case 2:
			dragon2_init();
			break;
		
		case 3:
			dragon3_init();
	        break;
			
		case 101:
			wolf_zombie_init();
			break;	
			
		case 160:
			rat_init();
			break;	
			
		case 161: 
			rat_black_init();
	        break;
			
		case 520: 
			// The level-8 upgrade tip keeps no data; PROCESS runs upgrade_tip_level8_process on
			// its first tick, which shows the upgrade screen and destroys the object.
			setCollidable(false);
	        break;
				
		case 201: // tip text
			tip_text_init();
			break;
			
		case 202: // tip camera
			tip_camera_init();
	        break;
	        
		case 203: // tip bonus
			tip_bonus_init();
			break;
			
		case 204: // tip key
			tip_key_init();
			break;
			
		case 521:
			upgrade_tip_level13_init();
			break;
			
		case 530:
			level13_generator_init();
			break;
			
		case 540:
			level13_thrower_init();
			break;
			
		case 230:
			minigame1_dragon_init();
			break;
		
		case 231:
			minigame3_dragon_init();
			break;
			
		case 232:
			minigame4_dragon_init();
			break;
	        
		case 550: 
			lamp_init();
	        break;
	        
		case 560: 
			luster_init();
	        break;
	        
		case 570: 
			nails_init();
	        break;
	        
		case 580: 
			bars_init();
	        break;
	        
		case 590: 
		case 600: 
			// Checkpoints and stoppers never block: dragon_collision records checkpoints it
			// touches, and enemy_collision reads stoppers as one-way walls for walking enemies.
			ignored = true;
	        break;
	        
	    case 20:
	    	stone_init();
	    	break;
	        
	    case 21:
	    	small_stone_init();
	    	break;
	        
	    case 22:
	    	stone_big_init();
	    	break;
	        
		case 90:
			bonus_init();
			break;
		case 91:
			bonus_gold_init();
			break;
		case 92:
			bonus_crystal_init();
			break;
		case 93:
			bonus_crystal_white_init();
			break;
		case 94:
			bonus_table_init();
			break;
		case 95:
			bonus_amulet_init();
			break;
		case 120:
			ghost_init();
			break;
		case 121:
			ghost_wiz_init();
			break;
		case 122:
			ghost_banshee_init();
			break;
		case 130:
			bat_init();
			break;
		case 131:
			bat_bomber_init();
			break;
		case 132:
			bat_psycho_init();
			break;
		case 133:
			bat_static_init();
			break;
		}
		
		// Registers the object with Collider once the init has set its position, box and
		// collidable flag.
		Collider.updateVisits(this);
	}

   /**
    * Per-tick dispatch on the type after INIT's rewrites. Types with no case, such as decorations,
    * windows and water, do nothing each tick; 300 covers plates, balloons and platforms, and 20
    * covers both stone sizes.
    */
   public final void PROCESS() {
      switch(this.type) {
      case 0:
         this.dragon_process();
         return;
      case 20:
         this.stone_process();
         return;
      case 21:
         this.small_stone_process();
         return;
      case 33:
         this.splash_process();
         return;
      case 34:
         this.decor_periodic_process();
         return;
      case 80:
         this.box_process();
         return;
      case 90:
         this.bonus_process();
         return;
      case 100:
      case 101:
      case 120:
      case 121:
      case 130:
      case 131:
      case 132:
      case 160:
      case 161:
         this.enemy_process();
         return;
      case 110:
         this.wolf_monument_process();
         return;
      case 122:
         this.ghost_banshee_process();
         return;
      case 133:
         this.bat_static_process();
         return;
      case 150:
         this.bullet_process();
         return;
      case 170:
         this.balk_process();
         return;
      case 190:
         this.fake_plate_process();
         return;
      case 200:
         this.tip_process();
         return;
      case 220:
         this.tip_level1_process();
         return;
      case 230:
         this.minigame1_dragon_process();
         return;
      case 231:
         this.minigame3_dragon_process();
         return;
      case 232:
         this.minigame4_dragon_process();
         return;
      case 240:
      case 241:
      case 242:
         this.minigame1_generator_process();
         return;
      case 243:
         this.minigame2_generator_process();
         return;
      case 245:
         this.minigame4_generator_process();
         return;
      case 246:
         this.minigame3_leader_process();
         return;
      case 247:
         this.minigame4_bonus_generator_process();
         return;
      case 250:
         this.fallable_bonus_process();
         return;
      case 290:
         this.pool_process();
         return;
      case 300:
         this.basement_process();
         return;
      case 310:
         this.boss_ghost_process();
         return;
      case 330:
         this.death_process();
         return;
      case 340:
         this.camera_process();
         return;
      case 350:
         this.boss_bat_process();
         return;
      case 360:
         this.cloud_generator_process();
         return;
      case 370:
         this.level_finish_process();
         return;
      case 371:
         this.level_timer_process();
         return;
      case 372:
         this.level_kill_process();
         return;
      case 373:
         this.level_collect_process();
         return;
      case 374:
         this.level_collect_all_process();
         return;
      case 375:
         this.level_all_lamps_process();
         return;
      case 376:
         this.level13_collect_process();
         return;
      case 377:
         this.level19_finish_process();
         return;
      case 380:
         this.dracula_process();
         return;
      case 390:
         this.flies_process();
         return;
      case 400:
         this.birds_process();
         return;
      case 410:
         this.trigger_process();
         return;
      case 420:
         this.hidden_block_process();
         return;
      case 430:
         this.bridge_part_process();
         return;
      case 440:
         this.effect_process();
         return;
      case 441:
         this.flash_process();
         return;
      case 450:
         this.ice_process();
         return;
      case 460:
      case 461:
      case 462:
         this.talk_process();
         return;
      case 470:
         this.boom_process();
         return;
      case 481:
         this.movie_stage1_process();
         return;
      case 482:
         this.movie_stage2_process();
         return;
      case 483:
         this.movie_stage3_process();
         return;
      case 484:
         this.movie_stage4_process();
         return;
      case 490:
         this.fake_dragon_process();
         return;
      case 491:
         this.fake_dracula_process();
         return;
      case 500:
         this.trigger_level8_process();
         return;
      case 520:
         this.upgrade_tip_level8_process();
         return;
      case 521:
         this.upgrade_tip_level13_process();
         return;
      case 530:
         this.level13_generator_process();
         return;
      case 540:
         this.level13_thrower_process();
         return;
      case 550:
         this.lamp_process();
         return;
      case 560:
         this.luster_process();
         return;
      case 570:
         this.nails_process();
         return;
      case 580:
         this.bars_process();
         return;
      case 610:
         this.terminator_process();
      }
   }

   public final void DRAW(Graphics g) {
      // Each layer scrolls by its own offset, so sx and sy are this object's screen coordinates on
      // its layer.
      int camX = Location.lx[this.layer];
      int camY = Location.ly[this.layer];
      int sx = this.x - camX;
      int sy = this.y - camY;

      // Visible when the visibility box overlaps the view: with visX0 = -10, visX1 = 10, x = 500
      // and a layer offset of 480, sx is 20 and the box spans 10 to 30, which counts as on screen
      // for any viewW of 10 or more.
      if(this.visX1 + sx >= 0 && this.visX0 + sx <= Game.viewW && this.visY1 + sy >= 0 && this.visY0 + sy <= Game.viewH) {
         this.onTheScreen = true;
      } else {
         this.onTheScreen = false;
         if(!this.alwaysDraw) {
            return;
         }
      }

      switch(this.type) {
      case 0:
         this.dragon_draw(g, sx, sy);
         break;
      case 10:
         this.window_draw(g, sx, sy);
         break;
      case 90:
         this.bonus_draw(g, sx, sy);
         break;
      case 100:
      case 101:
      case 120:
      case 121:
      case 130:
      case 131:
      case 132:
      case 160:
      case 161:
         int boomCount;
         // data[26] is the hit-blink timer that enemy_damage sets to 25. The sprite is drawn
         // normally when it is zero or not a multiple of 4, and drawn with show cleared at 24, 20
         // and so on down to 4, which makes a freshly hit enemy flicker.
         if((boomCount = this.data[26]) > 0 && boomCount % 4 != 0 || boomCount == 0) {
            this.anim.draw(g, sx, sy, this.palette);
            break;
         }

         this.anim.show = false;
         this.anim.draw(g, sx, sy, this.palette);
         this.anim.show = true;
         break;
      case 200:
         this.tip_draw(g, sx, sy);
         break;
      case 230:
      case 231:
      case 232:
         this.minigame1_dragon_draw(g, sx, sy);
         break;
      case 245:
         this.minigame4_generator_draw(g, sx);
         break;
      case 250:
         this.fallable_bonus_draw(g, sx, sy);
         break;
      case 310:
         this.boss_ghost_draw(g, sx, sy);
         break;
      case 340:
         this.camera_draw(g);
         break;
      case 350:
         this.boss_bat_draw(g, sx, sy);
         break;
      case 370:
         // The level exit draws the star sparkle set up by level_finish_init's Game.initStars
         // call, not an animation of its own.
         Game.drawStars(g, sx, sy);
         break;
      case 375:
         // In its last state the all-lamps goal covers the screen with level_fill bands, whose
         // thickness grows in data[3].
         if(this.state == 2) {
            this.level_fill(g, this.data[3]);
         }
         break;
      case 376:
         this.level13_collect_draw(g);
         break;
      case 377:
         // The level-19 finish draws the bands only while state 0 shrinks data[0]; afterwards it
         // just waits.
         if(this.state == 0) {
            this.level_fill(g, this.data[0]);
         }
         break;
      case 380:
         this.dracula_draw(g, sx, sy);
         break;
      case 390:
         this.flies_draw(g, sx, sy);
         break;
      case 430:
      case 431:
         this.bridge_part_draw(g, sx, sy);
         break;
      case 440:
         this.effect_draw(g, sx, sy);
         break;
      case 441:
         if(this.state == 1) {
            this.anim.draw(g, sx, sy, this.palette);
         }
         break;
      case 470:
         this.boom_draw(g, sx, sy);
         break;
      case 490:
         this.fake_dragon_draw(g, sx, sy);
         break;
      case 500:
         this.trigger_level8_draw(g, sx, sy);
         break;
      case 521:
         // The level-13 upgrade tip always draws its band fill; data[0] starts at viewH / 8 and
         // upgrade_tip_level13_process shrinks it.
         this.level_fill(g, this.data[0]);
         break;
      default:
         // Every other type draws its bitmap animation and its vector animation, whichever exist.
         if(this.anim != null) {
            this.anim.draw(g, sx, sy, this.palette);
         }

         if(this.vAnim != null) {
            this.vAnim.draw(g, sx, sy);
         }
      }

   }

   /**
    * Applies a hit only to a living object (lives > 0) and routes it to the type's handler.
    * dmgType names the weapon, matching the WEAPON_ constants: 1 stomp, 2 poison, 3 head or dying
    * dragon, 4 strike, 5 fireball, 6 perk touch, 7 death zone, 8 to 10 Dracula's hit, sword and
    * dive, 11 small stone, and -1 for crushing by a stone or box. Types with no case ignore
    * damage.
    */
   public final void DAMAGE(int dmgType, int dmgInc) {
      if(this.lives > 0) {
         switch(this.type) {
         case 0:
            this.dragon_damage(dmgType, dmgInc);
            break;
         case 20:
            this.stone_damage(dmgInc);
            break;
         case 80:
            this.box_damage();
            break;
         case 100:
         case 101:
         case 120:
         case 121:
         case 130:
         case 131:
         case 132:
         case 160:
         case 161:
            this.enemy_damage(dmgType, dmgInc);
            break;
         case 150:
            this.bullet_damage(dmgInc);
            break;
         case 170:
            this.balk_damage(dmgInc);
            break;
         case 310:
            this.boss_ghost_damage(dmgType, dmgInc);
            break;
         case 350:
            this.boss_bat_damage(dmgType, dmgInc);
            break;
         case 380:
            this.dracula_damage(dmgType, dmgInc);
            break;
         case 410:
            this.trigger_damage(dmgType, dmgInc);
            break;
         case 450:
            this.ice_damage(dmgInc);
            break;
         case 500:
            this.trigger_level8_damage(dmgType);
            break;
         case 550:
            this.lamp_damage(dmgType);
         }

      }
   }

   /**
    * Box getters turn the inclusive box offsets into world values: with boxX0 = -8 and boxX1 = 7,
    * getBoxW returns 16 and getBoxRight returns x + 7.
    */
   public int getBoxX() {
      return this.x + this.boxX0;
   }

   public int getBoxY() {
      return this.y + this.boxY0;
   }

   public int getBoxW() {
      return this.boxX1 - this.boxX0 + 1;
   }

   public int getBoxH() {
      return this.boxY1 - this.boxY0 + 1;
   }

   public int getBoxRight() {
      return this.x + this.boxX1;
   }

   public int getBoxBottom() {
      return this.y + this.boxY1;
   }

   /**
    * Returns a pooled object to blank defaults before reuse: type -1, layer 1, collidable and on
    * screen, with no data or animations.
    */
   public void reset() {
      this.cellX0 = this.cellY0 = this.cellX1 = this.cellY1 = -1;
      this.type = -1;
      this.x = this.y = this.boxX0 = this.boxY0 = this.boxX1 = this.boxY1 = this.visX0 = this.visY0 = this.visX1 = this.visY1 = 0;
      this.collisionMarker = 0;
      this.palette = 0;
      this.state = 0;
      this.lives = 0;
      this.layer = 1;
      this.onTheScreen = true;
      this.collidable = true;
      this.alwaysDraw = false;
      this.deleted = false;
      this.ignored = false;
      this.movable = false;
      this.data = null;
      this.vAnim = null;
      this.anim = null;
      this.boxType = 0;
   }

   /**
    * Removes the object from collision right away, flags it deleted and asks Engine to compact its
    * lists; a focused object also gives up the camera focus.
    */
   public void destroy() {
      Collider.removeFromCellMap(this);
      Engine.needCompacting = true;
      this.deleted = true;
      if(Engine.focusedObj == this) {
         Engine.focusedObj = null;
      }

   }

   /**
    * Creates the vector animation on first use and otherwise reuses it, resetting playback only
    * when the id changes, so calling it every tick with the same id lets the animation keep
    * running.
    */
   private void setVectorAnim(int id) {
      if(this.vAnim == null) {
         this.vAnim = new VectorAnimation(id);
      } else if(this.vAnim.id != id) {
         this.vAnim.id = id;
         this.vAnim.reset();
      }

   }

   /**
    * Same reuse rule as setVectorAnim. Per-tick handlers call setAnim with the current walk or
    * flight id every tick, and only a change of id restarts the animation.
    */
   private void setAnim(int id) {
      if(this.anim == null) {
         this.anim = new Animation(id);
      } else if(this.anim.id != id) {
         this.anim.id = id;
         this.anim.reset();
      }

   }

   public void setFocus() {
      Engine.focusedObj = this;
   }

   /**
    * Reads one object record: collision box, visibility box, position, animation id, vector
    * animation id, layer, type, box type with an optional preset data array, then an optional
    * parameter list, and finally runs INIT. All values are signed shorts except the layer, box
    * type and data-count bytes.
    */
   public void load(DataInputStream dis) throws Exception {
      this.boxX0 = dis.readShort();
      this.boxY0 = dis.readShort();
      this.boxX1 = dis.readShort();
      this.boxY1 = dis.readShort();
      this.visX0 = dis.readShort();
      this.visY0 = dis.readShort();
      this.visX1 = dis.readShort();
      this.visY1 = dis.readShort();
      this.x = dis.readShort();
      this.y = dis.readShort();
      short ani = dis.readShort();
      // A negative id means the object has no such animation.
      if(ani > -1) {
         this.setAnim(ani);
      }

      int vectorAni = dis.readShort();
      if(vectorAni > -1) {
         this.setVectorAnim(vectorAni);
      }

      this.layer = dis.readByte();
      // Objects on other layers are scenery and never collide.
      if(this.layer != 1) {
         this.collidable = false;
      }

      short objType = dis.readShort();
      this.boxType = dis.readByte();
      // COMPLEX records carry a byte count followed by that many shorts, which become the preset
      // data slots.
      if(this.boxType == 1) {
         int lj = dis.readByte();
         this.data = new int[lj];

         for(int i = 0; i < lj; ++i) {
            this.data[i] = dis.readShort();
         }
      }

      // A record that ends before the parameter count is reported with its type and loading
      // continues with INIT; a count of zero or less leaves initParams as it was.
      try {
         int objTypeDE = dis.readShort();
         if(objTypeDE > 0) {
            initParams = new short[objTypeDE];

            for(int i = 0; i < objTypeDE; ++i) {
               initParams[i] = dis.readShort();
            }
         }
      } catch (Exception e) {
         out("type: " + objType);
         e.printStackTrace();
      }

      this.INIT(objType);
      // Every init that accepts parameters sets initParams to null after reading them; a record
      // whose parameters were not consumed by its type's init stops the load here.
      if(initParams != null) {
         throw new Exception("forgotten initParams, obj type: " + objType);
      }
   }

   /**
    * Assigning x or y directly skips Collider; spawn code does that only before calling INIT,
    * which registers the object itself.
    */
   public void setX(int x) {
      this.x = x;
      Collider.updateVisits(this);
   }

   public void setY(int y) {
      this.y = y;
      Collider.updateVisits(this);
   }

   public void setXY(int x, int y) {
      this.x = x;
      this.y = y;
      Collider.updateVisits(this);
   }

   /**
    * Only layer-1 objects change: turning collision on registers the object again, turning it off
    * removes it from Collider's cell map.
    */
   public void setCollidable(boolean collidable) {
      if(this.layer == 1) {
         this.collidable = collidable;
         if(collidable) {
            Collider.updateVisits(this);
         } else {
            Collider.removeFromCellMap(this);
         }

      }
   }

   /**
    * Loads a rect {x, y, w, h} from Engine and turns it into inclusive box offsets: {-8, -16, 16,
    * 16} gives boxX0 -8 and boxX1 8, so getBoxW then returns 17.
    */
   private void setBox(int id) {
      int bv[] = Engine.getRect(id);
      this.boxX1 = (this.boxX0 = bv[0]) + bv[2];
      this.boxY1 = (this.boxY0 = bv[1]) + bv[3];
   }

   private void setVisBox(int id) {
      int vbv[] = Engine.getRect(id);
      this.visX1 = (this.visX0 = vbv[0]) + vbv[2];
      this.visY1 = (this.visY0 = vbv[1]) + vbv[3];
   }

   private static void out(String s) {
      System.out.println(s);
   }

   /**
    * Hostile creatures: stomps on them play the enemy sound, ignored enemies still count as ground
    * for falling objects, and perk 1 damages them on touch. The banshee and the static bat are not
    * in the list; the two bosses and Dracula are.
    */
   public boolean isEnemy() {
      return this.type == T_WOLF || this.type == T_WOLF_ZOMBIE || this.type == T_GHOST || this.type == T_GHOST_WIZ || this.type == T_BAT || this.type == T_BAT_BOMBER || this.type == T_BAT_PSYCHO || this.type == T_RAT || this.type == T_RAT_BLACK || this.type == T_BOSS_GHOST || this.type == T_BOSS_BAT || this.type == T_DRACULA;
   }

   /**
    * Breakable obstacles that get the obstacle landing sound in dragon_inertia.
    */
   public boolean isFor_jump_on_obstacle() {
      return this.type == T_BALK || this.type == T_STONE || this.type == T_SMALL_STONE || this.type == T_STONE_BIG || this.type == T_ICE;
   }

   /**
    * Counts a kill in Game.killed by type, then in Game.levelKilled for creatures, or, for boxes,
    * balks and stones outside minigames, in the profile's destroyed-object total.
    */
   private static void registerKill(int type) {
      switch(type) {
      case T_STONE:
         Game.killed[KILL_STONE]++;
         break;
      case T_STONE_BIG:
         Game.killed[KILL_STONE_BIG]++;
         break;
      case T_BOX:
         Game.killed[KILL_BOX]++;
         break;
      case T_WOLF:
         Game.killed[KILL_WOLF]++;
         break;
      case T_WOLF_ZOMBIE:
         Game.killed[KILL_WOLF_ZOMBIE]++;
         break;
      case T_GHOST:
         Game.killed[KILL_GHOST]++;
         break;
      case T_GHOST_WIZ:
         Game.killed[KILL_GHOST_WIZARD]++;
         break;
      case T_BAT:
         Game.killed[KILL_BAT]++;
         break;
      case T_BAT_BOMBER:
         Game.killed[KILL_BAT_BOMBER]++;
         break;
      case T_BAT_PSYCHO:
         Game.killed[KILL_BAT_PSYCHO]++;
         break;
      case T_RAT:
         Game.killed[KILL_RAT]++;
         break;
      case T_RAT_BLACK:
         Game.killed[KILL_RAT_BLACK]++;
         break;
      case T_BALK:
         Game.killed[KILL_BALK]++;
         break;
      case T_BOSS_GHOST:
         Game.killed[KILL_BOSS_GHOST]++;
         break;
      case T_BOSS_BAT:
         Game.killed[KILL_BOSS_BAT]++;
         break;
      case T_DRACULA:
         Game.killed[KILL_DRACULA]++;
      }

      if(type != T_BOX && type != T_BALK && type != T_STONE && type != T_STONE_BIG) {
         Game.levelKilled++;
      } else if(!Game.playingMinigame) {
         Profile.active.numDestroyedObjects++;
      }

   }

   /**
    * Common dragon setup called by the class inits: 38 slots, facing right (2), shield timer off
    * (-1), id 0, and the camera link types for normal play (slot 33) and crouching (slot 34). The
    * dragon becomes Game.dragonObj and the focused object, and the view is placed around it.
    */
   private void dragon_init() {
      this.type = 0;
      this.data = new int[38];
      this.data[0] = 0;
      this.data[1] = 0;
      this.data[2] = 2;
      this.data[3] = -1;
      this.id = 0;
      this.palette = Game.dragonPal;
      this.data[33] = 0;
      this.data[34] = 1;
      this.setFocus();
      Game.dragonObj = this;
      Location.x = this.x - (Game.viewW >> 1);
      Location.y = this.y - (Game.viewH >> 1);
      // fixY puts the dragon four fifths of the way down the view: with viewH 320 it is y - 256.
      Location.fixY = this.y - (Game.viewH << 2) / 5;
      Location.recalcMapCoords();
   }

   /**
    * Per-tick dragon update. The deactivated state 13, used during cutscenes, skips everything;
    * otherwise the shield and shock timers tick, the camera link type is chosen, and the class's
    * state machine runs.
    */
   private void dragon_process() {
      if(this.state != 13) {
         // levelFlag 1 marks a finished level: the dragon stops colliding, and once more than 15
         // ticks of the end timer have passed held keys are dropped.
         if(Game.levelFlag == 1) {
            if(this.collidable) {
               this.setCollidable(false);
            }

            if(Game.levelEndTimerIni - Game.levelEndTimer > 15) {
               Kbd.releaseKeys();
            }
         }

         // The shield counts down to -1, not 0, so -1 means no shield and 0 is its last tick;
         // dragon_set_idle waits for -1.
         if(this.data[3] > -1) {
            int[] d = this.data;
            d[3] += -1;
         }

         // The shock timer from Dracula's sword and dive counts to 0; most controls check that it
         // is 0.
         if(this.data[37] > 0) {
            int[] d = this.data;
            d[37] += -1;
         }

         if(Game.typeJst == 1) {
            // On joystick type 1, Down is also the second half of the side-then-down double click:
            // while data[11] is 2 and fewer than 30 ticks have passed since the side press, Down
            // does not switch to the crouching camera.
            if(Kbd.down && (this.data[11] != 2 || Game.ticks - this.data[12] >= 30)) {
               Location.linkType = this.data[34];
            } else {
               Location.linkType = this.data[33];
            }
         } else if(Kbd.down) {
            Location.linkType = this.data[34];
         } else {
            Location.linkType = this.data[33];
         }

         // Game.stepBack records that the player moved left this tick.
         if(Kbd.left || Kbd.upLeft) {
            Game.stepBack = true;
         }

         // Runs the class's state machine; classes 2 and 3 add hanging and striking, and class 3
         // replaces the fall with its flight and adds fire and dive.
         switch(this.data[4]) {
         case 1:
            switch(this.state) {
            case 0:
               this.dragon1_stand();
               break;
            case 1:
               this.dragon12_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
            break;
         case 2:
            switch(this.state) {
            case 0:
               this.dragon23_stand();
               break;
            case 1:
               this.dragon12_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 3:
               this.dragon23_hang();
               break;
            case 4:
               this.dragon23_strike();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
            break;
         case 3:
            switch(this.state) {
            case 0:
               this.dragon23_stand();
               break;
            case 1:
               this.dragon3_fall();
               break;
            case 2:
               this.dragon_die();
               break;
            case 3:
               this.dragon23_hang();
               break;
            case 4:
               this.dragon23_strike();
               break;
            case 5:
               this.dragon3_fire();
               break;
            case 6:
               this.dragon3_dive();
               break;
            case 7:
               this.dragon_idle();
               break;
            case 8:
               this.dragon_pre_jump();
               break;
            case 9:
               this.dragon_land();
               break;
            case 10:
               this.dragon_fall_die();
               break;
            case 11:
               this.dragon_angel_die();
               break;
            case 12:
               this.dragon_death_fall();
            }
         }

         // perk 7: every 50 ticks fire four fireballs outward from the box centre
         if(this.state != 2 && this.state != 10 && this.state != 11 && Game.perks[7] > 0 && Game.ticks % 50 == 0) {
            // Perk-7 fireballs start at the centre of the dragon's box.
            int centerX = this.getBoxX() + (this.getBoxW() >> 1);
            int centerY = this.getBoxY() + (this.getBoxH() >> 1);
            int targetX = 0;
            int targetY = 0;

            // bullet_fly steps each tick toward (x + data[0], y + data[1]), so a huge offset on
            // one axis with 0 on the other fixes each fireball's direction for its whole 125-tick
            // life.
            for(int dir = 0; dir < 4; ++dir) {
               GameObject fireball = Engine.createObject();
               if(dir == 0) {
                  targetX = fireball.x + 99999;
                  fireball.setAnim(Settings.A_FIREBALL_RIGHT);
                  targetY = 0;
               }

               if(dir == 1) {
                  targetX = fireball.x - 99999;
                  fireball.setAnim(Settings.A_FIREBALL_LEFT);
                  targetY = 0;
               }

               if(dir == 2) {
                  targetY = fireball.y - 99999;
                  fireball.setAnim(Settings.A_FIREBALL_UP);
                  targetX = 0;
               }

               if(dir == 3) {
                  targetY = fireball.y + 99999;
                  fireball.setAnim(Settings.A_FIREBALL_DOWN);
                  targetX = 0;
               }

               fireball.setXY(centerX, centerY);
               fireball.setBox(10);
               fireball.setVisBox(11);
               // INIT(150) allocates the bullet's data, so its slots are filled afterwards: 0-1
               // heading offset, 2 lifetime, 3 break animation, 4 step, 5 weapon 5, 6 damage 15.
               fireball.INIT(150);
               fireball.data[0] = targetX;
               fireball.data[1] = targetY;
               fireball.data[3] = Settings.A_FIREBALL_BREAK;
               fireball.data[4] = Settings.FIREBALL_STEP;
               fireball.data[5] = 5;
               fireball.data[6] = 15;
               fireball.data[2] = 125;
            }

            Game.playSound(SOUND_fireball);
         }
      }
   }

   /**
    * Looks up the class's animation for a slot; -1 means the class has none and the current
    * animation stays. Right-facing animations are the next id after the left ones, so class 1
    * walking (slot 17, id 5127) plays 5128 when facing right.
    */
   private void dragon_set_anim(int id) {
      int a = this.data[id + 15];
      if(a != -1) {
         if(this.data[2] == 2) {
            ++a;
         }

         this.setAnim(a);
      }
   }

   /**
    * The jump direction goes in data[27]: 1 straight up, -2 left, 2 right.
    */
   private void dragon_set_pre_jump(int dir) {
      this.data[27] = dir;
      this.dragon_set_anim(8);
      this.anim.playOnce = true;
      this.state = 8;
   }

   /**
    * Waits for the wind-up animation, then launches. A straight jump always takes the full jump
    * speed; a sideways jump only when the dragon is not already moving up, so a jump chained while
    * rising keeps its current speed. Perk 9 raises the launch by 43 percent: -10 becomes -14.
    */
   private void dragon_pre_jump() {
      if(!this.anim.play) {
         switch(this.data[27]) {
         case -2:
            if(this.data[1] >= 0) {
               this.data[1] = -this.data[8];
            }
            break;
         case 1:
            this.data[1] = -this.data[8];
            break;
         case 2:
            if(this.data[1] >= 0) {
               this.data[1] = -this.data[8];
            }
         }

         if(Game.perks[9] > 0) {
            int[] d = this.data;
            d[1] = d[1] * 143 / 100;
         }

         this.dragon_set_anim(9);
         this.anim.playOnce = true;
         this.state = 1;
      } else if(this.data[37] == 0) {
         if(Kbd.up) {
            this.data[27] = 1;
         } else if(Kbd.upLeft) {
            this.data[27] = -2;
            this.data[2] = -2;
         } else if(Kbd.upRight) {
            this.data[27] = 2;
            this.data[2] = 2;
         }
      }

      this.dragon_inertia();
      this.dragon_collision();
   }

   /**
    * When the landing animation ends, a held jump key calls dragon_pre_jump directly. Because the
    * landing animation has stopped, that call sees anim.play false and launches on the same tick,
    * skipping the wind-up; without a key the dragon stands.
    */
   private void dragon_land() {
      if(!this.anim.play) {
         if(Kbd.up && this.data[37] == 0) {
            this.data[27] = 1;
            this.dragon_pre_jump();
            return;
         }

         if(Kbd.upLeft && this.data[37] == 0) {
            this.data[27] = -2;
            this.data[2] = -2;
            this.dragon_pre_jump();
            return;
         }

         if(Kbd.upRight && this.data[37] == 0) {
            this.data[27] = 2;
            this.data[2] = 2;
            this.dragon_pre_jump();
            return;
         }

         this.dragon_set_stand();
      }

      this.dragon_inertia();
      this.dragon_collision();
   }
	
	/**
	 * Class-1 dragon: 30 lives and 10 stomp damage, with no strike, hang or hang-walk animations
	 * (slots 20 to 22 are -1). It starts falling so it settles on whatever lies below its spawn
	 * point.
	 */
	private void dragon1_init() {
		dragon_init();
		data[4] = 1;  // set class
		Profile.active.dragonType = 1;
		Game.dragonMaxLives = 30;
		lives = 30;
		data[15] = 5129;  // anim states
		data[16] = 5138;
		data[17] = 5127;
		data[18] = 5123;
		data[19] = 5125;
		data[20] = -1;
		data[21] = -1;
		data[22] = -1;
		data[23] = 5135;
		data[24] = 5133;
		data[25] = 5140;
		data[26] = 5120;
		data[6] = Settings.DRAGON1_STEP; // default dragon steps
		data[31] = Settings.DRAGON1_BIG_STEP;
		data[7] = Settings.DRAGON1_JUMP_DX;
		data[8] = Settings.DRAGON1_JUMP_DY;
		data[5] = 10; // damage power
		dragon_set_fall();
		// Coins needed per perk; each class and minigame sets its own value.
		Game.goldPerPerk = 10;
		Game.dragonShockAnim = new Animation(5137);
	}	
		
	/**
	 * Class-1 ground control. Left and right can both act in one tick, each step taken from slot
	 * 31 instead of 6 while perk 3 is active. data[29] counts walking ticks up to 200 and decays
	 * while standing; above 100 it sets the breath flag data[30], which clears again below 75, so
	 * a long walk ends with the stop animation (slot 10).
	 */
	private void dragon1_stand() {		
		// normal controls
		if (data[37] == 0) {
			if (Kbd.left) {
				data[2] = -2; // left
				dragon_set_anim(2);
				int step = data[Game.perks[3] == 0 ? 6 : 31];
				setX(x - step);
				if (data[29] < 200) data[29]++;
			} 
			if (Kbd.right) {
				data[2] = 2; // right
				dragon_set_anim(2);
				int step = data[Game.perks[3] == 0 ? 6 : 31];
				setX(x + step);
				if (data[29] < 200) data[29]++;
			}
			if (Kbd.up) {
				dragon_set_pre_jump(1); // jump vertical
			}
			if (Kbd.upLeft) {
				data[2] = -2;  // left
				dragon_set_pre_jump(-2); // jump left
			}
			if (Kbd.upRight) {
				data[2] = 2;  // right
				dragon_set_pre_jump(2); // jump right
			}
		}
		if (!Kbd.left && !Kbd.right && !Kbd.up && !Kbd.upLeft && !Kbd.upRight) { 
			// With no movement key the idle timer data[14] runs down from 100; while it is
			// positive, or a shock is active, the dragon stands, and when it runs out idling
			// starts. Any movement key puts it back to 100.
			data[14]--;
			if (data[14] > 0 || data[37] != 0) {
				if (data[29] > 100) data[30] = 1;
				if (data[29] > 0) data[29]--;
				if (data[29] < 75) data[30] = 0;
				if (data[30] == 1) dragon_set_anim(10);
				else dragon_set_anim(1);
			} else dragon_set_idle();
		} else data[14] = 100;
		
		dragon_inertia();
		dragon_collision();
	}
	
	/**
	 * Class 1 and 2 airborne handler. The up-key line is a cheat that lets the dragon climb at 143
	 * percent of the top fall speed.
	 */
	private void dragon12_fall() {
		if (Kbd.up && Kbd.cheatMode) setY(y - (Settings.MAX_G_SPEED * 143 / 100));
		// When vertical speed turns from rising to falling (previous speed in data[28] at or below
		// zero, current at or above), the fall animation restarts and the fall timer data[36] is
		// cleared.
		if (data[28] <= 0 && data[1] >= 0) {
			dragon_set_anim(4);
			anim.playOnce = true;
			data[36] = 0;
		}
		data[28] = data[1];		
		if (data[28] > 0) {
			data[36]++;
			// After more than 20 ticks of falling with no jump key held, the camera switches to
			// the crouching link type so the view looks further down.
			if (data[36] > 20 && !Kbd.up && !Kbd.upLeft && !Kbd.upRight) Location.linkType = data[34];
		}
		if (data[37] == 0) {
			if (Kbd.left || Kbd.upLeft) {
				data[2] = -2; // left
				// Air control replaces inertia: the dragon moves by the jump step data[7] each
				// tick a side key is held.
				data[0] = 0;
				setX(x - data[7]);
				dragon_set_anim(4);
				anim.playOnce = true;
			} else if (Kbd.right || Kbd.upRight) {
				data[2] = 2; // right
				data[0] = 0;
				setX(x + data[7]);
				dragon_set_anim(4);
				anim.playOnce = true;
			}
		}
		dragon_inertia();
		dragon_collision();
	}
	
	/**
	 * Puts the dragon on its feet with a small downward speed so the next dragon_inertia pass
	 * still presses it into the floor and finds it; if no floor is found from state 0, the dragon
	 * starts falling.
	 */
	public void dragon_set_stand() {
		state = 0;
		data[0] = 0;
		data[1] = Settings.DRAGON_STAND_DY;
		dragon_set_anim(1);
		data[14] = 100;
	}
	
	private void dragon_set_land() {
		state = 9;
		data[0] = 0;
		data[1] = Settings.DRAGON_STAND_DY;
		// Forgets the last stomped id so the same enemy can be stomped again on the next fall.
		data[35] = -1;
		dragon_set_anim(8);
		anim.playOnce = true;
	}
	
	/**
	 * Vertical speed starts at 0, so walking off a ledge begins a fall from rest.
	 */
	private void dragon_set_fall() {
		state = 1;
		data[1] = 0; // no vertical inertia at fall begin
		dragon_set_anim(4);
		// Class 3 loops its fall animation, which is its flying pose.
		if (data[4] != 3) anim.playOnce = true;
	}
	
	/**
	 * Applies inertia and gravity, moves, then finds the deepest floor contact and lands on it,
	 * stomps it, or starts a fall when there is none.
	 */
	private void dragon_inertia() {
		// horizontal inertia
		if (Game.ticks % 6 == 0) {
			// Horizontal speed decays by 1 every 6 ticks, so a push of 4 dies out after 24 ticks.
			if (data[0] > 0) data[0]--;
			else if (data[0] < 0) data[0]++;
		}
		// free fall acceleration
		if (data[4] < 3) {
			// Classes 1 and 2 accelerate by G_STEP up to MAX_G_SPEED.
			if (data[1] < Settings.MAX_G_SPEED) data[1] += Settings.G_STEP;
			else data[1] = Settings.MAX_G_SPEED;
		} else {
			// Class 3 glides: in the air and not shocked it falls no faster than MAX_FLY_G_SPEED;
			// standing, striking or shocked it is capped one below MAX_G_SPEED.
			if (state != 0 && state != 4 && data[37] <= 0) {
				if (data[1] < Settings.MAX_FLY_G_SPEED) data[1] += Settings.G_STEP;
				else data[1] = Settings.MAX_FLY_G_SPEED;
			} else {
				if (data[1] < Settings.MAX_G_SPEED - 1) data[1] += Settings.G_STEP;
				else data[1] = Settings.MAX_G_SPEED - 1;
			}
		}
		// x, y apply
		setXY(x += data[0], y += data[1]);
		// collision with blocks
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		GameObject hitObject = null;
		// maxGDepth is the deepest floor overlap seen so far and gOnFlat marks whether it came
		// from a one-way platform, which is resolved by lifting the dragon rather than by
		// Collider.back.
		int maxGDepth = 0, gOnFlat = 0;
		for (;;) {
			GameObject obj2 = Collider.getNextObject();
			if (obj2 == null) break;
			if (obj2.ignored) continue;
			if (obj2.type == T_BASEMENT) { // on flat platform block
				// One-way platforms count only while falling and only if the dragon's bottom has
				// sunk at most half its height into them: with a 40-pixel box, 16 pixels of
				// overlap lands it and 24 lets it pass through.
				if (data[1] < 0) continue; // no obstacle in case of jumping up
				int gDepth = getBoxBottom() - obj2.getBoxY() + 1;
				if (gDepth > getBoxH() >> 1 || gDepth <= maxGDepth) continue; // gravity depth too big or less prev deep
				maxGDepth = gDepth;
				gOnFlat = 1;
				hitObject = obj2;
			} else {
				// Side -1 means the obstacle lies below the dragon.
				if (Collider.side == -1) { // obstacle below
					if (Collider.depth > maxGDepth) {
						maxGDepth = Collider.depth;
						gOnFlat = 0;
						hitObject = obj2;
					}
				} else if (obj2.type == T_BALK // ground
						&& (Collider.side == -2 || Collider.side == 2) // obstacle from side
						&& getBoxBottom() <= obj2.getBoxBottom()) { // above or same level of the block bottom (obstacle is not lower)
					// A balk touched from the side counts as floor when the dragon's bottom is not
					// below the balk's bottom, lifting the dragon onto it.
					int lift = getBoxBottom() - obj2.getBoxY();
					if (lift > maxGDepth) {
						maxGDepth = lift;
						gOnFlat = 0;
						hitObject = obj2;
					}
				}
			}
		}
		if (hitObject != null) {
			// sounds for landing on an enemy or an obstacle
			if (hitObject.isEnemy()) {
				// Landing sounds play once per contact thanks to the static latches.
				if (!forIsEnemy) {
					forIsEnemy = true;
					Game.playSound(SOUND_jump_on_enemy);
				}
				forIsFor_jump_on_obstacle = false;
			} else if (hitObject.isFor_jump_on_obstacle()) {
				if (!forIsFor_jump_on_obstacle) {
					forIsFor_jump_on_obstacle = true;
					Game.playSound(SOUND_jump_on_obstacle);
				}
				forIsEnemy = false;
			} else {
				forIsEnemy = false;
				forIsFor_jump_on_obstacle = false;
			}
			// land
			if (data[1] >= Settings.G_DAMAGE_SPEED && hitObject.lives > 0 && hitObject.id != data[35]) {
				// A fall at damage speed onto a living object other than the one just hit bounces
				// the dragon up at 70 percent of its jump speed (a jump of 20 gives -14) and deals
				// its stomp damage with weapon 1.
				data[1] = -data[8] * 70 / 100;
				data[35] = hitObject.id;
				hitObject.DAMAGE(1, data[5]);
			} else {
				// A fall that ends at DRAGON_LAND_DY or faster plays the landing animation; a
				// slower one lands straight into standing, except for class 3, which always uses
				// the landing state.
				if (state == 1) {
					if (data[1] >= Settings.DRAGON_LAND_DY) dragon_set_land();
					else {
						if (data[4] != 3) dragon_set_stand();
						else dragon_set_land();
					}
				}	
				// Standing speed keeps the dragon pressed into the floor for the next check.
				data[1] = Settings.DRAGON_STAND_DY;
			}
			// back object
			if (gOnFlat != 0) setY(y - (getBoxBottom() - hitObject.getBoxY() + 1));
			else Collider.back(this, hitObject, -1, maxGDepth);			
		} else { // no hitObject
			// No floor: a standing dragon starts falling, and a strike that runs off a ledge keeps
			// the strike step as horizontal speed in its facing direction.
			forIsEnemy = false;
			forIsFor_jump_on_obstacle = false;
			if (state == 0) {
				dragon_set_fall();
			} else if (state == 4) {
				if (data[2] == -2) data[0] = -data[9];
				else data[0] = data[9];
				dragon_set_fall();
			}
		}		
	}
	
	/**
	 * Handles everything the dragon's box overlaps after moving: perk touch damage, strike hits,
	 * pick-ups, tips, checkpoints, stomps on ignored objects, pushing or backing off solids, head
	 * bumps and grabbing hangable blocks.
	 */
	private void dragon_collision() {
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		for (;;) {
			GameObject obj = Collider.getNextObject();
			if (obj == null) return;
			// perk auto-attack on touch
			if (Game.perks[1] > 0 && obj.isEnemy()) obj.DAMAGE(6, 127); 
			
			// A strike hurts living objects other than lamps met at the side: 30, or 20 for class
			// 2.
			if (state == 4 && obj.lives > 0 && obj.type != T_LAMP && (Collider.side == -2 || Collider.side == 2)) {
				obj.DAMAGE(4, data[4] != 2 ? 30 : 20);
				data[1] = -(data[8] >> 1); 
				// The rebound goes up at half jump speed and away from the target: facing right
				// (2) with a jump step of 8 gives data[0] = -4.
				data[0] = data[7] >> 1;
				dragon_set_fall();
				if (data[2] == 2) data[0] = -data[0];
			} else if (obj.ignored && lives > 0) { // non-solid objects processing
				switch (obj.type) {
				case 90:
					// Bonus subtypes: 92 crystal, 94 table, 95 amulet, 91 gold.
					switch (obj.data[2]) {
					case 92:
						// A crystal raises levelScore and the upgrade progress. setAppearance is
						// called only to find out whether the new score would change the
						// appearance; the old value is put back at once and preUpgradeTimer is
						// started instead.
						Game.levelScore++;
						Game.calcUpgradeVal();
						Game.calcUpgradePercent();
						if (!Game.playingMinigame) {
							int lastAppearance = Profile.active.appearance;
							Game.setAppearance();
							if (lastAppearance != Profile.active.appearance) {
								Game.preUpgradeTimer = 10;
							}
							Profile.active.appearance = lastAppearance;
						}
						if (!Game.animGetCrystal.play) {
							Game.animGetCrystal.play = true;
							Game.animGetCrystal.currentFrame = 0;
						}
						Game.playSound(SOUND_bonus_pickup);
						// Each pick-up plays its collect animation, stops colliding and moves the
						// bonus to state 4, so it cannot be collected twice and bonus_process
						// removes it when the animation ends.
						obj.setAnim(12);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 94:
						Game.levelTables++;
						Game.playSound(SOUND_bonus_pickup);
						obj.setAnim(20);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 95:
						Game.levelAmulets++;
						Game.playSound(SOUND_bonus_pickup);
						obj.setAnim(7);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 91:
						if (Game.playingMinigame) {
							// In a minigame a coin is worth 10; the total grows by 9 so collected
							// gold stays within levelTotalGold.
							Game.levelGold += 10;
							Game.levelTotalGold--;
							Game.levelTotalGold += 10;
						} else {
							Game.levelGold++;
							// Perk 4 doubles each coin, raising the total by the same amount.
							if (Game.perks[4] > 0) {
								Game.levelGold++;
								Game.levelTotalGold++;  
							}
						}
						if (!Game.anim.play) {
							Game.anim.play = true;
							Game.anim.currentFrame = 0;
						}
						Game.playSound(SOUND_bonus_pickup);
						obj.setAnim(17);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					}
					break;
					
				case 200: // tip
					obj.tip_activate();
					break;
					
				case 590: // checkpoint
					// Keeps the highest checkpoint id reached.
					if (obj.id > Game.checkpointId) Game.checkpointId = obj.id;
					Game.playSound(SOUND_appeared_on_checkpoint);
					obj.setAnim(24);
					obj.anim.playOnce = true;
					obj.setCollidable(false);
					break;
					
				default: // damage by falling on it
					// Ignored objects with lives, mostly enemies, are stomped only when the dragon
					// falls faster than G_DAMAGE_SPEED with less than a third of its height
					// overlapping them, so walking into one from the side does not hurt it.
					if (obj.lives > 0 && obj.type != T_LAMP && data[1] > Settings.G_DAMAGE_SPEED && getBoxBottom() - obj.getBoxY() < getBoxH() / 3 && obj.id != data[35]) {
						data[1] = -data[8] * 70 / 100;
						data[35] = obj.id;
						obj.DAMAGE(1, data[5]);
						// A diving class-3 stomp shakes the camera and vibrates.
						if (data[4] == 3 && state == 6) {
							Location.quakeTimer = 12;
							SoundManager.vibrate(120);
						}
					}
					break;
				}
			} else if (obj.type != T_BASEMENT) {
				if (obj.movable) {
					// Movable objects are pushed sideways; other solids back the dragon off by the
					// overlap depth.
					if (Collider.side == -2 || Collider.side == 2) Collider.push(this, obj, Collider.side, Collider.depth, false); // this obj only push
				} else Collider.back(this, obj, Collider.side, Collider.depth); // back collision from non movable solid (from non-flat type)
				// Side 1 is a head bump: horizontal speed stops and a falling speed of 1 lets the
				// next pass meet platforms normally.
				if (Collider.side == 1) { // head collision
					data[0] = 0;
					data[1] = 1; // to normal collide with platform
				}
				// hang on the block side
				if (obj.type == T_HANGABLE_BLOCK) {
					// Classes 2 and 3 grab a hangable block met on the side they face.
					if (data[4] > 1 && Collider.side == data[2] && lives > 0) dragon23_set_hang(Collider.side);
				}
			}
		}
	}
	
	/**
	 * Every hit plays the hurt sound, but damage applies only with no shield and neither perk 0
	 * nor perk 1 active; death-zone damage (weapon 7) always applies.
	 */
	private void dragon_damage(int dmgType, int damage) { // get damaged
		Game.playSound(SOUND_drako_hit);
		if ((data[3] <= 0 && Game.perks[0] <= 0 && Game.perks[1] <= 0) || dmgType == 7) {
			lives -= damage;
			Game.damagedInLevel = true;
			if (lives <= 0) { // fatal damage
				lives = 0;
				// Death resets perks and ends any shock.
				Game.perksReset();
				data[37] = 0; // clear shock timer
				// Dying in the air: a death zone sends the dragon into the death fall with the
				// camera released, anything else into the falling death that ends on the ground.
				if (state == 1 || state == 6) {
					if (dmgType == 7) {
						Engine.focusedObj = null;
						state = 12;
					}
					else state = 10;
				} else if (state == 3) {
					// A hanging dragon drops off the wall and dies on landing.
					dragon_set_anim(4);
					anim.playOnce = true;
					state = 10;
				} else {
					// On the ground the death animation plays at once and the music stops.
					dragon_set_anim(3);
					anim.playOnce = true;
					Game.stopMusic(Game.lastMusic);
					Game.playSound(SOUND_drako_dead);
					state = 2;
				}
			} else { // non-fatal damage
				// A survived hit gives 75 ticks of shield.
				data[3] = 75; // invulnerability timer
				// Dracula's sword and dive also stun for 40 ticks and knock the dragon into a fall
				// with no horizontal speed.
				if (dmgType == 9 || dmgType == 10) {
					data[37] = 40;
					dragon_set_fall();
					data[0] = 0;
				}
				if (state == 7) dragon_set_stand();
			}
			// Dracula's own weapons feed him while his vampire flag data[21] is on.
			if ((dmgType == 10 || dmgType == 8 || dmgType == 9) 
					&& Game.bossObj.lives > 0 && Game.bossObj.data[21] == 1) {
				dracula_vampire();
			}
		}
	}
	
	/**
	 * Falls until off screen, then switches to the rising death with game over after 90.
	 */
	private void dragon_death_fall() {
		if (!onTheScreen) {
			// set death from bottom abyss animation
			setAnim(data[26]);
			setCollidable(false);
			data[3] = -1;
			Game.setGameOver(90);
			Game.stopMusic(Game.lastMusic);
			Game.playSound(SOUND_drako_dead);
			state = 11;
		} else {
			setY(y + data[1]);
			if (data[1] < Settings.MAX_G_SPEED) data[1] += Settings.G_STEP;
			else data[1] = Settings.MAX_G_SPEED;
		}
	}
	
	/**
	 * The body keeps falling; landing on something at damage speed hits it with weapon 3. Game
	 * over starts when the death animation ends or the body leaves the screen, unless levelFlag is
	 * -1.
	 */
	private void dragon_die() {
		GameObject hitObject = fallable_process(false);
		if (hitObject != null && data[1] >= Settings.G_DAMAGE_SPEED) hitObject.DAMAGE(3, 10);
		dragon_collision();
		if ((!anim.play || !onTheScreen) && Game.levelFlag != -1) Game.setGameOver(60);
	}
	
	/**
	 * Falls until it hits ground, sliding off walls on the way, then plays the death animation;
	 * leaving the screen first ends the game at once.
	 */
	private void dragon_fall_die() {
		if (!onTheScreen) {
			Game.setGameOver(0);
		} else {
			setY(y + data[1]);
			if (data[1] < Settings.MAX_G_SPEED) data[1] += Settings.G_STEP;
			else data[1] = Settings.MAX_G_SPEED;
			// if collision detected again - move state to die
			Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
			GameObject hitObject = null;
			for (;;) {
				GameObject obj2 = Collider.getNextObject();
				if (obj2 == null) break;
				if (obj2.ignored) continue;
				if (Collider.side != -1) {
					if (!obj2.ignored) Collider.back(this, obj2, Collider.side, Collider.depth);
				} else {
					hitObject = obj2;
					break;
				}
			}
			if (hitObject != null) {
				// on back
				Collider.back(this, hitObject, Collider.side, Collider.depth);
				// set dead state
				data[1] = 0;
				dragon_set_anim(3);
				anim.playOnce = true;
				Game.stopMusic(Game.lastMusic);
				Game.playSound(SOUND_drako_dead);
				state = 2;				
			}
		}		
	}
	
	private void dragon_angel_die() {
		// Rises every other tick by writing y directly; collision has already been switched off
		// for this state.
		if (Game.ticks % 2 == 0) {
			y -= Settings.ANGEL_STEP_Y;
		}		
	}
	
	private void dragon_draw(Graphics g, int cX, int cY) {
		// The dragon is not drawn in game states 50 to 52.
		if (Game.state == 50 || Game.state == 51 || Game.state == 52) return; // specific cases
		// While shielded during Game.state 5 the dragon blinks, hidden on every tick where the
		// timer is a multiple of 4.
		if (data[3] > 0 && data[3] % 4 == 0 && Game.state == 5) {
			// blink while invulnerable
			anim.show = false;
			Animation.dragonManualDraw(g, cX, cY, anim, palette);
			anim.show = true;
		} else Animation.dragonManualDraw(g, cX, cY, anim, palette);
		// The shock overlay is drawn on top while the stun lasts.
		if (data[37] > 0) {
			Game.dragonShockAnim.draw(g, cX, cY, palette);
		}
	}
	
	
	private void dragon_set_idle() {
		data[14] = 100;
		if (data[3] > -1) return;
		setAnim(data[15] + (Utils.getRandomInt(0, 1) << 1) + (data[2] == 2 ? 1 : 0));
		anim.playOnce = true;
		state = 7;
	}
	
	private void dragon_idle() {
		if (!anim.play || Kbd.anyKey) {
			dragon_set_stand();
		}
		dragon_collision();
		dragon_inertia();
	}
	
	private static void dragon_deactivate() {
		Game.dragonObj.data[3] = -1;
		Game.dragonObj.setCollidable(false);
		Game.dragonObj.state = 13;
		Game.dragonObj.anim.play = false;
	}
	
	private void dragon2_init() {
		dragon_init();
		data[4] = 2;  // set class
		Profile.active.dragonType = 2;
		Game.dragonMaxLives = 80;
		lives = 80;
		data[15] = 6157;  // anim states
		data[16] = 6165;
		data[17] = 6151;
		data[18] = 6147;
		data[19] = 6149;
		data[20] = 6167;
		data[21] = 6155;
		data[22] = 6153;
		data[23] = 6163;
		data[24] = 6161;
		data[25] = -1;
		data[26] = 6144;
		data[6] = Settings.DRAGON2_STEP; // default dragon steps
		data[31] = Settings.DRAGON2_BIG_STEP;
		data[7] = Settings.DRAGON2_JUMP_DX;
		data[8] = Settings.DRAGON2_JUMP_DY;
		data[9] = Settings.DRAGON2_STRIKE_STEP;
		data[10] = Settings.DRAGON2_HANG_STEP;
		data[32] = Settings.DRAGON2_BIG_HANG_STEP;
		data[5] = 15; // damage power
		dragon_set_fall();
		Game.goldPerPerk = 12;
	}
	
	private boolean dragon_doubleClick() {			
		if (Game.typeJst == 1) {
			if (Kbd.starKey && Game.keyboardPlusStylus) return dragon_starClick();
			return dragon_sideThenDownClick();
		} else return dragon_starClick();
	}
	
	private boolean dragon_starClick() {
		if (Kbd.starKey) {
			Kbd.starKey = false;
			return true;
		} else return false;
	}
	
	private boolean dragon_sideThenDownClick() {
		if (Kbd.anyKey) {
			if (Kbd.left || Kbd.right) {
				data[11] = 1;
				data[12] = Game.ticks;
			} else if ( (Kbd.down && Game.hasStylus) || (Kbd.starKey && (!Game.hasStylus || Game.keyboardPlusStylus)) ) {
				if (data[11] == 2) {
					if (Game.ticks - data[12] < 30) {
						data[11] = 0;
						Kbd.down = false;
						Kbd.starKey = false;
						return true;
					} else data[11] = 0;
				}
			} else if (Kbd.down && Game.hasStylus) {
				if (data[11] == 2) data[11] = 0;
			} else data[11] = 0;
		} else if (data[11] == 1) data[11] = 2;
		return false;
	}
	
	private void dragon23_stand() {
		if (Kbd.anyKey && data[37] == 0) data[14] = 100;
		data[14]--;
		if (data[14] <= 0) {
			dragon_set_idle();
			dragon_inertia();
			dragon_collision();
			return;
		} else if (dragon_doubleClick() && data[37] == 0 && !Kbd.softLeft) { // no strike while shocked
			dragon23_set_strike();
		} else {
			if (data[37] == 0) {
				if (Kbd.left) {
					data[2] = -2; // left
					dragon_set_anim(2);
					int step = data[Game.perks[3] == 0 ? 6 : 31];
					setX(x - step);
				}
				if (Kbd.right) {
					data[2] = 2; // right
					dragon_set_anim(2);
					int step = data[Game.perks[3] == 0 ? 6 : 31];
					setX(x + step);
				}
				if (Kbd.up) {
					dragon_set_pre_jump(1); // jump vertical
				}
				if (Kbd.upLeft) {
					data[2] = -2;  // left
					dragon_set_pre_jump(-2); // jump left
				}
				if (Kbd.upRight) {
					data[2] = 2;  // right
					dragon_set_pre_jump(2); // jump right
				}
			}			
			if (Kbd.fire && data[4] == 3 && data[37] == 0) {
				Kbd.fire = false;
				dragon3_set_fire();
			} else if (!Kbd.left && !Kbd.right && !Kbd.up && !Kbd.upLeft && !Kbd.upRight) {
				if (data[29] > 100) data[30] = 1;
				if (data[29] > 0) data[29]--;
				if (data[29] < 75) data[30] = 0;
				if (data[30] == 1) dragon_set_anim(10);
				else dragon_set_anim(1);
			}
		}
		dragon_inertia();
		dragon_collision();
	}

	private void dragon23_hang()
	{
		boolean isStand = false;
		int side = data[ 2 ];
		if( side == 2 )
		{
			Collider.prepare( this, getBoxX(), getBoxY(), getBoxW() + 1, getBoxH() >> 1 );
		}
		else
		{
			Collider.prepare( this, getBoxX() - 1, getBoxY(), getBoxW(), getBoxH() >> 1 );
		}
		// look for a hangable brick on the side the dragon faces
		do
		{
			GameObject obj = Collider.getNextObject();
			if( obj == null )
				break;
			if( !obj.ignored )
			{
				if( obj.type == T_HANGABLE_BLOCK && side == Collider.side )
				{
					isStand = true;
					break;
				}
			}
		}
		while( true );
		if( !isStand )
		{
			dragon_set_fall();
			data[ 1 ] = -data[ 8 ];
			return;
		}
		else
		{
			if( Kbd.up && data[ 37 ] == 0 )
			{
				int step = data[ 10 ];
				if( Game.perks[ 3 ] != 0 )
				{
					step = data[ 32 ];
				}
				setY( y - step );
				dragon_set_anim( 7 );
			}
			else
			{
				if( ( Kbd.upLeft || Kbd.left == true ) && side == 2 && data[ 37 ] == 0 )
				{
					data[ 2 ] = -2;
					data[ 1 ] = -data[ 8 ];
					if( Game.perks[ 9 ] > 0 )
					{
						data[ 1 ] = data[ 1 ] * 143 / 100;
					}
				}
				else if( ( Kbd.upRight || Kbd.right == true ) && side == -2 && data[ 37 ] == 0 )
				{
					data[ 2 ] = 2;
					data[ 1 ] = -data[ 8 ];
					if( Game.perks[ 9 ] > 0 )
					{
						data[ 1 ] = data[ 1 ] * 143 / 100;
					}
				}else if( Kbd.down && data[ 37 ] == 0 )
				{
					Kbd.down = false;
					dragon_set_fall();
				}
				else
				{
					dragon_set_anim( 6 );
					anim.playOnce = true;
				}
			}
		}
		dragon_collision();
	}

	private void dragon23_strike()
	{
		if( anim.play == false )
		{
			dragon_set_stand();
		}
		else
		{
			int cid = anim.getCollisionRectId();
			if( cid == 4095 )
			{
				if( data[ 2 ] == -2 )
				{
					setX( x - data[ 9 ] );
				}
				else
				{
					setX( x + data[ 9 ] );
				}
			}
			dragon_inertia();
			dragon_collision();
		}
	}

	private void dragon3_init()
	{
		dragon_init();
		data[ 4 ] = 3;
		Profile.active.dragonType = 3;
		Game.dragonMaxLives = 500;
		lives = (short)Game.dragonMaxLives;
		data[ 15 ] = 7185;
		data[ 16 ] = 7194;
		data[ 17 ] = 7179;
		data[ 18 ] = 7169;
		data[ 19 ] = 7177;
		data[ 20 ] = 7196;
		data[ 21 ] = 7183;
		data[ 22 ] = 7181;
		data[ 23 ] = 7191;
		data[ 24 ] = 7189;
		data[ 25 ] = -1;
		data[ 26 ] = 7168;
		data[ 6 ] = Settings.DRAGON3_STEP;
		data[ 31 ] = Settings.DRAGON3_BIG_STEP;
		data[ 7 ] = Settings.DRAGON3_JUMP_DX;
		data[ 8 ] = Settings.DRAGON3_JUMP_DY;
		data[ 9 ] = Settings.DRAGON3_STRIKE_STEP;
		data[ 10 ] = Settings.DRAGON3_HANG_STEP;
		data[ 32 ] = Settings.DRAGON3_BIG_HANG_STEP;
		data[ 5 ] = 25;
		dragon_set_fall();
		Game.goldPerPerk = 15;
		Game.dragonShockAnim = new Animation( 7193 );
	}

	private void dragon3_fall()
	{
		if( data[ 28 ] <= 0 && data[ 1 ] >= 0 )
		{
			dragon_set_anim( 4 );
		}
		data[ 28 ] = data[ 1 ];
		if( data[ 37 ] == 0 )
		{
			if( Kbd.left || Kbd.upLeft )
			{
				int dx = Game.perks[ 3 ] == 0 ? Settings.DRAGON3_FLY_STEP : Settings.DRAGON3_BIG_FLY_STEP;
				data[ 2 ] = -2;
				data[ 0 ] = 0;
				setX( x - dx );
				setAnim( 7177 );
			}
			else if( Kbd.right || Kbd.upRight )
			{
				int dx = Game.perks[ 3 ] == 0 ? Settings.DRAGON3_FLY_STEP : Settings.DRAGON3_BIG_FLY_STEP;
				data[ 2 ] = 2;
				data[ 0 ] = 0;
				setX( x + dx );
				setAnim( 7178 );
			}

			if( Kbd.downLeft )
			{
				data[ 2 ] = -2;
				dragon3_set_dive();
			}
			else
			if( Kbd.downRight )
			{
				data[ 2 ] = 2;
				dragon3_set_dive();
			}
			if( Kbd.down )
			{
				dragon3_set_dive();
			}
			else if( Kbd.fire )
			{
				Kbd.fire = false;
				dragon3_set_fire();
			}
		}

		dragon_inertia();
		dragon_collision();
	}

	private void dragon23_set_strike()
	{
		dragon_set_anim( 5 );
		anim.playOnce = true;
		state = 4;
	}

	private void dragon23_set_hang( int null_param )
	{
		dragon_set_anim( 6 );
		anim.playOnce = true;
		data[ 0 ] = 0;
		data[ 1 ] = 0;
		state = 3;
	}

	private void dragon3_set_fire()
	{
		if( state == 1 )
		{
			setAnim( data[ 2 ] == -2 ? 7173 : 7174 );
		}
		else
		{
			setAnim( data[ 2 ] == -2 ? 7175 : 7176 );
		}
		anim.playOnce = true;
		state = 5;
		Game.playSound( SOUND_fireball );
	}
	
	private void dragon3_fire()
	{
		int cid = anim.getCollisionRectId();
		if( cid != 4095 )
		{
			GameObject obj = Engine.createObject();
			int r[] = Engine.getRect( cid );
			obj.setXY( x + r[ 0 ], y + r[ 1 ] );
			obj.setBox( 10 );
			obj.setVisBox( 11 );
			obj.setAnim( data[ 2 ] == -2 ? Settings.A_FIREBALL_LEFT : Settings.A_FIREBALL_RIGHT );
			obj.INIT( 150 );
			obj.data[ 0 ] = obj.x + ( data[ 2 ] == -2 ? -99999 : 99999 );
			obj.data[ 1 ] = 0;
			obj.data[ 3 ] = Settings.A_FIREBALL_BREAK;
			obj.data[ 4 ] = Settings.FIREBALL_STEP;
			obj.data[ 5 ] = 5;
			obj.data[ 6 ] = 15;
			obj.data[ 2 ] = 125;
		}

		if( anim.play == false )
		{
			dragon_set_fall();
		}

		dragon_inertia();
		dragon_collision();
	}

	private void dragon3_set_dive()
	{
		setAnim( data[ 2 ] == -2 ? 7171 : 7172 );
		data[ 0 ] = 0;
		state = 6;
	}

	private void dragon3_dive()
	{
		int dx = Game.perks[ 3 ] == 0 ? Settings.DRAGON3_FLY_STEP : Settings.DRAGON3_BIG_FLY_STEP;
		if( data[ 37 ] == 0 )
		{
			if( Kbd.left || Kbd.downLeft )
			{
				data[ 2 ] = -2;
				setAnim( 7171 );
				setX( x - dx );
				data[ 0 ] = 0;
			}
			if( Kbd.right || Kbd.downRight )
			{
				data[ 2 ] = 2;
				setAnim( 7172 );
				setX( x + dx );
				data[ 0 ] = 0;
			}
			if( Kbd.down )
			{
				data[ 0 ] = 0;
			}
		}

		if( data[ 1 ] < Settings.MAX_G_SPEED )
		{
			data[ 1 ] += Settings.G_STEP;
		}
		else
		{
			data[ 1 ] = Settings.MAX_G_SPEED;
		}	

		y += data[ 1 ];
		setXY( x, y );

		Collider.prepare( this, getBoxX(), getBoxY(), getBoxW(), getBoxH() );
		GameObject other;
		do
		{
			other = Collider.getNextObject();
			if( other == null )
			{
				break;
			}
			if( other.ignored )
			{
				continue;
			}
			if( Collider.side == -1 )
			{
				Collider.back( this, other, Collider.side, Collider.depth );
				// a fast landing bounces back and hits the object below
				if( data[ 1 ] >= ( Settings.MAX_G_SPEED * 80 / 100 ) && other.lives > 0 )
				{
					data[ 1 ] = -Settings.MAX_G_SPEED * 70 / 100;
					other.DAMAGE( 1, 25 );
					Location.quakeTimer = 12;
					SoundManager.vibrate( 12 );
				}
				else if( data[ 1 ] >= Settings.DRAGON_LAND_DY )
				{
					dragon_set_land();
				}
				else
				{
					dragon_set_stand();
				}
				return;
			}
		}
		while( true );

		dragon_collision();
	}

	private void stone_init()
	{
		data = new int[ 4 ];
		fallable_init();

		data[ 2 ] = type;

		if( Game.state == 5 )
		{
			if( onTheScreen == true && Game.playingMinigame == false )
			{
				Game.playSound( SOUND_object_fall );
			}
		}
		type = 20;
		movable = true;
		if( initParams != null )
		{
			int i = 0;
			while( i < initParams.length )
			{
				short key = initParams[ i++ ];
				switch( key )
				{
					case 2:
						data[ 3 ] = initParams[ i++ ];
						break;
					default:
						out( "UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[ i - 1 ] );
				}
			}
			initParams = null;
		}

		switch( data[ 3 ] )
		{
			case 1:
				Game.levelTotalGold += 1;
				break;
			case 2:
				Game.levelTotalCrystal += 1;
				break;
		}
		anim.play = false;
		anim.playOnce = true;
		lives = 5;
	}

	private void stone_process()
	{
		int speedY = data[ 1 ];
		GameObject under = fallable_process( false );
		if( under != null )
		{
			if( speedY >= Settings.G_DAMAGE_SPEED && lives > 0 && under.type != T_STONE )
			{
				under.DAMAGE( -1, 10 );
			}
		}
		if( state == 1 )
		{
			if( anim.play == false || onTheScreen == false )
			{
				int bonus = data[ 3 ];
				if( bonus == 1 )
				{
					GameObject bo = Engine.createObject();
					bo.setBox( 8 );
					bo.setVisBox( 7 );
					bo.x = x;
					bo.y = y - ( getBoxH() >> 1 );
					bo.INIT( 91 );
					bo.data[ 3 ] = 200;
					Game.levelTotalGold--;
				}
				else if( bonus == 2 )
				{
					GameObject bo = Engine.createObject();
					bo.setBox( 20 );
					bo.setVisBox( 21 );
					bo.setAnim( 8 );
					bo.x = x;
					bo.y = y - ( getBoxH() >> 1 );
					bo.INIT( 92 );
					Game.levelTotalCrystal--;
				}
				destroy();
			}
		}
	}

	private void decoration_init()
	{
		setCollidable( false );
	}

	private void decoration_top_init()
	{
		decoration_init();
		data = new int[ 1 ];
		data[ 0 ] = y;
		y += Game.viewH;
	}

	private void fallable_init()
	{
		data[ 0 ] = 0;
		data[ 1 ] = 0;		
	}

	private GameObject fallable_process( boolean pushSides )
	{
		if( Game.ticks % 6 == 0 )
		{
			if( data[ 0 ] > 0 )
			{
				data[ 0 ]--;
			}
			else if( data[ 0 ] < 0 )
			{
				data[ 0 ]++;
			}
		}

		if( data[ 1 ] < Settings.MAX_G_SPEED )
		{
			data[ 1 ] += Settings.G_STEP;
		}
		else
		{
			data[ 1 ] = Settings.MAX_G_SPEED;
		}

		setXY( x + data[ 0 ], y + data[ 1 ] );

		Collider.prepare( this, getBoxX(), getBoxY(), getBoxW(), getBoxH() );
		while( true )
		{
			GameObject other = Collider.getNextObject();
			if( other == null )
			{
				break;
			}
			if( ( other.ignored == true && other.isEnemy() == false ) || ( type == T_BONUS && ( other.type == T_DRAGON || other.isEnemy() == true ) ) )
			{
				continue;
			}
			if( Collider.side == -1 )
			{
				if( other.ignored == false )
				{
					Collider.back( this, other, Collider.side, Collider.depth );
				}
				data[ 0 ] = 0;
				data[ 1 ] = Settings.DRAGON_STAND_DY;
				return other;
			}
			else if( Collider.side == -2 || Collider.side == 2 )
			{
				if( pushSides != true )
				{
					continue;
				}
				Collider.back( this, other, Collider.side, Collider.depth );
				data[ 0 ] = 0;
			}
		}

		return null;
	}

	private void box_init()
	{
		data = new int[ 3 ];
		fallable_init();

		if( Game.state == 5 )
		{
			if( onTheScreen == true && Game.playingMinigame == false )
			{
				Game.playSound( SOUND_object_fall );
			}
		}
		movable = true;
		initParams = null;

		if( Game.playingMinigame == false )
		{
			data[ 2 ] = 1;
			Game.levelTotalGold += 5;
		}
		lives = 1;
		state = 0;
	}

	private void box_process()
	{
		if( state == 0 )
		{
			int speedY = data[ 1 ];
			GameObject under = fallable_process( false );
			if( under != null )
			{
				if( speedY >= Settings.G_DAMAGE_SPEED && under.type != T_BOX )
				{
					under.DAMAGE( -1, 10 );
				}
			}
		}
		else
		{
			box_break();
		}
	}

	private void box_break()
	{
		fallable_process( false );
		if( anim.play == false || onTheScreen == false )
		{
			destroy();
			if( Game.playingMinigame == true )
			{
				int bonus = data[ 2 ];
				if( bonus == 1 )
				{
					GameObject bo = Engine.createObject();
					bo.setBox( 8 );
					bo.setVisBox( 7 );
					bo.x = x;
					bo.y = y - ( getBoxH() >> 1 );
					bo.INIT( 91 );
					bo.data[ 3 ] = 200;
					Game.levelTotalGold--;

					bo.data[ 5 ] = 1;
					bo.data[ 1 ] = -Settings.DRAGON1_JUMP_DY * 70 /100;
				}
				else if( bonus == 2 )
				{
					GameObject bo = Engine.createObject();
					bo.setBox( 20 );
					bo.setVisBox( 21 );
					bo.setAnim( 8 );
					bo.x = x;
					bo.y = y - ( getBoxH() >> 1 );
					bo.INIT( 92 );
					Game.levelTotalCrystal--;
				}
			}
			else
			{
				// scatter five coins in a fan
				for( int i = 0; i < 5; i++ )
				{
					GameObject bo = Engine.createObject();
					bo.setBox( 8 );
					bo.setVisBox( 7 );
					bo.x = x;
					bo.y = y - ( getBoxH() >> 1 );
					bo.INIT( 91 );
					bo.data[ 3 ] = 200;
					Game.levelTotalGold--;

					bo.data[ 5 ] = 1;

					int a = 0, b = 0;
					switch( i )
					{
						case 0:
							a = -20;
							b = 70;
							break;
						case 1:
							a = -10;
							b = 70;
							break;
						case 2:
							a = 0;
							b = 70;
							break;
						case 3:
							a = 10;
							b = 70;
							break;
						case 4:
							a = 20;
							b = 70;
							break;
					}
					bo.data[ 0 ] = Settings.DRAGON1_JUMP_DY * a / 100;
					bo.data[ 1 ] = -Settings.DRAGON1_JUMP_DY * b / 100;
				}
			}
		}
	}

	private void box_damage()
	{
		setCollidable( false );
		setAnim( 22 );
		anim.playOnce = true;
		lives = 0;
		state = 1;
		registerKill( type );
	}

	private void bonus_init()
	{
		type = 90;
		data = new int[ 6 ];
		fallable_init();
		data[ 3 ] = -1;
		ignored = true;
		forCoins = false;
		state = 1;
	}

	private void bonus_process()
	{
		boolean gold = data[ 2 ] == 91;
		if( data[ 5 ] == 1 )
		{
			fallable_process( true );
		}
		switch( state )
		{
			case 0:
				if( data[ 3 ] > 0 )
				{
					data[ 3 ]--;
					// blink before the lifetime runs out
					if( data[ 3 ] <= 75 )
					{
						if( ( Game.ticks >> 2 ) % 2 == 0 )
						{
							anim.show = false;
						}
						else
						{
							anim.show = true;
						}
					}
					if( data[ 3 ] == 0 )
					{
						anim.show = true;
						if( onTheScreen == false )
						{
							destroy();
							if( gold )
							{
								Game.levelTotalGold--;
							}
							else
							{
								Game.levelTotalCrystal--;
							}
						}
						else
						{
							setAnim( gold ? 15 : 10 );
							anim.playOnce = true;
							state = 2;
						}
					}
				}
				if( data[ 4 ] > 0 )
				{
					if( data[ 3 ] < 0 || data[ 3 ] > 75 )
					{
						if( --data[ 4 ] == 0 )
						{
							switch( data[ 2 ] )
							{
								case 91:
									setAnim( 16 );
									break;
								case 92:
									setAnim( 11 );
									break;
								case 94:
									setAnim( 19 );
									break;
								case 95:
									setAnim( 6 );
									break;
							}
							anim.playOnce = true;
							state = 3;
						}
					}
				}
				break;
			case 1:
				if( gold && onTheScreen && data[ 3 ] != -1 && Game.playingMinigame == false )
				{
					if( forCoins == false )
					{
						Game.playSound( SOUND_coins );
						forCoins = true;
					}
				}
				if( data[ 3 ] > 0 )
				{
					data[ 3 ]--;
				}
				if( data[ 3 ] < 190 && collidable == false )
				{
					setCollidable( true );
				}
				if( anim.play == false || onTheScreen == false )
				{
					if( gold )
					{
						setAnim( 13 );
					}
					else
					{
						setAnim( 8 );
					}
					if( collidable == false )
					{
						setCollidable( true );
					}
					state = 0;
				}
				break;
			case 2:
				if( anim.play == false || onTheScreen == false )
				{
					destroy();
					if( gold )
					{
						Game.levelTotalGold--;
					}
					else
					{
						Game.levelTotalCrystal--;
					}
				}
				break;
			case 3:
				if( anim.play == false || onTheScreen == false )
				{
					switch( data[ 2 ] )
					{
						case 91:
							setAnim( 13 );
							break;
						case 92:
							setAnim( 8 );
							break;
						case 94:
							setAnim( 18 );
							break;
						case 95:
							setAnim( 5 );
							break;
					}
					data[ 4 ] = Utils.getRandomInt( 25, 100 );
					state = 0;
				}
				break;
			case 4:
				if( anim.play == false || onTheScreen == false )
				{
					destroy();
				}
				break;
		}
	}

	private void bonus_draw( Graphics g, int sx, int sy )
	{
		anim.draw( g, sx, sy, palette );
		if( Game.playingMinigame && data[ 2 ] == 91 && state == 4 )
		{
			Game.fontIndicator.drawString( g, "+10", sx, sy - anim.currentFrame * Settings.GOLD_COEFF_STEP, Graphics.HCENTER | Graphics.BOTTOM );
		}
	}

	private void bonus_gold_init()
	{
		bonus_init();

		data[ 2 ] = 91;
		data[ 4 ] = Utils.getRandomInt( 25, 100 );

		setAnim( 14 );
		anim.playOnce = true;
		setCollidable( false );
		forCoins = false;
		state = 1;

		Game.levelTotalGold += 1;
	}

	private void bonus_crystal_init()
	{
		bonus_init();
		data[ 2 ] = 92;
		palette = 1;
		data[ 4 ] = Utils.getRandomInt( 25, 100 );
		setAnim( 9 );
		anim.playOnce = true;
		setCollidable( false );
		forCoins = false;
		state = 1;
		Game.levelTotalCrystal += 1;
	}

	private void bonus_crystal_white_init()
	{
		bonus_crystal_init();
	}

	private void bonus_table_init()
	{
		bonus_init();
		data[ 2 ] = 94;
		data[ 4 ] = Utils.getRandomInt( 25, 100 );
		state = 0;
		Game.levelTotalTables += 1;
	}

	private void bonus_amulet_init()
	{
		bonus_init();
		data[ 2 ] = 95;
		data[ 4 ] = Utils.getRandomInt( 25, 100 );
		state = 0;
		Game.levelTotalAmulets += 1;
	}

	// --------------------------- GHOST & WOLF -----------------------

	private void wolf_init()
	{
		data = new int[ 28 ];
		enemy_init();
		fallable_init();
		data[ 2 ] = -2;
		data[ 5 ] = Settings.WOLF_STEP;
		data[ 7 ] = 8237;
		data[ 8 ] = 8238;
		data[ 9 ] = 8235;
		data[ 10 ] = 8236;
		data[ 13 ] = 8239;
		data[ 11 ] = 8239;
		data[ 14 ] = 8240;
		data[ 12 ] = 8240;
		data[ 15 ] = 1;
		data[ 16 ] = 25;
		data[ 17 ] = Settings.WOLF_ATTACK_DISTANCE;
		data[ 19 ] = 40;
		data[ 24 ] = 4;
		lives = 20;
		palette = 13;
		enemy_set_usual();
	}

	private void wolf_zombie_init()
	{
		data = new int[ 28 ];
		wolf_init();
		data[ 16 ] = 70;
		data[ 19 ] = 20;
		data[ 24 ] = 4;
		lives = 35;
		palette = 14;
	}

	private void wolf_monument_init()
	{
		setCollidable( false );
		data = new int[ 1 ];
		data[ 0 ] = -1;
		anim.play = false;
		Game.levelTotalEnemies += 1;
	}

	private void wolf_monument_process()
	{
		// -1: waiting for the dragon, >0: countdown, -2: spawn animation playing
		if( data[ 0 ] == -1 )
		{
			Collider.prepare( this, getBoxX(), getBoxY(), getBoxW(), getBoxH() );
			do
			{
				GameObject obj = Collider.getNextObject();
				if( obj == null )
				{
					break;
				}
				if( obj.type == T_DRAGON )
				{
					data[ 0 ] = 20;
					break;
				}

			}while( true );

			return;
		}

		if( data[ 0 ] > 0 )
		{
			data[ 0 ]--;
			if( data[ 0 ] == 0 )
			{
				data[ 0 ] = -2;
				anim.playOnce = true;
				anim.play = true;
			}
		}
		else if( data[ 0 ] == -2 )
		{
			if( anim.play == false || onTheScreen == false )
			{
				GameObject o = Engine.createObject();
				o.setBox( 4 );
				o.setVisBox( 5 );
				o.setAnim( 8237 );
				o.x = x;
				o.y = y;
				o.INIT( 100 );
				o.data[ 6 ] = 76;
				Game.levelTotalEnemies -= 1;

				destroy();
			}
		}
	}

	private void ghost_init()
	{
		data = new int[ 28 ];
		enemy_init();
		data[ 2 ] = -2;
		data[ 5 ] = Settings.GHOST_STEP;
		data[ 7 ] = 8213;
		data[ 8 ] = 8214;
		data[ 9 ] = 8211;
		data[ 10 ] = 8212;
		data[ 13 ] = 8216;
		data[ 11 ] = 8216;
		data[ 14 ] = 8217;
		data[ 12 ] = 8217;
		data[ 15 ] = 2;
		data[ 16 ] = 25;
		data[ 17 ] = Settings.GHOST_ATTACK_DISTANCE;
		data[ 19 ] = 30;
		data[ 24 ] = 3;
		lives = 5;
		palette = 4;
		enemy_set_usual();
	}

    private void window_init() {
        data = new int[4];
        data[0] = Animation.getWidth(anim.id, 0);
        data[1] = Animation.getHeight(anim.id, 0);
        data[2] = Animation.getHeight(anim.id, 1);
        data[3] = Animation.getHeight(anim.id, 2);
    }
    private void window_draw(Graphics g, int x, int y) {
        final int w = data[0];
        final int h = data[1];
        final int h1 = data[2];
        final int h2 = data[3];
        // first tile column, aligned to the horizontal scroll
        int sx = ((Location.lx[4] >= 0 ? -Location.lx[4] % w :
            -(Location.lx[4] % w + w)) - x) % w + x;
        final int sy = Settings.HORIZONT2_Y - Location.ly[4] - h1;
        g.setClip(x, y, w, h);
        for (; sx < x + w; sx += w) {
            for (int b = sy; b + h1 > y; b -= h1) {}
            for (int b = sy; b + h1 < y + h; b += h2) {}
        }

        if (vAnim != null) vAnim.draw(g, x, y);
        g.setClip(0, 0, Game.viewW, Game.viewH);
    }

    private void enemy_init() {
        ignored = true;
        data[23] = data.length;
        data[18] = -1;
        data[3] = -1;
        // base-point
        data[20] = x;
        data[21] = y;
        if (initParams != null) {
            for (int i = 0; i < initParams.length;) {
                final int par = initParams[i++];
                switch (par) {
                case 1: // zone
                    data[6] = initParams[i++]; break;
                case 0:
                case 7: // route
                    data[3] = initParams[i++]; break;
                default:
                    out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        Game.levelTotalEnemies++;
    }
    private GameObject enemy_zone_check(int zone) {
        final int[] rect = Engine.getRect(zone);
        Collider.prepare(this, x + rect[0], y + rect[1],
            rect[2], rect[3]);
        for (GameObject enemy; (enemy = Collider.getNextObject()) != null; ) {
            if (enemy.type != T_DRAGON) continue;
            return enemy;
        }
        return null;
    }
    private GameObject enemy_go_1d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy != null && enemy.lives > 0) return enemy;

        int destination;
        destination = data[20] +
            Location.routes[data[3]][data[4]][0];

        if (x < destination) {
            data[2] = 2;
            setAnim(data[8]);
            x += data[5];
        } else {
            data[2] = -2;
            setAnim(data[7]);
            x -= data[5];
        }
        if (Math.abs(destination - x) < data[5]) {
            x = destination;
            if (Location.routes[data[3]].length == 1)
                enemy_set_stay();
            else if (++data[4] == Location.routes[data[3]].length)
                data[4] = 0;
        }
        setX(x);

        return null;
    }
    private GameObject enemy_go_2d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy != null && enemy.lives > 0) return enemy;

        final int destX = data[20] +
            Location.routes[data[3]][data[4]][0];
        final int destY = data[21] +
            Location.routes[data[3]][data[4]][1];

        if (x < destX) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int[] xy =
            MyUtils.getBresLinePoint(x, y, destX, destY, data[5]);
        if (xy == null) {
            x = destX;
            y = destY;
            if (Location.routes[data[3]].length == 1)
                enemy_set_stay();
            else if (++data[4] == Location.routes[data[3]].length)
                data[4] = 0;
        } else {
            x = xy[0];
            y = xy[1];
        }
        setXY(x, y);

        return null;
    }
    private void enemy_set_stay() {
        if (data[2] == -2)
            setAnim(data[13]);
        else
            setAnim(data[14]);
        anim.playOnce = true;
        state = 4;
    }
    private int enemy_follow_1d() {
        if (data[27] == data[2]) {
            enemy_set_stay();
            return 0;
        }

        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null) return 1;
        if (x < enemy.x) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int dx = Math.abs(enemy.x - x);
        if (dx <= data[17]) return 2;

        if (data[2] == 2)
            x += data[5];
        else
            x -= data[5];
        setX(x);

        return 0;
    }
    private int enemy_follow_2d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null) return 1;
        if (x < enemy.x) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int selfXc = getBoxX() + (getBoxW() >> 1);
        final int selfYc = getBoxY() + (getBoxH() >> 1);
        final int enemyXc = enemy.getBoxX() + (enemy.getBoxW() >> 1);
        final int enemyYc = enemy.getBoxY() + (enemy.getBoxH() >> 1);
        final int fx = enemyXc - selfXc;
        final int fy = enemyYc - selfYc;
        final int _r = data[17];
        if (fx * fx + fy * fy <= _r * _r) return 2;

        final int destX = enemyXc;
        final int destY = enemyYc;
        final int[] xy = MyUtils.getBresLinePoint(x, y, destX, destY,
            data[5]);
        if (xy != null) {
            x = xy[0];
            y = xy[1];
        } else return 2;
        setXY(x, y);

        return 0;
    }
    private void enemy_set_usual() {
        if (data[3] >= 0)
            enemy_set_update();
        else
            enemy_set_stay();
    }
    private void enemy_set_update() {
        if (data[2] == -2)
            setAnim(data[7]);
        else
            setAnim(data[8]);
        state = 0;
    }
    private void enemy_set_follow(GameObject enemy) {
        if (enemy.x < x) {
            data[2] = -2;
            setAnim(data[7]);
        } else {
            data[2] = 2;
            setAnim(data[8]);
        }
        state = 2;
    }
    private void enemy_update() {
        GameObject enemy;
        if (data[15] == 1)
            enemy = enemy_go_1d();
        else
            enemy = enemy_go_2d();
        if (enemy != null) enemy_set_follow(enemy);
    }
    private void enemy_follow() {
        // attack cooldown
        if (data[18] > -1)
            data[18]--;

        final int status;
        if (data[15] == 1)
            status = enemy_follow_1d();
        else
            status = enemy_follow_2d();
        switch (status) {
        case 1: enemy_set_usual(); break;
        case 2:
            if (data[18] == -1) enemy_set_attack();
            break;
        }
    }
    private void enemy_set_attack() {
        if (data[2] == -2)
            setAnim(data[9]);
        else
            setAnim(data[10]);
        anim.playOnce = true;
        alwaysDraw = true;
        state = 3;

        if (Game.indexSCR == 1) switch (type) {
        case 100:
        case 101:
        case 120:
        case 122:
        case 380:
            Game.playSound(SOUND_enemy_melee_attack);
            break;
        }
    }
    private void enemy_attack() {
        final int box = anim.getCollisionRectId();
        if (box != 4095) {
            if (Game.indexSCR != 1) switch (type) {
            case 100:
            case 101:
            case 120:
            case 121:
            case 122:
            case 380:
                Game.playSound(SOUND_enemy_melee_attack);
                break;
            }

            final int[] rect = Engine.getRect(box);
            Collider.prepare(this, x + rect[0], y + rect[1],
                rect[2], rect[3]);
            for (GameObject hero; (hero = Collider.getNextObject()) != null; ) {
                if (hero.type != T_DRAGON) continue;
                hero.DAMAGE(0, data[16]);
                break;
            }
        }

        if (!anim.play) {
            alwaysDraw = false;
            if (state == 3) {
                data[18] = data[19];
                enemy_set_usual();
            } else
                enemy_interpret();
        }
    }
    private void enemy_damage(int type, int value) {
        if ((lives -= value) <= 0) {
            if (type != 5)
                Game.onlyFireKill = false;
            lives = 0;
            state = 1;
            if (type == 5 || type == 6) {
                setAnim(Settings.A_FIREBALL_BREAK);
                palette = 0;
            } else {
                Game.playSound(Profile.active.dragonType == 3 ? SOUND_big_drako : SOUND_jump_on_enemy);
                setAnim(this.type == T_WOLF ||
                    this.type == T_WOLF_ZOMBIE ? 8210 : 8209);
                switch (this.type) {
                case 101: palette = 9; break;
                case 132: palette = 9; break;
                case 120: palette = 8; break;
                case 121: palette = 10; break;
                default: palette = 7; break;
                }
            }
            anim.playOnce = true;
            setCollidable(false);
            if (data[22] == 0)
                registerKill(this.type);
            if (Game.levelCheckers[1] < 0 ||
                Game.levelKilled < Game.levelTotalEnemies) {
                    int a = Settings.DRAGON1_JUMP_DX;
                    int b = Settings.DRAGON1_JUMP_DX / 3;
                    int f = 1;
                    for (int i = 0; i < data[24]; i++) {
                        final GameObject object = Engine.createObject();
                        object.setBox(8);
                        object.setVisBox(7);
                        object.x = getBoxX() + (getBoxW() >> 1);
                        object.y = getBoxY() + (getBoxH() >> 1);
                        object.INIT(91);
                        object.data[3] = 200;
                        object.data[5] = 1;
                        object.data[1] = -Settings.DRAGON1_JUMP_DY * 10 / 100 *
                            (i / 3 + 6);
                        object.data[0] = (Settings.DRAGON1_JUMP_DX - a) * f;
                        a -= b;
                        f = -f;
                    }
            }
        } else {
            Game.playSound(Profile.active.dragonType == 3 ? SOUND_big_drako : SOUND_jump_on_enemy);
            data[26] = 25;
        }
        if (data[22] > 0) {
            Game.bossObj.lives -= value;
            if (Game.bossObj.lives <= 0) Game.bossObj.lives = 1;
        }
        if ((type == 10 ||
            type == 8 ||
            type == 9) &&
            Game.bossObj.lives > 0 &&
            Game.bossObj.data[21] == 1)
            dracula_vampire();
    }
    private void enemy_die() {
        if (anim.play && onTheScreen) return;
        if (data[22] > 0)
            enemy_mutate_return();
        else
            destroy();
    }
    private void enemy_stay() {
        if (!anim.play) {
            if (data[2] == -2)
                setAnim(data[11]);
            else
                setAnim(data[12]);
            anim.playOnce = false;
            anim.play = true;
        }
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null || enemy.lives <= 0) return;
        final int side = data[27];
        if (side == 0 || side == -2 && enemy.x >= x || side == 2 && enemy.x < x) {
            enemy_set_follow(enemy);
            anim.playOnce = false;
            anim.play = true;
        }
    }
    private void enemy_process() {
        if (data[26] > 0) data[26]--;
        if (data[15] == 1 && lives > 0)
            enemy_inertia();
        enemy_collision();
        if (data[22] == 0) {
            switch (state) { // ENEMY_NORMAL
            case 0: enemy_update(); break;
            case 2:
                switch (type) {
                case 131: bat_bomber_follow(); break;
                case 132: enemy_sector_follow(28); break;
                case 121: enemy_sector_follow(28); break;
                default: enemy_follow();
                }
                break;
            case 3:
                switch (type) {
                case 131: bat_bomber_attack(); break;
                case 132: bat_psycho_attack(); break;
                case 121: ghost_wiz_attack(); break;
                default: enemy_attack();
                }
                break;
            case 1: enemy_die(); break;
            case 4: enemy_stay();
            }
        } else {
            if (data[25] > 0 && --data[25] == 0) {
                enemy_mutate_return();
                return;
            }
            switch (state) { // ENEMY_BOSS
            case 6:
                switch (type) {
                case 131: bat_bomber_attack(); break;
                case 132: bat_psycho_attack(); break;
                case 121: ghost_wiz_attack(); break;
                default: enemy_attack();
                }
                break;
            case 1: enemy_die(); break;
            case 5: enemy_script_go(); break;
            case 7: enemy_script_wait(); break;
            }
        }
    }

    private void enemy_collision() {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        if (type != T_DRACULA && type != T_BOSS_BAT)
            data[27] = 0;
        while (true) {
            GameObject object = Collider.getNextObject();
            if (object == null) break;
            if (type == T_DRACULA && object.type == T_BALK)
                continue;
            if (object.ignored) {
                if (object.type == T_STOPPER && type != T_DRACULA && type != T_BOSS_BAT)
                    data[27] = Collider.side;
                continue;
            }
            if (object.type == T_DRAGON || object.type == T_BASEMENT) continue;
            if (object.movable) {
                if (Collider.side == -2 || Collider.side == 2)
                    Collider.push(this, object,
                        Collider.side, Collider.depth, false);
            } else
                Collider.back(this, object, Collider.side, Collider.depth);
        }
    }
    private void enemy_inertia() {
        setY(y + data[1]);
        if (data[1] < Settings.MAX_G_SPEED)
            data[1] += Settings.G_STEP;
        else
            data[1] = Settings.MAX_G_SPEED;
        enemy_has_floor(true);
    }
    private boolean enemy_has_floor(boolean check_box) {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        GameObject solid = null;
        int intersection = 0;
        boolean liana = false;
        while (true) {
            final GameObject object = Collider.getNextObject();
            if (object == null) break;
            if (check_box) {
                if (object.ignored || object.type == T_DRAGON)
                    continue;
            } else {
                if (object.ignored && !object.isEnemy())
                    continue;
            }
            if (object.type == T_BASEMENT) {
                if (data[1] >= 0) {
                    final int inter = getBoxBottom() - object.getBoxY();
                    if (inter <= getBoxH() >> 1 && inter > intersection) {
                        intersection = inter;
                        solid = object;
                        liana = true;
                    }
                }
                continue;
            }
            if (Collider.side == -1) {
                if (Collider.depth > intersection) {
                    intersection = Collider.depth;
                    solid = object;
                    liana = false;
                }
                continue;
            }
            if (object.type == T_BALK && (Collider.side == -2 || Collider.side == 2)) {
                if (getBoxBottom() <= object.getBoxBottom()) {
                    int inter = getBoxBottom() - object.getBoxY();
                    if (inter > intersection) {
                        liana = false;
                        solid = object;
                        intersection = inter;
                    }
                }
                continue;
            }
        }

        if (solid != null) {
            if (liana)
                setY(y - (getBoxBottom() - solid.getBoxY()));
            else
                Collider.back(this, solid, -1, intersection);
            data[1] = Settings.DRAGON_STAND_DY;
            return true;
        }
        return false;
    }

    private void enemy_interpret() {
        int i = data[22];
        while (true) {
            final int ID = data[i++];
            // end of script
            if (ID == 30012) break;
            int go = 1;
            switch (ID) {
            case 30015: // FACE_LEFT
                data[2] = -2;
                break;
            case 30016: // FACE_RIGHT
                data[2] = 2;
                break;
            case 30000:
            case 30002: // GO
                data[4] = data[i++];
                state = 5;
                go = 0;
                break;
            case 30001: // STAY
                data[18] = data[i++];
                if (data[2] == -2)
                    setAnim(data[11]);
                else
                    setAnim(data[12]);
                state = 7;
                go = 0;
                break;
            case 30003:
            case 30004: // ATTACK
                if (data[2] == -2)
                    setAnim(data[9]);
                else
                    setAnim(data[10]);
                anim.playOnce = true;
                alwaysDraw = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 6;
                if (Game.indexSCR == 1) switch (type) {
                case 100:
                case 101:
                case 120:
                case 122:
                case 380:
                    Game.playSound(SOUND_enemy_melee_attack);
                    break;
                }
                go = 0;
                break;
            default: go = 0; break;
            }
            if (i == data.length) i = data[23];
            if (go == 0) {
                data[22] = i;
                return;
            }
        }
        enemy_mutate_return();
    }
    private void enemy_script_wait() {
        if (--data[18] == 0) enemy_interpret();
    }
    private void enemy_script_go() {
        if (data[15] == 1) {
            int destination;
            destination = data[20] +
                Location.routes[data[3]][data[4]][0];

            if (x < destination) {
                data[2] = 2;
                setAnim(data[8]);
                x += data[5];
            } else {
                data[2] = -2;
                setAnim(data[7]);
                x -= data[5];
            }
            if (Math.abs(destination - x) < data[5]) {
                x = destination;
                setX(x);
                enemy_interpret();
            } else
                setX(x);
        } else {
            final int destX = data[20] +
                Location.routes[data[3]][data[4]][0];
            final int destY = data[21] +
                Location.routes[data[3]][data[4]][1];

            if (x < destX) {
                data[2] = 2;
                setAnim(data[8]);
            } else {
                data[2] = -2;
                setAnim(data[7]);
            }

            final int[] xy =
                MyUtils.getBresLinePoint(x, y, destX, destY, data[5]);
            if (xy == null) {
                x = destX;
                y = destY;
                setXY(destX, destY);
                enemy_interpret();
            } else {
                x = xy[0];
                y = xy[1];
                setXY(x, y);
            }
        }
    }
    private void enemy_mutate_return() {
        final GameObject b = Game.bossObj;
        b.setXY(x, y);
        b.setCollidable(true);
        b.setAnim(4113);
        b.anim.playOnce = true;
        b.state = 6;
        destroy();
    }

    private void bat_init() {
        data = new int[28];
        enemy_init();
        palette = 1;
        data[2] = -2;
        data[5] = Settings.BAT_STEP;
        data[7] = 8197;
        data[8] = 8198;
        data[9] = 8192;
        data[10] = 8193;
        data[13] = 8197;
        data[11] = 8197;
        data[14] = 8198;
        data[12] = 8198;
        data[15] = 2;
        data[16] = 20;
        data[17] = Settings.BAT_ATTACK_DISTANCE;
        data[19] = 75;
        data[24] = 1;

        lives = 5;
        enemy_set_usual();
    }
    private void bat_bomber_init() {
        data = new int[28];
        enemy_init();
        data[2] = -2;
        data[5] = Settings.BAT_BOMBER_STEP;
        data[7] = 8195;
        data[8] = 8196;
        data[9] = 8194;
        data[10] = 8194;
        data[13] = 8195;
        data[11] = 8195;
        data[14] = 8196;
        data[12] = 8196;
        data[15] = 2;
        data[24] = 3;

        lives = 5;
        palette = 2;
        enemy_set_usual();
    }


    private void bat_bomber_follow() {
        GameObject objPlr = enemy_zone_check(this.data[6]);
        if (this.data[18] > -1) {
            this.data[18]--;
        }
        if (objPlr == null) {
            enemy_set_usual();
            return;
        }
        if (this.x < objPlr.x) {
            this.data[2] = 2;
            this.setAnim(this.data[8]);
        } else {
            this.data[2] = -2;
            this.setAnim(this.data[7]);
        }
        if (this.getBoxX() < objPlr.x && this.getBoxRight() > objPlr.x && this.y < objPlr.getBoxY() - objPlr.getBoxH() && this.data[18] == -1) {
            this.enemy_set_attack();
            return;
        }
        // fly towards a point above the target
        int x_to = objPlr.x;
        int y_to = objPlr.getBoxY() - (objPlr.getBoxH() * 3 >> 1);
        int move[] = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[5]);
        if (move != null) {
            this.x = move[0];
            this.y = move[1];
            this.setXY(this.x, this.y);
        }
    }

    private void bat_bomber_attack() {
        if (this.data[18] == -1) {
            int curRectID = this.anim.getCollisionRectId();
            if (curRectID != 0xFFF) {
                int rect[] = Engine.getRect(curRectID);
                GameObject bullet = Engine.createObject();
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(3);
                bullet.setVisBox(2);
                bullet.setAnim(8233);
                Game.muteObjectFallSound = true;
                bullet.INIT(21);
                bullet.data[2] = 25;
                bullet.data[3] = 8234;
                bullet.palette = 1;
                Game.playSound(SOUND_enemy_distant_shot);
                Game.muteObjectFallSound = false;
            }
            if (!this.anim.play) {
                this.alwaysDraw = false;
                if (this.data[22] == 0) {
                    if (this.data[2] == -2) {
                        this.setAnim(this.data[7]);
                    } else {
                        this.setAnim(this.data[8]);
                    }
                    if (Utils.getRandomInt(0, 1) == 0) {
                        this.data[18] = 1;
                    } else {
                        this.data[18] = 30;
                    }
                } else {
                    this.enemy_interpret();
                }
            }
        } else {
            this.data[18]--;
            if (this.data[18] == 0) {
                this.data[18] = 70;
                this.enemy_set_usual();
            }
        }
    }

    private void small_stone_init() {
        this.data = new int[6];
        this.fallable_init();
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(SOUND_object_fall);
        }
        this.data[5] = 1;
        this.ignored = true;
    }

    private void small_stone_process() {
        if (this.state == 1) {
            if (!this.anim.play || !this.onTheScreen) {
                this.destroy();
            }
            return;
        }
        // horizontal speed slowly decays towards zero
        if (Game.ticks % 6 == 0) {
            if (this.data[0] > 0) {
                this.data[0] -= 1;
            } else if (this.data[0] < 0) {
                this.data[0] += 1;
            }
        }
        if (this.data[1] < Settings.MAX_G_SPEED) {
            this.data[1] += Settings.G_STEP;
        } else {
            this.data[1] = Settings.MAX_G_SPEED;
        }
        this.setXY(this.x + this.data[0], this.y + this.data[1]);
        Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
        GameObject objBullet;
        for (;;) {
            objBullet = Collider.getNextObject();
            if (objBullet == null) {
                break;
            }
            if (objBullet.ignored) {
                if (!objBullet.isEnemy() || this.data[5] == 0) {
                    continue;
                }
            }
            if (objBullet.type == T_BOSS_BAT && this.data[4] == 1) {
                continue;
            }
            if (Collider.side == -1) {
                Collider.back(this, objBullet, Collider.side, Collider.depth);
                this.data[0] = 0;
                this.data[1] = Settings.DRAGON_STAND_DY;
            }
            break;
        }
        if (objBullet != null) {
            objBullet.DAMAGE(11, this.data[2]);
            this.setAnim(this.data[3]);
            this.anim.play = true;
            this.anim.playOnce = true;
            this.setCollidable(false);
            this.state = 1;
        }
    }

    private void bat_psycho_init() {
        this.data = new int[29];
        this.enemy_init();
        this.palette = 3;
        this.data[2] = -2;
        this.data[5] = Settings.BAT_PSYCHO_STEP;
        this.data[7] = 8197;
        this.data[8] = 8198;
        this.data[9] = 8199;
        this.data[10] = 8200;
        this.data[13] = 8197;
        this.data[11] = 8197;
        this.data[14] = 8198;
        this.data[12] = 8198;
        this.data[15] = 2;
        this.data[17] = Settings.BAT_PSYCHO_ATTACK_DISTANCE;
        this.data[19] = 75;
        this.data[28] = 0;
        this.data[24] = 3;
        this.lives = 5;
        this.enemy_set_usual();
    }

    private void enemy_sector_follow(int iDataCoordPrey) {
        GameObject objPlr = enemy_zone_check(this.data[6]);
        if (this.data[18] > -1) {
            this.data[18]--;
        }
        if (objPlr == null) {
            this.data[iDataCoordPrey] = 0;
            this.enemy_set_usual();
            return;
        }
        // pick a random side of the target to approach from
        if (this.data[iDataCoordPrey] == 0) {
            this.data[iDataCoordPrey] = Utils.getRandomInt(0, 1) == 0 ? -2 : 2;
        }
        int x_to;
        if (this.data[iDataCoordPrey] == -2) {
            x_to = objPlr.x - this.data[17] * 70 / 100;
        } else {
            x_to = objPlr.x + this.data[17] * 70 / 100;
        }
        int y_to = objPlr.getBoxY() + (objPlr.getBoxH() >> 1);
        int move[] = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[5]);
        if (move != null) {
            if (this.x < x_to) {
                this.data[2] = 2;
                this.setAnim(this.data[8]);
            } else {
                this.data[2] = -2;
                this.setAnim(this.data[7]);
            }
            this.x = move[0];
            this.y = move[1];
            this.setXY(this.x, this.y);
        } else if (this.x < objPlr.x) {
            this.data[2] = 2;
            this.setAnim(this.data[8]);
        } else {
            this.data[2] = -2;
            this.setAnim(this.data[7]);
        }
        if (Game.ticks % 40 == 0) {
            this.data[iDataCoordPrey] = 0;
        }
        if ((objPlr.x - this.x) * (objPlr.x - this.x) + (objPlr.y - this.y) * (objPlr.y - this.y) <= this.data[17] * this.data[17]) {
            if (Math.abs(objPlr.x - this.x) > Math.abs(objPlr.y - this.y)) {
                if (this.data[18] == -1) {
                    this.data[2] = this.x < objPlr.x ? 2 : -2;
                    this.enemy_set_attack();
                    this.alwaysDraw = true;
                }
            }
        }
    }

    private void bat_psycho_attack() {
        if (this.data[18] == -1) {
            int curRectID = this.anim.getCollisionRectId();
            if (curRectID != 0xFFF) {
                GameObject bullet = Engine.createObject();
                int rect[] = Engine.getRect(curRectID);
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(9);
                bullet.setVisBox(9);
                bullet.setAnim(8223);
                bullet.INIT(150);
                bullet.palette = 3;
                GameObject objPlr = Engine.findObject(0);
                bullet.data[0] = objPlr.x - bullet.x;
                bullet.data[1] = objPlr.getBoxY() + (objPlr.getBoxH() >> 1) - bullet.y;
                bullet.data[3] = 8224;
                bullet.data[4] = Settings.POISON_STEP;
                bullet.data[5] = 2;
                bullet.data[6] = 10;
                bullet.data[2] = 125;
                Game.playSound(SOUND_enemy_distant_shot);
            }
            if (!this.anim.play) {
                this.alwaysDraw = false;
                if (this.data[22] == 0) {
                    this.setAnim(this.data[2] == -2 ? this.data[7] : this.data[8]);
                    this.data[18] = Utils.getRandomInt(0, 1) == 0 ? 1 : 30;
                } else {
                    this.enemy_interpret();
                }
            }
        } else {
            this.data[18]--;
            if (this.data[18] == 0) {
                this.data[18] = 75;
                this.data[28] = -this.data[28];
                this.enemy_set_usual();
            }
        }
    }

    private void bullet_init() {
        this.data = new int[7];
        this.ignored = true;
    }

    private void bullet_process() {
        switch (this.state) {
            case 0:
                this.bullet_fly();
                break;

            case 1:
                this.bullet_break();
                break;
        }
    }

    private void bullet_fly() {
        if (--this.data[2] == 0) {
            this.bullet_set_break();
        } else {
            int x_to = this.x + this.data[0];
            int y_to = this.y + this.data[1];
            int[] move = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[4]);
            if (move != null) {
                this.x = move[0];
                this.y = move[1];
                this.setXY(this.x, this.y);
            }
            Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
            GameObject objBullet;
            for (;;) {
                objBullet = Collider.getNextObject();
                if (objBullet == null) {
                    return;
                }
                if (this.anim.id >> 10 == 0) {
                    if (objBullet.type != T_DRAGON) {
                        if (objBullet.ignored && !objBullet.isEnemy() && objBullet.type != T_TRIGGER) {
                            if (objBullet.type != T_LAMP) {
                                continue;
                            }
                        }
                        break;
                    }
                } else if (!objBullet.ignored) {
                    break;
                }
            }
            objBullet.DAMAGE(this.data[5], this.data[6]);
            this.bullet_set_break();
        }
    }

    private void bullet_set_break() {
        this.setCollidable(false);
        this.setAnim(this.data[3]);
        this.anim.playOnce = true;
        this.state = 1;
    }

    private void bullet_break() {
        if (!this.anim.play || !this.onTheScreen) {
            this.destroy();
        }
    }

    private void bullet_damage(int damage) {
        if (this.lives > 0) {
            this.lives = (short)(this.lives - damage);
            if (this.lives <= 0) {
                this.bullet_set_break();
            }
        }
    }

    private void bat_static_init() {
        this.data = new int[2];
        this.data[0] = -1;
        this.palette = 1;
        this.ignored = true;
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                int param = initParams[i++];
                if (param == 1) {
                    this.data[1] = initParams[i++];
                } else {
                    out("UNKNOWN INITPARAM: objType=" + this.type + " param=" + initParams[i - 1]);
                }
            }
            initParams = null;
        }
        this.state = 0;
    }

    private void bat_static_process() {
        switch (this.state) {
            case 0:
                this.bat_static_update();
                break;

            case 2:
                for_Bat_Static_Attack = false;
                this.bat_static_attack();
                break;

            case 1:
                this.enemy_die();
                break;
        }
    }

    private void bat_static_update() {
        if (this.data[0] > -1) {
            this.data[0]--;
            return;
        }
        GameObject objPlr = enemy_zone_check(this.data[1]);
        if (objPlr != null) {
            this.setAnim(8202);
            this.anim.playOnce = true;
            this.alwaysDraw = true;
            for_Bat_Static_Attack = false;
            this.state = 2;
        }
    }

    private void bat_static_attack() {
        if (!this.anim.play) {
            this.setAnim(8201);
            this.alwaysDraw = false;
            this.state = 0;
        } else {
            int curRectID = this.anim.getCollisionRectId();
            if (curRectID != 0xFFF) {
                GameObject bullet = Engine.createObject();
                int rect[] = Engine.getRect(curRectID);
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(3);
                bullet.setVisBox(2);
                bullet.setAnim(8233);
                Game.muteObjectFallSound = true;
                bullet.INIT(21);
                bullet.data[2] = 10;
                bullet.data[3] = 8234;
                bullet.palette = 1;
                this.data[0] = 40;
                if (!for_Bat_Static_Attack) {
                    Game.playSound(SOUND_enemy_distant_shot);
                    Game.muteObjectFallSound = false;
                    for_Bat_Static_Attack = true;
                }
            }
        }
    }

    private void rat_init() {
        this.data = new int[28];
        this.enemy_init();
        this.fallable_init();
        this.data[2] = -2;
        this.data[5] = Settings.RAT_STEP;
        this.data[7] = 8227;
        this.data[8] = 8228;
        this.data[9] = 8225;
        this.data[10] = 8226;
        this.data[11] = 8229;
        this.data[12] = 8230;
        this.data[13] = 8231;
        this.data[14] = 8232;
        this.data[15] = 1;
        this.data[16] = 10;
        this.data[17] = Settings.RAT_ATTACK_DISTANCE;
        this.data[19] = 40;
        this.data[24] = 3;
        this.lives = 5;
        this.palette = 11;
        this.enemy_set_usual();
    }

    private void rat_black_init() {
        this.rat_init();
        this.palette = 12;
        this.data[16] = 30;
        this.data[5] = Settings.RAT_BLACK_STEP;
        this.data[19] = 20;
        this.data[24] = 3;
        this.lives = 10;
    }

    private void ghost_wiz_init() {
        this.data = new int[29];
        this.enemy_init();
        this.data[2] = -2;
        this.data[5] = Settings.GHOST_WIZ_STEP;
        this.data[7] = 8213;
        this.data[8] = 8214;
        this.data[9] = 8218;
        this.data[10] = 8219;
        this.data[13] = 8216;
        this.data[11] = 8216;
        this.data[14] = 8217;
        this.data[12] = 8217;
        this.data[15] = 2;
        this.data[16] = 25;
        this.data[17] = Settings.GHOST_WIZ_ATTACK_DISTANCE;
        this.data[19] = 30;
        this.data[24] = 3;
        this.lives = 25;
        this.palette = 5;
        this.enemy_set_usual();
    }

    private void ghost_wiz_attack() {
        int curRectID = this.anim.getCollisionRectId();
        if (curRectID != 0xFFF) {
            GameObject bullet = Engine.createObject();
            int rect[] = Engine.getRect(curRectID);
            bullet.x = this.x + rect[0];
            bullet.y = this.y + rect[1];
            bullet.setBox(1);
            bullet.setVisBox(0);
            bullet.setAnim(this.data[2] == -2 ? 8221 : 8222);
            bullet.INIT(150);
            bullet.palette = 5;
            GameObject objPlr = Engine.findObject(0);
            bullet.data[0] = objPlr.x - bullet.x;
            bullet.data[1] = objPlr.getBoxY() + (objPlr.getBoxH() >> 1) - bullet.y;
            bullet.data[3] = 8220;
            bullet.data[4] = Settings.GHOST_WIZ_HEAD_STEP;
            bullet.data[5] = 3;
            bullet.data[6] = 20;
            bullet.data[2] = 125;
            bullet.lives = 1;
            Game.playSound(SOUND_headthrow);
        }
        if (!this.anim.play) {
            this.alwaysDraw = false;
            if (this.data[22] == 0) {
                this.data[18] = 55;
                this.enemy_set_usual();
            } else {
                this.enemy_interpret();
            }
        }
    }

    private void balk_init() {
        this.data = new int[5];
        this.anim.currentFrame = Utils.getRandomInt(0, 7);
        this.anim.play = false;
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(SOUND_object_fall);
        }
        this.lives = 15;
    }

    private void balk_process() {
        switch (this.state) {
            case 0:
                // link to neighbouring balks on the left and on the right
                this.data[3] = -3;
                Collider.prepare(this, this.getBoxX() - this.getBoxW(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objLeft = Collider.getNextObject();
                    if (objLeft == null) {
                        break;
                    }
                    if (objLeft.type == T_BALK) {
                        this.data[3] = objLeft.id;
                        break;
                    }
                }
                this.data[4] = -3;
                Collider.prepare(this, this.getBoxRight(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objRight = Collider.getNextObject();
                    if (objRight == null) {
                        break;
                    }
                    if (objRight.type == T_BALK) {
                        this.data[4] = objRight.id;
                        break;
                    }
                }
                this.state = 1;
                break;

            case 2:
                if (Game.ticks % 2 == 0) {
                    this.setXY(this.data[0] + Utils.getRandomInt(-1, 1), this.data[1] + Utils.getRandomInt(-1, 1));
                }
                if (--this.data[2] == 0) {
                    this.x = this.data[0];
                    this.y = this.data[1];
                    this.state = 1;
                }
                break;

            case 3:
                if (this.data[1] < Settings.MAX_G_SPEED) {
                    this.data[1] += Settings.G_STEP;
                } else {
                    this.data[1] = Settings.MAX_G_SPEED;
                }
                this.setY(this.y + this.data[1]);
                if (this.data[0] > 0) {
                    this.setX(this.x + this.data[0]);
                    if (Game.ticks % 2 == 0) {
                        this.data[0]--;
                    }
                }
                Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objBalk = Collider.getNextObject();
                    if (objBalk == null) {
                        return;
                    }
                    if (!objBalk.ignored && Collider.side == -1) {
                        Collider.back(this, objBalk, Collider.side, Collider.depth);
                        this.data[1] = 0;
                        this.anim.play = false;
                        break;
                    }
                }
        }
    }

    private void balk_damage(int damage) {
        if (this.lives > 0) {
            this.lives = (short)(this.lives - damage);
            if (this.lives <= 0) {
                this.balk_set_free();
                if (this.data[3] >= 0) {
                    GameObject objLeft = Engine.findObject(this.data[3]);
                    if (!balk_process_isolated(objLeft, 3)) {
                        objLeft.data[4] = -1;
                    }
                }
                if (this.data[4] >= 0) {
                    GameObject objRight = Engine.findObject(this.data[4]);
                    if (!balk_process_isolated(objRight, 4)) {
                        objRight.data[3] = -1;
                    }
                }
                registerKill(this.type);
            } else {
                this.data[2] = 15;
                this.data[0] = this.x;
                this.data[1] = this.y;
                this.state = 2;
            }
        }
    }

    private void balk_set_free() {
        this.movable = true;
        this.anim.play = true;
        this.data[0] = Utils.getRandomInt(-3, 3);
        this.data[1] = 0;
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(SOUND_object_fall);
        }
        this.state = 3;
    }

    // Frees the chain of balks on one side if it is no longer attached to anything
    private static boolean balk_process_isolated(GameObject objBalk, int curSide) {
        int nextBalk = objBalk.data[curSide];
        if (nextBalk == -1) {
            objBalk.lives = 0;
            objBalk.balk_set_free();
            return true;
        }
        if (nextBalk >= 0) {
            GameObject objBalkNext = Engine.findObject(nextBalk);
            if (balk_process_isolated(objBalkNext, curSide)) {
                objBalk.lives = 0;
                objBalk.balk_set_free();
                return true;
            }
        }
        return false;
    }

    private void fake_plate_init() {
        this.data = new int[4];
        this.data[3] = -1;
        this.data[0] = this.x;
        this.data[1] = this.y;
        this.anim.play = false;
        this.state = 0;
    }

    private void fake_plate_process() {
        switch (this.state) {
            case 0:
                this.fake_plate_stand();
                break;

            case 1:
                this.fake_plate_fall();
                break;

            case 2:
                if (--this.data[3] == -1) {
                    this.x = this.data[0];
                    this.y = this.data[1];
                    this.setAnim(2057);
                    this.anim.playOnce = true;
                    Game.playSound(SOUND_objects_appear);
                    this.state = 3;
                }
                break;

            case 3:
                if (!this.anim.play || !this.onTheScreen) {
                    this.setAnim(2056);
                    this.anim.play = false;
                    this.setCollidable(true);
                    this.state = 0;
                }
                break;
        }
    }

    private void fake_plate_stand() {
        if (this.data[3] == -1) {
            // start shaking when the player stands on the middle of the plate
            Collider.prepare(this, this.getBoxX() + (this.getBoxW() << 1) / 5, this.getBoxY() - 1, this.getBoxW() / 5, this.getBoxH());
            for (;;) {
                GameObject objPlr = Collider.getNextObject();
                if (objPlr == null) {
                    break;
                }
                if (objPlr.type == T_DRAGON && Collider.side == 1) {
                    this.data[3] = 10;
                }
            }
            return;
        }
        this.data[3]--;
        this.setXY(this.data[0] + Utils.getRandomInt(-1, 1), this.data[1] + Utils.getRandomInt(-1, 1));
        if (this.data[3] == -1) {
            this.anim.playOnce = true;
            this.anim.play = true;
            this.setCollidable(false);
            if (!Game.playingMinigame) {
                Game.playSound(SOUND_object_fall);
            }
            this.state = 1;
        }
    }

    private void fake_plate_fall() {
        if (this.anim.play && this.onTheScreen) {
            this.setY(this.y + this.data[2]);
            if (this.data[2] < Settings.MAX_G_SPEED) {
                this.data[2] += Settings.G_STEP;
                return;
            }
            this.data[2] = Settings.MAX_G_SPEED;
            return;
        }
        this.anim.show = false;
        this.data[2] = 0;
        this.data[3] = 125;
        this.state = 2;
    }

    private void tip_init() {
        this.ignored = true;
        this.type = 200;
    }

    private void tip_process() {
        switch (this.data[0]) {
            case 280:
                this.tip_arrow_process();
                break;

            case 204:
                this.tip_key_process();
                break;

            case 203:
                this.tip_bonus_process();
                break;
        }
    }

    private void tip_activate() {
        switch (this.data[0]) {
            case 201:
                this.tip_text_activate();
                break;

            case 202:
                this.tip_camera_activate();
                break;

            case 204:
                this.tip_key_activate();
                break;

            case 280:
                this.tip_arrow_activate();
                break;

            case 203:
                this.tip_bonus_activate();
                break;

            case 210:
                this.tip_baloon_activate();
                break;
        }
    }

    private void tip_draw(Graphics g, int dx, int dy) {
        switch (this.data[0]) {
            case 280:
                this.tip_arrow_draw(g, dx, dy);
                break;

            default:
                break;

            case 203:
                this.tip_bonus_draw(g, dx, dy);
                break;
        }
    }

	private void tip_baloon_init() {
		tip_init();	// наследуемся
		data = new int[2];
		data[0] = 210;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 29:
					data[1] = initParams[i++]; // текст подсказки
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_baloon_activate() {
		destroy();
		Game.setBaloonText(data[1]);
		Kbd.releaseKeys();
		Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
		Game.state = 11;
	}

	private void tip_level1_init() {
		setCollidable(false);
	}

	private void tip_level1_process() {
		if (Game.levelScore > 0) {
			Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W,
					Game.viewH, StringManager.getProperty("TIP0"),
					1, Game.fontDialog, Game.fontDialog);
			Game.playSound(SOUND_advice);
			Game.tipTimer = 175;
			destroy();
		}
	}

	private void tip_arrow_init() {
		tip_init();	// наследуемся
		data = new int[3];
		data[0] = 280;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 4:
					data[2] = 1;
					break;
				default:
					out("UNKNOWN INITPARAM: objType = " + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_arrow_process() {
		if (data[1] > 0) {
			--data[1];
			if (data[2] > 0) {
				if (data[1] == 0) {
					destroy();
				}
			}
		}
	}

	private void tip_arrow_activate() {
		if (data[1] == 0) {
			data[1] = 175;
		}
	}

	private void tip_arrow_draw(Graphics g, int ofsX, int ofsY) {
		if (data[1] > 0) {
			anim.draw(g, ofsX, ofsY, 0);
		}
	}

	private void tip_text_init() {
		tip_init();	// наследуемся
		data = new int[3];
		data[0] = 201;
		data[1] = -1;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 29:
					data[2] = initParams[i++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_text_activate() {
		int tempWidth = Game.BALOON_TEXT_W;
		int tempX = Game.BALOON_TEXT_X;
		int tempY = Game.TIP_TEXT_Y;

		String tipText = (Game.typeJst == 1 && (data[2] == 1 || data[2] == 4
				|| data[2] == 5 || data[2] == 9 || data[2] == 16
				|| data[2] == 18 || data[2] == 19 || data[2] == 21)) ? StringManager
				.getProperty("TIP" + data[2] + "_ZONA") :
					(!ScreenCanvas.disabledMT && (Game.typeJst == 3 && (data[2] == 1 || data[2] == 4
				|| data[2] == 5 || data[2] == 9 || data[2] == 10
				|| data[2] == 16 || data[2] == 21)) ? StringManager
				.getProperty("TIP" + data[2] + "_JST2") :
					StringManager
						.getProperty("TIP" + data[2]));
		
		String tipTextToMT = StringManager.getProperty("TIP" + data[2]
				+ "_DOWN");
		
		Game.BALOON_TEXT_W = ScreenCanvas.width-(Game.fontDialog.getHeight()>>1);
		
		int stringCount = Game.fontDialog.stringFragmentation(tipText, Game.BALOON_TEXT_W).size();		
		
		int textHeight = stringCount * Game.fontDialog.getHeight();
		Game.TIP_TEXT_Y = ((ScreenCanvas.height - textHeight) >> 1);
		
		Game.BALOON_TEXT_X=(ScreenCanvas.width - Game.BALOON_TEXT_W)>>1;
		
		Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W, Game.viewH,
				tipText, 1, Game.fontDialog, Game.fontDialog);
		
		if (!ScreenCanvas.disabledMT && (ScreenCanvas.width >= 1024 && Game.typeJst != 3)) {
			if ((data[2] == 10 || data[2] == 16)) {
				Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W, Game.viewH,
						tipTextToMT, 1, Game.fontDialog,
						Game.fontDialog);
			} else {
				Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W, Game.viewH,
						tipText, 1, Game.fontDialog,
						Game.fontDialog);
			}

		} else {
			Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W, Game.viewH,
					tipText, 1, Game.fontDialog, Game.fontDialog);
		}
		
		Game.BALOON_TEXT_W = tempWidth;
		Game.BALOON_TEXT_X = tempX;
		Game.TIP_TEXT_Y = tempY;

		Game.playSound(SOUND_advice);
		Game.tipTimer = 175;
		destroy();
	}

	private void tip_camera_init() {
		tip_init();	// наследуемся
		data = new int[2];
		data[0] = 202;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 7:
					data[1] = initParams[i++]; // номер маршрута
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_camera_activate() {
		dragon_deactivate();
		GameObject cam = Engine.createObject();
		cam.INIT(340);
		cam.x = Location.x;
		cam.y = Location.y;
		int routeNum = data[1]; // номер маршрута из Location
		cam.data[0] = 0;
		cam.data[1] = x + Location.routes[routeNum][0][0] - (Game.viewW >> 1);
		cam.data[2] = y + Location.routes[routeNum][0][1] - (Game.viewH >> 1);
		cam.data[3] = Location.x;
		cam.data[4] = Location.y;
		cam.data[5] = id;
		cam.data[7] = 1;
		cam.setFocus();
		Location.linkType = 3;
		Location.smoothScroll = false;
		Location.recalcMapCoords();
	}

	private void tip_bonus_init() {
		tip_init();	// наследуемся
		data = new int[4];
		data[0] = 203;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 8:
					data[3] = 91; // gold
					i++;
					break;
				case 30:
					data[3] = 94;
					i++;
					break;
				case 31:
					data[3] = 95;
					i++;
					break;
				case 29:
					data[2] = initParams[i++]; // текст подсказки
					break;
				case 9:
					data[3] = 92; // crystal
					i++;
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_bonus_activate() {
		if (state != 0) {
			return;
		}

		if (Game.typeJst == 1
				&& (data[2] == 1 || data[2] == 4 || data[2] == 5
						|| data[2] == 9 || data[2] == 18 || data[2] == 19 || data[2] == 21)) {
			Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W,
					Game.viewH, StringManager
							.getProperty("TIP" + data[2] + "_ZONA"),
					1, Game.fontDialog, Game.fontDialog);
		} else if (!ScreenCanvas.disabledMT
				&& (Game.typeJst == 3 && (data[2] == 1 || data[2] == 4
						|| data[2] == 5 || data[2] == 9 || data[2] == 10
						|| data[2] == 16 || data[2] == 21))) {
			Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W,
					Game.viewH, StringManager.getProperty("TIP" + data[2]
							+ "_JST2"), 1, Game.fontDialog,
					Game.fontDialog);
		} else {
			Game.dialog.set(Game.BALOON_TEXT_X, Game.TIP_TEXT_Y, Game.BALOON_TEXT_W,
					Game.viewH, StringManager.getProperty("TIP" + data[2]),
					1, Game.fontDialog, Game.fontDialog);
		}

		Game.playSound(SOUND_advice);
		data[1] = 175;
		Game.tipTimer = 175;

		GameObject[] bonuses = Engine.getObjects(200);
		for (int i = 0; i < bonuses.length; i++) {
			GameObject bonus = bonuses[i];
			if (bonus == this) {
				continue;
			}
			int[] d = bonus.data;

			if (d[0] != 203 || d[3] != data[3]) {
				continue;
			}
			bonus.destroy();
		}

		state = 1; // мигает в ожидании бонуса
	}

	private void tip_bonus_process() {
		if (state == 1) { // ожидание бонуса
			Collider.prepare(this, x + visX0, y + visY0, visX1 - visX0,
					visY1 - visY0);
			GameObject bns;
			// ищем ожидаемый бонус в зоне подсказки
			do {
				bns = Collider.getNextObject();
			} while (bns != null && (bns.type != T_BONUS || bns.data[2] != data[3]));
			if (bns == null) {
				destroy();
				Game.tipTimer = 0;
				return;
			}
			--data[1];
			if (data[1] == 0) {
				destroy();
			}
		}
	}

	private void tip_bonus_draw(Graphics g, int ofsX, int ofsY) {
		if (state == 1) { // ожидание бонуса
			if ((Game.ticks >> 3) % 2 == 0) {
				Animation.drawFrame(g, ofsX + visX0, ofsY
						+ ((visY0 + visY1) >> 1), 3, 0, 0);
				Animation.drawFrame(g, ofsX + visX1, ofsY
						+ ((visY0 + visY1) >> 1), 2, 0, 0);
				Animation.drawFrame(g, ofsX + ((visX0 + visX1) >> 1), ofsY
						+ visY0, 1, 0, 0);
				Animation.drawFrame(g, ofsX + ((visX0 + visX1) >> 1), ofsY
						+ visY1, 4, 0, 0);
			}
		}
	}

	private void tip_key_init() {
		tip_init();	// наследуемся
		data = new int[3];
		data[0] = 204;
		data[1] = -1;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 34:
					data[2] = initParams[i++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}
	}

	private void tip_key_activate() {
		if (data[1] == -1) {
			data[1] = 175;
			Game.showMarkedKeys = true;
		}
	}

	private void tip_key_process() {
		if (data[1] > 0) {
			--data[1];
			int key = data[2];
			if (((Game.ticks / 10) % 2) != 0) {
				Game.markedKeys[key] = true;
			} else {
				Game.markedKeys[key] = false;
			}
			if (data[1] == 0) {
				Game.markedKeys[key] = false;
				Game.showMarkedKeys = false;
				destroy();
			}
		}
	}


	private void water_init() {
		decoration_init(); // наследуем
		palette = 3;
	}
	
	private void minigame0_init() {
		GameObject delta = Engine.findObjectByType(0);
		int[] p = delta.data;
		p[34] = 2;
		p[33] = 2;
		Location.x = Location.mapOriginX + ((Location.maxMapX
				- Location.mapOriginX - Game.viewW) >> 1); // центруем по X
		Location.y = Location.maxMapY - Game.viewH;
		Location.linkType = 2;
		Location.recalcMapCoords();
		short pathNum = 0;
		int gold = 0, crystal = 0;
		if (initParams != null) {
			for (int i = 0; i < initParams.length;) {
				switch (initParams[i++]) {
				case 0:
				case 7:
					pathNum = initParams[i++]; // номер маршрута из Location
					break;
				case 8: // число золотых
					gold = initParams[i++];
					break;
				case 9: // число кристалов
					crystal = initParams[i++];
					break;
				default:
					out("UNKNOWN INITPARAM: objType=" + type + " param="
							+ initParams[i - 1]);
					break;
				}
			}
			initParams = null;
		}

		// распределяем монетки и кристаллы по маршруту и объектам
		GameObject[] pers = Engine.getObjects(20);
		GameObject[] decrs = Engine.getObjects(80);

		int[] poses = new int[pers.length + decrs.length
				+ Location.routes[pathNum].length];
		int pp = 0;
		for (int i = 0; i < pers.length; i++) {
			poses[pp++] = 1000 + i;
		}
		for (int i = 0; i < decrs.length; i++) {
			poses[pp++] = 2000 + i;
		}
		for (int i = 0; i < Location.routes[pathNum].length; i++) {
			poses[pp++] = i;
		}

		// перетасовываем полученную последовательность
		for (int i = 0; i < pp; i++) {
			int r1 = pp - 1;
			r1 = Utils.getRandomInt(0, r1);
			int r2 = pp - 1;
			r2 = Utils.getRandomInt(0, r2);
			int temp = poses[r1];
			poses[r1] = poses[r2];
			poses[r2] = temp;
		}
		int k = 0;
		while ((gold + crystal) > 0) {
			int pnum = poses[k]; // указатель на объект или точку маршрута
			if (pnum < 1000) { // точка маршрута
				GameObject o = Engine.createObject();
				if (gold > 0) {
					o.INIT(91);
					--gold;
				} else {
					o.INIT(92);
					--crystal;
				}
				o.setXY(x + Location.routes[pathNum][poses[k]][0], y
						+ Location.routes[pathNum][poses[k]][1]);
			} else if (pnum < 2000) {
				pnum %= 1000; // индекс объекта типа 20
				if (gold > 0) {
					p = pers[pnum].data;
					p[3] = 1;
					--gold;
					++Game.levelTotalGold;
				} else {
					p = pers[pnum].data;
					p[3] = 2;
					--crystal;
					++Game.levelTotalCrystal;
				}
			} else {
				pnum %= 1000; // индекс объекта типа 80
				if (gold > 0) {
					p = decrs[pnum].data;
					p[2] = 1;
					--gold;
					++Game.levelTotalGold;
				} else {
					p = decrs[pnum].data;
					p[2] = 2;
					--crystal;
					++Game.levelTotalCrystal;
				}
			}
			++k;
		}
	}

	private void minigame1_dragon_init() {
		data = new int[1];
		data[0] = 1;
		palette = Game.dragonPal;
		Game.goldPerPerk = 10; // число монет на перк (минигра)
		Location.x = Location.mapOriginX
				+ ((Location.maxMapX - Location.mapOriginX - Game.viewW) >> 1); // центруем по X
		Location.y = Location.maxMapY - Game.viewH;
		Location.linkType = 2;
		Location.recalcMapCoords();
		Game.useScrKeys = false;

		Game.dragonObj = this; // link dragon object
		Profile.active.dragonType = 1;
		Game.dragonMaxLives = 30;
		lives = 30;
		state = 0;
	}

	private void minigame1_dragon_draw(Graphics g, int ofsX, int ofsY) {
		Animation.dragonManualDraw(g, ofsX, ofsY, anim, palette);
	}

	private void minigame1_dragon_process() {
		if (state == 0) {
			if (Game.levelFlag == 0) {
				if (Kbd.stylus == 1 && Kbd.stylusPressedFlag) {
					if (Kbd.stylusInRect(0, 0, Game.viewW / 3, Game.viewH)) {
						Kbd.left = true;
					} else if (Kbd.stylusInRect(Game.viewW / 3, 0,
							Game.viewW / 3, Game.viewH)) {
						Kbd.fire = true;
					} else if (Kbd.stylusInRect(2 * Game.viewW / 3, 0,
							Game.viewW / 3, Game.viewH)) {
						Kbd.right = true;
					}
					Kbd.stylusPressedFlag = false;
				}
				if (!(Kbd.left || (Kbd.anyKey && Kbd.keyCode == 49))) {
					if (Kbd.right
							|| (Kbd.anyKey && Kbd.keyCode == 51)) {
						Kbd.releaseKeys();
						data[0] = 2;
						setAnim(5139);
						GameObject box = Engine.findObjectByType(242);
						setX(box.getBoxX() + (box.getBoxW() >> 1));
					} else if (Kbd.fire || Kbd.up
							|| (Kbd.anyKey && Kbd.keyCode == 50)) {
						Kbd.releaseKeys();
						data[0] = 1; // середина
						setAnim(5139);
						GameObject fire = Engine.findObjectByType(241);
						setX(fire.getBoxX() + (fire.getBoxW() >> 1));
					}
				} else {
					Kbd.releaseKeys();
					data[0] = 0;
					setAnim(5138);
					GameObject fire = Engine.findObjectByType(240);
					setX(fire.getBoxX() + (fire.getBoxW() >> 1));
				}

				// проверяем столкновения с монетками и камнем
				Collider.prepare(this, getBoxX(), getBoxY() - 5, getBoxW(),
						getBoxH());
				GameObject o;
				while ((o = Collider.getNextObject()) != null) {
					if (o.ignored) {
						continue;
					}
					if (o.type == T_FALLABLE_MINIGAME_BONUS) {
						if (o.anim.id == 13) {
							Game.levelGold += 10;
							--Game.levelTotalGold;
							Game.levelTotalGold += 10;
							o.state = 1;
							Game.playSound(SOUND_bonus_pickup);
							o.setAnim(17);
							o.anim.playOnce = true;
							o.setCollidable(false);
							if (!Game.anim.play) {
								Game.anim.play = true;
								Game.anim.currentFrame = 0;
							}
							continue;
						}
						if (o.anim.id == Settings.A_STONE) { // камень
							state = 1;
							setAnim(anim.id == 5139 ? 5124 : 5123);
							anim.playOnce = true;
							o.state = 1;
							o.setAnim(Settings.A_FIREBALL_BREAK);
							o.anim.playOnce = true;
							o.setCollidable(false);
							break;
						}
						continue;
					}
				}
				return;
			}
		}
		if (!anim.play) {
			if (Game.levelFlag != -1) {
				Game.setGameOver(40);
			}
		}
	}

	private void minigame1_generator_init() {
		setCollidable(false);
		data = new int[4];
		// счетчик, опорное, переменное, частота
		data[0] = Utils.getRandomInt(0, 75);
		data[1] = 75;
		data[2] = 25;
		data[3] = 50;
		y = Location.y - (Game.viewH / 10); // 10%
	}

	private void minigame1_generator_process() {
		// суживаем интервал
		if ((Game.ticks % 25) == 0) {
			if (data[2] > 5) {
				--data[2];
			}
			if (data[1] > 5) {
				--data[1];
			}
		}
		--data[0];
		if (data[0] <= 0) {
			GameObject c = Engine.createObject();
			// 0 - камень, 2 - монета
			int mode = (Utils.getRandomInt(1, 100) <= data[3] ?
					0 : 2);

			if (mode == 0) {
				c.setBox(16);
				c.setVisBox(17);
				c.setAnim(Settings.A_STONE);
				c.anim.play = false;
			} else {
				c.setBox(8);
				c.setVisBox(7);
				c.setAnim(13);
				Game.levelTotalGold++;
			}
			c.setXY(getBoxX() + (getBoxW() >> 1), y);
			c.INIT(250);
			c.state = 0;
			data[0] = Utils.getRandomInt(data[2], data[1]);
		}
	}

	private void fallable_bonus_init() {
		data = new int[1];
		data[0] = 0;
	}

	private void fallable_bonus_process() {
		if (state == 0) {
			setY(y + data[0]);
			// ускоряем
			if (data[0] < Settings.MAX_G_SPEED) {
				data[0] += Settings.G_STEP;
			} else {
				data[0] = Settings.MAX_G_SPEED;
			}
			// проверяем столкновения
			Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
			GameObject mg;
			while ((mg = Collider.getNextObject()) != null) {
				if (mg.ignored) {
					continue;
				}
				if (mg.type == T_BLOCK) {
					destroy();
					return;
				}
				continue;
			}
		} else {
			if (!(anim.play && onTheScreen)) {
				destroy();
			}
		}
	}

	private void fallable_bonus_draw(Graphics g, int ofsX, int ofsY) {
		anim.draw(g, ofsX, ofsY, palette);
		if (anim.id == 17) {
			Game.fontIndicator.drawString(g, "+10", ofsX, ofsY - anim.currentFrame * Settings.GOLD_COEFF_STEP, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	private void ground_basement_init() {
		type = 300;
		palette = 1;
	}

	private void minigame2_generator_init() {
		minigame1_generator_init();
		data[0] = Utils.getRandomInt(0, 40);

		GameObject o = Engine.findObjectByType(0);
		Game.dragonMaxLives = 1;
		o.lives = 1;
		o.data[34] = 2;
		o.data[33] = 2;

		int border = (Location.maxMapX - Location.mapOriginX - Game.viewW) >> 1;
		Location.x = Location.mapOriginX + border;
		Location.y = Location.maxMapY - Game.viewH;
		Location.linkType = 2;
		Location.recalcMapCoords();

		y = Location.y - Game.viewH / 10;
	}

	private void minigame2_generator_process() {
		data[0]--;
		if (data[0] <= 0) {
			int border = (Location.maxMapX - Location.mapOriginX) >> 3;
			x = Utils.getRandomInt(Location.mapOriginX + border, Location.maxMapX - border);
			GameObject stone = Engine.createObject();

			// 1 means the falling object carries no gold
			int noGold = 0;
			if (Utils.getRandomInt(1, 100) <= 20) {
				noGold = 1;
			}

			if (Utils.getRandomInt(1, 100) <= 50) {
				stone.setBox(16);
				stone.setVisBox(17);
				stone.setAnim(Settings.A_STONE);
				stone.INIT(20);
				if (noGold == 0) {
					stone.data[3] = 1;
					Game.levelTotalGold++;
				}
			} else {
				stone.setBox(18);
				stone.setVisBox(19);
				stone.setAnim(21);
				stone.INIT(80);
				if (noGold == 0) {
					stone.data[2] = 1;
					Game.levelTotalGold++;
				}
			}
			stone.setXY(x, y);
			Engine.moveLastAfterThis(this);
			data[0] = Utils.getRandomInt(0, 40);
		}
	}

	private void platform_init() {
		data = new int[9];
		this.type = 300;
		data[0] = 303;
		data[1] = -1;
		data[6] = x;
		data[7] = y;
		data[3] = x;
		data[4] = Settings.PLATFORM_STEP;
		data[8] = 1;
		if (initParams != null) {
			int i = 0;
			while (i < initParams.length) {
				int param_index = i++;
				switch (initParams[param_index]) {
					case 0:
					case 7:
						data[1] = initParams[i++];
						break;
					case 4:
						data[5] = 1;
						break;
					case 6:
						data[4] = initParams[i++];
						break;
					default:
						out("UNKNOWN INITPARAM: objType=" + this.type + " param=" + initParams[param_index]);
						break;
				}
			}
			initParams = null;
		}
	}

	private void platform_process() {
		if (data[1] == -1) {
			return;
		}

		if (Game.ticks % data[8] != 0) {
			return;
		}

		int relative_route_x = data[6] + Location.routes[data[1]][data[2]][0];
		int relative_route_y = data[7] + Location.routes[data[1]][data[2]][1];
		data[3] = x;
		int[] pnt = MyUtils.getBresLinePoint(x, y, relative_route_x, relative_route_y, data[4]);
		if (pnt == null) {
			this.x = relative_route_x;
			this.y = relative_route_y;
			data[2]++;
			if (data[2] == Location.routes[data[1]].length) {
				if (data[5] != 0) {
					destroy();
					return;
				}
				data[2] = 0;
			}
		} else {
			this.x = pnt[0];
			this.y = pnt[1];
		}

		setXY(x, y);
		// carry objects standing on the platform along with it
		Collider.prepare(this, getBoxX(), getBoxY() - 4, getBoxW(), getBoxH());
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (!obj.ignored) {
				if (Collider.side == 1) {
					obj.setX(obj.x + (x - data[3]));
				}
			}
		}
	}

	private void pool_init() {
		decoration_init();
		palette = 3;
		data = new int[2];
	}

	private void pool_process() {
		if (data[1] > 0) {
			data[1]--;
		}
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (!obj.ignored) {
				if (obj.type == T_DRAGON && data[1] == 0
						&& (obj.state == 9 || obj.state == 4
								|| obj.anim.id == 5127
								|| obj.anim.id == 5128
								|| obj.anim.id == 6151
								|| obj.anim.id == 6152
								|| obj.anim.id == 7179
								|| obj.anim.id == 7180)) {
					GameObject splash_obj = Engine.createObject();
					splash_obj.INIT(33);
					splash_obj.y = obj.y;
					if (obj.getBoxX() < getBoxX()) {
						splash_obj.x = getBoxX() + (obj.getBoxRight() - getBoxX() >> 1);
					} else if (obj.getBoxRight() > getBoxRight()) {
						splash_obj.x = obj.getBoxX() + (getBoxRight() - obj.getBoxX() >> 1);
					} else {
						splash_obj.x = obj.getBoxX() + (obj.getBoxW() >> 1);
					}
					data[1] = 15;
				} else {
					// one splash per contact; the flag is cleared once the pool is free again
					if (data[0] != 1) {
						GameObject splash_obj = Engine.createObject();
						splash_obj.INIT(33);
						splash_obj.y = getBoxY();
						if (obj.getBoxX() < getBoxX()) {
							splash_obj.x = getBoxX() + (obj.getBoxRight() - getBoxX() >> 1);
						} else if (obj.getBoxRight() > getBoxRight()) {
							splash_obj.x = obj.getBoxX() + (getBoxRight() - obj.getBoxX() >> 1);
						} else {
							splash_obj.x = obj.getBoxX() + (obj.getBoxW() >> 1);
						}
						data[0] = 1;
					}
					return;
				}
			}
		}
		data[0] = 0;
	}

	private void splash_init() {
		setCollidable(false);
		setBox(22);
		setVisBox(22);
		setAnim(16418);
		anim.playOnce = true;
		palette = 3;
	}

	private void splash_process() {
		if (!anim.play || !onTheScreen) {
			destroy();
		}
	}

	private void baloon_init() {
		data = new int[5];
		type = 300;
		data[0] = 302;
		data[4] = Utils.getRandomInt(1, Settings.BALOON_MAX_DY - 1);
		data[2] = data[3] = y;
	}

	private void baloon_process() {
		Collider.prepare(this, getBoxX(), getBoxY() - 1, getBoxW(), getBoxH());
		boolean dragon_above = false;
		boolean something_above = false;
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (!obj.ignored) {
				if (obj.type == T_DRAGON && Collider.side == 1) {
					dragon_above = true;
				} else {
					something_above = true;
				}
			}
		}
		if (Game.ticks % Settings.BALOON_MOVE_DELAY == 0) {
			if (dragon_above) {
				if (!something_above) {
					data[3]++;
					setY(data[3] - data[4]);
				}
			} else {
				if (data[3] > data[2]) {
					data[3]--;
				} else {
					if (data[1] == 0) {
						data[4]++;
						if (data[4] == Settings.BALOON_MAX_DY) {
							data[1] = 1;
						}
					} else {
						data[4]--;
						if (data[4] == 0) {
							data[1] = 0;
						}
					}
				}
				setY(data[3] - data[4]);
			}
		}
	}

	private void boss_ghost_init() {
		ignored = true;
		int targetNum = 0;
		if (initParams != null) {
			int i = 0;
			while (i < initParams.length) {
				int param_index = i++;
				switch (initParams[param_index]) {
					case 7:
						targetNum = initParams[i++];
						break;
					case 26:
						int count = initParams[i++];
						data = new int[count + 19];
						for (int index = 0; index < count; index++) {
							data[19 + index] = initParams[i++];
						}
						data[17] = 19;
						break;
					case 1:
						data[18] = initParams[i++];
						break;
					default:
						out("UNKNOWN INITPARAM: objType=" + this.type + " param=" + initParams[param_index]);
						break;
				}
			}
			initParams = null;
		}

		data[9] = targetNum;
		data[13] = x;
		data[14] = y;
		data[2] = -2;
		lives = 250;
		data[3] = 250;
		Game.levelTotalEnemies++;
		Game.bossObj = this;
		palette = 4;
		boss_ghost_interpret();
	}

	private void boss_ghost_process() {
		if (!Game.menuButtonAvailable) {
			return;
		}
		boss_ghost_collision();
		if (data[12] > 0) {
			data[12]--;
		}
		if (state != 4 && !boss_check_condition()) {
			data[17] = (data[4] = data[7]) + 19;
			data[5] = -1;
			boss_ghost_interpret();
			alwaysDraw = false;
		}

		switch (state) {
			case 0:
				boss_ghost_fly();
				break;
			case 1:
				boss_ghost_wait();
				break;
			case 2:
				boss_ghost_damage();
				break;
			case 3:
				boss_ghost_call();
				break;
			case 4:
				boss_ghost_die();
				break;
			case 5:
				boss_ghost_hit();
				break;
			case 6:
				boss_ghost_throw();
				break;
		}
	}

	private void boss_ghost_interpret() {
		// runs the script stored in data until an action that starts a new state
		int ip = data[17];
		boolean quit = false;
		while (!quit) {
			int action = data[ip++];
			quit = true;
			switch (action) {
				case 30000:
				case 30002:
					data[10] = data[ip++];
					state = 0;
					break;
				case 30001:
					data[11] = data[ip++];
					setAnim((data[2] == -2) ? 8216 : 8217);
					state = 1;
					break;
				case 30003:
					setAnim((data[2] == -2) ? 8211 : 8212);
					alwaysDraw = true;
					anim.playOnce = true;
					anim.currentFrame = 0;
					anim.play = true;
					state = 5;
					break;
				case 30004:
					setAnim((data[2] == -2) ? 8218 : 8219);
					alwaysDraw = true;
					anim.playOnce = true;
					anim.currentFrame = 0;
					anim.play = true;
					state = 6;
					break;
				case 30007:
					data[8] = data[ip++];
					setAnim(8203);
					anim.playOnce = true;
					anim.currentFrame = 0;
					anim.play = true;
					state = 3;
					break;
				case 30014:
					data[16] = data[ip++];
					if (data[16] == 1) {
						setCollidable(false);
						palette = 6;
					} else {
						setCollidable(true);
					}
					quit = false;
					break;
				case 30015:
					data[2] = -2;
					quit = false;
					break;
				case 30016:
					data[2] = 2;
					quit = false;
					break;
				case 30018:
					ip = data[4] + 19;
					quit = false;
					break;
				case 30019:
				case 30020:
				case 30021:
					data[5] = action;
					data[6] = data[ip++];
					data[7] = data[ip++];
					data[4] += 3;
					quit = false;
					break;
				case 30022:
					data[4] = data[ip];
					ip = data[4] + 19;
					quit = false;
					break;
				default:
					break;
			}
		}
		data[17] = ip;
	}

	private void boss_ghost_fly() {
		int objective_x = data[13] + Location.routes[data[9]][data[10]][0];
		int objective_y = data[14] + Location.routes[data[9]][data[10]][1];
		if (x < objective_x) {
			data[2] = 2;
			setAnim(8214);
		} else {
			data[2] = -2;
			setAnim(8213);
		}
		int[] bres_pt = MyUtils.getBresLinePoint(x, y, objective_x, objective_y, Settings.BOSS_GHOST_STEP);
		if (bres_pt == null) {
			this.x = objective_x;
			y = objective_y;
			setXY(objective_x, objective_y);
			boss_ghost_interpret();
		} else {
			x = bres_pt[0];
			y = bres_pt[1];
			setXY(x, y);
		}
	}

	private void boss_ghost_wait() {
		data[11]--;
		if (data[11] == 0) {
			boss_ghost_interpret();
		}
	}

	private void boss_ghost_hit() {
		int rec_id = anim.getCollisionRectId();
		if (rec_id != 4095) {
			int[] rects = Engine.getRect(rec_id);
			Collider.prepare(this, x + rects[0], y + rects[1], rects[2], rects[3]);
			GameObject obj;
			while ((obj = Collider.getNextObject()) != null) {
				if (obj.type == T_DRAGON) {
					obj.DAMAGE(0, 50);
					break;
				}
			}
		}
		if (!anim.play) {
			alwaysDraw = false;
			boss_ghost_interpret();
		}
	}

	private void boss_ghost_damage(int damageType, int value) {
		if (data[16] == 1 || damageType == 6) {
			return;
		}
		lives -= value;
		if (lives <= 0) {
			if (damageType != 5) {
				Game.onlyFireKill = false;
			}
			lives = 0;
			state = 4;
			Game.playSound(SOUND_ghost_dead);
			setAnim((data[2] == -2) ? 8206 : 8207);
			anim.playOnce = true;
			registerKill(type);
			Game.bossObj = null;
		} else {
			Game.playSound(SOUND_ghost_hit);
			setAnim(8204);
			alwaysDraw = true;
			anim.playOnce = true;
			setCollidable(false);
			data[15] = state;
			state = 2;
		}
		palette = 4;
	}

	private void boss_ghost_damage() {
		if (!anim.play) {
			if (anim.id == 8204) {
				setAnim(8205);
				anim.playOnce = true;
				int back_x = x;
				int back_y = y;
				int[] rect = Engine.getRect(data[18]);
				x = Utils.getRandomInt(data[13] + rect[0], data[13] + rect[0] + rect[2]);
				y = Utils.getRandomInt(data[14] + rect[1], data[14] + rect[1] + rect[3]);
				Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
				GameObject obj;
				while ((obj = Collider.getNextObject()) != null) {
					if (!obj.ignored) {
						if (obj.type != T_BASEMENT) {
							x = back_x;
							y = back_y;
						}
					}
				}
				setXY(x, y);
				return;
			}
			setCollidable(true);
			alwaysDraw = false;
			state = data[15];
		}
	}

	private void boss_ghost_call() {
		if (!anim.play || !onTheScreen) {
			for (int i = 0; i < 3; i++) {
				int[] rect = Engine.getRect(data[8]);
				int rand_x = Utils.getRandomInt(rect[0], rect[0] + rect[2]) + data[13];
				int rand_y = Utils.getRandomInt(rect[1], rect[1] + rect[3]) + data[14];
				GameObject insect = Engine.createObject();
				insect.setAnim(8213);
				insect.setXY(rand_x, rand_y);
				insect.INIT(120);
				insect.setBox(25);
				insect.setVisBox(26);
				insect.data[6] = 77;
			}
			boss_ghost_interpret();
		}
	}

	private void boss_ghost_die() {
		if (!anim.play || !onTheScreen) {
			destroy();
		}
	}

	private void boss_ghost_throw() {
		int rec_id = anim.getCollisionRectId();
		if (rec_id != 4095) {
			int[] rect = Engine.getRect(rec_id);
			GameObject wiz = Engine.createObject();
			wiz.x = x + rect[0];
			wiz.y = y + rect[1];
			wiz.setBox(1);
			wiz.setVisBox(0);
			wiz.INIT(150);
			if (data[2] == -2) {
				wiz.setAnim(8221);
				wiz.data[0] = -100;
			} else {
				wiz.setAnim(8222);
				wiz.data[0] = 100;
			}
			wiz.palette = 5;
			wiz.data[1] = 0;
			wiz.data[3] = 8220;
			wiz.data[4] = Settings.GHOST_WIZ_HEAD_STEP;
			wiz.data[5] = 3;
			wiz.data[6] = 20;
			wiz.data[2] = 125;
			wiz.lives = 1;
			Game.playSound(SOUND_headthrow);
		}
		if (!anim.play) {
			alwaysDraw = false;
			boss_ghost_interpret();
		}
	}

	private void boss_ghost_collision() {
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (!obj.ignored) {
				if (obj.type == T_DRAGON) {
					if (data[16] == 1) {
						obj.DAMAGE(0, 30);
					}
				} else {
					if (obj.type != T_BASEMENT) {
						if (obj.movable) {
							if (Collider.side == -2 || Collider.side == 2) {
								Collider.push(this, obj, Collider.side, Collider.depth, false);
							}
						} else {
							Collider.back(this, obj, Collider.side, Collider.depth);
						}
					}
				}
			}
		}
	}

	private void boss_ghost_draw(Graphics g, int my_x, int my_y) {
		if (state == 2 || state == 4) {
			palette = 4;
		} else {
			if (data[16] != 0) {
				palette = 6;
			} else {
				// cycle the palette every third tick
				if (Game.ticks % 3 == 0) {
					if (palette == 6) {
						palette = 4;
					} else if (palette == 4) {
						palette = 5;
					} else if (palette == 5) {
						palette = 6;
					}
				}
			}
		}
		anim.draw(g, my_x, my_y, palette);
	}

	private void decor_periodic_init() {
		decoration_init();
		data = new int[2];
		data[0] = Utils.getRandomInt(50, 125);
		anim.show = false;
		anim.play = false;
		anim.playOnce = true;
	}

	private void decor_periodic_process() {
		if (!anim.show) {
			data[0]--;
			if (data[0] < 0) {
				anim.currentFrame = 0;
				anim.show = true;
				anim.play = true;
				data[0] = Utils.getRandomInt(50, 125);
			}
		} else {
			if (!anim.play) {
				anim.show = false;
			}
		}
	}

	private void death_init() {
		setCollidable(false);
	}

	private void death_process() {
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (obj.type == T_DRACULA && obj.state == 1 && Collider.side == 1) {
				Collider.push(this, obj, Collider.side, Collider.depth, true);
				if (obj.data[22] == -1) {
					obj.dracula_interpret();
				} else {
					obj.state = 16;
				}
				return;
			}
			if (obj.type == T_BOSS_BAT && obj.state == 2 && Collider.side == 1) {
				Collider.push(this, obj, Collider.side, Collider.depth, true);
				obj.boss_bat_interpret();
				return;
			}
			obj.DAMAGE(7, 127);
			if (obj.type == T_BONUS) {
				if (obj.data[2] == 91) {
					Game.levelTotalGold--;
				} else {
					Game.levelTotalCrystal--;
				}
				obj.destroy();
			}
			if (obj.type == T_DRAGON && (obj.state == 2 || obj.state == 10)) {
				obj.setAnim(obj.data[26]);
				obj.setCollidable(false);
				Game.stopMusic(Game.lastMusic);
				Game.playSound(SOUND_drako_dead);
				obj.state = 11;
				Game.setGameOver(90);
				Engine.focusedObj = null;
			}
		}
	}

	private void ghost_banshee_init() {
		data = new int[1];
		ignored = true;
		palette = 6;
	}

	private void ghost_banshee_process() {
		if (state == 1) {
			enemy_die();
		} else {
			if (data[0] <= 0) {
				Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
				GameObject obj;
				while ((obj = Collider.getNextObject()) != null) {
					if (obj.type == T_DRAGON) {
						obj.DAMAGE(0, 30);
						data[0] = 30;
						break;
					}
				}
			} else {
				data[0]--;
			}
		}
	}

	private void stone_big_init() {
		stone_init();
		lives = 15;
	}
	
	/*
	 * Методы, специфические для определенных типов объектов.
	 */	
    private void camera_init()
    {
    	setCollidable(false);		
    	data = new int[8];
    
    	data[0] = -1;		
    	alwaysDraw = true;
    	Game.menuButtonAvailable = false;
    }    
    
    private void camera_process()
    {
    	if(Game.dragonObj.lives == 0)
    	{
    		Game.setGameOver(0);
    		destroy();
    		
    		return;
    	}
    	
    	switch(state)
    	{
    		case 0: camera_goto(); break;
    		case 1: camera_wait(); break;
    		case 2: camera_go_back(); break;
    	}
	}
    
    private void camera_goto()
    {  	
    	if(Kbd.softRight || Game.stylusPressedIn(1))
		{
    		Kbd.releaseKeys();
    		
    		switchable_blocks_on(data[5]);
    		camera_off();
    		isLevelRolik = false;
			
			return;
		}
    	
    	int xEnd = data[1];
    	int yEnd = data[2];
    	
    	int[] next = MyUtils.getBresLinePoint(x, y, xEnd, yEnd, Settings.CAMERA_STEP);
    	
    	int blocks = 25;
    	
    	if(next == null) // конец пути.
    	{
    		x = xEnd;
    		y = yEnd;
    		
    		if(data[7] == 0) blocks = switchable_blocks_on(data[5]);
    		
    		data[6] = 25 + blocks;
    		
    		state = 1; // ожидание.
    	}
    	else
    	{    	
    		x = next[0];
    		y = next[1];
    	}    	
    }
    
    private void camera_wait()
    {
    	if(Kbd.softRight || Game.stylusPressedIn(1))
		{
    		Kbd.releaseKeys();
    		
    		camera_off();
    		isLevelRolik = false;
			
			return;
		}
    	
    	data[6]--;
    	
    	if(data[6] == 0)
    	{
    		if(data[0] < 0)
    		{
    			state = 2; // Возврат к дракону.
    		}
    		else
    		{
    			GameObject obj = Engine.findObject(data[5]);
    			int routeN = obj.data[1];
    			data[0]++;
    			
    			if(data[0] == Location.routes[routeN].length)
    				state = 2; // Возврат к дракону.
    			else
    			{
    				data[1] = obj.x + Location.routes[routeN][data[0]][0] - (Game.viewW >> 1);
    				data[2] = obj.y + Location.routes[routeN][data[0]][1] - (Game.viewH >> 1);
    				state = 0; // ГОТО.
    			}
    		}
    	}
    }
    
    private void camera_go_back()
    {
    	if(Kbd.softRight || Game.stylusPressedIn(1))
		{
    		Kbd.releaseKeys();
    		camera_off();
    		isLevelRolik = false;
			
			return;
		}
    	
    	int xEnd = data[3];
    	int yEnd = data[4];
    	
    	int[] next = MyUtils.getBresLinePoint(x, y, xEnd, yEnd, Settings.CAMERA_STEP);
    	
    	if(next == null) // конец пути.
    	{
    		x = xEnd;
    		y = yEnd;
    		
    		camera_off();
    	}
    	else
    	{    	
    		x = next[0];
    		y = next[1];
    	}
    	
    }
    
    private static int switchable_blocks_on(int obj_id)
    {
    	GameObject obj = Engine.findObject(obj_id);
    	
    	int[] rect = Engine.getRect(obj.data[1]);
    	Collider.prepare(obj, obj.x + rect[0], obj.y + rect[1], rect[2], rect[3]);
    	
    	GameObject obj2 = null;
    	
    	int delay = 0;
    	
    	while((obj2 = Collider.getNextObject()) != null)
    	{
    		if(obj2.type == T_HIDDEN_BLOCK) obj2.hidden_block_on(delay);
    		else if(obj2.type == T_BARS) obj2.bars_on();
    		else continue;
			
			delay += 5;
    	}
    	
    	return delay;
    }
    
    private void camera_off()
    {    
    	isLevelRolik = false;
    	
		Game.dragonObj.setCollidable(true);
		Game.dragonObj.state = 0;
		Game.dragonObj.setFocus();
		Game.dragonObj.anim.play = true;
		Location.linkType = 0;
		Location.recalcMapCoords();
		Location.smoothScroll = true;
		
		if(data[7] == 1) 
		{
			Engine.findObject(data[5]).destroy();
		}
		
		destroy();
		
		Game.menuButtonAvailable = true;
    }
    
    private void camera_draw(Graphics g)
    {
    	isLevelRolik = true;
    	
    	Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
    	
    	if(data[0] >= 0)
    	{
	    	if(state == 1 && (Game.ticks >> 2) % 2 == 0)
	    	{
	    		int xEnd = x + (Game.viewW >> 1) - Location.x;
	        	int yEnd = y + (Game.viewH >> 1) - Location.y;
	        	
	    		Animation.drawFrame(g, xEnd - Game.SOFT_H, yEnd, 3, 0, 0);
	    		Animation.drawFrame(g, xEnd + Game.SOFT_H, yEnd, 2, 0, 0);
	    		Animation.drawFrame(g, xEnd, yEnd + Game.SOFT_H, 4, 0, 0);
	    		Animation.drawFrame(g, xEnd, yEnd - Game.SOFT_H, 1, 0, 0);
	    	}
    	}
    }
    
    private void boss_bat_init()
    {
    	int spawnPoint = 0;
    	ignored = true;
    	int pos = 0;
    	
    	if(initParams != null)
		{
			while(pos < initParams.length)
			{
				int command = initParams[pos++];
				
				switch(command)
				{
					case 7:
						spawnPoint = initParams[pos++];
					break;
					
					case 26:
					{
						// сценарий босса копируется в data начиная с 28-й ячейки.
						int count = initParams[pos++];
						data = new int[count + 28];
						
						for(int i = 0; i < count; i++)
						{
							data[i + 28] = initParams[pos++];
						}
						
						data[17] = 28;
					}
					break;
					
					default:
						out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[pos - 1]);
						break;
				}
			}
			
			initParams = null;
		}
    	
    	fallable_init();
    	
		data[2] = -2;
		data[13] = x;
		data[14] = y;
		data[9] = spawnPoint;
		lives = 70;
		data[3] = lives;
		Game.levelTotalEnemies++;
		Game.bossObj = this;
		
		boss_bat_interpret();
    }
    
    private void boss_bat_process()
    {
    	// блокировать ИИ если не активировано.
    	if(Game.menuButtonAvailable == false) return;
    	
    	enemy_collision();
    	
    	if(data[12] > 0) data[12]--;
    	
    	// смена условия.
    	if(state != 9 && boss_check_condition() == false)
    	{
    		data[4] = data[7];
    		data[17] = data[4] + 28;
    		
    		data[5] = -1;
    		boss_bat_interpret();
    		
    		alwaysDraw = false;
    	}
    	
    	switch(state)
		{
			case 0: boss_bat_fly(); break;
			case 1: boss_bat_wait(); break;
			case 2: boss_bat_dive(); break;
			case 5: boss_bat_throw(); break;
			case 6: boss_bat_call(); break;
			case 7: boss_bat_quake(); break;
			case 8: boss_bat_damage(); break;
			case 9: boss_bat_die(); break;
		}
    }
    
    // Выполнение команд сценария босса до первой команды, задающей новое состояние.
    private void boss_bat_interpret()
	{
    	boolean run = true;
    	
    	int pos = data[17];
    	
    	while(run)
    	{
    		int command = data[pos++];
    		run = false;
    		
    		switch(command)
    		{
    			case 30000:
    			case 30002:
    				data[10] = data[pos++];
    				state = 0;
    			break;
    			
    			case 30001:
    				data[11] = data[pos++];
    				setAnim(data[2] == -2 ? 1031 : 1032);
    				state = 1;
    			break;
    			
    			case 30004:
    				setAnim(1034);
    				alwaysDraw = true;
    				anim.playOnce = true;
    				anim.currentFrame = 0;
    				anim.play = true;
    				state = 5;
    			break;
    			
    			case 30005:
    				setAnim(data[2] == -2 ? 1028 : 1029);
    				data[11] = 75;
    				state = 2;
    			break;
    			
    			case 30007:
    				data[8] = data[pos++];
    				setAnim(Settings.A_BOSS_BAT_CALL);
    				data[11] = 25;
    				state = 6;
    			break;
    			
    			case 30011:
    			case 30023:
    				if(onTheScreen && anim.play)
    				{
	    				int n = 6;
	    				
	    				if(command == 30011)
    					{
    						data[27] = 0;
    					}
	    				else
	    				{
	    					data[27] = 1;
	    					n = 9;
	    				}
	    				
	    				for(int i = 0; i < n; i++)
	    				{
	    					data[i + 18] = Utils.getRandomInt(0, Game.viewW - 1) + Location.x;
	    				}
	    				
	    				setAnim(1033);
	    				data[11] = 25;
	    				
	    				for_Rollings_Stone = false;
	    				state = 7;
    				}
    				else run = true;
    			break;
    			
    			case 30014:
    				data[16] = data[pos++];
    				run = true;
    			break;
    			
    			case 30015:
    				data[2] = -2;
    				run = true;
    			break;
    			
    			case 30016:
    				data[2] = 2;
    				run = true;
    			break;
    			
    			case 30018:
    				pos = data[4] + 28;
    				run = true;
    			break;
    			
    			case 30019:
    			case 30020:
    			case 30021:
    				data[5] = command;
    				data[6] = data[pos++];
    				data[7] = data[pos++];
    				data[4] += 3;
    				run = true;
    			break;
    			
    			case 30022:
    				data[4] = data[pos];
    				pos = data[4] + 28;
    				run = true;
    			break;
    		}
    	}    	
    	
    	data[17] = pos;
	}
    
    private void boss_bat_fly()
    {
    	int xEnd = data[13] + Location.routes[data[9]][data[10]][0];
    	int yEnd = data[14] + Location.routes[data[9]][data[10]][1];
    	
    	if(x < xEnd)
    	{
    		data[2] = 2;
    		setAnim(1032);
    	}
    	else
    	{
    		data[2] = -2;
    		setAnim(1031);
    	}
    	
    	int[] next = MyUtils.getBresLinePoint(x, y, xEnd, yEnd, Settings.BOSS_BAT_STEP);
    	
    	if(next == null)
		{
    		x = xEnd;
    		y = yEnd;
    		setXY(xEnd, yEnd);
    		
    		boss_bat_interpret();	    		
		}
    	else
    	{    	
    		x = next[0];
    		y = next[1];
    		setXY(x, y);
    	}
    }
    
    private void boss_bat_wait()
    {
    	data[11]--;
    	
    	if(data[11] <= 0)
    	{
    		boss_bat_interpret();
    	}
    }
    
    private void boss_bat_dive()
    {
    	int[] next = MyUtils.getBresLinePoint(x, y, x, y + 100, Settings.BOSS_BAT_DIVE_STEP);
    	
    	setXY(next[0], next[1]);
    	
    	data[11]--;
    	
    	if(data[11] < 0) 
    	{
    		boss_bat_interpret();
    	}
    	else
    	{
    		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
    		
    		GameObject obj2 = null;
    		
    		while((obj2 = Collider.getNextObject()) != null)
    		{
    			if(obj2.ignored) continue;
    			if(obj2.type == T_DRAGON) obj2.DAMAGE(0, 30);
    			
    			boss_bat_interpret();
    			
    			return;
    		}
    	}
    }
    
    private void boss_bat_throw()
    {
    	int record = anim.getCollisionRectId();
    	
    	if(record != 4095)
    	{    		
    		int[] data = Engine.getRect(record);
    	
    		GameObject obj = Engine.createObject();
    		obj.x = x + data[0];
    		obj.y = y + data[1];
    		obj.setBox(36);
    		obj.setVisBox(37);
    		obj.setAnim(1035);
    		obj.anim.play = false;
    		Game.muteObjectFallSound = true;
    		obj.INIT(21);
    		obj.data[2] = 10;
    		obj.data[3] = 1035;
    		obj.palette = 0;
    		Game.playSound(SOUND_enemy_distant_shot);
    		Game.muteObjectFallSound = false;
    	}
    	
    	if(anim.play == false) 
    	{
    		alwaysDraw = false;
    		boss_bat_interpret();
    	}
    }
    
    private void boss_bat_call()
    {
    	data[11]--;
    	
    	if(data[11] < 0)
    	{
    		for(int i = 0; i < 3; i++)
    		{
			    int[] rect = Engine.getRect(data[8]);
			    
			    int nx = Utils.getRandomInt(rect[0], rect[0] + rect[2]) + data[13];
			    int ny = Utils.getRandomInt(rect[1], rect[1] + rect[3]) + data[14];
			    
			    GameObject obj = Engine.createObject();
			    obj.setAnim(8197);
			    obj.setBox(23);
			    obj.setVisBox(24);
			    obj.setXY(nx, ny);
			    obj.INIT(130);
			    obj.data[6] = 77;
			    obj.state = 4;
    		}
    		
    		boss_bat_interpret();
    	}
    }
    
    private void boss_bat_quake()
    {
    	if(for_Rollings_Stone == false)
    	{
    		Game.playSound(SOUND_rolling_stones);
    		for_Rollings_Stone = true;
    	}
    	
    	if(data[11] <= 12 && Location.quakeTimer == 0)
    	{
    		Location.quakeTimer = 50;
    		SoundManager.vibrate(500);
    	}
    	
    	data[11]--;
    	
    	if(data[11] < 0)
    	{
    		int n = 9;
    		if(data[27] == 0) n -= 3;
    		
    		for(int i = 0; i < n; i++)
    		{
    			GameObject obj = Engine.createObject();
				obj.x = data[i + 18];
				obj.y = Location.y;
				
				if(i < 6)
				{
				    obj.setBox(36);
				    obj.setVisBox(37);
				    obj.setAnim(1035);
				    obj.anim.play = false;
				    obj.INIT(21);
				    obj.data[2] = 10;
				    obj.data[3] = 1035;
				    obj.data[4] = 1;
				    obj.palette = 0;
				}
				else
				{
					obj.INIT(92);
				    obj.setBox(20);
				    obj.setVisBox(21);
				    obj.setAnim(8);
				    obj.state = 0;
				    obj.setCollidable(true);
				    obj.palette = 1;
				    obj.data[5] = 1;
				    obj.data[3] = 200;
				}
    		}
    		
    		boss_bat_interpret();
    	}
    }
    
    private void boss_bat_damage(int objType, int damage)
	{
		switch(objType) 
		{
			case 11:
			{
				if(data[16] == 1) break;
				
				// прервать урон, если ещё не вышло
				if(data[12] > 0) break;
				
				int live = lives;				
				live -= damage;				
				lives = (short)live;
				
				data[12] = 25;
				
				if(lives <= 0) 
				{
					if (objType != 5) Game.onlyFireKill = false;
					
					// страховаться от отрицательного здоровья
					lives = 0;
					Game.playSound(SOUND_netop_dead);
					state = 9;
					setAnim(1026);
					anim.playOnce = true;
					setCollidable(false);
					setFocus();
					
					Location.linkType = 0;
				}
				else 
				{
					if (state == 0 || state == 1)
					{
						setAnim(1025);
						anim.playOnce = true;
						
						data[15] = state;
						
						Game.playSound(SOUND_netop_dead);
						state = 8;
					}
				}
			}
			break;
		}		
	}
    
    private void boss_bat_damage()
    {
    	if(anim.play == false || onTheScreen == false)
			state = data[15];
    }
    
    private void boss_bat_die()
    {
    	if(anim.id == 1026)
    	{
    		if(anim.play == false || onTheScreen == false)
    		{
    			setAnim(1027);
    			anim.playOnce = true;
    			data[11] = 150;
			}
    	}
    	else if(anim.id == 1027)
    	{
    		GameObject obj = fallable_process(false);
    		data[11]--;
    		
    		if(obj != null || data[11] < 0)
    		{
    			setAnim(8210);
    			palette = 9;
    			anim.playOnce = true;
    		}
    	}
    	else
    	{
    		if(anim.play == false || onTheScreen == false)
    		{
    			registerKill(type);
    			Game.bossObj = null;
    			destroy();
    		}
    	}
    }
    
    private void boss_bat_draw(Graphics g, int xx, int yy)
	{
		anim.draw(g, xx, yy, palette);
		
		if(state == 7)
		{
			for(int i = 0; i < (data[27] == 0 ? 6 : 9); i++) 
				Animation.drawFrame(g, data[18 + i] - Location.x, Game.SOFT_H * 3 >> 1, 1, 0, 0);
		}		
	}
    
    private void cloud_generator_init()
    {
    	setCollidable(false);
    	data = new int[4];
    	data[2] = Settings.PLATFORM_STEP; // speed
		data[1] = 100; // задержка
		
		if(initParams != null)
		{
			int pos = 0;
			
			while(pos < initParams.length)
			{
				int command = initParams[pos++];
				
				switch(command)
				{
					case 5:
						data[1] = initParams[pos++];
					break;
					
					case 6:
						data[2] = initParams[pos++];
					break;
					
					case 0:
					case 7:
						data[3] = initParams[pos++];
					break;
					
					default:
						out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[pos - 1]);
					break;
				}
			}
			
			initParams = null;
		}
    }
    
    private void cloud_generator_process()
    {
    	if(data[0] > 0) 
		{
			data[0]--;
		}
		else 
		{
			GameObject obj = Engine.createObject();
			obj.setAnim(16391);
			obj.setBox(27);
			obj.setVisBox(28);
			obj.setXY(x, y);
			obj.INIT(303);
			obj.data[4] = data[2];
			obj.data[1] = data[3];
			obj.data[5] = 1;
			obj.data[2] = 0;
			obj.data[8] = 1;
			
			Engine.moveLastToFirst();
			
			data[0] = data[1]; // задержка
		}
    }
    
    private void level_finish_init()
	{
		setCollidable(false);
		ignored = true;
		Game.levelCheckers[0] = 0;
		
		Game.initStars(10, 2059, (visX0 = boxX0), (visY0 = boxY0), (visX1 = boxX1), (visY1 = boxY1));
	}
    
    private void level_finish_process()
    {
		// уже закончили.
		if(Game.levelFlag != 0) return;
		
		boolean collision = false;

		
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		
		GameObject obj2 = null;
		
		while((obj2 = Collider.getNextObject()) != null)
		{
			if(obj2.type == T_DRAGON || obj2.type == T_MINIGAME3_DRAGON) 
			{
				collision = true;
				break;
			}
		}
		
		if(collision)
		{
			Game.levelCheckers[0] = 1;
			if(Game.levelCheckers[1] != 0)
			{
				if(Game.levelCheckers[2] != 0)
					if(Game.levelCheckers[4] != 0)
						if(Game.levelCheckers[3] != 0)
						{
							Game.setLevelDone();
							return;
						}
			}
		}
		else Game.levelCheckers[0] = 0;
	}
    
    private void level_timer_init()
	{
		setCollidable(false);
		alwaysDraw = true;
		
		ignored = true;
		
		if(initParams != null)
		{
			int pos = 0;
			
			while(pos < initParams.length)
			{
				int command = initParams[pos++];
				
				switch(command)
				{
					case 5:
						Game.levelTimer = initParams[pos++];
					break;
					
					default:
						out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[pos - 1]);
					break;
				}
				
			}
			initParams = null;
		}		
		
		// счётчик таймера.
		if(Game.targetIcons[0] == -1) Game.targetIcons[0] = GUI_TIME;
		else Game.targetIcons[1] = GUI_TIME;
	}
    
    private void level_timer_process()
    {
		if(Game.levelTimer > 0)
		{
			Game.levelTimer--;
			
			if(Game.levelTimer == 0)
			{
				if(Game.levelFlag == 0)
				{
					Game.setGameOver(0);
				}
			}
		}
	}
    
	private void stone_damage(int damage)
	{
		int live = lives;
		
		live -= damage;
		
		lives = (short)live;
		
		if(lives <= 0)
		{
			anim.play = true;
			setCollidable(false);
			state = 1;
		
			registerKill(type);
		}
		else if(data[2] == 22 && lives <= 7) anim.currentFrame = 1;
	}
    
    /* LEVEL GOAL */

    private void level_kill_init ()
    {
        setCollidable (false);
        ignored = true;
        data = new int [16];
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                case 0x64 : //100 kills for 1st enemy type
                    data [0] = initParams [i ++];
                    break;
                case 0x65 : //101
                    data [1] = initParams [i ++];
                    break;
                case 0x78 : //120
                    data [2] = initParams [i ++];
                    break;
                case 0x79 : //121
                    data [3] = initParams [i ++];
                    break;
                case 0x13 : //19
                    data [9] = initParams [i ++];
                    break;
                case 0x14 : //20
                    data [10] = initParams [i ++];
                    break;
                case 0x15 : //21
                    data [11] = initParams [i ++];
                    break;
                case 0x16 : //22
                    data [12] = initParams [i ++];
                    break;
                case 0x17 : //23
                    data [13] = initParams [i ++];
                    break;
                case 0x18 : //24
                    data [14] = initParams [i ++];
                    break;
                case 0x19 : //25
                    data [15] = initParams [i ++];
                    break;
                case (short)0x82 : //130
                    data [4] = initParams [i ++];
                    break;
                case (short)0x83 : //131
                    data [5] = initParams [i ++];
                    break;
                case (short)0x84 : //132
                    data [6] = initParams [i ++];
                    break;
                case (short)0xa0 : //160
                    data [7] = initParams [i ++];
                    break;
                case (short)0xa1 : //161
                    data [8] = initParams [i ++];
                    break;
                default :
                    out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        Game.levelCheckers [1] = 0;
        if (Game.targetIcons [0] == -1)
            Game.targetIcons [0] = GUI_ENEMIES;
        else Game.targetIcons [1] = GUI_ENEMIES;
    }

    
    private void level_kill_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean done = true;
        for (int j = 0; j < 16; j ++)
            if (data [j] > 0 && Game.killed [j] < data [j]) {
                done = false;
                break;
            }
        if (done) {
            Game.levelCheckers [1] = 1;
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [2] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [3] != 0)
                Game.setLevelDone ();
        }
    }
    
    private void level_collect_init ()
    {
        setCollidable (false);
        ignored = true;
        Game.levelCheckers [2] = 0;
        data = new int [3];
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                    case 0x21 : //33
                        data [0] = 1;
                        break; 
                    case 8 :
                        Game.goldToCollect = data [1] = initParams [i ++];
                        break;
                    case 9 :
                        Game.crystalToCollect = data [2] = initParams [i ++];
                        break;
                    default :
                        out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                        break;
                }
            }
            initParams = null;
        }
    }

    private void level_collect_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean md =
            (data [1] > 0 && Game.levelGold < data [1]) ||
            (data [2] > 0 && Game.levelScore < data [2]);
        if (! md) {
            Game.levelCheckers [2] = 1;
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [1] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [3] != 0) {
                if (data [0] == 0)
                    Game.setLevelDone ();
                else {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 15;
                }
            }
        }
    }

    private void level_collect_all_init ()
    {
        setCollidable (false);
        ignored = true;
        Game.levelCheckers [3] = 0;
        data = new int [5];
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                    case 0x21 : //33
                        data [0] = 1;
                        break;
                    case 8 : //golds
                        data [1] = 1;
                        i ++; //the value is skipped
                        break;
                    case 9 : //crystals
                        data [2] = 1;
                        i ++;
                        break;
                    case 0x1e :
                        data [3] = 1; //tables
                        i ++;
                        break;
                    case 0x1f :
                        data [4] = 1; //amulets
                        i ++;
                        break;
                    default :
                        out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                        break;
                }
            }
            initParams = null;
        }
        if (data [3] > 0) {
            if (Game.targetIcons [0] == -1)
                Game.targetIcons [0] = GUI_TABLES;
            else Game.targetIcons [1] = GUI_TABLES;
        }
        if (data [4] > 0) {
            if (Game.targetIcons [0] == - 1)
                Game.targetIcons [0] = GUI_AMULET;
            else Game.targetIcons [1] = GUI_AMULET;
        }
    }

    private void level_collect_all_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean md =
            (data [1] == 1 && Game.levelGold < Game.levelTotalGold) ||
            (data [2] == 1 && Game.levelScore < Game.levelTotalCrystal) ||
            (data [3] == 1 && Game.levelTables < Game.levelTotalTables) ||
            (data [4] == 1 && Game.levelAmulets < Game.levelTotalAmulets);
        if (! md) {
            Game.levelCheckers [3] = 1;
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [1] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [2] != 0)
                if (data [0] == 0)
                    Game.setLevelDone ();
                else {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 15;
                }
        }
    }
    
    /* DRACULA */

    private void dracula_init ()
    {
        ignored = true;
        int index, j;
        short routeIndex = 0;
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                case 0x1a : //26 script
                    index = i + 1;
                    short size = initParams [i ++];
                    data = new int [24 + size];
                    for (j = 0; j < size; j ++)
                        data [24 + j] = initParams [index ++];
                    data [17] = 24;
                    i = index;
                    break;
                case 7 :
                    routeIndex = initParams [i ++];
                    break;
                default :
                    out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        data [2] = -2;
        data [20] = 1;
        data [13] = x;
        data [14] = y;
        data [9] = routeIndex;
        data [22] = -1;
        lives = 1000;
        data [3] = (int)lives;
        Game.bossObj = this;
        Game.draculaShieldAnim = new Animation (4116);
        vAnim.play = false;

        if (Game.currentLevel == 24)
            Game.levelTotalEnemies ++;

        dracula_interpret();
    }
    
    
    private void dracula_process ()
    {
        if (state == 14) return;
        if (state != 7 && state != 5 && state != 13)
            enemy_collision ();
        if (data [12] > 0)
            data [12] --;
        if (state != 7 && ! boss_check_condition ()) {
            data [17] = data [4] = data [7];
            data [17] += 24;
            data [5] = -1;
            dracula_interpret ();
            alwaysDraw = false;
        } 
        switch (state) {
            case 13:
                dracula_mutate_off ();
                break;
            case 0:
                dracula_pre_dive ();
                break;
            case 1:
                dracula_dive ();
                break;
            case 2:
                dracula_dive_hit ();
                break;
            case 17:
                dracula_immobile ();
                break;
            case 5:
                dracula_teleport_off ();
                break;
            case 6:
                dracula_on ();
                break;
            case 7:
                dracula_die ();
                break;
            case 8:
                dracula_damage ();
                break;
            case 9:
                dracula_go ();
                break;
            case 10:
                dracula_wait ();
                break;
            case 11:
                dracula_fly ();
                break;
            case 12:
                dracula_hit ();
                break;
            case 3:
                dracula_throw ();
                break;
            case 4:
                dracula_call ();
                break;
            case 15:
                dracula_heal ();
                break;
            case 16:
                dracula_hunt ();
                break;
        }
    }
    
        
    private void dracula_interpret ()
    {
        boolean repeat;
        int index = data [17], p;
        do {
            repeat = false;
            switch (data [index ++]) {
            case 0x7530 : //30000
                data [10] = data [index ++];
                state = 9;
                data [23] = 1;
                break;
            case 0x7531 : //30001
                data [11] = data [index ++];
                if (data [23] == 1) {
                    setAnim (data [2] == -2 ? 4117 : 4118);
                    data [19] = 1;
                } else {
                    setAnim (data [2] == -2 ? 4108 : 4109);
                    data [19] = 0;
                }
                state = 10;
                break;
            case 0x7532 : //30002
                data [10] = data [index ++];
                state = 11;
                data [23] = 0;
                break;
            case 0x7533 : //30003
                setAnim (data [2] == -2 ? 4096 : 4097);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                alwaysDraw = true;
                state = 12;
                break;
            case 0x7534 : //30004
                setAnim (data [2] == -2 ? 4120 : 4121);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                alwaysDraw = true;
                state = 3;
                break;
            case 0x7535 : //30005
                dracula_set_pre_dive ();
                break;
            case 0x7536 : //30006 teleport
                data [10] = data [index];
                index ++;
                setAnim (4112);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 5;
                break;
            case 0x7537 : //30007 set call
                Game.playSound (SOUND_drakula_laughs);
                data [8] = data [index]; //pos index
                setAnim (4098);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 4;
                index ++;
                break;
            case 30008 :
                setAnim (4112);
                anim.playOnce = true;
                state = 13;
                break;
            case 30009 :
                setAnim (4099);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 15;
                break;
            case 30010 :
                data [21] = data [index ++];
                repeat = true;
                break;
            case 30013 :
                data [20] = data [index ++];
                repeat = true;
                break;
            case 30014 :
                data [16] = data [index ++];
                data [12] = 0;
                repeat = true;
                break;
            case 30015 : //left
                data [2] = -2;
                repeat = true;
                break;
            case 30016 : //right
                data [2] = 2;
                repeat = true;
                break;
            case 30017 : //attack
                data [22] = data [index ++];
                state = 16;
                break;
            case 30018 : //jump to the stored position
                p = data [4];
                index = p + 24;
                repeat = true;
                break;
            case 30019 : //set conditional jump
            case 30020 :
            case 30021 :
                data [5] = data [index - 1];
                data [6] = data [index ++];
                data [7] = data [index ++];
                data [4] += 3;
                repeat = true;
                break;
            case 30022 : //goto
                p = data [index ++];
                data [4] = p;
                index = p + 24;
                repeat = true;
                break;
            case 30024 : //Eye of truth
                p = data [index ++];
                int[ ] phrases = new int [p << 1];
                if (data [index ++] == 0) { //this is not used, just skip it
                    index += p << 1;
                    repeat = true;
                    break;
                } else if (data [index - 1] == 1)
                    data [index - 1] = 0; //then turn it off
                for (int i = 0; i < (p << 1); i ++)
                    phrases [i] = data [index ++];
                Kbd.releaseKeys ();
                Game.phrases = phrases;
                Game.setDragonTalkAnim ();
                Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                Game.state = 11;
                Game.rightTalkAnim = new Animation (4119); //dragon eye
                data [11] = data [19] = 0;
                state = 10;
                break;
            }
        } while (repeat);
        
        data [17] = index;
    }
    
    
    private void dracula_go ()
    {
        enemy_inertia ();
        int targetX = data [13] + Location.routes [data [9]] [data [10]] [0];
        if (x < targetX) {
            data [2] = 2;
            setAnim (4111);
            x += Settings.DRACULA_STEP;
        } else {
            data [2] = -2;
            setAnim (4110);
            x -= Settings.DRACULA_STEP;
        }
        if (Math.abs (targetX - x) < Settings.DRACULA_STEP) {
            setX (targetX);
            dracula_interpret ();
        } else setX (x);
    }

    
    private void dracula_fly ()
    {
        int targetX = data [13] + Location.routes [data [9]] [data [10]] [0];
        int targetY = data [14] + Location.routes [data [9]] [data [10]] [1];
        if (x < targetX) {
            data [2] = 2;
            setAnim (4109);
        } else {
            data [2] = -2;
            setAnim (4108);
        }
        int[ ] cPoint = MyUtils.getBresLinePoint (x, y, targetX, targetY, Settings.DRACULA_STEP);
        if (cPoint == null) {
            setXY (targetX, targetY);
            dracula_interpret ();
        } else setXY (x = cPoint [0], y = cPoint [1]);
    }
    
    private void dracula_damage (int type, int damage)
    {
        if (data [16] != 0 || type == 6 || state == 8)
            return;
        if ((lives -= damage) <= 0) {
            if (type != 5)
                Game.onlyFireKill = false;
            lives = 0;
            Game.playSound (SOUND_drakula_death);
            state = 7;
            setAnim (4102);
            anim.playOnce = true;
            registerKill (this.type);
        } else if (state == 9 ||
                (state == 10 && data [19] == 1)) {
            setAnim (data [2] == -2 ? 4100 : 4101);
            anim.playOnce = true;
            data [15] = state;
            state = 8;
        } else data [12] = 50; //timeout before caring about shoots
    }
    
    private void dracula_die ()
    {
        if (! anim.play || ! onTheScreen) {
            destroy ();
            Game.bossObj = null;
        }
    }
    
    private void dracula_damage ()
    {
        enemy_inertia ();
        if (! anim.play || ! onTheScreen) {
            state = data [15];
        }
    }

    private void dracula_throw ()
    {
        int id = anim.getCollisionRectId ();
        if (id != 0xFFF) {
            //spawn the thrown object
            int[ ] box = Engine.getRect (id);
            GameObject obj = Engine.createObject ();
            obj.x = x + box [0]; 
            obj.y = y + box [1];
            obj.setBox (31);
            obj.setVisBox (31);
            Game.playSound (SOUND_enemy_distant_shot);
            obj.INIT (0x96); //150
            if (data [2] == -2) {
                obj.setAnim (4124);
                obj.data [0] = -100;
            } else {
                obj.setAnim (4125);
                obj.data [0] = 100;
            }
            obj.data [1] = 0;
            obj.palette = 0;
            if (data [2] == -2)
                obj.data [3] = 4122;
            else obj.data [3] = 4123;
            obj.data [4] = Settings.SWORD_STEP;
            obj.data [5] = 9;
            obj.data [6] = 80;
            obj.data [2] = 125;
            obj.lives = 1;
            Game.playSound (SOUND_headthrow);
        }
        if (! anim.play) {
            alwaysDraw = false;
            dracula_interpret ();
        }
    }
    
    private void dracula_set_pre_dive ()
    {
        Game.playSound (SOUND_drakula_laughs);
        setAnim (data [2] == -2 ? 4114 : 4115);
        anim.playOnce = true;
        state = 0;
    }
    
    private void dracula_pre_dive ()
    {
        if (! anim.play || ! onTheScreen) {
            setAnim (data [2] == -2 ? 4105 : 4106);
            data [18] = 0;
            state = 1;
        }
    }
    
    private void dracula_dive ()
    {
        if (data [1] < Settings.MAX_G_SPEED)
            data [1] += Settings.G_STEP;
        else data [1] = Settings.MAX_G_SPEED;
        y += data [1];
        setY (y);
        data [18] ++;
        if (enemy_has_floor (false)) {
            setAnim (data [2] == -2 ? 4103 : 4104);
            anim.playOnce = true;
            alwaysDraw = true;
            Game.playSound (SOUND_fireball);
            state = 2;
            Location.quakeTimer = 12;
            SoundManager.vibrate (12);
        }
    }
    
    private void dracula_dive_hit ()
    {
        int id = anim.getCollisionRectId ();
        if (id != 0xFFF) {
            int[ ] rect = Engine.getRect (id);
            Collider.prepare (this, x + rect [0], y + rect [1], rect [2], rect [3]);
            GameObject go;
            while ((go = Collider.getNextObject ()) != null) {
                if ((! go.ignored || go.isEnemy ()) &&
                        go.lives > 0) {
                    go.DAMAGE (10, 20);
                    break;
                }
            }
        }
        if (! anim.play) {
            alwaysDraw = false;
            if (data [22] == -1)
                dracula_interpret ();
            else state = 16;
        }
    }
    
    private void dracula_wait ()
    {
        if (data [19] == 1)
            enemy_inertia ();
        if (-- data [11] <= 0) {
            dracula_interpret ();
        }
    }
    
    private void dracula_hit ()
    {
        int id = anim.getCollisionRectId ();
        if (id != 0xFFF) {
            int[ ] rect = Engine.getRect (id);
            Collider.prepare (this, x + rect [0], y + rect [1], rect [2], rect [3]);
            GameObject go;
            while ((go = Collider.getNextObject ()) != null) {
                if (go.type == T_DRAGON) {
                    //hit only hero
                    go.DAMAGE (8, 60);
                    break;
                }
            }
        }
        if (! anim.play) {
            alwaysDraw = false;
            dracula_interpret ();
        }
    }
    
    private void dracula_teleport_off ()
    {
        if (! anim.play || ! onTheScreen) {
            int index = data [10];
            x = data [13] + Location.routes [data [9]] [index] [0];
            y = data [14] + Location.routes [data [9]] [index] [1];
            setXY (x, y);
            setAnim (4113);
            anim.playOnce = true;
            state = 6;
        }
    }
    
    
    private void dracula_on ()
    {
        if (! anim.play || ! onTheScreen)
            dracula_interpret ();
    }

    private void dracula_call() {
        if (!anim.play || !onTheScreen) {
            int sx;
            int sy;
            GameObject o;
            if (Engine.getObjectsCount(101) < 10) {
                for (int i = 0; i < 3; i++) {
                    // invoke generator
                    int[] rect = Engine.getRect(data[8]);
                    sx = Utils.getRandomInt(rect[0], rect[0] + rect[2]) + data[13];
                    sy = Utils.getRandomInt(rect[1], rect[1] + rect[3]) + data[14];

                    o = Engine.createObject();
                    o.setAnim(8237);
                    o.setBox(4);
                    o.setVisBox(5);
                    o.setXY(sx, sy);
                    o.INIT(101);
                    o.data[6] = 30; // hunt after
                    o.state = 4;    // set "change_state" process on completion
                }
            }
            dracula_interpret();
        }
    }

    private void dracula_mutate_off() {
        if (!anim.play || !onTheScreen) {
            int head = data[17];
            int type = data[head++];         // type id
            int wait = data[head++];         // wait in turns

            GameObject o = Engine.createObject();
            o.setXY(x, getBoxY() + (getBoxH() >> 1));
            o.INIT(type);                        // don't interpret on INIT, do it manually
            Game.levelTotalEnemies--;                            // correct total enemies counting
            o.data[25] = data[head++];       // change dir per N turns
            o.data[20] = data[13];           // assign static parent from mutaion
            o.data[21] = data[14];           // assign static siblings from mutaion
            o.id = 10;                             // flag for state determination
            boolean leftDir = (data[2] == -2);
            switch (type) {
                case 100:
                case 101:
                    o.setAnim(leftDir ? 8239 : 8240);
                    o.setBox(4);
                    o.setVisBox(5);
                    o.data[6] = 30; // hunt after
                    break;

                case 130:
                case 132:
                    o.setAnim(leftDir ? 8197 : 8198);
                    o.setBox(23);
                    o.setVisBox(24);
                    o.data[6] = 29; // hunt after
                    break;

                case 131:
                    o.setAnim(leftDir ? 8195 : 8196);
                    o.setBox(23);
                    o.setVisBox(24);
                    o.data[6] = 35; // hunt after
                    break;

                case 160:
                case 161:
                    o.setAnim(leftDir ? 8229 : 8230);
                    o.setBox(32);
                    o.setVisBox(33);
                    o.data[6] = 34; // hunt after
                    break;

                case 120:
                case 121:
                    o.setAnim(leftDir ? 8216 : 8217);
                    o.setBox(25);
                    o.setVisBox(26);
                    o.data[6] = 77; // hunt after
                    break;
            }

            // data structure
            o.data[3] = wait; // per level / wait turn

            int count = data[head++];  // skip "count" field
            int[] data2 = new int[o.data.length + count];
            System.arraycopy(o.data, 0, data2, 0, o.data.length);
            System.arraycopy(data, head, data2, o.data.length, count);
            o.data = data2;
            head += count;
            data2[22] = data2[23];          // set initial direction

            data[17] = (head == data.length) ? 24 : head;

            o.lives = (short) (o.lives * 200 / 100);// modify health if needed

            o.enemy_interpret();
            setCollidable(false);
            state = 14;
        }
    }

    private void dracula_draw(Graphics g, int x, int y) {

        if (state == 14) {
            return;
        }

        if (data[20]==0) {
            anim.show = false;
            anim.draw(g, x, y, palette);
            return;
        }

        int turn = data[12];
        if (turn > 0 && turn % 4 != 0 ||
            (turn == 0) ||
            (anim.id == 4113) ||
            (anim.id == 4112) ||
            (Game.state != 5))
        {
            if (data[16] > 0) {
                Game.draculaShieldAnim.draw(g, x, y, palette);
            }

            anim.draw(g, x, y, palette);
        } else {
            // flicker: advance the animation without showing it
            anim.show = false;
            anim.draw(g, x, y, palette);
            anim.show = true;
        }

        if (vAnim.play) {
            vAnim.draw(g, x, y);
        }
    }

    private void dracula_heal() {
        if (!anim.play || !onTheScreen) {
            lives += 50;
            if (lives > 1000) {
                lives = 1000;
            }
            dracula_interpret();
        }
    }

    private void dracula_hunt() {
        if (data[22] > 0) {
            data[22] = data[22] - 1;

            if (data[22] == 0) {
                data[22] = -1;
                dracula_interpret();
                return;
            }
        }

        // break out on empty
        if (Game.dragonObj.lives == 0) {
            data[22] = -1;
            dracula_interpret();
            return;
        }

        // set sprite
        if (x < Game.dragonObj.x) {
            data[2] = 2;
            setAnim(4109);
        } else {
            data[2] = -2;
            setAnim(4108);
        }

        int dx = Game.dragonObj.x;
        int dy = Game.dragonObj.y - (Game.dragonObj.getBoxH() << 1);

        // approach check
        if (Math.abs(x - dx) < Settings.DRACULA_FLY_STEP && y >= dy && (y - dy) < Game.dragonObj.getBoxH()) {
            dracula_set_pre_dive();
            return;
        }

        int[] pt = MyUtils.getBresLinePoint(x, y, dx, dy, Settings.DRACULA_FLY_STEP);

        if (pt != null) {
            setXY(pt[0], pt[1]);
        } else {
            setXY(dx, dy);
        }
    }

    private void dracula_immobile() {
        if (!onTheScreen) {
            state = 14;
        }
    }

    private static void dracula_vampire() {
        Game.bossObj.vAnim.playOnce = true;
        Game.bossObj.vAnim.play = true;
        Game.bossObj.lives += 50;

        if (Game.bossObj.lives > 1000) {
            Game.bossObj.lives = 1000;
        }
    }


    /**
     * Dracula logic.
     *
     * @return condition
     */
    private boolean boss_check_condition() {
        switch (data[5]) {
            case 30019:
                return (100 * lives / data[3]) >= data[6];

            case 30020:
                return Game.levelKilled < data[6];

            case 30021:
                data[6]--;
                return data[6] > 0;
        }
        return true;
    }


    /**
     * Flies logic. Objects just float and change direction.
     */
    private void flies_init() {
        int i, v0, v1;

        setCollidable(false);

        data = new int[21];   // flags | <position, velocity> * N

        // read parameters
        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 27:
                        data[0] = initParams[i++];
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }

            // clear initParams, because they're no longer needed
            initParams = null;
        }

        // initialize members
        for (i = 1; i < 21; i += 2) {
            // position
            v0 = Utils.getRandomInt(visX0, visX1);
            v1 = Utils.getRandomInt(visY0, visY1);
            data[i] = ((32000 + v1) << 16) | (32000 + v0);

            // velocity vector
            v0 = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);
            v1 = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);

            if (v0 == 0 && v1 == 0) {
                v0 = 1;
            }

            data[i + 1] = ((32000 + v1) << 16) | (32000 + v0);
        }
    }

    private void flies_process() {
        int i, v0, v1;
        int x0, y0, x1, y1, vx, vy;

        if (!onTheScreen) {
            return;
        }

        for (i = 1; i < 21; i += 2) {
            // get params
            v0 = data[i];
            x0 = (short) ((v0 & 0xFFFF) - 32000);
            y0 = (short) (((v0 >> 16) & 0xFFFF) - 32000);

            v1 = data[i + 1];
            vx = (short) ((v1 & 0xFFFF) - 32000);
            vy = (short) (((v1 >> 16) & 0xFFFF) - 32000);

            // temp vars
            x1 = x0 + vx;
            y1 = y0 + vy;

            // do position
            if (x1 > visX1) {
                x1 = visX1;
                vx = -vx;
            } else if (x1 < visX0) {
                x1 = visX0;
                vx = -vx;
            }

            if (y1 > visY1) {
                y1 = visY1;
                vy = -vy;
            } else if (y1 < visY0) {
                y1 = visY0;
                vy = -vy;
            }

            // randomly change direction
            if (Utils.getRandomInt(0, 5) == 0) {
                vx = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);
                vy = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);

                if (vx == 0 && vy == 0) {
                    vx = 1;
                }
            }

            data[i] = ((32000 + y1) << 16) | (32000 + x1);
            data[i + 1] = ((32000 + vy) << 16) | (32000 + vx);
        }
    }

    private void flies_draw(Graphics g, int x, int y) {

        int i, a, b;
        int color = 0x000000;
        int color2 = -1;

        if (data[0] == 1) {
            color = 0xCCCCCC;
        } else if (data[0] == 2) {
            color2 = 0xFFD800;
        }

        for (i = 1; i < 21; i += 2) {
            a = data[i];
            g.setColor(color);
            b = x + (short) ((a & 0xFFFF) - 32000);
            a = y + (short) (((a >> 16) & 0xFFFF) - 32000);
            Game.g_fillRect(g, b, a, Settings.FLIES_SIZE, Settings.FLIES_SIZE);

            if (color2 > -1) {
                g.setColor(color2);
                Game.g_fillRect(g, b + Settings.FLIES_SIZE, a, Settings.FLIES_SIZE, Settings.FLIES_SIZE);
            }
        }
    }

    private void birds_init() {
        int i = 0;
        setCollidable(false);
        ignored = true;
        data = new int[4]; // x, y, route, step
        data[0] = x;
        data[1] = y;

        // read parameters
        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 7:
                        data[2] = initParams[i++];
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }
            initParams = null;
        }
    }

    private void birds_process() {

        // calc target point
        int tx = data[0] + Location.routes[data[2]][data[3]][0];
        int ty = data[1] + Location.routes[data[2]][data[3]][1];

        // select a vector animation
        setVectorAnim(x > tx ? 1408 : 1444);

        // change to new position
        int[] pt = MyUtils.getBresLinePoint(x, y, tx, ty, Settings.BIRDS_STEP);
        if (pt == null) {
            x = tx;
            y = ty;
            data[3]++;
            if (data[3] == Location.routes[data[2]].length) {
                data[3] = 0;
            }
        } else {
            x = pt[0];
            y = pt[1];
        }
        setXY(x, y);
    }

    private void minigame3_dragon_init() {
        data = new int[1];
        palette = Game.dragonPal;

        // init process
        data[0] = Settings.MINIGAME3_LEADER_STEP;

        Game.goldPerPerk = 15;
        Game.dragonObj = this;
        Profile.active.dragonType = 3;
        Game.dragonMaxLives = 500;
        lives = 500;
        state = 0;
    }

    private void minigame3_dragon_process() {
        GameObject go;
        int status = 1;

        if (state == 0) {
            // pushing a leader?
            boolean push = false;

            // up / down
            if (Kbd.up || Kbd.upRight ||Kbd.upLeft) {
                y -= Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.down || Kbd.downRight || Kbd.downLeft) {
                y += Settings.DRAGON3_FLY_STEP;
            }

            // left / right
            if (Kbd.right || Kbd.upRight || Kbd.downRight) {
                if (data[0] < Settings.DRAGON3_MINIGAME3_MAX_STEP) {
                    data[0]++;
                }
            } else if (Kbd.left || Kbd.downLeft || Kbd.upLeft) {
                if (data[0] > Settings.DRAGON3_MINIGAME3_MIN_STEP) {
                    data[0]--;
                }
            }

            if (getBoxX() < Location.x + (Game.viewW * 49 / 100)) {
                // approach from left
                go = Engine.findObjectByType(246);
                if (data[0] > Settings.MINIGAME3_LEADER_MIN_STEP) {
                    if (go.data[0] > data[0]) {
                        go.data[0] = data[0];
                    }
                } else {
                    go.data[0] = Settings.MINIGAME3_LEADER_MIN_STEP;
                }

                if (getBoxX() < Location.x) {
                    x += Location.x - getBoxX();
                    data[0] = Settings.MINIGAME3_LEADER_MIN_STEP;
                    push = true;
                }

            } else if (getBoxRight() > (Location.x + (Game.viewW * 51 / 100))) {
                // approach from right
                go = Engine.findObjectByType(246);
                if (go.data[0] < data[0]) {
                    go.data[0] = data[0];
                }
            }

            x += data[0];
            setXY(x, y);

            // check for leader pushing
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go != null) {
                    if (go.type == T_BONUS) {
                        Game.levelGold += 10;
                        Game.levelTotalGold--;
                        Game.levelTotalGold += 10;
                        if (!Game.anim.play) {
                            Game.anim.play = true;
                            Game.anim.currentFrame = 0;
                        }
                        Game.playSound(SOUND_bonus_pickup);

                        go.setAnim(17);
                        go.anim.playOnce = true;
                        go.setCollidable(false);
                        go.state = 4;
                        continue;
                    }

                    if (!go.ignored) {
                        Collider.back(this, go, Collider.side, Collider.depth);
                    }

                    // hit a deadly object or got squeezed while pushed from the left
                    if ((go.type == T_GHOST_BANSHEE) || (Collider.side == 2 && push && !go.ignored)) {
                        status = 0;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (status == 0) {
                // burn a player
                setAnim(Settings.A_FIREBALL_BREAK);
                palette = 0;
                anim.playOnce = true;
                lives = 0;
                setXY(x, y - (getBoxH() >> 1));
                state = 1;
            }

        } else {
            // end the game once the explosion is over
            if ((!anim.play || !onTheScreen) && Game.levelFlag == 0) {
                destroy();
                go = Engine.findObjectByType(246);
                go.destroy();
                Game.setGameOver(60);
            }
        }
    }

    private void minigame4_dragon_init() {
        data = new int[3];
        palette = Game.dragonPal;

        // init process
        // position level camera
        setFocus();

        // recalc camera position
        Location.x = Location.mapOriginX + ((Location.maxMapX - Location.mapOriginX - Game.viewW) >> 1);
        Location.y = Location.maxMapY - Game.viewH;
        Location.linkType = 2;
        Location.recalcMapCoords();

        // dragon initialization
        Game.dragonObj = this;
        Game.goldPerPerk = 15;
        Profile.active.dragonType = 3;
        Game.dragonMaxLives = 500;
        lives = 500;
        state = 0;
    }

    private void minigame4_dragon_process() {
        GameObject go;

        if (state == 0) {
            // up / down
            if (Kbd.up || Kbd.upLeft ||Kbd.upRight) {
                y -= Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.down || Kbd.downLeft || Kbd.downRight) {
                y += Settings.DRAGON3_FLY_STEP;
            }

            // left / right
            if (Kbd.right || Kbd.upRight || Kbd.downRight) {
                setAnim(7178);
                x += Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.left || Kbd.upLeft || Kbd.downLeft) {
                setAnim(7177);
                x -= Settings.DRAGON3_FLY_STEP;
            }

            if (getBoxY() < Location.y) {
                y += Location.y - getBoxY();
            }

            setXY(x, y);

            // check collisions
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go != null) {
                    if (go.type == T_BONUS) {
                        Game.levelGold += 10;
                        Game.levelTotalGold--;
                        Game.levelTotalGold += 10;
                        Game.playSound(SOUND_bonus_pickup);

                        go.setAnim(17);
                        go.anim.playOnce = true;
                        go.setCollidable(false);
                        go.state = 4;

                        if (!Game.anim.play) {
                            Game.anim.play = true;
                            Game.anim.currentFrame = 0;
                        }
                        continue;
                    }

                    if (go.type == T_FALLABLE_MINIGAME_BONUS) {
                        lives = 0;
                        setAnim((anim.id == 7178) ? 7170 : 7169);
                        anim.playOnce = true;
                        state = 1;
                        return;
                    }

                    if (!go.ignored) Collider.back(this, go, Collider.side, Collider.depth);
                } else {
                    break;
                }
            }
        } else {
            // end the game once the explosion is over
            if ((!anim.play) && Game.levelFlag == 0) {
                Game.setGameOver(60);
            }
            // move dragon down
            if (data[1] < Settings.MAX_G_SPEED) {
                data[1] += Settings.G_STEP;
            } else {
                data[1] = Settings.MAX_G_SPEED;
            }

            setY(y + data[1]);
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go == null) {
                    break;
                }

                if ((go.ignored) || (go.type == T_FALLABLE_MINIGAME_BONUS)) {
                    continue;
                }

                Collider.back(this, go, Collider.side, Collider.depth);
            }
        }
    }

    private void minigame4_generator_init() {
        minigame1_generator_init();
        data[3] = 100;
        alwaysDraw = true;
    }

    private void minigame4_generator_process() {
        boolean relocate = (data[0] <= 1);

        minigame1_generator_process();

        if (relocate) {
            int edge = (Location.maxMapX - Location.mapOriginX) >> 3;
            x = Utils.getRandomInt(Location.mapOriginX + edge, Location.maxMapX - edge);
        }
    }

    private void minigame4_generator_draw(Graphics g, int x) {
        int y = (Game.SOFT_H * 3) >> 1;
        anim.draw(g, x, y, 0);
    }

    private void minigame3_leader_init() {
        setCollidable(false);
        data = new int[3];
        data[2] = 2;
        data[0] = Settings.MINIGAME3_LEADER_STEP;

        // position level camera
        setFocus();
        Location.x = x - (Game.viewW >> 1);
        Location.y = y - (Game.viewH >> 1);
        Location.fixY = y - ((Game.viewH << 2) / 5);
        Location.recalcMapCoords();

        lives = 100;
    }

    private void minigame3_leader_process() {
        x += data[0];
    }

    private void minigame4_bonus_generator_init() {
        data = new int[3];
        data[1] = 25;
        data[2] = 75;
        data[0] = 25;
        setCollidable(false);
    }

    private void minigame4_bonus_generator_process() {
        // change waiting time each 25 ticks
        if (Game.ticks % 25 == 0) {
            if (data[1] > 5) {
                data[1]--;
            }
            if (data[2] > 5) {
                data[2]--;
            }
        }
        data[0]--;
        if (data[0] <= 0) {
            // try to spawn gold bonus
            GameObject go = Engine.createObject();
            go.setBox(8);
            go.setVisBox(7);
            go.setAnim(13);
            go.bonus_gold_init();
            go.data[3] = 200;
            go.setXY(Utils.getRandomInt(getBoxX(), getBoxRight()),
                    Utils.getRandomInt(getBoxY(), getBoxBottom()));
            data[0] = Utils.getRandomInt(data[1], data[2]);
        }
    }


    private void trigger_init() {
        int i;

        // read parameters
        data = new int[3];
        ignored = true;
        data[0] = anim.id;

        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 1:
                        data[1] = initParams[i++];
                        break;

                    case 28:
                        if (initParams[i++] == 0) {
                            state = 0;
                        } else {
                            state = 4;
                        }
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }
            initParams = null;
        }

        anim.play = false;
        lives = 1;
    }

    private void trigger_process()
    {
        boolean soundFlag = true;
        int objIdx = 0;
        GameObject obj;

        switch (state)
        {
            case 1:
                break;

            case 2:
                if (anim.play && onTheScreen)
                    break;

                if (anim.id != data[0])
                {
                    if (!Game.playingMinigame)
                    {
                        Game.playSound(SOUND_button);

                        data[2] = 25;

                        state = 3;
                    }
                    else
                    {
                        switchable_blocks_on(id);

                        state = 1;
                    }
                    break;
                }

                state = 0;

                int[] rect = Engine.getRect(data[1]);

                Collider.prepare(this, x + rect[0], y + rect[1], rect[2], rect[3]);

                while (true)
                {
                    obj = Collider.getNextObject();
                    if (obj == null)
                        break;

                    int objType = obj.type;

                    if (objType == 420)
                    {
                        // the sound is played only once for all hidden blocks
                        if (soundFlag)
                        {
                            Game.playSound(SOUND_button);

                            soundFlag = false;
                        }

                        obj.hidden_block_off(objIdx);

                        objIdx += 5;
                    }
                    else if (objType == 580)
                    {
                        obj.bars_off();
                    }
                }
                break;

            case 3:
                if (--data[2] == 0)
                {
                    dragon_deactivate();

                    obj = Engine.createObject();
                    obj.INIT(340);
                    obj.x = Location.x;
                    obj.y = Location.y;

                    rect = Engine.getRect(data[1]);
                    obj.data[1] = x + rect[0] + ((rect[2] - Game.viewW) >> 1);
                    obj.data[2] = y + rect[1] + ((rect[3] - Game.viewH) >> 1);
                    obj.data[3] = Location.x;
                    obj.data[4] = Location.y;
                    obj.data[5] = id;

                    obj.setFocus();

                    Location.linkType = 3;
                    Location.smoothScroll = false;
                    Location.recalcMapCoords();

                    state = 1;
                }
                break;

            case 4:
                setAnim(data[0] + 1);

                anim.play = false;

                switchable_blocks_on(id);

                state = 1;
                break;
        }
    }

    private void trigger_damage(int damage, int fireType)
    {
        switch (damage)
        {
            case 1:
            case 4:
                switch (state)
                {
                    case 0:
                        setAnim(data[0] + 1);
                        anim.playOnce = true;
                        anim.play = true;

                        state = 2;
                        break;

                    case 1:
                        setAnim(data[0]);
                        anim.playOnce = true;
                        anim.play = true;

                        state = 2;
                        break;
                }
                break;
        }
    }

    private void hidden_block_init()
    {
        data = new int[2];

        anim.play = false;
        anim.show = false;

        ignored = true;
    }

    private void hidden_block_process()
    {
        switch (state)
        {
            case 2:
                if (--data[0] <= 0)
                {
                    if ((state = data[1]) == 1)
                    {
                        Game.playSound(SOUND_objects_appear);

                        setAnim(3077);

                        ignored = false;
                        anim.playOnce = true;
                        anim.show = true;
                        anim.play = true;
                    }
                    else
                    {
                        setAnim(3076);

                        anim.playOnce = true;
                        anim.play = true;

                        ignored = true;
                    }

                    alwaysDraw = true;
                }
                break;

            case 0:
                if (!anim.play)
                {
                    anim.show = false;

                    alwaysDraw = false;
                }
                break;

            case 1:
                if (!anim.play)
                {
                    alwaysDraw = false;
                }
                break;
        }
    }

    private void hidden_block_on(int delay)
    {
        data[1] = 1;
        data[0] = delay;

        state = 2;

        setAnim(3076);
    }

    private void hidden_block_off(int delay)
    {
        data[1] = 0;
        data[0] = delay;

        state = 2;
    }

    /**
     * Bridge part jumping animation controller.
     */
    private void bridge_part_init()
    {
        data = new int[10 >> 1];
        data[0] = y; /* original position */
        data[4] = 0;

        if(anim == null)
            ignored = true;
    }

    private void bridge_part_process()
    {
        if (anim != null)
        {
            Collider.prepare(this, getBoxX() + 1, getBoxY() - 1, getBoxW() - 2, 1);

            GameObject collidedObj;
            do
            {
                collidedObj = Collider.getNextObject();
            } while(collidedObj!=null && collidedObj.getBoxY()+((collidedObj.getBoxH() >> 1))>=getBoxY());

            if (collidedObj != null)
            {
                if (data[4] == 0)
                {
                    data[3] = Settings.BRIDGE_PART_MAX_DY;
                    data[1] = Settings.BRIDGE_PART_MAX_DY;
                    data[2] = -1;

                    bridge_part_set_move(-2, Settings.BRIDGE_PART_MAX_DY - 1);
                    bridge_part_set_move(2, Settings.BRIDGE_PART_MAX_DY - 1);
                }

                data[4] = Settings.BRIDGE_PART_DELAY;
            }
            else
            if (data[4] > 0)
                data[4]--;
        }

        if (data[3] > 0)
        {
            setY(y = data[0] + data[1]);

            if (data[2] == -1)
            {
                if (++data[1] >= data[3])
                    data[2] = 1;
            }
            else
            {
                if (--data[1] <= 0)
                    data[2] = -1;
            }

            if ((Game.ticks & 7) == 0)
            if (--data[3] == 0)
            {
                setY(data[0]);
            }
        }
    }

    private void bridge_part_set_move(int dir, int length)
    {
        Collider.prepare(
                this,
                getBoxX() + (dir == -2 ? -(getBoxW()>>1) : getBoxW()),
                getBoxY(),
                getBoxW()>>1,
                getBoxH());

        GameObject otherPart;
        do
        {
            otherPart = Collider.getNextObject();
        } while (otherPart != null && otherPart.type != T_BRIDGE_PART);

        if (otherPart == null)
            return;

        otherPart.data[2] = -1;

        if (otherPart.data[3] < length)
        {
            otherPart.data[3] = length;
            otherPart.data[1] = length;

            if (length > 1)
                otherPart.bridge_part_set_move(dir, length - 1);
        }
    }

    private void bridge_part_draw(Graphics g, int x, int y)
    {
        int viewX = Location.x;
        int viewY = Location.y;

        Collider.prepare(this, getBoxX() - (getBoxW() >> 1), getBoxY(), getBoxW() >> 1, getBoxH());

        int lx = 0;
        int ly = 0;
        boolean onPart = false;

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            if (collidedObj.type == T_BRIDGE_PART ||
                    collidedObj.type == T_BRIDGE_STOP)
            {
                lx = collidedObj.x - viewX;
                ly = collidedObj.y - viewY;
                onPart = true;
                break;
            }
        }

        if (onPart)
        {
            int[] rect = Engine.getRect(38);

            g.setColor(0x4a2e1a);

            g.drawLine(x + rect[0], y + rect[1], lx + rect[0], ly + rect[1]);

            if (anim != null)
            {
                anim.draw(g, x, y, palette);
            }

            g.setColor(0x865430);

            g.drawLine(x, y, lx, ly);
        }
        else
        {
            if (anim != null)
            {
                anim.draw(g, x, y, palette);
            }
        }
    }

    private void effect_init()
    {
        data = new int[1 + 8 * 2];
        effect_reset();
    }

    private void effect_reset()
    {
        data[0] = Utils.getRandomInt(25, 125);

        int d = 1;

        for (int i = 0; i < 8; i++, d += 2)
        {
            // position and speed are packed as ((y + 32000) << 16) | (x + 32000)
            data[d    ] = 2097184000;
            int dx = Utils.getRandomInt(-1, 1);
            int dy = Utils.getRandomInt(Settings.LAVA_EFFECT_MIN_DY, Settings.LAVA_EFFECT_MAX_DY);
            data[d + 1] = (dy + 32000) << 16 | dx + 32000;
        }

        state = 0;
    }

    private void effect_process()
    {
        if (state == 0)
        {
            if (--data[0] < 0)
            {
                x = Utils.getRandomInt(0, Game.viewW) + Location.lx[5];

                state = 1;
            }
        }
        else
        {
            boolean active = false;

            for (int i = 0; i < 8; i++)
            {
                int d = (i << 1) + 1;

                int px = (short) ((data[d] & 0xffff) - 32000); //currentX
                int py = (short) (((data[d] >> 16) & 0xffff) - 32000); //currentY

                int vx = (short) ((data[d + 1] & 0xffff) - 32000); //currentVx
                int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

                if (px != -1000)
                {
                    px += vx;
                    py += vy;

                    vy++;

                    if (vy > Settings.MAX_G_SPEED)
                        vy = Settings.MAX_G_SPEED;

                    // a particle that falls below its start line is switched off
                    data[d] = ((py + 32000) << 16) | ((py <= 0 ? px : -1000) + 32000);
                    data[d + 1] = ((vy + 32000) << 16) | (vx + 32000);

                    active = true;
                }
            }

            if (!active)
                effect_reset();
        }
    }

    private void effect_draw(Graphics g, int x, int y)
    {
        if (state != 1)
            return;

        int d = 1;

        for (int i = 0; i < 8; i++, d += 2)
        {
            int px = ((short) ((data[d] & 0xffff) - 32000)) + x;
            int py = (short) (((data[d] >> 16) & 0xffff) - 32000) + y;

            int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

            if (px != -1000 + x)
            {
                if (vy < 0)
                {
                    g.setColor(0xfee542);
                }
                else if (vy < (Settings.MAX_G_SPEED >> 1))
                {
                    g.setColor(0xefab3e);
                }
                else
                {
                    g.setColor(0xe56b3b);
                }

                Game.g_fillRect(g, px, py, 2, 2);
            }
        }
    }

    private void flash_init()
    {
        data = new int[2];
        data[1] = y;

        anim.playOnce = true;

        flash_reset();
    }

    private void flash_reset()
    {
        data[0] = Utils.getRandomInt(25, 125);

        y = data[1] + Utils.getRandomInt(boxY0, boxY1);

        anim.currentFrame = 0;
        anim.play = true;

        state = 0;
    }

    private void flash_process()
    {
        if (state == 0)
        {
            if (--data[0] == 0)
            {
                x = Utils.getRandomInt(0, Game.viewW) + Location.lx[5];

                state = 1;
            }
        }
        else
        {
            if (!anim.play)
                flash_reset();
        }
    }

    private void ice_init()
    {
        lives = 30;

        anim.play = false;
        anim.playOnce = true;
    }

    private void ice_process()
    {
        if (state == 1)
        {
            if (anim.play && onTheScreen)
                return;

            destroy();
        }
    }

    private void ice_damage(int dmg)
    {
        Game.playSound(SOUND_jump_on_obstacle);

        if ((lives = (short) (lives - dmg)) <= 0)
        {
            anim.play = true;

            state = 1;
        }
        else if (lives < 30)
            anim.currentFrame = 1;
    }

    private void boom_init()
    {
        data = new int[8 * 3 + 2];

        boom_reset();

        alwaysDraw = true;
        setCollidable(false);
    }

    private void boom_process()
    {
        if (state == 0)
        if (--data[0] <= 0)
        {
            state = 1;
        }
    }

    private void boom_reset()
    {
        data[1] = 25;

        final int[] pixels = new int[] {
            0xFFFFFF, 0xFF0000, 0x00FF00,
            0x0000FF, 0xFFFF00, 0x00FFFF,
            0xFF00FF
        };

        x = Utils.getRandomInt(Location.x, Location.x + Game.viewW);
        y = Utils.getRandomInt(Location.y + Game.SOFT_W, Location.y + (Game.viewH >> 1));

        int d = 2;

        for (int i = 0; i < 8; i++, d += 3)
        {
            data[d] = 2097184000;

            int dx = Utils.getRandomInt(-Settings.BOOM_DX, Settings.BOOM_DX);
            int dy = Utils.getRandomInt(Settings.BOOM_DY, 0);
            data[d + 1] = (dy + 32000) << 16 | dx + 32000;

            data[d + 2] = pixels[Utils.getRandomInt(0, 6)];
        }
    }

    private void boom_draw(Graphics g, int x, int y)
    {
        if (state == 0 || Game.state != 5)
            return;

        int i = data[1];

        boolean dark = false;
        boolean veryDark = false;
        
        if (i < 12)
        {
            if (i >= 6)
            {
                dark = true;
                veryDark = false;
            }
            else
            {
                dark = true;
                veryDark = true;
            }
        }

        int d = 2;

        for (i = 0; i < 8; i++, d += 3)
        {
            int px = (short) ((data[d] & 0xffff) - 32000); //currentX
            int py = (short) (((data[d] >> 16) & 0xffff) - 32000); //currentY

            int vx = (short) ((data[d + 1] & 0xffff) - 32000); //currentVx
            int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

            int oldX = px;
            int oldY = py;

            px += vx;
            py += vy;

            vy++;

            if (vy > Settings.MAX_G_SPEED)
                vy = Settings.MAX_G_SPEED;

            data[d] = ((py + 32000) << 16) | (px + 32000);
            data[d + 1] = ((vy + 32000) << 16) | (vx + 32000);

            int color = data[d + 2];

            if (dark)
            {
                int red = (color >>> 16);
                int green = (color >>> 8) & 0xff;
                int blue = (color) & 0xff;

                if (veryDark)
                {
                    red = (red * 55) / 100;
                    green = (green * 55) / 100;
                    blue = (blue * 55) / 100;
                }
                else
                {
                    red = (red * (80)) / 100;
                    green = (green * (80)) / 100;
                    blue = (blue * (80)) / 100;
                }

                color = (red << 16) | (green << 8) | blue;
            }

            g.setColor(color);

            g.drawLine(px + x, py + y, oldX + x, oldY + y);
            if (Settings.BOOM_PARTICLE_SIZE > 2)
            {
                g.drawLine(px + x + 1, py + y, oldX + x + 1, oldY + y);
            }

            Game.g_fillRect(g, px + x, py + y, Settings.BOOM_PARTICLE_SIZE, Settings.BOOM_PARTICLE_SIZE);
        }

        if (--data[1] == 0)
            boom_reset();
    }

    private void talk_init()
    {
        setCollidable(false);

        if (initParams == null)
            return;

        for (int j = 0; j < initParams.length;)
        {
            switch(initParams[j++])
            {
                case 0x20:
                    data = new int[(initParams[j++]) << 1];

                    for (int i = 0; i < data.length;)
                    {
                        data[i++] = initParams[j++];
                        data[i++] = initParams[j++];
                    }
                    break;
                default:
                    out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[j-1]);
                    break;
            }
        }

        initParams = null;
    }

    private void talk_process()
    {
        if (state != 0)
            return;

        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            if (collidedObj.type == T_DRAGON)
            {
                Kbd.releaseKeys();

                Game.phrases = data;
                data = null;

                Game.setDragonTalkAnim();
                Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                Game.state = 11;

                if (type == T_FRED)
                {
                    Game.rightTalkAnim = new Animation(9217);

                    state = 1;
                }
                else
                {
                    if (type == T_TALK_WITH_DRACULA)
                        Game.rightTalkAnim = new Animation(4119);

                    destroy();
                }

                break;
            }
        }
    }

    private void movie_stage1_init()
    {
        data = new int[1];

        setCollidable(false);

        data[0] = initParams[1];

        initParams = null;
    }

    private void movie_stage1_process()
    {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            int collidedType = collidedObj.type;

            if (collidedType == 0 &&
                    collidedObj.lives > 0)
            {
                dragon_deactivate();

                Game.dragonObj.anim.show = false;

                GameObject obj = Engine.createObject();

                obj.x = collidedObj.x;
                obj.y = collidedObj.y;

                obj.INIT(490);

                obj.data[0] = x + Location.routes[data[0]][0][0];
                obj.data[1] = y + Location.routes[data[0]][0][1];

                GameObject drac = Engine.findObjectByType(380);
                drac.setAnim(4109);
                drac.state = 17;

                break;
            }

            if (collidedType == 380 &&
                    collidedObj.state == 1 &&
                    Collider.side == 1)
            {
                Collider.push(this, collidedObj, Collider.side, Collider.depth, true);

                if (collidedObj.data[22] == -1)
                {
                    collidedObj.dracula_interpret();
                }
                else
                {
                    collidedObj.state = 16;
                }

                break;
            }
        }
    }

    private void fake_dragon_init()
    {
        data = new int[3];
        data[2] = 2;

        boxX0 = -10;
        boxX1 = 10;
        boxY0 = -20;

        ignored = true;

        setAnim(5126);

        anim.play = false;

        setFocus();
    }

    private void fake_dragon_process()
    {
        int deltaX;
        int deltaY;
        int[] move;

        switch (state)
        {
            case 0:
                deltaX = data[0];
                deltaY = data[1];

                move = MyUtils.getBresLinePoint(x, y, deltaX, deltaY, Settings.MAX_G_SPEED);

                if (move == null)
                {
                    x = deltaX;
                    y = deltaY;

                    state = 1;
                }
                else
                {
                    x = move[0];
                    y = move[1];
                }
                break;

            case 1: /* fall down */
                y += Settings.MAX_G_SPEED;
                break;
        }

        setXY(x, y);
    }

    private void fake_dragon_draw(Graphics g, int x, int y)
    {
        if (state == 2)
            return;

        Animation.dragonManualDraw(g, x, y, anim, Game.dragonPal);
    }

    private void movie_stage2_init()
    {
        data = new int[1];

        setCollidable(false);
    }

    private void movie_stage2_process()
    {
        GameObject obj;
        GameObject animObj;

        switch (state)
        {
            case 0:
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

                while (true)
                {
                    obj = Collider.getNextObject();

                    if (obj == null)
                        break;

                    if (obj.type == T_FAKE_DRAGON)
                    {
                        Location.linkType = 2;

                        setFocus();

                        data[0] = 25;
                        state = 1;
                        break;
                    }
                }
                break;

            case 1:
                if (--data[0] == 0)
                {
                    obj = Engine.findObjectByType(490);
                    obj.setCollidable(false);
                    obj.state = 2;

                    animObj = Engine.findObjectByType(481);

                    GameObject pTile = Engine.createObject();

                    pTile.x = obj.x;
                    pTile.y = animObj.getBoxY();

                    pTile.INIT(491);

                    Location.linkType = 0;

                    Location.recalcMapCoords();

                    animObj.destroy();

                    state = 2;
                }
                break;
        }
    }

    private void movie_stage3_init()
    {
        setCollidable(false);
    }

    private void movie_stage3_process()
    {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject obj = Collider.getNextObject();

            if (obj == null)
                break;

            if (obj.type == T_FAKE_DRACULA)
            {
                int[] objData = obj.data;
                objData[3] = obj.y;
                objData[1] = -Settings.DRAGON1_JUMP_DY;

                obj.state = 3;

                destroy();
                break;
            }
        }
    }

    private void movie_stage4_init()
    {
        setCollidable(false);
    }

    private void movie_stage4_process()
    {
        if (state == 1)
        {
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

            while (true)
            {
                GameObject obj = Collider.getNextObject();

                if (obj == null)
                    break;

                if (obj.type == T_FAKE_DRAGON)
                {
                    Game.setLevelDone();

                    destroy();
                    break;
                }
            }
        }
    }

    private void fake_dracula_init()
    {
        data = new int[4];
        data[2] = 2;

        ignored = true;

        setAnim(4109);

        setFocus();

        data[0] = 25;
    }

    private void fake_dracula_process()
    {
        switch (state)
        {
            case 0:
                if (--data[0] == 0)
                {
                    setAnim(4115);
                    anim.playOnce = true;

                    state = 1;
                }
                break;

            case 1:
                if (!anim.play)
                {
                    setAnim(4106);

                    state = 2;
                    break;
                }
                break;

            case 2:
                setXY(x, (y + Settings.MAX_G_SPEED));

                break;

            case 3:
                setY(y + data[1]);

                data[1] += Settings.G_STEP;

                if (data[1] >= Settings.MAX_G_SPEED)
                    data[1] = Settings.MAX_G_SPEED;

                if (y > (data[3]))
                {
                    setY((data[3]));

                    setAnim(4118);

                    data[0] = 20;

                    state = 4;
                }
                break;

            default:
                if (data[0] > 0)
                if (--data[0] == 0)
                {
                    GameObject dragon = Engine.findObjectByType(490);

                    dragon.setCollidable(true);
                    dragon.state = 1;

                    GameObject floor = Engine.findObjectByType(482);

                    dragon.setY(floor.getBoxBottom());
                    dragon.setFocus();

                    Location.recalcMapCoords();

                    floor.destroy();

                    floor = Engine.findObjectByType(484);

                    floor.state = 1;
                }
                break;
        }
    }


    private void trigger_level8_init() {
    	ignored = true;
        if (anim.id == 3091 || anim.id == 3092) {
            id = 21;
        } else {
            id = 20;
            data = new int[10 + 2];
        }
        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 28:
                        if (initParams[i++] == 1)
                            state = 1;
                        break;
                    case 1:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i-1]);
                }
            }
            initParams = null;
        }
        anim.play = false;
        lives = 1;
    }

    private void trigger_level8_process() {
        if (data != null && data[0] > 0) {
            if ((--data[0]) == 0) {
                for (int i = 0; i < 10; ++i) {
                    GameObject m = Engine.createObject();
                    m.x = data[i + 2];
                    m.y = Location.y;
                    m.setBox(36);
                    m.setVisBox(37);
                    m.setAnim(1035);
                    m.anim.play = false;
                    m.INIT(21);
                    m.data[2] = 10;
                    m.data[3] = 1035;
                    m.palette = 0;
                }
                alwaysDraw = false;
            }
        }
    }

    private void trigger_level8_draw(Graphics g, int x, int y) {
        anim.draw(g, x, y, palette);

        if (data != null && data[0] > 0) {
            for (int i = 0; i < 10; ++i) {
                int _x = data[i + 2] - Location.x;
                Animation.drawFrame(g, _x, (Game.SOFT_H*3) >> 1, 1, 0, 0);
            }
        }

    }

    private void trigger_level8_damage(int damageType) {
        GameObject m;
        switch (damageType) {
            case 4:
                if (state != 1) {
                    if (id == 20) {
                        setAnim(3094);
                        m = Engine.findObject(21);
                        m.setAnim(3091);
                    } else {
                        setAnim(3092);
                        m = Engine.findObject(20);
                        m.setAnim(3093);
                    }
                    state = 1;
                    Game.playSound(SOUND_button);
                    m.state = 0;
                    anim.play = m.anim.play = false;
                    Location.quakeTimer = 50;
                    SoundManager.vibrate(500);
                    m = Engine.findObject(20);
                    m.alwaysDraw = true;
                    m.data[0] = 50;
                    int[] rect = Engine.getRect(m.data[1]);
                    for (int i = 0; i < 10; ++i) {
                        m.data[i + 2] = m.x + rect[0] + Utils.getRandomInt(0, rect[2]);
                    }
                }
                break;
        }
    }

    private void upgrade_tip_level8_process() {
        Game.calcUpgradePercent();
        Game.prevAppearance = Profile.active.appearance;
        Game.setAppearance();
        Game.newAppearance = Profile.active.appearance;
        Game.upgradeAnim = new Animation(6166);
        Game.setUpgradeScreen();
        Game.upgradeTimer = 50;
        Game.state = 51;
        destroy();
    }

    private void upgrade_tip_level13_init() {
        setCollidable(false);
        alwaysDraw = true;
        data = new int[1];
        data[0] = Game.viewH >> 3;
    }

    private void upgrade_tip_level13_process() {
        switch (state) {
            case 0:
                Game.calcUpgradePercent();
                Game.prevAppearance = Profile.active.appearance;
                Game.setAppearance();
                Game.newAppearance = Profile.active.appearance;
                Game.upgradeAnim = new Animation(7195);
                Game.setUpgradeScreen();
                Game.upgradeTimer = 50;
                Game.state = 51;
                state = 1;
                break;
            case 1:
                if (Game.state == 5) {
                    state = 2;
                }
                break;
            case 2:
                data[0] -= 2;
                if (data[0] <= 0) {
                    Game.setLevelDone();
                    destroy();
                }
                break;
        }
    }

    private void level13_generator_init() {
        data = new int[2];
        setCollidable(false);

        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 7:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                }
            }
            initParams = null;
        }
        data[0] = 625;
    }

    private void level13_generator_process() {
        if (Game.levelTotalAmulets - Game.levelAmulets == 1) {
            destroy();
            return;
        }

        if ((--data[0]) == 0) {
            GameObject o = Engine.createObject();
            int a = 8214;
            o.setAnim(a);
            o.setXY(x, y);
            o.INIT(121);
            o.setBox(25);
            o.setVisBox(26);
            o.data[6] = 0x4D;

            int route = data[1];
            GameObject r = Engine.createObject();
            a = 8213;
            r.setAnim(a);
            r.setXY(x + Location.routes[route][0][0], y + Location.routes[route][0][1]);
            r.INIT(121);
            r.setBox(25);
            r.setVisBox(26);
            r.data[6] = 0x4D;

            data[0] = 625;
        }
    }

    private void level13_thrower_init() {
        data = new int[2];
        data[0] = 625;
        data[1] = data[0];
        setCollidable(false);
    }

    private void level13_thrower_process() {
        if ((--data[0]) <= 0) {
            Location.quakeTimer = 50;
            SoundManager.vibrate(500);
            for (int i = 0; i < 8; ++i) {
                GameObject m = Engine.createObject();
                m.x = Utils.getRandomInt(getBoxX(), getBoxRight());
                m.y = getBoxY();
                m.setBox(36);
                m.setVisBox(37);
                m.setAnim(1035);
                m.anim.play = false;
                m.INIT(21);
                m.data[2] = 10;
                m.data[3] = 1035;
                m.data[5] = 0;
                m.palette = 0;
            }
            if (data[1] > 25) {
                data[1] -= 25;
            }
            data[0] = data[1];
        }
    }

    private void lamp_init() {
        ignored = true;
        lives = 1;
        data = new int[1];
    }

    private void lamp_process() {
        if (data[0] > 0) {
            data[0]--;
            if (data[0] == 0) {
                setAnim(Settings.A_LAMP_OFF);
                GameObject luster = Engine.findObjectByType(375);
                if (luster != null) {
                    luster.data[1]--;
                }
            }
        }
    }

    private void lamp_damage(int damageType) {
        switch (damageType) {
            case 5:
                if (data[0] == 0) {
                    GameObject luster = Engine.findObjectByType(375);
                    if (luster != null) {
                        luster.data[1]++;
                    }
                }
                setAnim(Settings.A_LAMP_ON);
                data[0] = 425;
                break;
        }
    }

    private void level_all_lamps_init() {
        data = new int[4];
        setCollidable(false);

        data[0] = Engine.getObjectsCount(550);
        alwaysDraw = true;
    }

    private void level_all_lamps_process() {
        switch (state) {
            case 0:
                if (data[1] == data[0]) {
                    dragon_deactivate();
                    data[2] = 25;
                    state = 1;
                }
                break;
            case 1:
                data[2]--;
                if (data[2] == 0) {
                    Kbd.releaseKeys();
                    Game.phrases = new int[2];
                    Game.phrases[0] = -2;
                    Game.phrases[1] = 18;
                    Game.setDragonTalkAnim();
                    Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                    Game.state = 11;
                    Game.initStars(20, 2059, 0, 0, Game.viewW, Game.viewH);
                    state = 2;
                }
                break;
            case 2:
                data[3]++;
                if (data[3] > (Game.viewH >> 3)) {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                }
                break;
        }
    }

    private void level13_collect_init() {
        data = new int[1];
        setCollidable(false);
        alwaysDraw = true;
    }

    private void level13_collect_process() {
        boolean b = false;
        switch (state) {
            case 0:
                if (Game.levelFlag == 0) {
                    if (Game.levelTotalAmulets == Game.levelAmulets) {
                        dragon_deactivate();
                        Game.initStars(20, 2059, 0, 0, Game.viewW, Game.viewH);
                        Game.menuButtonAvailable = false;
                        state = 1;
                    }
                }
                break;
            case 1:
                if (Kbd.softRight || Game.stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    b = true;
                } else {
                    if (++data[0] > (Game.viewH >> 3)) {
                        setAnim(0);
                        anim.playOnce = true;
                        state = 2;
                    }
                }
                if (b) {
                    data[0] = (Game.viewH >> 3) + 1;
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                    Game.menuButtonAvailable = true;
                    GameObject.isLevelRolik = false;
                }
                break;
            case 2:
                b = (Kbd.softRight || Game.stylusPressedIn(1));
                if (b) {
                    Kbd.softRight = false;
                } else {
                    if (!anim.play) {
                        b = true;
                    }
                }
                if (b) {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                    Game.menuButtonAvailable = true;
                    GameObject.isLevelRolik = false;
                }
                break;
        }
    }

    private void level13_collect_draw(Graphics g) {
        if (state == 0) {
            return;
        }
        level_fill(g, data[0]);
        if (state == 2) {
            anim.draw(g, Game.viewW >> 1, Game.viewH >> 1, 0);
        }
        GameObject.isLevelRolik = true;
        Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
    }

    private static void level_fill(Graphics g, int dy) {
        int h = Game.viewH >> 3;
        int v = Game.viewW / h * dy;
        if (dy < h) {
            int r = 0;
            int _r;
            int _g;
            int _b;
            int a = 0xFF / h;
            if (a == 0) a = 1;
            _r = r + (a * dy);
            _r = (_r > 255) ? 255 : _r;
            _g = r + (a * dy);
            _g = (_g > 255) ? 255 : _g;
            _b = r + (a * dy);
            _b = (_b > 255) ? 255 : _b;
            g.setColor(_r, _g, _b);
            int y = h >> 1;
            for (int i = 0; i < 8; ++i) {

                boolean ee = i % 2 == 0;

                int ry = y - (dy >> 1);
                if (ee) {
                    //to right
                    Game.g_fillRect(g, 0, ry, v, dy);
                    Game.g_fillTriangle(g, v, ry, v + dy, ry, v, ry + dy);
                } else {
                    //to left
                    Game.g_fillRect(g, Game.viewW - v, ry, v, dy);
                    Game.g_fillTriangle(g, Game.viewW - v, ry, Game.viewW - v - dy, ry + dy, Game.viewW - v, ry + dy);

                }
                y += h;
            }
        } else {
            g.setColor(255, 255, 255);
            Game.g_fillRect(g, 0, 0, Game.viewW, Game.viewH);
        }

        Game.drawStars(g, 0, 0);
    }

    private void luster_init() {
        data = new int[2];
        ignored = true;
        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 1:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType = " + type + " param  =" + initParams[i-1]);
                }
            }
            initParams = null;
        }
    }

    private void luster_process() {
        switch (state) {
            case 0:
                int[] rect = Engine.getRect(data[1]);
                Collider.prepare(this, x + rect[0], y + rect[1], rect[2], rect[3]);
                GameObject o;
                do {
                    o = Collider.getNextObject();
                    if (o != null) {
                        if (o.type == T_DRAGON) {
                            break;
                        }
                    }
                } while (o != null);
                if (o != null) {
                    setAnim(2061);
                    anim.playOnce = true;
                    if (Game.state == 5 && onTheScreen && !Game.playingMinigame) {
                        Game.playSound(SOUND_object_fall);
                    }
                    state = 1;
                }
                break;
            case 1:
                if (data[0] < Settings.MAX_G_SPEED) {
                    data[0] += Settings.G_STEP;
                } else {
                    data[0] = Settings.MAX_G_SPEED;
                }
                setY(y + data[0]);
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                do {
                    o = Collider.getNextObject();
                    if (o == null) {
                        break;
                    }
                    if (o.ignored) {
                        continue;
                    }
                    if (Collider.side == -1) {
                        Collider.back(this, o, Collider.side, Collider.depth);
                        data[0] = Settings.DRAGON_STAND_DY;
                        break;
                    }
                    if (o.type == T_DRAGON) {
                        break;
                    }
                } while (true);
                if (o != null) {
                    if (o.type == T_DRAGON) {
                        o.DAMAGE(0, 40);
                    }
                    setCollidable(false);
                    setAnim(2060);
                    anim.playOnce = true;
                    state = 2;
                }
                break;
            case 2:
                if (!anim.play || !onTheScreen) {
                    destroy();
                }
                break;
        }
    }

    private void nails_init() {
        data = new int[1];
        setCollidable(false);
        anim.play = false;
        anim.show = false;
    }

    private void nails_process() {
        switch (state) {
            case 1: // strike
                if (!anim.play) {
                    Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                    GameObject o;
                    do {
                        o = Collider.getNextObject();
                    } while (o != null && o.type != T_DRAGON);
                    if (o != null) {
                        o.DAMAGE(0, 50);
                    }
                    alwaysDraw = false;
                    data[0] = 10;
                    state = 2;
                }
                break;
            case 3: // closing
            	if (!anim.play) {
                    alwaysDraw = false;
                    setAnim(2064);
                    anim.show = false;
                    anim.play = false;
                    state = 0;
                }
                break;
            case 2: // recover
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                GameObject o;
                do {
                    o = Collider.getNextObject();
                } while (o != null && o.type != T_DRAGON);
                if (o != null) {
                    data[0] = 10;
                } else {
                    data[0]--;
                    if (data[0] <= 0) {
                        data[0] = 0;
                        setAnim(2063);
                        anim.playOnce = true;
                        alwaysDraw = true;
                        state = 3;
                    }
                }
                break;
            case 4: // about to strike
            	if((--data[0]) == 0) {
            			anim.show = true;
            		    anim.playOnce = true;
            		    anim.play = true;
                        alwaysDraw = true;
            		    state = 1;
            	}
            	break;
            case 0: // inactive
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                GameObject o1;
                do {
                    o1 = Collider.getNextObject();
                } while ((o1 != null && o1.type != T_DRAGON));
                if (o1 != null) {
                    data[0] = 10;
                    Game.playSound(SOUND_spikes);
                    state = 4;
                }
                break;
        }

    }

    private void bars_init() {
        anim.play = false;
    }

    private void bars_process() {
        switch (state) {
        case 1:
            if (!anim.play || !onTheScreen) {
                setAnim(2051);
                anim.play = false;
                ignored = false;
                state = 0;
            }
            break;
        case 3:
            if (!anim.play || !onTheScreen) {
                setAnim(2052);
                anim.play = false;
                state = 2;
            }
            break;
        }
    }

    private void bars_on() {
        anim.play = true;
        anim.playOnce = true;
        state = 3;
        ignored = true;
    }

    private void bars_off() {
        anim.play = true;
        anim.playOnce = true;
        state = 1;
    }

    private void level19_finish_init() {
        alwaysDraw = true;
        data = new int[2];
        data[0] = Game.viewH >> 3;
    }

    private void level19_finish_process() {
        if (state == 0) {
            data[0] -= 2;
            if (data[0] <= 0) {
                data[1] = 25;
                dragon_deactivate();
                state = 1;
            }
        } else {
            if ((--data[1]) == 0) {
                Game.setLevelDone();
                destroy();
            }
        }
    }

    private void basement_process() {
        if(data == null) {
        	return;
        }
        
        switch (data[0]) {
            case 301:
                plate_process();
                break;
            case 302:
                baloon_process();
                break;
            case 303:
               platform_process();
               break;
            default: break;
        }
    }

    private void plate_init() {
        type = 300;
        data = new int[3];
        data[0] = 301;
        data[1] = 0;
        data[2] = -1;
    }

    private void plate_process() {
        if (Game.ticks % 3 != 0) {
            return;
        }
        if (data[2] == -1) {
            setY(y+1);
            data[1]++;
            if (data[1] == Settings.PLATE_MAX_DY) {
                data[2] = 1;
            }
        } else {
            setY(y-1);
            data[1]--;
            if (data[1] == 0) {
                data[2] = -1;
            }
        }
    }


    private void terminator_process() {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        while (true) {
            GameObject o = Collider.getNextObject();
            if (o == null) break;
            if (o.type == T_DRAGON) {
                HCLib.demoEnd();
            }
        }
    }    
}
