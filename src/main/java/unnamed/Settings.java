/*
 * Holds the game's shared integer tables and tuning values as static fields of a single class,
 * with Init as its only method. The final constants name animation ids, resource pack numbers,
 * palette slots, rectangle ids and V_ values. The non-final tuning fields start at values for wide
 * screens. Init reads ScreenCanvas.width and overwrites them with smaller numbers for one of three
 * width bands. Code that reads a tuning field before Init runs therefore sees the wide-screen
 * defaults, and because the fields are public and static, every reader shares one copy.
 */
package unnamed;

/**
 * Every member is static and no constructor is declared, so Java supplies an implicit public
 * no-argument one, but nothing here needs an instance; callers use Settings.NAME directly. A final
 * int field set from a constant expression is a compile-time constant, so Java copies its value
 * into each class that uses it, and changing one means recompiling those users as well.
 */
public class Settings {
	// anims indexies
	public static final int A_MENU		= 12288; // 0x3000

	/**
	 * Every A_ value equals a PACK_ number times 1024 plus a small index, so shifting it right by
	 * 10 bits gives that pack number and masking with 0x3FF gives the index. A_MAP 11264 is 11 *
	 * 1024 + 0 with PACK_MAP 11, and A_MENU is 12 * 1024 + 0 with PACK_MENU 12. The ids are
	 * declared by theme, not by value, so each block's members are scattered through the file.
	 */
	public static final int A_MAP		= 11264; // 0x2c00

	/**
	 * The castle block runs from 2048 (A_AXE) to 2081 (A_TRIGGER_CASTLE_ON). A_LUSTER sits at
	 * index 11, between A_GATE 2058 and A_NAILS_BASE 2062 in value, though it is declared long
	 * before both. A new castle id has to be checked against that whole range, not just its
	 * neighbours in the source.
	 */
	public static final int A_LUSTER		= 2059;
	public static final int A_LUSTER_BREAK	= 2060;
	public static final int A_LUSTER_FALL	= 2061;
	/**
	 * The four statue ids are consecutive, 2072 to 2075, so A_STATUE1 + (n - 1) gives A_STATUEn
	 * for n from 1 to 4.
	 */
	public static final int A_STATUE1		= 2072;
	public static final int A_STATUE2		= 2073;
	public static final int A_STATUE3		= 2074;
	public static final int A_STATUE4		= 2075;

	// packs
	public static final int PACK_0COMMON		= 0;
	/**
	 * The seventeen pack numbers run without gaps from 0 to 16. PACK_0COMMON at 0 matches the A_
	 * ids below 1024, and PACK_WOOD at 16 matches the block that starts at 16384.
	 */
	public static final int PACK_BOSS_BAT		= 1;
	public static final int PACK_CASTLE			= 2;
	public static final int PACK_CAVE			= 3;
	public static final int PACK_DRACULA		= 4;
	public static final int PACK_DRAGON1		= 5;
	public static final int PACK_DRAGON2		= 6;
	public static final int PACK_DRAGON3		= 7;
	public static final int PACK_ENEMIES		= 8;
	public static final int PACK_FRED			= 9;
	public static final int PACK_LOGO			= 10;
	public static final int PACK_MAP			= 11;
	public static final int PACK_MENU			= 12;
	public static final int PACK_SHOP			= 13;
	public static final int PACK_TREASURY		= 14;
	public static final int PACK_VICTORY		= 15;
	public static final int PACK_WOOD			= 16;

	// PALS
	public static final int PAL_0COMMON			= 0;
	
	/**
	 * Palette numbers are small slot indices that repeat across names. Each of the seventeen packs
	 * has a PAL_ constant with the same suffix set to 0, so a PAL value alone does not identify
	 * one palette. Other PAL_ names take 1 and upward, as the three bat colours below do.
	 */
	public static final int PAL_BOSS_BAT		= 0;
	public static final int PAL_BAT_GRAY		= 1;
	public static final int PAL_BAT_VIOLET		= 2;
	public static final int PAL_BAT_RED			= 3;

	public static final int PAL_CASTLE			= 0;
	public static final int PAL_CAVE			= 0;
	public static final int PAL_CRYSTAL			= 1;

	public static final int PAL_DRACULA			= 0;
	
	public static final int PAL_DRAGON1			= 0;
	public static final int PAL_DRAGON1_BLUE	= 1;
	public static final int PAL_DRAGON1_RED		= 2;
	
	public static final int PAL_DRAGON2			= 0;
	public static final int PAL_DRAGON2_BLUE	= 1;
	public static final int PAL_DRAGON2_RED		= 2;
	
	public static final int PAL_DRAGON3			= 0;
	public static final int PAL_DRAGON3_BLUE	= 1;
	public static final int PAL_DRAGON3_RED		= 2;
		
	public static final int PAL_ENEMIES			= 0; // common enemies
	/**
	 * The ghost values 4 to 6, PAL_BOOM_ 7 to 10, PAL_RAT_ 11 and 12, and PAL_WOLF_ 13 and 14
	 * together cover 4 to 14 with no repeats, though they are declared in separate places. The
	 * ghost numbering is BLUE 4, VIOLET 5, BLACK 6, not their declared order.
	 */
	public static final int PAL_GHOST_BLACK		= 6;
	public static final int PAL_GHOST_BLUE		= 4;
	public static final int PAL_GHOST_VIOLET	= 5;
	public static final int PAL_RAT_BLACK		= 12;
	public static final int PAL_RAT_GRAY		= 11;
	public static final int PAL_WOLF_BLACK		= 13;

	public static final int PAL_FRED			= 0;

	public static final int PAL_LOGO			= 0;
	
	public static final int PAL_MAP				= 0;
	/**
	 * PAL_MAP_MARKS is 1, and the coloured variants declared further down take 2 (bronze), 3
	 * (silver) and 4 (gold), so the slots 1 to 4 are all distinct.
	 */
	public static final int PAL_MAP_MARKS		= 1;
	
	public static final int PAL_PLANES_CAVE		= 1;
	public static final int PAL_PLANES_WOOD		= 2;
	public static final int PAL_WATER			= 3;

	public static final int PAL_MENU			= 0;
	public static final int PAL_MENU_BUTTONS	= 1;
	public static final int PAL_MENU_MINIGAMES	= 2;

	public static final int PAL_ROLL			= 1;

	public static final int PAL_SHOP			= 0;
	
	public static final int PAL_TILES_CASTLE	= 1;
	/**
	 * Defined as PAL_TILES_CASTLE, so both hold 1 and move together; editing the castle value
	 * changes the wood one too.
	 */
	public static final int PAL_TILES_WOOD		= PAL_TILES_CASTLE;
	/**
	 * It is neither final nor initialized, so Java sets it to 0. Init never assigns it, and any
	 * class can reassign it at run time. PAL_PLANESHYBRID_CAVE further down is declared the same
	 * way.
	 */
	public static int PAL_TILES_CAVE;

	public static final int PAL_TREASURY		= 0;
	public static final int PAL_TREASURY2		= 1;

	public static final int PAL_VICTORY			= 0;

	public static final int PAL_WOOD			= 0;
	
	public static final int PAL_WOLF_BROWN		= 14;

	public static final int PAL_BOOM_BLACK		= 7;
	public static final int PAL_BOOM_BLUE		= 8;
	public static final int PAL_BOOM_BROWN		= 9;
	public static final int PAL_BOOM_VIOLET		= 10;

	public static final int PAL_GUI2				= 2;
	public static final int PAL_MAP_MARKS_GOLD		= 4;
	public static final int PAL_MAP_MARKS_SILVER	= 3;
	public static final int PAL_MAP_MARKS_BRONZE	= 2;

	/**
	 * Holds the same 2 as PAL_PLANES_WOOD; PAL_GUI2 and PAL_MAP_MARKS_BRONZE hold 2 as well.
	 */
	public static final int PAL_PLANESHYBRID_WOOD	= 2;
	
	/**
	 * The enemies block starts at 8192 (8 * 1024) and runs to 8241. The bat, boss-ghost, ghost,
	 * poison, rat, small-stone and wolf ids all share it; for example, A_BAT_STATIC_ATTACK 8202 is
	 * index 10.
	 */
	public static final int A_BAT_ATTACK_LEFT			= 8192; // 0x2000
	public static final int A_BAT_ATTACK_RIGHT			= 8193; // 0x2001
	public static final int A_BAT_BOMBER_ATTACK			= 8194; // 0x2002
	public static final int A_BAT_BOMBER_GO_LEFT		= 8195; // 0x2003
	public static final int A_BAT_BOMBER_GO_RIGHT		= 8196; // 0x2004
	public static final int A_BAT_GO_LEFT				= 8197; // 0x2005
	public static final int A_BAT_GO_RIGHT				= 8198; // 0x2006
	public static final int A_BAT_PSYCHO_ATTACK_LEFT	= 8199; // 0x2007
	public static final int A_BAT_PSYCHO_ATTACK_RIGHT	= 8200; // 0x2008
	public static final int A_BAT_STATIC				= 8201; // 0x2009
	public static final int A_BAT_STATIC_ATTACK			= 8202; // 0x200a
	
