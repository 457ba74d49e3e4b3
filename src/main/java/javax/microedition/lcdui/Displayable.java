package javax.microedition.lcdui;

import android.util.DisplayMetrics;
import android.view.View;

import com.jalrorel.sdk.android.AppCtrl;

import java.util.Vector;

/** Something Display can show: the Android view it stands for, its commands and its listener. */
public abstract class Displayable {

	final Vector<Command> commands = new Vector<Command>();
	CommandListener listener;
	/** The view's size once laid out; until then the screen's. */
	volatile int width, height;

	/** The view to show; called on the UI thread. */
	abstract View getView();

	public int getWidth() {
		DisplayMetrics m = AppCtrl.context.getResources().getDisplayMetrics();
		return width > 0 ? width : m.widthPixels;
	}

	public int getHeight() {
		DisplayMetrics m = AppCtrl.context.getResources().getDisplayMetrics();
		return height > 0 ? height : m.heightPixels;
	}

	public void addCommand(Command cmd) {
		commands.addElement(cmd);
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	protected void sizeChanged(int w, int h) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
