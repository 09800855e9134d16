/*
 * Plugs TikTok into the ShareSDK Platform framework for sharing images and videos, authorizing,
 * and fetching the user profile. Credentials come from local dev info or from network dev info,
 * and both doShare and doAuthorize refuse to proceed without an AppKey. Sharing takes one of two
 * paths: the open SDK's ShareRequest, built in the static shareBuilder and sent by shareMedia, or,
 * when BypassApproval is set, shareByBypass, which targets an installed client's share activity.
 * Authorization and the profile request go through a shared TikTokRespHandler. Its listener writes
 * tokens into PlatformDb, and userInfor and checkAuthorize later read them back.
 */
package cn.sharesdk.tiktok;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.framework.a.b.f_2;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.framework.utils.ShareSDKFileProvider;
import cn.sharesdk.framework.utils.g_2;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.share.ShareRequest;
import com.mob.MobSDK;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 抖音开放平台
 * 支持分享图片、视频，授权及获取用户信息
 */
public class Tiktok extends Platform {

    /**
     * Static, so every instance shares it. doShare assigns a fresh builder on each call before
     * shareMedia reads it, and shareMedia must not run before that assignment.
     */
    private static ShareRequest.Builder shareBuilder;
    public static final String NAME = "Tiktok";
    private TikTokOpenApi openApi;
    /**
     * True only when the BypassApproval dev-info value is exactly "true". Together with
     * shareByAppClient it selects the client-share branch of doShare.
     */
    private boolean bypassApproval;// 是否绕过审核分享
    private boolean shareByAppClient; //是否通过客户端分享
    //抖音分享回调响应
    private TikTokRespHandler api;
    /**
     * Required by doShare and doAuthorize. When it is empty, both report an error and stop before
     * any TikTok SDK call.
     */
    private String appKey;
    private String appSecret;


    /**
     * Connects the handler returned by getInstance to this platform and its listener, so share and
     * auth responses reach this object.
     */
    public Tiktok() {
        api = TikTokRespHandler.getInstance();
        api.setListener(listener);
        api.setPlatform(this);
    }

    /**
     * Returns the same db field as the other getDbFor accessors. The anonymous AuthorizeListener
     * reaches the token store through these accessors.
     */
    public static PlatformDb getDbForToken(Tiktok wechat) {
        return wechat.db;
    }

    /**
     * 分享视频和图片给抖音
     *
     * @param type 0 表示视频，1 表示图片
     * @param data 图片或视频又或者其他多媒体的路径
     */
    private void shareMedia(int type, ArrayList<String> data) {
        // Logging is wrapped separately, so a failure while printing the paths still lets the
        // share go ahead.
        try {
            for (String s : data) {
                SSDKLog.b().a("SHARESDK", " Tiktok share params: " + s);
            }
        } catch (Throwable t) {
            SSDKLog.b().a("please igonre code 170");
        }


        // 0 selects video and 1 selects image. Any other type leaves the media type unset on the
        // builder but still builds and sends the request.
        switch (type) {
            case 0:
                shareBuilder.mediaType(ShareRequest.MediaType.VIDEO);
                shareBuilder.mediaPaths(data);
                break;
            case 1:
                shareBuilder.mediaType(ShareRequest.MediaType.IMAGE);
                shareBuilder.mediaPaths(data);
                break;
        }
        ShareRequest shareRequest = shareBuilder.build();
        openApi.share(shareRequest);
    }