	/**
	 * The common ids 0 to 40 form a gap-free run numbered in alphabetical order of their names.
	 * A_AMULET is 0, the arrows take 1 to 4 as DOWN, LEFT, RIGHT, UP, the bonus ids start at 5,
	 * A_BOX is 21, and the run ends with A_STONE_BIG at 40. So A_ARROW_UP is 4 even though it is
	 * declared before A_ARROW_DOWN.
	 */
	public static final int A_BONUS_AMULET				= 5;
	public static final int A_BONUS_AMULET_FLASH		= 6;
	public static final int A_BONUS_AMULET_UP			= 7;
	
	public static final int A_BONUS_CRYSTAL				= 8;
	public static final int A_BONUS_CRYSTAL_ACTIVATING	= 9;
	public static final int A_BONUS_CRYSTAL_DEACTIVATING = 10;
	public static final int A_BONUS_CRYSTAL_FLASH		= 11;
	public static final int A_BONUS_CRYSTAL_UP			= 12;
	
	public static final int A_BONUS_GOLD				= 13;
	public static final int A_BONUS_GOLD_ACTIVATING		= 14;
	public static final int A_BONUS_GOLD_DEACTIVATING	= 15;
	public static final int A_BONUS_GOLD_FLASH			= 16;
	public static final int A_BONUS_GOLD_UP				= 17;
	public static final int A_BONUS_TABLE				= 18;
	public static final int A_BONUS_TABLE_FLASH			= 19;
	public static final int A_BONUS_TABLE_UP			= 20;

	/**
	 * In the boss-bat block, A_BOSS_BAT_CALL holds index 0 (1024) but is declared much further
	 * down as a non-final field. Indices 1 to 11 follow here and end with A_STONE_BOSS_BAT at
	 * 1035.
	 */
	public static final int A_BOSS_BAT_DAMAGE			= 1025; // 0x0401
	public static final int A_BOSS_BAT_DIE				= 1026; // 0x0402
	public static final int A_BOSS_BAT_DIE_FALL			= 1027; // 0x0403
	public static final int A_BOSS_BAT_DIVE_LEFT		= 1028; // 0x0404
	public static final int A_BOSS_BAT_DIVE_RIGHT		= 1029; // 0x0405
	public static final int A_BOSS_BAT_FACE				= 1030; // 0x0406
	public static final int A_BOSS_BAT_GO_LEFT			= 1031; // 0x0407
	public static final int A_BOSS_BAT_GO_RIGHT			= 1032; // 0x0408
	public static final int A_BOSS_BAT_QUAKE			= 1033; // 0x0409
	public static final int A_BOSS_BAT_THROW			= 1034; // 0x040a
	public static final int A_STONE_BOSS_BAT			= 1035; // 0x040b
	
	/**
	 * The boss-ghost ids sit inside the enemies block, 8203 to 8208, directly after
	 * A_BAT_STATIC_ATTACK 8202, not in a block of their own.
	 */
	public static final int A_BOSS_GHOST_CALL			= 8203; // 0x200b
	public static final int A_BOSS_GHOST_DAMAGE			= 8204; // 0x200c
	public static final int A_BOSS_GHOST_DAMAGE_END		= 8205; // 0x200d
	public static final int A_BOSS_GHOST_DIE_LEFT		= 8206; // 0x200e
	public static final int A_BOSS_GHOST_DIE_RIGHT		= 8207; // 0x200f
	public static final int A_BOSS_GHOST_FACE			= 8208; // 0x2010
	
	/**
	 * Written in hex but part of the common block: 0x0015 is 21, right after A_BONUS_TABLE_UP 20,
	 * and the checkpoint ids below take 23 and 24.
	 */
	public static final int A_BOX				= 0x0015;
	public static final int A_BOX_BREAK			= 0x0016;
	
	/**
	 * A_CANDLE is 13 * 1024, index 0 of the same block as A_ROLL, A_SHOP and A_TALKING (13313 to
	 * 13315). A_CANDLE_ON 2054 lies in the castle block and is not next to it in value.
	 */
	public static final int A_CANDLE			= 13312; // 0x3400
	public static final int A_CHECKPOINT_OFF	= 0x0017;
	public static final int A_CHECKPOINT_ON		= 0x0018;
	
	/**
	 * The Dracula block runs from 4096 to 4125. These 26 ids take indices 0 to 25, and the four
	 * A_SWORD_ ids declared much later fill 26 to 29.
	 */
	public static final int A_DRACULA_ATTACK_LEFT	= 4096; // 0x1000
	public static final int A_DRACULA_ATTACK_RIGHT	= 4097; // 0x1001
	public static final int A_DRACULA_CALL			= 4098; // 0x1002
	public static final int A_DRACULA_COMPLETION	= 4099; // 0x1003
	public static final int A_DRACULA_DAMAGE_LEFT	= 4100; // 0x1004
	public static final int A_DRACULA_DAMAGE_RIGHT	= 4101; // 0x1005
	public static final int A_DRACULA_DIE			= 4102; // 0x1006
	public static final int A_DRACULA_DIVE_HIT_LEFT	= 4103; // 0x1007
	public static final int A_DRACULA_DIVE_HIT_RIGHT= 4104; // 0x1008
	public static final int A_DRACULA_DIVE_LEFT		= 4105; // 0x1009
	public static final int A_DRACULA_DIVE_RIGHT	= 4106; // 0x100a
	public static final int A_DRACULA_FACE			= 4107; // 0x100b
	public static final int A_DRACULA_FLY_LEFT		= 4108; // 0x100c
	public static final int A_DRACULA_FLY_RIGHT		= 4109; // 0x100d
	public static final int A_DRACULA_GO_LEFT		= 4110; // 0x100e
	public static final int A_DRACULA_GO_RIGHT		= 4111; // 0x100f
	public static final int A_DRACULA_OFF			= 4112; // 0x1010
	public static final int A_DRACULA_ON			= 4113; // 0x1011
	public static final int A_DRACULA_PRE_DIVE_LEFT	= 4114; // 0x1012
	public static final int A_DRACULA_PRE_DIVE_RIGHT= 4115; // 0x1013
	public static final int A_DRACULA_SHIELD		= 4116; // 0x1014
	public static final int A_DRACULA_STAND_LEFT	= 4117; // 0x1015
	public static final int A_DRACULA_STAND_RIGHT	= 4118; // 0x1016
	public static final int A_DRACULA_TALK			= 4119; // 0x1017
	public static final int A_DRACULA_THROW_LEFT	= 4120; // 0x1018
	public static final int A_DRACULA_THROW_RIGHT	= 4121; // 0x1019
	
	/**
	 * Each dragon block starts with its ANGEL id at index 0: dragon1 at 5120 (5 * 1024), dragon2
	 * at 6144 and dragon3 at 7168. Every LEFT id there is directly followed by its RIGHT id.
	 */
	public static final int A_DRAGON1_ANGEL			= 5120; // 0x1400
	public static final int A_DRAGON1_DIE2_LEFT		= 5121; // 0x1401
	public static final int A_DRAGON1_DIE2_RIGHT	= 5122; // 0x1402
	public static final int A_DRAGON1_DIE_LEFT		= 5123; // 0x1403
	public static final int A_DRAGON1_DIE_RIGHT		= 5124; // 0x1404
	public static final int A_DRAGON1_FALL_LEFT		= 5125; // 0x1405
	public static final int A_DRAGON1_FALL_RIGHT	= 5126; // 0x1406
	public static final int A_DRAGON1_GO_LEFT		= 5127; // 0x1407
	public static final int A_DRAGON1_GO_RIGHT		= 5128; // 0x1408
	public static final int A_DRAGON1_IDLE0_LEFT	= 5129; // 0x1409
	public static final int A_DRAGON1_IDLE0_RIGHT	= 5130; // 0x140a
	public static final int A_DRAGON1_IDLE1_LEFT	= 5131; // 0x140b
	public static final int A_DRAGON1_IDLE1_RIGHT	= 5132; // 0x140c
	public static final int A_DRAGON1_JUMP_LEFT		= 5133; // 0x140d
	public static final int A_DRAGON1_JUMP_RIGHT	= 5134; // 0x140e
	public static final int A_DRAGON1_PRE_JUMP_LEFT	= 5135; // 0x140f
	public static final int A_DRAGON1_PRE_JUMP_RIGHT= 5136; // 0x1410
	public static final int A_DRAGON1_SHOCK			= 5137; // 0x1411
	public static final int A_DRAGON1_STAND_LEFT	= 5138; // 0x1412
	public static final int A_DRAGON1_STAND_RIGHT	= 5139; // 0x1413
	public static final int A_DRAGON1_STOP_LEFT     = 5140; // 0x1414
	public static final int A_DRAGON1_STOP_RIGHT    = 5141; // 0x1415
	public static final int A_DRAGON1_TALK          = 5142; // 0x1416
	
