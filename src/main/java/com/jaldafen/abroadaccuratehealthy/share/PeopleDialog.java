/*
 * Bottom sheet for picking sex. tv_select writes "男" and tv_save writes "女" into the host
 * activity's sexText, and cancel only closes the dialog. callback must be the
 * UpdateBasicInfoAcivity that shows it, because both choices cast it.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity;

public class PeopleDialog extends ShareBaseDialog implements View.OnClickListener {
    public SelectCallback callback;
    public TextView[] buttons = new TextView[3];
    /**
     * viewIds[i] fills buttons[i]. These ids have the same names as in HeadActionDialog but mean
     * sex choices here.
     */
    public int[] viewIds = new int[]{R.id.tv_select, R.id.tv_save, R.id.tv_cancle};

    public PeopleDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_people;
    }

    @Override
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (TextView) findViewById(viewIds[i]);
            buttons[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each recognized button reaches dismiss below, while an unknown id returns and leaves the
        // dialog open.
        switch (v.getId()) {
            case R.id.tv_save:
                ((UpdateBasicInfoAcivity)callback).sexText.setText("女");
                break;
            case R.id.tv_select:
                ((UpdateBasicInfoAcivity)callback).sexText.setText("男");
                break;
            case R.id.tv_cancle:
                break;
            default:
                return;
        }
        dismiss();
    }

    /**
     * Marker with no methods. The dialog casts it to the activity.
     */
    public interface SelectCallback {

    }
}
