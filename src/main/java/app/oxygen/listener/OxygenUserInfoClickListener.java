/*
 * Opens the user info page from the exception details page and expects a result, so the activity's
 * result handling receives it.
 */
package app.oxygen.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.UserInfoActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenExceptionDetailsActivity;

public class OxygenUserInfoClickListener implements View.OnClickListener {

    public final OxygenExceptionDetailsActivity activity;

    public OxygenUserInfoClickListener(OxygenExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 1.
        new UserInfoActivity_.IntentBuilder_(activity).startForResult(1);
    }
}
