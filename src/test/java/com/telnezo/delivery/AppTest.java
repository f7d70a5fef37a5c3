package com.telnezo.delivery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;
import com.telnezo.deliver.R;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.server.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared by the job tests: a fresh backend stand-in per test, logging in as the app does, running the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Phone number the tests log in with.
	 */
	public static final String COURIER = "13800000000";
	protected BackendServer server;
	private java.util.Set<Thread> threadsBefore;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		// Threads alive now are recorded so stopServer can pick out only those started during the
		// test.
		threadsBefore = Thread.getAllStackTraces().keySet();
	}

	/** The screens' own threads (the home screen's date fetches) end within the test, so what they post to the main looper does not run in the next one's set-up. */
	@After
	public void stopServer() throws InterruptedException {
		// The new threads share a 2 s budget. join is given at least 1 ms because join(0) would
		// wait forever. "Thread-" is the default name of unnamed threads.
		long end = System.nanoTime() / 1000000 + 2000;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!threadsBefore.contains(t) && t.getName().startsWith("Thread-"))
				t.join(Math.max(1, end - System.nanoTime() / 1000000));
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs the phone in with the code the SMS stand-in recorded and saves what LoginActivity saves. */
	protected JsonObject login(String phone) {
		JsonObject r = server.loginAs(phone);
		// Only the keys the reply has are saved. Every value is stored as a string.
		for (String key : new String[] {"userid", "token", "shopkeeper", "ownshopstate", "phonenumber"}) {
			if (r.has(key)) PrefsUtil.putPref(app(), key, r.get(key).getAsString());
		}
		// Guid is saved as true like the other login data, not checked against the reply.
		PrefsUtil.putPref(app(), "Guid", true);
		return r;
	}

	/** Runs the main looper until the condition holds: the backend answers on another thread. */
	protected static void waitFor(BooleanSupplier done) {
		// Fails after 8 s. The 10 ms sleep gives the backend thread time to answer between looper
		// runs.
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the looper's clock run on (delayed posts such as the splash delay). */
	protected static void later(long millis) {
		// This moves the looper's clock forward, so delayed posts run without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app(), cls));
	}

	/** The next activity the given one started, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Intent intent) throws ClassNotFoundException {
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The last toast's text, plain or the app's own toast view (DialogUtils.showToast); "" when none. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return "";
		// The app's own toast view carries its text in R.id.msg. Plain toasts fall back to the
		// shadow's text.
		View msg = t.getView() == null ? null : t.getView().findViewById(R.id.msg);
		return msg != null ? ((TextView) msg).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the last toast says the text. */
	protected static void toast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static float dp(float v) {
		return v * app().getResources().getDisplayMetrics().density;
	}

	/** Drags a finger vertically over the view: DOWN, two MOVEs, UP (positive dy pulls down; a wheel turns one item per 36 dp). */
	protected static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// Events are 50 ms apart. Example with dy 100: DOWN at y, MOVE at y+50, MOVE and UP at
		// y+100.
		for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], x, y + dy * Math.min(i, 2) / 2, 0));
	}

	/** Pulls the list down at its top (reload) or up at its end (next page). */
	protected static void pull(PullToRefreshListView list, boolean more) {
		ListView lv = list.getRefreshableView();
		// The first or last row is selected so the list sits at its top or end. later(100) lets
		// that settle before the drag.
		lv.setSelection(more ? lv.getCount() - 1 : 0);
		later(100);
		drag(list, dp(more ? -150 : 150));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static boolean back(Activity a) {
		// Only the key-down event is sent.
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Every text the screen shows, in layout order. */
	protected static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not VISIBLE hides its whole subtree from the output.
		if (v.getVisibility() != View.VISIBLE) return;
		// Each text is followed by " | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
