/*
 * Stand-in for ShareSDK's PlatformActionListener (ShareSDK is not served): how a platform answers
 * an action (share, authorise, user info).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
