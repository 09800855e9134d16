/*
 * Receives the result of the sleep record download for the daily report fragment. On a successful
 * response with records, each record whose measureType is 1 becomes a local SleepInfo row, all
 * written on one connection with auto-commit off. The fragment then reloads its list from the
 * local database. A zero total, a non-zero result code or a failed request shows the empty view
 * instead of the list. In the two error cases the message is also shown as a toast.
 */
package app.monitor.sleep.fragment;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperSleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.DailyReporFragment;
import com.jaldafen.bean.Result;

import app.ble.core.TimeFormatter;
import app.net.subscriber.ResultListener;
import app.session.UserSession;
import app.ui.toast.ToastUtil;

import com.j256.ormlite.support.DatabaseConnection;
import common.util.DateUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

/**
 * 数据下载的回调
 */
public class SleepDownloadCallback implements ResultListener {
    public final DailyReporFragment fragment;

    public SleepDownloadCallback(DailyReporFragment dailyReporFragment) {
        fragment = dailyReporFragment;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Unchecked cast: the caller must deliver a Result of SleepDownloadInfo as the data
        // object.
        Result<SleepDownloadInfo> result = (Result<SleepDownloadInfo>) data;
        SleepDownloadInfo sleepDownloadInfo = result.getSingleItem();
        if (result.code == 0) {
            // A total of zero shows the empty view in place of the list and skips the database
            // work entirely.
            if (sleepDownloadInfo.getTotal() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                DaoHelperSleepInfo daoHelper = fragment.daoHelper;
                List<SleepUploadInfo> records = sleepDownloadInfo.getRecords();
                // 在一个事务中把下载的记录写入本地数据库
                try {
                    // Binds one connection to this thread and turns auto-commit off, so every row
                    // written in the loop is committed together at the savepoint.
                    DatabaseConnection connection = daoHelper.sleepInfoDao.startThreadConnection();
                    Savepoint savepoint = connection.setSavePoint(null);
                    daoHelper.sleepInfoDao.setAutoCommit(connection, false);
                    for (SleepUploadInfo info : records) {
                        // Only records with measureType 1 are stored; other types are skipped.
                        if (info.measureType == 1) {
                            // A URL stays an empty string when the record has no file of that
                            // type. If several files share a type, the last one wins.
                            String heartUrl = "";
                            String oxygenUrl = "";
                            for (SleepUploadInfo.FileData file : info.files) {
                                if (file.fileType.equals("HEART")) {
                                    heartUrl = file.url;
                                } else if (file.fileType.equals("OXYGEN")) {
                                    oxygenUrl = file.url;
                                }
                            }
                            String model = info.model;
                            int userId = UserSession.getInstance().getUid();
                            long startTime = DateUtil.parseTime(info.startTime);
                            // timeLen is taken as whole seconds. For example, 3725 gives 3725/3600
                            // = 1 hour, 3725/60 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so the
                            // string is 01:02:05.
                            int seconds = (int) info.timeLen / 1;
                            String duration = TimeFormatter.padTwoDigits(seconds / 3600) + ":"
                                    + TimeFormatter.padTwoDigits(seconds / 60 % 60) + ":"
                                    + TimeFormatter.padTwoDigits(seconds % 60);
                            SleepInfo sleepInfo = new SleepInfo(model, userId, info.deviceUserId, 1,
                                    info.maxOxygen, info.avgOxygen, info.minOxygen,
                                    info.maxHeart, info.minHeart, info.avgHeart, startTime, duration,
                                    heartUrl, oxygenUrl, info.heartJudgeLow, info.heartJudgeHigh,
                                    info.oxygeJudge);
                            sleepInfo.isUpdate = "1";
                            // Keeps the server's record id on the local row in delete_id.
                            sleepInfo.delete_id = info.id;
                            // createOrUpdate inserts the row, or updates it if a row with the same
                            // id already exists in the table.
                            daoHelper.sleepInfoDao.createOrUpdate(sleepInfo);
                        }
                    }
                    connection.commit(savepoint);
                    daoHelper.sleepInfoDao.endThreadConnection(connection);
                } catch (SQLException ex) {
                    // A database error is only logged; the list is reloaded below regardless.
                    ex.printStackTrace();
                }
                // The list is shown from local storage, not from the downloaded records. It
                // therefore also includes rows stored earlier.
                fragment.loadLocalData();
            }
        } else {
            // Non-zero code: the server's message is shown as a toast over the empty view.
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onFailure(String tag, String errorMessage) {
        // A request failure gets the same empty view, with the error text shown as a toast.
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        ToastUtil.show(errorMessage);
    }
}
