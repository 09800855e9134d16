/*
 * Carries a target URL for CommonWebActivity and hands it to a LoadUrlTask run through
 * runOnUiThread, then logs the activity's extraInfo.
 */
package app.ui.listeners;

import android.util.Log;

import app.web.actions.LoadUrlTask;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

public class LoadUrlRunnable implements Runnable {
    public final CommonWebActivity activity;
    public final String url;

    public LoadUrlRunnable(CommonWebActivity activity, String targetUrl) {
        this.activity = activity;
        this.url = targetUrl;
    }

    @Override
    public void run() {
        CommonWebActivity activity = this.activity;
        String url = this.url;
        activity.runOnUiThread(new LoadUrlTask(activity, url));
        // The logged value is the activity's extraInfo field as read at this point, not the url
        // passed in.
        String loadedUrl = this.activity.extraInfo;
        Log.e("加载地址", loadedUrl + "======");
    }
}
