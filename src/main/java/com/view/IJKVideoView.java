package com.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IJK 解码的播放画面
 */
public class IJKVideoView extends BaseVideoView {
	private IMediaPlayer.OnPreparedListener d;
	private IMediaPlayer.OnErrorListener e;
	private IMediaPlayer.OnInfoListener f;
	private IMediaPlayer.OnCompletionListener g;
	private String n;
	private int s;

	public IJKVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MediaPlayer b() {
		IjkMediaPlayer player = new IjkMediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				d.onPrepared((IMediaPlayer) mp);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return e.onError((IMediaPlayer) mp, what, extra);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return f.onInfo((IMediaPlayer) mp, what, extra);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				g.onCompletion((IMediaPlayer) mp);
			}
		});
		return player;
	}

	// 请求时带上 User-Agent
	@Override
	protected Map<String, String> c() {
		Map<String, String> headers = new HashMap<String, String>();
		if (n != null)
			headers.put("User-Agent", n);
		return headers;
	}

	public void setUserAgent(String userAgent) {
		n = userAgent;
	}

	public void setScreenScale(int scale) {
		s = scale;
		a(scale, 0);
	}

	public void setVideoHeight(int height) {
		a(s, height);
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		d = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		e = listener;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		f = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		g = listener;
	}
}
