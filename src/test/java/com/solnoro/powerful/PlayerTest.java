/*
 * Exercises the player screen: start-up and its bottom bar, channel changes by arrows and number
 * keys, line switching, choosing the IJK or native view by protocol, resuming on-demand streams,
 * the timeshift bar, stall reloads, engine and encoded addresses, and the start-up notice. Every
 * check is on the address the shadow media player last received, or on the text and visibility of
 * views.
 */
package com.solnoro.powerful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solnoro.test.R;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

public class PlayerTest extends App {
	/**
	 * One group of two channels; 甲台 has two lines separated by #, and 乙台 has only one.
	 */
	static final String TWO = list("新闻", "甲台,http://a/1#http://a/1b", "乙台,http://a/2");

	@Test
	public void startPlaysFirstChannelAndShowsItsBarOncePrepared() throws Exception {
		// Served where the splash screen fetches its list in this setup.
		served.put("/list/北京.txt", TWO);
		startWithSplash();
		until(() -> text(R.id.ez_tv_channel_name).equals("甲台 [线路1/2]"));
		untilPlayed("http://a/1");
		later(300);
		assertTrue(activity.findViewById(R.id.ez_loading).getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.BottomEPG).getVisibility());
		assertEquals("1", text(R.id.tv_channel_bar_number));
		assertEquals("甲台", text(R.id.tv_channel_bar_name));
		assertEquals("线路1/2", text(R.id.tv_source));
	}

	@Test
	public void upAndDownChangeChannelWrappingAndSwapWhenReversed() throws Exception {
		start(TWO);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://a/2");
		// From the last channel, DOWN wraps to the first.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_UP);
		untilPlayed("http://a/2");
		// With reversal on, UP moves to the next channel, which wraps from 乙台 back to 甲台.
		setting(6, 4); // 应用设置 → 换台反转
		key(KeyEvent.KEYCODE_DPAD_UP);
		untilPlayed("http://a/1");
	}

	@Test
	public void leftAndRightSwitchLinesOfTheChannel() throws Exception {
		start(TWO);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		untilPlayed("http://a/1b");
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://a/2");
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// With a single line, RIGHT keeps 乙台; the sleep and the clock advance give any switch time
		// to show before the check.
		Thread.sleep(300);
		later(100);
		assertEquals("http://a/2", played);
	}

	@Test
	public void numberKeysPlayThatChannelAfterTwoSecondsAndIgnoreAMissingOne() throws Exception {
		// Hides the group named 隐藏 through the Hide prefix followed by the group's name.
		settings().edit().putBoolean("Hide隐藏", true).commit();
		StringBuilder many = new StringBuilder();
		for (int i = 2; i <= 13; i++)
			many.append("台" + i + ",http://n/" + i + "\n");
		start(list("隐藏", "隐台,http://h/1") + list("综合", many.toString().trim()));
		// Start-up skips the hidden group and plays 台2 first.
		untilPlayed("http://n/2");
		key(KeyEvent.KEYCODE_1);
		key(KeyEvent.KEYCODE_2);
		later(2000);
		untilPlayed("http://n/12");
		key(KeyEvent.KEYCODE_1); // the hidden group's channel
		later(2000);
		Thread.sleep(300);
		later(100);
		// Number 1 belongs to the hidden channel, so nothing new plays.
		assertEquals("http://n/12", played);
	}

	@Test
	public void smartDecodingPlaysRtspInIjkAndHttpInNativeView() throws Exception {
		start(list("g", "R台,rtsp://r/1", "H台,http://h/1"));
		untilPlayed("rtsp://r/1");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ijkplayer).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.mplayer).getVisibility());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://h/1");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mplayer).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ijkplayer).getVisibility());
	}

	@Test
	public void streamWithDurationResumesFromSavedPosition() throws Exception {
		// The saved position is keyed by the group name plus the channel name, here g点播, at 30 s.
		settings().edit().putLong("g" + "点播", 30000L).commit();
		start(list("g", "点播,http://v/vod1"));
		// The vod in the address gives this stream a 60-second duration in App, so it has a length
		// to seek in.
		untilPlayed("http://v/vod1");
		XVideoView view = (XVideoView) activity.findViewById(R.id.mplayer);
		until(() -> view.getCurrentPosition() >= 30000);
		assertTrue(view.getCurrentPosition() < 31000);
		key(KeyEvent.KEYCODE_DPAD_LEFT); // its own seek controls, not another line
		assertEquals("http://v/vod1", played);
	}

	@Test
	public void timeshiftBarReplaysTheDraggedTimeAndUpGoesBackADay() throws Exception {
		start(list("g", "R台,rtsp://r/1"));
		untilPlayed("rtsp://r/1");
		later(300);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bar_layout_ez).getVisibility());
		IndicatorSeekBar bar = (IndicatorSeekBar) activity.findViewById(R.id.ez_progressbar);
		assertTrue(bar.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
		until(() -> played.startsWith("rtsp://r/1?playseek="));
		Date seek = new SimpleDateFormat("yyyyMMddHHmmss").parse(played.substring(20, 34)); // the bar's end: now
		assertTrue(Math.abs(seek.getTime() - System.currentTimeMillis()) < 60000);
		// UP moves the timeshift date back one day, and the notice shows yesterday's date.
		key(KeyEvent.KEYCODE_DPAD_UP);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		assertTrue(text(R.id.ez_p_notice).startsWith("时移日期:"
				+ new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()) + "(昨天)"));
	}

	@Test
	public void aStallUnderTheSetRateReloadsTheChannel() throws Exception {
		start(TWO);
		untilPlayed("http://a/1");
		setting(2, 1); // 断流控制 → 30k以下5秒; the channel list never opened
		// Cleared so that a replay of the same address can be seen.
		played = null;
		for (int i = 0; i < 8; i++) {
			// Each second adds 10240 bytes, that is 10 KB/s, below the 30k setting, and this runs
			// for eight seconds, past the setting's five.
			ShadowTrafficStats.setTotalRxBytes((int) TrafficStats.getTotalRxBytes() + 10240); // 10 KB/s
			later(1000);
		}
		untilPlayed("http://a/1");
	}

	@Test
	public void enginesAndEncodedAddressesPlayTheAddressTheyGive() throws Exception {
		int k = com.setting.Eztv.offset;
		Base64.Encoder b64 = Base64.getEncoder();
		String inner = "P".repeat(k) + b64.encodeToString("http://e/1".getBytes()) + "Q".repeat(k) + "!!!";
		String ez = "eztv://" + b64.encodeToString(inner.getBytes());
		start(list("g", "T,tvbus://abc", "M,msc://m:1/x", "V,vjms://v/x", "F,mitv://f:7/ch1",
				"P,p2p://p:8/ch2", "E," + ez));
		untilPlayed("http://127.0.0.1:8902/abc");
		for (String url : new String[] {"http://m:1/x", "http://v/x", "http://127.0.0.1:9002/ch1.ts",
				"http://127.0.0.1:9906/ch2.ts", "http://e/1"}) {
			// Each DOWN moves to the next row and checks the address that row plays.
			key(KeyEvent.KEYCODE_DPAD_DOWN);
			untilPlayed(url);
		}
	}

	@Test
	public void noticeShowsOnStartAndHidesAfterItsSeconds() throws Exception {
		SplashActivity.notice = "今晚有球赛";
		start(TWO);
		// A 10 ms advance runs the work start-up posted, so the notice is showing.
		later(10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_adtext).getVisibility());
		assertEquals("今晚有球赛", text(R.id.tv_adtext));
		later(SplashActivity.noticeSeconds * 1000);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_adtext).getVisibility());
	}
}
