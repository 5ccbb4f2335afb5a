/*
 * Stand-in for ijkplayer's IjkMediaPlayer: it hands playback to
 * android.media.MediaPlayer instead of ijkplayer's native decoder.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer extends MediaPlayer implements IMediaPlayer {
}
