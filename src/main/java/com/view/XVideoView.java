package com.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * 原生解码的播放画面
 */
public class XVideoView extends BaseVideoView {
	private MediaPlayer.OnPreparedListener d;
	private MediaPlayer.OnErrorListener e;
	private MediaPlayer.OnInfoListener f;
	private MediaPlayer.OnCompletionListener g;

	public XVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MediaPlayer b() {
		MediaPlayer player = new MediaPlayer();
		player.setOnPreparedListener(d);
		player.setOnErrorListener(e);
		player.setOnInfoListener(f);
		player.setOnCompletionListener(g);
		return player;
	}

	public void stopPlayback() {
		a();
	}

	public void a(int scale, MediaPlayer player) {
		a(scale, 0);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		d = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		e = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		f = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		g = listener;
	}
}
