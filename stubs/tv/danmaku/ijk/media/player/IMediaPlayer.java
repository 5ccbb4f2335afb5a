/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player): no registry
 * here serves ijkplayer and its decoder is native. Only the members the app calls.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	int getDuration();

	void start();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}
}
