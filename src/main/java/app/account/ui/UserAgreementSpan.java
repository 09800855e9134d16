/*
 * Clickable span for the terms-of-use link on WelcomeActivity. A tap opens CommonWebActivity with
 * a fixed title in "extra_title" and the page address in "extra_info". Drawing colors it
 * text_0A98B6 with no underline.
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
 * 用户协议的点击事件监听器
 */
public class UserAgreementSpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public UserAgreementSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("extra_title", "使用条款");
        intent.putExtra("extra_info", "https://api.medical-device.example/h5/2012/news/0");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the default link color and underline, which the next two lines then replace.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false); //去掉超链接的下划线
    }

}
