/*
 * StandInServer starts once per test class and is reset before each test. AsyncTasks run on real
 * threads, counted by running. settle() alternates main-looper idling with short sleeps until no
 * counted thread remains and the looper is idle. As a result, start() returns an activity whose
 * startup requests have finished.
 */
package com.welradex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welradex.stub.StandInServer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app against the stand-in server; settle() waits for its background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Number of tasks handed to executor that have not yet returned; settle waits for it to reach
	 * 0.
	 */
	private static final AtomicInteger running = new AtomicInteger();

	/**
	 * The count rises before the thread starts, so settle never sees 0 while a task is about to
	 * run.
	 */
	private static final Executor executor = command -> {
		running.incrementAndGet();
		new Thread(() -> {
			try {
				command.run();
			} finally {
				running.decrementAndGet();
			}
		}).start();
	};

	@BeforeClass
	public static void startServer() {
		StandInServer.start();
	}

	@Before
	public void resetServer() {
		StandInServer.reset();
		// Set again before each test so tasks such as ProductionTask run on counted threads, not
		// in Robolectric's paused queue.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Waits until no background task runs and the main looper has nothing left to do. */
	protected static void settle() {
		// Gives up after 20 seconds without failing; whatever did not finish then shows up in the
		// test's assertions.
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while ((running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end);
		// One last idle runs anything a thread posted between the loop's final check and its exit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume; settle then waits for the
		// requests those steps began.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		settle();
		return controller.get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, null);
	}

	/** The text of a TextView (or EditText) of the activity. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The next activity the given one started. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The message of the last alert shown. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
