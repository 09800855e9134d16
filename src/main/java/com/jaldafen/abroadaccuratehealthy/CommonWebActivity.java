/*
 * Shows a web page in a WebView whose title and address come from intent extras. onCreate
 * configures the WebView and exposes this activity to page script under two names. For the titles
 * "科普视频" and "常见问题" it first fetches a category list and then loads the page with the first
 * category appended; for any other title it posts a load of extraInfo straight away. The network
 * callback fills the category map and id list, and the toolbar menu reaches them through
 * CategoryMenuHost. The remaining callbacks handle full-screen page views, orientation changes and
 * the back key.
 */
package com.jaldafen.abroadaccuratehealthy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikAssessActivity_;
import com.jaldafen.base.WebViewActivity;
import com.jaldafen.bean.Result;

import app.ui.listeners.CommonWebMoreClickListener;
import app.ui.listeners.IntegerComparator;
import app.ui.listeners.LoadUrlRunnable;
import app.ui.listeners.WebLoadPageRunnable;
import api.ApiService;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommonWebActivity extends WebViewActivity {

    public static final int INITIAL_FLAG = 0;

    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout fullscreenContainer;

    public PopupMenu toolbarDelegate;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Default title. onCreate overwrites it with the "extra_title" extra, which is null when
     * absent, so every title check below tests for null first.
     */
    public String pageTitle = "免责声明与隐私政策";
    public String extraInfo;


    /**
     * Category id to name. Starts empty and is replaced by a sorted TreeMap once the category
     * request succeeds.
     */
    public Map<Integer, String> categoryNames = new ArrayMap<>();
    /**
     * Category ids in the order of the sorted map. Index 0 picks the page loaded first. Only
     * loadContentList's success callback fills it, and onDestroy clears it.
     */
    public List<Integer> categoryIds = new ArrayList<>();


    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(pageTitle);
    }


    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean shouldShowProgress() {
        return true;
    }

    /*
    注入交互
     */
    @JavascriptInterface
    public void maladyInfoUpload() {
        // Page script can call this as java.maladyInfoUpload() or android.maladyInfoUpload(),
        // because onCreate registers this object under both names. WebView runs such calls on its
        // own JavaScript thread, not the main thread. It starts the assessment screen with
        // R.string.pelvic_floor_option2 as "treatmentTitle", then finishes this activity so back
        // does not return to the page.
        new AllevikAssessActivity_.IntentBuilder_(this).extra("treatmentTitle", R.string.pelvic_floor_option2).start();
        finish();
    }


    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initTitleBar();
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.myProgressbar);
        fullscreenContainer = findViewById(R.id.mFrameLayout);

        String ua = webView.getSettings().getUserAgentString();
        // From here on, every request from this WebView sends the default user agent followed by "
        // ;Client".
        webView.getSettings().setUserAgentString(ua + " ;Client");

        WebSettings webSettings = webView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用JavaScript弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // 将图片调整到适合webview的大小（有时候会不支持双击缩放）
        webSettings.setUseWideViewPort(true);

        // 关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置Web视图
        webView.setWebChromeClient(new FullscreenChromeClient());
        final Intent intent = getIntent();
        // extraInfo is the address that the load runnables use, and the category load appends
        // "&category=<id>" to it. It stays null when the extra is missing.
        extraInfo = intent.getStringExtra("extra_info");
        final String extra_title = intent.getStringExtra("extra_title");
        pageTitle = extra_title;
        intent.getStringExtra("extra_content_type");

        //接口 injection
        getWebView().addJavascriptInterface(CommonWebActivity.this, "java");
        // Both names refer to the same object, so every @JavascriptInterface method of this class
        // is reachable from the page under either name.
        getWebView().addJavascriptInterface(CommonWebActivity.this, "android");

        WebSettings settings = getWebView().getSettings();
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        Log.d("maomao", "densityDpi = " + mDensity);

        // Picks a default zoom from the screen density. XHIGH keeps the WebView's own default, and
        // any density not listed here falls to MEDIUM.
        switch (mDensity) {
            case 120:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                // 保持默认缩放
                break;
            case DisplayMetrics.DENSITY_TV:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // This is the last cache mode set in onCreate, so it is the one in effect; the
        // LOAD_NO_CACHE and LOAD_DEFAULT calls above are overridden by it.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        getWebView().setWebViewClient(new WebViewClientImpl());
        getWebView().setWebChromeClient(new WebChromeClientImpl());


        // For the two list titles nothing is loaded here, because the page waits for the category
        // request below. Any other title loads extraInfo when it is present. The post only runs
        // after onCreate returns.
        if (pageTitle != null && pageTitle.equals("科普视频")) {
            setTitleText(pageTitle);
        } else if (pageTitle != null && pageTitle.equals("常见问题")) {
            setTitleText(pageTitle);
        } else {
            if (!TextUtils.isEmpty(extraInfo)) {
                mainHandler.post(new WebLoadPageRunnable(CommonWebActivity.this));
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                setTitleText(pageTitle);
            }
        }


        // The content type sent to the category request: "VIDEO" for "科普视频" and "NEWS" for "常见问题".
        // Other titles send no request.
        if (pageTitle != null && pageTitle.equals("科普视频")) {
            loadContentList("VIDEO");
        } else if (pageTitle != null && pageTitle.equals("常见问题")) {
            loadContentList("NEWS");
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Remind", "onDestroy");
        if (webView != null) {
            // Child views are detached before destroy, and only when the view was found.
            webView.removeAllViews();
            webView.destroy();
        }
        // Clearing the ids keeps them from outliving the screen.
        categoryIds.clear();
    }


    /* 获取栏目信息*/
    public void loadContentList(final String contentType) {
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(String msg, Object response) {
                Result rs = (Result) response;
                Log.e("@@@@@@", "===" + rs.toString());
                // The assignment sits inside the condition. With code 0, categoryNames becomes the
                // raw response map even if that map turns out empty, and nothing else runs. With
                // any other code, categoryNames is left untouched.
                if (rs.code == 0
                        && (categoryNames = (Map) rs.data).size() > 0) {
                    // 按栏目id排序
                    Map<Integer, String> unsorted = categoryNames;
                    TreeMap<Integer, String> sorted;
                    if (unsorted != null && !unsorted.isEmpty()) {
                        // Re-keys the map through a TreeMap using IntegerComparator, so iteration
                        // follows that comparator's order. Keys that the comparator treats as
                        // equal collapse into one entry.
                        sorted = new TreeMap<>(new IntegerComparator(CommonWebActivity.this));
                        sorted.putAll(unsorted);
                    } else {
                        sorted = null;
                    }
                    categoryNames = sorted;
                    for (Map.Entry<Integer, String> entry : categoryNames.entrySet()) {
                        int categoryId = entry.getKey();
                        // Ids are appended, not replaced, so the list keeps every id from each
                        // successful response.
                        categoryIds.add(categoryId);
                    }
                    // Loads the first category's page. For example, an extraInfo ending in ?type=2
                    // with a first id of 5 becomes ?type=2&category=5.
                    mainHandler.post(new LoadUrlRunnable(CommonWebActivity.this, extraInfo + "&category=" + categoryIds.get(0)));
                    // The list icon appears only after categories have arrived. The click listener
                    // gets this activity through CategoryMenuHost.
                    setRightIcon(R.mipmap.liebiao, new CommonWebMoreClickListener(new CategoryMenuHost(CommonWebActivity.this)));


                }

            }

            @Override
            public void onFailure(String msg, String err) {
                // On failure only a toast shows the error text. The page stays unloaded, and no
                // retry is made.
                ToastUtil.show(err);
            }
        };


        // Sends the category request for contentType and delivers the response to listener. The
        // path string is passed along with the call.
        HttpClientManager.subscribeResult(
                HttpClientManager.getInstance().create2(ApiService.class).getCategoryList(contentType),
                "/rest/mobile/msg/categoryList",
                listener
        );

    }


    /**
     * Shows a page's full-screen view, such as a video, in fullscreenContainer in place of the
     * WebView. Only one such view is shown at a time.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while one view is already showing is refused at once, by telling
            // its callback that the view is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customView = view;
                fullscreenContainer.addView(customView);
                customViewCallback = callback;
                webView.setVisibility(View.GONE);
                // Forcing landscape pairs with onConfigurationChanged's landscape branch, which
                // sets the window's full-screen flag.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible before the null check, so it comes back even when no
            // custom view was recorded.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            // The callback is told first, and the field is cleared after, so the next
            // onShowCustomView is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            // Returning to portrait pairs with the portrait branch of onConfigurationChanged,
            // which drops full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    /*
        手机键操作
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean flag;
        // Only the first ACTION_DOWN of back (repeat count 0) calls finish. The event is still
        // passed to super afterwards, so finishing happens before normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            finish();
        }
        flag = super.dispatchKeyEvent(event);

        return flag;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change the window flags; any other orientation value leaves
        // them as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://切换到横屏
                //设置全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://切换到竖屏
                //退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is reported as consumed, so the base class's back handling never runs here; closing
        // is done in dispatchKeyEvent.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * What the category menu's listener needs of this screen.
     */
    public static class CategoryMenuHost {
        /**
         * The activity whose category fields the menu listener reads. It is fixed at construction.
         */
        public final CommonWebActivity activity;

        public CategoryMenuHost(CommonWebActivity activity) {
            this.activity = activity;
        }
    }
}
