/*
 * Implements a sign-in-only platform, with no sharing. doAuthorize stores the profile fields from
 * the authorization result in the platform's db, and userInfor later reads them back into a map
 * for the action listener. Share, friend, follow and timeline operations do nothing or return
 * null, and isClientValid always reports false. The static getDbFor and getListenerFor helpers
 * each return the same db or listener field. The anonymous listener inside doAuthorize reaches the
 * instance through them. appId is filled either from local devinfo or from network devinfo.
 */
package cn.sharesdk.hwaccount;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.framework.a.b.f_2;
import cn.sharesdk.framework.authorize.AuthorizeListener;

import java.util.HashMap;

/**
 * 华为认证
 */
public class HWAccount extends Platform {

    /**
     * Constant returned by getName.
     */
    public static final String NAME = "HWAccount";
    /**
     * Set from the "appid" key by initDevInfo and by setNetworkDevinfo; whichever runs last wins.
     */
    private String appId;

    /**
     * 平台验证
     */
    public boolean checkAuthorize(int i, Object o) {
        // When the stored authorization is still valid, nothing is started and true lets the
        // caller go on. Otherwise action i with payload o is handed to innerAuthorize and false is
        // returned.
        if (isAuthValid()) {
            return true;
        }
        innerAuthorize(i, o);
        return false;
    }

    public void doCustomerProtocol(String url, String method, int i, HashMap<String, Object> hashMap, HashMap<String, String> hashMap1) {
        // Every custom protocol request is answered with onCancel for action i, and url, method
        // and both maps are ignored. Nothing is reported when listener is null.
        if (listener != null) {
            listener.onCancel(this, i);// 自定义界面暂不支持
        }
    }


    /**
     * 设置APP信息
     */
    public void initDevInfo(String s) {
        // The argument s is ignored; the value always comes from the devinfo key "appid".
        appId = getDevinfo("appid");
    }

    public boolean hasShareCallback() {
        return false;
    }

    public void doAuthorize(String[] strings) {
        // The requested permission strings are ignored. AuthorizeHelper's shared instance runs the
        // authorization, and each callback of this listener is mapped back to the platform
        // listener under ACTION_AUTHORIZING.
        AuthorizeHelper.getInstance().authorize(new AuthorizeListener() {
            @Override
            public void onComplete(Bundle bundle) {

                //各种回调信息
                String openId = bundle.getString("openId");
                // These keys are the same names HWOfficialAuth.onActivityResult puts into its
                // result bundle.
                String uid = bundle.getString("uid");
                String displayName = bundle.getString("displayName");
                String photoUrl = bundle.getString("photoUrl");
                String accessToken = bundle.getString("accessToken");
                int status = bundle.getInt("status");
                int gender = bundle.getInt("gender");
                String serviceCountryCode = bundle.getString("serviceCountryCode");
                String countryCode = bundle.getString("countryCode");
                String unionId = bundle.getString("unionId");
                String serverAuthCode = bundle.getString("serverAuthCode");

                // Null or empty strings are skipped, so a value stored by an earlier sign-in stays
                // in the db. For example, an empty displayName leaves the previous displayName in
                // place.
                if (!TextUtils.isEmpty(openId)) {
                    getDbForOpenId(HWAccount.this).put("openId", openId);
                }
                if (!TextUtils.isEmpty(uid)) {
                    getDbForUid(HWAccount.this).put("uid", uid);
                }
                if (!TextUtils.isEmpty(displayName)) {
                    getDbForDisplayName(HWAccount.this).put("displayName", displayName);
                }
                if (!TextUtils.isEmpty(photoUrl)) {
                    getDbForPhotoUrl(HWAccount.this).put("photoUrl", photoUrl);
                }
                if (!TextUtils.isEmpty(accessToken)) {
                    // The token goes through putToken rather than put, so userInfor reads it back
                    // with getToken, not get.
                    getDbForToken(HWAccount.this).putToken(accessToken);
                }
                // status and gender are stored on every call as decimal strings. Bundle.getInt
                // yields 0 for a missing key, so a missing status is stored as "0".
                getDbForStatus(HWAccount.this).put("status", status + "");
                getDbForGender(HWAccount.this).put("gender", gender + "");
                if (!TextUtils.isEmpty(serviceCountryCode)) {
                    getDbForServiceCountryCode(HWAccount.this).put("serviceCountryCode", serviceCountryCode);
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    getDbForCountryCode(HWAccount.this).put("countryCode", countryCode);
                }
                if (!TextUtils.isEmpty(unionId)) {
                    getDbForUnionId(HWAccount.this).put("unionId", unionId);
                }
                if (!TextUtils.isEmpty(serverAuthCode)) {
                    getDbForServerAuthCode(HWAccount.this).put("serverAuthCode", serverAuthCode);
                }
                // afterRegister runs only after every field is written, so the stored profile is
                // already in the db when it runs.
                callAfterRegister(HWAccount.this, Platform.ACTION_AUTHORIZING, null);
            }

            @Override
            public void onError(Throwable throwable) {
                // The check and the call use separate getters, but both return the same listener
                // field, so the null check does cover the call.
                if (getListenerForErrorCheck(HWAccount.this) != null) {
                    getListenerForError(HWAccount.this).onError(HWAccount.this, Platform.ACTION_AUTHORIZING, throwable);
                }
            }

            @Override
            public void onCancel() {
                if (getListenerForCancelCheck(HWAccount.this) != null) {
                    getListenerForCancel(HWAccount.this).onCancel(HWAccount.this, Platform.ACTION_AUTHORIZING);
                }
            }
        });
    }

    public static void callAfterRegister(HWAccount account, int action, Object session) {
        // Forwards to afterRegister on the given account with the given action and session.
        account.afterRegister(action, session);
    }


