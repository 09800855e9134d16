/*
 * When the treatment pager moves to a page, looks up the treatment last chosen on that page, fills
 * the shared session command with codes for that page and treatment, and sends it to the device
 * through the activity's data store. Which lookup table fills byte 4, and whether byte 16 is set,
 * depends on the activity's treatmentId.
 */
package app.monitor.allevik.listener;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity;

import app.ble.core.ConfigPrefs;
import app.pregnancy.data.PregnancyTables;

import java.util.List;

public class TreatmentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChooseTreatmentActivity activity;

    public TreatmentPageChangeListener(ChooseTreatmentActivity chooseTreatmentActivity) {
        this.activity = chooseTreatmentActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ChooseTreatmentActivity chooseTreatmentActivity = this.activity;
        byte page = (byte) position;
        // The saved choice is read from the config preferences under the key page-treatmentId, for
        // example 1-2 for page 1 and treatment id 2, and defaults to index 0.
        int selectedIndex = chooseTreatmentActivity.getSharedPreferences("config", 0).getInt(((int) page) + "-" + chooseTreatmentActivity.treatmentId, 0);
        List treatments = chooseTreatmentActivity.chooseTreatmentDao.findTreatments(chooseTreatmentActivity.treatmentId, page);
        // The index must lie inside the list returned for this page, otherwise get throws
        // IndexOutOfBoundsException.
        ChooseTreatmentInfo chooseTreatmentInfo = (ChooseTreatmentInfo) treatments.get(selectedIndex);
        // The command array is changed in place, so any byte not written below keeps its earlier
        // value.
        byte[] command = this.activity.sessionHelper.command;
        int treatmentId = this.activity.treatmentId;
        // 按治疗类型写入所选页对应的方案编码
        if (treatmentId == 0) {
            command[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIds[page]);
        } else if (treatmentId == 3) {
            command[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIdsB[page]);
        } else if (treatmentId == 2) {
            command[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIds[page]);
            // For treatment id 2, byte 16 is treatmentNum plus one only when the page has a
            // positive daysSinceLastTreatment and the first #-separated part of Device_binding
            // contains TFT; treatmentNum 3 then gives 4.
            if (this.activity.daysSinceLastTreatment(page) > 0) {
                if (ConfigPrefs.getString2(this.activity, "Device_binding").split("#")[0].contains("TFT")) {
                    command[16] = (byte) (chooseTreatmentInfo.treatmentNum + 1);
                } else {
                    command[16] = (byte) chooseTreatmentInfo.treatmentNum;
                }
            } else {
                command[16] = (byte) chooseTreatmentInfo.treatmentNum;
            }
        } else if (treatmentId == 4) {
            command[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIdsC[page]);
        }
        // Bytes 5 and 6 are written for every treatment id; ids other than 0, 2, 3 and 4 leave
        // byte 4 as it was.
        command[5] = PregnancyTables.planStringToCode(this.activity, chooseTreatmentInfo.treatmentName);
        command[6] = 6;
        this.activity.dataStore.sendCommand(command);
    }
}
