/*
 * Switches the FetalHeartMainActivity tab to the index held as a String in the clicked view's tag.
 */
package app.ui.fetalheart;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity;

public class FetalHeartTabClickListener implements View.OnClickListener {
    public final FetalHeartMainActivity activity;

    public FetalHeartTabClickListener(FetalHeartMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = Integer.parseInt((String) view.getTag());
        // Indices outside 0 to fragments.length - 1 are ignored; a tag that is not a number makes
        // parseInt throw NumberFormatException.
        if (index >= 0 && index < this.activity.fragments.length) {
            this.activity.selectTab(index);
        }
    }
}
