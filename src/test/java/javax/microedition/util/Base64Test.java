package javax.microedition.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.J2meRunner;

@RunWith(J2meRunner.class)
public class Base64Test {

	@Test
	public void roundTripIgnoresWhitespace() throws Exception {
		byte[] data = {0, -1, 62, 63, (byte) 0xFB, 'x'};
		String s = Base64.encode(data);
		assertEquals("AP8+P/t4", s);
		assertArrayEquals(data, Base64.decode(" AP8+\nP/t4\r\n"));
	}

	@Test
	public void urlSafeAlphabetIsACheckedError() {
		try {
			Base64.decode("AP8-P_t4");
			fail();
		} catch (Base64DecoderException e) {
		}
	}
}
