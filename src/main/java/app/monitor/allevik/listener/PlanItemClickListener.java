/*
 * Opens the plan list screen for a tapped plan, passing the treatment id of the plan screen and
 * the disease of the tapped PlanInfo as intent extras.
 */
package app.monitor.allevik.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikPlanActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.PlanInfo;

public class PlanItemClickListener implements AdapterView.OnItemClickListener {
    public final AllevikPlanActivity activity;

    public PlanItemClickListener(AllevikPlanActivity allevikPlanActivity) {
        this.activity = allevikPlanActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Adapter items are expected to be PlanInfo; any other type makes this cast throw
        // ClassCastException.
        PlanInfo planInfo = (PlanInfo) adapterView.getItemAtPosition(position);
        AllevikPlanActivity allevikPlanActivity = this.activity;
        PlanListActivity_.IntentBuilder_ intentBuilder_ = new PlanListActivity_.IntentBuilder_(allevikPlanActivity);
        int treatmentId = this.activity.treatmentId;
        // Both extras are added through the builder's intent before start() is called to launch
        // the screen.
        Intent intent = intentBuilder_.get();
        intent.putExtra("treatmentId", treatmentId);
        Intent intent2 = intentBuilder_.get();
        String disease = planInfo.disease;
        intent2.putExtra("disease", disease);
        intentBuilder_.start();
    }
}