	public static final int A_DRAGON2_ANGEL			= 6144; // 0x1800
	public static final int A_DRAGON2_DIE2_LEFT		= 6145; // 0x1801
	public static final int A_DRAGON2_DIE2_RIGHT	= 6146; // 0x1802
	public static final int A_DRAGON2_DIE_LEFT		= 6147; // 0x1803
	public static final int A_DRAGON2_DIE_RIGHT		= 6148; // 0x1804
	public static final int A_DRAGON2_FALL_LEFT		= 6149; // 0x1805
	public static final int A_DRAGON2_FALL_RIGHT	= 6150; // 0x1806
	public static final int A_DRAGON2_GO_LEFT		= 6151; // 0x1807
	public static final int A_DRAGON2_GO_RIGHT		= 6152; // 0x1808
	public static final int A_DRAGON2_HANG_GO_LEFT	= 6153; // 0x1809
	public static final int A_DRAGON2_HANG_GO_RIGHT	= 6154; // 0x180a
	public static final int A_DRAGON2_HANG_LEFT		= 6155; // 0x180b
	public static final int A_DRAGON2_HANG_RIGHT	= 6156; // 0x180c
	public static final int A_DRAGON2_IDLE0_LEFT	= 6157; // 0x180d
	public static final int A_DRAGON2_IDLE0_RIGHT	= 6158; // 0x180e
	public static final int A_DRAGON2_IDLE1_LEFT	= 6159; // 0x180f
	public static final int A_DRAGON2_IDLE1_RIGHT	= 6160; // 0x1810
	public static final int A_DRAGON2_JUMP_LEFT		= 6161; // 0x1811
	public static final int A_DRAGON2_JUMP_RIGHT	= 6162; // 0x1812
	public static final int A_DRAGON2_PRE_JUMP_LEFT	= 6163; // 0x1813
	public static final int A_DRAGON2_PRE_JUMP_RIGHT= 6164; // 0x1814
	public static final int A_DRAGON2_STAND_LEFT	= 6165; // 0x1815
	public static final int A_DRAGON2_STAND_RIGHT	= 6166; // 0x1816
	public static final int A_DRAGON2_STRIKE_LEFT	= 6167; // 0x1817
	public static final int A_DRAGON2_STRIKE_RIGHT	= 6168; // 0x1818
	public static final int A_DRAGON2_TALK          = 6169; // 0x1819
	
	public static final int A_DRAGON3_ANGEL			= 7168; // 0x1c00
	public static final int A_DRAGON3_DIE_LEFT		= 7169; // 0x1c01
	public static final int A_DRAGON3_DIE_RIGHT		= 7170; // 0x1c02
	public static final int A_DRAGON3_DIVE_LEFT		= 7171; // 0x1c03
	public static final int A_DRAGON3_DIVE_RIGHT	= 7172; // 0x1c04
	public static final int A_DRAGON3_FIRE_FLY_LEFT	= 7173; // 0x1c05
	public static final int A_DRAGON3_FIRE_FLY_RIGHT= 7174; // 0x1c06
	public static final int A_DRAGON3_FIRE_LEFT		= 7175; // 0x1c07
	public static final int A_DRAGON3_FIRE_RIGHT	= 7176; // 0x1c08
	public static final int A_DRAGON3_FLY_LEFT		= 7177; // 0x1c09
	public static final int A_DRAGON3_FLY_RIGHT		= 7178; // 0x1c0a
	public static final int A_DRAGON3_GO_LEFT		= 7179; // 0x1c0b
	public static final int A_DRAGON3_GO_RIGHT		= 7180; // 0x1c0c
	public static final int A_DRAGON3_HANG_GO_LEFT	= 7181; // 0x1c0d
	public static final int A_DRAGON3_HANG_GO_RIGHT	= 7182; // 0x1c0e
	public static final int A_DRAGON3_HANG_LEFT		= 7183; // 0x1c0f
	public static final int A_DRAGON3_HANG_RIGHT	= 7184; // 0x1c10
	public static final int A_DRAGON3_IDLE0_LEFT	= 7185; // 0x1c11
	public static final int A_DRAGON3_IDLE0_RIGHT	= 7186; // 0x1c12
	public static final int A_DRAGON3_IDLE1_LEFT	= 7187; // 0x1c13
	public static final int A_DRAGON3_IDLE1_RIGHT	= 7188; // 0x1c14
	public static final int A_DRAGON3_JUMP_LEFT		= 7189; // 0x1c15
	public static final int A_DRAGON3_JUMP_RIGHT	= 7190; // 0x1c16
	public static final int A_DRAGON3_PRE_JUMP_LEFT	= 7191; // 0x1c17
	public static final int A_DRAGON3_PRE_JUMP_RIGHT= 7192; // 0x1c18
	public static final int A_DRAGON3_SHOCK			= 7193; // 0x1c19
	public static final int A_DRAGON3_STAND_LEFT	= 7194; // 0x1c1a
	public static final int A_DRAGON3_STAND_RIGHT	= 7195; // 0x1c1b
	public static final int A_DRAGON3_STRIKE_LEFT	= 7196; // 0x1c1c
	public static final int A_DRAGON3_STRIKE_RIGHT	= 7197; // 0x1c1d
	public static final int A_DRAGON3_TALK          = 7198; // 0x1c1e
	
	/**
	 * The two enemy-death ids take 8209 and 8210, between the boss-ghost ids and the ghost ids.
	 */
	public static final int A_ENEMY_DIE				= 8209; // 0x2011
	public static final int A_ENEMY_DIE_BIG			= 8210; // 0x2012
	
	/**
	 * The block at 9 * 1024 holds only these two ids, 9216 and 9217.
	 */
	public static final int A_FRED_IDLE				= 9216; // 0x2400
	public static final int A_FRED_TALK				= 9217; // 0x2401
	
	public static final int A_GHOST_ATTACK_LEFT		= 8211; // 0x2013
	public static final int A_GHOST_ATTACK_RIGHT	= 8212; // 0x2014
	public static final int A_GHOST_GO_LEFT			= 8213; // 0x2015
	public static final int A_GHOST_GO_RIGHT		= 8214; // 0x2016
	public static final int A_GHOST_IDLE			= 8215; // 0x2017
	public static final int A_GHOST_IDLE_LEFT		= 8216; // 0x2018
	public static final int A_GHOST_IDLE_RIGHT		= 8217; // 0x2019
	public static final int A_GHOST_WIZ_ATTACK_LEFT	= 8218; // 0x201a
	public static final int A_GHOST_WIZ_ATTACK_RIGHT= 8219; // 0x201b
	public static final int A_GHOST_WIZ_HEAD_BREAK	= 8220; // 0x201c
	public static final int A_GHOST_WIZ_HEAD_LEFT	= 8221; // 0x201d
	public static final int A_GHOST_WIZ_HEAD_RIGHT	= 8222; // 0x201e
	
	/**
	 * A_LOGO is 10 * 1024 and is the only id with that block number.
	 */
	public static final int A_LOGO					= 10240; // 0x2800
	
	/**
	 * The menu ids run from 12288 to 12295 but are declared out of order. The selectors 12290 to
	 * 12293 sit between A_MENU_BUTTONS 12289 and the minigame ids 12294 and 12295. A_MAP_MARKS and
	 * A_MAP_SELECTOR, though declared among them, carry map-block values 11265 and 11266.
	 */
	public static final int A_MENU_BUTTONS			= 12289; // 0x3001
	public static final int A_MAP_MARKS				= 11265; // 0x2c01
	public static final int A_MAP_SELECTOR			= 11266; // 0x2c02
	public static final int A_MINIGAME_BUTTONS		= 12294; // 0x3006
	public static final int A_MINIGAME_SELECTOR		= 12295; // 0x3007
	public static final int A_MENU_SEL_LD			= 12290; // 0x3002
	public static final int A_MENU_SEL_LU			= 12291; // 0x3003
	public static final int A_MENU_SEL_RD			= 12292; // 0x3004
	public static final int A_MENU_SEL_RU			= 12293; // 0x3005
	
	public static final int A_POISON				= 8223; // 0x201f
	public static final int A_POISON_BREAK			= 8224; // 0x2020
	
	public static final int A_RAT_ATTACK_LEFT		= 8225; // 0x2021
	public static final int A_RAT_ATTACK_RIGHT		= 8226; // 0x2022
	public static final int A_RAT_GO_LEFT			= 8227; // 0x2023
	public static final int A_RAT_GO_RIGHT			= 8228; // 0x2024
	public static final int A_RAT_IDLE_LEFT			= 8229; // 0x2025
	public static final int A_RAT_IDLE_RIGHT		= 8230; // 0x2026
	public static final int A_RAT_PRE_IDLE_LEFT		= 8231; // 0x2027
	public static final int A_RAT_PRE_IDLE_RIGHT	= 8232; // 0x2028
	public static final int A_ROLL					= 13313; // 0x3401
	/**
	 * A_RANK_SELECTOR is 14 * 1024, index 0 of the block that A_TREASURY and A_TREASURY2 continue
	 * at 14337 and 14338.
	 */
	public static final int A_RANK_SELECTOR			= 14336; // 0x3800

