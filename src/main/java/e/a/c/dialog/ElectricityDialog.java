/*
 * Two-button dialog built from dialog_electricity, in which both buttons only dismiss it.
 */
package e.a.c.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.utils.diolog.BaseDialog;

public class ElectricityDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView downButton;


    public ElectricityDialog(@NonNull Activity context) {
        super(context, R.style.myDialog);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_electricity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike BleDeviceDialog, this does not call setCancelable or setCanceledOnTouchOutside,
        // so back presses and outside touches behave as BaseDialog and the style set them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_electricity);
        cancelButton = (TextView) findViewById(R.id.tv_Cancel);
        downButton = (TextView) findViewById(R.id.tv_down);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
