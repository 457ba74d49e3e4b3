/*
 * Gathers the game's shared numeric, byte, short and string constants into one interface that
 * extends Balance, so any class implementing it can use every constant here and in Balance by
 * simple name. The values are indices and codes read elsewhere: menu button ids, sound ids, frame
 * indices into the global animation areas (AR_*) and two GUI sprite sets (GUI_*, GUI2_*),
 * statistic rows, level-object init parameters, script command codes, perk, rank and shop ids,
 * plus timing delays and resource names. Several groups are kept in step with a NUM_* count or a
 * parallel array, so adding a member to one group means updating its count and every array indexed
 * by it.
 */
package unnamed;

public interface Const extends Balance {
    //**************MENU
public final static int MENU_BUTTON_GAME = 0;
/**
 * Menu button ids are not in declaration order; across this group and the options group below they
 * take every value from 0 to 28 except 9 and 15. MENU_BUTTON_SCORES, declared further down as
 * MENU_BUTTON_MINIGAMES + 3, evaluates to 6 + 3 = 9, which is why it does not collide with any of
 * these, and a new button needs a value outside this set.
 */
public final static int MENU_BUTTON_ONLINE = 3;
public final static int MENU_BUTTON_PLAY = 2;
public final static int MENU_BUTTON_OPTIONS = 4;

public final static int MENU_BUTTON_TREASURY = 8;
public final static int MENU_BUTTON_INFO = 7;
public final static int MENU_BUTTON_GALLERY = 10;

public final static int MENU_BUTTON_ACHIEVEMNETS = 1;


public final static int MENU_BUTTON_FACEBOOK = 13;
public final static int MENU_BUTTON_TWITTER = 12;
public final static int MENU_BUTTON_SMS = 11;
public final static int MENU_BUTTON_CLEAR = 26;

public final static int MENU_BUTTON_MOREGAMES = 17;

public final static int MENU_BUTTON_SHOP = 16;
public final static int MENU_BUTTON_ADVENTURES = 5;

public final static int MENU_BUTTON_MINIGAMES = 6;

public final static int MENU_BUTTON_MURA1 = 14;
//**************OPTIONS
public final static int MENU_BUTTON_OPTIONS_SOUND_ON = 18;
/**
 * Each on/off pair takes consecutive ids with ON even and OFF one higher: 18 and 19 for sound, 20
 * and 21 for vibration.
 */
public final static int MENU_BUTTON_OPTIONS_SOUND_OFF = 19;
public final static int MENU_BUTTON_OPTIONS_VIBRO_ON = 20;
public final static int MENU_BUTTON_OPTIONS_VIBRO_OFF = 21;
public final static int MENU_BUTTON_OPTIONS_ONLINE = 23;
public final static int MENU_BUTTON_OPTIONS_PROFILES = 22;
public final static int MENU_BUTTON_OPTIONS_LANGUAGE = 24;
public final static int MENU_BUTTON_OPTIONS_FULL = 27;
public final static int MENU_BUTTON_OPTIONS_HYBRID = 28;
public final static int MENU_BUTTON_VK = 25;

//**************MINIGAMES
public final static int MENU_MINIGAME0 = 0;
/**
 * Minigame menu states interleave: minigame n uses 2n when active and 2n + 1 when inactive, so
 * MENU_MINIGAME3 is 6 and MENU_MINIGAME3_INACTIVE is 7; the five pairs match NUM_MINIGAMES.
 */
public final static int MENU_MINIGAME0_INACTIVE = 1;
public final static int MENU_MINIGAME1 = 2;
public final static int MENU_MINIGAME1_INACTIVE = 3;
public final static int MENU_MINIGAME2 = 4;
public final static int MENU_MINIGAME2_INACTIVE = 5;
public final static int MENU_MINIGAME3 = 6;
public final static int MENU_MINIGAME3_INACTIVE = 7;
public final static int MENU_MINIGAME4 = 8;
public final static int MENU_MINIGAME4_INACTIVE = 9;

    //**************PROFILES
public final static int MAX_GAMER_NAME_LEN = 8;
/**
 * Profile limits: at most five profiles, each name capped at a length of eight.
 */
public final static int MAX_PROFILES = 5;
    
