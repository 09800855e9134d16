/*
 * Handles a tap on a step's plus button by changing the stage object directly, then tells the
 * adapter to rebind just that row so the new value shows.
 */
package app.allevik.treatment.adapter;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.TreatmentDoctorStage;

/**
 * Sets a course step's strength one up, at most 100, and redraws its row.
 */
public class AddClickListener implements View.OnClickListener {
    public final SetCurrentAdapterNew adapter;
    public final TreatmentDoctorStage stage;
    public final int position;

    public AddClickListener(SetCurrentAdapterNew adapter, TreatmentDoctorStage stage, int position) {
        this.adapter = adapter;
        this.stage = stage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clamped at 100: a stage at 99 goes to 100, and one at 100 stays there.
        stage.strength = Math.min(100, stage.strength + 1);
        adapter.notifyItemChanged(position);
    }
}
