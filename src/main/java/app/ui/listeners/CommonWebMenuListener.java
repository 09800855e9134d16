/*
 * Handles a pick from the category popup of CommonWebActivity. It finds the category whose name
 * equals the picked item's text, appends that category's integer key to extraInfo as a category
 * parameter, and posts the load of that URL to the activity's mainHandler.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

import java.util.Map;

public class CommonWebMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CommonWebActivity activity;

    public CommonWebMenuListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Log.e("@@@@@@@@", FormatUtils.newBuilderFrom("===").append(menuItem.toString()).toString());
        // Matching is by display text, so with duplicate names the first entry in categoryNames
        // iteration order wins; with no match, nothing is loaded.
        for (Map.Entry<Integer, String> category : this.activity.categoryNames.entrySet()) {
            if (!menuItem.toString().equals(category.getValue())) {
                continue;
            }

            int key = category.getKey().intValue();
            CommonWebActivity activity = this.activity;
            // With key 3, the URL is extraInfo followed by "&category=3".
            String targetUrl = this.activity.extraInfo + "&category=" + key;
            activity.mainHandler.post(new LoadUrlRunnable(activity, targetUrl));
            break;
        }
        // Returns false in every case, including after a match.
        return false;
    }
}
