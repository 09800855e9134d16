/*
 * Deletes one jaundice record when its delete control is clicked, using the DAO held by the
 * fragment that the adapter's deleteListener refers to. On success the fragment goes back to page
 * 1 and reloads its list. In either case a toast reports the outcome.
 */
package jaundice.history;

import android.util.Log;
import android.view.View;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperJaudiceInfoData;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.adapter.JaundiceInfoAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment.JaundiceHistoryFragment;

import app.ui.toast.ToastUtil;

import java.sql.SQLException;

public final class JaundiceHistoryDeleteListener implements View.OnClickListener
{
    public final JaundiceInfoAdapter adapter;
    public final JaundiceInfo info;

    public JaundiceHistoryDeleteListener(JaundiceInfoAdapter adapter, JaundiceInfo info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v)
    {
        // The adapter's deleteListener must be a JaundiceHistoryFragment, or this cast throws
        // ClassCastException.
        JaundiceHistoryFragment fragment = (JaundiceHistoryFragment) adapter.deleteListener;
        DaoHelperJaudiceInfoData daoHelper = fragment.daoHelper;
        // -1 marks a failed delete
        int result;
        try {
            result = daoHelper.dao.delete(info);
        } catch (SQLException e) {
            Log.e("@@@@@@@", e.toString() + "======");
            e.printStackTrace();
            // The SQLException is logged and treated as a failed delete instead of being thrown
            // from the click handler.
            result = -1;
        }
        int messageId;
        if (result == -1) {
            messageId = R.string.app_delete_fail;
        } else {
            // Resetting to page 1 before loading makes the reload start from the first page, not
            // the page that was showing.
            fragment.page = 1;
            fragment.loadPage();
            messageId = R.string.app_delete_succeeded;
        }
        ToastUtil.show(fragment.getString(messageId));
    }
}
