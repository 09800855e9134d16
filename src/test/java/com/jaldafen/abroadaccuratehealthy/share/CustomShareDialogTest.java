package com.jaldafen.abroadaccuratehealthy.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jaldafen.abroadaccuratehealthy.R;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.toast.ToastUtil;

/** A report picture shared from CustomShareDialog reaches the ShareSDK stand-in; a cancel is told. */
@RunWith(RobolectricTestRunner.class)
public class CustomShareDialogTest {

    /** Plays a report screen: a report layout and the dialog's callback, as the share listeners set them up. */
    public static class ReportHost extends Activity implements CustomShareDialog.ShareCallback {
        LinearLayout report;
        int finished;
        boolean granted;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            report = new LinearLayout(this);
            TextView line = new TextView(this);
            line.setText("SpO2 98 %  PR 72");
            report.addView(line);
            setContentView(report);
        }

        void share() {
            MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                public void onComplete(Void data) {
                    granted = true;
                }

                public void onFailure(Throwable t) {
                }
            });
            CustomShareDialog dialog = new CustomShareDialog(this, false);
            dialog.contentLayout = report;
            dialog.listener = this;
            dialog.show();
            dialog.findViewById(R.id.tv_wechat).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        public void onShareStarted() {
        }

        public void onShareFinished() {
            finished++;
        }

        public void onDismissed() {
        }
    }

    private ReportHost host() {
        ReportHost host = Robolectric.buildActivity(ReportHost.class).setup().get();
        ToastUtil.init(host);
        return host;
    }

    @After
    public void reset() {
        ShareSDK.lastShareParams = null;
        ShareSDK.userCancels = false;
    }

    @Test
    public void shareSendsTheReportPicture() {
        ReportHost host = host();
        host.share();

        File picture = new File(ShareSDK.lastShareParams.getImagePath());
        assertTrue(picture.exists());
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).getWidth() > 0);
        assertTrue(host.granted);
        assertEquals(1, host.finished);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledShareShowsCancelMessage() {
        ReportHost host = host();
        ShareSDK.userCancels = true;
        host.share();

        assertEquals(1, host.finished);
        assertEquals(host.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
    }
}
