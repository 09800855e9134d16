package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikPlanAdapter;

import app.pregnancy.data.PregnancyTables;
import app.monitor.allevik.listener.PlanItemClickListener;

import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads treatmentId from the launch intent and builds the plan list once the layout is set.
 */
public final class AllevikPlanActivity_
    extends AllevikPlanActivity
    implements i.a.a.d.a, i.a.a.d.b_2
{

    public final c_2 helper = new c_2();
    public static final int DEFAULT_TREATMENT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the base class is being created
        c_2 orig = c_2.b;
        // treatmentId is read before super.onCreate, so the base class already sees it. The
        // swapped static is restored afterwards.
        c_2.b = helper;
        c_2.b(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = orig;
        setContentView(R.layout.activity_allevik_plan);
    }

    /**
     * With no extra, treatmentId keeps its default of 0.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("treatmentId")) {
                treatmentId = extras_.getInt("treatmentId");
            }
        }
    }

    @Override
    public <T extends View> T i(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        helper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void o(i.a.a.d.a finder) {
        planList = ((ListView) finder.i(R.id.mlist));
        onBindViews();
        // treatmentId indexes alleVikRecordIds directly, so it must lie within that array's
        // bounds.
        setTitleText(PregnancyTables.alleVikRecordIds[treatmentId]);
        // The adapter must exist before onResume, because loadPlanInfo writes into
        // adapter.dataList.
        adapter = new AllevikPlanAdapter(this);
        planList.setAdapter(adapter);
        planList.setOnItemClickListener(new PlanItemClickListener(this));
    }

    public static class IntentBuilder_ extends i.a.a.c.a<AllevikPlanActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AllevikPlanActivity_.class);
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(b, requestCode, null);
            } else {
                context.startActivity(b);
            }
            return new PostActivityStarter(a);
        }

        public AllevikPlanActivity_.IntentBuilder_ treatmentId(int treatmentId) {
            b.putExtra("treatmentId", treatmentId);
            return this;
        }

    }

    @Override
    public void loadPlanInfo(final int[] arr) {
        i.a.a.b_2.b("", new Runnable() {

            @Override
            public void run() {
                AllevikPlanActivity_.super.loadPlanInfo(arr);
            }
        }
        , 0L);
    }

}
