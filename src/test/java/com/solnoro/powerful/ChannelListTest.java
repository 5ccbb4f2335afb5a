/*
 * Drives the channel list popup with remote keys: choosing groups and channels, toggling
 * favourites, unlocking a password-protected group, and reading a channel's programme guide with
 * replay. Each test starts the player on a small list, waits for the first channel to play, then
 * opens the list and checks the columns' rows and what gets played.
 */
package com.solnoro.powerful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.test.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelListTest extends App {
	/**
	 * Two groups with five channels in all; 体育 holds three, the last of them an rtsp address.
	 */
	static final String LIST = list("新闻", "甲台,http://a/1", "乙台,http://a/2")
			+ list("体育", "丙台,http://b/1", "丁台,http://b/2", "戊台,rtsp://b/3");

	static String row(View column, int row, int id) {
		// Text of the view with this id inside the given row of a column.
		return ((TextView) ((ViewGroup) column).getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void okOpensListAndTheRemoteAloneChoosesAChannel() throws Exception {
		start(list("新闻", "甲台,http://a/1", "乙台,http://a/2") + list("体育", "丙台,http://b/1"));
		untilPlayed("http://a/1");
		View panel = openList();
		View groups = panel.findViewById(R.id.vg_classification);
		View channels = panel.findViewById(R.id.vg_channel_name);
		// The favourites row plus the two groups gives 3.
		assertEquals(3, ((ViewGroup) groups).getChildCount());
		assertEquals("乙台", row(channels, 1, R.id.tv_channel_name));
		popupKey(KeyEvent.KEYCODE_DPAD_LEFT); // 我的收藏, level with 甲台
		popupKey(KeyEvent.KEYCODE_DPAD_DOWN);
		popupKey(KeyEvent.KEYCODE_DPAD_DOWN); // 体育, its row below the one channel's
		assertEquals(1, ((ViewGroup) channels).getChildCount());
		popupKey(KeyEvent.KEYCODE_DPAD_RIGHT);
		popupKey(KeyEvent.KEYCODE_DPAD_CENTER);
		untilPlayed("http://b/1");
		assertFalse(popup().isShowing());
	}

	@Test
	public void menuOnAChannelTogglesItAsFavouriteAndKeepsIt() throws Exception {
		start(LIST);
		untilPlayed("http://a/1");
		View channels = openList().findViewById(R.id.vg_channel_name);
		popupKey(KeyEvent.KEYCODE_MENU);
		assertEquals("已经为你收藏啦！", toast());
		assertEquals(View.VISIBLE, ((ViewGroup) channels).getChildAt(0).findViewById(R.id.iv_flavor).getVisibility());
		popupKey(KeyEvent.KEYCODE_DPAD_DOWN);
		popupKey(KeyEvent.KEYCODE_MENU);
		// Destroys and restarts the activity on the same list, so the favourites seen next must
		// have been kept across the restart.
		controller.pause().stop().destroy();
		start(LIST);
		View panel = openList();
		((ViewGroup) panel.findViewById(R.id.vg_classification)).getChildAt(0).requestFocus();
		channels = panel.findViewById(R.id.vg_channel_name);
		// Group row 0 is the favourites, which hold 甲台 and 乙台 from before the restart.
		assertEquals("甲台", row(channels, 0, R.id.tv_channel_name));
		((ViewGroup) channels).getChildAt(0).requestFocus();
		popupKey(KeyEvent.KEYCODE_MENU);
		assertEquals("取消收藏！", toast());
		// Un-favouriting 甲台 removes it from the favourites column at once, leaving a single row.
		assertEquals(1, ((ViewGroup) channels).getChildCount());
		assertEquals("乙台", row(channels, 0, R.id.tv_channel_name));
	}

	@Test
	public void lockedGroupShowsItsChannelsOnlyAfterTheRightPassword() throws Exception {
		start(LIST);
		untilPlayed("http://a/1");
		// Index 2 is the second list group, after the favourites and the first group.
		PlayerActivity.channelGroups.get(2).password = "8888";
		View panel = openList();
		View channels = panel.findViewById(R.id.vg_channel_name);
		((ViewGroup) panel.findViewById(R.id.vg_classification)).getChildAt(2).requestFocus();
		// Until the group is unlocked, its channels column shows a masked row.
		assertEquals("******", row(channels, 0, R.id.tv_channel_name));
		((ViewGroup) channels).getChildAt(0).requestFocus();
		popupKey(KeyEvent.KEYCODE_DPAD_CENTER);
		answer("1234", DialogInterface.BUTTON_POSITIVE);
		assertEquals("密码错误!", toast());
		// A wrong password leaves the mask in place.
		assertEquals("******", row(channels, 0, R.id.tv_channel_name));
		popupKey(KeyEvent.KEYCODE_DPAD_CENTER);
		answer("8888", DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, ((ViewGroup) channels).getChildCount());
		assertEquals("丙台", row(channels, 0, R.id.tv_channel_name));
		popupKey(KeyEvent.KEYCODE_DPAD_CENTER);
		untilPlayed("http://b/1");
	}

	@Test
	public void programmesShowInTheBarAndForAChannelOnRight() throws Exception {
		start(LIST);
		untilPlayed("http://a/1");
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		untilPlayed("http://a/2");
		later(500);
		// The programmes come from epg.json under stubs/provider, since served has no entry for
		// that path until later.
		until(() -> text(R.id.tv_current_program_name).equals("新闻30分"));
		assertEquals("12:00", text(R.id.tv_current_program_time));
		assertEquals("新闻联播", text(R.id.tv_next_program_name));
		assertEquals("19:00", text(R.id.tv_next_program_time));
		View panel = openList();
		((ViewGroup) panel.findViewById(R.id.vg_classification)).getChildAt(2).requestFocus();
		((ViewGroup) panel.findViewById(R.id.vg_channel_name)).getChildAt(2).requestFocus();
		popupKey(KeyEvent.KEYCODE_DPAD_RIGHT); // on 戊台, an rtsp channel: earlier programmes replay
		ViewGroup programmes = (ViewGroup) panel.findViewById(R.id.vg_epg);
		// Polls because the guide arrives over HTTP.
		until(() -> programmes.getChildCount() == 3);
		assertEquals("朝闻天下", row(programmes, 0, R.id.tv_epg_name));
		assertEquals(View.VISIBLE, programmes.getChildAt(0).findViewById(R.id.ez_backview).getVisibility());
		assertEquals(View.INVISIBLE, programmes.getChildAt(1).findViewById(R.id.ez_backview).getVisibility());
		popupKey(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(programmes.getChildAt(2).hasFocus());
		popupKey(KeyEvent.KEYCODE_DPAD_UP);
		popupKey(KeyEvent.KEYCODE_DPAD_UP);
		popupKey(KeyEvent.KEYCODE_DPAD_CENTER); // 朝闻天下, earlier today
		// Replays from 06:00 today: the address gains playseek= with today's date, then 060000,
		// then a dash.
		String seek = "rtsp://b/3?playseek=" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "060000-";
		until(() -> played.startsWith(seek));
		// Serving an error body, then leaving and re-entering the programmes column, shows that
		// the guide is fetched again and that its absence is reported.
		served.put("/epg.json", "{\"code\":404}");
		popupKey(KeyEvent.KEYCODE_DPAD_LEFT);
		popupKey(KeyEvent.KEYCODE_DPAD_RIGHT);
		until(() -> ((TextView) panel.findViewById(R.id.tv_epg_description)).getText().toString().equals("木得EPG"));
	}
}