    /**
     * Both the success and the error path report action 9 to pal. Errors thrown while starting the
     * request and errors inside the response are each caught and reported.
     */
    private void shareByBypass(final Platform p, final ShareParams sp, final PlatformActionListener pal) {
        try {
            // Asks about the two client packages in a fixed order, and the response is read by
            // position in that same order.
            DH.requester(MobSDK.getContext())
                    .getPInfoForce(true, "com.ss.android.ugc.trill", 0)
                    .getPInfoForce(true, "com.zhiliaoapp.musically", 0)
                    .request(new DH.DHResponder() {
                        @Override
                        public void onResponse(DH.DHResponse res) {
                            try {
                                g_2 vsh = new g_2();
                                //判断国内外版本的抖音，部分手机存在两个版本
                                String defaultActivity = null;
                                // The first package wins. The second one is registered only when
                                // defaultActivity is still empty, that is, when the first result
                                // was null.
                                if (res.getPInfoForce(0) != null) {
                                    vsh.a("com.ss.android.ugc.trill", "com.ss.android.ugc.aweme.share.SystemShareActivity");
                                    defaultActivity = "com.ss.android.ugc.aweme.share.SystemShareActivity";
                                }
                                if (TextUtils.isEmpty(defaultActivity) && res.getPInfoForce(1) != null) {
                                    vsh.a("com.zhiliaoapp.musically", "com.zhiliaoapp.musically.share.SystemShareActivity");
                                }
                                // Share type 6 needs a file path. Without one, the error is
                                // reported and the method returns before onComplete.
                                if (sp.getShareType() == 6) {
                                    if (!TextUtils.isEmpty(sp.getFilePath())) {
                                        vsh.a(sp.getFilePath(), p, pal);
                                    } else {
                                        if (pal != null) {
                                            Throwable t = new Throwable("Share type is VIDEO, But FilePath is null");
                                            pal.onError(p, 9, t);
                                        }
                                        return;
                                    }
                                } else {
                                    vsh.a(sp, p);
                                }
                                // The success result holds only the original ShareParams under the
                                // key "ShareParams".
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                hashMap.put("ShareParams", sp);
                                pal.onComplete(p, 9, hashMap);
                            } catch (Throwable e) {
                                if (pal != null) {
                                    pal.onError(p, 9, e);
                                }
                                SSDKLog.b().a("Tiktok share byPassShare catch " + e, new Object[0]);
                            }
                        }
                    });
        } catch (Throwable t) {
            // Covers failures thrown synchronously while the request is being built or sent.
            if (pal != null) {
                pal.onError(p, 9, t);
            }
            SSDKLog.b().a(t, "Tiktok share byPassShare catch ", new Object[0]);
        }
    }

    @Override
    public void initDevInfo(String s) {
        // Reads local dev info. setNetworkDevinfo can later overwrite appKey and appSecret but
        // never the two flags.
        appKey = getDevinfo("AppKey");
        appSecret = getDevinfo("AppSecret");
        // Only the exact string "true" enables a flag. A missing value, "TRUE" or "1" all leave it
        // false.
        bypassApproval = "true".equals(getDevinfo("BypassApproval")) ? true : false;
        shareByAppClient = "true".equals(getDevinfo("ShareByAppClient")) ? true : false;
    }

