/*
 * List-backed spinner adapter that hides the item at skipPosition. The count is one less than the
 * list size, and getItem shifts positions at or past the skip by one, so [A,B,C,D] with skip 1
 * gives A, C, D. getItemAt reads raw positions.
 */
package app.widget.spinner;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.util.List;

public class ExcludingListAdapter<T> extends SpinnerBaseAdapter<T>{
    public final List<T> items;
    public ExcludingListAdapter(Context context, List<T> items, @ColorInt int textColor, @DrawableRes int resId, TextConverter textConverter, TextAlignment alignment) {
        super(textColor,resId,textConverter,alignment);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size()-1;
    }

    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public T getItem(int position) {
        return position >= skipPosition
                ? items.get(position + 1)
                : items.get(position);
    }
}
