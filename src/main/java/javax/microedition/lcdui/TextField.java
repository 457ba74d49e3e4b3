package javax.microedition.lcdui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/** A text input shown as an EditText of at most maxSize characters. */
public class TextField extends Item {

	public static final int PHONENUMBER = 3;

	private final String text;
	private final int maxSize, constraints;
	private EditText edit;

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		this.text = text;
		this.maxSize = maxSize;
		this.constraints = constraints;
	}

	/** What the user typed; the initial text until the field is shown. Read it on the UI thread. */
	public String getString() {
		return edit != null ? edit.getText().toString() : text;
	}

	View getView(Context c) {
		edit = new EditText(c);
		edit.setText(text);
		edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxSize)});
		if ((constraints & 0xFFFF) == PHONENUMBER)
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
		return edit;
	}
}
