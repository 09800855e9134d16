/*
 * Fills a plateau-oxygen share screen once its layout is set, wiring views through the
 * AndroidAnnotations OnViewChangedNotifier. onCreate registers this activity on its own notifier
 * and then sets the layout, so every setContentView overload leads to notifyViewChanged and then
 * onViewChanged. onViewChanged binds the inherited view fields and shows the logged-in user's
 * profile. When the stored age is 0 it sends a profile update whose reply goes to
 * AgeUpdateCallback. It then gives both charts fixed y scales and, when zenleRenRecords is
 * non-empty, shows counts and a date range and plots every stored record on altitudeChart.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.PerfectUserInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.AltitudeChart;
import com.jaldafen.bean.LoginUserInfo;

import common.util.DateUtil;

import app.session.UserSession;
import api.ApiService;
import app.monitor.handlers.AgeUpdateCallback;
import app.monitor.handlers.PlateauShareClickListener;
import app.net.subscriber.HttpClientManager;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlateauOxygenShareActivity_ extends PlateauOxygenShareActivity implements HasViews, OnViewChangedListener {
    public static final int NO_FLAGS = 0;
    /**
     * Notifier that calls onViewChanged with this activity after each setContentView; this
     * activity is registered as its listener inside onCreate.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Builds an Intent aimed at PlateauOxygenShareActivity_ from any Context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, PlateauOxygenShareActivity_.class);
        }
        /**
         * The request code i only takes effect when the context is an Activity; from any other
         * Context the screen starts without a result and i is ignored. The returned
         * PostActivityStarter wraps the same context.
         */
        public PostActivityStarter startForResult(int i) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, i, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }

    /**
     * OnViewChangedNotifier's current notifier is this activity's injector only while
     * registerOnViewChangedListener(this) and super.onCreate run. The previous value is then put
     * back, and the layout is set only after that.
     */
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only through the notifyViewChanged call inside setContentView, so every
        // view field is still unset while super.onCreate runs.
        setContentView(R.layout.activity_plateau_oxygen_share);
    }

    /**
     * The HasViews lookup that onViewChanged calls for each id; the result is cast to whatever
     * view type the caller assigns it to.
     */
    public <T extends View> T internalFindViewById(int i2) {
        return findViewById(i2);
    }

    public void setContentView(int i2) {
        super.setContentView(i2);
        // Each call runs onViewChanged again, which appends another set of values to the same
        // lists, so setting the layout twice doubles their contents.
        this.viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * This overload goes through getDelegate() instead of super. Like the other two, it runs
     * viewInjector.notifyViewChanged(this) after the view is set.
     */
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Runs after the layout is set: it binds views, installs the click handlers and fills the
     * screen from the session, the inherited record list and zenleRenDao.
     */
    public void onViewChanged(HasViews viewFinder) {
        this.headerView = (TextView) viewFinder.internalFindViewById(R.id.tv_Name);
        this.dateView = (TextView) viewFinder.internalFindViewById(R.id.tv_nickName);
        this.durationView = (TextView) viewFinder.internalFindViewById(R.id.tv_Age);
        this.valueView = (TextView) viewFinder.internalFindViewById(R.id.tv_Sex);
        this.unitView = (TextView) viewFinder.internalFindViewById(R.id.tv_Weight);
        this.statusView = (TextView) viewFinder.internalFindViewById(R.id.tv_Height);
        this.altitudeView = (TextView) viewFinder.internalFindViewById(R.id.tv_textNum);
        this.tipView = (TextView) viewFinder.internalFindViewById(R.id.tv_QueryTime);
        this.footerView = (TextView) viewFinder.internalFindViewById(R.id.tv_Country);
        this.labelView = (TextView) viewFinder.internalFindViewById(R.id.tv_City);
        this.leftImageView = (ImageView) viewFinder.internalFindViewById(R.id.iv_Icon);
        this.rightImageView = (ImageView) viewFinder.internalFindViewById(R.id.iv_open);
        this.altitudeChart = (AltitudeChart) viewFinder.internalFindViewById(R.id.mAltitudeChart);
        this.shareImageView = (ImageView) viewFinder.internalFindViewById(R.id.iv_gengduo);
        this.topLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.ll_info);
        this.bottomLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.ll_head);
        ImageView imageView = this.rightImageView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    LinearLayout linearLayout;
                    int i;
                    // Toggles showChart. True hides topLayout (8 is View.GONE) and shows
                    // icon_open_n; false shows it again (0 is View.VISIBLE) with icon_open. The
                    // first tap's branch depends on showChart's starting value in the superclass.
                    if (PlateauOxygenShareActivity_.this.showChart) {
                        PlateauOxygenShareActivity_.this.showChart = false;
                        PlateauOxygenShareActivity_.this.rightImageView.setImageResource(R.mipmap.icon_open_n);
                        linearLayout = PlateauOxygenShareActivity_.this.topLayout;
                        i = 8;
                    } else {
                        PlateauOxygenShareActivity_.this.showChart = true;
                        PlateauOxygenShareActivity_.this.rightImageView.setImageResource(R.mipmap.icon_open);
                        linearLayout = PlateauOxygenShareActivity_.this.topLayout;
                        i = 0;
                    }
                    linearLayout.setVisibility(i);
                }
            });
        }
        initTitleBar();
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText("分享");
        // The share icon's clicks go to a PlateauShareClickListener that holds this activity.
        setRightIcon(R.mipmap.nav_ic_share, new PlateauShareClickListener(this));
        // The session user is read once for the null check and read again for display; with no
        // logged-in user the whole profile block is skipped.
        LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            LoginUserInfo loginUserInfo2 = UserSession.getInstance().getLoginUserInfo();
            TextView textView = this.dateView;
            textView.setText(loginUserInfo2.nickName);
            TextView textView2 = this.headerView;
            String str = loginUserInfo2.realName;
            StringBuilder nameBuilder = new StringBuilder("姓名: ");
            nameBuilder.append(str);
            textView2.setText(nameBuilder.toString());
            TextView textView3 = this.unitView;
            // The cast drops the fractional part, so a weight of 65.8 is shown as 65kg.
            int i = (int) loginUserInfo2.weight;
            StringBuilder weightBuilder = new StringBuilder("体重: ");
            weightBuilder.append(i);
            weightBuilder.append("kg");
            textView3.setText(weightBuilder.toString());
            TextView textView4 = this.statusView;
            StringBuilder heightBuilder = new StringBuilder("身高: ");
            heightBuilder.append(loginUserInfo2.height);
            heightBuilder.append("cm");
            textView4.setText(heightBuilder.toString());
            // Only sex == 1 counts as male, here and for the Glide placeholder; 0 or any other
            // value gives the female text and the woman placeholder.
            if (loginUserInfo2.sex == 1) {
                this.valueView.setText("性别: 男");
            } else {
                this.valueView.setText("性别: 女");
            }
            Glide.with(this).load(loginUserInfo2.avatar).placeholder(loginUserInfo2.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman).into(this.leftImageView);
            // An age of 0 is treated as unknown. Instead of showing it, the profile is sent back
            // to perfectUser, durationView is left untouched here, and AgeUpdateCallback handles
            // the reply.
            if (loginUserInfo2.age != 0) {
                TextView textView5 = this.durationView;
                StringBuilder ageBuilder = new StringBuilder("年龄: ");
                ageBuilder.append(loginUserInfo2.age);
                textView5.setText(ageBuilder.toString());
            } else {
                LoginUserInfo loginUserInfo3 = UserSession.getInstance().getLoginUserInfo();
                PerfectUserInfo perfectUserInfo = new PerfectUserInfo();
                perfectUserInfo.nickName = loginUserInfo3.nickName;
                StringBuilder birthBuilder = new StringBuilder("");
                birthBuilder.append(loginUserInfo3.birth);
                perfectUserInfo.birth = birthBuilder.toString();
                perfectUserInfo.realName = loginUserInfo3.realName;
                perfectUserInfo.sex = loginUserInfo3.sex;
                // PerfectUserInfo takes int weight and height, so both are truncated the same way
                // as the displayed weight.
                perfectUserInfo.weight = (int) loginUserInfo3.weight;
                perfectUserInfo.height = (int) loginUserInfo3.height;
                perfectUserInfo.disease = loginUserInfo3.disease;
                AgeUpdateCallback ageUpdateCallback = new AgeUpdateCallback(this);
                HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ApiService.class).updateUser(perfectUserInfo), "/rest/mobile/user/perfectUser", ageUpdateCallback);
            }
        }
        // oxygenValues becomes 70, 80, 90, 100 and heartValues becomes 30, 60, 90, 120, 150. Each
        // setReduceY below equals the first value of its list.
        for (int i2 = 7; i2 <= 10; i2++) {
            this.oxygenValues.add(Integer.valueOf(i2 * 10));
        }
        for (int i3 = 1; i3 <= 5; i3++) {
            this.heartValues.add(Integer.valueOf(i3 * 30));
        }
        AltitudeChart altitudeChart2 = this.altitudeChart;
        List<Integer> list = this.oxygenValues;
        List<Integer> list2 = this.heartValues;
        altitudeChart2.oxygenChart.setReduceY(70);
        altitudeChart2.oxygenChart.setyValue(list);
        altitudeChart2.heartChart.setReduceY(30);
        altitudeChart2.heartChart.setyValue(list2);
        // zenleRenRecords comes from the superclass and may be null; both null and empty skip
        // everything below.
        List<ZenleRenData> list3 = this.zenleRenRecords;
        // Counts, date range and chart are filled only when zenleRenRecords has at least one
        // entry.
        if (list3 != null && list3.size() > 0) {
            // Each record adds one city to selectedHeartKeys and one country to
            // selectedOxygenKeys. The counts shown below are the sizes of those collections, so
            // footerView shows countries and labelView shows cities.
            for (int i4 = 0; i4 < this.zenleRenRecords.size(); i4++) {
                this.selectedHeartKeys.add(list3.get(i4).city);
                this.selectedOxygenKeys.add(list3.get(i4).country);
            }
            TextView textView6 = this.altitudeView;
            // With three records this shows "3次".
            textView6.setText(this.zenleRenRecords.size() + "次");
            TextView textView7 = this.tipView;
            // The range runs from the test time of the first element, in the order the caller gave
            // zenleRenRecords, to today's date.
            String startDate = DateUtil.formatDate(this.zenleRenRecords.get(0).oxygenTimeTest);
            textView7.setText(startDate + "——" + DateUtil.getCurrentDate());
            TextView textView8 = this.footerView;
            int size = this.selectedOxygenKeys.size();
            StringBuilder countryBuilder = new StringBuilder();
            countryBuilder.append(size);
            countryBuilder.append("个");
            textView8.setText(countryBuilder.toString());
            TextView textView9 = this.labelView;
            int size2 = this.selectedHeartKeys.size();
            StringBuilder cityBuilder = new StringBuilder();
            cityBuilder.append(size2);
            cityBuilder.append("个");
            textView9.setText(cityBuilder.toString());
            // The chart is built from every record in zenleRenDao, not from zenleRenRecords.
            List<ZenleRenData> records = this.zenleRenDao.queryAll();
            if (records != null && records.size() > 0) {
                // The reference record is taken before sorting, so it is the first one in DAO
                // order. The loop then finds its new index so the chart can mark it as selected.
                ZenleRenData zenleRenData = records.get(0);
                // Sorts by ZenleRenData's natural ordering, because no comparator is passed.
                Collections.sort(records);
                // shareImageView is shown only when there are 8 or more stored records.
                if (records.size() > 7) {
                    this.shareImageView.setVisibility(View.VISIBLE);
                } else {
                    this.shareImageView.setVisibility(View.GONE);
                }
                if (records.size() > 0) {
                    for (int i5 = 0; i5 < records.size(); i5++) {
                        // Field mapping per record: oxygenMax goes to oxygenAxisValues, oxygenMini
                        // to heartAxisValues, heartMax to oxygenExtras and heartMini to
                        // heartExtras. Altitude becomes its label text, and each record also gets
                        // an empty time label, so all six lists reach the same length.
                        this.oxygenAxisValues.add(Integer.valueOf(records.get(i5).oxygenMax));
                        this.heartAxisValues.add(Integer.valueOf(records.get(i5).oxygenMini));
                        this.oxygenExtras.add(Integer.valueOf(records.get(i5).heartMax));
                        this.heartExtras.add(Integer.valueOf(records.get(i5).heartMini));
                        this.altitudeLabels.add("" + records.get(i5).Altitude);
                        this.timeLabels.add("");
                        if (records.get(i5).id == zenleRenData.id) {
                            // If several records share the reference id, setSelected runs for each
                            // of them and the last match is applied last.
                            this.altitudeChart.setSelected(i5, records);
                        }
                    }
                }
                // Argument order matters: the four value lists come first, then timeLabels, then
                // altitudeLabels.
                this.altitudeChart.setData(this.oxygenAxisValues, this.heartAxisValues, this.oxygenExtras, this.heartExtras, this.timeLabels, this.altitudeLabels);
            }
        }
    }
}