	public static final int A_SHOP					= 13314; // 0x3402

	public static final int A_SMALL_STONE			= 8233; // 0x2029
	public static final int A_SMALL_STONE_BREAK		= 8234; // 0x202a
	public static final int A_SWORD_BREAK_LEFT		= 4122; // 0x101a
	public static final int A_SWORD_BREAK_RIGHT		= 4123; // 0x101b
	public static final int A_SWORD_LEFT			= 4124; // 0x101c
	public static final int A_SWORD_RIGHT			= 4125; // 0x101d
	
	public static final int A_TALKING				= 13315; // 0x3403
	public static final int A_TREASURY				= 14337; // 0x3801
	public static final int A_TREASURY2				= 14338; // 0x3802
	
	/**
	 * A_VICTORY is 15 * 1024 and is the only id with that block number.
	 */
	public static final int A_VICTORY				= 15360; // 0x3c00
	
	public static final int A_WOLF_ATTACK_LEFT		= 8235; // 0x202b
	public static final int A_WOLF_ATTACK_RIGHT		= 8236; // 0x202c
	public static final int A_WOLF_GO_LEFT			= 8237; // 0x202d
	public static final int A_WOLF_GO_RIGHT			= 8238; // 0x202e
	public static final int A_WOLF_IDLE_LEFT		= 8239; // 0x202f
	public static final int A_WOLF_IDLE_RIGHT		= 8240; // 0x2030
	public static final int A_WOLF_MONUMENT			= 8241; // 0x2031
	
	/**
	 * A_AXE 2048 (2 * 1024) is index 0 of the castle block; the A_AMULET and arrow values 0 to 4
	 * next to it belong to the common block instead.
	 */
	public static final int A_AXE					= 2048; // 0x0800
	public static final int A_AMULET				= 0;
	public static final int A_ARROW_UP				= 4;
	public static final int A_ARROW_DOWN			= 1;
	public static final int A_ARROW_LEFT			= 2;
	public static final int A_ARROW_RIGHT			= 3;

	public static final int A_BALCON				= 2049; // 0x0801
	/**
	 * The wood-numbered ids fill 16384 (16 * 1024) to 16427 with no gaps, 44 values in all, and
	 * A_BALK is index 0.
	 */
	public static final int A_BALK					= 16384; // 0x4000
	public static final int A_BALOON				= 16385; // 0x4001
	public static final int A_BALOON_BIG_FAR		= 16386; // 0x4002
	public static final int A_BARS_FRONT			= 2050; // 0x0802
	public static final int A_BARS_GO_IN			= 2051; // 0x0803
	public static final int A_BARS_GO_OUT			= 2052; // 0x0804
	public static final int A_BIRD_DECOR			= 16387; // 0x4003
	
	/**
	 * The cave-numbered ids fill 3072 (3 * 1024) to 3094 with no gaps, with A_BRIDGE_BEGIN at
	 * index 0.
	 */
	public static final int A_BRIDGE_BEGIN			= 3072; // 0x0c00
	public static final int A_BRIDGE_END			= 3073; // 0x0c01
	public static final int A_BRIDGE_PART			= 3074; // 0x0c02
	public static final int A_BROKEN_TREE			= 16388; // 0x4004
	public static final int A_BUSH0					= 16389; // 0x4005
	public static final int A_BUSH2					= 16390; // 0x4006

	public static final int A_CANDELABR				= 2053; // 0x0805
	public static final int A_CANDLE_ON				= 2054; // 0x0806
	public static final int A_CAVE_PLATFORM			= 3075; // 0x0c03
	public static final int A_CLOUD					= 16391; // 0x4007
	public static final int A_CLOUD_SMALL			= 16392; // 0x4008
	public static final int A_CLOUD_SMALL_FAR		= 16393; // 0x4009

	public static final int A_DOOR					= 2055; // 0x0807

	public static final int A_EYE_OPEN				= 16394; // 0x400a

	public static final int A_FAKE_PLATE_OFF		= 2056; // 0x0808
	public static final int A_FAKE_PLATE_ON			= 2057; // 0x0809

	public static final int A_GATE					= 2058; // 0x080a
	public static final int A_GROUND_BIG			= 16395; // 0x400b
	public static final int A_GROUND_MEDIUM			= 16396; // 0x400c
	public static final int A_GROUND_PLATFORM		= 16397; // 0x400d
	public static final int A_GROUND_SMALL			= 16398; // 0x400e

	public static final int A_HIDDEN_BLOCK_OFF		= 3076; // 0x0c04
	public static final int A_HIDDEN_BLOCK_ON		= 3077; // 0x0c05
	public static final int A_ICE0					= 3078; // 0x0c06
	public static final int A_ICE1					= 3079; // 0x0c07
	public static final int A_ICE2					= 3080; // 0x0c08
	public static final int A_LAVA					= 3081; // 0x0c09
	public static final int A_LEAF0					= 16399; // 0x400f
	public static final int A_LIANA0				= 16400; // 0x4010

	public static final int A_MUSHROOM_BIG0			= 16401; // 0x4011
	public static final int A_MUSHROOM_BIG1			= 16402; // 0x4012
	public static final int A_MUSHROOM_BIG2			= 16403; // 0x4013
	public static final int A_MUSHROOM_BIG4			= 16404; // 0x4014
	public static final int A_MUSHROOM_BIG6			= 16405; // 0x4015
	public static final int A_MUSHROOM_BIG8			= 16406; // 0x4016
	public static final int A_MUSHROOM_BIG9			= 16407; // 0x4017
	public static final int A_MUSHROOM_SMALL0		= 16408; // 0x4018
	public static final int A_MUSHROOM_SMALL1		= 16409; // 0x4019
	public static final int A_MUSHROOM_SMALL2		= 16410; // 0x401a
	public static final int A_MUSHROOM_TREE			= 16411; // 0x401b

	public static final int A_NAILS_BASE			= 2062; // 0x080e
	public static final int A_NAILS_GO_IN			= 2063; // 0x080f
	public static final int A_NAILS_GO_OUT			= 2064; // 0x0810
	
	public static final int A_PARAPET_BORDER_MEDIUM	= 3082; // 0x0c0a
	public static final int A_PARAPET_BORDER_SMALL	= 3083; // 0x0c0b
	public static final int A_PARAPET_MEDIUM		= 3084; // 0x0c0c
	public static final int A_PARAPET_SMALL			= 3085; // 0x0c0d
	
	/**
	 * Both PLANESHYBRID ids equal the matching PLANES ids (3086 and 16412), so code that compares
	 * an id cannot tell the two names apart.
	 */
	public static final int A_PLANESHYBRID_CAVE		= 3086; // 0x0c0e
	public static final int A_PLANESHYBRID_WOOD		= 16412; // 0x401c
	
	public static final int A_PLANES_CAVE			= 3086; // 0x0c0e
	public static final int A_PLANES_WOOD			= 16412; // 0x401c
	public static final int A_PLATE_MEDIUM			= 2065; // 0x0811
	public static final int A_PLATE_SMALL			= 2066; // 0x0812

	public static final int A_POOL4					= 16413; // 0x401d
	public static final int A_POOL5					= 16414; // 0x401e
	public static final int A_SHIELD				= 2067; // 0x0813
	public static final int A_SMALL_LEAF0			= 16415; // 0x401f
	public static final int A_SMALL_LEAF1			= 16416; // 0x4020
	public static final int A_SMALL_LEAF2			= 16417; // 0x4021

	public static final int A_SPLASH				= 16418; // 0x4022
	public static final int A_STAIR_PARTB			= 2068; // 0x0814
	public static final int A_STAIR_PARTD			= 2069; // 0x0815
	public static final int A_STAIR_PARTF			= 2070; // 0x0816
	public static final int A_STAIR_SPOT			= 2071; // 0x0817

	public static final int A_STALAKTIT				= 3087; // 0x0c0f
	public static final int A_STEP					= 16419; // 0x4023
	public static final int A_SWORD1				= 2076; // 0x081c
	public static final int A_SWORD2				= 2077; // 0x081d
	public static final int A_SWORD3				= 2078; // 0x081e
	
	public static final int A_TEAR					= 16420; // 0x4024
	public static final int A_TILES_CASTLE			= 2079; // 0x081f
	public static final int A_TILES_CAVE			= 3088; // 0x0c10

