package unnamed;

import com.jalrorel.sdk.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Читает специализированный пак в котором png-файлы с одной вредной палитрой
 * Учитывает что IDAT секция в файле может быть огромной
 */
class ImagePack1 {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final boolean DEBUG = false;

	// ===========================================================
	// Fields
	// ===========================================================

	private Hashtable items_WH_CRC = new Hashtable();
	private Hashtable items_IDAT = new Hashtable();
	private Hashtable items_PLTE = new Hashtable();	


	// ===========================================================
	// Constructors
	// ===========================================================

	ImagePack1(InputStream inputStream) {

		DataInputStream dis = new DataInputStream(inputStream);

		// read file header and data table
		try {
			int signature = dis.readInt();

			if (signature != 0x4847494D) {
				System.out.println("ERROR: (ImagePack) incorrect file, signature error...");
				// On a bad header the tables stay empty, so every getImage returns null.
				return;
			}

			byte[] version = new byte[4];
			dis.read(version);
			if (version[3] != 1) { // major version
				System.out.println("ERROR: (ImagePack) incorrect file format, packer version " + version[0] + "." + version[1] + "." + version[2]);
				return;
			}

			// palettes
			short plteCount = dis.readShort();
			String[] plteNames = new String[plteCount];
			for (int i = 0; i < plteCount; i++) {
				plteNames[i] = dis.readUTF();
			}

			// images
			short imageCount = dis.readShort();
			String[] imgNames = new String[imageCount];
			for (int i = 0; i < imageCount; i++) {
				imgNames[i] = dis.readUTF();
			}

			// sizes (for imges)
			for (int i = 0; i < imageCount; i++) {
				int[] WH_CRC = new int[3];
				WH_CRC[0] = dis.readShort();
				WH_CRC[1] = dis.readShort();
				// The stored IHDR CRC lets the header be rebuilt without computing it.
				WH_CRC[2] = dis.readInt();
				items_WH_CRC.put(imgNames[i], WH_CRC);
			}

			// PLTE data (for palettes)
			for (int i = 0; i < plteCount; i++) {
				// Each palette blob is written verbatim between IHDR and IDAT, so it must be a
				// complete PNG chunk.
				int size = dis.readShort();
				byte[] PLTE = new byte[size];
				dis.readFully(PLTE);
				items_PLTE.put(plteNames[i], PLTE);
			}

			// IDAT data (for images)
			for (int i = 0; i < imageCount; i++) {
				int size = dis.readShort();
				// A negative short flags a split size: its low 15 bits plus the next byte shifted
				// up 15. For example, 0x8005 and 0x02 give 5 | 65536 = 65541.
				if (size < 0) { // so big idat, use 2 splitted segments
					int seg1 = size;
					int seg2 = dis.readByte();
					seg1 &= 0x7fff;
					seg2 &= 0xff;
					seg2 <<= 15;
					size = seg1 | seg2;
				}
				byte[] IDAT = new byte[size];
				dis.readFully(IDAT);
				// Like the palettes, each IDAT blob is copied as-is and must hold whole PNG
				// chunks.
				items_IDAT.put(imgNames[i], IDAT);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(dis);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * read image from file, full create Image.
	 */
	Image getImage(String imageName, String paletteName) {
		return getImage(imageName, paletteName, false);
	}

	/**
	 * read image from file, full create Image.
	 */
	Image getImage(String imageName, String paletteName, boolean delete) {

		// Returns null for an unknown image or palette name.
		if (!items_IDAT.containsKey(imageName)
				|| !items_PLTE.containsKey(paletteName)) {
			return null;
		}

		Image image = null;
		try {
			int[] WH_CRC = (int[]) items_WH_CRC.get(imageName);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(byteArrayOutputStream);

			dos.writeInt(0x89504e47);
			dos.writeInt(0x0d0a1a0a);// signatura
			dos.writeInt(13);
			dos.writeInt(0x49484452); // IHDR
			dos.writeInt(WH_CRC[0]);
			dos.writeInt(WH_CRC[1]); // W H
			// Bit depth 8, colour type 3 (indexed), then compression and filter 0. The next byte
			// sets interlace to 0.
			dos.writeInt(0x08030000);// block
			dos.writeByte(0);
			dos.writeInt(WH_CRC[2]); // crc

			dos.write((byte[]) items_PLTE.get(paletteName));
			dos.write((byte[]) items_IDAT.get(imageName));
			// An empty IEND chunk with its fixed CRC closes the stream.
			dos.writeInt(0);// IEND length
			dos.writeInt(0x49454e44); // IEND
			dos.writeInt(0xae426082);// crc

			Utils.closeOutputStream(dos);
			byte[] png = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			image = Image.createImage(png, 0, png.length);
			// Only image data is dropped; palettes stay, since other images share them.
			if (delete) {
				items_WH_CRC.remove(imageName);
				items_IDAT.remove(imageName);
			}
		} catch (Exception ex) {
			System.out.println("name:" + imageName + "; palette:" + paletteName);
			ex.printStackTrace();
		}
		return image;
	}

	/**
	 * Read all pictures corresponding to the mask, full create Image.
	 */
	Image[] getFrames(String mask, String palName) {
		return getFrames(mask, palName, false);
	}

	/**
	 * Read all pictures corresponding to the mask, full create Image.
	 */
	Image[] getFrames(String mask, String palName, boolean delete) {
		// how many images exist (mask+0..N-1)
		int N = 0;
		// Frames are named mask0, mask1, and so on, and counting stops at the first missing index.
		while (items_IDAT.containsKey(mask + N)) {
			N++;
		}
		if (N == 0) {
			return null;
		}// images do not exist

		Image[] frames = new Image[N];
		for (int i = 0; i < N; i++) {
			// An entry is null if its PNG fails to decode.
			frames[i] = getImage(mask + i, palName, delete);
		}

		return frames;
	}

	/** Delete image from HashTable */
	void deleteImageFromHash(String imageName) {
		items_WH_CRC.remove(imageName);
		items_IDAT.remove(imageName);
	}
	
	/** Delete frames from HashTable */
	void deleteFramesFromHash(String mask) {
		int i = 0;
		while (items_IDAT.containsKey(mask + i)) {
			items_WH_CRC.remove(mask + i);
			items_IDAT.remove(mask + i);
			i++;
		}
	}
}
