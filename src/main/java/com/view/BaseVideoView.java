/*
 * A shared SurfaceView player. setVideoPath() releases any old MediaPlayer, gets a new one from
 * the subclass, loads the path with optional headers and starts asynchronous preparation. The
 * surface holder is attached whenever both the player and the surface exist, whichever of the two
 * comes last. The view also acts as a MediaController control: each method returns 0 or does
 * nothing while there is no player. applyScale() resizes the view to fill the parent, match the
 * source size or fit a 4:3 or 16:9 box.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;

/**
 * XVideoView 和 IJKVideoView 共用的播放画面：交给 MediaPlayer 播放
 */
public abstract class BaseVideoView extends SurfaceView implements
		SurfaceHolder.Callback, MediaController.MediaPlayerControl {
	protected MediaPlayer player;
	private TableLayout hud;
	// 画面已建好时的 holder
	private SurfaceHolder holder;

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Surface callbacks keep holder current, so a player created before the surface gets its
		// display in surfaceCreated.
		getHolder().addCallback(this);
	}

	// 新建一个带好监听的播放器
	protected abstract MediaPlayer newPlayer();

	/**
	 * Null means no extra request headers; subclasses can override this.
	 */
	protected Map<String, String> headers() {
		return null;
	}

	public void setVideoPath(String path) throws IOException {
		// Releasing first keeps at most one MediaPlayer alive; if setDataSource throws, the new
		// player stays in the field until the next release.
		release();
		player = newPlayer();
		// When a HUD is set, it is cleared and then shows only the current path.
		if (hud != null) {
			hud.removeAllViews();
			TextView row = new TextView(getContext());
			row.setText(path);
			hud.addView(row);
		}
		player.setDataSource(getContext(), Uri.parse(path), headers());
		if (holder != null)
			player.setDisplay(holder);
		// prepareAsync returns at once; the outcome arrives on the listeners that newPlayer()
		// attached.
		player.prepareAsync();
	}

	// 停止并释放
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void setHudView(TableLayout hud) {
		this.hud = hud;
	}

	// 在画面上显示进度控制
	public void showController(Context context, Activity activity) {
		MediaController controller = new MediaController(context);
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
		// The controller is bound every time but shown only if the activity is not finishing.
		if (!activity.isFinishing())
			controller.show();
	}

	// 画面比例：0 全屏，1 原始，2 4:3，3 16:9；height 大于 0 时按它计算
	protected void applyScale(int scale, int height) {
		View parent = (View) getParent();
		int pw = parent.getWidth();
		int ph = height > 0 ? height : parent.getHeight();
		int vw = player == null ? 0 : player.getVideoWidth();
		int vh = player == null ? 0 : player.getVideoHeight();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Original size needs a known video size; while it is 0, the view keeps MATCH_PARENT, as
		// it does for scale 0 or any other value.
		if (scale == 1 && vw > 0 && vh > 0) {
			params.width = vw;
			params.height = vh;
		} else if (scale == 2 || scale == 3) {
			int rw = scale == 2 ? 4 : 16;
			int rh = scale == 2 ? 3 : 9;
			// For example, with a 1920x1080 parent and scale 3, width is min(1920, 1080*16/9 =
			// 1920) = 1920 and height is 1080; with scale 2, width is min(1920, 1440) = 1440 and
			// height is 1440*3/4 = 1080.
			params.width = Math.min(pw, ph * rw / rh);
			params.height = params.width * rh / rw;
		}
		setLayoutParams(params);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (player != null)
			player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later setVideoPath does not attach a destroyed surface.
		this.holder = null;
		if (player != null)
			player.setDisplay(null);
	}

	@Override
	public void start() {
		if (player != null)
			player.start();
	}

	@Override
	public void pause() {
		if (player != null)
			player.pause();
	}

	@Override
	public int getDuration() {
		return player == null ? 0 : player.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	@Override
	public void seekTo(int position) {
		if (player != null)
			player.seekTo(position);
	}

	@Override
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// Buffer progress is not tracked, so the controller always sees 0.
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return player == null ? 0 : player.getAudioSessionId();
	}
}
