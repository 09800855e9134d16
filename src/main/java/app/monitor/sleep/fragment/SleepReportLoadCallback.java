/*
 * Handles the reply to a sleep report page request. An empty result shows the fragment's empty
 * view. A non-empty one stores the downloaded records locally and then asks the fragment to
 * refresh. A non-zero server code or a transport failure shows the empty view and a toast with the
 * message.
 */
package app.monitor.sleep.fragment;

import android.util.Log;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepReportFragment;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class SleepReportLoadCallback implements ResultListener {

    public final SleepReportFragment fragment;

    public SleepReportLoadCallback(SleepReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;
        // The single item is cast before the code is checked, so the cast runs even for error
        // replies.
        SleepDownloadInfo info = (SleepDownloadInfo) result.getSingleItem();
        Log.e("Remind", "@@@@@@" + result.toString());
        if (result.code == 0) {
            // A total of zero or less counts as no data and hides the list.
            if (info.getTotal() <= 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                if (fragment.listView != null)
                    fragment.listView.setVisibility(View.GONE);
            } else {
                //        将返回的结果集合进行存储
                fragment.daoHelper.InsertOrReplaceSleepServiceResult(info.getRecords());
                // Records are inserted or replaced first, so refreshData runs only after the
                // downloaded data is stored.
                fragment.refreshData();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            ToastUtil.show(result.msg);
        }

    }

    @Override
    public void onFailure(String tag, String errorMessage) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        ToastUtil.show(errorMessage);
    }
}
