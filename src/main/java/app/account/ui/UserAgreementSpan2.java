/*
 * Clickable span on the login screen that opens the terms-of-use page in the in-app web activity
 * under the title 使用条款. The link is drawn in the text_0A98B6 color without an underline.
 */
package app.account.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity;

public class UserAgreementSpan2 extends ClickableSpan {

    public final LoginActivity activity;

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // The web activity receives this title together with the page address passed under
        // extra_info.
        intent.putExtra("extra_title", "使用条款");
        intent.putExtra("extra_info", "https://api.vendor.example/h5/2012/news/0");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from the activity's resources each time the span is drawn.
        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false);
    }

    public UserAgreementSpan2(LoginActivity activity) {
        this.activity = activity;
    }
}
