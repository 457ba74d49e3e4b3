/*
 * Builds a one-animation table in memory, loads it through VectorAnimation.init, and checks how
 * setNextFrame, reset and draw drive the play and playOnce flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class VectorAnimationTest {
	/** A table with animation 7: three frames of one red line each. */
	private static void loadTable() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The table holds a short count, then per animation a short id, a byte frame count, and
		// per frame a byte primitive count. Each primitive is a type byte, an int colour and four
		// shorts.
		out.writeShort(1);
		out.writeShort(7);
		out.writeByte(3);
		for (int f = 0; f < 3; f++) {
			out.writeByte(1);
			out.writeByte(0);
			out.writeInt(0xFF0000);
			for (int c = 0; c < 4; c++) out.writeShort(c);
		}
		VectorAnimation.init(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	public void playOnceRunStopsAndResetRestartsItLooping() throws Exception {
		loadTable();
		VectorAnimation a = new VectorAnimation(7);
		a.playOnce = true;
		// With three frames, playOnce stays playing after two steps and stops on the third.
		a.setNextFrame();
		a.setNextFrame();
		assertTrue(a.play);
		a.setNextFrame();
		assertFalse(a.play);

		a.reset();
		assertTrue(a.play);
		assertFalse(a.playOnce);
		for (int i = 0; i < 10; i++) a.setNextFrame();
		assertTrue(a.play);
	}

	@Test
	public void unknownIdDrawsNothingAndEndsAfterEightFrames() throws Exception {
		loadTable();
		// No animation has id 1893. The null Graphics proves no primitive is drawn, and play still
		// ends on the eighth draw call.
		VectorAnimation a = new VectorAnimation(1893);
		a.playOnce = true;
		VectorAnimation.primCount = 0;
		// A null Graphics throws on any drawing call.
		for (int i = 0; i < 7; i++) a.draw(null, 0, 0);
		assertTrue(a.play);
		a.draw(null, 0, 0);
		assertFalse(a.play);
		assertEquals(0, VectorAnimation.primCount);
	}
}
