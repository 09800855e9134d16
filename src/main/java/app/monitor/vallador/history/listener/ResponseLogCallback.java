/*
 * Logs a successful response's data as JSON at error level under a fixed tag. Failures are
 * ignored, and the fragment argument is not kept.
 */
package app.monitor.vallador.history.listener;

import android.util.Log;

import app.net.subscriber.ResultListener;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorMonitorFragment;
import com.jaldafen.bean.Result;

import com.google.gson.Gson;

//响应回调：日志打印
public class ResponseLogCallback implements ResultListener {
    public ResponseLogCallback(VallaDorMonitorFragment fragment) {
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Assumes every success payload is a Result; the whole data field is serialized, whatever
        // its type.
        Result result = (Result) data;
        Gson codec = new Gson();
        String echo = codec.toJson(result.data);

        Log.e("@@@@@@", echo);
    }

    @Override
    public void onFailure(String tag, String error) {

    }
}
