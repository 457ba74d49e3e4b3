package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {

	private static short[] initParams;
	public int[] data;
	public int type;
	public int id;
	public short lives;
	public boolean movable;
	public boolean ignored;
	public boolean onTheScreen;
	public boolean alwaysDraw;
	private int palette;
	private int state;

	public int x, y;

	private Animation anim;

	private void minigame2_generator_init() {
		minigame1_generator_init();
		data[0] = Utils.getRandomInt(0, 40);

		GameObject o = Engine.findObjectByType(0);
		Game.dragonMaxLives = 1;
		o.lives = 1;
		o.data[34] = 2;
		o.data[33] = 2;

		// Centers the view horizontally. For example, a map width of 400 and viewW of 240 give a
		// border of 80.
		int border = (Location.maxMapX - Location.mapOriginX - Game.viewW) >> 1;
		Location.x = Location.mapOriginX + border;
		Location.y = Location.maxMapY - Game.viewH;
		Location.linkType = 2;
		Location.recalcMapCoords();

		// Spawn height is one tenth of the view height above the view top, so objects appear
		// off-screen.
		y = Location.y - Game.viewH / 10;
	}

	private void minigame2_generator_process() {
		data[0]--;
		if (data[0] <= 0) {
			// Spawns only in the middle three quarters of the map. A width of 320 gives a border
			// of 40.
			int border = (Location.maxMapX - Location.mapOriginX) >> 3;
			x = Utils.getRandomInt(Location.mapOriginX + border, Location.maxMapX - border);
			GameObject stone = Engine.createObject();

			// 1 means the falling object carries no gold
			int noGold = 0;
			// 20% of spawns carry no gold, and only gold carriers are added to levelTotalGold.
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
		// -1 means no route, and the platform stays still.
		data[1] = -1;
		data[6] = x;
		data[7] = y;
		data[3] = x;
		data[4] = Settings.PLATFORM_STEP;
		// Moves every tick; a larger value skips ticks through Game.ticks % data[8].
		data[8] = 1;
		// Tags 0/7 and 6 take one value each, and tag 4 takes none. A wrong tag order shifts every
		// later read.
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

		// Route points are offsets from the platform's start position in data[6], data[7].
		int relative_route_x = data[6] + Location.routes[data[1]][data[2]][0];
		int relative_route_y = data[7] + Location.routes[data[1]][data[2]][1];
		// Saves x before the move, so carried objects are shifted by the same delta.
		data[3] = x;
		int[] pnt = MyUtils.getBresLinePoint(x, y, relative_route_x, relative_route_y, data[4]);
		// A null point is treated as reaching the waypoint: snap to it and go to the next one.
		// After the last one it either wraps to 0 or, with tag 4, destroys the platform.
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
				if (obj.type == 0 && data[1] == 0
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
						// Shift binds looser than minus, so this is (right - left) >> 1. For
						// example, pool left 100 with object right 110 gives 100 + 5 = 105, the
						// middle of the overlap.
						splash_obj.x = getBoxX() + (obj.getBoxRight() - getBoxX() >> 1);
					} else if (obj.getBoxRight() > getBoxRight()) {
						splash_obj.x = obj.getBoxX() + (getBoxRight() - obj.getBoxX() >> 1);
					} else {
						splash_obj.x = obj.getBoxX() + (obj.getBoxW() >> 1);
					}
					// Cooldown of 15 ticks before the dragon can splash again.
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
					// Returning skips the flag reset below, so the flag only clears on a tick with
					// no contact.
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
		// Random start phase in 1..BALOON_MAX_DY-1, so balloons do not bob in step.
		data[4] = Utils.getRandomInt(1, Settings.BALOON_MAX_DY - 1);
		// data[2] is the rest y and data[3] the base y. The drawn y is the base minus the bob
		// offset in data[4].
		data[2] = data[3] = y;
	}

	private void baloon_process() {
		Collider.prepare(this, getBoxX(), getBoxY() - 1, getBoxW(), getBoxH());
		boolean dragon_above = false;
		boolean something_above = false;
		GameObject obj;
		while ((obj = Collider.getNextObject()) != null) {
			if (!obj.ignored) {
				if (obj.type == 0 && Collider.side == 1) {
					dragon_above = true;
				} else {
					something_above = true;
				}
			}
		}
		if (Game.ticks % Settings.BALOON_MOVE_DELAY == 0) {
			// Sinks one pixel per move step only while the dragon stands on it alone, and rises
			// back to rest afterwards.
			if (dragon_above) {
				if (!something_above) {
					data[3]++;
					setY(data[3] - data[4]);
				}
			} else {
				if (data[3] > data[2]) {
					data[3]--;
				} else {
					// data[1] is the bob direction. The offset swings between 0 and BALOON_MAX_DY.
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
					// data exists only once this param is read. Any param that writes data, such
					// as 1, must come after it in initParams.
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
			// Cleared so the next object created does not read these params again.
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
		// The boss is frozen while the menu button is unavailable.
		if (!Game.menuButtonAvailable) {
			return;
		}
		boss_ghost_collision();
		if (data[12] > 0) {
			data[12]--;
		}
		// When the stored condition fails, jump to the offset in data[7] and clear the condition
		// kind.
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

	/**
	 * The script sits in data from index 19 on, and data[17] holds the read position. Opcodes that
	 * clear quit (30014, 30015, 30016, 30018, 30019-30021, 30022) run on in the same call. Any
	 * other opcode ends the call, and an unknown one leaves state unchanged.
	 */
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
				// Jumps back to the offset saved in data[4], counted from the script start at 19.
				case 30018:
					ip = data[4] + 19;
					quit = false;
					break;
				// Stores a condition kind and its two operands, and moves data[4] past them, so
				// 30018 resumes after the condition.
				case 30019:
				case 30020:
				case 30021:
					data[5] = action;
					data[6] = data[ip++];
					data[7] = data[ip++];
					data[4] += 3;
					quit = false;
					break;
				// The operand is an offset from index 19, for example 5 jumps to data[24]. It is
				// kept in data[4] so 30018 can return to it.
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
		// 4095 means the current frame has no hit rect.
		if (rec_id != 4095) {
			int[] rects = Engine.getRect(rec_id);
			Collider.prepare(this, x + rects[0], y + rects[1], rects[2], rects[3]);
			GameObject obj;
			while ((obj = Collider.getNextObject()) != null) {
				// Damages only the first dragon found per tick.
				if (obj.type == 0) {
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
		// Invulnerable while script flag data[16] is 1, and immune to damage type 6.
		if (data[16] == 1 || damageType == 6) {
			return;
		}
		lives -= value;
		if (lives <= 0) {
			// A killing hit of type 5 leaves onlyFireKill set.
			if (damageType != 5) {
				Game.onlyFireKill = false;
			}
			lives = 0;
			state = 4;
			Game.playSound(10);
			setAnim((data[2] == -2) ? 8206 : 8207);
			anim.playOnce = true;
			registerKill(type);
			Game.bossObj = null;
		} else {
			Game.playSound(9);
			setAnim(8204);
			alwaysDraw = true;
			anim.playOnce = true;
			setCollidable(false);
			// Saves the current state so boss_ghost_damage() can restore it.
			data[15] = state;
			setAnim((data[2] == -2) ? 8216 : 8217);
			boss_ghost_interpret();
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
				// Teleports to a random point in rect data[18] around the origin. If the new box
				// overlaps any non-ignored object that is not type 300, it stays in place.
				int[] rect = Engine.getRect(data[18]);
				x = Utils.getRandomInt(data[13] + rect[0], data[13] + rect[0] + rect[2]);
				y = Utils.getRandomInt(data[14] + rect[1], data[14] + rect[1] + rect[3]);
				Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
				GameObject obj;
				while ((obj = Collider.getNextObject()) != null) {
					if (!obj.ignored) {
						if (obj.type != 300) {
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
		// Also continues when off-screen, so the script does not stall on an unseen animation.
		if (!anim.play || !onTheScreen) {
			// Spawns three insects at random points in rect data[8], offset by the origin.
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
		// Spawns one projectile on each tick whose frame has a rect. Its direction follows the
		// facing in data[2].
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
			Game.playSound(13);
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
				if (obj.type == 0) {
					if (data[16] == 1) {
						obj.DAMAGE(0, 30);
					}
				} else {
					if (obj.type != 300) {
						if (obj.movable) {
							// Movable objects are pushed only sideways (sides -2 and 2). Fixed
							// ones push the boss back instead.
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
					// Cycles 4→5→6→4, one step per 3 ticks, so a full cycle takes 9 ticks.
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
			// Because the count runs below zero, the hidden delay is data[0]+1 ticks, between 51
			// and 126.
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
			// A boss of type 380 or 350 landing on top is pushed out and its script advanced, not
			// damaged.
			if (obj.type == 380 && obj.state == 1 && Collider.side == 1) {
				Collider.push(this, obj, Collider.side, Collider.depth, true);
				if (obj.data[22] == -1) {
					obj.dracula_interpret();
				} else {
					obj.state = 16;
				}
				return;
			}
			if (obj.type == 350 && obj.state == 2 && Collider.side == 1) {
				Collider.push(this, obj, Collider.side, Collider.depth, true);
				obj.boss_bat_interpret();
				return;
			}
			obj.DAMAGE(7, 127);
			// A fallen pickup is removed and subtracted from the level total of its kind.
			if (obj.type == 90) {
				if (obj.data[2] == 91) {
					Game.levelTotalGold--;
				} else {
					Game.levelTotalCrystal--;
				}
				obj.destroy();
			}
			// A dragon in state 2 or 10 dies here and ends the game.
			if (obj.type == 0 && (obj.state == 2 || obj.state == 10)) {
				obj.setAnim(obj.data[26]);
				obj.setCollidable(false);
				Game.stopMusic(Game.lastMusic);
				Game.playSound(8);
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
					if (obj.type == 0) {
						obj.DAMAGE(0, 30);
						// After a hit, the dragon cannot be hurt by this ghost for 30 ticks.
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
}
