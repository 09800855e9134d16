/*
 * Stores and reads the logged-in user's state through ConfigPrefs, passing
 * AppContextHolder.application as the context in every call. saveLoginUserInfo writes phone and
 * uid, and writes the whole LoginUserInfo as Gson JSON only when remember is true;
 * getLoginUserInfo turns that JSON back into an object. clearLoginInfo resets uid to -1 and
 * empties userinfo, but leaves phone, token and PregnantWeeks in place.
 */
package app.session;

import app.ble.core.ConfigPrefs;

import com.jaldafen.bean.LoginUserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UserSession {
    public void clearLoginInfo() {
        ConfigPrefs.putInt(AppContextHolder.application, "uid", -1);
        ConfigPrefs.putString(AppContextHolder.application, "userinfo", "");
    }

    public LoginUserInfo getLoginUserInfo() {
        String userinfo = ConfigPrefs.getString2(AppContextHolder.application, "userinfo");
        // A null or empty userinfo gives null instead of a parse, as after clearLoginInfo or when
        // no save ever used remember true.
        if (userinfo != null && userinfo.length() > 0) {
            return (LoginUserInfo) new Gson().fromJson(userinfo, new TypeToken<LoginUserInfo>() {
            }.getType());
        }
        return null;
    }

    public String getToken() {
        return ConfigPrefs.getString2(AppContextHolder.application, "token");
    }

    public int getUid() {
        return ConfigPrefs.getInt2(AppContextHolder.application, "uid");
    }

    public String getPregnantWeeks() {
        return ConfigPrefs.getString2(AppContextHolder.application, "PregnantWeeks");
    }

    public void saveLoginUserInfo(LoginUserInfo loginUserInfo, boolean remember) {
        ConfigPrefs.putString(AppContextHolder.application, "phone", loginUserInfo.phonenumber);
        ConfigPrefs.putInt(AppContextHolder.application, "uid", loginUserInfo.userId);
        if (remember) {
            ConfigPrefs.putString(AppContextHolder.application, "userinfo", new Gson().toJson(loginUserInfo));
        }
    }

    public void setToken(String str) {
        ConfigPrefs.putString(AppContextHolder.application, "token", str);
    }

    public void setPregnantWeeks(String str) {
        ConfigPrefs.putString(AppContextHolder.application, "PregnantWeeks", str);
    }

    public static UserSession instance;

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
