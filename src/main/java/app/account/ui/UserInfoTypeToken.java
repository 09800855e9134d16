package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.main.activity.UserInfoActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.UserInfo;

public class UserInfoTypeToken extends e.n.b.c0.a<UserInfo> {
    // 个人信息页面
    public UserInfoTypeToken(UserInfoActivity activity) { }
}
