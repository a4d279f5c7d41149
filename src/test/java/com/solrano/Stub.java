package com.solrano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stub server for the tests and waits on the app's main thread. */
public class Stub {
	private static String base;

	/**
	 * The stub server on a free port, with a fresh run folder; the app points at it. The app's
	 * AsyncTasks run at once, their results on the next idle of the main looper.
	 */
	public static String start() throws Exception {
		return start(null);
	}

	/** As start(), the server keeping what requests add in run (null: a new temporary folder). */
	public static synchronized String start(File run) throws Exception {
		if (base == null) {
			base = new StubServer(new File("stubs/data"), run != null ? run : Files.createTempDirectory("stubrun").toFile()).start(0);
		}
		System.setProperty("solrano.server", base);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return base;
	}

	/** Runs the main looper until cond holds, for up to ten seconds. */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