    public static PlatformDb getDbForOpenId(HWAccount session) {
        // Every getDbFor helper returns the same db field, so choosing one over another never
        // changes which store is written.
        return session.db;
    }

    public static PlatformDb getDbForUid(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForDisplayName(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForPhotoUrl(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForToken(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForStatus(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForGender(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForServiceCountryCode(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForCountryCode(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForUnionId(HWAccount session) {
        return session.db;
    }

    public static PlatformDb getDbForServerAuthCode(HWAccount session) {
        return session.db;
    }

    /**
     * 失败回调
     */
    public static PlatformActionListener getListenerForErrorCheck(HWAccount session) {
        // All four getListenerFor helpers return the same listener field, read at the moment of
        // the call.
        return session.listener;
    }

    /**
     * 失败回调对象
     */
    public static PlatformActionListener getListenerForError(HWAccount session) {
        return session.listener;
    }

    /**
     * 取消授权回调
     */
    public static PlatformActionListener getListenerForCancelCheck(HWAccount session) {
        return session.listener;
    }

    /**
     * 取消授权回调对象
     */
    public static PlatformActionListener getListenerForCancel(HWAccount session) {
        return session.listener;
    }

    /**
     * 设置平台的从服务器端下载下来的devinfo信息
     */
    public void setNetworkDevinfo() {
        // Replaces appId with the value downloaded for "appid", passing "appid" as the second
        // argument as well.
        appId = getNetworkDevinfo("appid", "appid");
    }

    /**
     * 华为不支持分享
     */
    public void doShare(ShareParams paramsToShare) {
    }

    /**
     * 始终返回false
     */
    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        // A null callback is ignored; otherwise false is reported without checking anything.
        if (callback != null) {
            callback.onCallback(false);
        }
    }

    public f_2.a_2 filterShareContent(
            ShareParams content, HashMap<String, Object> rawData) {
        // Returns null for any content, in line with doShare doing nothing.
        return null;
    }

    /**
     * 获取版本号
     */
    public int getVersion() {
        return 1;
    }

    /**
     * 获取到好友列表
     */
    public void getFriendList(int i, int i1, String s) {


    }


    /**
     * 关注用户
     */
    public void follow(String s) {

    }


    /**
     * 获取动态信息
     */
    public void timeline(int i, int i1, String s) {

    }

    /**
     * 获取用户
     */
    public void userInfor(String s) {
        // The listener is read once into a local, so onComplete and onError both go to the same
        // reference.
        PlatformActionListener listener = this.listener;
        try {
            String openId = db.get("openId");
            String uid = db.get("uid");
            String displayName = db.get("displayName");
            String photoUrl = db.get("photoUrl");
            String accessToken = db.getToken();
            String status = db.get("status");
            String gender = db.get("gender");
            String serviceCountryCode = db.get("serviceCountryCode");
            String countryCode = db.get("countryCode");
            String unionId = db.get("unionId");
            String serverAuthCode = db.get("serverAuthCode");

            // Only non-empty values become entries, so a missing key means the value was never
            // stored or was stored empty. Because status and gender were saved as strings, they
            // appear here as strings such as "0", not ints.
            HashMap<String, Object> usrMap = new HashMap<>();
            if (!TextUtils.isEmpty(openId)) {
                usrMap.put("openId", openId);
            }
            if (!TextUtils.isEmpty(uid)) {
                usrMap.put("uid", uid);
            }
            if (!TextUtils.isEmpty(displayName)) {
                usrMap.put("displayName", displayName);
            }
            if (!TextUtils.isEmpty(photoUrl)) {
                usrMap.put("photoUrl", photoUrl);
            }
            if (!TextUtils.isEmpty(accessToken)) {
                usrMap.put("accessToken", accessToken);
            }
            if (!TextUtils.isEmpty(status)) {
                usrMap.put("status", status);
            }
            if (!TextUtils.isEmpty(gender)) {
                usrMap.put("gender", gender);
            }
            if (!TextUtils.isEmpty(serviceCountryCode)) {
                usrMap.put("serviceCountryCode", serviceCountryCode);
            }
            if (!TextUtils.isEmpty(countryCode)) {
                usrMap.put("countryCode", countryCode);
            }
            if (!TextUtils.isEmpty(unionId)) {
                usrMap.put("unionId", unionId);
            }
            if (!TextUtils.isEmpty(serverAuthCode)) {
                usrMap.put("serverAuthCode", serverAuthCode);
            }
            if (listener != null) {
                listener.onComplete(HWAccount.this, ACTION_USER_INFOR, usrMap);
            }
        } catch (Throwable e) {
            // Any Throwable from the db reads, or from listener.onComplete itself, is reported as
            // an error for ACTION_USER_INFOR.
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, e);
            }
        }
    }

    /**
     * 过滤用户
     */
    public HashMap<String, Object> filterFriendshipInfo(int i, HashMap<String, Object> hashMap) {
        return null;
    }

    /**
     * 获取平台id
     */
    public int getPlatformId() {
        return 63;
    }


    /**
     * 获取平台名称
     */
    public String getName() {
        return NAME;
    }

    /**
     * 互相关注
     */
    public HashMap<String, Object> getBilaterals(int i, int i1, String s) {
        // Returns null for any arguments, as getFollowers, getFollowings and filterFriendshipInfo
        // do.
        return null;
    }

    /**
     * 关注者
     */
    public HashMap<String, Object> getFollowers(int i, int i1, String s) {
        return null;
    }

    /**
     * 关注的用户
     */
    public HashMap<String, Object> getFollowings(int i, int i1, String s) {
        return null;
    }

}
