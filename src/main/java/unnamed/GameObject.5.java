package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
	private static boolean forCoins;
	private static short[] initParams;
	private Animation anim;
	public boolean collidable;
	public int[] data;
	public boolean ignored;
	public short lives;
	public boolean movable;
	public boolean onTheScreen;
	private int palette;
	private int state;
	public int type;
	public int x;
	public int y;

	private void dragon23_hang()
	{
		boolean isStand = false;
		int side = data[ 2 ];
		if( side == 2 )
		{
			// The probe covers only the upper half of the box, widened by one pixel toward the
			// facing side, so only a brick at head height holds the dragon.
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
				// Type 61 holds the dragon only when touched on the side it faces.
				if( obj.type == 61 && side == Collider.side )
				{
					isStand = true;
					break;
				}
			}
		}
		while( true );
		// Without a brick the dragon drops with an upward kick of the jump speed.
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
				// A jump off the wall is allowed only away from it. Perk 9 scales the speed by
				// 143/100, so -10 becomes -14.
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
					// The press is consumed so the fall state does not turn it into a dive on the
					// next tick.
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
			// 4095 marks a frame with no collision rectangle, so the strike moves forward only on
			// such frames.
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
		// dragonMaxLives must be set before lives copies it.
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
		// data[28] holds last tick's vertical speed, so animation 4 restarts only when rising
		// turns into falling.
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
				// Fire is consumed so one press gives one shot.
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
		Game.playSound( 23 );
	}
	
	private void dragon3_fire()
	{
		int cid = anim.getCollisionRectId();
		// A fireball is spawned on every frame that carries a collision rectangle, placed at that
		// rectangle's offset from the dragon.
		if( cid != 4095 )
		{
			GameObject obj = Engine.createObject();
			int r[] = Engine.getRect( cid );
			obj.setXY( x + r[ 0 ], y + r[ 1 ] );
			obj.setBox( 10 );
			obj.setVisBox( 11 );
			obj.setAnim( data[ 2 ] == -2 ? Settings.A_FIREBALL_LEFT : Settings.A_FIREBALL_RIGHT );
			obj.INIT( 150 );
			// The target x lies 99999 past the spawn point in the facing direction.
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

		// Gravity grows by G_STEP each tick up to MAX_G_SPEED.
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
				// Returning here skips dragon_collision for the tick the dive ends.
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

		// The spawning type is kept in data[2] before type is overwritten with 20.
		data[ 2 ] = type;

		if( Game.state == 5 )
		{
			if( onTheScreen == true && Game.playingMinigame == false )
			{
				Game.playSound( 19 );
			}
		}
		type = 20;
		movable = true;
		// initParams holds key/value pairs and is cleared afterwards, so the next object does not
		// inherit them.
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

		// Contents are counted into the level totals now and removed again when the stone breaks.
		switch( data[ 3 ] )
		{
			case 1:
				Game.levelTotalGold += 1;
				break;
			case 2:
				Game.levelTotalCrystal += 1;
				break;
		}
		// The animation stays on its first frame until the stone is broken.
		anim.play = false;
		anim.playOnce = true;
		lives = 5;
	}

	private void stone_process()
	{
		// The speed is read before fallable_process, because a landing resets data[1] to
		// DRAGON_STAND_DY and the impact speed would be lost.
		int speedY = data[ 1 ];
		GameObject under = fallable_process( false );
		if( under != null )
		{
			if( speedY >= Settings.G_DAMAGE_SPEED && lives > 0 && under.type != 20 )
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
		// data[0] keeps the placed y, and the object starts one view height further down.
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
		// Horizontal speed decays one unit toward zero every sixth tick, so a push of 6 stops
		// after 36 ticks.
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
			// Ignored non-enemies are passed through. A bonus (type 90) also passes through type 0
			// and every enemy, so a coin is never stopped by them.
			if( ( other.ignored == true && other.isEnemy() == false ) || ( type == 90 && ( other.type == 0 || other.isEnemy() == true ) ) )
			{
				continue;
			}
			if( Collider.side == -1 )
			{
				// An ignored enemy still ends the fall but is not pushed out of.
				if( other.ignored == false )
				{
					Collider.back( this, other, Collider.side, Collider.depth );
				}
				data[ 0 ] = 0;
				// A landed object keeps DRAGON_STAND_DY as its vertical speed rather than zero.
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
				Game.playSound( 19 );
			}
		}
		movable = true;
		initParams = null;

		// Outside the minigame a box reserves five coins. Inside it data[2] stays 0 and breaking
		// it spawns nothing.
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
				if( speedY >= Settings.G_DAMAGE_SPEED && under.type != 80 )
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
		// State 1 makes box_process run box_break from the next tick.
		state = 1;
		registerKill( type );
	}

	private void bonus_init()
	{
		type = 90;
		data = new int[ 6 ];
		fallable_init();
		// -1 means no lifetime, so the bonus never expires or blinks.
		data[ 3 ] = -1;
		ignored = true;
		// forCoins is shared by all bonuses, so coins spawned together play one sound.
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
						// The bonus blinks in runs of four ticks.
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
					// The idle shimmer countdown pauses while the bonus is blinking.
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
				// Only bonuses with a lifetime, such as those dropped from stones and boxes with
				// 200, play the sound.
				if( gold && onTheScreen && data[ 3 ] != -1 && Game.playingMinigame == false )
				{
					if( forCoins == false )
					{
						Game.playSound( 21 );
						forCoins = true;
					}
				}
				if( data[ 3 ] > 0 )
				{
					data[ 3 ]--;
				}
				// Collection is enabled 10 ticks after a 200-tick lifetime starts.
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
					// The next shimmer waits a random delay between 25 and 100 ticks.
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
			// The "+10" rises GOLD_COEFF_STEP pixels per animation frame.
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
		// wolf_init runs first, and these values override its defaults.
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
				// A type 0 object entering the box starts a 20-tick countdown to the spawn.
				if( obj.type == 0 )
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
				// This balances the enemy counted in wolf_monument_init.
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


}
