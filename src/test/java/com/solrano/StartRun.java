/*
 * Starts the stub server with its run folder, then launches the app twice within one test. The
 * second launch meets whatever the first left in the server's folder, the app's files and the
 * static user fields. Each pass builds the launcher activity and prints its visible texts and
 * pictures, then advances the main looper by one second and prints the user fields. It then
 * follows the activity the launcher started and prints that screen after giving it time to load.
 */
package com.solrano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * README's start command (mvn -q test -Dtest=StartRun): starts the stub server and runs the
 * launcher under Robolectric, twice, printing what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + Stub.start(new File("stubs/run")));
		Context app = RuntimeEnvironment.getApplication();
		for (int i = 1; i <= 2; i++) {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity loading = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			System.out.println("== start " + i + ": " + loading.getClass().getSimpleName());
			print(loading.getWindow().getDecorView(), "  ");
			// Advancing the paused looper's clock by one second runs every message due within that
			// second; without this step, delayed work on the main thread would not run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("user " + UserBean.userid + " (" + UserBean.nick + ") lxt " + UserBean.lxt);
			Intent next = shadowOf(loading).getNextStartedActivity();
			System.out.println("after 1 s the loading page " + (loading.isFinishing() ? "closed" : "stayed") + " and opened "
					+ next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
			Activity home = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			long end = System.currentTimeMillis() + 1500;
			// Pumps the main looper for 1.5 s of wall time, so results delivered as main-thread
			// messages reach the screen. This ends well inside waitFor's ten-second limit.
			Stub.waitFor(() -> System.currentTimeMillis() > end);
			print(home.getWindow().getDecorView(), "  ");
		}
	}

	/** The visible views that show something: texts and pictures. */
	static void print(View v, String indent) {
		// An invisible view is skipped together with all its children, so hidden subtrees print
		// nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			System.out.println(indent + "picture " + ((ImageView) v).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) v).getDrawable().getIntrinsicHeight());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
