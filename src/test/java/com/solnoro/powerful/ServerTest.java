/*
 * Covers the app's exchanges with servers: the province list chosen at start, the update dialog
 * with its download and install, periodic list refresh, weather in place of a missing guide,
 * signed sop addresses, and the admin page the app serves on port 12315. Remote servers are faked
 * through App's served map and its stub files.
 */
package com.solnoro.powerful;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.solnoro.test.R;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

public class ServerTest extends App {
	@Test
	public void startShowsTheSavedProvincesList() throws Exception {
		settings().edit().putString("prov", "上海").commit();
		startWithSplash();
		untilPlayed("http://127.0.0.1:8000/live/dragon.m3u8");
		// Group 1 follows the favourites and is named after the saved province.
		assertEquals("上海", PlayerActivity.channelGroups.get(1).name);
	}

	@Test
	public void updateShowsAtStartAndDownloadsThenAsksToInstall() throws Exception {
		// past 21 MB, where the bytes read times 100 no longer fit an int
		String apk = "x".repeat(22 << 20);
		served.put("/tv.apk", apk);
		View dialog = update(base + "/tv.apk", "23");
		assertEquals("2.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_version)).getText());
		dialog.findViewById(R.id.tv_update_ok).performClick();
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pb_downloading);
		until(() -> progress.getProgress() == 100);
		Intent install = installed();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match the served bytes exactly.
		assertArrayEquals(apk.getBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void updateFromGiteeUnderOneMegabyteStillDownloads() throws Exception {
		served.put("/gitee/tv.apk", "apk");
		// A size of 0.1, under one megabyte, with this path still downloads in full.
		update(base + "/gitee/tv.apk", "0.1").findViewById(R.id.tv_update_ok).performClick();
		assertEquals("apk", new String(Files.readAllBytes(Paths.get(installed().getData().getPath()))));
	}

	private View update(String url, String size) throws Exception {
		served.put("/update.json", "{\"update\":1,\"force\":0,\"content\":\"新功能\",\"size\":\"" + size
				+ "\",\"url\":\"" + url + "\",\"version\":\"2.0\"}");
		startWithSplash();
		// Gives the start-up check a second to show the update popup.
		later(1000);
		return popup().getContentView();
	}

	private Intent installed() throws Exception {
		// A one-element array, because the lambda can only assign into an effectively final
		// holder.
		Intent[] install = new Intent[1];
		until(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return install[0];
	}

	@Test
	public void listIsFetchedAgainEachPeriodAndAChangedOneReplacesTheChannels() throws Exception {
		served.put("/list/北京.txt", PlayerTest.TWO);
		// A 300 ms period while the splash starts; it is restored at once so the short period does
		// not carry into later tests through the static field.
		SplashActivity.sourceCheckInterval = 300;
		startWithSplash();
		SplashActivity.sourceCheckInterval = 3600000L;
		untilPlayed("http://a/1");
		served.put("/list/北京.txt", list("新列表", "新台,http://x/1"));
		// Polls until the refetch replaces group 1 with the new list.
		until(() -> PlayerActivity.channelGroups.get(1).name.equals("新列表"));
	}

	@Test
	public void weatherShowsWhenNoProgrammesAnswer() throws Exception {
		// Guide requests get a 404 from the loopback server, so the bar falls back to weather.
		settings().edit().putString("EpgUrl", base + "/none").commit();
		start(PlayerTest.TWO);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://a/2");
		later(500);
		until(() -> text(R.id.tv_current_program_time).equals("小猪天气"));
		assertTrue(text(R.id.tv_current_program_name).startsWith("今天北京:晴"));
	}

	@Test
	public void sopChannelPlaysSignedServerAddress() throws Exception {
		served.put("/ts", "1700000000");
		SplashActivity.q = "secret";
		start(list("g", "S台,sop://live/1?id=7"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				("12315" + "1700000000" + Build.MODEL + "secret").getBytes("UTF-8"));
		untilPlayed(base + "/live/1?id=7&t=1700000000&sign=" + String.format("%032x", new BigInteger(1, md5)));
	}

	@Test
	public void adminPageListsChannelsAndTakesAList() throws Exception {
		start(PlayerTest.TWO);
		// The app answers on port 12315 with a page that lists the channels.
		String page = new String(read(new URL("http://127.0.0.1:12315/").openConnection()), "UTF-8");
		assertTrue(page.contains("甲台"));
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:12315/").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The form field list carries the URL-encoded list text; posting it leaves the
			// favourites plus the single group 后台.
			out.write(("list=" + java.net.URLEncoder.encode(list("后台", "新台,http://x/1"), "UTF-8")).getBytes());
		}
		read(post);
		until(() -> PlayerActivity.channelGroups.size() == 2 && PlayerActivity.channelGroups.get(1).name.equals("后台"));
	}

	static byte[] read(java.net.URLConnection connection) throws Exception {
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}
}
