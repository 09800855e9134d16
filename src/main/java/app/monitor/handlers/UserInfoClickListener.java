/*
 * Opens the user info screen from the share screen when the view is tapped, passing no extras.
 */
package app.monitor.handlers;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.UserInfoActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenShareActivity;

public class UserInfoClickListener implements View.OnClickListener{
    private final ZenleRenShareActivity activity;

    public UserInfoClickListener(ZenleRenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The share activity is only used as the launching context.
        new UserInfoActivity_.IntentBuilder_(activity).start();
    }
}
