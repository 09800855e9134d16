/*
 * Shows the pregnancy guide for one day out of 0-280. initDaySelector works out today's day from
 * the stored due date, fills the day strip and selects that day. onWeekSelected then loads the
 * baby and mother texts, the size and the picture for whichever day is picked, indexing the
 * PregnancyTables arrays by day.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.fetalheart.widget.HorizontalDateSelecterView;
import com.jaldafen.base.TopBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.pregnancy.data.PregnancyTables;
import app.session.UserSession;
import common.util.DateUtil;

/**
 * Day-by-day pregnancy guide: the strip of days 0-280 drives the baby / mother text, the baby size
 * and the fetus picture of that week. It opens on today's day, counted back from the stored due
 * date (day 280), or on day 0 without one.
 */
public class PregnancyManageActivity extends TopBaseActivity implements HorizontalDateSelecterView.OnWeekSelectedListener {
    public HorizontalDateSelecterView hdsv_time;
    public TextView tv_mom, tv_baby, tv_Days, tv_babybutt, tv_weight, tv_babybutt_title;
    public ImageView iv_pictures;
    public List<String> dayLabels = new ArrayList<>();

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /** Called once the views are bound and dayLabels is filled. */
    public void initDaySelector() {
        int day = 0;
        String dueDate = UserSession.getInstance().getPregnantWeeks();
        if (dueDate != null) {
            // The milliseconds between the due date and today become whole days. For example, a
            // due date 100 days away gives day 180. A past due date makes daysLeft negative and
            // clamps to 280, and more than 280 days ahead clamps to 0.
            long daysLeft = (DateUtil.parseDate(dueDate) - DateUtil.parseDate(DateUtil.getCurrentDate())) / 1000 / 3600 / 24;
            day = (int) Math.max(0, Math.min(280, 280 - daysLeft));
        }
        hdsv_time.listener = this;
        hdsv_time.selectChildIndex = day;
        hdsv_time.setItems(dayLabels);
        onWeekSelected(day);
    }

    @Override
    public void onWeekSelected(int day) {
        // day indexes dayLabels and each PregnancyTables array directly, so every array needs an
        // entry for each day offered.
        tv_Days.setText(dayLabels.get(day));
        tv_baby.setText(PregnancyTables.babyDescriptionIds[day]);
        tv_mom.setText(PregnancyTables.momDescriptionIds[day]);
        tv_babybutt.setText(PregnancyTables.babySizeIds[day]);
        // The picture changes per week: day 45 is week 6. Weeks past the last image reuse the last
        // one.
        iv_pictures.setImageResource(PregnancyTables.fetusImageIds[Math.min(day / 7, PregnancyTables.fetusImageIds.length - 1)]);
    }
}
