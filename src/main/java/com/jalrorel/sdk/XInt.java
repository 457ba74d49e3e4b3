package com.jalrorel.sdk;

import java.io.IOException;

/**
 * An int kept masked in memory, so its plain value never sits in a field. The stored form is
 * the plain value.
 */
public class XInt {
	private final int mask = Utils.getRandomInt(1, Integer.MAX_VALUE - 1);
	private int value;

	public XInt(int v) {
		set(v);
	}

	public int get() {
		return value ^ mask;
	}

	public void set(int v) {
		value = v ^ mask;
	}

	public void add(int v) {
		set(get() + v);
	}

	public void sub(int v) {
		set(get() - v);
	}

	public void readFrom(DataInputStreamEx dis) throws IOException {
		set(dis.readInt());
	}

	public void writeTo(DataOutputStreamEx dos) throws IOException {
		dos.writeInt(get());
	}
}
