package javax.microedition.util;

public class Base64DecoderException extends Exception {

	public Base64DecoderException() {
	}

	public Base64DecoderException(String s) {
		super(s);
	}
}
