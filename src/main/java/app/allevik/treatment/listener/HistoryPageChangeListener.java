/*
 * Keeps the history fragment's two tab labels in step with the ViewPager. The label for the
 * selected page gets white text and the selected state, and the other label gets the bg_0095B6
 * colour and loses that state.
 */
package app.allevik.treatment.listener;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikHistoryFragment;

public class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {

    public final AllevikHistoryFragment fragment;

    public HistoryPageChangeListener(AllevikHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override  // 切换选择卡的文字颜色
    public void onPageSelected(int currentPage) {
        // Page 0 maps to the left tab; any other index, such as 1 or 2, selects the right tab.
        if (currentPage == 0) {
            fragment.rightTabView.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.leftTabView.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.leftTabView.setSelected(true);//选中状态
            fragment.rightTabView.setSelected(false);
        } else {
            fragment.leftTabView.setTextColor(fragment.getResources().getColor(R.color.bg_0095B6));
            fragment.rightTabView.setTextColor(fragment.getResources().getColor(R.color.white));
            fragment.rightTabView.setSelected(true);
            fragment.leftTabView.setSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
