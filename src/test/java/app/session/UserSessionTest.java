package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jaldafen.bean.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.core.ConfigPrefs;

/**
 * The logged-in user is kept in the "config" preferences through UserSession and ConfigPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void storedUserIsReadBackUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        LoginUserInfo user = new LoginUserInfo();
        user.userId = 42;
        user.phonenumber = "13800000000";
        user.nickName = "Ann";
        user.weight = 55.5f;
        user.gestationalWeek = "12-3";
        UserSession.getInstance().saveLoginUserInfo(user, true);
        UserSession.getInstance().setToken("tok-1");
        UserSession.instance = null;

        LoginUserInfo back = UserSession.getInstance().getLoginUserInfo();
        assertEquals(42, back.userId);
        assertEquals("Ann", back.nickName);
        assertEquals(55.5f, back.weight, 0f);
        assertEquals("12-3", back.gestationalWeek);
        assertEquals(42, UserSession.getInstance().getUid());
        assertEquals("tok-1", UserSession.getInstance().getToken());
        assertEquals("13800000000", ConfigPrefs.getString2(app, "phone"));

        UserSession.getInstance().clearLoginInfo();
        assertNull(UserSession.getInstance().getLoginUserInfo());
        assertEquals(-1, ConfigPrefs.getInt2(app, "uid"));
        assertEquals("tok-1", ConfigPrefs.getStringWithDefault(app, "token", "none"));
    }
}
