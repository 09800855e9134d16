package sleep.slide;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;

/**
 * 滑动确定按钮监听器
 */
public class SlideConfirmClickListener implements View.OnClickListener {

    public final SlideDialog dialog;

    public SlideConfirmClickListener(SlideDialog slideDialog) {
        dialog = slideDialog;
    }

    @Override
    public void onClick(View v) {
        // The selection is reported before the dismiss. listener must be set, or this call
        // fails.
        dialog.listener.onSelected(dialog.wheelView.getItem());
        dialog.dismiss();
    }
}
