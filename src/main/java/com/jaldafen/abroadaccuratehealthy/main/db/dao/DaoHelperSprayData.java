/*
 * Reads SprayInfo rows for the UserSession uid through an ORMLite Dao kept on the DBHelper
 * singleton. One query returns all of the user's rows. The other returns only the rows whose
 * endTime lies inside a window given in milliseconds.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;

import app.session.UserSession;
import app.text.format.FormatUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperSprayData {

    public Dao<SprayInfo, Integer> sprayInfoDao;
    public DBHelper dbHelper;

    public DaoHelperSprayData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            // the dao is created once and cached on the helper
            if (dbHelper.sprayInfoDao == null) {
                dbHelper.sprayInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), SprayInfo.class);
            }
            sprayInfoDao = dbHelper.sprayInfoDao;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 查询当前用户的喷淋数据
    public List<SprayInfo> getAllSprayInfo() {
        // This empty list is what callers get back when the query throws.
        List<SprayInfo> sprayInfo = new ArrayList<>();
        try {
            Where<SprayInfo, Integer> queryBuilder = sprayInfoDao.queryBuilder().where();
            queryBuilder.eq("user_id", UserSession.getInstance().getUid());
            sprayInfo = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sprayInfo;
    }

    //根据时间戳查询喷淋数据
    public List<SprayInfo> getSprayInfoByTimeRange(long trainingStartTime, long nowTrainingOverTime) {
        try {
            Where<SprayInfo, Integer> queryBuilder = sprayInfoDao.queryBuilder().where();
            queryBuilder.eq("user_id", UserSession.getInstance().getUid());
            queryBuilder.and();
            // Both bounds are inclusive. Millisecond inputs become seconds by integer division
            // before they are compared with endTime, so 1700000000999 becomes 1700000000.
            queryBuilder.ge("endTime",trainingStartTime/1000);
            queryBuilder.and();
            queryBuilder.le("endTime",nowTrainingOverTime/1000);
            return queryBuilder.query();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e,FormatUtils.newBuilderFrom("Exception"),"<-------->");
        }
        // Any exception gives null rather than an empty list, so callers must check for null.
        return null;
    }

}
