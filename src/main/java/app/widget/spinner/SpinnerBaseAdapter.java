package app.widget.spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.view.GravityCompat;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Base for spinner popup adapters that leave out one item; subclasses map visible positions at or
 * past skipPosition to the next raw position.
 */
public abstract class SpinnerBaseAdapter<T> extends BaseAdapter {
    public int backgroundRes;
    public int textColor;

    public final TextConverter converter;
    public final TextAlignment gravity;

    // position of the item left out of the list
    public int skipPosition;

    public SpinnerBaseAdapter(@ColorInt int textColor, @DrawableRes int backgroundRes,
                              TextConverter converter, TextAlignment gravity) {
        this.converter = converter;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    /**
     * Returns the item at {@code position} without leaving out the skipped one
     *
     * @param position raw position of the item
     */
    public abstract T getItemAt(int position);

    /**
     * Returns the number of items in the spinner popup list
     *
     * @return item count
     */
    @Override
    public abstract int getCount();

    /**
     * Returns an item at the specified position
     *
     * @param position selected item position
     *
     * @return item at the specified position
     */
    @Override
    public abstract T getItem(int position);

    /**
     * Returns the item id with the position
     *
     * @param position item position
     *
     * @return item id
     */
    @Override
    public long getItemId(int position) {
        // The id is the visible position, not the raw one, so ids shift when skipPosition changes.
        return position;
    }

    /**
     * Initializes the dropdown listview and set the text views with value
     *
     * @param position    position of the item in the list
     * @param view        from Android API
     * @param parentGroup parent group of the spinner
     *
     * @return rendered view
     */
    @Override
    public View getView(final int position, View view, ViewGroup parentGroup) {
        Context context = parentGroup.getContext();
        ItemViewHolder holder;
        TextView textView;
        // The holder is attached only when a row is first inflated. The background is set only
        // here, so a later change to backgroundRes reaches new rows only.
        if (view == null) {
            view = View.inflate(context, R.layout.spinner_list_item, null);
            textView = view.findViewById(R.id.text_view_spinner);
            textView.setBackground(context.getDrawable(backgroundRes));
            holder = new ItemViewHolder(textView);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
            textView = holder.textView;
        }

        // Requires converter to be a DefaultTextConverter; any other TextConverter makes this cast
        // throw ClassCastException.
        textView.setText(((DefaultTextConverter) converter).toSpannable(getItem(position)));
        textView.setTextColor(textColor);
        switch (gravity) {
            case START:
                textView.setGravity(GravityCompat.START);
                break;
            case END:
                textView.setGravity(GravityCompat.END);
                break;
            case CENTER:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }

        return view;
    }

    /**
     * Keeps the row's TextView in the view tag so recycled rows skip findViewById.
     */
    public static class ItemViewHolder {
        public TextView textView;

        public ItemViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
