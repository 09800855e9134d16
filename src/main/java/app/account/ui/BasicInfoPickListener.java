package app.account.ui;

import android.view.View;

import app.text.format.FormatUtils;
import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity;

import java.util.List;

public class BasicInfoPickListener implements e.g.a.d.b_2 {

    public final BasicInfoAcivity activity;

    public BasicInfoPickListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int options1, int options2, int options3, View v) {
        activity.initialOptionIndex = options1;
        activity.initialDetailIndex = options2;
        String tx = activity.optionNames.get(options1);
        List<String> details = activity.detailNames.get(options1);
        // 是否是空的孕龄
        if (details != null && details.size() > options2) {
            tx = FormatUtils.newBuilderFrom(tx).append(details.get(options2)).toString();
        }
        activity.birthWeekText.setText(tx);
        if (options1 == 0) {
            activity.birthWeekText.setTag("-");
        } else {
            activity.birthWeekText.setTag(options1 + "-" + options2);
        }
    }
}
