/*
 * Clickable span for the privacy-policy link text on WelcomeActivity. A tap opens
 * CommonWebActivity with the policy page address in the "extra_info" extra. Drawing gives the span
 * the text_0A98B6 color with no underline.
 */
package app.account.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;

/**
 * 隐私策略点击事件
 */
public class PrivacyPolicySpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public PrivacyPolicySpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {

        Intent intent = new Intent(activity, CommonWebActivity.class);
        // Unlike UserAgreementSpan, this span sets no "extra_title" extra.
        intent.putExtra("extra_info", "https://api.medical-device.example/html/privacy.html");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first; the next two lines override
        // both.
        super.updateDrawState(ds);

        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false); //去掉超链接的下划线
    }
}
