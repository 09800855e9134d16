/*
 * Links a subclass's WebView and progress bar to its title bar through two inner client classes,
 * which the subclass installs on the WebView. Being inner, those clients read the activity's
 * overridable hooks each time a page event arrives. Page start shows the bar, progress updates
 * fill it and hide it at 100, and each received title goes to setTitleText.
 */
package com.jaldafen.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Screen around a WebView: links open in the same view, the progress bar follows loading, and
 * the page's own title fills the bar when the screen was given none.
 */
public abstract class WebViewActivity extends TopBaseActivity {

    public abstract WebView getWebView();

    public abstract ProgressBar getProgressBar();

    /** True: the bar always shows the page's title. */
    public boolean shouldShowTitleBar() {
        return true;
    }

    /** True when the screen has no title of its own. */
    public boolean isTitleEmpty() {
        return true;
    }

    public boolean shouldShowProgress() {
        return true;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public class WebViewClientImpl extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (shouldShowProgress() && getProgressBar() != null) {
                getProgressBar().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Forwards to the activity's hook, which does nothing unless a subclass overrides it.
            WebViewActivity.this.onPageFinished(view, url);
        }
    }

    public class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ProgressBar bar = getProgressBar();
            if (bar != null) {
                bar.setProgress(newProgress);
                // At 100 the bar hides even when shouldShowProgress is true; when that is false
                // the bar never shows.
                bar.setVisibility(shouldShowProgress() && newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (shouldShowTitleBar() || isTitleEmpty()) {
                setTitleText(title);
            }
        }
    }
}
