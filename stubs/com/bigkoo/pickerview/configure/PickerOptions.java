/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: members this app calls only, own code written from the callers. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

/** The settings of a picker. */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;

    public OnOptionsSelectListener optionsSelectListener;
    public int option1;
    public int option2;
    public Context context;
    public String textContentConfirm = "OK";
    public String textContentCancel = "Cancel";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = 0xFFF5F5F5;
    /** Sizes in sp. */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    /** A tap outside the picker closes it. */
    public boolean cancelable = true;
    /** Labels are drawn once at the centre rather than after each item; this stand-in has no labels. */
    public boolean isCenterLabel = true;

    /**
     * buildType is ignored here, unlike the library, which uses it to choose between the options
     * layout and the time picker layout.
     */
    public PickerOptions(int buildType) {
    }
}
