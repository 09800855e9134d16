/*
 * Lazily creates one app-wide TextToSpeech engine, initialised through TtsInitListener.
 * getInstance must run before tts is used, and later calls reuse the engine.
 */
package app.pregnancy.data;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class TtsManager {
    //声明全局变量
    public static TextToSpeech tts;

    public static final TtsManager INSTANCE = new TtsManager();

    public TtsManager() {
    }

    public static synchronized TtsManager getInstance(Context context) {
        if (tts == null) {
            // The application context keeps the engine from holding the caller's context.
            tts = new TextToSpeech(context.getApplicationContext(), TtsInitListener.INSTANCE);
        }
        return INSTANCE;

    }


}
