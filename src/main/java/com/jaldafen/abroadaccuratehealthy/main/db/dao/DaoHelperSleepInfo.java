/*
 * Reads and writes SleepInfo rows through an ORMLite Dao kept on the DBHelper singleton, so every
 * instance of this helper uses the same Dao object. Paged reads and deletes are limited to the uid
 * from UserSession, and a paged read counts the matching rows before it fetches one page.
 * Downloaded server records are turned into SleepInfo rows and upserted by matching their server
 * id in delete_id. SQL failures are caught and logged, and callers get -1, null or an empty list
 * rather than an exception.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;

import app.ble.core.TimeFormatter;
import app.session.UserSession;
import app.text.format.FormatUtils;
import common.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperSleepInfo {

    public Dao<SleepInfo, Integer> sleepInfoDao;
    public DBHelper dbHelper;

    public DaoHelperSleepInfo(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            // the dao is created once and cached on the helper
            if (dbHelper.sleepInfoDao == null) {
                dbHelper.sleepInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), SleepInfo.class);
            }
            sleepInfoDao = dbHelper.sleepInfoDao;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //存入sleepInfo的方法
    public int saveSleepInfo(SleepInfo sleepInfo) {
        // Returns the row count from Dao.create, or -1 when the insert throws SQLException.
        int result = -1;
        try {
            Log.e("@@@@@@@@@@储存成功",sleepInfo.toString());
            result = sleepInfoDao.create(sleepInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    //修改sleepInfo的方法
    public int updateSleepInfo(SleepInfo sleepInfo) {
        // Dao.update finds the row by its id field and returns the number of rows changed, or -1
        // when it throws SQLException.
        int result = -1;
        try {
            result = sleepInfoDao.update(sleepInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }



    // 分页查询睡眠记录，每页 10 条
    public List<SleepInfo> querySleepInfoPage(int type,final int pageIndex) {
        // Holds the number of rows of this type for the user, taken as the size of the loaded
        // list, and stays 0 if that query fails.
        int totalPages = 0;
        try {
            Where<SleepInfo, Integer> builder = sleepInfoDao.queryBuilder().where();
            builder.eq("SleepType",type);
            builder.and();
            builder.eq("user_id", UserSession.getInstance().getUid());
            // Loads every matching row only to take its size.
            totalPages = (int) builder.query().size();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e,FormatUtils.newBuilderFrom("Exception"),"<-------->");
        }
        int pageNo = 1;
        int pageSize = 10;
        int totalCount = totalPages;
        // The page count is the row count divided by 10, rounded up, and pageIndex is 1-based.
        // With 23 rows there are 3 pages, so pageIndex 3 goes on and pageIndex 4 returns null.
        // With 0 rows, or a failed count, any pageIndex above 0 returns null.
        if (pageIndex > (totalCount % pageSize == 0 ? (int)(totalCount / pageSize) : (int)(totalCount / pageSize ) + 1)) {
            return null;
        } else {
            pageNo = pageIndex;
        }
        // Example: pageIndex 3 gives offset 20, so the query returns rows 21 to 23 of the 23.
        int offset = (pageNo - 1) * pageSize ;
        List<SleepInfo> pageLists = new ArrayList<>();
        try {
            QueryBuilder<SleepInfo,Integer> builder1 = sleepInfoDao.queryBuilder();
            Where<SleepInfo, Integer> builder = builder1.where();
            builder.eq("SleepType",type);
            builder.and();
            builder.eq("user_id", UserSession.getInstance().getUid());
            builder1.offset((long) offset);
            builder1.limit((long) pageSize);
            // The false argument sorts by oxygenTimeTest descending, so page 1 holds the largest
            // values.
            builder1.orderBy("oxygenTimeTest", false);
            pageLists = builder1.query();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e,FormatUtils.newBuilderFrom("Exception"),"<-------->");
        }
        // If the page query fails, the empty list created above is returned.
        return pageLists;
    }

    // 删除
    public int deleteById(int id) {
        // Matches on delete_id, the server id written by InsertOrReplaceSleepServiceResult, not on
        // the local id. Returns the number of rows deleted, or -1 on SQLException.
        DeleteBuilder<SleepInfo, Integer> deleteBuilder = null;
        try {
            deleteBuilder = sleepInfoDao.deleteBuilder();
            Where<SleepInfo, Integer> queryBuilder = deleteBuilder.where();
            queryBuilder.eq("user_id", UserSession.getInstance().getUid());
            queryBuilder.and();
            queryBuilder.eq("delete_id", id);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Stores the sleep-test records (measureType 2) of a downloadWatch page, replacing a row with
     * the same server id (delete_id). File URLs stand in for the local JSON paths.
     */
    public void InsertOrReplaceSleepServiceResult(List<SleepUploadInfo> records) {
        for (SleepUploadInfo info : records) {
            if (info.measureType != 2) {
                continue;
            }
            String heartUrl = "";
            String oxygenUrl = "";
            // If several files share a type, the last one wins; a type with no file leaves its URL
            // as "".
            for (SleepUploadInfo.FileData file : info.files) {
                if ("HEART".equals(file.fileType)) {
                    heartUrl = file.url;
                } else if ("OXYGEN".equals(file.fileType)) {
                    oxygenUrl = file.url;
                }
            }
            // timeLen is in seconds and is split into hours, minutes and seconds. Example: 3725
            // gives 1, 2 and 5, each passed through padTwoDigits.
            String duration = TimeFormatter.padTwoDigits(info.timeLen / 3600) + ":" + TimeFormatter.padTwoDigits(info.timeLen / 60 % 60)
                    + ":" + TimeFormatter.padTwoDigits(info.timeLen % 60);
            SleepInfo sleepInfo = new SleepInfo(info.model, UserSession.getInstance().getUid(), info.deviceUserId, 2,
                    info.maxOxygen, info.avgOxygen, info.minOxygen, info.maxHeart, info.minHeart, info.avgHeart,
                    DateUtil.parseTime(info.startTime), duration, heartUrl, oxygenUrl, info.oxygeJudge, info.heartJudgeHigh,
                    info.heartJudgeLow, info.oxygenReduce, info.lowOxygenRate, info.oxUnusual1, info.oxUnusual2,
                    info.oxUnusual3, info.oxUnusual4, info.prUnusual1, info.prUnusual2, info.prUnusual3, info.sleepDeep,
                    info.sleepSober, info.sleepShallow, info.sleepValues, info.conclusion, info.oxygenLowTotal,
                    info.lowOxygenTimelen, info.oxUnusual5);
            sleepInfo.isUpdate = "1";
            sleepInfo.delete_id = info.id;
            try {
                // Looks for an earlier download of the same server record for the same user.
                List<SleepInfo> same = sleepInfoDao.queryBuilder().where().eq("delete_id", info.id).and()
                        .eq("user_id", sleepInfo.user_id).query();
                if (!same.isEmpty()) {
                    // Copying the local id makes createOrUpdate update that row instead of
                    // inserting another one.
                    sleepInfo.id = same.get(0).id;
                }
                sleepInfoDao.createOrUpdate(sleepInfo);
            } catch (SQLException e) {
                // A failure on one record is logged, and the loop moves on to the next record.
                e.printStackTrace();
            }
        }
    }
}
