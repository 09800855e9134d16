/*
 * Handles the TextToSpeech init result by setting Chinese on the shared TtsManager.tts, then logs
 * success, an unsupported language, or a failure.
 */
package app.pregnancy.data;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public static final TtsInitListener INSTANCE = new TtsInitListener();

    public TtsInitListener() {
    }

    @Override
    public final void onInit(int status) {
        String str;
        // 0 is TextToSpeech.SUCCESS; any other status counts as failure.
        if (status == 0) {
            int result = TtsManager.tts.setLanguage(Locale.CHINESE);
            // -1 is missing language data and -2 is an unsupported language; both log the same
            // error.
            if (!(result == -1 || result == -2)) {

                Log.i("TtsUtil", "Initialization successful");
                return;
            }
            str = "This Language is not supported";
        } else {
            str = "Initialization Failed!";
        }
        Log.e("TtsUtil", str);
    }
}
