/*
 * Adds nothing to DataOutputStream; XInt.writeTo writes its plain value through it.
 */
package com.jalrorel.sdk;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataOutputStreamEx extends DataOutputStream {
	public DataOutputStreamEx(OutputStream out) {
		super(out);
	}
}