    @Override
    public void setNetworkDevinfo() {
        // Each value is read under a network key and a local-style key; the method is called with
        // both names.
        appKey = getNetworkDevinfo("app_key", "AppKey");
        appSecret = getNetworkDevinfo("app_secret", "AppSecret");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean hasShareCallback() {
        // Returns false, so the framework is told this platform gives no share callback of its
        // own.
        return false;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getPlatformId() {
        return 70;
    }

    @Override
    public void isClientValid(ShareSDKCallback<Boolean> cb) {
        // Delegates the check to the handler. Any exception is logged and turned into a false
        // callback, so cb still gets an answer.
        try {
            TikTokRespHandler.isClientValid(cb);
        } catch (Throwable t) {
            SSDKLog.b().a(t);
            if (cb != null)
                cb.onCallback(false);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void doShare(ShareParams shareParams) {
        SSDKLog.b().a("Tiktok start share with appkey:" + appKey + ",appSecret:" + appSecret);
        SSDKLog.b().a("ShareParams:" + shareParams.toString());
        // Passes the parameters to the response handler before any branch, including the branches
        // that end in an error.
        if (api != null) {//表示回调监听
            api.setShareParams(shareParams);
        }
        // In bypass mode, doShare always returns here. Sharing goes through the client only when
        // shareByAppClient is also true; otherwise it is reported as an error and the open SDK
        // path is not tried.
        if (bypassApproval) {
            if (shareByAppClient) {
                SSDKLog.b().a("Tiktok bypassApproval ", new Object[0]);
                shareByBypass(this, shareParams, listener);
            } else {
                if (listener != null) {
                    Throwable e = new Throwable("Set share bypassApproval but no client or ShareByAppClient is false");
                    listener.onError(this, 9, e);
                }
                SSDKLog.b().a("Set share bypassApproval but no client or ShareByAppClient is false", new Object[0]);
            }
            return;
        }
        // The SDK config is initialised again on every share using the current appKey. openApi is
        // then bound to the activity in the share parameters.
        if (!TextUtils.isEmpty(appKey)) {
            //注册抖音分享开放平台 就app的appid。
            TikTokOpenConfig openConfig = new TikTokOpenConfig(appKey);
            TikTokOpenApiFactory.init(openConfig);
            if (shareParams.getActivity() != null) {
                openApi = TikTokOpenApiFactory.create(shareParams.getActivity());
            } else {
                if (listener != null) {
                    listener.onError(this, 9, new Throwable("Please do setActivity"));
                    return;
                }
            }
        } else {
            if (listener != null) {
                listener.onError(this, 9, new Throwable("appkey is null"));
            }
            return;
        }
        // Collects the URI strings of the files that exist. It starts empty, so if no file exists
        // an empty list goes to shareMedia.
        ArrayList<String> imagePaths = new ArrayList<String>();
        int shareType = shareParams.getShareType();
        // Assigns a new builder to the shared static field, so hashtags from an earlier share do
        // not carry over.
        shareBuilder = ShareRequest.builder().hashtags(Arrays.asList(shareParams.getHashtags()));
        String[] pathArray;
        switch (shareType) {
            // Type 1 is rejected with an IllegalArgumentException; only 2 (images) and 6 (videos)
            // reach shareMedia.
            case 1:
                if (listener != null) {
                    IllegalArgumentException iae = new IllegalArgumentException(" shareType = " + shareType);
                    listener.onError(this, 9, iae);
                }
                break;
            case 2:
                pathArray = shareParams.getImageArray();
                if (pathArray != null && pathArray.length > 0) {
                    imagePaths.clear();
                    for (int i = 0; i < pathArray.length; i++) {
                        File file = new File(pathArray[i]);
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri uri = ShareSDKFileProvider.a(MobSDK.getContext(), MobSDK.getContext().getPackageName() + ".cn.sharesdk" +
                                        ".ShareSDKFileProvider", file);
                                // Read and write access is granted to both client packages,
                                // because either one may be the installed client.
                                MobSDK.getContext().grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                MobSDK.getContext().grantUriPermission("com.zhiliaoapp.musically", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                imagePaths.add(String.valueOf(uri));
                            } else {
                                Uri uri = Uri.fromFile(file);
                                imagePaths.add(uri.toString());
                            }
                        } else {
                            // Missing files are only logged and skipped, so the share goes ahead
                            // with the files that remain.
                            SSDKLog.b().a("tiktok share iamge ShareActivity file is not exist");
                        }
                    }
                }
                // Called even when imagePaths is empty.
                shareMedia(1, imagePaths);
                break;
            case 6:
                // Video handling mirrors the image case, apart from the source array and media
                // type 0.
                pathArray = shareParams.getVideoPathArray();
                if (pathArray != null && pathArray.length > 0) {
                    imagePaths.clear();
                    for (int i = 0; i < pathArray.length; i++) {
                        File file = new File(pathArray[i]);
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri uri = ShareSDKFileProvider.a(MobSDK.getContext(), MobSDK.getContext().getPackageName() + ".cn.sharesdk" +
                                        ".ShareSDKFileProvider", file);
                                MobSDK.getContext().grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                MobSDK.getContext().grantUriPermission("com.zhiliaoapp.musically", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                imagePaths.add(String.valueOf(uri));
                            } else {
                                Uri uri = Uri.fromFile(file);
                                imagePaths.add(uri.toString());
                            }
                        } else {
                            SSDKLog.b().a("tiktok share iamge ShareActivity file is not exist");
                        }
                    }
                }
                shareMedia(0, imagePaths);
                break;
            // Any share type other than 1, 2 and 6 gets the same IllegalArgumentException as type
            // 1.
            default:
                if (listener != null) {
                    IllegalArgumentException iae = new IllegalArgumentException(" shareType = " + shareType);
                    listener.onError(this, 9, iae);
                }

                break;
        }
    }

    @Override
    public void doAuthorize(String[] str) {
        SSDKLog.b().a("Tiktok start auth with appkey:" + appKey + ",appSecret:" + appSecret);
        // Authorization needs the activity from ShareSDK.getAuthActivity(); without it, the error
        // is reported and nothing is configured.
        final Activity authActivity = ShareSDK.getAuthActivity();
        if (!TextUtils.isEmpty(appKey)) {
            //注册抖音分享开放平台 就app的appid。
            TikTokOpenConfig openConfig = new TikTokOpenConfig(appKey);
            TikTokOpenApiFactory.init(openConfig);
            if (authActivity != null)
                openApi = TikTokOpenApiFactory.create(authActivity);
            else {
                if (listener != null) {
                    Throwable t = new Throwable("Please do setAuthActivity");
                    listener.onError(this, 9, t);
                }
                return;
            }
        } else {
            if (listener != null) {
                Throwable t = new Throwable("douyin appkey is null.");
                // A missing appKey is reported with action 1 here, while a missing activity above
                // uses action 9.
                listener.onError(this, 1, t);
            }
            return;
        }
        // Loads credentials, the openApi bound to authActivity and the requested permissions onto
        // the shared handler. The listener below runs when the handler delivers a result.
        api.setAppKey(appKey);
        api.setAppSecret(appSecret);
        api.setOpenApi(openApi);
        api.setPermissions(str);
        api.setAuthorizeListener(new AuthorizeListener() {
            // All values are read as strings from the bundle; expires_in is converted to a number
            // below.
            public void onComplete(Bundle bundle) {
                String accessToken = bundle.getString("access_token");
                String expiresIn = bundle.getString("expires_in");
                String refreshToken = bundle.getString("refresh_token");
                String openId = bundle.getString("open_id");
                String scope = bundle.getString("scope");
                getDbForToken(Tiktok.this).putToken(accessToken);
                getApi(Tiktok.this).setAccessToken(accessToken);
                getApi(Tiktok.this).setOpenId(openId);
                // Stays 0 when expires_in is missing or not a number, for example "abc", and 0 is
                // then stored as the expiry.
                long time = 0;
                try {
                    time = ResHelper.parseLong(expiresIn);
                } catch (Throwable e) {
                }
                getDbForExpiry(Tiktok.this).putExpiresIn(time);
                getDbForRefresh(Tiktok.this).put("refreshToken", refreshToken);
                getDbForScope(Tiktok.this).put("scope", scope);
                // The user id is stored only when open_id is present. Token, expiry, refresh token
                // and scope are written even when they are null.
                if (openId != null) {
                    getDbForUserId(Tiktok.this).putUserId(openId);
                }
                // Runs after every store write, so whatever follows registration sees the new
                // token.
                notifyAfterRegister(Tiktok.this, 1, null);
            }
            public void onError(Throwable e) {
                // Errors and cancellations go to the platform listener with action 1, and only
                // when that listener is set.
                if (getAuthErrorListener(Tiktok.this) != null) {
                    getAuthErrorNotifier(Tiktok.this).onError(Tiktok.this, 1, e);
                }
            }
            public void onCancel() {
                if (getAuthCancelListener(Tiktok.this) != null) {
                    getAuthCancelNotifier(Tiktok.this).onCancel(Tiktok.this, 1);
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    public f_2.a_2 filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
        return null;
    }

    @Override
    public boolean checkAuthorize(int i, Object o) {
        // For action 9, only the presence of the client is checked; stored authorization is not
        // consulted.
        if (i == 9) {
            //判断抖音 客户端是否存在
            if (!isClientValid) {//不存在的情况下
                // The false result and the TiktokClientNotExistException are produced only when a
                // listener is set; without one the method returns true.
                if (listener != null) {
                    listener.onError(this, i, new TiktokClientNotExistException());
                    return false;
                }
            }
            return true;
        }
        // When stored authorization is valid, the saved key, secret, token and user id are copied
        // onto the handler so its requests can use them.
        if (isAuthValid()) {
            if (appKey != null) api.setAppKey(appKey);
            if (appSecret != null) api.setAppSecret(appSecret);
            if (this.db.getToken() != null) api.setAccessToken(db.getToken());
            if (this.db.getUserId() != null) api.setOpenId(db.getUserId());
            return true;
        }
        // Starts authorization for the pending action and returns false so the caller does not
        // carry on yet.
        this.innerAuthorize(i, o);
        return false;
    }

    @Override
    public void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> headers, HashMap<String, String> params) {
        // Protocol calls, follow, timeline and friend lists are not supported: each reports a
        // cancel with its own action code.
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    @Override
    public void follow(String unionId) {
        if (listener != null) {
            listener.onCancel(this, 6);
        }
    }

    @Override
    public void userInfor(String unionId) {
        try {
            // The stored token and user id come from earlier authorization; the handler request
            // needs both.
            String accessToken = this.db.getToken();
            String openId = this.db.getUserId();
            HashMap<String, Object> response = api.getUserInfo(accessToken, openId);
            // A null response is reported as an error with action 8.
            if (response == null) {
                if (listener != null) {
                    Throwable throwable = new Throwable(" request userinfo is error");
                    listener.onError(this, 8, throwable);
                }
                return;
            }

            // String.valueOf turns a missing "message" into the text "null", which matches neither
            // branch; the response is then passed on unchanged.
            String message = String.valueOf(response.get("message"));
            // The error branch runs only when a listener exists. Without one, an "error" response
            // falls through and nothing is reported.
            if (message.equals("error") && listener != null) {
                HashMap<String, Object> data = (HashMap<String, Object>) response.get("data");
                String error_code = String.valueOf(data.get("error_code"));
                String description = String.valueOf(data.get("description"));
                String captcha = String.valueOf(data.get("captcha"));
                Throwable throwable = new Throwable(" error_code " + error_code + " description " + description
                        + " captcha " + captcha);
                listener.onError(this, 8, throwable);
                return;
            }
            // String.valueOf stores the text "null" for any missing field, for example a response
            // without union_id.
            if (message.equals("success")) {
                HashMap<String, Object> data = (HashMap<String, Object>) (response.get("data"));
                String open_id = String.valueOf(data.get("open_id"));
                String union_id = String.valueOf(data.get("union_id"));
                String avatar_url = String.valueOf(data.get("avatar_url"));
                String avatar_large_url = String.valueOf(data.get("avatar_large_url"));
                String display_name = String.valueOf(data.get("display_name"));

                db.putUserId(open_id);
                db.put("union_id", union_id);
                db.put("avatar_url", avatar_url);
                db.put("avatar_large_url", avatar_large_url);
                db.put("display_name", display_name);
            }
            // Reached for "success" and for any other message besides "error", and it hands over
            // the raw response map.
            if (listener != null) {
                listener.onComplete(this, 8, response);
            }
        } catch (Throwable t) {
            // Also catches a ClassCastException when "data" is not a HashMap, and reports it as an
            // action 8 error.
            SSDKLog.b().b(t);

            if (listener != null) {
                listener.onError(this, 8, t);
            }
        }
    }

    @Override
    public void timeline(int i, int i1, String s) {
        if (listener != null) {
            listener.onCancel(this, 7);
        }

    }

    @Override
    public void getFriendList(int i, int i1, String s) {
        if (listener != null) {
            listener.onCancel(this, 2);
        }
    }

    /**
     * Bilaterals, followers and followings are not supported and return null to the caller.
     */
    @Override
    public HashMap<String, Object> getBilaterals(int i, int i1, String s) {
        return null;
    }

    @Override
    public HashMap<String, Object> getFollowers(int i, int i1, String s) {
        return null;
    }

    @Override
    public HashMap<String, Object> getFollowings(int i, int i1, String s) {
        return null;
    }


    /**
     * Lets the anonymous AuthorizeListener call afterRegister on the outer instance.
     */
    public static void notifyAfterRegister(Tiktok wechat, final int action, Object object) {
        wechat.afterRegister(action, object);
    }


    /**
     * Returns the shared response handler, so the auth listener can store the new token and open
     * id on it.
     */
    public static TikTokRespHandler getApi(Tiktok wechat) {
        return wechat.api;
    }


    public static PlatformDb getDbForExpiry(Tiktok wechat) {
        return wechat.db;
    }


    public static PlatformDb getDbForRefresh(Tiktok wechat) {
        return wechat.db;
    }

    public static PlatformDb getDbForScope(Tiktok wechat) {
        return wechat.db;
    }

    public static PlatformDb getDbForUserId(Tiktok wechat) {
        return wechat.db;
    }

    /**
     * All four listener accessors return the same listener field.
     */
    public static PlatformActionListener getAuthErrorListener(Tiktok wechat) {
        return wechat.listener;
    }

    public static PlatformActionListener getAuthErrorNotifier(Tiktok wechat) {
        return wechat.listener;
    }

    public static PlatformActionListener getAuthCancelListener(Tiktok wechat) {
        return wechat.listener;
    }

    public static PlatformActionListener getAuthCancelNotifier(Tiktok wechat) {
        return wechat.listener;
    }


}
