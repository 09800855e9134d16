/*
 * Jumps the activity's chat list to its last row; with an empty list, the index passed is -1.
 */
package app.chat.listener;

import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.im.activity.ChatBaseActivity;

public class ScrollToBottomRunnable implements Runnable {
    public final ChatBaseActivity activity;

    public ScrollToBottomRunnable(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListView listView = activity.listView;
        listView.setSelection(listView.getCount() - 1);
    }
}
