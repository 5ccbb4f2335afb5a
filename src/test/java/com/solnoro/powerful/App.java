/*
 * Base class for the app's Robolectric tests. Before each test it starts a loopback HTTP server on
 * a free port and points the app's settings and static launch fields at it. It also has the shadow
 * media player record every address it is asked to play in played, and after each test it tears
 * down the activity and the server. Helpers start the player directly or through the splash
 * screen, press keys on the activity or its latest popup, answer dialogs, and advance the main
 * looper until a condition holds.
 */
package com.solnoro.powerful;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoro.test.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the app in Robolectric against a loopback provider; helpers for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class App {
	/** Path → body served; other paths come from stubs/provider. */
	protected final Map<String, String> served = new HashMap<>();
	protected HttpServer server;
	protected String base;
	protected String played;
	protected ActivityController<PlayerActivity> controller;
	protected PlayerActivity activity;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// Lookup order: the served map first, then a file under stubs/provider relative to the
			// working directory, else a 404 with no body, which -1 as the length signals.
			byte[] body = served.containsKey(path) ? served.get(path).getBytes("UTF-8")
					: Files.exists(Paths.get("stubs/provider" + path)) ? Files.readAllBytes(Paths.get("stubs/provider" + path))
					: null;
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Every data source the app sets is recorded; an address containing vod gets a 60-second
		// duration, and any other is treated as live.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played = source(ds);
			return media(played.contains("vod") ? 60000 : -1);
		});
		settings().edit().putString("WeatherUrl", base + "/weather.json")
				.putString("EpgUrl", base + "/epg.json")
				.putString("ServerUrl", base).commit();
		// storage granted
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.WRITE_EXTERNAL_STORAGE");
		// These statics outlive a test in the same JVM, so each test resets them here.
		SplashActivity.channelList = "";
		SplashActivity.serverUrl = base;
		SplashActivity.timeshiftGroups.clear();
		UpdateChecker.update = 0;
	}

	@After
	public void stop() {
		// Null when a test never started the player.
		if (controller != null)
			controller.pause().stop().destroy();
		server.stop(0);
	}

	/** Media of this duration; a live one (-1) runs for a day. */
	static ShadowMediaPlayer.MediaInfo media(int duration) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
		if (duration < 0)
			info.scheduleInfoAtOffset(86400000, 0, 0);
		return info;
	}

	static String source(DataSource ds) {
		try {
			// Reads the private field dataSource by reflection; any failure becomes an
			// IllegalStateException, so the test fails at once.
			Field f = DataSource.class.getDeclaredField("dataSource");
			f.setAccessible(true);
			return (String) f.get(ds);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected static android.content.SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("live", Context.MODE_PRIVATE);
	}

	/** Starts the player as SplashActivity does, with this channel list. */
	protected PlayerActivity start(String list) {
		// Set before setup() runs create, start and resume, so it is in place while the activity
		// starts.
		SplashActivity.channelList = list;
		controller = Robolectric.buildActivity(PlayerActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Starts the app at its launcher and follows it to the player. */
	protected PlayerActivity startWithSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the splash finishes, then builds the player from the intent the splash
		// started, keeping that intent's extras.
		until(() -> splash.isFinishing());
		controller = Robolectric.buildActivity(PlayerActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		activity = controller.get();
		return activity;
	}

	/** Chooses an item in the settings panel (MENU). */
	protected void setting(int category, int item) {
		key(KeyEvent.KEYCODE_MENU);
		View panel = popup().getContentView();
		((ListView) panel.findViewById(R.id.lv_setting_left)).performItemClick(null, category, category);
		((ListView) panel.findViewById(R.id.lv_setting_right)).performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the channel list (OK), hiding the bottom bar first. */
	protected View openList() {
		if (activity.findViewById(R.id.BottomEPG).getVisibility() == View.VISIBLE)
			key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		return popup().getContentView();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types into the latest dialog's text box and presses this button. */
	protected static void answer(String text, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null)
			((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and waits for the app's threads) until the condition holds. */
	protected static void until(Callable<Boolean> condition) throws Exception {
		// Eight-second limit; each pass runs pending main-thread work, and the 20 ms sleep gives
		// background threads time to deliver their results.
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Moves the app's clock on. */
	protected static void later(long ms) {
		// Runs the main-thread tasks that fall due within ms on Robolectric's clock.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	protected void untilPlayed(String url) throws Exception {
		until(() -> url.equals(played));
	}

	protected void key(int code) {
		// A down and then an up, as in a real press, then the looper runs whatever the key posted.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a key to the popup window shown last, once it is laid out. */
	protected static void popupKey(int code) {
		press(popup().getContentView().getRootView(), code);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands a window a key; an arrow that no view takes moves the focus, as the window does. */
	protected static void press(View root, int code) {
		// Advances the clock 100 ms first, so work already posted on the main thread runs before
		// the key arrives.
		later(100);
		boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
				: code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
				: code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
				: code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
		View focused = root.findFocus();
		// Only an unhandled arrow falls back to focusSearch; for example, an unhandled LEFT on a
		// row searches FOCUS_LEFT from the focused view, which is what EzChannelListView relies on
		// at its ends.
		View next = handled || direction == 0 || focused == null ? null : focused.focusSearch(direction);
		if (next != null)
			next.requestFocus(direction);
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String list(String group, String... channels) {
		// For list("g", "A,u") this gives "$c_startg$c_end\nA,u\n".
		return "$c_start" + group + "$c_end\n" + String.join("\n", channels) + "\n";
	}
}
