/*
 * Opens the report screen for a tapped history row after marking that record as read in the local
 * database; the fragment supplies both the DAO and the activity used to start the report.
 */
package app.monitor.vallador.history.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;

import java.sql.SQLException;

//列表项点击事件监听器
public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final VallaDorHistoryFragment fragment;

    public HistoryItemClickListener(VallaDorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds only VallaDorData items. Any other item type throws
        // ClassCastException.
        VallaDorData bean = (VallaDorData) parent.getItemAtPosition(position);

        // The read flag is stored as the string "1". A failed update is only printed, so the
        // report still opens with the flag set in memory.
        bean.isRead = "1";
        DaoHelperVallaDorData dao = fragment.dao;
        try {
            dao.dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The same record object goes into the intent as the extra "mdata".
        VallaDorReportActivity_.IntentBuilder_ builder = new VallaDorReportActivity_.IntentBuilder_(fragment.activity);
        builder.get().putExtra("mdata", bean);
        builder.start();
    }
}
