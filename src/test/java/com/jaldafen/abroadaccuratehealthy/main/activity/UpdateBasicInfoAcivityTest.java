package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldafen.abroadaccuratehealthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import start.TestApp;

/** Log out from the profile screen (opened from the My tab): confirm clears the login and opens login on a new task. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBasicInfoAcivityTest {

    @Test
    public void quitConfirmedLogsOutToLogin() throws Exception {
        TestApp.loggedIn("13800000006");
        UpdateBasicInfoAcivity_ profile = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class,
                new UpdateBasicInfoAcivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).get()).setup().get();
        profile.button2.performClick();
        profile.exitDialog.findViewById(R.id.tv_confirm).performClick();

        assertNull(UserSession.getInstance().getLoginUserInfo());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }
}
