/*
 * Tab button built entirely in code. The constructor stacks an icon above a label in a vertical
 * column that fills the frame. It then lays a hidden badge over the top-end corner and finally
 * copies the src and text attributes from the layout. Callers change the button's state only
 * through setMessageNum, which drives the badge, and setSelected, which recolours the label.
 */
package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom tab button: icon over label (android:src and android:text in the layout), with a red
 * badge at the top right that shows the unread count. Selected tabs draw their label in blue.
 */
public class BottomView extends FrameLayout {
    /**
     * Shared by all tabs: the label colour in the selected state and in the normal state.
     */
    public static final int COLOR_SELECTED = Color.parseColor("#348EF6");
    public static final int COLOR_NORMAL = Color.parseColor("#666666");

    public ImageView iconView;
    public TextView labelView;
    public TextView badgeView;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        labelView.setTextSize(11);
        labelView.setTextColor(COLOR_NORMAL);
        labelView.setGravity(Gravity.CENTER);
        column.addView(iconView);
        column.addView(labelView);
        // The column is added first, so the badge added later draws on top of it.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badgeView = new TextView(context);
        badgeView.setTextSize(10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.parseColor("#E5302F"));
        // A radius far larger than the badge rounds its background into a pill or a circle at any
        // text width.
        dot.setCornerRadius(100);
        badgeView.setBackground(dot);
        // The padding is given in raw pixels, not dp.
        badgeView.setPadding(8, 0, 8, 0);
        // The badge stays hidden until setMessageNum receives a positive count.
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        addView(badgeView, badgeParams);

        if (attrs != null) {
            // The array lists src, then text, so index 0 is the drawable and index 1 the label.
            // getDrawable and getText return null when the layout leaves the attribute out.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            iconView.setImageDrawable(a.getDrawable(0));
            labelView.setText(a.getText(1));
            // Recycling hands the array back to the system; it must not be read after this call.
            a.recycle();
        }
    }

    /**
     * Shows the count on the badge; 0 or less hides it, over 99 shows "99+".
     */
    public void setMessageNum(int count) {
        if (count <= 0) {
            badgeView.setVisibility(GONE);
            return;
        }
        // For example, 7 shows "7" and 100 shows "99+".
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so the view's own selected state is updated before the label colour
        // follows it.
        super.setSelected(selected);
        labelView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
