/*
 * Loads CommonWebActivity's current extraInfo address by running a LoadUrlTask through
 * runOnUiThread, then logs that field.
 */
package app.ui.listeners;

import android.util.Log;

import app.web.actions.LoadUrlTask;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

public class WebLoadPageRunnable implements Runnable {
    public final CommonWebActivity activity;

    public WebLoadPageRunnable(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonWebActivity activity = this.activity;
        // extraInfo is read when run executes, not when the runnable is built, so any later change
        // to it is picked up.
        String url = activity.extraInfo;
        activity.runOnUiThread(new LoadUrlTask(activity, url));
        String loadedUrl = this.activity.extraInfo;
        Log.e("加载地址", loadedUrl + "======");
    }
}
