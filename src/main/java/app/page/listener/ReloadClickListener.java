/*
 * Click handler that asks MessageMainFragment to load its messages again. The clicked view is
 * ignored.
 */
package app.page.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;

/**
 * 重新加载消息的点击事件
 */
public class ReloadClickListener implements View.OnClickListener {

    public final MessageMainFragment fragment;

    public ReloadClickListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMessages();
    }
}
