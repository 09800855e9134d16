/*
 * Saves JaundiceInfo rows and reads the current session user's rows that fall inside a time
 * window, through the dao from the shared DBHelper. insert reports failure as -1, and the range
 * query reports it as null.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperJaudiceInfoData {
    // 数据表的模型
    public Dao<JaundiceInfo, Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperJaudiceInfoData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getJaundiceDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns dao.create's result, or -1 on SQLException.
     */
    public int insert(JaundiceInfo bean){
        try {
            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@","===="+e.toString());
        }
        return -1;

    }


    public List<JaundiceInfo> findByTimeRange(long beginTime,long endTime){
        try {
            Where<JaundiceInfo, Integer> queryBuilder = dao.queryBuilder().where();
            // Both bounds arrive in milliseconds and are divided by 1000 before comparing with the
            // time column. Integer division drops the remainder, so 90999 ms becomes 90, and the
            // inclusive le still admits a row stored at 90. Any Exception, not only SQLException,
            // makes the method return null.
            queryBuilder.eq("user_id",UserSession.getInstance().getUid())
                    .and().ge("time",beginTime/1000).and().le("time",endTime/1000);
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
            return null;
        }
    }
}
