/*
 * Applies a two-level picker choice to BasicInfoAcivity. It stores both indices back on the
 * activity, shows the week label joined with its detail label in birthWeekText, and encodes the
 * choice as that view's tag.
 */
package app.account.ui;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import android.view.View;

import app.text.format.FormatUtils;
import com.jaldafen.abroadaccuratehealthy.main.activity.BasicInfoAcivity;

import java.util.List;

public class BasicInfoPickListener implements OnOptionsSelectListener {

    public final BasicInfoAcivity activity;

    public BasicInfoPickListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        activity.initialWeekIndex = options1;
        activity.initialDetailIndex = options2;
        String tx = activity.weekOptions.get(options1);
        List<String> details = activity.weekDetailOptions.get(options1);
        // 是否是空的孕龄
        if (details != null && details.size() > options2) {
            // The detail label is appended only when this week has a detail list long enough for
            // options2. For example, options1=3 and options2=2 with three details shows the week
            // text followed by details.get(2).
            tx = FormatUtils.newBuilderFrom(tx).append(details.get(options2)).toString();
        }
        activity.birthWeekText.setText(tx);
        // Row 0 is tagged "-" whatever options2 is. Other rows become "week-detail"; for example,
        // 5 and 2 give "5-2".
        if (options1 == 0) {
            activity.birthWeekText.setTag("-");
        } else {
            activity.birthWeekText.setTag(options1 + "-" + options2);
        }
    }
}
