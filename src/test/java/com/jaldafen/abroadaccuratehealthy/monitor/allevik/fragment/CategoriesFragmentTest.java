/*
 * Opens the pelvic-floor home and switches to its third bottom tab. It then waits until the first
 * category's list holds articles from the server and checks the title of the first one.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.PelvicHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.device.BleDeviceStandIn;

/** Find tab of the pelvic-floor home: the first category shows the server's first page of articles. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    /**
     * Searches the find fragment's child fragments for the CategoriesFragment whose categoriesInfo
     * id is 1; returns null until that fragment exists and has its info.
     */
    static CategoriesFragment firstCategory(AllevikMainActivity_ home) {
        for (Fragment f : home.findFragment.getChildFragmentManager().getFragments())
            if (f instanceof CategoriesFragment && ((CategoriesFragment) f).categoriesInfo != null
                    && ((CategoriesFragment) f).categoriesInfo.id == 1) return (CategoriesFragment) f;
        return null;
    }

    @Test
    public void firstPageOfArticlesIsShown() throws Exception {
        AllevikMainActivity_ home = new PelvicHome().open();
        home.bottomBar.getChildAt(2).performClick();
        // Each poll searches again, because the fragment and its adapter are created and filled
        // only after the tab click.
        assertTrue(BleDeviceStandIn.await(() -> firstCategory(home) != null && firstCategory(home).adapter != null
                && !firstCategory(home).adapter.dataList.isEmpty()));
        assertEquals("What SpO2 means", firstCategory(home).adapter.dataList.get(0).title);
    }
}
