package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;

import app.session.UserSession;
import e.r.a.b.g_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperJaudiceInfoData {
    // 数据表的模型
    public g_2<JaundiceInfo, Integer> dao;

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
     * Returns dao.M's result, or -1 on SQLException.
     */
    public int insert(JaundiceInfo bean){
        try {
            int cout = dao.M(bean);
            return cout;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@","===="+e.toString());
        }
        return -1;

    }


    /**
     * Both bounds are divided by 1000 before matching against time. Integer division truncates, so
     * 1,700,000,000,999 becomes 1,700,000,000. Returns null on any exception.
     */
    public List<JaundiceInfo> findByTimeRange(long beginTime,long endTime){
        try {
            m<JaundiceInfo, Integer> queryBuilder = dao.g().h();
            queryBuilder.e("user_id",UserSession.getInstance().getUid())
                    .c().f("time",beginTime/1000).c().g("time",endTime/1000);
            return queryBuilder.j();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
            return null;
        }
    }
}
