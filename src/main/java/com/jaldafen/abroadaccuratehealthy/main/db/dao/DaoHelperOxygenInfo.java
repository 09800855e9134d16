/*
 * Inserts and updates OxygenData rows through the dao taken from the shared DBHelper. Neither
 * method filters by user. Both print a failed SQL call and report it as -1.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DaoHelperOxygenInfo {
    // 数据表的模型
    public Dao<OxygenData,Integer> dao;

    public DBHelper dbHelper;

    /**
     * If getOxygenDataDao throws SQLException, the trace is printed and dao remains null.
     */
    public DaoHelperOxygenInfo(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getOxygenDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns dao.create's result. The error is logged before its stack trace is printed.
     */
    public int insert(OxygenData bean){
        try {

            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            Log.e("@@@@@",e.toString());
            e.printStackTrace();
        }
        return -1;

    }
    /**
     * Returns dao.update's result, or -1 when it throws.
     */
    public int update(OxygenData oxygenData){
        try {

            return dao.update(oxygenData);
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return  -1;
    }
}
