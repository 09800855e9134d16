package app.ui.fetalheart;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.ExceptionDetailsActivity;
import com.jaldafen.abroadaccuratehealthy.main.activity.UserInfoActivity_;

public class UserInfoClickListener implements View.OnClickListener {
    public final ExceptionDetailsActivity activity;

    public UserInfoClickListener(ExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click builds a fresh IntentBuilder_ from this activity and starts it for result 1.
        new UserInfoActivity_.IntentBuilder_(this.activity).startForResult(1);
    }
}
