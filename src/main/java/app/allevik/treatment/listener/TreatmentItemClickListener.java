/*
 * Decides what a tap on a treatment list entry does, going by the entry's name and treatmentId.
 * The plan entry opens PlanListActivity with a disease name taken from a lookup table. The
 * doctor-order entry first checks the stored battery level. It then opens DoctorPlanActivity or,
 * for a TFT or YTK device, starts the entry on the spot. Starting marks the entry selected in both
 * the fragment and the adapter and sends command 6.
 */
package app.allevik.treatment.listener;

import android.view.View;
import android.widget.AdapterView;

import app.session.AppContextHolder;
import app.pregnancy.data.PregnancyTables;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.DoctorPlanActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PlanListActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.ChooseTreatmentFragment;

public class TreatmentItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseTreatmentFragment fragment;

    public TreatmentItemClickListener(ChooseTreatmentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        ActivityIntentBuilder<?> intentBuilder;
        ChooseTreatmentInfo chooseTreatmentInfo = (ChooseTreatmentInfo) parent
                .getItemAtPosition(position);

        // 点击的是康复计划，打开计划列表
        if (chooseTreatmentInfo.treatmentName.equals(fragment.activity
                .getString(R.string.pelvic_floor_treatment_plan_f))) {

            // 通过疗程类型，找到对应的疾病名称
            int diseaseRes;
            // treatmentId picks the table and treatmentType indexes it: ids 0 and 2 use
            // alleVikTreatmentIds, 3 uses the B table and any other id uses the C table, so id 3
            // with type 1 reads alleVikTreatmentIdsB[1].
            if (chooseTreatmentInfo.treatmentId == 0
                    || chooseTreatmentInfo.treatmentId == 2) {
                diseaseRes = PregnancyTables.alleVikTreatmentIds[chooseTreatmentInfo.treatmentType];
            } else if (chooseTreatmentInfo.treatmentId == 3) {
                diseaseRes = PregnancyTables.alleVikTreatmentIdsB[chooseTreatmentInfo.treatmentType];
            } else {
                diseaseRes = PregnancyTables.alleVikTreatmentIdsC[chooseTreatmentInfo.treatmentType];
            }
            String diseases = fragment.getString(diseaseRes);
            intentBuilder = new PlanListActivity_.IntentBuilder_(fragment.getActivity());

            // This treatmentId extra comes from the host activity, not from the tapped entry.
            intentBuilder.get().putExtra("treatmentId", fragment.activity.treatmentId);
            intentBuilder.get().putExtra("disease", diseases);
        } else if (chooseTreatmentInfo.treatmentName.equals(fragment.activity
                .getString(R.string.pelvic_floor_treatment_plan_doctororder))
                && chooseTreatmentInfo.treatmentId == 0) {
            // Power defaults to 0, so a missing reading counts as too low; stored levels 0 and 1
            // stop here with a toast.
            if (ConfigPrefs.getIntWithDefault(fragment.getActivity(),
                    "Power",
                    0) <= 1)
            {  // 电量不足
                ToastUtil.show(fragment.getString(R.string.pelvic_floor_tip1));
                return;
            }
            String devicename = ConfigPrefs.getString2(AppContextHolder.application, "Device_binding");
            // Only the text before the first # is checked, so a binding such as ABC#TFT does not
            // match.
            if ((devicename.split("#")[0]).contains("TFT")||(devicename.split("#")[0]).contains("YTK"))
            {
                // For these devices the doctor-order entry is started here like an ordinary
                // treatment, without opening DoctorPlanActivity.
                fragment.treatmentInfo = chooseTreatmentInfo;
                fragment.selectedIndex = position;
                fragment.treatmentAdapter.selectedPosition = position;
                fragment.treatmentAdapter.notifyDataSetChanged();
                fragment.sendStartCommand((byte) 6);
                return;
            }
            intentBuilder = new DoctorPlanActivity_.IntentBuilder_(fragment.getActivity());
            intentBuilder.get().putExtra("mChooseTreatmentInfo", chooseTreatmentInfo);
        } else {
            // Entries with any other name start straight away without the battery check; only a
            // doctor order whose treatmentId is not 0 falls through.
            if (!chooseTreatmentInfo.treatmentName.equals(fragment.activity
                    .getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
                fragment.treatmentInfo = chooseTreatmentInfo;
                fragment.selectedIndex = position;
                fragment.treatmentAdapter.selectedPosition = position;
                fragment.treatmentAdapter.notifyDataSetChanged();
                fragment.sendStartCommand((byte) 6);

                // 在发送开始训练指令后，配置文件保存训练选中项状态
                ConfigPrefs.putInt(fragment.activity,
                        fragment.pageTitle + "-" + fragment.treatmentInfo.treatmentId,
                        fragment.selectedIndex);
                return;
            }
            if (ConfigPrefs.getIntWithDefault(fragment.getActivity(),
                    "Power",
                    0) <= 1) {  // 电量不足
                ToastUtil.show(fragment.getString(R.string.pelvic_floor_tip1));
                return;
            }
            intentBuilder = new DoctorPlanActivity_.IntentBuilder_(fragment.getActivity());
            intentBuilder.get().putExtra("mChooseTreatmentInfo", chooseTreatmentInfo);
        }
        // Reached only by the plan-list and doctor-plan paths, because every path that starts a
        // treatment directly or finds the battery low has already returned.
        intentBuilder.start();
    }
}
