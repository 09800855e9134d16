/*
 * Carries the profile fields of a user as public fields, and toString lists all ten for logging.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import app.text.format.FormatUtils;

public class PerfectUserInfo {
    /**
     * sex : 性别
     * birth : 生日
     * nickName : 昵称
     * weight : 体重
     * height : 身高
     * disease : 疾病
     * realName : 真实名字
     * monitors : 监测人
     * gestationalWeek : 妊娠周
     * phonenumber : 手机号码
     */

    public int sex;
    public String birth;
    public String nickName;
    /**
     * weight and height are floats, so toString prints them in Java float form, such as 60.0.
     */
    public float weight;
    public float height;
    public String disease;
    public String realName;
    public String monitors;
    public String gestationalWeek;
    public String phonenumber;

    @Override
    public String toString() {
        StringBuilder sb = FormatUtils.newBuilderFrom("PerfectUserInfo{");
        // String fields are wrapped in single quotes, and a null prints as null.
        sb.append("sex=").append(sex);
        sb.append(", birth='").append(birth).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", weight=").append(weight);
        sb.append(", height=").append(height);
        sb.append(", disease='").append(disease).append('\'');
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", monitors='").append(monitors).append('\'');
        sb.append(", gestationalWeek='").append(gestationalWeek).append('\'');
        sb.append(", phonenumber='").append(phonenumber).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
