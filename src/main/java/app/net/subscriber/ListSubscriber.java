/*
 * Handles list responses. onNext treats code 401 as an expired login: it clears the session, shows
 * a toast and opens the login screen through a deep link; other results are dispatched through
 * AbstractSubscriber. onError tries to read the HTTP error body as a Result, applies the same 401
 * handling, and otherwise reports a generic network-error failure.
 */
package app.net.subscriber;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.session.AppContextHolder;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;

public class ListSubscriber<T> extends AbstractSubscriber
{
    public final Gson gson2;

    public ListSubscriber(String tag, ResultListener listener)
    {
        super(tag, listener);

        // Separate instance used only to parse error bodies, built with HTML escaping off; the
        // shared gson field is not used here.
        GsonBuilder bFactory = new GsonBuilder();
        bFactory.disableHtmlEscaping();
        gson2=bFactory.create();
    }

    /**
     * Unlike ResultSubscriber, nothing is posted here on completion.
     */
    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable throwable)
    {
        Log.e("--->list", "BaseListSubscriber@@@@@@@接口请求报错--->" + tag);
        Log.e("--->list", throwable.toString());
        try
        {
            // A throwable that is not an HttpException fails this cast, is caught below, and ends
            // in the generic network-error failure.
            HttpException httpExcepyion = ((HttpException)throwable);
            ResponseBody body = httpExcepyion.response().errorBody();
            Log.e("--->list", body.toString());

            Type type = new TypeToken<Result>() {
            }.getType();
            Result result = (Result)gson2.fromJson(body.string(), type);
            // Gson returns null for an empty error body; failure is then reported with a null
            // message, and the return skips the generic failure below.
            if (result == null) {
                notifyFailure(tag, null);
                return;
            } else if (result.code == 401) {
                UserSession.getInstance().clearLoginInfo();
                UserSession.instance = null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
                intent.setFlags(268468224);
                ToastUtil.show("登录信息已失效,请重新登录");
                AppContextHolder.application.startActivity(intent);
                // Returning here skips notifyFailure, so the listener gets no callback for a 401.
                return;

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyFailure(tag, "网络异常");
    }

    @Override
    public void onNext(Object object)
    {
        ResultList result = (ResultList)object;

        if(result == null) {
            notifyFailure(tag, null);
        } else  if(result.code == 401){
            UserSession.getInstance().clearLoginInfo();
            UserSession.instance = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
            intent.setFlags(268468224);
            ToastUtil.show("登录信息已失效,请重新登录");
            AppContextHolder.application.startActivity(intent);
        }else{
            result.isEmpty();
            dispatch(tag, result);
        }
    }
}
