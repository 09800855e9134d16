/*
 * Wraps another ListAdapter and hides its item at skipPosition. The count is one less, positions
 * at or past the skip read the next item, and getItemAt reads the wrapped adapter unshifted.
 */
package app.widget.spinner;

import android.content.Context;
import android.widget.ListAdapter;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class ExcludingSpinnerAdapter extends SpinnerBaseAdapter{
    public final ListAdapter adapter;

    public ExcludingSpinnerAdapter(Context context, ListAdapter adapter, @ColorInt int textColor, @DrawableRes int backgroundRes, TextConverter textConverter, TextAlignment alignment) {
        super(textColor,backgroundRes,textConverter,alignment);
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount()-1;
    }

    @Override
    public Object getItemAt(int position) {
        return adapter.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        // With skip 0, position 0 returns wrapped item 1 and position 1 returns item 2.
        return position >= skipPosition
                ? adapter.getItem(position + 1)
                : adapter.getItem(position);
    }
}
