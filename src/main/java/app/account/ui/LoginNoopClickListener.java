/*
 * Click listener for the login screen that ignores the activity it is given and does nothing on
 * click.
 */
package app.account.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;

public class LoginNoopClickListener implements View.OnClickListener {

    public LoginNoopClickListener(LoginActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // No action.
    }
}
