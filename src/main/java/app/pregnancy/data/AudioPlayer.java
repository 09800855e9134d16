/*
 * Wraps one shared MediaPlayer and a one-shot stop callback: stopPlayback halts the audio only if
 * it is playing, then fires and clears any registered callback.
 */
package app.pregnancy.data;

import android.media.MediaPlayer;

public class AudioPlayer {
    public MediaPlayer mediaPlayer;
    public StopCallback stopCallback;
    public static AudioPlayer instance = new AudioPlayer();

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * The callback fires even when nothing was playing, and only once, because it is cleared right
     * after.
     */
    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // 检查是否有注册的 Stop 回调
        if (stopCallback != null) {
            // 调用 Stop 回调
            stopCallback.onStop();
            // 清除 Stop 回调
            stopCallback = null;
        }
    }

    // 定义一个 Stop 回调接口
    public interface StopCallback {
        void onStop();
    }
}
