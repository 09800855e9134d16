/*
 * Holds the mobile number of an SMS request and prints it through toString.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import app.text.format.FormatUtils;

/**
 * 请求信息
 */
public class Sendsms {

    /**
     * mobile : 手机号码
     */

    public String mobile;

    @Override
    public String toString() {
        StringBuilder sb = FormatUtils.newBuilderFrom("Sendsms{");
        sb.append("mobile='").append(mobile).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
