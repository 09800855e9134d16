/*
 * Switches the MainActivity tab to the index held as a String in the clicked view's tag.
 */
package app.ui.listeners;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.MainActivity;

public class MainTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = Integer.parseInt((String) view.getTag());
        // Indices outside 0 to fragments.length - 1 are ignored, and a non-numeric tag throws
        // NumberFormatException.
        if (index >= 0 && index < this.activity.fragments.length) {
            this.activity.switchTab(index);
        }
    }
}
