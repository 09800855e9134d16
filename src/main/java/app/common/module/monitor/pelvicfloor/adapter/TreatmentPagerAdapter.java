/*
 * Picks one table of string resource ids by treatmentId and uses it for both the page count and
 * the tab titles, so pages and titles always agree. Each page is a fresh fragment told only its
 * index, and the fragment looks its disease up from that index. treatmentId is fixed at
 * construction, so the page count never changes for one adapter.
 */
package app.common.module.monitor.pelvicfloor.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.ChooseTreatmentFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity;

import app.pregnancy.data.PregnancyTables;

/**
 * Disease tabs of the program screen: one ChooseTreatmentFragment_ per disease of the program
 * (argument "PageTitle" = the disease's index), titled with the disease's name.
 */
public class TreatmentPagerAdapter extends FragmentStatePagerAdapter {
    public final int treatmentId;
    public final ChooseTreatmentActivity activity;

    public TreatmentPagerAdapter(FragmentManager fm, int treatmentId, ChooseTreatmentActivity activity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.treatmentId = treatmentId;
        this.activity = activity;
    }

    /** The disease names of this program: ids 0 and 2 share one table, 3 and 4 have their own. */
    public int[] diseases() {
        // Any id other than 3 or 4, not just 0 and 2, falls through to alleVikTreatmentIds.
        if (treatmentId == 3) {
            return PregnancyTables.alleVikTreatmentIdsB;
        } else if (treatmentId == 4) {
            return PregnancyTables.alleVikTreatmentIdsC;
        }
        return PregnancyTables.alleVikTreatmentIds;
    }

    @Override
    public Fragment getItem(int position) {
        ChooseTreatmentFragment_ fragment = new ChooseTreatmentFragment_();
        Bundle args = new Bundle();
        // The key reads as a title, but its value is the position number.
        args.putInt("PageTitle", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return diseases().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, treatmentId 3 with position 1 gives getString(alleVikTreatmentIdsB[1]).
        return activity.getString(diseases()[position]);
    }
}
