/*
 * Shows the device-switch popup when the view is clicked: each click builds a fresh PopupMenu from
 * main_jiahao, anchored to the clicked view, and hands item taps to a new
 * HistoryMenuItemClickListener for the same fragment.
 */
package app.allevik.treatment.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikHistoryFragment;

public class HistoryMenuClickListener implements View.OnClickListener {

    public final AllevikHistoryFragment fragment;

    public HistoryMenuClickListener(AllevikHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Gravity 0 leaves placement relative to the anchor to PopupMenu's default.
        PopupMenu menu = new PopupMenu(fragment.getActivity(), view, 0);
        menu.getMenuInflater().inflate(R.menu.main_jiahao, menu.getMenu());
        menu.setOnMenuItemClickListener(new HistoryMenuItemClickListener(fragment));
        menu.show();
    }
}
