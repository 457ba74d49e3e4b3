package unnamed;

public class GameObject implements Const {
	public boolean collidable;
	public boolean ignored;
	public boolean onTheScreen;
	public boolean alwaysDraw;
	public boolean deleted;
	public int x, y;
	public int type;
	public int id;
	/**
	 * layer and boxType are bytes, holding -128 to 127. lives below is a short, so it can hold at
	 * most 32767.
	 */
	public byte layer;
	public byte boxType;
	public short lives;
	public boolean movable;
	public int collisionMarker;
	public int cellX0, cellX1, cellY0, cellY1;
	/**
	 * Per-object variables addressed by the VAR_ constants below. Each object type has its own
	 * layout, so the same slot means different things for different types. For example, slot 0 is
	 * VAR_DRAGON_DX for a dragon and VAR_BRIDGE_PART_Y0 for a bridge part.
	 */
	public int[] data;
	private int boxX0, boxX1, boxY0, boxY1;
	private int visX0, visX1, visY0, visY1;
	private int state;
	private int palette;
	private Animation anim;
	private VectorAnimation vAnim;
	/**
	 * Matches the four window slots 0 to 3 below, VAR_WINDOW_W through VAR_WINDOW_GROUND_H.
	 */
	private static final int WINDOW_VARS_COUNT = 4;
	private static final int VAR_WINDOW_W            = 0;
	private static final int VAR_WINDOW_H            = 1;
	private static final int VAR_WINDOW_SKY_H        = 2;
	private static final int VAR_WINDOW_GROUND_H     = 3;
	
	private static final int WINDOW_FRAME        = 0;
	private static final int WINDOW_SKY          = 1;
	private static final int WINDOW_GROUND       = 2;
	
	/**
	 * Dragon slots run up to 37 (VAR_DRAGON_SHOCK_TIMER), so a dragon's data array needs at least
	 * 38 entries.
	 */
	private static final int VAR_DRAGON_DX       = 0;
	private static final int VAR_DRAGON_DY       = 1;
	public static final int VAR_DRAGON_DIR      = 2;
	public static final int VAR_DRAGON_SUBTYPE  = 4;
	
	private static final int VAR_DRAGON_JUMP_DIR      = 27;
	private static final int VAR_DRAGON_FALL_TIMER    = 36;
	
	private static final int VAR_DRAGON_PREV_DY       = 28;
	
	/**
	 * These are weapon ids, not data slots. Across all types the WEAPON_ values run from 1 to 11,
	 * and no value is repeated, so a new weapon needs an unused number.
	 */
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
	
	/**
	 * Bridge part slots cover 0 to 4. VAR_BRIDGE_PART_MAX_DY (3) is listed out of order but fills
	 * the gap between DIR (2) and TIMER (4).
	 */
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
	/**
	 * One slot, matching VAR_WOLF_MONUMENT_TIMER at index 0.
	 */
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
	
	/**
	 * Camera slots span 0 to 7, so a camera's data array needs at least 8 entries.
	 */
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
	/**
	 * Slot 0 holds the subtype for tip objects. The VAR_TIP_ slots above all start at 1 and must
	 * stay clear of 0.
	 */
	private static final int VAR_TIP_SUBTYPE         = 0;
	private static final int VAR_GHOST_WIZ_SECTOR    = 28;
	
	private static final int VAR_MINIGAME3_DRAGON_STEP= 0;
	/**
	 * The minigame 3 dragon and leader are separate object types, each with its own data, so both
	 * name slot 0.
	 */
	private static final int VAR_MINIGAME3_LEADER_STEP= 0;
	
	private static final int VAR_FLIES_COLOR         = 0;
	private static final int VAR_FLIES_COORDS        = 1;
	
	private static final int VAR_TRIGGER_ORIG_ANIM   = 0;
	private static final int VAR_TRIGGER_ZONE        = 1;
	private static final int VAR_TRIGGER_TIMER       = 2;
	
	private static final int VAR_HIDDEN_BLOCK_TIMER      = 0;
	private static final int VAR_HIDDEN_BLOCK_NEXT_STATE = 1;
	
	/**
	 * Platform slots run from 1 to 8, so its data array needs at least 9 entries even though slot
	 * 0 is not named here.
	 */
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
	 * These flags are static, so one value is shared by every GameObject rather than held per
	 * object. isLevelRolik is also public and can be changed from outside the class.
	 */
	private static boolean forCoins = false;
	
	private static boolean for_Rollings_Stone = false;
	private static boolean for_Bat_Static_Attack = false;
	public static boolean isLevelRolik = false;
	private static boolean forIsFor_jump_on_obstacle = false;
	private static boolean forIsEnemy;
	
	private static short[] initParams;
	/**
	 * Final, so subclasses cannot replace this dispatch.
	 */
	public final void INIT(int type) {
		// This is set before the switch because several types share one init method (30 and 610,
		// 240 to 242, 460 to 462). Inside that method, this.type is the only thing that tells them
		// apart.
		this.type = type;
		// Only an object that already has an animation gets a palette here. Without one, palette
		// keeps its previous value, which is 0 on a fresh object.
		if (anim != null) 
			palette = Animation.getFirstPalette(anim.id);
		
		// A type not listed below gets no init at all. Only type is stored, and the object goes
		// straight to Collider.updateVisits.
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
			// Type 35 reads anim here, so an object of this type must already carry an animation.
			// The flag is cleared after decoration_init, so it overrides whatever that call leaves
			// in play.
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
			// Type 520 runs no init method and is only made non-collidable.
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
	        
		// Types 590 and 600, like 431, run no init method and are only marked ignored.
		case 590: 
		case 600: 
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
		
		// This runs after every branch, including types the switch does not list. It always sees
		// the fields as the type-specific init left them.
		Collider.updateVisits(this);
	}
}
