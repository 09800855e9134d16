/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: members this app calls only, own code written from the callers. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen with a title bar (cancel, title, confirm) and two linked wheels:
 * the second wheel shows the list that belongs to the first wheel's item. Confirm hands both positions to the listener.
 */
public class OptionsPickerView<T> {
    private final PickerOptions mOptions;
    private final Dialog mDialog;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
        // This stub always shows the picker in a Dialog, unlike the library, which by default adds
        // it to the activity's decor view and uses a dialog only when asked to.
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mWheel1 = wheel();
        mWheel2 = wheel();
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        TextView confirm = text(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (mOptions.optionsSelectListener != null) {
                mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), 0, v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);
        mWheel1.setOnItemSelectedListener(index -> showSecondList(index, mWheel2.getCurrentItem()));
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView t = new TextView(mOptions.context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private WheelView wheel() {
        WheelView w = new WheelView(mOptions.context);
        w.setTextSize(mOptions.textSizeContent);
        w.setTextColorCenter(mOptions.textColorCenter);
        w.setDividerColor(mOptions.dividerColor);
        return w;
    }

    private void showSecondList(int option1, int option2) {
        List<T> items = mOptions2Items != null && option1 >= 0 && option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null;
        mWheel2.setAdapter(new ArrayWheelAdapter<>(items != null ? items : new ArrayList<T>()));
        mWheel2.setCurrentItem(option2);
    }

    /** The first wheel's items and, for each of them, the second wheel's items; selects PickerOptions.option1 and option2. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        mWheel1.setCurrentItem(mOptions.option1);
        showSecondList(mWheel1.getCurrentItem(), mOptions.option2);
    }

    public void show() { mDialog.show(); }

    public void dismiss() { mDialog.dismiss(); }
}
