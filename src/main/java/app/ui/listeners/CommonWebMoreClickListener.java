package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

public class CommonWebMoreClickListener implements View.OnClickListener {
    public final CommonWebActivity.CategoryMenuHost activityHolder;

    public CommonWebMoreClickListener(CommonWebActivity.CategoryMenuHost activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onClick(View view) {
        CommonWebActivity activity = this.activityHolder.activity;
        // Each click builds a new PopupMenu from the clicked view and replaces toolbarDelegate. It gets
        // every category name, in categoryNames iteration order.
        activity.toolbarDelegate = new PopupMenu(activity, view, 0);
        for (String name : activity.categoryNames.values()) {
            activity.toolbarDelegate.getMenu().add(name);
        }

        PopupMenu popup = activity.toolbarDelegate;
        popup.setOnMenuItemClickListener(new CommonWebMenuListener(activity));
        popup.show();
    }
}
