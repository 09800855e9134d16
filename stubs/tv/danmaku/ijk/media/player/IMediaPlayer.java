/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: the player type
 * and the listener interfaces this app implements (app.fhr.player.FhrPlayer).
 */
package tv.danmaku.ijk.media.player;

/**
 * Only listeners here; ijkplayer's IMediaPlayer also declares playback methods.
 */
public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }
}
