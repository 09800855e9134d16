/*
 * Shows the current length of the feedback text in the activity's counter after every edit,
 * whether typing, deleting or pasting; after "abc" the counter reads 3.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldafen.abroadaccuratehealthy.main.activity.ProblemFeedbackActivity_;

/**
 * Keeps the feedback screen's character counter (contentCountText) in step with the text.
 */
public class FeedbackTextWatcher implements TextWatcher {

    public final ProblemFeedbackActivity_ activity;

    public FeedbackTextWatcher(ProblemFeedbackActivity_ activity) {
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
        activity.contentCountText.setText(String.valueOf(s.length()));
    }
}
