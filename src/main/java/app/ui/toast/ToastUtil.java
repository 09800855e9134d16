/*
 * Holds only the application context, so no activity is kept alive by it. show works from any
 * thread.
 */
package app.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from anywhere in the app. init(Application) is called once at start (MyApp,
 * WelcomeActivity); show() before that does nothing.
 */
public class ToastUtil {
    public static Context context;

    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static void show(final String text) {
        if (context == null || text == null) {
            return;
        }
        // Toasts are made here only on the main thread; calls from other threads are posted to the
        // main looper and shown there a moment later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
