package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {
	public int x, y;
	public int type;
	public int id;
	private Animation anim;
	public int[] data;
	public boolean ignored;
	public boolean onTheScreen;
	public short lives;
	private int state;
	private static short[] initParams;
	private int visX0, visY0;
	private int visX1, visY1;
	private int palette;

	/**
	 * The parameter list is read as tag/value pairs. An unknown tag consumes only itself, so a
	 * value that follows it is read as the next tag. initParams is static and shared, so it is
	 * cleared after parsing to keep the next initialised object from reading it again.
	 */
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

	/**
	 * Keys are released so the press that triggered the tip does not carry over into the balloon
	 * state.
	 */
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
			Game.playSound(28);
			Game.tipTimer = 175;
			destroy();
		}
	}

	/**
	 * data[1] is the countdown, and it is zero until activation. Tag 4 sets data[2], which makes
	 * the arrow destroy itself when the countdown ends. Without it the arrow stays and can be
	 * shown again.
	 */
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

	/**
	 * The countdown restarts only after the previous one has finished, so repeated touches do not
	 * extend it.
	 */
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

	/**
	 * BALOON_TEXT_W, BALOON_TEXT_X and TIP_TEXT_Y are shared, so they are saved here and restored
	 * after the dialog is set up. Other tips then keep the normal layout.
	 */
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
		
		// The text block is centred vertically. For example, a height of 320 with 4 lines of 20 px
		// gives (320 - 80) >> 1 = 120.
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

		Game.playSound(28);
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

	/**
	 * For the bonus tags (8, 30, 31, 9) only the tag selects data[3]. The value after the tag is
	 * skipped with i++ so the pairing stays aligned.
	 */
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

	/**
	 * The state check makes activation run once. After it runs, the tip is blinking (state 1).
	 */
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

		Game.playSound(28);
		data[1] = 175;
		Game.tipTimer = 175;

		// Other bonus tips (data[0] == 203) waiting for the same bonus kind are removed, so only
		// this one shows.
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

	/**
	 * The tip lives only while a type 90 object with the matching data[2] is inside its visible
	 * box. If none is found, the tip is removed and tipTimer is cleared so the hint text
	 * disappears too.
	 */
	private void tip_bonus_process() {
		if (state == 1) { // ожидание бонуса
			Collider.prepare(this, x + visX0, y + visY0, visX1 - visX0,
					visY1 - visY0);
			GameObject bns;
			// ищем ожидаемый бонус в зоне подсказки
			do {
				bns = Collider.getNextObject();
			} while (bns != null && (bns.type != 90 || bns.data[2] != data[3]));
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

	/**
	 * The markers blink with a period of 16 ticks, shown for 8 and hidden for 8.
	 */
	private void tip_bonus_draw(Graphics g, int ofsX, int ofsY) {
		if (state == 1) { // ожидание бонуса
			if ((Game.ticks >> 3) % 2 == 0) {
				Animation.drawFrame(g, ofsX + visX0, ofsY
						+ ((visY1 - visY0) >> 1), 3, 0, 0);
				Animation.drawFrame(g, ofsX + visX1, ofsY
						+ ((visY1 - visY0) >> 1), 2, 0, 0);
				Animation.drawFrame(g, ofsX + ((visX1 - visX0) >> 1), ofsY
						+ visY0, 1, 0, 0);
				Animation.drawFrame(g, ofsX + ((visX1 - visX0) >> 1), ofsY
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

	/**
	 * The marked key toggles every 10 ticks. When the countdown ends it is forced off, so no key
	 * is left highlighted.
	 */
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
	
	/**
	 * The map is centred horizontally. For example, mapOriginX 0, maxMapX 480 and viewW 240 give
	 * Location.x = 120.
	 */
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

		// Positions are encoded in one list: 1000+i is the i-th type 20 object, 2000+i is the i-th
		// type 80 object, and a plain i is a route point. Route point indices must stay below
		// 1000.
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
		// Gold is placed before crystals. gold + crystal must not exceed pp, or poses[k] runs past
		// the array.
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

	/**
	 * lives starts at the same 30 as dragonMaxLives.
	 */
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
				// The screen is split into thirds: a tap on the left third acts as left, the
				// middle third as fire, the right third as right.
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
				// 49, 50 and 51 are the MIDP key codes for the '1', '2' and '3' keys.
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
					if (o.type == 250) {
						if (o.anim.id == 13) {
							// The generator already counted this coin as 1 in levelTotalGold.
							// Subtracting 1 and adding 10 makes the total hold 10 per coin,
							// matching the 10 gold gained.
							Game.levelGold += 10;
							--Game.levelTotalGold;
							Game.levelTotalGold += 10;
							o.state = 1;
							Game.playSound(2);
							o.setAnim(17);
							o.anim.playOnce = true;
							o.setCollidable(false);
							if (!Game.anim.play) {
								Game.anim.play = true;
								Game.anim.currentFrame = 0;
							}
							continue;
						}
						// A stone ends the run. The dragon plays a hit animation once, and when it
						// stops playing the code below calls setGameOver unless levelFlag is -1.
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

	/**
	 * The first spawn delay is random in 0..75, which staggers the generators.
	 */
	private void minigame1_generator_init() {
		setCollidable(false);
		data = new int[4];
		// счетчик, опорное, переменное, частота
		data[0] = Utils.getRandomInt(0, 75);
		data[1] = 75;
		data[2] = 25;
		data[3] = 50;
		// The spawn line is 10% of the view height above the top of the view, so objects fall into
		// sight.
		y = Location.y - (Game.viewH / 10); // 10%
	}

	/**
	 * Every 25 ticks both delay bounds shrink by 1 until they reach 5. Starting from 75 and 25,
	 * the lower bound reaches 5 after 500 ticks and the upper bound after 1750 ticks.
	 */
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

	/**
	 * In state 0 the object falls with a speed that grows by G_STEP each tick, capped at
	 * MAX_G_SPEED. It is removed on touching a type 60 object.
	 */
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
				if (mg.type == 60) {
					destroy();
					return;
				}
				continue;
			}
		} else {
			// Once collected or broken (state not 0), the object stays until its animation ends or
			// it leaves the screen.
			if (!(anim.play && onTheScreen)) {
				destroy();
			}
		}
	}

	private void fallable_bonus_draw(Graphics g, int ofsX, int ofsY) {
		anim.draw(g, ofsX, ofsY, palette);
		if (anim.id == 17) {
			// The "+10" label rises by GOLD_COEFF_STEP pixels per animation frame.
			Game.fontIndicator.drawString(g, "+10", ofsX, ofsY - anim.currentFrame * Settings.GOLD_COEFF_STEP, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	private void ground_basement_init() {
		// The type is overridden to 300 here, at init.
		type = 300;
		palette = 1;
	}
}
