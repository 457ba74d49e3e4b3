package unnamed;

public class GameObject implements Const
{
	//object types
	public static final byte STANDART = 0;
	public static final byte COMPLEX = 1;
	
	/**
	 * Type codes are grouped by tens per family (dragons 0-3, stones 20-22, decorations 30-35,
	 * bonuses 90-95, bats 130-133) and are not listed in numeric order. Every code must stay
	 * unique, so check the whole list before adding one. For example, T_MINIGAME0 (244) sits
	 * inside the minigame generator range 240-247.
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
	private static final int ID_DRACULA_MUTANT = 10;
	private static final int ID_TRIGGER_LEVEL8_LEFT = 20;
	private static final int ID_TRIGGER_LEVEL8_RIGHT = 21;

	private static final int TRIGGER_LEVEL8_VARS_COUNT = 12;

	/**
	 * State numbers restart at 0 for each object type and repeat between types. A state value only
	 * has meaning together with the type of the object that holds it.
	 */
	private static final int STATE_TRIGGER_OFF = 0;
	private static final int STATE_TRIGGER_ON = 1;
	private static final int STATE_TRIGGER_SWITCHING = 2;
	private static final int STATE_TRIGGER_WAIT_BEFORE = 3;
	private static final int STATE_TRIGGER_INITIAL_SWITCHING_ON = 4;
	/**
	 * The named balloon slots are 1..4. A count of 5 covers them, and slot 0 has no name here.
	 */
	private static final int BALOON_VARS_COUNT = 5;
	private static final int VAR_BALOON_DIR = 1;
	private static final int VAR_BALOON_ORIG_Y = 2;
	private static final int VAR_BALOON_Y = 3;
	private static final int VAR_BALOON_DY = 4;

	private static final int MOVIE_STAGE1_VARS_COUNT = 1;
	/**
	 * This is public, unlike most slot indices, so it can be used outside this class.
	 */
	public static final int VAR_BOSS_MAX_LIVES = 3;
	private static final int MOVIE_STAGE2_VARS_COUNT = 1;
	private static final int BIRDS_VARS_COUNT = 4;
	private static final int VAR_BIRDS_X0 = 0;
	private static final int VAR_BIRDS_Y0 = 1;
	private static final int VAR_BIRDS_ROUTE = 2;
	private static final int VAR_BIRDS_POINT = 3;
	/**
	 * The class-name qualifier is required because VAR_BOSS_BAT_THROW_CRYSTALS is declared further
	 * down, and Java rejects a forward reference by simple name in a static initializer. The value
	 * is 27 + 1 = 28, which makes index 27 the last boss bat slot.
	 */
	private static final int BOSS_BAT_VARS_COUNT = GameObject.VAR_BOSS_BAT_THROW_CRYSTALS + 1;
	private static final int VAR_BONUS_SUBTYPE = 2;
	private static final int VAR_BONUS_TIMER = 3;
	private static final int VAR_BONUS_FLASH_TIMER = 4;
	private static final int VAR_BONUS_FALLABLE = 5;
	/**
	 * The count is one past the highest bonus slot: 5 + 1 = 6. Slots 0 and 1 have no VAR_BONUS_
	 * name but are still counted.
	 */
	private static final int BONUS_VARS_COUNT = VAR_BONUS_FALLABLE + 1;
	/**
	 * The sword, poison, fireball and wiz head lifetimes are all 125 but are separate constants.
	 * Changing one leaves the others as they are.
	 */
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
	/**
	 * The enemy states continue further down (3 to 7), and together they fill 0..7.
	 */
	private static final int STATE_ENEMY_UPDATE = 0;
	private static final int STATE_ENEMY_DIE = 1;
	private static final int STATE_ENEMY_FOLLOW = 2;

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
	private static final int DRAGON_SHIELD_DELAY = 75;
	private static final int TRIGGER_VARS_COUNT = 3;
	/**
	 * Dracula states are listed out of order but cover every value 0..17 exactly once. A new state
	 * needs 18 or higher to avoid clashing with an existing one.
	 */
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
	/**
	 * This is public like VAR_BOSS_MAX_LIVES, while the other boom slots stay private.
	 */
	public static final int VAR_BOOM_TIMER = 0;
	private static final int VAR_BOOM_COUNTER = 1;
	/**
	 * The boom slots after the timer and counter run from 2 to BOOM_VARS_COUNT - 1, which is 26 -
	 * 2 = 24 values.
	 */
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

