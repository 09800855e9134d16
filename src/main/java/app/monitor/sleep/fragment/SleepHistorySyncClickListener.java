/*
 * Handles the sync button on the history screen. A tap within 10 seconds of the last accepted tap
 * is refused with a toast. Otherwise the tap time is recorded, and sync is refused when the
 * activity's mode is 1000 or 8. For any other mode the sync dialog opens, after a storage-write
 * permission check below API 30.
 */
package app.monitor.sleep.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;

import app.ui.toast.ToastUtil;

public class SleepHistorySyncClickListener implements View.OnClickListener {

    public final SleepHistoryFragment fragment;

    public SleepHistorySyncClickListener(SleepHistoryFragment sleepHistoryFragment) {
        fragment = sleepHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        String msg;
        // For example, with the last accepted tap at 0 ms, a tap at 9000 ms is refused and one at
        // 10001 ms goes through.
        if (System.currentTimeMillis() - fragment.last_synchronization_time > 10000) {
            // The time is stored before the mode check, so a tap refused for mode still starts a
            // new 10-second window.
            fragment.last_synchronization_time = System.currentTimeMillis();
            // 蓝牙未连接时不能同步
            if (fragment.activity.mode == 1000 ||
                    fragment.activity.mode == 8) {

                msg = "蓝牙已断开，不能同步数据";
                ToastUtil.show(msg);
                return;
            } else {
                // From API 30 on, the dialog opens with no storage permission check.
                if (Build.VERSION.SDK_INT >= 30) {
                    fragment.showSyncDialog();
                } else {
                    boolean havePermission = true;
                    Activity activity = fragment.getActivity();
                    int permission = androidx.core.content.ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // 0 is PackageManager.PERMISSION_GRANTED. Any other value requests the
                    // permission with request code 100, and the dialog stays closed for this tap.
                    if (permission != 0) {
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        havePermission = false;
                    }
                    if (havePermission) {
                        fragment.showSyncDialog();
                    }
                }
            }
        } else {
            msg = "不要频繁点击哦";
            ToastUtil.show(msg);
            return;
        }
    }
}
