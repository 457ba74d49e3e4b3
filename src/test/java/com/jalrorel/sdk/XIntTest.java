package com.jalrorel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class XIntTest {

	@Test
	public void keepsItsValueMaskedAndStoresItPlain() throws Exception {
		XInt x = new XInt(300);
		x.sub(450);
		x.add(7);
		assertEquals(-143, x.get());
		for (Field f : XInt.class.getDeclaredFields()) {
			f.setAccessible(true);
			assertNotEquals(-143, f.getInt(x));
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		x.writeTo(new DataOutputStreamEx(bytes));
		XInt y = new XInt(0);
		y.readFrom(new DataInputStreamEx(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(-143, y.get());
	}
}
