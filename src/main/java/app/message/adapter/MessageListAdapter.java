/*
 * Backs a list view with message entries. Each row is an ItemMessageService_ view that is built
 * once, reused when recycled, and filled through setView with the message at its position.
 */
package app.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;
import com.jaldafen.abroadaccuratehealthy.main.widget.ItemMessageService_;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    public Context context;
    public List<MessageListInfo> messages;

    public MessageListAdapter(Context context,List<MessageListInfo> messageListInfos) {
        this.context = context;
        this.messages = messageListInfos;
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        if (messages == null) messages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids stay stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemMessageService_ itemMessageService;

        if (view == null) {
            itemMessageService = new ItemMessageService_(context);
            // onFinishInflate is called by hand because the view is constructed directly in code.
            itemMessageService.onFinishInflate();
            view = itemMessageService;

        } else {
            // Casting a recycled row is valid here because this adapter only ever creates
            // ItemMessageService_ rows.
            itemMessageService = (ItemMessageService_) view;
        }
        itemMessageService.setView(messages.get(i));
        return view;

    }
}