	public static final int A_TRIGGER_CASTLE_OFF	= 2080; // 0x0820
	public static final int A_TRIGGER_CASTLE_ON		= 2081; // 0x0821
	public static final int A_TRIGGER_CAVE_OFF		= 3089; // 0x0c11
	public static final int A_TRIGGER_CAVE_ON		= 3090; // 0x0c12
	public static final int A_TRIGGER_VERT_CAVE_OFF	= 3091; // 0x0c13
	public static final int A_TRIGGER_VERT_CAVE_ON	= 3092; // 0x0c14
	public static final int A_TRIGGER_VERT_LEFT_CAVE_OFF= 3093; // 0x0c15
	public static final int A_TRIGGER_VERT_LEFT_CAVE_ON	= 3094; // 0x0c16
	/**
	 * The tree ids 16422 to 16425 come after A_WOOD_PALETTE 16421 in value, so the wood block is
	 * not in strict name order the way the common block is. Check the full range before adding a
	 * value here.
	 */
	public static final int A_TREE0					= 16422; // 0x4026
	public static final int A_TREE1					= 16423; // 0x4027
	public static final int A_TREE2					= 16424; // 0x4028
	public static final int A_TREE3					= 16425; // 0x4029
	public static final int A_WATERFALL				= 16426; // 0x402a
	public static final int A_WOOD_PALETTE			= 16421; // 0x4025
	public static final int A_WORM					= 16427; // 0x402b
	/**
	 * Unlike the A_ constants above, this field and the ones down to A_STONE_BIG are not final, so
	 * Java does not inline them and any class can reassign them; Init leaves them alone.
	 * A_FIREBALL_BREAK through A_STONE_BIG continue the common block from 25 to 40, while this one
	 * takes index 0 of the boss-bat block.
	 */
	public static int A_BOSS_BAT_CALL				= 1024; // 0x0400
	public static int A_FIREBALL_BREAK				= 25;
	public static int A_FIREBALL_DOWN				= 26;
	public static int A_FIREBALL_LEFT				= 27;
	public static int A_FIREBALL_RIGHT				= 28;
	public static int A_FIREBALL_UP					= 29;
	public static int A_FLASH						= 30;
	public static int A_GET_BONUS_CRYSTAL			= 31;
	public static int A_GET_BONUS_GOLD				= 32;
	public static int A_GET_PERK					= 33;
	public static int A_GUI							= 34;

	public static int A_GUI2						= 35;
	public static int A_LAMP_OFF					= 36;
	public static int A_LAMP_ON						= 37;
	public static int A_STAT_FADE_IN				= 38;
	public static int A_STONE						= 39;
	public static int A_STONE_BIG					= 40;

	/**
	 * The tuning fields from here on are non-final. They start at the values that remain when Init
	 * matches no band, that is, for widths above 1024 or below 320, and each Init branch rewrites
	 * the whole group. For example, BOOM_DX goes from 10 to 7, 5 or 3 and BOOM_DY from -30 to -20,
	 * -14 or -10.
	 */
	public static int BOOM_DX					= 10;
	public static int BOOM_DY					= -30;
	public static int BOOM_PARTICLE_SIZE		= 6;

	public static int FLIES_SIZE = 6;
	public static int FLIES_STEP = 10;
	/**
	 * Every Init branch writes 600 here again, so it keeps its default at every screen width.
	 */
	public static int MAX_LOAD_FACTOR = 600;

	/**
	 * The R_ ids are 78 distinct values covering 0 to 77 with no gaps. They are declared roughly
	 * by name, so the value order has to be read from the numbers; R_UP_RIGHT 40 opens the list.
	 */
	public static final int R_UP_RIGHT                  = 40;
	public static final int R_BAT_BOX = 23;
	public static final int R_BAT_BOMBER_ZONE = 35;
	public static final int R_BAT_VISBOX = 24;
	public static final int R_BAT_ZONE = 29;
	public static final int R_BONUS_CRYSTAL_BOX = 20;
	public static final int R_BONUS_CRYSTAL_VISBOX = 21;
	public static final int R_BONUS_GOLD_BOX = 8;
	public static final int R_BONUS_GOLD_VISBOX = 7;
	/**
	 * R_BOSS_CHILD_ZONE 77 is the largest R_ value. R_MAIN_MENU 75 and R_WOLF_MONUMENT_ZONE 76 sit
	 * between it and the level run.
	 */
	public static final int R_BOSS_CHILD_ZONE = 77;
	public static final int R_BOX_BOX = 18;
	public static final int R_BOX_VISBOX = 19;
	public static final int R_BRIDGE_PART_LINK = 38;
	public static final int R_CLOUD_BOX = 27;
	public static final int R_CLOUD_VISBOX = 28;
	/**
	 * The direction values R_UP_LEFT 39, R_UP_RIGHT 40, R_UP 41, R_DOWN 42, R_LEFT 43 and R_RIGHT
	 * 44 form a consecutive run, and the shop values 45 to 49 follow it.
	 */
	public static final int R_DOWN = 42;
	public static final int R_DRAGON2_BOX = 12;
	public static final int R_DRAGON2_VISBOX = 13;
	public static final int R_DRAGON3_BOX = 14;
	public static final int R_DRAGON3_VISBOX = 15;
	public static final int R_DRAGON_DEAD_BOX = 6;
	public static final int R_FIREBALL_BOX = 10;
	public static final int R_FIREBALL_VISBOX = 11;
	public static final int R_GHOST_BOX = 25;
	public static final int R_GHOST_VISBOX = 26;
	/**
	 * Most BOX and VISBOX pairs sit on neighbouring values, but which one is lower varies.
	 * R_GHOST_WIZ_HEAD_VISBOX 0 is below its BOX 1, while R_STONE_BOX 16 is below its VISBOX 17.
	 */
	public static final int R_GHOST_WIZ_HEAD_BOX = 1;
	public static final int R_GHOST_WIZ_HEAD_VISBOX = 0;
	public static final int R_LEFT = 43;
	/**
	 * The level rectangles follow R_LEVELn = 50 + n for n from 0 to 24; for example, R_LEVEL17 is
	 * 67. They are listed in text order, so R_LEVEL10 directly follows R_LEVEL1.
	 */
	public static final int R_LEVEL0 = 50;
	public static final int R_LEVEL1 = 51;
	public static final int R_LEVEL10 = 60;
	public static final int R_LEVEL11 = 61;
	public static final int R_LEVEL12 = 62;
	public static final int R_LEVEL13 = 63;
	public static final int R_LEVEL14 = 64;
	public static final int R_LEVEL15 = 65;
	public static final int R_LEVEL16 = 66;
	public static final int R_LEVEL17 = 67;
	public static final int R_LEVEL18 = 68;
	public static final int R_LEVEL19 = 69;
	public static final int R_LEVEL2 = 52;
	public static final int R_LEVEL20 = 70;
	public static final int R_LEVEL21 = 71;
	public static final int R_LEVEL22 = 72;
	public static final int R_LEVEL23 = 73;
	public static final int R_LEVEL24 = 74;
	public static final int R_LEVEL3 = 53;
	public static final int R_LEVEL4 = 54;
	public static final int R_LEVEL5 = 55;
	public static final int R_LEVEL6 = 56;
	public static final int R_LEVEL7 = 57;
	public static final int R_LEVEL8 = 58;
	public static final int R_LEVEL9 = 59;
	public static final int R_MAIN_MENU = 75;
	public static final int R_POISON_BOX = 9;
	public static final int R_RAT_BOX = 32;
	public static final int R_RAT_VISBOX = 33;
	public static final int R_RAT_ZONE = 34;
	public static final int R_RIGHT = 44;
	public static final int R_SHOP_COLOR = 46;
	public static final int R_SHOP_HEAD = 48;
	public static final int R_SHOP_MINIGAMES = 47;
	public static final int R_SHOP_NECK = 45;
	public static final int R_SHOP_TAIL = 49;
	public static final int R_SMALL_STONE_BOX = 3;
	public static final int R_SMALL_STONE_VISBOX = 2;
	public static final int R_SPLASH_VISBOX = 22;
	public static final int R_STONE_BOSS_BAT_BOX = 36;
	public static final int R_STONE_BOSS_BAT_VISBOX = 37;
	public static final int R_STONE_BOX = 16;
	public static final int R_STONE_VISBOX = 17;

	public static final int R_SWORD_BOX = 31;
	public static final int R_UP = 41;
	public static final int R_UP_LEFT = 39;
	public static final int R_WOLF_BOX = 4;
	public static final int R_WOLF_MONUMENT_ZONE = 76;
	public static final int R_WOLF_VISBOX = 5;
	public static final int R_WOLF_ZONE = 30;

	// bat variables
	public static int  BAT_STEP = 8;
	/**
	 * These are the wide-screen bat defaults. As the width band drops, Init shrinks
	 * BAT_ATTACK_DISTANCE from 80 to 53, 36 or 27 and BAT_STEP from 8 to 5, 4 or 3.
	 */
	public static int  BAT_ATTACK_DISTANCE = 80;

	public static int  BAT_PSYCHO_STEP = 14;
	public static int  BAT_PSYCHO_ATTACK_DISTANCE = 256;
	
	public static int  BAT_BOMBER_STEP = 6;
	

	/**
	 * BOSS_BAT_STEP 10 becomes 7, 5 or 3 in the three Init bands.
	 */
	public static int  BOSS_BAT_STEP = 10;

