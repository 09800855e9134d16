/*
 * Holds the fields of an SMS login request as public fields: mobile, code, uuid, the int client
 * type and openId. toString prints each one, with the strings quoted.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import app.text.format.FormatUtils;

public class SmsLogin {

    /**
     * mobile : 手机号
     * code : 验证码
     * uuid : 随机字符串
     * type : 客户端类型
     * openId : 第三方登录 OPENID
     */

    public String mobile;
    public String code;
    public String uuid;
    public int type;
    public String openId;

    @Override
    public String toString() {
        StringBuilder sb = FormatUtils.newBuilderFrom("SmsLogin{");
        sb.append("mobile='").append(mobile).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append(", type=").append(type);
        sb.append(", openId='").append(openId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
