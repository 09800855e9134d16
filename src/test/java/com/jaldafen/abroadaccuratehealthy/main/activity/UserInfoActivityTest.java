/*
 * Checks that the local profile form persists. A first UserInfoActivity_ is filled and submitted,
 * and a second instance built afterwards must show the stored name, weight and age in its fields.
 * The submit completes during the click, because the screen is already finishing when checked, so
 * no waiting is needed.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local profile: a valid submit saves it and closes; the next opening shows the saved values. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void submitSavesProfileShownOnNextOpening() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoActivity_ info = Robolectric.buildActivity(UserInfoActivity_.class,
                new UserInfoActivity_.IntentBuilder_(app).get()).setup().get();
        info.etUserName.setText("Dan");
        info.etSex.setText("男");
        info.etHeight.setText("180");
        info.etWeight.setText("75");
        info.etAge.setText("40");
        info.tvSubmit.performClick();
        assertTrue(info.isFinishing());

        // A new instance is read rather than the first one, so the values must come from storage
        // and not from the old views.
        UserInfoActivity_ again = Robolectric.buildActivity(UserInfoActivity_.class,
                new UserInfoActivity_.IntentBuilder_(app).get()).setup().get();
        assertEquals("Dan", again.etUserName.getText().toString());
        assertEquals("75", again.etWeight.getText().toString());
        assertEquals("40", again.etAge.getText().toString());
    }
}
