/*
 * Hosts a web-based YouTube share page inside a FakeActivity. onCreate builds a RegisterView with
 * a configured, cookie-cleared WebView, hands its body, WebView and title bar to a
 * YoutubeShareAdapter, then checks the network and either loads the scheme URL or finishes with an
 * error. Callers set the scheme, the listener and the adapter before onCreate runs, because
 * onCreate and the callbacks it registers use all three. The resultFailed flag links the network
 * check to onDestroy, which reports completion unless that check failed. The other lifecycle
 * callbacks are forwarded to the adapter when one exists.
 */
package cn.sharesdk.youtube;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.SSDKWebViewClient;
import cn.sharesdk.framework.authorize.RegisterView;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

public class WebShareActivity extends FakeActivity {
    private PlatformActionListener listener;
    private RegisterView registerView;
    private WebView webView;
    private boolean resultFailed;
    private String scheme;
    // 适配器类名可通过清单中 meta-data "YoutubeShareAdapter" 指定
    private YoutubeShareAdapter adapter;

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Reads this activity's manifest meta-data for an adapter class name and creates it through
     * its no-argument constructor. Returns null when the name is absent or empty, when the object
     * is not a YoutubeShareAdapter, or when any lookup throws; a manifest entry with no meta-data
     * bundle ends here too, as a caught NullPointerException.
     */
    public YoutubeShareAdapter getAdapter() {
        try {
            ActivityInfo ai = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
            String className = ai.metaData.getString(
                    "YoutubeShareAdapter");
            if (className != null && className.length() > 0) {
                Object obj = Class.forName(className).newInstance();
                if (!(obj instanceof YoutubeShareAdapter)) {
                    return null;
                }
                return (YoutubeShareAdapter) obj;
            }
        } catch (Throwable t) {
            SSDKLog.getInstance().e(t);
        }
        return null;
    }

    /**
     * Binds the host activity first because getAdapter reads that activity's component info. The
     * adapter is resolved only once, falling back to the default YoutubeShareAdapter, but the
     * activity is re-bound to it on every call.
     */
    public void setAdapter(Activity activity) {
        super.setActivity(activity);

        if (adapter == null) {
            adapter = getAdapter();
            if (adapter == null) {
                adapter = new YoutubeShareAdapter();
            }
        }

        adapter.setActivity(activity);
    }

    public RegisterView getBodyView() {
        RegisterView view = new RegisterView(activity);
        int count = view.getTitleLayout().getChildCount();
        // Hides the title layout's last child and keeps the back control and title.
        View lastView = view.getTitleLayout().getChildAt(count - 1);
        lastView.setVisibility(View.GONE);
        view.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simulates a hardware BACK press through Instrumentation, which cannot inject
                // keys from the main thread, hence the worker thread. If injection throws, the
                // page is finished and the listener is told the share was cancelled.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Throwable t) {
                            SSDKLog.getInstance().e(t);
                            finish();
                            listener.onCancel(null, 0);
                        }
                    }
                }.start();
            }
        });
        webView = view.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even stale ones, and the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setDatabasePath(activity.getDir("database", 0).getPath());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // The sync manager is created before the CookieManager is used, and all cookies are
        // cleared so each share page starts without an earlier session.
        CookieSyncManager.createInstance(this.activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        webView.setWebViewClient(new SSDKWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        return view;
    }

    @Override
    public void onCreate() {
        registerView = getBodyView();
        try {
            int mShareTo = ResHelper.getStringRes(getContext(),
                    "ssdk_share_to_youtube");
            // Only a positive resource id is applied; otherwise the default title text stays.
            if (mShareTo > 0) {
                registerView.getTitleLayout().getTvTitle().setText(mShareTo);
            }
        } catch (Throwable t) {
            SSDKLog.getInstance().e(t);
            // If the title lookup throws, the whole title bar is hidden instead.
            registerView.getTitleLayout().setVisibility(View.GONE);
        }
        // The adapter receives the view parts and runs onCreate before the view is attached as
        // content.
        adapter.setBodyView(registerView.getBodyView());
        adapter.setWebView(registerView.getWebView());
        adapter.setTitleView(registerView.getTitleLayout());
        adapter.onCreate();
        activity.setContentView(registerView);

        DH.requester(MobSDK.getContext()).getDetailNetworkTypeForStatic().request(new DH.DHResponder() {
            @Override
            public void onResponse(DH.DHResponse dhResponse) {
                String netType = dhResponse.getDetailNetworkTypeForStatic();
                // With no connection, resultFailed is set before finish() so that onDestroy skips
                // its completion report and the listener sees only the error.
                if ("none".equals(netType)) {
                    resultFailed = true;
                    finish();
                    listener.onError(null, 0, new Throwable("fail to load webpage" + ",network disconnected"));
                } else {
                    registerView.getWebView().loadUrl(scheme);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Any close not preceded by the network failure is reported as completion, with action
        // code 9.
        if (!resultFailed) {
            listener.onComplete(null, 9, null);
        }

        if (webView != null) {
            webView.setFocusable(false);
        }

        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public boolean onFinish() {
        // When an adapter exists, its answer replaces the default finish handling.
        if (adapter != null) {
            return adapter.onFinish();
        }
        return super.onFinish();
    }

    @Override
    public void onPause() {
        // Pause, restart, start and stop are passed straight to the adapter, if any.
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (adapter != null) {
            adapter.onRestart();
        }
    }

    @Override
    public void onStart() {
        if (adapter != null) {
            adapter.onStart();
        }
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            adapter.onStop();
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

}
