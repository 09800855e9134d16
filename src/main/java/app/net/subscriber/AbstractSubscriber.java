/*
 * Base RxJava subscriber that keeps a tag and an optional listener and routes outcomes: failures
 * go only to the listener, while successes get the key stamped on them, are posted on the EventBus
 * when the key is non-empty, and are passed to the listener.
 */
package app.net.subscriber;

import android.text.TextUtils;

import com.jaldafen.bean.Result;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public abstract class AbstractSubscriber<T> extends Subscriber<T>
{
    public ResultListener listener;

    public String tag;

    public Gson gson=new Gson();

    public AbstractSubscriber(){}

    public AbstractSubscriber(String tag, ResultListener listener)
    {
        this.tag = tag;
        this.listener = listener;
    }

    public void notifyFailure(String key, String str) {
        TextUtils.isEmpty(key);

        if(listener != null) { 
          listener.onFailure(key, str);
        }
    }

    // Posts the result on the event bus when a key is given, then hands it to the listener
    public <E> void dispatch(String key, Result<E> result) {
        // With an empty or null key the bus post is skipped, but the listener is still called.
        if(!TextUtils.isEmpty(key)) {
            result.method=key;
            EventBus.getDefault().post(result);
        }

        if(listener != null) {
            result.method=key;
            listener.onSuccess(key, result);
        }
    }
}
