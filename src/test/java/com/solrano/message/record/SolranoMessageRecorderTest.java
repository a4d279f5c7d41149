/*
 * Runs the shared SolranoMessageRecorder through one cycle: restart, stop, measure, delete, reset.
 * The recorder keeps its MediaRecorder, state, start time and output path between calls. The steps
 * must therefore run in this order, and each assertion reads what the call before it left behind.
 */
package com.solrano.message.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import com.solrano.message.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SolranoMessageRecorderTest {

	@Test
	public void recordsToATimedFileAndMeasuresIt() throws Exception {
		SolranoMessageRecorder rec = SolranoMessageRecorder.getInstance(RuntimeEnvironment.getApplication());
		rec.startRecord();
		MediaRecorder old = rec.mRecorder;
		long before = System.currentTimeMillis();
		// Starting while already recording replaces mRecorder, and the replaced recorder must end
		// up released.
		rec.startRecord();
		// a new recording releases the recorder it replaces
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(old).getState());
		assertEquals(rec.RECORDING, rec.getState());
		assertEquals(0, rec.getRecorderTime());
		File f = new File(rec.getLocalPath());
		assertEquals(Constants.Path.SolranoBaseMessageSendRecordPath, f.getParentFile().getName());
		// The file name is the start time in milliseconds plus ".amr", so the parsed number cannot
		// be less than the time read just before the second start.
		long start = Long.parseLong(f.getName().replace(".amr", ""));
		assertTrue(start >= before && f.getName().endsWith(".amr"));
		Thread.sleep(30);
		// After a 30 ms sleep the measured duration is at least 30. A second stop keeps that
		// duration instead of measuring again.
		rec.stopRecord();
		long time = rec.getRecorderTime();
		assertTrue(time >= 30);
		rec.stopRecord();
		assertEquals(time, rec.getRecorderTime());
		assertEquals(rec.RECORDINGSTOP, rec.getState());

		// The size is read from the file on disk: after 10 bytes are written, getRecorderSize
		// returns 10.
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[10]);
		out.close();
		assertEquals(10, rec.getRecorderSize());
		rec.delete();
		assertFalse(f.exists());
		// reset clears the duration to 0, the path to an empty string and the size to 0.
		rec.reset();
		assertEquals(0, rec.getRecorderTime());
		assertEquals("", rec.getLocalPath());
		assertEquals(0, rec.getRecorderSize());
	}
}
