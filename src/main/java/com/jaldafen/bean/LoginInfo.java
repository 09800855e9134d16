/*
 * Plain holder filled from a login answer; toString prints every field, the token included, and
 * nests the user's own toString.
 */
package com.jaldafen.bean;

/**
 * Answer of the login calls: the session token, whether this was the first login, whether a
 * mobile number is bound, and the user.
 */
public class LoginInfo {
    public String token;
    public int firstLogin;
    public int mobileBindFlag;
    public LoginUserInfo userInfo;

    @Override
    public String toString() {
        return "LoginInfo{token=" + token + ", firstLogin=" + firstLogin + ", mobileBindFlag=" + mobileBindFlag + ", userInfo=" + userInfo + "}";
    }
}
