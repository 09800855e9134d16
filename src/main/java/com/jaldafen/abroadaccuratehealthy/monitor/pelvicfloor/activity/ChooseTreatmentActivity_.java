/*
 * A generated subclass that binds the views of ChooseTreatmentActivity, reads its intent extras
 * and starts it through IntentBuilder_. In onCreate the extras are read and the parent onCreate
 * creates the DAOs. Only then does setContentView notify onViewChanged. That method sets up the
 * tabs and pager and sends the first setup command to the device. The order matters, because
 * onViewChanged uses chooseTreatmentDao and deviceType.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pregnancy.data.PregnancyTables;
import app.common.module.monitor.pelvicfloor.adapter.TreatmentPagerAdapter;
import app.monitor.allevik.listener.TreatmentPageChangeListener;
import app.monitor.allevik.listener.TreatmentSaveListener;
import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTreatmentActivity_ extends ChooseTreatmentActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier lifecycleHelper = this.lifecycleHelper;
        // replaceNotifier returns the notifier that was current. The listener registered next
        // attaches to this activity's notifier, and the previous one is put back once the parent
        // onCreate has run.
        OnViewChangedNotifier previousLifecycleHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout is set, so treatmentTitle and treatmentId are ready
        // when onViewChanged runs.
        readIntentExtras();

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        setContentView(R.layout.activity_choose_treatment);

    }

    @Override
    public void setContentView(View pView, ViewGroup.LayoutParams pLayoutParams) {
        this.getDelegate().setContentView(pView, pLayoutParams);
        this.lifecycleHelper.notifyViewChanged(this);
    }


    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing key leaves the field unchanged, which is 0 on first creation.
        if (extras_ != null) {
            if (extras_.containsKey("treatmentTitle")) {
                this.treatmentTitle = extras_.getInt("treatmentTitle");
            }
            if (extras_.containsKey("treatmentId")) {
                this.treatmentId = extras_.getInt("treatmentId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int pResId) {
        super.setContentView(pResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View pView) {
        super.setContentView(pView);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates the two fields. The views and the command already sent are
        // not rebuilt.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews pViewFinder) {
        this.tabLayout = pViewFinder.internalFindViewById(R.id.tb_title);
        this.viewPager = pViewFinder.internalFindViewById(R.id.vp_content);
        TextView textTitle = pViewFinder.internalFindViewById(R.id.text_ti);
        TreatmentSaveListener saveListener = new TreatmentSaveListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(saveListener);
        setTitleText(treatmentTitle);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new TreatmentPagerAdapter(getSupportFragmentManager(), treatmentId, this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, so no treatment page is destroyed while the user
        // swipes.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        //页面改变监听
        viewPager.addOnPageChangeListener(new TreatmentPageChangeListener(this));
        String device = ConfigPrefs.getString2(ChooseTreatmentActivity_.this, "Device_binding");
        // Takes the first stored ChooseTreatmentInfo for this treatmentId with 0 as the second
        // argument. Its name and count fill the setup command.
        List<ChooseTreatmentInfo> treatments = chooseTreatmentDao.findTreatments(treatmentId, 0);
        if (chooseTreatmentDao != null) {
            ChooseTreatmentInfo info = treatments.get(0);
            byte[] send = sessionHelper.setupCommand;
            // Byte 4 depends on treatmentId. Ids 0 and 3 use the alternate code of the first entry
            // of their table. Ids 2 and 4 use the normal code. Any other id leaves byte 4 as it
            // was in setupCommand.
            if (treatmentId == 0) {
                send[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIds[0]);
            } else if (treatmentId == 3) {
                send[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIdsB[0]);
            } else if (treatmentId == 2) {
                send[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIds[0]);
                String[] deviceId = device.split("#");
                // For a device whose binding string, before the first '#', contains "TFT", and
                // whose last treatment was at least one calendar day ago, byte 16 is the stored
                // count plus one. A count of 3 becomes 4. Other devices, or a treatment earlier
                // today, send the count unchanged.
                if (daysSinceLastTreatment(0) > 0 ){
                    if (deviceId[0].contains("TFT")) {
                        send[16] = (byte) (info.treatmentNum + 1);
                    }else{
                        send[16] = (byte) info.treatmentNum;
                    }
                }else{
                    send[16] = (byte) info.treatmentNum;
                }
                if (deviceType == 2){
                    // -1 puts 0xFF in byte 9 when deviceType is 2, and every other type sends 0.
                    send[9] = -1;
                }else{
                    send[9] = (byte) 0x00;
                }
            } else if (treatmentId == 4) {
                send[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIdsC[0]);
            }
            // Byte 5 comes from the plan name, byte 6 is fixed to 0x06, and the command goes out
            // for every treatmentId.
            send[5] = PregnancyTables.planStringToCode(ChooseTreatmentActivity_.this, info.treatmentName);
            send[6] = 0x06;
            dataStore.sendCommand(send);
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ChooseTreatmentActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ChooseTreatmentActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can get a result back. Any other context starts the screen
            // plainly, and requestCode is ignored.
            if (context instanceof Activity) {
                Activity activity_ = (Activity)context;
                activity_.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public ChooseTreatmentActivity_.IntentBuilder_ setTreatmentId(int treatmentId) {
            intent.putExtra("treatmentId", treatmentId);
            return this;
        }

        public ChooseTreatmentActivity_.IntentBuilder_ setTreatmentTitle(int treatmentTitle) {
            intent.putExtra("treatmentTitle", treatmentTitle);
            return this;
        }

    }

}
