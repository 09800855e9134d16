/*
 * Handles the start button of a ChooseTreatmentFragment. When the stored "Power" value is above 1,
 * it sends commands through the fragment and its activity's dataStore and then opens the screen
 * for the chosen plan; otherwise it shows a toast. The route follows fragment.activity.treatmentId
 * (0, 2, 3 or 4), the fragment's selectedIndex and, for id 2, the adapter's hasGameItem flag. It
 * changes shared fragment state, namely treatmentInfo and the packet buffer, and hands
 * treatmentInfo to the next activity. PregnancyTables arrays indexed by pageTitle and
 * selectedIndex supply the title and type codes.
 */
package app.allevik.treatment.listener;

import android.os.SystemClock;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.DoctorPlanActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.GameTrainingActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMonitorActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.TrainMonitorActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.TrainingPhaseActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.ChooseTreatmentFragment;
import app.pregnancy.data.PregnancyTables;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;
import common.util.DateUtil;

/**
 * 点击开始测试/训练监听器
 */
public final class TreatmentStartClickListener implements View.OnClickListener {
    /**
     * Supplies all the state used here; its activity, treatmentInfo, packet and treatmentAdapter
     * must be set before a click, as none of them is null-checked.
     */
    public final ChooseTreatmentFragment fragment;

