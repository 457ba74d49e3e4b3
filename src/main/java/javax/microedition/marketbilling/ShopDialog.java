package javax.microedition.marketbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrorel.sdk.android.AppCtrl;

/**
 * A list of items to buy, shown on the UI thread. Each item is {name, item code, developer payload}.
 */
public class ShopDialog {
	private volatile boolean active = true;
	private volatile String[] selectedItem;

	/**
	 * Returns null when there is no activity to show the dialog in.
	 */
	public static ShopDialog create(final String[][] items, final String title, final String cancel) {
		final Activity context = AppCtrl.context;
		if (context == null)
			return null;
		final ShopDialog sd = new ShopDialog();
		final String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++)
			names[i] = items[i][0];
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context)
					.setTitle(title)
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sd.selectedItem = items[which];
						}
					})
					.setNegativeButton(cancel, null)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							sd.active = false;
						}
					})
					.show();
			}
		});
		return sd;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Null while the dialog is open or when it was closed without a choice.
	 */
	public String[] getSelectedItem() {
		return selectedItem;
	}
}
