/*
 * Runs a MIDlet whose static fields hold the one canvas, game and worker thread that all code
 * shares. The first startApp builds them and starts run on a new thread; later calls only resume
 * the game. run waits until the canvas is shown, stores the screen size, loads settings, waits
 * while the app controller asks it to, then initializes the game and loops process and redraw
 * about every 40 ms until isActive turns false.
 */
package unnamed;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.HCMIDlet;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.android.AppCtrl;
import com.leisure.LeisureIntegration;

import javax.microedition.lcdui.Display;

public final class Main extends HCMIDlet implements Runnable {
	
	public static Main self;

	/**
	 * Time at the end of the previous frame; run uses it to pace frames and to notice long stalls.
	 */
	public static long oldTime;
	public static boolean firstRun = true;
	public static Thread libThread;
	public static ScreenCanvas libCanvas;
	public static Game currentGame;
	public static boolean isActive;
	public static boolean exiting = false;
	/**
	 * Whether game is caramel-enabled
	 */
	public final static boolean CaramelBuild = true;
	public final static boolean CaramelDebug = false;

	public static int LANG_NUM = 0;
	public static int curLangIdx = -1;
	public static boolean multiLangInited=false;
	public static String[] langs, langMenu;

    public static String version;

	public Main() {
		self = this;
	}
	/**
	 * Compares the seconds since the millisecond timestamp stored as "interTime" with the
	 * "Int_time" property, default 240; with no stored time the default "0" makes the gap huge and
	 * the result true.
	 */
	public static boolean enabledINTER(){
    	long ints = Long.parseLong(HCLib.getGlobalProperty("interTime", "0"));
    	long delta = (System.currentTimeMillis() - ints) / 1000;	//in sec
    	return delta >= Strings.getProperty("Int_time", 240);
	}
	protected void forceRedraw() {
		try {
			libCanvas.redraw();
		} catch (Exception e) {
		}
	}

	public static void init() {
		try {
			currentGame.initProperties();
			currentGame.init();
			currentGame.initMultiLang();
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	protected void startApp() 
	{

		if(firstRun) 
		{
			firstRun = false;
			
			libCanvas = new ScreenCanvas();
			currentGame = new Game();
			
			libThread = new Thread(this);
			libThread.start();
			ScreenCanvas.setCurrent(libCanvas);
			

		}
		else 
		{
			currentGame.start();
			
		}
		isActive = true;

	}

	protected void pauseApp() 
	{
		if (!Game.theEnd)
		{
			currentGame.paused();
			notifyPaused();
		}

	}

	protected void destroyApp(boolean unconditional) 
	{
		// The guard makes teardown run once, and only after startApp has built the game.
		if (!Game.theEnd && !firstRun)
		{
			Game.theEnd = true;
			Main.isActive = false;
			Main.exiting = true;

            Display.getDisplay (this).setCurrent (null);
            Game.deinit();
            
			HCLib.destroy();
			Utils.gc();
		}
		if (!HCLib.isDemoVersion())
			notifyDestroyed();
	}

	public void run() {

		// be sure we are created and shown before starting the redraw loop
		while ( !isActive || Display.getDisplay(this).getCurrent() == null)
			Utils.sleep(100);
		Thread.yield();

		// Redraws every 15 ms until the display really shows this canvas, so the size read below
		// is the canvas's own.
		do {
			libCanvas.redraw();
			Utils.sleep(15);
		} while (Display.getDisplay(self).getCurrent() != libCanvas);
		Utils.sleep(100);
		

		ScreenCanvas.width = libCanvas.getWidth();
		ScreenCanvas.height = libCanvas.getHeight();

		Settings.Init();
        boolean bLoad = true;
		// wait until the app controller no longer needs this loop
		while (bLoad) {
			try {
				Utils.sleep(500);
				if (AppCtrl.appcontrol.getNeedWhile())
					bLoad = true;
						
				else bLoad = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		try {
			init();

			oldTime = System.currentTimeMillis();	

			while (isActive) {
				try {
					currentGame.process();
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				if (!isActive)
					break;
				Thread.yield();
				libCanvas.redraw();

				// oldTime was taken after the previous sleep, so this subtracts the time spent in
				// process and redraw: 30 ms of work leaves a 10 ms sleep, while 38 ms gives 2,
				// which is raised to the 5 ms floor.
				long delay = 40 - (System.currentTimeMillis()-oldTime);
				if (delay < 5) delay = 5;
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}

				// A gap over 3 s, as after a suspend, drops held keys and moves a running game to
				// the small menu.
				if (System.currentTimeMillis()-oldTime>3000) {
					Kbd.releaseKeys();
					if (Game.state==Game.STATE_GAME) {
						Game.setSmallMenu();
						Game.state = Game.STATE_SMALL_MENU;
					}
				}

				oldTime = System.currentTimeMillis();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the loop ended without the game being marked finished, the app shuts itself down.
		if (!Game.theEnd) 
			destroyApp(true);
	}

	
	public static void showCaramel()
	{
		
		// Ads are posted to the UI thread and shown only when reported loaded; any failure is
		// ignored.
		if (!Game.bShowGoogleAdMob)
			return;
		
		try {
		AppCtrl.context.runOnUiThread(new Runnable()
		{
		@Override
		public void run()
		{
			if (LeisureIntegration.isLoaded())
				LeisureIntegration.showAds();
			
		}
		});
		} catch (Exception e) {
				
		}
		Thread.yield();

		
	}
	
	private static void showToast(String text, String key)
	{
	}
}
