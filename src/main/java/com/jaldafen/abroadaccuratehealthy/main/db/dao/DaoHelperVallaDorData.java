package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Holds only the dao for VallaDorData. dao stays null if the constructor's lookup throws.
 */
public class DaoHelperVallaDorData {
    // 数据表的模型
    public Dao<VallaDorData,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperVallaDorData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getVallaDorDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
