package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.IOException;
import java.io.InputStream;

/** An immutable image over a Bitmap. */
public class Image {

	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Reads the app's asset: "/a/b.png" and "a/b.png" are both asset "a/b.png". */
	public static Image createImage(String name) throws IOException {
		InputStream in = AppCtrl.context.getAssets().open(AndroidUtils.assetName(name));
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (b == null)
			throw new IOException("cannot decode " + name);
		return new Image(b);
	}

	/** Decodes PNG (or other encoded) data at its own pixel size, without density scaling. */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		Bitmap b = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength, o);
		if (b == null)
			throw new IllegalArgumentException("cannot decode image data");
		return new Image(b);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
