/*
 * Frees a MediaRecorder and records how long it ran, using startTime and filePath set before
 * release2 is called; release2 returns at once while filePath is null.
 */
package app.pregnancy.data;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * @Desc: Android 录音工具类
 */
public class AudioRecorder {

    public String filePath = null;//文件名
    public MediaRecorder recorder = null;
    public boolean recording;

    public long startTime;//开始录音的时间
    public long duration;//持续的时间长度

    public void release2() {
        if (filePath == null) {
            return;
        }
        // Duration is in milliseconds. For example, a start at 10000 and a release at 10800 gives
        // 800, so stop is skipped and only release runs.
        duration = System.currentTimeMillis() - startTime;
        try {
            // 录音不足一秒时不调用 stop
            if (duration > 1000) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
            recording = false;
        } catch (Exception e) {
            Log.e("RecorderUtil", "release() failed");
        }

    }
}
