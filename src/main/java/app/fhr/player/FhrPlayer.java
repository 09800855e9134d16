/*
 * Plays a stream from a URL with IjkMediaPlayer. The constructor starts async preparation; once
 * prepared, playback seeks to startPosition, playState becomes 1 and a main-thread tick begins
 * that reschedules itself while playing. playState is 0 before preparation and 1 while playing.
 * Completion sets it to 2, and then stop sets it to 3 and releases the player.
 */
package app.fhr.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FhrPlayer implements Handler.Callback {

    public IjkMediaPlayer mediaPlayer;

    public int playState;

    public Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 1 && playState < 2){
            int duration = (int) mediaPlayer.getCurrentPosition();
            // The next tick is aligned to the next whole second of playback: at 2300 ms it waits
            // 700 ms, and at 0 or below it waits 500 ms.
            int d = duration <=0?500: 1000 - duration % 1000;
            if (mediaPlayer.isPlaying()) {
                Message next = handler.obtainMessage(1);
                // Pending ticks are cleared first, so only one stays queued.
                handler.removeMessages(1);
                handler.sendMessageDelayed(next, d);
            }
        }
        return false;
    }


    public FhrPlayer(int startPosition, int frequency, String url, IMediaPlayer.OnCompletionListener listener) throws IOException {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
        // 设置播放完成监听器
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playState = 2;
                stop();
                listener.onCompletion(iMediaPlayer);
            }
        });
        // 设置准备好监听器
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.e("Dana", "::FHRMediaPlayer::onPrepared");
                mediaPlayer.seekTo(startPosition);
                // Playing from here on: stop() acts and the tick runs.
                playState = 1;
                handler.sendEmptyMessage(1);
            }
        });

        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.e("Dana", "::FHRMediaPlayer::OnErrorListener");
                return false;
            }
        });
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Acts only after onPrepared has set playState; a repeat call finds mediaPlayer null and
        // only clears ticks.
        if (playState <= 0)
            return;
        handler.removeMessages(1);
        playState = 3;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
