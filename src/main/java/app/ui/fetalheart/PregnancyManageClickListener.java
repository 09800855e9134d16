/*
 * Opens PregnantWeeksActivity_ when the bound view is clicked, using PregnancyManageActivity as
 * the launch context; it keeps no other state of its own.
 */
package app.ui.fetalheart;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.fetalheart.PregnancyManageActivity;
import com.jaldafen.abroadaccuratehealthy.fetalheart.PregnantWeeksActivity_;

public class PregnancyManageClickListener implements View.OnClickListener {
    public final PregnancyManageActivity activity;

    public PregnancyManageClickListener(PregnancyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click builds a fresh IntentBuilder_ for PregnantWeeksActivity_ and starts it.
        new PregnantWeeksActivity_.IntentBuilder_(this.activity).start();
    }
}
