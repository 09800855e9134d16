/*
 * Gives every screen one reusable, non-cancelable loading dialog that is shown and hidden by name
 * and closed again in onDestroy. A Runnable opens that dialog from a worker thread when posted
 * through runOnUiThread.
 */
package com.jaldafen.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: a modal loading dialog (showLoading / dismissLoading) and the swipe-back
 * hook that screens turn off.
 */
public class BaseAtys extends AppCompatActivity {
    /**
     * Made on the first showLoading and reused after, so repeated calls only change the message.
     */
    public ProgressDialog progressDialog;

    /**
     * Swipe-back hook, on by default; the splash, tab homes and full-screen pages return false.
     */
    public boolean isFeatureEnabled() {
        return true;
    }

    public void showLoading(String text) {
        // A dialog shown on an activity that is finishing can fail to attach its window, so the
        // call is dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a still-open dialog before the window goes, so it is not leaked.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog of a screen from any thread, through runOnUiThread.
     */
    public static class LoadingRunnable implements Runnable {
        public final BaseAtys activity;
        public final String text;

        public LoadingRunnable(BaseAtys activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            activity.showLoading(text);
        }
    }
}