	/**
	 * The V_ values follow no pack layout and are not tuned by Init. Within each group the FRAMEn
	 * values rise with n; for example, V_CLOCK_FRAME0 is 1773 and V_CLOCK_FRAME9 is 1880.
	 */
	public static final int V_ARROW            = 1449;
	public static final int V_BEE              = 1122;
	public static final int V_BEE_BODY         = 1018;
	public static final int V_BEE_WINGS_DOWN   = 1105;
	public static final int V_BEE_WINGS_UP     = 1088;
	public static final int V_BIG_STAR         = 2059;
	public static final int V_BIG_STAR_FRAME0  = 1923;
	public static final int V_BIG_STAR_FRAME1  = 1931;
	public static final int V_BIG_STAR_FRAME2  = 1946;
	public static final int V_BIG_STAR_FRAME3  = 1966;
	public static final int V_BIG_STAR_FRAME4  = 1988;
	public static final int V_BIG_STAR_FRAME5  = 2023;
	public static final int V_BIG_STAR_FRAME6  = 2046;
	public static final int V_BIRDS_FRAME0     = 1132;
	public static final int V_BIRDS_FRAME1     = 1201;
	public static final int V_BIRDS_FRAME2     = 1270;
	public static final int V_BIRDS_FRAME3     = 1339;
	public static final int V_BIRDS_LEFT       = 1408;
	public static final int V_BIRDS_RIGHT      = 1444;
	public static final int V_CLOCK            = 1893;
	public static final int V_CLOCK_BASE       = 1736;
	public static final int V_CLOCK_FRAME0     = 1773;
	public static final int V_CLOCK_FRAME1     = 1781;
	public static final int V_CLOCK_FRAME2     = 1794;
	public static final int V_CLOCK_FRAME3     = 1807;
	public static final int V_CLOCK_FRAME4     = 1820;
	public static final int V_CLOCK_FRAME5     = 1833;
	public static final int V_CLOCK_FRAME6     = 1841;
	public static final int V_CLOCK_FRAME7     = 1854;
	public static final int V_CLOCK_FRAME8     = 1867;
	public static final int V_CLOCK_FRAME9     = 1880;
	public static final int V_FONT_A           = 614;
	public static final int V_FONT_B           = 630;
	public static final int V_FONT_C           = 661;
	public static final int V_FONT_D           = 677;
	public static final int V_FONT_E           = 698;
	public static final int V_FONT_F           = 719;
	public static final int V_HEAL             = 2627;
	/**
	 * There are fifteen heal frames, 2234 to 2620, and V_HEAL is 2627. The gaps between frames
	 * differ, so a frame value cannot be worked out from FRAME0 and a fixed stride.
	 */
	public static final int V_HEAL_FRAME0      = 2234;
	public static final int V_HEAL_FRAME1      = 2241;
	public static final int V_HEAL_FRAME2      = 2254;
	public static final int V_HEAL_FRAME3      = 2273;
	public static final int V_HEAL_FRAME4      = 2298;
	public static final int V_HEAL_FRAME5      = 2329;
	public static final int V_HEAL_FRAME6      = 2366;
	public static final int V_HEAL_FRAME7      = 2409;
	public static final int V_HEAL_FRAME8      = 2452;
	public static final int V_HEAL_FRAME9      = 2495;
	public static final int V_HEAL_FRAME10     = 2532;
	public static final int V_HEAL_FRAME11     = 2563;
	public static final int V_HEAL_FRAME12     = 2588;
	public static final int V_HEAL_FRAME13     = 2607;
	public static final int V_HEAL_FRAME14     = 2620;
	public static final int V_JOYSTICK         = 1465;
	/**
	 * In the LEAF, SAKSAUL and SPIDER groups the bare name is below its frames (V_LEAF 48 against
	 * V_LEAF_FRAME0 51). In the other groups that have a bare name it is above them, so neither
	 * order can be assumed.
	 */
	public static final int V_LEAF             = 48;
	public static final int V_LEAF_FRAME0      = 51;
	public static final int V_LILIA            = 1015;
	public static final int V_LILIA_FRAME      = 933;
	public static final int V_PEN              = 909;
	public static final int V_PEN_FRAME0       = 735;
	public static final int V_PEN_FRAME1       = 793;
	public static final int V_PEN_FRAME2       = 851;
	public static final int V_RAIN             = 506;
	public static final int V_RAIN_FRAME0      = 437;
	public static final int V_RAIN_FRAME1      = 465;
	public static final int V_RAIN_FRAME2      = 488;
	public static final int V_RED_STAR_FRAME0  = 2100;
	public static final int V_RED_STAR_FRAME1  = 2108;
	public static final int V_RED_STAR_FRAME2  = 2123;
	public static final int V_RED_STAR_FRAME3  = 2143;
	public static final int V_RED_STAR_FRAME4  = 2163;
	public static final int V_RED_STAR_FRAME5  = 2198;
	public static final int V_RED_STAR_FRAME6  = 2221;
	public static final int V_SAKSAUL          = 12;
	public static final int V_SAKSAUL_FRAME0   = 98;
	public static final int V_SPIDER           = 0;
	public static final int V_SPIDER_FRAME0    = 233;
	public static final int V_SPIDER_FRAME1    = 271;
	public static final int V_STALAGMIT        = 382;
	public static final int V_STALAGMIT_FRAME0 = 319;
	public static final int V_STALAKTIT        = 434;
	public static final int V_STALAKTIT_FRAME0 = 385;
	public static final int V_STAR = 1694;
	public static final int V_STAR_FRAME0 = 1558;
	public static final int V_STAR_FRAME1 = 1566;
	public static final int V_STAR_FRAME2 = 1581;
	public static final int V_STAR_FRAME3 = 1601;
	public static final int V_STAR_FRAME4 = 1623;
	public static final int V_STAR_FRAME5 = 1658;
	public static final int V_STAR_FRAME6 = 1681;
	public static final int V_STRAWBERRY = 611;
	public static final int V_STRAWBERRY_FRAME0 = 524;
	
	/**
	 * Declared like PAL_TILES_CAVE: not final and not initialized, so it is 0 until some code
	 * assigns it; Init does not.
	 */
	public static int PAL_PLANESHYBRID_CAVE;

	/**
	 * QUAKE_DELTA 40 becomes 27, 18 or 13 in the three Init bands.
	 */
	public static int  QUAKE_DELTA = 40;

	public static int  GHOST_STEP = 8;

	public static int  GOLD_COEFF_STEP = 12;


	/**
	 * WOLF_ATTACK_DISTANCE 134 becomes 89, 60 or 45, roughly two thirds, 0.45 and one third of the
	 * default.
	 */
	public static int  WOLF_ATTACK_DISTANCE = 134;
	
	

	public static int  POISON_STEP = 12;
	public static int  FIREBALL_STEP = 12;
	
	
	
	public static int  GHOST_ATTACK_DISTANCE = 80;
	
	public static int  RAT_ATTACK_DISTANCE = 80;
	public static int  RAT_STEP = 6;

	

	public static int  GHOST_WIZ_ATTACK_DISTANCE = 256;

	public static int  BALOON_MAX_DY = 20;
	public static int  BRIDGE_PART_DELAY = 40;
	public static int  BRIDGE_PART_MAX_DY = 10;
	
	public static int  CAMERA_STEP = 20;

	public static int  DRAGON_LAND_DY = 14;
	/**
	 * Written as a sum, 24 - 6 - 1 = 17. Init keeps the same shape with every term smaller: 16 - 4
	 * - 1 = 11, 11 - 3 - 1 = 7 and 8 - 2 - 1 = 5.
	 */
	public static int  DRAGON_STAND_DY = 24 - 6 - 1;
	
	
	public static int  PERK_BUTTON_STEP = 12;
	
	/**
	 * RANK_DY starts negative at -12 and stays negative in every band: -8, -5 and -4.
	 */
	public static int  RANK_DY = -12;

	public static int  STAT_BONUS_STEP = 10;
	public static int  SWORD_STEP = 16;

	public static int  SEGMENT_LEN = 96;
	/**
	 * The lava MIN stays below its MAX in every band (-19 and -8, -13 and -5, -9 and -4), as it
	 * does at the default -28 and -12.
	 */
	public static int  LAVA_EFFECT_MIN_DY = -28;
	public static int  LAVA_EFFECT_MAX_DY = -12;
	public static int  PLATE_MAX_DY = 6;

	public static int  BOSS_BAT_DIVE_STEP = 28;
	
	public static int  BOSS_GHOST_STEP = 6;

	
	public static int  BOSS_GHOST_ATTACK_DISTANCE = 70;
	
	public static int DRAGON3_HANG_STEP = 12;

	// dragon1
	public static int  DRAGON1_STEP = 12;
	public static int  DRAGON1_BIG_STEP = 24;

	
	public static int  DRAGON1_JUMP_DY = 64;
	public static int  DRAGON1_JUMP_DX = 20;

	// dragon2
	public static int  DRAGON2_STEP = 12;
	
	public static int  DRAGON2_BIG_STEP = 24;
	public static int  DRAGON2_HANG_STEP = 12;
	public static int  DRAGON2_BIG_HANG_STEP = 16;
	public static int  DRAGON2_STRIKE_STEP = 20;
	public static int  DRAGON2_JUMP_DY = 64;
	public static int  DRAGON2_JUMP_DX = 20;

