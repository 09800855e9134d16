/*
 * Opens the avatar action dialog when the head image is tapped, wiring the activity in as both its
 * owner and its callback.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity;
import com.jaldafen.abroadaccuratehealthy.share.HeadActionDialog;

public class HeadAvatarClickListener implements View.OnClickListener{
    private final HeadUpdateitActivity activity;

    public HeadAvatarClickListener(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出 头像操作 弹框
        if(activity.headActionDialog ==null || !activity.headActionDialog.isShowing()){
            activity.headActionDialog = new HeadActionDialog(activity);
            activity.headActionDialog.activity = activity;
            activity.headActionDialog.callback = activity;
            activity.headActionDialog.callback = activity;
            activity.headActionDialog.show();
        }
    }
}
