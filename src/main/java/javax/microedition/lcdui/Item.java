package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

/** A labelled part of a Form. */
public abstract class Item {

	final String label;

	Item(String label) {
		this.label = label;
	}

	/** The item's view; called once, on the UI thread. */
	abstract View getView(Context c);
}
