/*
 * Callback pair that the subscribers call with the request tag on success or on failure.
 */
package app.net.subscriber;

public interface ResultListener<T>
{

    void onSuccess(String tag, T result);

    void onFailure(String tag, String msg);
}
