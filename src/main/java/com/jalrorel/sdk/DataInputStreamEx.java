package com.jalrorel.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataInputStreamEx extends DataInputStream {
	public DataInputStreamEx(InputStream in) {
		super(in);
	}

	/**
	 * Reads the next UTF-8 line without its CR/LF. Returns null at the end of the stream, and on a
	 * stream made from null (a missing resource).
	 */
	public String readLineToEnd() throws IOException {
		if (in == null)
			return null;
		int b = read();
		if (b < 0)
			return null;
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		while (b >= 0 && b != '\n') {
			if (b != '\r')
				line.write(b);
			b = read();
		}
		return new String(line.toByteArray(), "UTF-8");
	}
}
