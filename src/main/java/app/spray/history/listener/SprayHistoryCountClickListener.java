/*
 * Opens the spray count page from the spray history fragment through the generated CountActivity_
 * intent builder.
 */
package app.spray.history.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.CountActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment.SprayHistoryFragment;

public class SprayHistoryCountClickListener implements View.OnClickListener {

    public final SprayHistoryFragment fragment;

    public SprayHistoryCountClickListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // The builder is given the activity returned by getActivity() on the fragment.
        new CountActivity_.IntentBuilder_(activity).start();
    }
}
