/*
 * Hides phoneTipText after every edit of the phone field, whatever was typed or deleted; the
 * message stays hidden until something shows it again.
 */
package app.core.module.main.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.activity.BindMobileActivity_;

/**
 * Hides the phone field's message on the bind-phone screen as soon as the number is edited.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final BindMobileActivity_ activity;

    public PhoneTextWatcher(BindMobileActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires the other two callbacks, and they do
     * nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.phoneTipText.setVisibility(View.GONE);
    }
}
