package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.jalrorel.sdk.android.AppCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.J2meRunner;

@RunWith(J2meRunner.class)
public class RecordStoreTest {

	@Before
	public void setUp() {
		AppCtrl.context = Robolectric.buildActivity(Activity.class).get();
	}

	@Test
	public void recordsOutliveTheInstanceThatWroteThem() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("a/b:c", true);
		assertEquals(1, rs.addRecord(new byte[] {9, 1, 2, 3}, 1, 3));
		assertEquals(2, rs.addRecord(new byte[0], 0, 0));
		rs.setRecord(2, new byte[] {7}, 0, 1);
		rs.closeRecordStore();

		RecordStore again = RecordStore.openRecordStore("a/b:c", false);
		assertNotSame(rs, again);
		assertEquals(2, again.getNumRecords());
		assertArrayEquals(new byte[] {1, 2, 3}, again.getRecord(1));
		assertArrayEquals(new byte[] {7}, again.getRecord(2));

		// deleting, even while open, makes the next store start again at id 1
		RecordStore.deleteRecordStore("a/b:c");
		RecordStore fresh = RecordStore.openRecordStore("a/b:c", true);
		assertEquals(1, fresh.addRecord(new byte[] {5}, 0, 1));
		fresh.closeRecordStore();
	}

	@Test
	public void missingStoreIsNotCreatedWithoutAsking() throws Exception {
		try {
			RecordStore.openRecordStore("absent", false);
			fail();
		} catch (RecordStoreNotFoundException e) {
		}
		try {
			RecordStore.deleteRecordStore("absent");
			fail();
		} catch (RecordStoreNotFoundException e) {
		}
	}
}
