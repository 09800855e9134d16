/*
 * Switches the main sleep screen's tab using an index held as a string tag on the tapped view.
 */
package app.monitor.sleep.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity;

public class SleepMainTabListener implements View.OnClickListener {

    public final SleepMainActivity sleepMainActivity;

    public SleepMainTabListener(SleepMainActivity activity) {
        sleepMainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric String. Any other tag type fails the cast, and non-numeric
        // text throws NumberFormatException.
        int position = Integer.parseInt((String) view.getTag());
        // Out-of-range indexes are ignored, e.g. tag "3" when there are three fragments.
        if (position < 0 || position >= sleepMainActivity.fragments.length) {
            return;
        }
        sleepMainActivity.selectTab(position);
    }

}