    public TreatmentStartClickListener(ChooseTreatmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Stays empty on every path that returns; only the offline doctor-order path and the power
        // check reach the toast, each with a message.
        String tip = "";

        // Only values above 1 start anything. Example: 2 passes, while 1 shows the power tip.
        if (ConfigPrefs.getIntWithDefault(
                fragment.getActivity(), "Power",
                0) > 1) {
            // 点击开始
            switch (fragment.activity.treatmentId) {
                case 0: {
                    // Sent before the branch, so it goes out even when the doctor-order path then
                    // stops for lack of network.
                    fragment.sendStartCommand((byte) 7);

                    // Index 3 is the doctor-order row; any other index opens the monitor screen.
                    if (fragment.selectedIndex != 3) {
                        //==================选择治疗方案===================

                        AllevikMonitorActivity_.IntentBuilder_ intentBuilder = new AllevikMonitorActivity_.IntentBuilder_(fragment.getActivity());
                        intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                        // tile and typeCom come from the same table entry at pageTitle, and
                        // typeTreatment converts the plan name at selectedIndex to a code, so both
                        // indexes must lie within their arrays.
                        intentBuilder.tile(PregnancyTables.alleVikTreatmentIds[fragment.pageTitle]);
                        fragment.getActivity();
                        intentBuilder.typeCom(PregnancyTables.treatmentIdToAltCode(
                                PregnancyTables.alleVikTreatmentIds[fragment.pageTitle]));

                        intentBuilder.typeTreatment(PregnancyTables.planStringToCode(fragment.getActivity(),
                                PregnancyTables.treatmentPlanNames[fragment.selectedIndex]));

                        // false here; the custom branches of ids 3 and 4 pass true.
                        intentBuilder.isCustom(false);
                        intentBuilder.start();
                        return;
                    } else {
                        //==================医嘱===================

                        if (d.a.NetworkState.isConnected(fragment.getActivity())) {
                            // Online only: the doctor-plan screen gets treatmentInfo under
                            // "mChooseTreatmentInfo", the key the game and plan C launches also
                            // use.
                            DoctorPlanActivity_.IntentBuilder_ intentBuilder = new DoctorPlanActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.get().putExtra(
                                    "mChooseTreatmentInfo", fragment.treatmentInfo);
                            intentBuilder.start();
                            return;
                        }
                        // Offline, break leaves the switch and the toast below shows this message.
                        tip = "必须连接网络才能使用哦";
                        break;
                    }
                }
                case 2: {
                    // Reads the adapter's flag so the indexes match its labels: with the game row,
                    // 0 is game, 1 is plan C and the rest open the monitor; without it, 0 is plan
                    // C.
                    if (fragment.treatmentAdapter.hasGameItem) {
                        if (fragment.selectedIndex == 0) {
                            //==================游戏方案训练===================

                            if (fragment.treatmentInfo.treatmentNum == 21 && fragment.getDaysSinceLastRecord() > 0) {
                                //历史数据清除
                                fragment.treatmentInfo.treatmentNum = 0;
                                // A count of 21 with a positive day gap is reset and saved before
                                // the command. Example: treatmentNum 21 and gap 1 give 0, while
                                // gap 0 keeps 21. The gap is computed only when the count is 21.
                                fragment.activity.chooseTreatmentDao.update(fragment.treatmentInfo);
                            }

                            // The command built with argument 1 is sent before the screen opens.
                            byte[] bytes = fragment.packet.buildCommand(1);
                            fragment.activity.dataStore.sendCommand(bytes);
                            // Renames the shared treatmentInfo so the game screen receives the
                            // game label rather than the stored name.
                            fragment.treatmentInfo.treatmentName = fragment.activity.getString(R.string.pelvic_floor_treatment_game);

                            //游戏训练
                            GameTrainingActivity_.IntentBuilder_ intentBuilder = new GameTrainingActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.get().putExtra("mChooseTreatmentInfo", fragment.treatmentInfo);
                            // The only launch here that asks for a result, with request code 0.
                            intentBuilder.startForResult(0);
                            return;

                        } else if (fragment.selectedIndex == 1) {
                            //==================方案C===================

                            if (fragment.treatmentInfo.treatmentNum == 21 && fragment.getDaysSinceLastRecord() > 0) {
                                //历史数据清除
                                fragment.treatmentInfo.treatmentNum = 0;
                                fragment.activity.chooseTreatmentDao.update(fragment.treatmentInfo);
                            }

                            byte[] cs = fragment.packet.buildCommand(1);
                            fragment.activity.dataStore.sendCommand(cs);
                            // As in the game branch, the name is replaced with the plan C label
                            // before launch.
                            fragment.treatmentInfo.treatmentName = fragment.activity.getString(R.string.pelvic_floor_treatment_plan_c);

                            //选择方案C
                            TrainingPhaseActivity_.IntentBuilder_ intentBuilder = new TrainingPhaseActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.get().putExtra("mChooseTreatmentInfo", fragment.treatmentInfo);
                            intentBuilder.start();
                            return;

                        } else {

                            // 发送指令后进入训练监测界面
                            fragment.sendSimpleCommand((byte) 6);
                            // Blocks the clicking thread for 100 ms between the simple command and
                            // the next send.
                            SystemClock.sleep(100);
                            // Sets the element at index 4 of the shared packet buffer to 2 and
                            // sends the whole buffer; the change stays in packet.data afterwards.
                            fragment.packet.data[4] = 2;
                            fragment.activity.dataStore.sendCommand(fragment.packet.data);

                            TrainMonitorActivity_.IntentBuilder_ intentBuilder = new TrainMonitorActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                            // TestType 1 is passed to the monitor screen as a raw extra.
                            intentBuilder.get().putExtra("TestType",
                                    1);
                            intentBuilder.start();
                            return;

                        }
                    } else {

                        // Without the game row, every index shifts down one: 0 is plan C, and any
                        // other index opens the monitor.
                        if (fragment.selectedIndex == 0) {
                            //==================方案C===================

                            if (fragment.treatmentInfo.treatmentNum == 21 && fragment.getDaysSinceLastRecord() > 0) {
                                //历史数据清除
                                fragment.treatmentInfo.treatmentNum = 0;
                                fragment.activity.chooseTreatmentDao.update(fragment.treatmentInfo);
                            }

                            byte[] bytes = fragment.packet.buildCommand(1);
                            fragment.activity.dataStore.sendCommand(bytes);

                            fragment.treatmentInfo.treatmentName = fragment.activity.getString(R.string.pelvic_floor_treatment_plan_c);

                            //选择方案C
                            TrainingPhaseActivity_.IntentBuilder_ intentBuilder = new TrainingPhaseActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.get().putExtra("mChooseTreatmentInfo", fragment.treatmentInfo);
                            intentBuilder.start();
                            return;

                        } else {
                            // 发送指令后进入训练监测界面
                            fragment.sendSimpleCommand((byte) 6);
                            // Same two-step send as with the game row: simple command 6, a 100 ms
                            // pause, then the packet with index 4 set to 2.
                            SystemClock.sleep(100);
                            fragment.packet.data[4] = 2;
                            fragment.activity.dataStore.sendCommand(fragment.packet.data);

                            TrainMonitorActivity_.IntentBuilder_ intentBuilder = new TrainMonitorActivity_.IntentBuilder_(fragment.getActivity());
                            intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                            intentBuilder.get().putExtra("TestType",
                                    1);
                            intentBuilder.start();
                            return;

                        }
                    }
                }
                case 3: {
                    //================== D===================
                    fragment.sendStartCommand((byte) 7);
                    // The two branches differ only in isCustom, which is decided by comparing the
                    // name with the custom plan label; a null name throws here.
                    if (!fragment.treatmentInfo.treatmentName.equals(
                            fragment.activity.getString(R.string.pelvic_floor_treatment_plan_custom))) {

                        AllevikMonitorActivity_.IntentBuilder_ intentBuilder = new AllevikMonitorActivity_.IntentBuilder_(fragment.getActivity());
                        intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                        intentBuilder.tile(
                                PregnancyTables.alleVikTreatmentIdsB[fragment.pageTitle]);
                        fragment.getActivity();
                        intentBuilder.typeCom(PregnancyTables.treatmentIdToAltCode(
                                PregnancyTables.alleVikTreatmentIdsB[fragment.pageTitle]));
                        intentBuilder.typeTreatment(PregnancyTables.planStringToCode(
                                fragment.getActivity(), PregnancyTables.treatmentPlanNamesShort[fragment.selectedIndex]));
                        intentBuilder.isCustom(false);
                        intentBuilder.start();
                        return;
                    } else {
                        AllevikMonitorActivity_.IntentBuilder_ intentBuilder = new AllevikMonitorActivity_.IntentBuilder_(fragment.getActivity());
                        intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                        intentBuilder.tile(
                                PregnancyTables.alleVikTreatmentIdsB[fragment.pageTitle]);
                        fragment.getActivity();
                        intentBuilder.typeCom(PregnancyTables.treatmentIdToAltCode(
                                PregnancyTables.alleVikTreatmentIdsB[fragment.pageTitle]));
                        intentBuilder.typeTreatment(PregnancyTables.planStringToCode(
                                fragment.getActivity(), PregnancyTables.treatmentPlanNamesShort[fragment.selectedIndex]));
                        intentBuilder.isCustom(true);
                        intentBuilder.start();
                        return;
                    }
                }
                case 4: {
                    fragment.sendStartCommand((byte) 7);
                    // Here custom is chosen by position: index 2 is the custom row, not a name
                    // match.
                    if (fragment.selectedIndex != 2) {

                        AllevikMonitorActivity_.IntentBuilder_ intentBuilder = new AllevikMonitorActivity_.IntentBuilder_(fragment.getActivity());
                        intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                        // The C table entry at pageTitle feeds both tile and typeCom, and
                        // typeTreatment again uses the short names at selectedIndex.
                        intentBuilder.tile(PregnancyTables.alleVikTreatmentIdsC[fragment.pageTitle]);
                        fragment.getActivity();
                        intentBuilder.typeCom(PregnancyTables.treatmentIdToAltCode(
                                PregnancyTables.alleVikTreatmentIdsC[fragment.pageTitle]));
                        intentBuilder.typeTreatment(PregnancyTables.planStringToCode(
                                fragment.getActivity(), PregnancyTables.treatmentPlanNamesShort[fragment.selectedIndex]));
                        intentBuilder.isCustom(false);
                        intentBuilder.start();
                        return;
                    } else {
                        AllevikMonitorActivity_.IntentBuilder_ intentBuilder = new AllevikMonitorActivity_.IntentBuilder_(fragment.getActivity());
                        intentBuilder.chooseTreatmentInfo(fragment.treatmentInfo);
                        intentBuilder.tile(PregnancyTables.alleVikTreatmentIdsC[fragment.pageTitle]);
                        fragment.getActivity();
                        intentBuilder.typeCom(PregnancyTables.treatmentIdToAltCode(
                                PregnancyTables.alleVikTreatmentIdsC[fragment.pageTitle]));
                        intentBuilder.typeTreatment(PregnancyTables.planStringToCode(
                                fragment.getActivity(), PregnancyTables.treatmentPlanNamesShort[fragment.selectedIndex]));
                        intentBuilder.isCustom(true);
                        intentBuilder.start();
                        return;
                    }
                }
                // Any other treatmentId does nothing and shows no toast.
                default:
                    return;
            }
        } else {
            // With Power at 1 or below, the resource tip is shown.
            tip = fragment.getString(R.string.pelvic_floor_tip1);
        }
        ToastUtil.show(tip);
    }
}
