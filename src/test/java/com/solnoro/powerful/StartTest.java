package com.solnoro.powerful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solnoro.test.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends App {
	@Test
	public void splashOpensPlayerThatPlaysFirstChannel() throws Exception {
		served.put("/list/" + "北京" + ".txt", list("新闻", "甲台,http://a/1#http://a/1b", "乙台,http://a/2"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		until(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
		controller = Robolectric.buildActivity(PlayerActivity.class,
				new Intent(splash, PlayerActivity.class)).setup();
		activity = controller.get();
		until(() -> text(R.id.ez_tv_channel_name).equals("甲台 [线路1/2]"));
		untilPlayed("http://a/1");
		later(300);
		assertTrue(activity.findViewById(R.id.ez_loading).getVisibility() != View.VISIBLE);
		assertEquals("1", text(R.id.tv_channel_bar_number));
		assertEquals("甲台", text(R.id.tv_channel_bar_name));
		assertEquals("线路1/2", text(R.id.tv_source));
	}
}
