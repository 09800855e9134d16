/*
 * Opens the report screen for a tapped history row. The row's MinoTixData is marked read, written
 * back through the fragment's DAO, and passed to the report activity under the key mdata.
 */
package app.ble.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

import java.sql.SQLException;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final BabyMadeO2HistoryFragment fragment;
    public HistoryItemClickListener(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        MinoTixData data = (MinoTixData) parent.getItemAtPosition(position);
        // A failed update only prints the SQLException, and the report still opens with the flag
        // set on the in-memory object.
        data.isRead = "1";
        try {
            fragment.oxygenDataDao.dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        BabyMadeO2ReportActivity_.IntentBuilder_ builder = new BabyMadeO2ReportActivity_.IntentBuilder_(fragment.activity);
        builder.get().putExtra("mdata", data);
        builder.start();
    }
}
