/*
 * Message list row built in code. onFinishInflate creates the picture, the two text lines and the
 * unread count once, guarded by alreadyInflated. setView then fills them from a MessageListInfo,
 * so setView needs onFinishInflate to have run first, or every view field is still null.
 */
package com.jaldafen.abroadaccuratehealthy.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;

/**
 * Row of the message list (generated-style view): picture, title over summary, and the unread
 * count at the end. onFinishInflate builds the children once; setView fills them.
 */
public final class ItemMessageService_ extends LinearLayout {
    /**
     * Stops a second onFinishInflate call from adding the children a second time.
     */
    public boolean alreadyInflated = false;
    public ImageView picView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView unreadText;

    public ItemMessageService_(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            Context context = getContext();
            // This is 12 dp in pixels; the picture is four times that, a 48 dp square.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(pad, pad, pad, pad);
            picView = new ImageView(context);
            addView(picView, new LayoutParams(pad * 4, pad * 4));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            titleText = new TextView(context);
            titleText.setTextColor(Color.parseColor("#333333"));
            titleText.setTextSize(15);
            descriptionText = new TextView(context);
            descriptionText.setTextColor(Color.parseColor("#999999"));
            descriptionText.setTextSize(12);
            // A single line keeps long summaries from making the row taller.
            descriptionText.setSingleLine(true);
            texts.addView(titleText);
            texts.addView(descriptionText);
            // Weight 1 with zero width gives the text column all the space left between the
            // picture and the count.
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            unreadText = new TextView(context);
            unreadText.setTextColor(Color.parseColor("#E5302F"));
            addView(unreadText);
        }
        super.onFinishInflate();
    }

    public void setView(MessageListInfo info) {
        titleText.setText(info.getTitle());
        descriptionText.setText(info.getDescription());
        int unread = info.getUnreadCounts();
        // A count of zero or less shows nothing.
        unreadText.setText(unread > 0 ? String.valueOf(unread) : "");
        // With no picture the image is cleared, so a reused row doesn't keep the picture it showed
        // before.
        if (info.getPic() != null && !info.getPic().isEmpty()) {
            Glide.with(getContext()).load(info.getPic()).into(picView);
        } else {
            picView.setImageDrawable(null);
        }
    }
}
