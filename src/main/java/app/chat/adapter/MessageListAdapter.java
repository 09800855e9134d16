/*
 * Renders chat messages in a list. Each row is either reused or inflated from one layout, and its
 * child views are kept in a MessageViewHolder stored as the row's tag. Both avatars are set, and
 * then the message object fills the row itself through showMessage with that holder. The holder
 * and itemView fields are overwritten on every getView call, so they only describe the row built
 * most recently.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.bean.message.BaseMessage;
import com.jaldafen.bean.LoginUserInfo;

import app.session.UserSession;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter<BaseMessage> {
    public MessageViewHolder holder;
    public int itemLayout;
    public View itemView;
    public Context context;

    public MessageListAdapter(Context context, int layout, List<BaseMessage> messages, int type) {
        super(context, layout, messages);
        this.context = context;
        this.itemLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessage msg = getItem(position);
        // A recycled row already carries the holder set as its tag on first inflation, so the view
        // lookups are skipped.
        if (convertView != null) {
            itemView = convertView;
            this.holder = (MessageViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the list's layout params are not applied at inflate
            // time.
            itemView = LayoutInflater.from(context).inflate(itemLayout, null);
            this.holder = new MessageViewHolder();
            this.holder.leftMessageLayout = (RelativeLayout) itemView.findViewById(R.id.leftMessage);
            this.holder.rightMessageLayout = (RelativeLayout) itemView.findViewById(R.id.rightMessage);
            this.holder.leftPanel = (RelativeLayout) itemView.findViewById(R.id.leftPanel);
            this.holder.rightPanel = (RelativeLayout) itemView.findViewById(R.id.rightPanel);
            this.holder.sendingProgress = (ProgressBar) itemView.findViewById(R.id.sending);
            this.holder.sendErrorIcon = (ImageView) itemView.findViewById(R.id.sendError);
            // looked up but not kept in the holder
            itemView.findViewById(R.id.voice_redpoint);
            itemView.findViewById(R.id.systemMessage);
            this.holder.leftAvatar = (ImageView) itemView.findViewById(R.id.leftAvatar);
            this.holder.rightAvatar = (ImageView) itemView.findViewById(R.id.rightAvatar);
            itemView.findViewById(R.id.leftName);
            this.holder.rightName = (TextView) itemView.findViewById(R.id.rightName);
            itemView.setTag(this.holder);
        }

        // left avatar
        e.i.a.b_2.f(context.getApplicationContext()).k().z(R.mipmap.user_touxiang).x(this.holder.leftAvatar);
        // The right avatar is set only when a login user is present; its resource is chosen by
        // sex, where 1 picks user_man and any other value picks user_woman.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo u = UserSession.getInstance().getLoginUserInfo();
            ((e.i.a.g_2) e.i.a.b_2.f(context.getApplicationContext()).m(u.avatar)
                    .e((u.sex != 1) ? R.mipmap.user_woman : R.mipmap.user_man))
                    .x(this.holder.rightAvatar);
        }

        // 设置消息内容
        msg.showMessage(this.holder, context);
        return itemView;
    }

    /**
     * Holds the left and right bubble layouts, panels, sending progress, error icon, avatars and
     * right name of one row, filled once when the row is inflated. As a non-static inner class,
     * each instance keeps a reference to its adapter.
     */
    public class MessageViewHolder {
        public RelativeLayout leftMessageLayout;             //左边消息布局
        public RelativeLayout rightMessageLayout;           //右边消息布局
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView rightName;

    }
}
