package app.net.subscriber;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.session.AppContextHolder;
import app.session.UserSession;

import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;

import e.n.b.k_2;
import e.n.b.l_2;

import g.d0;

import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Subscriber for list calls. A 401 in either the body or the error body ends the session instead
 * of reporting a failure.
 */
public class ListSubscriber<T> extends AbstractSubscriber
{
    public final k_2 gson2;

    public ListSubscriber(String tag, ResultListener listener)
    {
        super(tag, listener);

        // Separate instance used only to parse error bodies, built with i set false; the shared
        // gson field is not used here.
        l_2 bFactory = new l_2();
        bFactory.i=false;
        gson2=bFactory.a();
    }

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
            // Any non-HTTP error fails this cast and falls through to the generic network failure
            // below.
            HttpException httpExcepyion = ((HttpException)throwable);
            d0 body = httpExcepyion.response().errorBody();
            Log.e("--->list", body.toString());

            Type type = new e.n.b.c0.a<Result>() {
            }.b;
            Result result = (Result)gson2.b(body.string(), type);
            if (result == null) {
                notifyFailure(tag, null);
                return;
            } else if (result.code == 401) {
                UserSession.getInstance().clearLoginInfo();
                UserSession.instance = null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
                intent.setFlags(268468224);
                e.q.c.m.b("登录信息已失效,请重新登录");
                AppContextHolder.application.startActivity(intent);
                return;

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached for non-401 error bodies and for any exception while parsing the error body.
        notifyFailure(tag, "网络异常");
    }

    @Override
    public void onNext(Object object)
    {
        ResultList result = (ResultList)object;

        // A null list is reported as a failure with a null message.
        if(result == null) {
            notifyFailure(tag, null);
        } else  if(result.code == 401){
            UserSession.getInstance().clearLoginInfo();
            UserSession.instance = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/AccurateLoginActivity"));
            intent.setFlags(268468224);
            e.q.c.m.b("登录信息已失效,请重新登录");
            AppContextHolder.application.startActivity(intent);
        }else{
            result.isEmpty();
            dispatch(tag, result);
        }
    }
}
