/*
 * Drives the player's settings menu and checks what each choice visibly does: the decoding mode,
 * which also survives a restart; the app switches, with auto-start at boot; the 4:3 frame shape;
 * hiding a channel group; clearing all stored data; syncing a cloud list; and changing province.
 * Each test starts the activity with LIST, acts through the menu, then reads back views, toasts,
 * the static PlayerActivity.channelGroups and the played address.
 */
package com.solnoro.powerful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.test.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends App {
	/**
	 * Two groups with one channel each; the app puts 我的收藏 ahead of them, as names() shows.
	 */
	static final String LIST = list("新闻", "甲台,rtsp://a/1") + list("体育", "丙台,http://b/1");

	/**
	 * Joins group names in list order with single spaces and trims the trailing one, so the two
	 * groups give "我的收藏 新闻 体育".
	 */
	static String names() {
		StringBuilder names = new StringBuilder();
		for (com.solnoro.powerful.a.ChannelGroup group : PlayerActivity.channelGroups)
			names.append(group.name).append(' ');
		return names.toString().trim();
	}

	@Test
	public void menuListsCategoriesAndNativeDecodingIsKept() throws Exception {
		start(LIST);
		untilPlayed("rtsp://a/1");
		// The ijkplayer view is visible before the change; after it, mplayer is.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ijkplayer).getVisibility());
		setting(1, 2); // 解码模式 → 原生解码
		ListView left = (ListView) popup().getContentView().findViewById(R.id.lv_setting_left);
		// Nine rows, 线路切换 first and 后台数据 last, so index 8 used below is the final row.
		assertEquals(9, left.getAdapter().getCount());
		assertEquals("线路切换", left.getAdapter().getItem(0));
		assertEquals("后台数据", left.getAdapter().getItem(8));
		until(() -> activity.findViewById(R.id.mplayer).getVisibility() == View.VISIBLE);
		assertEquals("rtsp://a/1", played);
		// Destroys the activity and clears played, so the check after restarting can only pass on
		// a new playback; mplayer still being visible then shows the choice was stored.
		controller.pause().stop().destroy();
		played = null;
		start(LIST);
		untilPlayed("rtsp://a/1");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mplayer).getVisibility());
	}

	/** The 应用设置 column's rows 开机自启 … 时钟长显 as shown. */
	static String switches(ListView right) {
		StringBuilder rows = new StringBuilder();
		// Four rows; a null convertView builds a fresh row each time, and rows that are on carry a
		// "  √" suffix.
		for (int i = 0; i < 4; i++)
			rows.append('[').append(((TextView) right.getAdapter().getView(i, null, right)).getText()).append(']');
		return rows.toString();
	}

	/**
	 * Runs the main looper so receivers of BOOT_COMPLETED handle it, then returns the next
	 * activity started on the application, or null if none was.
	 */
	static Intent boot() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void switchesMarkWhatIsOnAndAutoStartOpensTheAppAtBoot() throws Exception {
		start(LIST);
		key(KeyEvent.KEYCODE_MENU);
		View panel = popup().getContentView();
		((ListView) panel.findViewById(R.id.lv_setting_left)).performItemClick(null, 6, 6); // 应用设置
		ListView right = (ListView) panel.findViewById(R.id.lv_setting_right);
		assertEquals("[开机自启][显示网速  √][屏幕旋转  √][时钟长显]", switches(right));
		// With auto-start off, booting opens nothing.
		assertNull(boot());
		right.performItemClick(null, 0, 0); // 开机自启
		assertEquals("允许自启动！", toast());
		assertEquals("[开机自启  √][显示网速  √][屏幕旋转  √][时钟长显]", switches(right));
		assertEquals(SplashActivity.class.getName(), boot().getComponent().getClassName());
	}

	@Test
	public void screenScaleFourThreeGivesTheFrameThatShape() throws Exception {
		start(LIST);
		untilPlayed("rtsp://a/1");
		later(300);
		setting(3, 2); // 屏幕比例 → 4：3
		ViewGroup.LayoutParams frame = activity.findViewById(R.id.ijkplayer).getLayoutParams();
		assertTrue(frame.width > 0);
		// Allows a rounding slack of under 4: 640×480 gives 1920 on both sides, exactly 4:3.
		assertTrue(Math.abs(frame.width * 3 - frame.height * 4) < 4);
	}

	@Test
	public void hidingAGroupDropsItButKeepsItsName() throws Exception {
		start(LIST);
		// Row 1 of this column is 体育; the group leaves channelGroups but keeps its row, marked
		// 已屏蔽, and picking it again restores it at the end.
		setting(7, 1); // 屏蔽分类 → 体育
		assertEquals("分类屏蔽成功啦！嘿嘿", toast());
		assertEquals("我的收藏 新闻", names());
		ListView right = (ListView) popup().getContentView().findViewById(R.id.lv_setting_right);
		TextView row = (TextView) right.getAdapter().getView(1, null, right);
		assertEquals("体育  (已屏蔽)", row.getText().toString());
		setting(7, 1);
		assertEquals("我的收藏 新闻 体育", names());
	}

	@Test
	public void clearingAllDataEmptiesTheSettings() throws Exception {
		start(LIST);
		setting(8, 1); // 后台数据 → 清空所有数据
		// In this dialog the negative button is the confirm button.
		answer(null, DialogInterface.BUTTON_NEGATIVE); // 确定
		assertEquals("已清空所有数据，请重启软件!", toast());
		assertTrue(settings().getAll().isEmpty());
	}

	@Test
	public void cloudListReplacesChannelsAndAMissingOneChangesNothing() throws Exception {
		// The first channel's two addresses are joined by '#' and come back as a two-item urls
		// list; group index 1 skips 我的收藏.
		served.put("/cloud.txt", list("云一", "云台,http://c/1#http://c/2") + list("云二", "云乙,http://c/3"));
		start(LIST);
		setting(8, 2); // 后台数据 → 同步云端列表
		answer(base + "/cloud.txt", DialogInterface.BUTTON_POSITIVE);
		until(() -> "添加了2个分类,包括了节目数：2".equals(toast()));
		assertEquals("我的收藏 云一 云二", names());
		assertEquals("[http://c/1, http://c/2]", PlayerActivity.channelGroups.get(1).channels.get(0).urls.toString());
		setting(8, 2);
		answer(base + "/missing.txt", DialogInterface.BUTTON_POSITIVE);
		// Gives the failed download real and scheduler time to finish before checking that the
		// list is unchanged.
		Thread.sleep(500);
		later(10);
		assertEquals("我的收藏 云一 云二", names());
	}

	@Test
	public void anotherProvinceReplacesTheListAndOneWithoutAListChangesNothing() throws Exception {
		start(LIST);
		setting(4, 1); // 省份选择 → 上海
		until(() -> "节目列表更新成功！".equals(toast()));
		assertEquals("我的收藏 上海", names());
		// A province with no list leaves the last toast at the preparing message and keeps 上海.
		setting(4, 2); // 广东: the provider has no list
		Thread.sleep(500);
		later(10);
		assertEquals("正在准备更新节目列表", toast());
		assertEquals("我的收藏 上海", names());
	}
}
