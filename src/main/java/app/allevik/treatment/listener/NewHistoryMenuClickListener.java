/*
 * Opens the device-switch popup for the newer history fragment. Each click inflates main_jiahao4
 * into a new PopupMenu anchored to the clicked view, using gravity 0, and routes item taps to a
 * new NewHistoryMenuItemClickListener bound to the same fragment.
 */
package app.allevik.treatment.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikHistoryFragmentNew;

public class NewHistoryMenuClickListener implements View.OnClickListener {

    public final AllevikHistoryFragmentNew fragment;

    public NewHistoryMenuClickListener(AllevikHistoryFragmentNew fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(fragment.getActivity(), view, 0);
        menu.getMenuInflater().inflate(R.menu.main_jiahao4, menu.getMenu());
        menu.setOnMenuItemClickListener(new NewHistoryMenuItemClickListener(fragment));
        menu.show();
    }
}
