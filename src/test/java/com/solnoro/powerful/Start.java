/*
 * Runs the app against a provider process on loopback instead of testing anything. It starts the
 * provider script on a free port, waits until it answers, stores server, weather and EPG addresses
 * that -Dserver, -Dweather and -Depg can override, and opens the launcher activity. Each
 * comma-separated -Dkeys entry is typed or pressed in the topmost window, and activities the app
 * starts are followed. After each step it prints the visible texts of every window, the latest
 * toast and the played address.
 */
package com.solnoro.powerful;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host, not a test: starts the manifest's launcher activity with the provider
 * stand-in on loopback, hands the window on top the keys in -Dkeys (KeyEvent names, or
 * text:WORDS to type) and prints what the screen shows after each step.
 */
public class Start extends App {
	@Test
	public void run() throws Exception {
		int port;
		// Port 0 picks a free port; the socket is closed so the script can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process provider = new ProcessBuilder("python3", "stubs/provider/serve.py", "" + port).start();
		String server = "http://127.0.0.1:" + port;
		// Polls up to 50 times at 100 ms, about 5 s, and carries on even if the server never
		// answers.
		for (int i = 0; i < 50 && !answers(server); i++)
			Thread.sleep(100);
		// Committed before launch so the first activity reads these addresses.
		settings().edit().putString("ServerUrl", System.getProperty("server", server))
				.putString("WeatherUrl", System.getProperty("weather", server + "/weather.json"))
				.putString("EpgUrl", System.getProperty("epg", server + "/epg.json")).commit();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity top = follow(open(launch), 6000);
		show("start");
		for (String key : System.getProperty("keys", "").split(",")) {
			// Skipping empty entries makes the default "" run no steps and tolerates stray commas.
			if (key.isEmpty())
				continue;
			List<View> windows = windows();
			// The last window is the topmost one, such as a dialog or popup over the activity.
			View root = windows.get(windows.size() - 1);
			// "text:" is five characters long, and the focused view must be an EditText; any other
			// entry such as DPAD_DOWN becomes KEYCODE_DPAD_DOWN.
			if (key.startsWith("text:"))
				((EditText) root.findFocus()).append(key.substring(5));
			else
				press(root, KeyEvent.keyCodeFromString("KEYCODE_" + key));
			top = follow(top, 4000);
			show(key);
		}
		provider.destroy();
	}

	static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Runs the app's clock forward, then opens the activity that the top one started. */
	static Activity follow(Activity top, long ms) throws Exception {
		// Each 100 ms step also sleeps 20 ms of real time for background threads, so 6000 ms takes
		// 60 steps.
		for (long t = 0; t < ms; t += 100) {
			later(100);
			Thread.sleep(20);
		}
		Intent next = shadowOf(top).getNextStartedActivity();
		// Only an intent naming a component is opened; each new activity is followed for 2000 ms,
		// so a chain of starts is walked until none is left.
		return next == null || next.getComponent() == null ? top : follow(open(next), 2000);
	}

	@SuppressWarnings("unchecked")
	static List<View> windows() throws Exception {
		// Reads WindowManagerGlobal's private mViews list and copies it, so later window changes
		// don't alter the result.
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
	}

	void show(String step) throws Exception {
		System.out.println("== " + step);
		for (View window : windows()) {
			StringBuilder texts = new StringBuilder();
			collect(window, texts);
			if (texts.length() > 0)
				System.out.println("  window:" + texts);
		}
		System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("  playing: " + played);
	}

	static void collect(View view, StringBuilder texts) {
		// Depth-first; only shown TextViews with non-empty text are kept.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), texts);
	}

	static boolean answers(String server) {
		try {
			// Any failure, from a refused connection to a read error, counts as not answering yet.
			ServerTest.read(new URL(server + "/update.json").openConnection());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