	// dragon3
	public static int  DRAGON3_BIG_FLY_STEP = 32;
	/**
	 * DRAGON3_BIG_HANG_STEP starts at 24, above DRAGON2_BIG_HANG_STEP 16, and Init keeps it the
	 * larger in each band: 16 against 11, 11 against 7, 8 against 5.
	 */
	public static int  DRAGON3_BIG_HANG_STEP = 24;
	public static int  DRAGON3_BIG_STEP = 24;
	public static int  DRAGON3_FLY_STEP = 16;

	public static int  DRAGON3_STEP = 12;

	public static int  DRAGON3_STRIKE_STEP = 20;
	

	public static int  BIRDS_STEP = 2;

	/**
	 * HORIZONT2_Y is a negative offset; Init moves it from -200 to -133, -90 or -67.
	 */
	public static int  HORIZONT2_Y	= -200;

	public static int DRACULA_ATTACK_DISTANCE = 100;
	
	public static int DRACULA_STEP = 8;
	
	
	public static int DRACULA_FLY_STEP = 20;

	public static int DRACULA_THROW_FAR_DISTANCE = 800;
	
	public static int DRACULA_THROW_NEAR_DISTANCE = 400;
	public static int DRACULA_DIVE_H = 400;
	
	public static int  GHOST_WIZ_STEP = 6;
	
	public static int  GHOST_WIZ_HEAD_STEP = 16;

	/**
	 * In the bands, G_STEP drops from 6 to 4, 3 or 2, MAX_G_SPEED from 28 to 19, 13 or 9, and
	 * MAX_FLY_G_SPEED from 4 to 3, 2 or 1.
	 */
	public static int G_STEP = 6;
	public static int MAX_FLY_G_SPEED = 4;
	public static int MAX_G_SPEED = 28;
	
	public static int G_DAMAGE_SPEED = 24;
	
	
	/**
	 * ANGEL_STEP_X drops from 2 to 1 in all three bands, while ANGEL_STEP_Y scales from 10 to 7, 5
	 * or 3, so the ratio between the two steps changes with the band.
	 */
	public static int  ANGEL_STEP_X = 2;
	
	public static int  ANGEL_STEP_Y = 10;
	
	public static int  DRAGON3_JUMP_DY = 64;
	public static int  DRAGON3_JUMP_DX = 20;

	public static int  RAT_BLACK_STEP = 8;
	
	public static int  WOLF_STEP = 6;
	public static int  MINIGAME3_LEADER_STEP = 14;
	public static int  MINIGAME3_LEADER_MIN_STEP = 4;
	/**
	 * The minigame3 step bounds are symmetric around 0 by default (-18 and 18) and stay symmetric
	 * in each band: 12, 8 and 6 either side.
	 */
	public static int  DRAGON3_MINIGAME3_MIN_STEP = -18;
	public static int  DRAGON3_MINIGAME3_MAX_STEP = 18;
	/**
	 * BALOON_MOVE_DELAY is 2 by default, 1 in the two wider bands and 2 again for widths 320 to
	 * 479, so unlike most tuning values it does not fall steadily with width.
	 */
	public static int  BALOON_MOVE_DELAY = 2;
	/**
	 * PLATFORM_STEP stays at 3 for widths 480 to 1024 and drops to 2 only in the narrowest band.
	 */
	public static int  PLATFORM_STEP = 3;

