package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
	private static boolean for_Rollings_Stone;
	private static short[] initParams;
    public int id;
    public int type;
    public int x, y;
    public int[] data;
    public boolean onTheScreen;
    public boolean alwaysDraw;
    public boolean ignored;
	private Animation anim;
	private int palette;
	private int state;
	private int boxX0, boxY0, boxX1, boxY1;
	private int visX0, visY0, visX1, visY1;
	
	public short lives;
	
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
    	// Skipping while travelling still switches the blocks on. Skipping while waiting or
    	// returning does not.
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
    		
    		// Each switched block adds 5 to the wait, e.g. 3 blocks give 25 + 15 = 40 ticks. When
    		// data[7] is not 0 the blocks are left alone and the default 25 gives 50 ticks.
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
    		// A data[0] of -1, set in camera_init, means no route, so the camera returns after a
    		// single target.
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
    				// Subtracting half the view puts the route point in the middle of the screen.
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
    		// Only types 420 and 580 are switched and counted, so the return value is 5 times the
    		// number switched.
    		if(obj2.type == 420) obj2.hidden_block_on(delay);
    		else if(obj2.type == 580) obj2.bars_on();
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
		
		// When data[7] is 1, the object that started the fly-through is removed along with the
		// camera.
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
    	
    	Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
    	
    	if(data[0] >= 0)
    	{
	    	// The markers blink, toggling every 4 ticks.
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
						// Slots 0 to 27 hold the boss's working state and the script is copied in
						// after them, so script offsets stored in data are relative to index 28
						// and data[17] holds the absolute read position.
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
    	
    	// Countdown after a hit, set to 25 in boss_bat_damage; no further damage is taken until it
    	// reaches 0.
    	if(data[12] > 0) data[12]--;
    	
    	// смена условия.
    	if(state != 9 && boss_check_condition() == false)
    	{
    		// The condition set by 30019 to 30021 no longer holds, so the script jumps to its
    		// saved fallback offset, and data[5] = -1 clears the condition so the jump happens
    		// only once.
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
    				// Quakes start only while the boss is visible and animating; otherwise the
    				// command is skipped and the next one runs.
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
	    				
	    				// Stores 6 or 9 random x positions in data[18..26], and data[27] records
	    				// which count was used. On impact the first six spawn type 21 objects and
	    				// the rest spawn type 92.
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
    				// Jumps back to the offset saved in data[4], letting the script loop without
    				// reaching its end.
    				pos = data[4] + 28;
    				run = true;
    			break;
    			
    			case 30019:
    			case 30020:
    			case 30021:
    				data[5] = command;
    				data[6] = data[pos++];
    				data[7] = data[pos++];
    				// Moves data[4] past the three slots this command occupies (opcode plus two
    				// operands), so a later 30018 jump does not run it again.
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
    	// The flight target is a point of route data[9] at index data[10], offset from the spawn
    	// position saved in data[13] and data[14].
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
    	
    	// data[11] starts at 75 from command 30005, so a dive lasts 76 ticks unless it hits
    	// something first.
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
    			// The first non-ignored object touched ends the dive, but only type 0 takes the 30
    			// damage.
    			if(obj2.ignored) continue;
    			if(obj2.type == 0) obj2.DAMAGE(0, 30);
    			
    			boss_bat_interpret();
    			
    			return;
    		}
    	}
    }
    
    private void boss_bat_throw()
    {
    	int record = anim.getCollisionRectId();
    	
    	// A projectile is spawned on every tick whose current frame reports a rect id other than
    	// 4095.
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
    		// The flag is raised only around INIT(21) and lowered straight after sound 4 plays.
    		Game.noPlaySound12 = true;
    		obj.INIT(21);
    		obj.data[2] = 10;
    		obj.data[3] = 1035;
    		obj.palette = 0;
    		Game.playSound(4);
    		Game.noPlaySound12 = false;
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
    		Game.playSound(26);
    		for_Rollings_Stone = true;
    	}
    	
    	// Shaking starts once 12 or fewer ticks remain, and only if no quake timer is already
    	// running.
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
				// Hits are ignored while data[16] is 1, which script command 30014 can set.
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
					Game.playSound(7);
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
						
						// Remembers flying or waiting so boss_bat_damage() can return to it once
						// the hurt animation ends.
						data[15] = state;
						
						Game.playSound(7);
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
    	// Death runs in three phases: animation 1026, then a fall of at most 150 ticks or until
    	// fallable_process reports a hit, then animation 8210, after which the boss is removed.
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
			for(int i = 0; i < 9; i++) 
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
    	// data[0] starts at 0, so the first cloud appears on the first tick and then one every
    	// data[1] + 1 ticks, e.g. 101 ticks for the default 100.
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
		
		// The assignments copy the collision box into the visible box before it is passed on.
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
			if(obj2.type == 0 || obj2.type == 231) 
			{
				collision = true;
				break;
			}
		}
		
		if(collision)
		{
			// The level finishes only when checkers 0 to 4 are all non-zero; this object sets only
			// checker 0.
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
		if(Game.targetIcons[0] == -1) Game.targetIcons[0] = 7;
		else Game.targetIcons[1] = 7;
	}
    
    private void level_timer_process()
    {
		if(Game.levelTimer > 0)
		{
			Game.levelTimer--;
			
			// Time running out ends the game only if the level is not already finished.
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
	
	public static boolean isLevelRolik;
}
