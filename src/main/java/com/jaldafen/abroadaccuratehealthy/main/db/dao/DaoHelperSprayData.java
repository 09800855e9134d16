package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;

import app.session.UserSession;
import app.text.format.FormatUtils;
import e.r.a.b.g_2;
import e.r.a.b.h_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for SprayInfo rows of the user held in UserSession.
 */
public class DaoHelperSprayData {

    public g_2<SprayInfo, Integer> sprayInfoDao;
    public DBHelper dbHelper;

    /**
     * If creating the dao throws SQLException, the error is only printed and sprayInfoDao stays
     * null for this instance.
     */
    public DaoHelperSprayData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            // the dao is created once and cached on the helper
            if (dbHelper.sprayInfoDao == null) {
                dbHelper.sprayInfoDao = h_2.a(dbHelper.a(), SprayInfo.class);
            }
            sprayInfoDao = dbHelper.sprayInfoDao;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 查询当前用户的喷淋数据
    public List<SprayInfo> getAllSprayInfo() {
        List<SprayInfo> sprayInfo = new ArrayList<>();
        try {
            m<SprayInfo, Integer> queryBuilder = sprayInfoDao.g().h();
            queryBuilder.e("user_id", UserSession.getInstance().getUid());
            sprayInfo = queryBuilder.j();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sprayInfo;
    }

    //根据时间戳查询喷淋数据
    public List<SprayInfo> getSprayInfoByTimeRange(long trainingStartTime, long nowTrainingOverTime) {
        try {
            m<SprayInfo, Integer> queryBuilder = sprayInfoDao.g().h();
            queryBuilder.e("user_id", UserSession.getInstance().getUid());
            queryBuilder.c();
            queryBuilder.f("endTime",trainingStartTime/1000);
            queryBuilder.c();
            queryBuilder.g("endTime",nowTrainingOverTime/1000);
            return queryBuilder.j();
        } catch (Exception e) {
            FormatUtils.logExceptionTrace(e,FormatUtils.newBuilderFrom("Exception"),"<-------->");
        }
        return null;
    }

}
