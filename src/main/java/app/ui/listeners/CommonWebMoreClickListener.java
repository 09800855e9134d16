package app.ui.listeners;

import android.view.View;

import c.b.h.c0;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

public class CommonWebMoreClickListener implements View.OnClickListener {
    public final CommonWebActivity.CategoryMenuHost activityHolder;

    public CommonWebMoreClickListener(CommonWebActivity.CategoryMenuHost activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onClick(View view) {
        CommonWebActivity activity = this.activityHolder.activity;
        // Each click builds a new c0 from the clicked view and replaces toolbarDelegate. It gets
        // every category name, in categoryNames iteration order.
        activity.toolbarDelegate = new c0(activity, view, 0);
        for (String name : activity.categoryNames.values()) {
            activity.toolbarDelegate.b.add(name);
        }

        c0 popup = activity.toolbarDelegate;
        popup.d = new CommonWebMenuListener(activity);
        popup.b();
    }
}
