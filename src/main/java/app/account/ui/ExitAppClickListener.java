/*
 * Click handler that ends the whole process with System.exit(0) when its view is tapped, rather
 * than finishing a single activity.
 */
package app.account.ui;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;

/**
 * 退出app点击事件
 */
public class ExitAppClickListener implements View.OnClickListener {

    public ExitAppClickListener(WelcomeActivity activity) { }

    @Override
    public void onClick(View v) {
        System.exit(0);
    }

}
