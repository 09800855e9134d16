/*
 * Counts stored spray records for each calendar day over the seven days ending today. It hands the
 * bar view three parallel lists: the fraction of a full bar, an MM/dd label and the raw count for
 * each day. loadCounts reads every stored record and dereferences barView, so it may only run
 * after the subclass has bound the views.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.activity;

import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSprayData;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.widget.BarView;
import com.jaldafen.base.TopBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 喷雾统计: sprays per day over the last seven days as bars (a full bar is 12 sprays).
 */
public class CountActivity extends TopBaseActivity {
    /**
     * Assigned when the subclass binds its views; loadCounts writes to it without a null check.
     */
    public BarView barView;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void loadCounts() {
        List<Float> progresses = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<SprayInfo> all = new DaoHelperSprayData(getApplicationContext()).getAllSprayInfo();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Steps back six days from today's midnight, so the seventh pass of the loop lands on
        // today.
        day.add(Calendar.DATE, -6);
        for (int i = 0; i < 7; i++) {
            // endTime is stored in seconds, so the day start is converted from milliseconds to
            // match it.
            long start = day.getTimeInMillis() / 1000;
            int count = 0;
            for (SprayInfo info : all) {
                // Half-open one-day window: with start 1000, endTime values 1000 to 87399 count
                // and 87400 falls into the next day.
                if (info.endTime >= start && info.endTime < start + 86400) {
                    count++;
                }
            }
            labels.add(new SimpleDateFormat("MM/dd").format(day.getTime()));
            counts.add(count);
            // Twelve sprays give 1.0. A higher count gives more than 1, for example 18 sprays
            // gives 1.5.
            progresses.add(count / 12f);
            day.add(Calendar.DATE, 1);
        }
        barView.setData(progresses, labels, counts);
    }
}
