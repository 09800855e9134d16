/*
 * A share platform for a video app, identified by its client package, that can only share videos
 * through the installed client. Authorization and sharing both depend on isClientValid. When it is
 * set, authorization completes at once and shares go to byPassShare; otherwise the listener
 * receives an error. byPassShare picks the video source, preferring a Uri over a file path, and
 * hands it to VideoShareHelper aimed at the client's link activity. Social actions such as
 * timeline, follow, user info and friend lists report cancellation, and the data-query methods
 * return null.
 */
package cn.sharesdk.watermelonvideo;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.share.content.ShareContentBuilder;
import cn.sharesdk.framework.utils.VideoShareHelper;

import java.util.HashMap;

public class Watermelonvideo extends Platform {
    public static final String NAME = "Watermelonvideo";

    public Watermelonvideo() {
        // Client package name, the same package that byPassShare targets.
        pkgName = "com.ss.android.article.video";
    }

    @Override
    public int getPlatformId() {
        return 69;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean checkAuthorize(int i, Object object) {
        // Succeeds purely on the client being present, with no token or login step.
        if (isClientValid) {
            return true;
        }
        if (listener != null) {
            listener.onError(this, i, new Throwable("no client error"));
        }
        return false;
    }

    @Override
    public void doCustomerProtocol(String s, String s1, int i, HashMap<String, Object> hashmap, HashMap<String, String> hashmap1) {
        if (listener != null) {
            listener.onCancel(this, i);
        }
    }

    @Override
    public void doShare(Platform.ShareParams shareParams) {
        if (isClientValid) {
            byPassShare(shareParams);
        } else if (listener != null) {
            Throwable throwable = new Throwable("no client exception");
            listener.onError(this, Platform.ACTION_SHARE, throwable);
        }
    }

    @Override
    public void timeline(int i, int j, String s) {
        // Like follow, userInfor and getFriendList below, this cancels with a fixed action code
        // instead of doing any work.
        if (listener != null) {
            listener.onCancel(this, 7);
        }
    }

    @Override
    public void follow(String s) {
        if (listener != null) {
            listener.onCancel(this, 6);
        }
    }

    @Override
    public void userInfor(String s) {
        if (listener != null) {
            listener.onCancel(this, 8);
        }
    }

    @Override
    public void getFriendList(int i, int j, String s) {
        if (listener != null) {
            listener.onCancel(this, 2);
        }
    }

    @Override
    public void setNetworkDevinfo() {
    }

    @Override
    public ShareContentBuilder.ShareContent filterShareContent(Platform.ShareParams shareParams, HashMap<String, Object> hashmap) {
        return null;
    }

    @Override
    public HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashmap) {
        return null;
    }

    @Override
    public void doAuthorize(String[] strings) {
        if (isClientValid) {
            // No login flow runs: an installed client counts as authorized immediately, with
            // action code 1 and no extra data.
            afterRegister(1, null);
        } else {
            if (listener != null) {
                listener.onError(this, 1, new Throwable("no client error"));
            }
        }
    }

    @Override
    public HashMap<String, Object> getFollowers(int i, int j, String s) {
        return null;
    }

    @Override
    public HashMap<String, Object> getBilaterals(int i, int j, String s) {
        return null;
    }

    @Override
    public HashMap<String, Object> getFollowings(int i, int j, String s) {
        return null;
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

    @Override
    public void initDevInfo(String s) {
    }

    public void byPassShare(Platform.ShareParams shareParams) {
        try {
            // An image share is reported as an error, and nothing else runs for it.
            if(shareParams.getShareType() == Platform.SHARE_IMAGE){
                Throwable throwable = new Throwable("not support share image");
                if (listener != null)
                    listener.onError(this, Platform.ACTION_SHARE, throwable);
            }else if((shareParams.getShareType() == Platform.SHARE_VIDEO)) {

                // A Uri takes priority. For example, params carrying both a Uri and a path such as
                // "/sdcard/a.mp4" share only the Uri.
                if (shareParams.getVideoUri() != null) {
                    VideoShareHelper videoShareHelper = new VideoShareHelper();
                    Uri videoUri = shareParams.getVideoUri();
                    // Both video branches aim the helper at the same package and activity, so the
                    // video opens in the client's link activity.
                    videoShareHelper.setTarget("com.ss.android.article.video","com.ss.android.article.base.feature.link.AppLinkActivity");
                    videoShareHelper.shareVideo(videoUri, this, listener);
                } else if(!TextUtils.isEmpty(shareParams.getFilePath())) {
                    String filePath = shareParams.getFilePath();
                    VideoShareHelper videoShareHelper = new VideoShareHelper();
                    videoShareHelper.setTarget("com.ss.android.article.video","com.ss.android.article.base.feature.link.AppLinkActivity");
                    videoShareHelper.shareVideo(filePath, this, listener);
                }else{
                    // Without a listener, a video share with neither a Uri nor a path is dropped
                    // silently.
                    if (listener == null) {
                        return;
                    }
                    Throwable throwable = new Throwable("Please set video params");
                    listener.onError(this, Platform.ACTION_SHARE, throwable);
                }
            }else{
                // Any share type other than image or video, including an unset one, ends here.
                if (listener == null) {
                    return;
                }
                Throwable throwable = new Throwable("Please set shareType");
                listener.onError(this, Platform.ACTION_SHARE, throwable);
            }
        } catch (Throwable t){
            if (listener != null)
                listener.onError(this, Platform.ACTION_SHARE, t);
        }
    }
}
