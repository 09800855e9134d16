/*
 * Dialog whose layout holds a message view that callers fill in, such as the storage permission
 * explanation set by HeadActionDialog.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

public class PermissionsUseDialog extends TopBaseDialog {
    public TextView messageView;

    public PermissionsUseDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permissionsusa;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null until the first show() runs onCreate, so callers set its text after showing.
        messageView=findViewById(R.id.tv_ser);
    }
}
