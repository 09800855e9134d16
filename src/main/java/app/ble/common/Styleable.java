package app.ble.common;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Attribute sets read by the project's own views, in place of R.styleable. The arrays are
 * ascending by id, as obtainStyledAttributes needs, and their order gives the indices the views
 * read.
 */
public final class Styleable {
    /** 0 height, 1 margin, 2 width, 3 round dots, 4 normal colour, 5 checked colour. */
    public static final int[] AndSelectCircleView = {
            R.attr.ascv_height, R.attr.ascv_margin, R.attr.ascv_width,
            R.attr.ascv_round, R.attr.ascv_normalColor, R.attr.ascv_checkedColor
    };
}
