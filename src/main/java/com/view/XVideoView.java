/*
 * Video view on the platform MediaPlayer. newPlayer hands each stored listener straight to the new
 * player, so listeners must be set before a player is created; changing one later only affects
 * players made afterwards. stopPlayback releases through the base view, and setScreenScale applies
 * the given scale with height 0.
 */
package com.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * 原生解码的播放画面
 */
public class XVideoView extends BaseVideoView {
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnCompletionListener completionListener;

	public XVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MediaPlayer newPlayer() {
		MediaPlayer player = new MediaPlayer();
		// A listener still null here leaves that event without a handler on this player.
		player.setOnPreparedListener(preparedListener);
		player.setOnErrorListener(errorListener);
		player.setOnInfoListener(infoListener);
		player.setOnCompletionListener(completionListener);
		return player;
	}

	public void stopPlayback() {
		release();
	}

	public void setScreenScale(int scale, MediaPlayer player) {
		applyScale(scale, 0);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}
}
