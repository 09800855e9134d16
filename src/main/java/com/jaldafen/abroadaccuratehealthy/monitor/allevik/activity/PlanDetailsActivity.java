/*
 * Holds the plan-details screen's views, adapter and displayed plan; the subclass fills planInfo
 * from the launch intent and binds the views.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.PlanDetailsAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.jaldafen.base.TopBaseActivity;

public class PlanDetailsActivity extends TopBaseActivity {
    public ListView stagesList;
    public TextView totalText;//总分期
    public TextView finishedText;//完成分期
    public TextView undoneText;//未完成分期
    public TextView proportionText;//完成比例
    public PlanDetailsAdapter adapter;
    /**
     * Must be non-null before the views are bound, because the subclass reads its counts and
     * stages directly.
     */
    public DoctorPlanInfoNew planInfo;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

}
