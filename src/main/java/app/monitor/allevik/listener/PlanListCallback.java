/*
 * Network result listener for the plan list screen that turns a request outcome into one of two
 * display states: the record list filled through showRecords, or the empty view with the list
 * hidden. Failures and non-zero result codes also show their message as a toast.
 */
package app.monitor.allevik.listener;

import android.view.View;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity;
import com.jaldafen.bean.ResultList;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import java.util.List;

public class PlanListCallback implements ResultListener {

    public final PlanListActivity activity;

    public PlanListCallback(PlanListActivity planListActivity) {
        this.activity = planListActivity;
    }

    @Override
    public void onFailure(String tag, String message) {
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.recordListView.setVisibility(View.GONE);
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // The payload is cast to ResultList; code 0 counts as success, any other code is handled
        // as an error and its msg is shown.
        ResultList resultList = (ResultList) o;
        if (resultList.code == 0) {
            Object data = resultList.data;
            ListView listView;
            // Null data shows the empty view; the list is then hidden only if the list view
            // exists, otherwise the method returns early.
            if (data == null) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                listView = this.activity.recordListView;
                if (listView == null) {
                    return;
                }
            } else {
                List list = (List) data;
                // Only a non-empty list reaches showRecords; an empty list falls through to the
                // same empty state as null data.
                if (list.size() > 0) {
                    this.activity.showRecords(list);
                    return;
                }
                this.activity.emptyView.setVisibility(View.VISIBLE);
                listView = this.activity.recordListView;
            }
            listView.setVisibility(View.GONE);
            return;
        }
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.recordListView.setVisibility(View.GONE);
        ToastUtil.show(resultList.msg);
    }
}
