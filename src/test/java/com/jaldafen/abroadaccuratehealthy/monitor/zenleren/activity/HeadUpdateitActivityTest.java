/*
 * Walks the avatar flow from the edit-profile screen. askForStorage opens the avatar screen from
 * the profile, chooses select photo and checks that the explaining dialog replaces the action
 * dialog. answer then plays back the system's reply to the permission request the screen started
 * for result. Each test logs in its own user and then checks what follows the reply: the picker
 * opening, a refusal toast, or an upload that changes the avatar on the session and on the server.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivityNew_;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity_;
import com.jaldafen.bean.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import app.ui.toast.ToastUtil;
import start.TestApp;

/**
 * The avatar screen from the edit-profile screen: picking a photo without storage access asks
 * for it and explains why in PermissionsUseDialog; the answer closes it, and a grant opens the picker.
 * The picture the picker sends back is uploaded and becomes the user's avatar on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadUpdateitActivityTest {
    /**
     * The one permission the screen asks for and the answer grants or refuses.
     */
    private static final String STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Profile → avatar → more → select photo: storage is asked for and the dialog explains why. */
    private HeadUpdateitActivity_ askForStorage(String mobile) throws Exception {
        TestApp.loggedIn(mobile);
        // ToastUtil is initialised so the refusal toast can be shown and read through ShadowToast.
        ToastUtil.init(app);
        UpdateBasicInfoAcivity_ profile = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class,
                new UpdateBasicInfoAcivity_.IntentBuilder_(app).get()).setup().get();
        profile.avatarLayout.performClick();
        // The avatar screen is built from the intent the profile's avatar row started.
        HeadUpdateitActivity_ head = Robolectric.buildActivity(HeadUpdateitActivity_.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The right button opens headActionDialog, whose tv_select asks for storage.
        head.rightView.performClick();
        head.headActionDialog.findViewById(R.id.tv_select).performClick();
        // Runs the posted dialog changes before their visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(head.headActionDialog.isShowing());
        assertTrue(head.permissionsDialog.isShowing());
        assertEquals("查看数据相册,需要的对储存读写权限，否则将打开不了相差", head.permissionsDialog.messageView.getText().toString());
        return head;
    }

    /** The system's answer to the request, after the user granted or refused. */
    private void answer(HeadUpdateitActivity_ head, boolean grant) {
        // The permission request shows up as an activity started for result, and its intent is
        // needed to answer it.
        ShadowActivity.IntentForResult ask = shadowOf(head).getNextStartedActivityForResult();
        if (grant) {
            // Granted before the result arrives, so a check of the permission during the callback
            // already sees it.
            shadowOf(app).grantPermissions(STORAGE);
        }
        // The reply carries the two extras a permission result uses; 0 is a grant and -1 a
        // refusal.
        shadowOf(head).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1}));
        shadowOf(Looper.getMainLooper()).idle();
        // Either answer closes the explaining dialog.
        assertFalse(head.permissionsDialog.isShowing());
    }

    @Test
    public void aGrantOpensThePhotoPicker() throws Exception {
        HeadUpdateitActivity_ head = askForStorage("13800000012");
        answer(head, true);
        ShadowActivity.IntentForResult picker = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivityNew_.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started with request code 666, the code the upload test answers with.
        assertEquals(666, picker.requestCode);
    }

    @Test
    public void aRefusalTellsWhyAndOpensNothing() throws Exception {
        HeadUpdateitActivity_ head = askForStorage("13800000013");
        answer(head, false);
        assertEquals("不打开储存将打开不了相册", ShadowToast.getTextOfLatestToast());
        // Drains every started activity, so a picker started at any point fails the test.
        for (Intent next; (next = shadowOf(head).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, PhotoSelectActivityNew_.class), next.getComponent());
        }
    }

    @Test
    public void aChosenPictureBecomesTheAvatarOnTheServer() throws Exception {
        HeadUpdateitActivity_ head = askForStorage("13800000014");
        answer(head, true);
        ShadowActivity.IntentForResult picker = shadowOf(head).getNextStartedActivityForResult();
        java.io.File picture = java.io.File.createTempFile("head", ".jpg");
        // A small file with a .jpg name for the picker to hand back.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        // The picker's answer gives the chosen file's path in selImageList.
        shadowOf(head).receiveResult(picker.intent, 666, new Intent().putExtra("selImageList", picture.getPath()));
        // Polls for up to 500 rounds of 10 ms, idling the main looper each round so callbacks
        // posted by the upload can run, until the avatar holds a /files/ path.
        for (int i = 0; i < 500 && !String.valueOf(UserSession.getInstance().getLoginUserInfo().avatar).contains("/files/"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String avatar = UserSession.getInstance().getLoginUserInfo().avatar;
        // The avatar path keeps the uploaded file's name, which ties it to this picture.
        assertTrue(avatar, avatar.contains("/files/") && avatar.endsWith(picture.getName()));
        // The local file is gone once the upload is done.
        assertFalse(picture.exists());
        LoginUserInfo user = UserSession.getInstance().getLoginUserInfo();
        // The server's user info must hold the same avatar as the session.
        assertEquals(avatar, TestApp.post(TestApp.server(), "/rest/mobile/user/getUserinfoById?userId=" + user.userId, "{}",
                UserSession.getInstance().getToken()).getAsJsonObject("data").get("avatar").getAsString());
    }
}
