/*
 * Gson TypeToken subclass that captures UserInfo as its generic type, so getType() can drive
 * deserialization into UserInfo.
 */
package app.account.ui;

import com.google.gson.reflect.TypeToken;
import com.jaldafen.abroadaccuratehealthy.main.activity.UserInfoActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;

public class UserInfoTypeToken extends TypeToken<UserInfo> {
    // 个人信息页面
    public UserInfoTypeToken(UserInfoActivity activity) { }
}
