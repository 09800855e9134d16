/*
 * Reads and updates ZenleRenData rows through the dao from the shared DBHelper. The recent and
 * paged lists are limited to the UserSession uid and ordered by oxygenTimeTest descending, while
 * queryAll returns every row. Paging works like the MinoTixData helper: count the user's rows,
 * reject pages past the end, then query one page of 10.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperZenleRenData {
    // 数据表的模型
    public Dao<ZenleRenData,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperZenleRenData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getZenleRenDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**查询最近21条数据
     */
    public List<ZenleRenData> getRecentData() {
        List<ZenleRenData> list = new ArrayList();
        try {
            QueryBuilder<ZenleRenData, Integer> qb = dao.queryBuilder();
            qb.where().eq("user_id",UserSession.getInstance().getUid());
            // Caps the result at the 21 rows with the highest oxygenTimeTest. Any Exception makes
            // the result null rather than an empty list.
            qb.limit(21L);
            qb.orderBy("oxygenTimeTest",false);
            qb.prepareStatementString();
            list = qb.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
            return null;
        }
        return list;
    }

    public List<ZenleRenData> getPage(int page){
        List<ZenleRenData> list = new ArrayList<>();
        try {
            QueryBuilder<ZenleRenData, Integer> qb = dao.queryBuilder();
            qb.where().eq("user_id",UserSession.getInstance().getUid());
            // Loads all of the user's rows only to count them. If this query fails, the count is 0
            // and every page returns null.
            list = qb.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
        }
        int count = list.size();
        int pageSize = 10;
        // Ceiling division into pages of 10: 31 rows give 3 full pages plus 1, so 4 pages, the
        // last holding one row.
        int page_count = count%pageSize == 0l ? (int)(count/pageSize) : (int)(count/pageSize) + 1;
        List<ZenleRenData> arrayList = new ArrayList<>();
        if(page>page_count){
            return null;
        }
        // Pages are 1-based, so page 4 skips 30 rows. A page that exists returns its query result
        // directly; the empty arrayList is reached only when that query throws.
        int offset = (int)((page-1)* pageSize);
        try {
            QueryBuilder<ZenleRenData, Integer> qb = dao.queryBuilder();
            qb.where().eq("user_id", UserSession.getInstance().getUid());
            qb.offset((long) offset);
            qb.limit((long) pageSize);
            qb.orderBy("oxygenTimeTest",false);
            List<ZenleRenData> allZenleRenData = qb.query();
            return  allZenleRenData;
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
        }
        return arrayList;
    }

    /** Every stored record, of all users; null when the query fails. */
    public List<ZenleRenData> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            Log.e("<-------->", "Exception" + e.toString());
            return null;
        }
    }

    /**
     * Returns dao.update's result, or -1 on SQLException.
     */
    public int update(ZenleRenData oxygenData){
        // Updates the row matched by the bean's id and returns the number of rows changed, or -1
        // after printing a SQLException.
        try {
            return dao.update(oxygenData);
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return  -1;
    }

}
