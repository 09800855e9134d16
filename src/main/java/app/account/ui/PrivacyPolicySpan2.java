/*
 * Clickable span on the login screen that opens the privacy policy page in the in-app web
 * activity. The link is drawn in the text_0A98B6 color without an underline.
 */
package app.account.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;

public class PrivacyPolicySpan2 extends ClickableSpan {

    public final LoginActivity activity;

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // Unlike the user agreement span, this one sets no extra_title.
        intent.putExtra("extra_info", "https://api.vendor.example/html/privacy.html");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first, so the color and underline
        // settings that follow override it.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false);
    }

    public PrivacyPolicySpan2(LoginActivity activity) {
        this.activity = activity;
    }
}
