/*
 * Hides pages more than one page from the middle. Nearer pages shrink with distance down to
 * MIN_SCALE, which is reached 0.15 of a page away, and their opacity falls with the scale.
 */
package app.ui.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner paging that shrinks and fades the pages leaving the middle.
 */
public class BannerTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1: at position 0.1 the scale is 0.9 and alpha is 0.5
        // + 0.05 / 0.15 * 0.5 ≈ 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
