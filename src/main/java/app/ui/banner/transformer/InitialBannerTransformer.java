/*
 * Resets alpha, scale and translation on every frame, so pages that BannerTransformer left shrunk
 * or faded return to normal once this transformer is set.
 */
package app.ui.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Plain banner paging: every page drawn as it is, sliding side by side.
 */
public class InitialBannerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
    }
}
