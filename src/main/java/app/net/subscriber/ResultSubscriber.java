/*
 * Handles single-object responses. It posts LoadingFinishedEvent on completion or error and treats
 * code 401 as an expired login, clearing the session and opening the login deep link. Negative
 * codes, and non-zero codes that come with data, are reported as failures; everything else is
 * dispatched through AbstractSubscriber.
 */
package app.net.subscriber;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.session.AppContextHolder;
import app.session.UserSession;
import app.core.model.LoadingFinishedEvent;
import app.ui.toast.ToastUtil;

import com.jaldafen.bean.Result;

import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;

public class ResultSubscriber<T> extends AbstractSubscriber
{
    /**
     * Assigns the fields directly rather than through the super constructor; the resulting state
     * is the same.
     */
    public ResultSubscriber(String tag, ResultListener listener)
    {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onCompleted()
    {
    EventBus.getDefault().post(new LoadingFinishedEvent());
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Posted first, so the loading indicator closes even when reading the error body below
        // throws.
        EventBus.getDefault().post(new LoadingFinishedEvent());
        Log.e("--->", "BaseSubscriber接口请求报错--->" + tag);
        Log.e("--->", throwable.toString());
        Result rd=null;
        try
        {
            HttpException httpExcepyion = ((HttpException)throwable);
            ResponseBody body = httpExcepyion.response().errorBody();
            Type type = new TypeToken<Result>() {
            }.getType();
            // Parses with the inherited gson field, which has default settings, not the numeric
            // adapters registered in HttpClientManager.
            rd = (Result)gson.fromJson(body.string(), type);
            if (rd == null) {
                notifyFailure(tag, null);
                return;
            } else if (rd.code == 401) {
                UserSession.getInstance().clearLoginInfo();
                UserSession.instance = null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
                intent.setFlags(268468224);
                ToastUtil.show("登录信息已失效,请重新登录");
                AppContextHolder.application.startActivity(intent);
                return;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when the body could not be read or parsed, or when the parsed code is not 401.
        if(listener != null) {
            listener.onFailure(tag, "网络异常");
        }
    }

    @Override
    public void onNext(Object object)
    {
        Result result = (Result)object;

        Log.e("@@@@@@@", "=====" + result.toString());
        if(result.code==401){
            UserSession.getInstance().clearLoginInfo();
            UserSession.instance = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
            intent.setFlags(268468224);
            ToastUtil.show("登录信息已失效,请重新登录");
            AppContextHolder.application.startActivity(intent);
        }else if((result.code < 0) || ((result.data != null) && (result.code != 0))) {
            notifyFailure(tag, result.msg);
        }
        else {
            dispatch(tag, result);
        }
    }
}
