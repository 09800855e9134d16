/*
 * Inserts AllevikReport rows and lists those belonging to the current session user, using the dao
 * the shared DBHelper hands out in the constructor. A failed insert is logged under the Remind tag
 * and reported as -1. A failed query yields an empty list.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikReport {
    // 数据表的模型
    public Dao<AllevikReport,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperAllevikReport(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getAllevikReportDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns dao.create's result, or -1 on SQLException.
     */
    public int insert(AllevikReport bean){
        try {

            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            Log.e("Remind","@@"+e.toString());
            e.printStackTrace();
        }
        return -1;

    }
    public List<AllevikReport> findAll(){
        List<AllevikReport> records = new ArrayList<>();
        try {
            Where<AllevikReport, Integer> queryBuilder = dao.queryBuilder().where();
            // Uses the uid from UserSession at call time. When no rows match, the result is an
            // empty list.
            queryBuilder.eq("user_id", UserSession.getInstance().getUid());
            records = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return records;
    }

}
