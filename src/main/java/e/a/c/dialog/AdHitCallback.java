/*
 * Listener passed to the ad-hit request sent when an ad is clicked; on success it only casts the
 * payload to Result.
 */
package e.a.c.dialog;

import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

/**
 * 广告点击回调
 */
public class AdHitCallback implements ResultListener {
    public AdHitCallback(AdDialog dialog) {

    }

    @Override
    public void onSuccess(String tag, Object object) {
        Result result = (Result) object;
    }

    @Override
    public void onFailure(String tag, String errMsg) {

    }
}
