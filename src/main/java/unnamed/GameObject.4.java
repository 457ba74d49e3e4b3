package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {

	/**
	 * Set once per contact so the landing sound plays only on the first tick on an enemy or a
	 * jump-on obstacle. They are cleared when the dragon lands on anything else or loses support.
	 */
	private static boolean forIsEnemy;
	private static boolean forIsFor_jump_on_obstacle;

	public int[] data;
	public int x;
	public int y;
	public int type;	
	public boolean onTheScreen;
	public boolean movable;
	public boolean ignored;  // not collidable
	public short lives;
	public int id;
		
	private int palette;	
	private Animation anim;
	private int state;  // current state of object
	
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
		// Class 1 has no animation for these slots.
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
		Game.goldPerPerk = 10;
		Game.dragonShockAnim = new Animation(5137);
	}	
		
	private void dragon1_stand() {		
		// normal controls
		if (data[37] == 0) {
			if (Kbd.left) {
				data[2] = -2; // left
				dragon_set_anim(2);
				int step = data[Game.perks[3] == 0 ? 6 : 31];
				setX(x - step);
				// Run counter, capped at 200. It rises while walking and decays while standing
				// still.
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
		// data[14] is the idle countdown. Any movement key resets it to 100. The dragon goes idle
		// only when it reaches zero and no shock timer (data[37]) is running.
		if (!Kbd.left && !Kbd.right && !Kbd.up && !Kbd.upLeft && !Kbd.upRight) { 
			data[14]--;
			if (data[14] > 0 || data[37] != 0) {
				// Hysteresis on the run counter. The tired animation (10) starts above 100 and
				// stops below 75. After 150 walking ticks the counter is 150, so animation 10
				// lasts about 75 still ticks.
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
	
	private void dragon12_fall() {
		// The lift is 1.43 times MAX_G_SPEED, which is more than gravity adds per tick in the
		// lower classes, so holding up gives a net rise.
		if (Kbd.up && Kbd.cheatMode) setY(y - (Settings.MAX_G_SPEED * 143 / 100));
		// data[28] holds last tick's vertical speed. Passing from rising to falling restarts the
		// fall animation and the fall tick counter data[36].
		if (data[28] <= 0 && data[1] >= 0) {
			dragon_set_anim(4);
			anim.playOnce = true;
			data[36] = 0;
		}
		data[28] = data[1];		
		if (data[28] > 0) {
			data[36]++;
			// After more than 20 falling ticks with no up key held, the location link type is
			// taken from data[34].
			if (data[36] > 20 && !Kbd.up && !Kbd.upLeft && !Kbd.upRight) Location.linkType = data[34];
		}
		if (data[37] == 0) {
			if (Kbd.left || Kbd.upLeft) {
				data[2] = -2; // left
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
		data[35] = -1;
		dragon_set_anim(8);
		anim.playOnce = true;
	}
	
	private void dragon_set_fall() {
		state = 1;
		data[1] = 0; // no vertical inertia at fall begin
		dragon_set_anim(4);
		if (data[4] != 3) anim.playOnce = true;
	}
	
	private void dragon_inertia() {
		// horizontal inertia
		if (Game.ticks % 6 == 0) {
			if (data[0] > 0) data[0]--;
			else if (data[0] < 0) data[0]++;
		}
		// free fall acceleration
		if (data[4] < 3) {
			if (data[1] < Settings.MAX_G_SPEED) data[1] += Settings.G_STEP;
			else data[1] = Settings.MAX_G_SPEED;
		} else {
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
		int maxGDepth = 0, gOnFlat = 0;
		for (;;) {
			GameObject obj2 = Collider.getNextObject();
			if (obj2 == null) break;
			if (obj2.ignored) continue;
			if (obj2.type == 300) { // on flat platform block
				// Flat platforms can be passed from below, so they are ignored while moving up.
				if (data[1] < 0) continue; // no obstacle in case of jumping up
				// Depth of the box bottom into the platform top. A bottom at 105 over a top at 100
				// gives 6. Depths over half the box height mean the dragon is not on top, so they
				// are skipped.
				int gDepth = getBoxBottom() - obj2.getBoxY() + 1;
				if (gDepth > getBoxH() >> 1 || gDepth <= maxGDepth) continue; // gravity depth too big or less prev deep
				maxGDepth = gDepth;
				gOnFlat = 1;
				hitObject = obj2;
			} else {
				if (Collider.side == -1) { // obstacle below
					if (Collider.depth > maxGDepth) {
						maxGDepth = Collider.depth;
						gOnFlat = 0;
						hitObject = obj2;
					}
				} else if (obj2.type == 170 // ground
						&& (Collider.side == -2 || Collider.side == 2) // obstacle from side
						&& getBoxBottom() <= obj2.getBoxBottom()) { // above or same level of the block bottom (obstacle is not lower)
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
				if (!forIsEnemy) {
					forIsEnemy = true;
					Game.playSound(14);
				}
				forIsFor_jump_on_obstacle = false;
			} else if (hitObject.isFor_jump_on_obstacle()) {
				if (!forIsFor_jump_on_obstacle) {
					forIsFor_jump_on_obstacle = true;
					Game.playSound(24);
				}
				forIsEnemy = false;
			} else {
				forIsEnemy = false;
				forIsFor_jump_on_obstacle = false;
			}
			// land
			if (data[1] >= Settings.G_DAMAGE_SPEED && hitObject.lives > 0 && hitObject.id != data[35]) {
				data[1] = -data[8] * 70 / 100;
				data[35] = hitObject.id;
				hitObject.DAMAGE(1, data[5]);
			} else {
				if (state == 1) {
					if (data[1] >= Settings.DRAGON_LAND_DY) dragon_set_land();
					else {
						if (data[4] != 3) dragon_set_stand();
						else dragon_set_land();
					}
				}	
				data[1] = Settings.DRAGON_STAND_DY;
			}
			// back object
			if (gOnFlat != 0) setY(y - (getBoxBottom() - hitObject.getBoxY() + 1));
			else Collider.back(this, hitObject, -1, maxGDepth);			
		} else { // no hitObject
			forIsEnemy = false;
			forIsFor_jump_on_obstacle = false;
			// Losing support while striking (state 4) turns the strike step data[9] into
			// horizontal speed in the facing direction.
			if (state == 0) {
				dragon_set_fall();
			} else if (state == 4) {
				if (data[2] == -2) data[0] = -data[9];
				else data[0] = data[9];
				dragon_set_fall();
			}
		}		
	}
	
	private void dragon_collision() {
		Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
		for (;;) {
			GameObject obj = Collider.getNextObject();
			if (obj == null) return;
			// perk auto-attack on touch
			if (Game.perks[1] > 0 && obj.isEnemy()) obj.DAMAGE(6, 127); 
			
			// A strike that meets a side takes 30 lives, or 20 for class 2. The dragon then
			// bounces back at half jump speed, away from its facing.
			if (state == 4 && obj.lives > 0 && obj.type != 550 && (Collider.side == -2 || Collider.side == 2)) {
				obj.DAMAGE(4, data[4] != 2 ? 30 : 20);
				data[1] = -(data[8] >> 1); 
				data[0] = data[7] >> 1;
				dragon_set_fall();
				if (data[2] == 2) data[0] = -data[0];
			} else if (obj.ignored && lives > 0) { // non-solid objects processing
				switch (obj.type) {
				case 90:
					switch (obj.data[2]) {
					case 92:
						Game.levelScore++;
						Game.calcUpgradeVal();
						Game.calcUpgradePercent();
						if (!Game.playingMinigame) {
							int lastAppearance = Profile.active.appearance;
							Game.setAppearance();
							if (lastAppearance != Profile.active.appearance) {
								Game.preUpgradeTimer = 10;
							}
							// setAppearance is used only to detect a change. The previous
							// appearance is put back so the change waits for the upgrade timer.
							Profile.active.appearance = lastAppearance;
						}
						if (!Game.animGetCrystal.play) {
							Game.animGetCrystal.play = true;
							Game.animGetCrystal.currentFrame = 0;
						}
						Game.playSound(2);
						obj.setAnim(12);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 94:
						Game.levelTables++;
						Game.playSound(2);
						obj.setAnim(20);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 95:
						Game.levelAmulets++;
						Game.playSound(2);
						obj.setAnim(7);
						obj.anim.playOnce = true;
						obj.setCollidable(false);
						obj.state = 4;
						break;
					case 91:
						if (Game.playingMinigame) {
							Game.levelGold += 10;
							// In the minigame the total rises by a net 9 while the collected gold
							// rises by 10.
							Game.levelTotalGold--;
							Game.levelTotalGold += 10;
						} else {
							Game.levelGold++;
							if (Game.perks[4] > 0) {
								Game.levelGold++;
								Game.levelTotalGold++;  
							}
						}
						if (!Game.anim.play) {
							Game.anim.play = true;
							Game.anim.currentFrame = 0;
						}
						Game.playSound(2);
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
					// The checkpoint id only ever increases, so an earlier checkpoint never
					// replaces a later one.
					if (obj.id > Game.checkpointId) Game.checkpointId = obj.id;
					Game.playSound(27);
					obj.setAnim(24);
					obj.anim.playOnce = true;
					obj.setCollidable(false);
					break;
					
				default: // damage by falling on it
					// Damage needs a fall faster than G_DAMAGE_SPEED with the dragon's bottom
					// inside the top third of its own height.
					if (obj.lives > 0 && obj.type != 550 && data[1] > Settings.G_DAMAGE_SPEED && getBoxBottom() - obj.getBoxY() < getBoxH() / 3 && obj.id != data[35]) {
						data[1] = -data[8] * 70 / 100;
						data[35] = obj.id;
						obj.DAMAGE(1, data[5]);
						if (data[4] == 3 && state == 6) {
							Location.quakeTimer = 12;
							SoundManager.vibrate(120);
						}
					}
					break;
				}
			} else if (obj.type != 300) {
				if (obj.movable) {
					if (Collider.side == -2 || Collider.side == 2) Collider.push(this, obj, Collider.side, Collider.depth, false); // this obj only push
				} else Collider.back(this, obj, Collider.side, Collider.depth); // back collision from non movable solid (from non-flat type)
				if (Collider.side == 1) { // head collision
					data[0] = 0;
					// A positive speed makes the next pass count as falling, so flat platforms are
					// checked again.
					data[1] = 1; // to normal collide with platform
				}
				// hang on the block side
				if (obj.type == 61) {
					// Only classes 2 and up hang, and only on the side the dragon faces.
					if (data[4] > 1 && Collider.side == data[2] && lives > 0) dragon23_set_hang(Collider.side);
				}
			}
		}
	}
	
	private void dragon_damage(int dmgType, int damage) { // get damaged
		Game.playSound(5);
		// Damage needs no active invulnerability timer and no perk 0 or 1. Type 7 always applies.
		if ((data[3] <= 0 && Game.perks[0] <= 0 && Game.perks[1] <= 0) || dmgType == 7) {
			lives -= damage;
			Game.damagedInLevel = true;
			if (lives <= 0) { // fatal damage
				lives = 0;
				Game.perksReset();
				data[37] = 0; // clear shock timer
				if (state == 1 || state == 6) {
					if (dmgType == 7) {
						Engine.focusedObj = null;
						state = 12;
					}
					else state = 10;
				} else if (state == 3) {
					dragon_set_anim(4);
					anim.playOnce = true;
					state = 10;
				} else {
					dragon_set_anim(3);
					anim.playOnce = true;
					Game.stopMusic(Game.lastMusic);
					Game.playSound(8);
					state = 2;
				}
			} else { // non-fatal damage
				// 75 ticks of invulnerability. Types 9 and 10 also shock for 40 ticks, drop the
				// dragon and stop its horizontal motion.
				data[3] = 75; // invulnerability timer
				if (dmgType == 9 || dmgType == 10) {
					data[37] = 40;
					dragon_set_fall();
					data[0] = 0;
				}
				if (state == 7) dragon_set_stand();
			}
			if ((dmgType == 10 || dmgType == 8 || dmgType == 9) 
					&& Game.bossObj.lives > 0 && Game.bossObj.data[21] == 1) {
				dracula_vampire();
			}
		}
	}
	
	private void dragon_death_fall() {
		// Dropping off screen ends the game at once. Otherwise the dragon keeps falling.
		if (!onTheScreen) {
			// set death from bottom abyss animation
			setAnim(data[26]);
			setCollidable(false);
			data[3] = -1;
			Game.setGameOver(90);
			Game.stopMusic(Game.lastMusic);
			Game.playSound(8);
			state = 11;
		} else {
			setY(y + data[1]);
			if (data[1] < Settings.MAX_G_SPEED) data[1] += Settings.G_STEP;
			else data[1] = Settings.MAX_G_SPEED;
		}
	}
	
	private void dragon_die() {
		GameObject hitObject = fallable_process(false);
		if (hitObject != null && data[1] >= Settings.G_DAMAGE_SPEED) hitObject.DAMAGE(3, 10);
		dragon_collision();
		if ((!anim.play || !onTheScreen) && Game.levelFlag != -1) Game.setGameOver(60);
	}
	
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
				Game.playSound(8);
				state = 2;				
			}
		}		
	}
	
	private void dragon_angel_die() {
		if (Game.ticks % 2 == 0) {
			y -= Settings.ANGEL_STEP_Y;
		}		
	}
	
	private void dragon_draw(Graphics g, int cX, int cY) {
		if (Game.state == 50 || Game.state == 51 || Game.state == 52) return; // specific cases
		// Blinks on every fourth invulnerability tick, only in game state 5.
		if (data[3] > 0 && data[3] % 4 == 0 && Game.state == 5) {
			// blink while invulnerable
			anim.show = false;
			Animation.dragonManualDraw(g, cX, cY, anim, palette);
			anim.show = true;
		} else Animation.dragonManualDraw(g, cX, cY, anim, palette);
		if (data[37] > 0) {
			Game.dragonShockAnim.draw(g, cX, cY, palette);
		}
	}
	
	
	private void dragon_set_idle() {
		data[14] = 100;
		// The idle animation starts only when data[3] is below zero. Otherwise just the countdown
		// restarts.
		if (data[3] > -1) return;
		// Idle animations start at data[15]. The random value doubled picks the pair, and facing
		// right adds 1. For class 1, a random 1 while facing right gives 5129+2+1=5132.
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
	
	/**
	 * Works on Game.dragonObj, not on any instance.
	 */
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
			if (Kbd.starKey && Game.keyboardPlusStylus) return dragon_doubleClickNe0();
			return dragon_doubleClick0();
		} else return dragon_doubleClickNe0();
	}
	
	private boolean dragon_doubleClickNe0() {
		if (Kbd.starKey) {
			Kbd.starKey = false;
			return true;
		} else return false;
	}
	
	/**
	 * Double click: a left or right press stores stage 1 and the tick. Release moves to stage 2.
	 * Down (with stylus) or star within 30 ticks returns true and consumes the keys.
	 */
	private boolean dragon_doubleClick0() {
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
		// Keys reset the idle countdown only when not shocked.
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
			// Only class 3 breathes fire. The key is consumed so one press fires once.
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
}
