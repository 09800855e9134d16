package app.net.subscriber;

import android.text.TextUtils;

import com.jaldafen.bean.Result;

import e.n.b.k_2;

import j.j_2;

/**
 * Base for request subscribers. The listener may be null; then results are only posted on the
 * event bus.
 */
public abstract class AbstractSubscriber<T> extends j_2<T>
{
    public ResultListener listener;

    public String tag;

    public k_2 gson=new k_2();

    public AbstractSubscriber(){}

    public AbstractSubscriber(String tag, ResultListener listener)
    {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Reports only to the listener. Unlike dispatch, nothing is posted on the event bus.
     */
    public void notifyFailure(String key, String str) {
        TextUtils.isEmpty(key);

        if(listener != null) { 
          listener.onFailure(key, str);
        }
    }

    // Posts the result on the event bus when a key is given, then hands it to the listener
    public <E> void dispatch(String key, Result<E> result) {
        if(!TextUtils.isEmpty(key)) {
            result.method=key;
            i.c.a.c_2.c().f(result);
        }

        // The key is set here too, so the listener sees it even when it is empty or null.
        if(listener != null) {
            result.method=key;
            listener.onSuccess(key, result);
        }
    }
}
