package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivityNew_;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ui.toast.ToastUtil;
import start.TestApp;

/**
 * The avatar screen from the edit-profile screen: picking a photo without storage access asks
 * for it and explains why in PermissionsUseDialog; the grant closes it and opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadUpdateitActivityTest {

    @Test
    public void pickingAPhotoAsksForStorageAndTheGrantOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.loggedIn("13800000012");
        ToastUtil.init(app);
        UpdateBasicInfoAcivity_ profile = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class,
                new UpdateBasicInfoAcivity_.IntentBuilder_(app).get()).setup().get();
        profile.avatarLayout.performClick();
        HeadUpdateitActivity_ head = Robolectric.buildActivity(HeadUpdateitActivity_.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        head.rightView.performClick();
        head.headActionDialog.findViewById(R.id.tv_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(head.headActionDialog.isShowing());
        assertTrue(head.permissionsDialog.isShowing());
        assertEquals("查看数据相册,需要的对储存读写权限，否则将打开不了相差", head.permissionsDialog.messageView.getText().toString());

        ShadowActivity.IntentForResult ask = shadowOf(head).getNextStartedActivityForResult();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(head).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(head.permissionsDialog.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivityNew_.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(666, picker.requestCode);
    }
}
