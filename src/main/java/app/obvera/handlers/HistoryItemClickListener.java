/*
 * Handles a tap on a history list row. It marks the row's MinoTixData as read, saves that through
 * the fragment's DAO and opens NorlaRiaActivity with the record as the "mdata" extra. The adapter
 * must return MinoTixData items, or the cast throws.
 */
package app.obvera.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperMinoTixData;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.MinoTixMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.activity.NorlaRiaActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.MinoTixHistoryFragment;

import java.sql.SQLException;
import java.util.Objects;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
    public final MinoTixHistoryFragment fragment;

    public HistoryItemClickListener(MinoTixHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 获取单项数据
        MinoTixData item = (MinoTixData) parent.getItemAtPosition(position);
        // 标记已读
        item.isRead = "1";
        DaoHelperMinoTixData dataHelper = fragment.dataHelper;
        // Throws if the fragment's helper has not been set, before any navigation happens.
        Objects.requireNonNull(dataHelper);
        try {
            // A failed update is only printed, and the report page still opens.
            dataHelper.dao.update(item);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // 跳转报告页面
        MinoTixMainActivity activity = fragment.activity;
        NorlaRiaActivity_.IntentBuilder_ builder = new NorlaRiaActivity_.IntentBuilder_(activity);
        // The key "mdata" must match the reading side, and MinoTixData must stay Serializable
        // or Parcelable to fit putExtra.
        builder.get().putExtra("mdata", item);
        builder.start();
    }
}
