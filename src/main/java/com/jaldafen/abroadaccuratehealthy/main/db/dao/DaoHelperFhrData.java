/*
 * Holds the FhrData dao taken from the shared DBHelper and offers a single insert. If the dao
 * lookup in the constructor throws, the trace is printed and dao stays null.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DaoHelperFhrData {
    // 数据表的模型
    public Dao<FhrData,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperFhrData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getFhrDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns dao.create's result, or -1 on SQLException.
     */
    public int insert(FhrData bean){
        try {
            // ORMLite's create returns the number of rows inserted, and that count is passed
            // straight back to the caller.
            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