	// scales speeds and distances down for smaller screens
	public static void Init() {
		// Init picks at most one band from ScreenCanvas.width: 800 to 1024, 480 to 799, or 320 to
		// 479. Widths above 1024 or below 320 skip every branch and keep the defaults; for
		// example, 1280 changes nothing, 1024 and 800 take the first band, 799 takes the second,
		// and 319 takes none. Each branch writes absolute values rather than scaling the current
		// ones, so calling Init again at the same width gives the same result. However, nothing
		// restores the defaults if a later call finds a width outside all three bands.
		if (ScreenCanvas.width <= 1024) {
			// For the band 800 to 1024, the values are about two thirds of the defaults with
			// rounding. For example, SEGMENT_LEN goes from 96 to 64 and BOSS_GHOST_ATTACK_DISTANCE
			// from 70 to 47, which is 46.7 rounded up.
			if (ScreenCanvas.width >= 800) {
				SEGMENT_LEN = 64;
				WOLF_STEP = 4;
				GHOST_STEP = 5;
				GHOST_WIZ_STEP = 4;
				BAT_STEP = 5;
				BAT_PSYCHO_STEP = 9;
				BAT_BOMBER_STEP = 4;
				RAT_STEP = 4;
				RAT_BLACK_STEP = 5;
				BOSS_GHOST_STEP = 4;
				BOSS_BAT_STEP = 7;
				BOSS_BAT_DIVE_STEP = 19;
				BOSS_GHOST_ATTACK_DISTANCE = 47;
				WOLF_ATTACK_DISTANCE = 89;
				GHOST_ATTACK_DISTANCE = 53;
				BAT_ATTACK_DISTANCE = 53;
				BAT_PSYCHO_ATTACK_DISTANCE = 170;
				POISON_STEP = 8;
				FIREBALL_STEP = 8;
				MAX_G_SPEED = 19;
				G_STEP = 4;
				MAX_FLY_G_SPEED = 3;
				RAT_ATTACK_DISTANCE = 53;
				GHOST_WIZ_ATTACK_DISTANCE = 170;
				GHOST_WIZ_HEAD_STEP = 11;
				HORIZONT2_Y = -133;
				DRAGON1_STEP = 8;
				DRAGON1_BIG_STEP = 16;
				DRAGON1_JUMP_DX = 13;
				DRAGON1_JUMP_DY = 43;
				DRAGON2_STEP = 8;
				DRAGON2_BIG_STEP = 16;
				DRAGON2_JUMP_DX = 13;
				DRAGON2_JUMP_DY = 43;
				DRAGON2_STRIKE_STEP = 13;
				DRAGON2_HANG_STEP = 8;
				DRAGON2_BIG_HANG_STEP = 11;
				DRAGON3_STEP = 8;
				DRAGON3_BIG_STEP = 16;
				DRAGON3_JUMP_DX = 13;
				DRAGON3_JUMP_DY = 43;
				DRAGON3_STRIKE_STEP = 13;
				DRAGON3_HANG_STEP = 8;
				DRAGON3_BIG_HANG_STEP = 16;
				DRAGON3_FLY_STEP = 11;
				DRAGON3_BIG_FLY_STEP = 21;
				DRAGON3_MINIGAME3_MIN_STEP = -12;
				DRAGON3_MINIGAME3_MAX_STEP = 12;
				G_DAMAGE_SPEED = 16;
				// This is 11, against the default 17.
				DRAGON_STAND_DY = 16 - 4 - 1;
				DRAGON_LAND_DY = 9;
				MINIGAME3_LEADER_STEP = 9;
				MINIGAME3_LEADER_MIN_STEP = 3;
				PLATFORM_STEP = 3;
				STAT_BONUS_STEP = 7;
				BALOON_MOVE_DELAY = 1;
				BALOON_MAX_DY = 13;
				// This writes the same 600 as the default.
				MAX_LOAD_FACTOR = 600;
				ANGEL_STEP_X = 1;
				ANGEL_STEP_Y = 7;
				DRACULA_STEP = 5;
				DRACULA_FLY_STEP = 13;
				DRACULA_ATTACK_DISTANCE = 67;
				// Two thirds of 800 would be 533.3, but the value here is 532, and the near
				// distance and dive height below are exactly half of it, 266.
				DRACULA_THROW_FAR_DISTANCE = 532;
				DRACULA_THROW_NEAR_DISTANCE = 266;
				DRACULA_DIVE_H = 266;
				SWORD_STEP = 11;
				FLIES_STEP = 7;
				FLIES_SIZE = 4;
				BIRDS_STEP = 1;
				QUAKE_DELTA = 27;
				BRIDGE_PART_MAX_DY = 7;
				LAVA_EFFECT_MIN_DY = -19;
				LAVA_EFFECT_MAX_DY = -8;
				PERK_BUTTON_STEP = 8;
				RANK_DY = -8;
				BRIDGE_PART_DELAY = 27;
				BOOM_DX = 7;
				BOOM_DY = -20;
				BOOM_PARTICLE_SIZE = 4;
				GOLD_COEFF_STEP = 8;
				CAMERA_STEP = 13;
				PLATE_MAX_DY = 4;
			} else if (ScreenCanvas.width >= 480) {
				// For widths 480 to 799, the values are about 0.45 of the defaults. For example,
				// SEGMENT_LEN goes from 96 to 43, DRACULA_THROW_FAR_DISTANCE from 800 to exactly
				// 360, and BOSS_GHOST_ATTACK_DISTANCE from 70 to 32, which is 31.5 rounded up.
				SEGMENT_LEN = 43;
				WOLF_STEP = 3;
				GHOST_STEP = 4;
				GHOST_WIZ_STEP = 3;
				BAT_STEP = 4;
				BAT_PSYCHO_STEP = 6;
				BAT_BOMBER_STEP = 3;
				RAT_STEP = 3;
				RAT_BLACK_STEP = 4;
				BOSS_GHOST_STEP = 3;
				BOSS_BAT_STEP = 5;
				BOSS_BAT_DIVE_STEP = 13;
				BOSS_GHOST_ATTACK_DISTANCE = 32;
				WOLF_ATTACK_DISTANCE = 60;
				GHOST_ATTACK_DISTANCE = 36;
				BAT_ATTACK_DISTANCE = 36;
				BAT_PSYCHO_ATTACK_DISTANCE = 115;
				POISON_STEP = 5;
				FIREBALL_STEP = 5;
				MAX_G_SPEED = 13;
				G_STEP = 3;
				MAX_FLY_G_SPEED = 2;
				RAT_ATTACK_DISTANCE = 36;
				GHOST_WIZ_ATTACK_DISTANCE = 115;
				GHOST_WIZ_HEAD_STEP = 7;
				HORIZONT2_Y = -90;
				DRAGON1_STEP = 5;
				DRAGON1_BIG_STEP = 11;
				DRAGON1_JUMP_DX = 9;
				DRAGON1_JUMP_DY = 31;
				DRAGON2_STEP = 5;
				DRAGON2_BIG_STEP = 11;
				DRAGON2_JUMP_DX = 9;
				DRAGON2_JUMP_DY = 31;
				DRAGON2_STRIKE_STEP = 9;
				DRAGON2_HANG_STEP = 5;
				DRAGON2_BIG_HANG_STEP = 7;
				DRAGON3_STEP = 5;
				DRAGON3_BIG_STEP = 11;
				DRAGON3_JUMP_DX = 9;
				DRAGON3_JUMP_DY = 31;
				DRAGON3_STRIKE_STEP = 9;
				DRAGON3_HANG_STEP = 5;
				// DRAGON3_BIG_HANG_STEP becomes 11 here, while DRAGON2_BIG_HANG_STEP above becomes
				// 7, because the two start from different defaults, 24 and 16.
				DRAGON3_BIG_HANG_STEP = 11;
				DRAGON3_FLY_STEP = 7;
				DRAGON3_BIG_FLY_STEP = 14;
				DRAGON3_MINIGAME3_MIN_STEP = -8;
				DRAGON3_MINIGAME3_MAX_STEP = 8;
				G_DAMAGE_SPEED = 11;
				DRAGON_STAND_DY = 11 - 3 - 1;
				DRAGON_LAND_DY = 6;
				MINIGAME3_LEADER_STEP = 6;
				MINIGAME3_LEADER_MIN_STEP = 2;
				PLATFORM_STEP = 3;
				STAT_BONUS_STEP = 5;
				BALOON_MOVE_DELAY = 1;
				BALOON_MAX_DY = 9;
				MAX_LOAD_FACTOR = 600;
				ANGEL_STEP_X = 1;
				ANGEL_STEP_Y = 5;
				DRACULA_STEP = 4;
				DRACULA_FLY_STEP = 9;
				DRACULA_ATTACK_DISTANCE = 45;
				// The far distance is 360, and the near distance and dive height below are exactly
				// half of it, 180.
				DRACULA_THROW_FAR_DISTANCE = 360;
				DRACULA_THROW_NEAR_DISTANCE = 180;
				DRACULA_DIVE_H = 180;
				SWORD_STEP = 7;
				FLIES_STEP = 5;
				FLIES_SIZE = 3;
				BIRDS_STEP = 1;
				QUAKE_DELTA = 18;
				BRIDGE_PART_MAX_DY = 5;
				LAVA_EFFECT_MIN_DY = -13;
				LAVA_EFFECT_MAX_DY = -5;
				PERK_BUTTON_STEP = 5;
				RANK_DY = -5;
				BRIDGE_PART_DELAY = 20;
				BOOM_DX = 5;
				BOOM_DY = -14;
				BOOM_PARTICLE_SIZE = 3;
				GOLD_COEFF_STEP = 5;
				CAMERA_STEP = 9;
				PLATE_MAX_DY = 3;
			} else if (ScreenCanvas.width >= 320) {
				// For widths 320 to 479, the values are about one third of the defaults. For
				// example, SEGMENT_LEN goes from 96 to 32, WOLF_ATTACK_DISTANCE from 134 to 45
				// (44.7 rounded up) and DRACULA_THROW_FAR_DISTANCE from 800 to 267.
				SEGMENT_LEN = 32;
				WOLF_STEP = 2;
				GHOST_STEP = 3;
				GHOST_WIZ_STEP = 2;
				BAT_STEP = 3;
				BAT_PSYCHO_STEP = 5;
				BAT_BOMBER_STEP = 2;
				RAT_STEP = 2;
				RAT_BLACK_STEP = 3;
				BOSS_GHOST_STEP = 2;
				BOSS_BAT_STEP = 3;
				BOSS_BAT_DIVE_STEP = 9;
				BOSS_GHOST_ATTACK_DISTANCE = 23;
				WOLF_ATTACK_DISTANCE = 45;
				GHOST_ATTACK_DISTANCE = 27;
				BAT_ATTACK_DISTANCE = 27;
				BAT_PSYCHO_ATTACK_DISTANCE = 85;
				POISON_STEP = 4;
				FIREBALL_STEP = 4;
				MAX_G_SPEED = 9;
				G_STEP = 2;
				MAX_FLY_G_SPEED = 1;
				RAT_ATTACK_DISTANCE = 27;
				GHOST_WIZ_ATTACK_DISTANCE = 85;
				GHOST_WIZ_HEAD_STEP = 5;
				HORIZONT2_Y = -67;
				DRAGON1_STEP = 4;
				DRAGON1_BIG_STEP = 8;
				DRAGON1_JUMP_DX = 7;
				DRAGON1_JUMP_DY = 22;
				DRAGON2_STEP = 4;
				DRAGON2_BIG_STEP = 8;
				DRAGON2_JUMP_DX = 7;
				DRAGON2_JUMP_DY = 22;
				DRAGON2_STRIKE_STEP = 7;
				DRAGON2_HANG_STEP = 4;
				DRAGON2_BIG_HANG_STEP = 5;
				DRAGON3_STEP = 4;
				DRAGON3_BIG_STEP = 8;
				DRAGON3_JUMP_DX = 7;
				DRAGON3_JUMP_DY = 22;
				DRAGON3_STRIKE_STEP = 7;
				DRAGON3_HANG_STEP = 4;
				DRAGON3_BIG_HANG_STEP = 8;
				DRAGON3_FLY_STEP = 5;
				DRAGON3_BIG_FLY_STEP = 11;
				DRAGON3_MINIGAME3_MIN_STEP = -6;
				DRAGON3_MINIGAME3_MAX_STEP = 6;
				G_DAMAGE_SPEED = 8;
				// This is 8 - 2 - 1 = 5, the smallest stand offset of any band.
				DRAGON_STAND_DY = 8 - 2 - 1;
				DRAGON_LAND_DY = 5;
				MINIGAME3_LEADER_STEP = 5;
				MINIGAME3_LEADER_MIN_STEP = 1;
				// This is the only band that lowers PLATFORM_STEP below its default 3.
				PLATFORM_STEP = 2;
				STAT_BONUS_STEP = 3;
				// This puts back the default 2, after the two wider bands set 1.
				BALOON_MOVE_DELAY = 2;
				BALOON_MAX_DY = 7;
				MAX_LOAD_FACTOR = 600;
				ANGEL_STEP_X = 1;
				ANGEL_STEP_Y = 3;
				DRACULA_STEP = 3;
				DRACULA_FLY_STEP = 7;
				DRACULA_ATTACK_DISTANCE = 33;
				// The far distance is 267 and the near distance 133; half of 267 is 133.5, so the
				// near value here is not an exact half, unlike in the wider bands.
				DRACULA_THROW_FAR_DISTANCE = 267;
				DRACULA_THROW_NEAR_DISTANCE = 133;
				DRACULA_DIVE_H = 133;
				SWORD_STEP = 5;
				FLIES_STEP = 3;
				FLIES_SIZE = 2;
				BIRDS_STEP = 1;
				QUAKE_DELTA = 13;
				BRIDGE_PART_MAX_DY = 3;
				LAVA_EFFECT_MIN_DY = -9;
				LAVA_EFFECT_MAX_DY = -4;
				PERK_BUTTON_STEP = 4;
				RANK_DY = -4;
				BRIDGE_PART_DELAY = 13;
				BOOM_DX = 3;
				BOOM_DY = -10;
				BOOM_PARTICLE_SIZE = 2;
				GOLD_COEFF_STEP = 4;
				CAMERA_STEP = 7;
				// This is the last assignment of the narrowest band; PLATE_MAX_DY falls from 6 to
				// 2, one third of the default.
				PLATE_MAX_DY = 2;
			}
		}
	}
}
