/*
 * Receives the TikTok SDK's callback intent and has the TikTok open API parse it, with this
 * activity as the event handler. A parsed response goes to the shared TikTokRespHandler singleton.
 * The activity uses a translucent theme and a transparent status bar, so nothing visible appears
 * while it runs. It finishes right after handling, and it logs failures instead of throwing them.
 */
package cn.sharesdk.tiktok.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.tiktok.TikTokRespHandler;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class TikTokHandlerActivity extends Activity implements IApiEventHandler {

    private TikTokOpenApi openApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            SSDKLog.getInstance().log("Tiktok callback Start", new Object[0]);
            // The theme is set before super.onCreate so that the translucent style is in place
            // when the window is created.
            setTheme(android.R.style.Theme_Translucent);
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            super.onCreate(savedInstanceState);
            openApi = TikTokOpenApiFactory.create(this);
            // The intent is parsed here, and the SDK reports the result back through onReq, onResp
            // or onErrorIntent on this activity.
            openApi.handleIntent(getIntent(), this);
        } catch (Throwable t) {
            SSDKLog.getInstance().logThrowable(t);
        }
        // Runs whether or not handling threw, so the activity never stays on screen.
        finish();
    }

    /**
     * Incoming requests are ignored, and only responses are passed on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        try{
            // Any throwable from the response handler is logged so that finish is still reached.
            TikTokRespHandler.getInstance().handleResp(baseResp);
        } catch (Throwable t) {
            SSDKLog.getInstance().logThrowable(t);
        }
        finish();

    }

    @Override
    public void onErrorIntent(Intent intent) {

        // A malformed callback intent is only logged, and no response is delivered.
        SSDKLog.getInstance().log("TikTokHandlerActivity onErrorIntent", new Object[0]);
        finish();
    }
}