    //**************FILES
public final static String LEVEL_FILE = "/level";
/**
 * The level, minigame, common data and animation names start with a slash while CFG_FILE does not;
 * LEVEL_FILE and MINIGAME_FILE carry no extension, unlike COMMON_FILE.
 */
public final static String MINIGAME_FILE = "/minigame";
public final static String COMMON_FILE = "/common.dat";
public final static String CFG_FILE = "dragon4";
public final static String ANIM_FILE = "/anims";
    
public final static int LEVEL_END_DELAY = 60;
/**
 * Sound ids are bytes numbered 0 to 38 with no gaps; a new sound takes 39, and ids must stay
 * within the byte limit of 127.
 */
public final static byte SOUND_menu = 0;
public final static byte SOUND_map = 1;
public final static byte SOUND_bonus_pickup = 2;
public final static byte SOUND_enemy_melee_attack = 3;
public final static byte SOUND_enemy_distant_shot = 4;
public final static byte SOUND_drako_hit = 5;
public final static byte SOUND_netop_scream = 6;
public final static byte SOUND_netop_dead = 7;
public final static byte SOUND_drako_dead = 8;
public final static byte SOUND_ghost_hit = 9;
public final static byte SOUND_ghost_dead = 10;
public final static byte SOUND_drakula_death = 11;
public final static byte SOUND_enemy_dies = 12;
public final static byte SOUND_headthrow = 13;
public final static byte SOUND_jump_on_enemy = 14;
public final static byte SOUND_big_drako = 15;
public final static byte SOUND_level_complete = 16;
public final static byte SOUND_drakula_laughs = 17;
public final static byte SOUND_button = 18;
public final static byte SOUND_object_fall = 19;
public final static byte SOUND_spikes = 20;
public final static byte SOUND_coins = 21;
public final static byte SOUND_perk_ready = 22;
public final static byte SOUND_fireball = 23;
public final static byte SOUND_jump_on_obstacle = 24;
public final static byte SOUND_objects_appear = 25;
public final static byte SOUND_rolling_stones = 26;
public final static byte SOUND_appeared_on_checkpoint = 27;
public final static byte SOUND_advice = 28;
public final static byte SOUND_text = 29;
public final static byte SOUND_menu_click = 30;
public final static byte SOUND_points = 31;
public final static byte SOUND_achievement = 32;
public final static byte SOUND_statistics = 33;
public final static byte SOUND_castle = 34;
public final static byte SOUND_cave = 35;
public final static byte SOUND_forest = 36;
public final static byte SOUND_bonus = 37;
public final static byte SOUND_boss = 38;
//STATISTICS
public final static int STAT_OK_TIME = 0;
/**
 * STAT_OK_* indexes the OK statistic rows: each value from 0 to 10 picks the entry at the same
 * position in STAT_OK_NAME and STAT_OK_ICONS, and NUM_STAT_OK is 11. For example
 * STAT_OK_NUM_KILLED = 3 selects the label ENEMIES and the icon GUI_STAT_ENEMIES.
 */
public final static int STAT_OK_GOLD = 1;
public final static int STAT_OK_CRYSTAL = 2;
public final static int STAT_OK_NUM_KILLED = 3;
public final static int STAT_OK_HEALTH = 4;
public final static int STAT_OK_SCORE = 5;
public final static int STAT_OK_EFFECT = 6;
public final static int STAT_OK_TOTAL_GOLD = 7;
public final static int STAT_OK_TOTAL_PLATINUM = 8;
public final static int STAT_OK_TOTAL_SCORE = 9;
public final static int STAT_OK_PLUS = 10;

/**
 * Game-over rows use their own numbering 0 to 5, matching STAT_GAME_OVER_NAME,
 * STAT_GAME_OVER_ICONS and NUM_STAT_GAME_OVER = 6, so gold is row 0 here but row 1 in the STAT_OK
 * set.
 */
public final static int STAT_GAME_OVER_GOLD = 0;
public final static int STAT_GAME_OVER_CRYSTAL = 1;
public final static int STAT_GAME_OVER_NUM_KILLED = 2;
public final static int STAT_GAME_OVER_TOTAL_GOLD = 3;
public final static int STAT_GAME_OVER_TOTAL_PLATINUM = 4;
public final static int STAT_GAME_OVER_TOTAL_SCORE = 5;

/**
 * Minigame rows 0 to 2 line up with the three entries of STAT_MINIGAME_NAME and
 * STAT_MINIGAME_ICONS and with NUM_STAT_MINIGAME = 3.
 */
public final static int STAT_MINIGAME_GOLD = 0;
public final static int STAT_MINIGAME_TOTAL_GOLD = 1;
public final static int STAT_MINIGAME_PLUS = 2;

/**
 * Labels are parallel to the index constants above; moving a name here without moving the matching
 * constant and icon puts the wrong label next to a value.
 */
public final static String[] STAT_OK_NAME = {"TIME","GOLD","CRYSTALS","ENEMIES","HEALTH","SCORE","EFFECT","TOT_GOLD","TOT_PLATINUM","TOT_SCORE", "PLUS"};
public final static String[] STAT_GAME_OVER_NAME = {"GOLD","CRYSTALS","ENEMIES","TOT_GOLD","TOT_PLATINUM", "TOT_SCORE"};
public final static String[] STAT_MINIGAME_NAME = {"GOLD","TOT_GOLD","PLUS"};
    
/**
 * The icon arrays name GUI_STAT_* through the qualified Const. form, which Java allows even though
 * those constants are declared further down; both PLUS rows show GUI_STAT_CREDITS, marked PLUS
 * where it is declared.
 */
public final static int[] STAT_OK_ICONS = {Const.GUI_STAT_TIME,Const.GUI_STAT_GOLD,Const.GUI_STAT_CRYSTAL,Const.GUI_STAT_ENEMIES,Const.GUI_STAT_HEALTH,Const.GUI_STAT_SCORE,Const.GUI_STAT_EFFECT,Const.GUI_STAT_TOTAL_GOLD,Const.GUI_STAT_TOTAL_PLATINUM, Const.GUI_STAT_TOTAL_SCORE, Const.GUI_STAT_CREDITS};
public final static int[] STAT_GAME_OVER_ICONS = {Const.GUI_STAT_GOLD,Const.GUI_STAT_CRYSTAL,Const.GUI_STAT_ENEMIES,Const.GUI_STAT_TOTAL_GOLD,Const.GUI_STAT_TOTAL_PLATINUM,Const.GUI_STAT_TOTAL_SCORE};
public final static int[] STAT_MINIGAME_ICONS = {Const.GUI_STAT_GOLD,Const.GUI_STAT_TOTAL_GOLD,Const.GUI_STAT_CREDITS};
public final static int ROLL_LEFT = 0;
public final static int ROLL_MID = 1;
public final static int ROLL_RIGHT = 2;
//TREASURY
public final static int TREASURY_COLOR = 0;
/**
 * Second treasury set: four crystal frames 0 to 3, then the empty rank slot at 4 and the first
 * rank frame at 5.
 */
public final static int TREASURY2_CRYSTAL0 = 0;
public final static int TREASURY2_CRYSTAL1 = 1;
public final static int TREASURY2_CRYSTAL2 = 2;
public final static int TREASURY2_CRYSTAL3 = 3;
public final static int TREASURY2_RANK_EMPTY = 4;
public final static int TREASURY2_RANK0 = 5;

/**
 * Item categories as byte ids 0 to 4. Their order differs from SHOP_* below: CATEGORY_NECK and
 * SHOP_NECK are both 1, but CATEGORY_HEAD is 0 while SHOP_HEAD is 4, so no fixed offset turns one
 * into the other.
 */
public final static byte CATEGORY_HEAD = 0;
public final static byte CATEGORY_NECK = 1;
public final static byte CATEGORY_TAIL = 2;
public final static byte CATEGORY_COLOR = 3;
public final static byte CATEGORY_MINIGAMES = 4;

public final static int TREASURY_K = 120;
/**
 * Treasury frames: two backs at 0 and 1, four gold frames 2 to 5 and four platinum frames 6 to 9,
 * so platinum frame n is gold frame n plus 4.
 */
public final static int TREASURY_BACK0 = 0;
public final static int TREASURY_BACK1 = 1;
public final static int TREASURY_GOLD0 = 2;
public final static int TREASURY_GOLD1 = 3;
public final static int TREASURY_GOLD2 = 4;
public final static int TREASURY_GOLD3 = 5;
public final static int TREASURY_PLATINUM0 = 6;
public final static int TREASURY_PLATINUM1 = 7;
public final static int TREASURY_PLATINUM2 = 8;
public final static int TREASURY_PLATINUM3 = 9;

//GLOBAL ANIMS
//MINIMAL ARROWS
public final static int AR_SOFT_LEFT = 0;
/**
 * AR_* values index the global animation areas; the highest one here, AR_FULLVER at 75, is one
 * below NUM_AREAS = 76, so a table of NUM_AREAS entries covers every AR_* index.
 */
public final static int AR_SOFT_RIGHT = 1;
public final static int AR_BALOON_OK = 2;
public final static int AR_BALOON_CANCEL = 3;
//PAD
public final static int AR_ALPHABET = 4;
public final static int AR_STAR = 72;
//TREASURY GOLD AND PLATINUM
public final static int AR_TREASURY_GOLD = 5;
public final static int AR_TREASURY_SCORE = 6;
public final static int AR_TREASURY_PLATINUM = 7;
public final static int AR_TREASURY_RANK0 = 8;
public final static int AR_TREASURY_RANK1 = 9;
public final static int AR_TREASURY_RANK2 = 10;
public final static int AR_TREASURY_RANK3 = 11;
//SHOP 
public final static int AR_SHOP_NECK= 12;
/**
 * Shop category areas follow the SHOP_* numbering rather than CATEGORY_*: each AR_SHOP_x equals
 * SHOP_x + 11, for example SHOP_HEAD 4 gives AR_SHOP_HEAD 15.
 */
public final static int AR_SHOP_COLOR = 13;
public final static int AR_SHOP_MINIGAMES = 14;
public final static int AR_SHOP_HEAD = 15;
public final static int AR_SHOP_TAIL = 16;

public final static int AR_UP = 17;
public final static int AR_DOWN = 18;
public final static int AR_LEFT = 19;
public final static int AR_RIGHT = 20;

public final static int AR_UPLEFT = 21;
public final static int AR_UPRIGHT = 22;

public final static int AR_FIRE = 23;
public final static int AR_PERK = 24;
public final static int AR_SHOP = 25;
public final static int AR_MOREGAMES = 26;
public final static int AR_RANK0 = 27;
//TIP
public final static int AR_DOWN_DOP = 74;
public final static int AR_FULLVER = 75;
public final static int AR_JST_VERX = 73;
//MINIGAMES
public final static int AR_MINIGAME0 = 67;
/**
 * Minigame areas run 67 to 71, so minigame n uses AR_MINIGAME0 + n; minigame 3 gives 67 + 3 = 70.
 */
public final static int AR_MINIGAME1 = 68;
public final static int AR_MINIGAME2 = 69;
public final static int AR_MINIGAME3 = 70;
public final static int AR_MINIGAME4 = 71;

//MENU
public final static int BACK_COLOR = 0x4CA9FF;
public final static int NUM_AREAS = 76;

public final static int AUTO_ID = 1000;
public final static int BONUS_FLASH_DELAY_MIN = 25;
public final static int HIDDEN_BLOCK_DELAY_DELTA = 5;
//GAME GUI
public final static int GUI_PERK_SHIELD = 0;
/**
 * GUI_PERK_* frames 0 to 5 are the values PERK_FRAMES yields for perks that have an icon; the same
 * sprite set continues with menu, statistic, arrow and dialog frames up to GUI_MINIGAMES at 43.
 */
public final static int GUI_PERK_BERSERK = 1;
public final static int GUI_PERK_RUNNER = 2;
public final static int GUI_PERK_MORE_GOLD = 3;
public final static int GUI_PERK_REGENERATION = 4;
public final static int GUI_PERK_FIRE = 5;
public final static int GUI_MENU_ICON = 6;
public final static int GUI_TIME = 7;
public final static int GUI_AMULET = 8;
public final static int GUI_TABLES = 9;
public final static int GUI_ENEMIES = 10;
public final static int GUI_BACK = 11;
public final static int GUI_EXIT = 12;
public final static int GUI_TREASURY = 13;
public final static int GUI_CANCEL = 14;
public final static int GUI_OK = 15;
public final static int GUI_SHOP = 16;

/**
 * Statistic icon frames 17 to 29 are the values stored in the STAT_*_ICONS arrays above.
 */
public final static int GUI_STAT_TIME = 17;
public final static int GUI_STAT_GOLD = 18;
public final static int GUI_STAT_CRYSTAL = 19;
public final static int GUI_STAT_ENEMIES = 20;
public final static int GUI_STAT_HEALTH = 21;
public final static int GUI_STAT_SCORE = 22;
public final static int GUI_STAT_EFFECT = 23;
public final static int GUI_STAT_TOTAL_GOLD = 24;
public final static int GUI_STAT_TOTAL_PLATINUM = 25;
public final static int GUI_STAT_TOTAL_SCORE = 26;
public final static int GUI_STAT_PLATINUM = 27;
public final static int GUI_STAT_HRUBLES = 28;
public final static int GUI_STAT_CREDITS = 29;//PLUS
public final static int GUI_ARROW_UP = 30;
public final static int GUI_ARROW_DOWN = 31;
public final static int GUI_ARROW_LEFT = 32;
public final static int GUI_ARROW_RIGHT = 33;

//BALOON
public final static int GUI_BALOON_UL = 34;
/**
 * Balloon corner frames go round clockwise from the upper left: UL 34, UR 35, DR 36, DL 37.
 */
public final static int GUI_BALOON_UR = 35;
public final static int GUI_BALOON_DR = 36;
public final static int GUI_BALOON_DL = 37;
public final static int GUI_PLUS = 38;

public final static int GUI_MENU_LEFT = 39;
public final static int GUI_DELETE = 40;
public final static int GUI_DIALOG_NEXT = 41;
public final static int GUI_DIALOG_CANCEL = 42;
public final static int GUI_MINIGAMES = 43;

//tables
public final static int GUI2_DRAGON1 = 0;
/**
 * GUI2_* indexes a second sprite set that starts again at 0. The window pieces 5 to 13 form a
 * three-by-three grid in row order, so a piece is 5 + 3 × row + column; GUI2_WND_R is 5 + 3 × 1 +
 * 2 = 10.
 */
public final static int GUI2_DRAGON2 = 1;
public final static int GUI2_DRAGON3 = 2;
public final static int GUI2_LEVEL_TARGET = 3;
public final static int GUI2_BONUSES = 4;
public final static int GUI2_WND_UL = 5;
public final static int GUI2_WND_U = 6;
public final static int GUI2_WND_UR = 7;
public final static int GUI2_WND_L = 8;
public final static int GUI2_WND_M = 9;
public final static int GUI2_WND_R = 10;
public final static int GUI2_WND_DL = 11;
public final static int GUI2_WND_D = 12;
public final static int GUI2_WND_DR = 13;
public final static int GUI2_WND_UL2 = 14;
/**
 * Each pad piece has an active twin exactly 3 higher (PAD_L 15, ACTIVE_PAD_L 18), and the load
 * pieces continue at 21 to 23 in the same left, middle, right order.
 */
public final static int GUI2_PAD_L = 15;
public final static int GUI2_PAD_M = 16;
public final static int GUI2_PAD_R = 17;
public final static int GUI2_ACTIVE_PAD_L = 18;
public final static int GUI2_ACTIVE_PAD_M = 19;
public final static int GUI2_ACTIVE_PAD_R = 20;
public final static int GUI2_LOAD_L = 21;
public final static int GUI2_LOAD_M = 22;
public final static int GUI2_LOAD_R = 23;
public final static int GUI2_BOSS_LIVES = 24;
public final static int GUI2_UPGRADE_BAR = 25;
public final static int GUI2_TREASURY_ARROW = 26;
//INFOS
public final static int INFO_GOLD = 0;
/**
 * Info ids 0 to 9 are counted by NUM_INFOS = 10; INFO_COUNTER is the last index, not a count.
 */
public final static int INFO_SCORE = 1;
public final static int INFO_PLATINUM = 2;
public final static int INFO_EFFECT = 3;
public final static int INFO_RANKS = 4;
public final static int INFO_RATS = 5;
public final static int INFO_WOLVES = 6;
public final static int INFO_GHOSTS = 7;
public final static int INFO_BATS = 8;
public final static int INFO_COUNTER = 9;



//GAME
public final static int CLOUD_BORDER_COLOR = 0x076AC6;
/**
 * Colors here are 24-bit 0xRRGGBB values with no alpha byte.
 */
public final static int CLOUD_COLOR = 0xB2EBFB;

public final static int UPGRADE_SHOW_DELAY = 100;
public final static int BOOM_LIFETIME = 25;
//MOVIES
public final static int BOSS_BAT_CALL_DELAY = 25;            
/**
 * BOSS_BAT_NUM_STONES is a count of stones, while its neighbours in this group are delays.
 */
public final static int BOSS_BAT_NUM_STONES = 9;            
public final static int BOSS_BAT_FALL_DELAY = 75;            
public final static int BOSS_BAT_ATTACK_DELAY = 75;            
public final static int BOSS_BAT_DAMAGE_DELAY = 25;
public final static int BOSS_GHOST_ATTACK_DELAY = 75;

public final static int MOVIE_DRAGON_FALL_DELAY = 25;        
public final static int MOVIE_DRACULA_STAND_DELAY = 20;        
public final static int MOVIE_DRACULA_PRE_DIVE_DELAY = 25;        

//DECOR
public final static int DECOR_PERIODIC_MIN_TIME = 50;
public final static int DECOR_PERIODIC_MAX_TIME = 125;
//ENEMY CHECKER
public final static int CHECKER_FINISH = 0;            
/**
 * Checker kinds 0 to 4; NUM_CHECKERS = 5 is the count for anything indexed by them.
 */
public final static int CHECKER_KILL = 1;            
public final static int CHECKER_COLLECT = 2;            
public final static int CHECKER_COLLECT_ALL = 3;            
public final static int CHECKER_DESTROY = 4;            
public final static int NUM_CHECKERS = 5;            

//ENEMY
public final static short KILL_WOLF = 0;
/**
 * Kill ids 0 to 15 fit NUM_KILL_IDS = 16 at the end of this interface. From KILL_BOSS_GHOST to
 * KILL_DRACULA the matching INIT_PARAM code is exactly 10 higher (KILL_BOX 14, INIT_PARAM_BOX 24);
 * the creature ids have no such offset.
 */
public final static short KILL_WOLF_ZOMBIE = 1;
public final static short KILL_GHOST = 2;
public final static short KILL_GHOST_WIZARD = 3;
public final static short KILL_BAT = 4;
public final static short KILL_BAT_BOMBER = 5;
public final static short KILL_BAT_PSYCHO = 6;
public final static short KILL_RAT = 7;
public final static short KILL_RAT_BLACK = 8;
public final static short KILL_BOSS_GHOST = 9;
public final static short KILL_BOSS_BAT = 10;
public final static short KILL_STONE = 11;
public final static short KILL_STONE_BIG = 12;
public final static short KILL_BALK = 13;
public final static short KILL_BOX = 14;
public final static short KILL_DRACULA = 15;

//INIT PARAMS
public final static int INIT_PARAM_ROUTE = 0;
/**
 * Init parameter codes group creatures by family, with variants one or two above the base: wolves
 * from 100, ghosts from 120, bats from 130, rats from 160. All codes fit in a short whichever type
 * they are declared with.
 */
public final static int INIT_PARAM_ALARM = 1;
public final static int INIT_PARAM_BONUS = 2;
public final static short INIT_PARAM_ID = 3;
public final static short INIT_PARAM_SINGLE_USE = 4;
public final static short INIT_PARAM_DELAY = 5;
public final static short INIT_PARAM_STEP = 6;
public final static short INIT_PARAM_PATH = 7;
public final static short INIT_PARAM_GOLD = 8;
public final static short INIT_PARAM_CRYSTAL = 9;
public final static short INIT_PARAM_BOSS_GHOST = 19;
public final static short INIT_PARAM_BOSS_BAT = 20;
public final static short INIT_PARAM_STONE = 21;
public final static short INIT_PARAM_STONE_BIG = 22;
public final static short INIT_PARAM_BALK = 23;
public final static short INIT_PARAM_BOX = 24;
public final static short INIT_PARAM_DRACULA = 25;
public final static short INIT_PARAM_SCRIPT = 26;
public final static short INIT_PARAM_COLOR = 27;
public final static short INIT_PARAM_STATE = 28;
public final static short INIT_PARAM_TEXT_ID = 29;
public final static short INIT_PARAM_TABLE = 30;
public final static short INIT_PARAM_AMULET = 31;
public final static short INIT_PARAM_PHRASES = 32;
public final static short INIT_PARAM_LEVEL_NEXT = 33;
public final static short INIT_PARAM_KEY = 34;
public final static short INIT_PARAM_WOLF = 100;
public final static short INIT_PARAM_WOLF_ZOMBIE = 101;
public final static short INIT_PARAM_GHOST = 120;
public final static short INIT_PARAM_GHOST_WIZARD = 121;
public final static short INIT_PARAM_BAT = 130;
public final static short INIT_PARAM_BAT_BOMBER = 131;
public final static short INIT_PARAM_BAT_PSYCHO = 132;
public final static short INIT_PARAM_RAT = 160;
public final static short INIT_PARAM_RAT_BLACK = 161;

//PERK
public final static int PERK_SHIELD = 0;
/**
 * Perk ids 0 to 9 index PERK_DELAYS and PERK_FRAMES, whose ten entries match NUM_PERKS = 10.
 */
public final static int PERK_BERSERK = 1;
public final static int PERK_FULL_HEALTH = 2;
public final static int PERK_RUNNER = 3;
public final static int PERK_MORE_GOLD = 4;
public final static int PERK_REGENERATION = 5;
public final static int PERK_MORE_HEALTH = 6;
public final static int PERK_FIRE = 7;
public final static int PERK_LUCKY = 8;
public final static int PERK_JUMPER = 9;
//PLANES
public final static int NO_PLANE = 9999;
/**
 * Valid planes run from 0 to NUM_PLANES - 1, that is 0 to 3, with HYBRID_PLANE as plane 0;
 * NO_PLANE at 9999 lies far outside that range.
 */
public final static int HYBRID_PLANE = 0;
public final static int NUM_PLANES = 4;
//MISC
public final static int BOTTOM = -1;
/**
 * Opposite sides are negatives of each other, vertical with magnitude 1 and horizontal with
 * magnitude 2, so negating a side gives its opposite (-LEFT equals RIGHT) and the magnitude tells
 * the axis; NONE is 0.
 */
public final static int TOP = 1;

public final static int LEFT = -2;
public final static int RIGHT = 2;

public final static int NONE = 0;
public final static int LEVEL_FILL_COLOR = 0xFFFFFF;

public final static int NUM_PERKS = 10;

public final static int NUM_IDLE_ANIMS = 2;
//BARRELS
public final static int BARS_DELAY = 5;
public final static int NAILS_DELAY = 10;
//MINIGAME0
public final static int RUNNER_ANIM_DELAY = 1;
//LEVEL RANKS
public final static int LEVEL_RANK_INFO_FULL_HEALTH = 0;        
/**
 * Level rank info ids 0 to 9; their names pair with the per-level RANK_N_LEVELS_* ranks further
 * down.
 */
public final static int LEVEL_RANK_INFO_ALL_KILLED = 1;        
public final static int LEVEL_RANK_INFO_ALL_COLLECTED = 2;            
public final static int LEVEL_RANK_INFO_ALL_GOLD = 3;    
public final static int LEVEL_RANK_INFO_ALL_CRYSTAL = 4;        
public final static int LEVEL_RANK_INFO_NO_DAMAGE = 5;    
public final static int LEVEL_RANK_INFO_NO_KILL = 6;            
public final static int LEVEL_RANK_INFO_NO_PERKS = 7;            
public final static int LEVEL_RANK_INFO_NO_STEP_BACK = 8;         
public final static int LEVEL_RANK_INFO_FIRE_KILL = 9;            
//BREATH
public final static int MAX_BREATH_TIME = 200; 
/**
 * The breath limits give a range from MIN_BREATH_TIME 100 to MAX_BREATH_TIME 200; END_BREATH_TIME,
 * 75, lies below that range.
 */
public final static int MIN_BREATH_TIME = 100; 
public final static int END_BREATH_TIME = 75; 
//OVER LEVEL STATE
public final static byte LEVEL_PLAYING = 0;
/**
 * Level outcome codes are bytes and GAME_OVER is the only negative one, so a test for a value
 * below 0 picks it out from PLAYING 0, DONE 1 and NEXT 2.
 */
public final static byte LEVEL_DONE = 1;
public final static byte LEVEL_NEXT = 2;
public final static byte GAME_OVER = -1;
//RANKS
public final static int NUM_RANKS = 40;

/**
 * Rank ids run 0 to 39 with no gaps, matching NUM_RANKS = 40 declared just above; a new rank takes
 * 40 and needs NUM_RANKS raised with it.
 */
public final static int RANK_N_LEVELS_FULL_HEALTH = 0;
public final static int RANK_2N_LEVELS_FULL_HEALTH = 1;
public final static int RANK_3N_LEVELS_FULL_HEALTH = 2;
public final static int RANK_N_LEVELS_ALL_KILLED = 3;
public final static int RANK_2N_LEVELS_ALL_KILLED = 4;
public final static int RANK_3N_LEVELS_ALL_KILLED = 5;
public final static int RANK_N_LEVELS_ALL_COLLECTED = 6;
public final static int RANK_2N_LEVELS_ALL_COLLECTED = 7;
public final static int RANK_N_LEVELS_ALL_GOLD = 8;
public final static int RANK_N_LEVELS_ALL_CRYSTAL = 9;
public final static int RANK_2N_LEVELS_ALL_CRYSTAL = 10;
public final static int RANK_N_PLATINUM = 11;
public final static int RANK_2N_PLATINUM = 12;
public final static int RANK_N_GOLD = 13;
public final static int RANK_2N_GOLD = 14;
public final static int RANK_3N_GOLD = 15;
public final static int RANK_ALL_SHOP_UNLOCKED = 16;
public final static int RANK_ALL_MINIGAMES_UNLOCKED = 17;
public final static int RANK_N_RATS = 18;
public final static int RANK_N_WOLVES = 19;
public final static int RANK_N_GHOSTS = 20;
public final static int RANK_N_BATS = 21;
public final static int RANK_ALL_RANKS = 22;
public final static int RANK_GOLD_IN_LEVEL = 23;
public final static int RANK_BOSS_BAT = 24;
public final static int RANK_BOSS_GHOST = 25;
public final static int RANK_AMULET = 26;
public final static int RANK_TABLES = 27;
public final static int RANK_DRACULA = 28;
public final static int RANK_BUY_N_CHECKPOINTS = 29;
public final static int RANK_N_INVITATIONS = 30;
public final static int RANK_N_LEVELS_NO_DAMAGE = 31;
public final static int RANK_N_LEVELS_NO_KILL = 32;

public final static int RANK_N_OBJECTS_DESTROYED= 33;
public final static int RANK_LEVEL_IN_N_MINUTES= 34;
public final static int RANK_N_LEVELS_NO_PERKS= 35;
public final static int RANK_N_LEVELS_NO_STEP_BACK= 36;
public final static int RANK_WIN_LEVEL_N_TIMES= 37;
public final static int RANK_N_LEVELS_FIRE_KILL= 38;
public final static int RANK_N_BUY= 39;
//BALOONS
public final static int NUM_BALOON_LINES = 3;
//MINI GAMES
public final static int NUM_MINIGAMES = 5;            
public final static int EFFECT_MINIGAME = 91;
public final static int MINIGAME2_EMPTY_PROB = 20;
public final static int MINIGAME2_STONE_PROB = 50;
/**
 * The minigame 2 generator delay ranges from 0 to 40, so a zero delay is within range; the
 * minigame 4 bonus generator ranges from 25 to 75.
 */
public final static int MINIGAME2_GENERATOR_MIN_DELAY = 0;
public final static int MINIGAME2_GENERATOR_MAX_DELAY = 40;
public final static int MINIGAME4_BONUS_GENERATOR_MIN = 25;
public final static int MINIGAME4_BONUS_GENERATOR_MAX = 75;
public final static int PERK_FIRE_TICK = 50;
public final static int QUAKE_DELAY = 50;
public final static int DRAGON_KEY_DELAY = 30;
public final static int DRAGON_IDLE_DELAY = 100;
public final static int POOL_SPLASH_DELAY = 15;
public final static int TIP_TEXT_DELAY = 175;
public final static int HAVE_MINIGAME_DELAY = 50;
//BONUS BOX
public final static int GOLD_BOX_DELAY = 200;

    
/**
 * Gold amounts step by 2500 from 500 (500, 3000, 5500), while platinum and score amounts both step
 * by 10 from 10.
 */
public final static int GOLD_AMOUNT0 = 500;
public final static int GOLD_AMOUNT1 = 3000;
public final static int GOLD_AMOUNT2 = 5500;

public final static int PLATINUM_AMOUNT0 = 10;
public final static int PLATINUM_AMOUNT1 = 20;
public final static int PLATINUM_AMOUNT2 = 30;
    
public final static int SCORE_AMOUNT0 = 10;
public final static int SCORE_AMOUNT1 = 20;
public final static int SCORE_AMOUNT2 = 30;
    
/**
 * One minigame index per level: 25 entries to match NUM_LEVELS, each below NUM_MINIGAMES. Entries
 * 0 to 7 use minigames 0 and 1, entries 8 to 12 use 2, and entries 13 to 24 mix 3 and 4; for
 * example entry 13 is 3 and entry 14 is 4.
 */
public final static int[] LEVEL_MINIGAMES ={0,1,0,1,0,0,1,1,2,2,2,2,2,3,4,3,4,4,3,4,3,3,4,3,4};
    
// HI SCORES
public static final int MENU_BUTTON_SCORES = Const.MENU_BUTTON_MINIGAMES + 3;

/**
 * Indexed by PERK_* id. A frame of -1 marks the three perks with no icon, FULL_HEALTH, MORE_HEALTH
 * and LUCKY, and those also have delay 0; every other frame is a GUI_PERK_* value, with JUMPER
 * reusing frame 2, the runner icon, and having the short delay 50. For example PERK_FIRE = 7 gives
 * delay 350 and frame 5, GUI_PERK_FIRE.
 */
public final static int[] PERK_DELAYS = {350, 250, 0, 350, 500, 500, 0, 350, 0, 50 };
public final static int[] PERK_FRAMES = {0, 1, -1, 2, 3, 4, -1, 5, -1, 2 };

//ANGELS
public static final int ANGEL_NUM_STEPS = 4;
    
/**
 * Script command codes run 30000 to 30024 in order, well above every INIT_PARAM code (at most 161)
 * and below the short limit of 32767; the trailing notes give the arguments each command is
 * written with.
 */
public final static short CMD_GO = 30000;//GO>>
public final static short CMD_WAIT = 30001;//WAIT>>
public final static short CMD_FLY = 30002;//FLY TO,DELAY,DURATION,SPEED
public final static short CMD_HIT = 30003;
public final static short CMD_THROW = 30004;//THROW: LEFT=3-RIGHT=4
public final static short CMD_DIVE = 30005;//DIVE TO=PLANE NUM, DELAY,DURATION,<SHAKE DRAGON TYPE>,<X BABY,linear types>
public final static short CMD_TELEPORT = 30006;//TELEPORT DELAY=PLANE NUM, TIME,TARGET TYPE,W COUNT,OFFS
public final static short CMD_CALL = 30007;//CALL X,Y,TYPE,COUNT, 

public final static short CMD_MUTATE = 30008;
public final static short CMD_HEAL = 30009;
public final static short CMD_VAMPIRE = 30010;
public final static short CMD_QUAKE = 30011;//QUAKE amount
public final static short CMD_RETURN = 30012;//RETURN
public final static short CMD_SHOW = 30013;//SHOW 0/1 vis/invi item id
public final static short CMD_IDDQD = 30014;//IDDQD ALL
//DIRECT ENEMIES
public final static short CMD_LEFT = 30015;//direct controls
public final static short CMD_RIGHT = 30016;
public final static short CMD_HUNT = 30017;//>>
public final static short CMD_LOOP = 30018;//LOOP script id
//CONDITIONS 
public final static short CMD_CONDITION_LIVES = 30019;//CONDITION LIVES MAX
public final static short CMD_CONDITION_ENEMIES = 30020;//CONDITION PATH ID COUNT 
public final static short CMD_CONDITION_TIMER = 30021;//CONDITION TIME>
//SYSTEM
public final static short CMD_SET_SCRIPT = 30022;//SET SCRIPT
public final static short CMD_CRYSTAL_QUAKE = 30023;//CRYSTAL QUAKE 
public final static short CMD_TALK = 30024;

//BALANCE 1
public final static int DRAGON_DIVE_QUAKE_DELAY= 12;        
public final static int DRACULA_DAMAGE_DELAY= 50;        
public final static int DRACULA_DOWN_MAX_TIME= 20;          
public final static int DRACULA_DIVE_MAX_TIME= 15;       

/**
 * Derived from BONUS_FLASH_DELAY_MIN: 25 × 4 = 100, so the bonus flash range is 25 to 100 and
 * changing the minimum moves the maximum with it.
 */
public final static int BONUS_FLASH_DELAY_MAX = BONUS_FLASH_DELAY_MIN * 4;
public final static int JUMPER_PERCENT = 143;

//MAP PLANES
public final static int NUM_STARS = 10;

//*******************SHOP
public static final int SHOP_BACK = 0;
//CATEGORIES
public static final int SHOP_NECK = 1;
/**
 * Shop screen ids: SHOP_BACK 0 and SHOP_PRICE_TIP 6 bracket the five categories 1 to 5, whose
 * order of neck, color, minigames, head, tail is the one AR_SHOP_* follows.
 */
public static final int SHOP_MINIGAMES = 3;
public static final int SHOP_COLOR = 2;
public static final int SHOP_HEAD = 4;
public static final int SHOP_TAIL = 5;

public static final int SHOP_PRICE_TIP = 6;

public final static int NUM_LEVELS = 25;
/**
 * NUM_CATEGORY_PRICES is 5, the same as the number of CATEGORY_* and SHOP_* categories.
 */
public final static int NUM_CATEGORY_PRICES = 5;

/**
 * These counts size the groups above: ten INFO ids, eleven STAT_OK rows, six game-over rows and
 * three minigame rows, each matching the length of its name and icon arrays.
 */
public final static int NUM_INFOS = 10;
public final static int NUM_STAT_OK = 11;
public final static int NUM_STAT_GAME_OVER = 6;
public final static int NUM_STAT_MINIGAME = 3;

public final static int NUM_CUSTOM_PARTS = 3;
public final static int NUM_CUSTOM_VARIANTS = 3;
public final static int NUM_EVOLUTION_PARTS = 3;
/**
 * Declared short like the KILL_* ids it counts, which run from 0 to 15.
 */
public static final short NUM_KILL_IDS = 16;
}
