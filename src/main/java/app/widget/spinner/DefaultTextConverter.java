/*
 * Turns any spinner item into a SpannableString of its toString(); a null item throws.
 */
package app.widget.spinner;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

public class DefaultTextConverter implements TextConverter{
    @NonNull
    public Spannable toSpannable(Object item) {
        return new SpannableString(item.toString());
    }
}
