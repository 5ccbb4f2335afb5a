/*
 * Video view that plays through an IJK player while offering IMediaPlayer-style listeners.
 * newPlayer builds the player and installs wrapper listeners that look up the stored listener each
 * time an event fires, so listeners may be set before or after the player exists. Each wrapper
 * passes the player on, cast to IMediaPlayer. headers supplies an optional User-Agent, and the
 * scale setters keep the last scale so a later height change reapplies it.
 */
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
	private IMediaPlayer.OnPreparedListener preparedListener;
	private IMediaPlayer.OnErrorListener errorListener;
	private IMediaPlayer.OnInfoListener infoListener;
	private IMediaPlayer.OnCompletionListener completionListener;
	private String userAgent;
	/**
	 * Last scale given to setScreenScale; 0 until one is set.
	 */
	private int scale;

	public IJKVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MediaPlayer newPlayer() {
		IjkMediaPlayer player = new IjkMediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				preparedListener.onPrepared((IMediaPlayer) mp);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return errorListener.onError((IMediaPlayer) mp, what, extra);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return infoListener.onInfo((IMediaPlayer) mp, what, extra);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				completionListener.onCompletion((IMediaPlayer) mp);
			}
		});
		return player;
	}

	// 请求时带上 User-Agent
	@Override
	protected Map<String, String> headers() {
		// A fresh map on each call; with no user agent set it stays empty.
		Map<String, String> headers = new HashMap<String, String>();
		if (userAgent != null)
			headers.put("User-Agent", userAgent);
		return headers;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setScreenScale(int scale) {
		this.scale = scale;
		// Applies the new scale with height 0; setVideoHeight later reuses this stored scale with
		// a real height.
		applyScale(scale, 0);
	}

	public void setVideoHeight(int height) {
		applyScale(scale, height);
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}
}
