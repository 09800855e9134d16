/*
 * Holds the int flags mobileBindFlag and firstLogin as public fields, and toString prints both.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import app.text.format.FormatUtils;

/**
 * 请求体
 */
public class ThirdLoginRequest {
    /**
     * mobileBindFlag : 第三方账号是否已绑定手机号
     * firstLogin : 是否第一次登录
     */

    public int mobileBindFlag;
    public int firstLogin;

    @Override
    public String toString() {
        StringBuilder sb = FormatUtils.newBuilderFrom("ThirdLoginRequest{");
        sb.append("mobileBindFlag=").append(mobileBindFlag);
        sb.append(", firstLogin=").append(firstLogin);
        sb.append('}');
        return sb.toString();
    }
}
