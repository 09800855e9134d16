/*
 * Bottom sheet for a profile head image with three actions: pick a new photo, save the current one
 * to the gallery, or cancel. callback must be the HeadUpdateitActivity that shows this dialog,
 * because both actions cast it to reach headView, headActionDialog and permissionsDialog. Saving
 * writes the displayed bitmap to a temporary file, imports it into MediaStore and deletes the
 * file. Selecting either requests storage permission and shows an explanation dialog, or opens the
 * photo picker.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivityNew_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.HeadUpdateitActivity;
import com.hjq.permissions.XXPermissions;
import com.mob.MobSDK;

import app.monitor.handlers.PhotoPermissionCallback;

import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadActionDialog extends ShareBaseDialog implements View.OnClickListener {
    public ActionCallback callback;
    public Context context;
    public Activity activity;
    public TextView[] buttons = new TextView[3];
    /**
     * Order matches buttons, because viewIds[i] fills buttons[i].
     */
    public int[] viewIds = new int[]{R.id.tv_select, R.id.tv_save, R.id.tv_cancle};

    public HeadActionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_head_action;
    }

    @Override
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobSDK.init(context);//分享组件初始化
        ShareSDK.setActivity(activity);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (TextView) findViewById(viewIds[i]);
            buttons[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_save: {
                // Throws ClassCastException if callback is anything other than
                // HeadUpdateitActivity.
                HeadUpdateitActivity headActivity = (HeadUpdateitActivity) callback;
                headActivity.headActionDialog.dismiss();
                // Requires headView to show a BitmapDrawable, or the cast fails.
                Bitmap bitmap = ((BitmapDrawable) headActivity.headView.getDrawable()).getBitmap();
                if (bitmap != null) {
                    // currentThreadTimeMillis is CPU time of the calling thread, not wall-clock
                    // time. It gives a name such as "5123.png".
                    String fileName = SystemClock.currentThreadTimeMillis() + ".png";
                    StringBuilder builder = new StringBuilder();
                    // On API 30 and later the app-specific external files folder is used; below
                    // that, the shared external storage root. Either way the path ends as
                    // <root>/accurate/img/<millis>.png.
                    if (Build.VERSION.SDK_INT >= 30) {
                        builder.append(headActivity.getExternalFilesDir(null).getPath());
                    } else {
                        builder.append(Environment.getExternalStorageDirectory());
                    }
                    String separator = File.separator;
                    builder.append(separator).append("accurate").append(separator).append("img").append(separator);
                    String path = builder.append(fileName).toString();
                    File file = new File(path);
                    // Creates accurate/img if it is missing so FileOutputStream can open the file.
                    file.getParentFile().mkdirs();
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        // Writes JPEG at quality 90. The toast and the gallery import happen only
                        // when compress returns true.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                            stream.flush();
                            stream.close();
                            ToastUtil.show("保存成功");
                            // insertImage copies the file into the system gallery, which is why
                            // the finally block can delete the file.
                            MediaStore.Images.Media.insertImage(headActivity.getContentResolver(),
                                    file.getAbsolutePath(), fileName, null);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        //已插入相册，删除临时文件
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // The scan request is sent for the path whether or not the save succeeded.
                    headActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.parse("file://" + path)));
                }
                break;
            }
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_select: {
                HeadUpdateitActivity headActivity = (HeadUpdateitActivity) callback;
                // Without MANAGE_EXTERNAL_STORAGE the picker is not opened on this click, and
                // PhotoPermissionCallback handles the grant result.
                if (!XXPermissions.isGranted(headActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions.with(headActivity).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                            .request(new PhotoPermissionCallback(headActivity));
                    Dialog dialog = headActivity.permissionsDialog;
                    // A new explanation dialog appears only when none is on screen, so repeated
                    // taps do not stack dialogs.
                    if (dialog == null || !dialog.isShowing()) {
                        headActivity.permissionsDialog = new PermissionsUseDialog(headActivity);
                        headActivity.permissionsDialog.show();
                        // messageView is assigned in PermissionsUseDialog.onCreate, which runs
                        // during the first show, so the text must be set after show().
                        headActivity.permissionsDialog.messageView.setText("查看数据相册,需要的对储存读写权限，否则将打开不了相差");
                    }
                } else {
                    // Request code 666 is what the activity sees as the picker result's request
                    // code.
                    new PhotoSelectActivityNew_.IntentBuilder_(headActivity).startForResult(666);
                }
                // Dismisses through the activity's field, which must refer to this dialog for it
                // to close.
                headActivity.headActionDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marker type with no methods. The dialog casts it to the activity in order to act.
     */
    public interface ActionCallback {

    }
}
