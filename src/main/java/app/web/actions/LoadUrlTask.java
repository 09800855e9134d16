/*
 * Runnable that loads one fixed URL into the activity's WebView when it runs, for posting to the
 * UI thread.
 */
package app.web.actions;

import com.jaldafen.base.WebViewActivity;

public class LoadUrlTask implements Runnable {
    public final WebViewActivity activity;
    public final String url;

    public LoadUrlTask(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.getWebView().loadUrl(url);
    }
}