	/**
	 * Boss ghost states are split across the list, with 2, 3 and 6 declared further down. Together
	 * they fill 0..6.
	 */
	private static final int STATE_BOSS_GHOST_FLY = 0;
	private static final int STATE_BOSS_GHOST_WAIT = 1;
	private static final int STATE_BOSS_GHOST_DIE = 4;
	private static final int STATE_BOSS_GHOST_HIT = 5;
	/**
	 * Bars states 2 and 3 are declared further down, among the enemy and bullet constants.
	 */
	private static final int STATE_BARS_OUT = 0;
	private static final int STATE_BARS_GO_OUT = 1;

	//animation states
	private static final int AS_STOP = 10;
	private static final int AS_JUMP = 9;
	private static final int AS_PRE_JUMP = 8;
	private static final int AS_HANG_GO = 7;
	private static final int AS_HANG = 6;
	private static final int AS_STRIKE = 5;
	private static final int AS_FALL = 4;
	private static final int AS_DIE = 3;
	private static final int AS_GO = 2;
	private static final int AS_STAND = 1;
	/**
	 * The enemy target codes and movement codes start at 1, not 0.
	 */
	private static final int ENEMY_TARGET_NEAR = 2;
	private static final int ENEMY_NO_TARGET = 1;
	private static final int ENEMY_DAMAGE_DELAY = 25;
	private static final int ENEMY_GO_1D = 1;
	private static final int ENEMY_GO_2D = 2;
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
	 * The boss ghost keeps its zone at 18, above the shared VAR_BOSS_* slots that end at
	 * VAR_BOSS_IP (17). BOSS_GHOST_VARS_COUNT of 19 is exactly one past it.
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
	/**
	 * This shares index 18 with VAR_BOSS_GHOST_ZONE. Each must only be read on its own boss type,
	 * because the same slot holds a different value on the other.
	 */
	private static final int VAR_BOSS_BAT_STONE_X0 = 18;
	private static final int STATE_STONE_BREAK = 1;
	private static final int BOOM_VARS_COUNT = 26;
	private static final int PLATFORM_VARS_COUNT = 9;
	private static final int CAMERA_VARS_COUNT = 8;
	private static final int TIP_BALOON_VARS_COUNT = 2;

	private static final int TIP_TEXT_VARS_COUNT = 3;
	private static final int VAR_BOSS_BAT_THROW_CRYSTALS = 27;
	private static final int STATE_ICE_BREAK = 1;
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
	/**
	 * The bat bomber count equals ENEMY_VARS_COUNT (28), so it adds no slots of its own.
	 */
	private static final int BAT_BOMBER_VARS_COUNT = 28;
	/**
	 * Index 28 is the first slot past ENEMY_VARS_COUNT (28, so slots 0..27). That is why
	 * BAT_PSYCHO_VARS_COUNT is 29 rather than 28.
	 */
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
	/**
	 * Nails states are 0..4. States 3 and 4 are declared after NAILS_VARS_COUNT.
	 */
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
	/**
	 * Balk states 2 and 3 are declared after the balk slot indices.
	 */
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
	 * This is the highest of the shared VAR_BOSS_* slots. It has to stay below every boss count
	 * that relies on them: 19 for the boss ghost and 28 for the boss bat.
	 */
	private static final int VAR_BOSS_IP = 17;
}
