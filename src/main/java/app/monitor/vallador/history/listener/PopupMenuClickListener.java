/*
 * Shows the device-switch popup anchored to the clicked view. It inflates R.menu.main_jiahao5 with
 * the popMenu_style theme and sends item clicks to a new MenuItemSelectListener for the same
 * fragment.
 */
package app.monitor.vallador.history.listener;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;

public class PopupMenuClickListener implements View.OnClickListener{
    public final VallaDorHistoryFragment fragment;

    public PopupMenuClickListener(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The popup and its inflater both come from fragment.getActivity(), so the fragment must still
     * be attached when the click arrives.
     */
    @Override
    public void onClick(View v) {
        //创建弹出式菜单对象
        PopupMenu popup = new PopupMenu(fragment.getActivity(), v, R.style.popMenu_style);//第二个参数是绑定的那个view
        //获取菜单填充器
        MenuInflater inflater = fragment.getActivity().getMenuInflater();
        //填充菜单
        inflater.inflate(R.menu.main_jiahao5, popup.getMenu());
        //绑定菜单项的点击事件
        popup.show();
        popup.setOnMenuItemClickListener(new MenuItemSelectListener(fragment));
        popup.show();
    }


}
