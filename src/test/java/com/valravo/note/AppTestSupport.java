package com.valravo.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Test helpers: the app's prefs, and waiting for its worker threads to post their results. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		return context().getSharedPreferences("com.valravo.note", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the condition holds (worker threads post back to it), for up to 10 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Whether one of the app's worker threads is still running. */
	public static boolean workersRunning() {
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.valravo.note")));
	}

	/** Waits up to 10 s for the app's worker threads to end, leaving what they post to the main thread unrun. */
	public static void workersEnd() throws InterruptedException {
		for (int i = 0; i < 200 && workersRunning(); i++) Thread.sleep(50);
	}

	/** A finger down and up on the view (most of the app's controls act on touch, not click), then posted work. */
	public static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that the given one asked for, after checking it is of the expected class. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
