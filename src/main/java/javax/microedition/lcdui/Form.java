package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorel.sdk.android.AppCtrl;

import java.util.Vector;

/**
 * Shown as a column of Android views: the title, each item under its label, and a button per
 * Command. A button calls the listener's commandAction on the UI thread.
 */
public class Form extends Displayable {

	private final String title;
	private final Vector<Item> items = new Vector<Item>();
	private View view;

	public Form(String title) {
		this.title = title;
	}

	public int append(Item item) {
		items.addElement(item);
		return items.size() - 1;
	}

	View getView() {
		if (view == null) {
			Context c = AppCtrl.context;
			LinearLayout l = new LinearLayout(c);
			l.setOrientation(LinearLayout.VERTICAL);
			l.addView(text(c, title));
			for (int i = 0; i < items.size(); i++) {
				Item it = items.elementAt(i);
				if (it.label != null)
					l.addView(text(c, it.label));
				l.addView(it.getView(c));
			}
			for (int i = 0; i < commands.size(); i++) {
				final Command cmd = commands.elementAt(i);
				Button b = new Button(c);
				b.setText(cmd.label);
				b.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (listener != null)
							listener.commandAction(cmd, Form.this);
					}
				});
				l.addView(b);
			}
			view = l;
		}
		return view;
	}

	private static TextView text(Context c, String s) {
		TextView t = new TextView(c);
		t.setText(s);
		return t;
	}
}
