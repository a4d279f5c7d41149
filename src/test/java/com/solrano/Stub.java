package com.solrano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stub server for the tests and waits on the app's main thread. */
public class Stub {
	private static String base;

	/** The stub server on a free port, with a fresh run folder; the app points at it. */
	public static synchronized String start() throws Exception {
		if (base == null) {
			base = new StubServer(new File("stubs/data"), Files.createTempDirectory("stubrun").toFile()).start(0);
		}
		System.setProperty("solrano.server", base);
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
