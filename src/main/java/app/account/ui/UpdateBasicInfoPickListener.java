/*
 * Handles the gestational-week picker on UpdateBasicInfoAcivity. It stores the two indices as the
 * week and day values, shows the week label with its day label, and tags gestationalWeekText with
 * the encoded choice, in the same way as BasicInfoPickListener.
 */
package app.account.ui;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import android.view.View;

import app.text.format.FormatUtils;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity;

import java.util.List;

/**
 * 孕周选择监听器
 */
public class UpdateBasicInfoPickListener implements OnOptionsSelectListener {
    public final UpdateBasicInfoAcivity activity;

    public UpdateBasicInfoPickListener(UpdateBasicInfoAcivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        activity.gestationalWeekValue = options1;
        activity.gestationalDayValue = options2;
        String tx = activity.weekNames.get(options1);
        List<String> days = activity.dayNames.get(options1);
        // The day label is appended only if this week's day list has an entry at options2;
        // otherwise the week label stands alone.
        if (days != null && days.size() > options2) {
            tx = FormatUtils.newBuilderFrom(tx).append(days.get(options2)).toString();
        }
        activity.gestationalWeekText.setText(tx);
        // Row 0 is tagged "-" whatever day is picked. Otherwise, options1=12 and options2=3 tag
        // "12-3".
        if (options1 == 0) {
            activity.gestationalWeekText.setTag("-");
        } else {
            activity.gestationalWeekText.setTag(options1 + "-" + options2);
        }
    }
}
