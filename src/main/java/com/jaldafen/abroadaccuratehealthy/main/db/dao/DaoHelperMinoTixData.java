/*
 * Pages through, lists, inserts and deletes MinoTixData rows of the current session user, via the
 * dao from the shared DBHelper. Lists are ordered by oxygenTimeTest descending, so the highest
 * values come first. getPage runs two queries: the first loads the user's rows only to count them
 * and decide whether the requested page exists, and the second fetches that page with offset and
 * limit.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperMinoTixData {
    // 数据表的模型
    public Dao<MinoTixData,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperMinoTixData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getMinoTixDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MinoTixData> getPage(int page){
        List<MinoTixData> serverDatas = new ArrayList<>();
        try {
            Where<MinoTixData, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id",UserSession.getInstance().getUid());
            serverDatas = builder.query();
        }catch (SQLException e){
            e.printStackTrace();
        }
        int count = serverDatas.size();
        int pageSize = 10;
        // Page count is a ceiling division: 25 rows give 25/10 = 2 plus 1 for the remainder, so 3
        // pages, while 20 rows give exactly 2.
        int page_count = count%pageSize == 0l ? (int)(count/pageSize) : (int)(count/pageSize) + 1;
        List<MinoTixData> arrayList = new ArrayList<>();
        // A page past the end returns null rather than an empty list. With no rows, page_count is
        // 0, so even page 1 returns null.
        if(page>page_count){
            return null;
        }
        // Pages are 1-based: page 3 starts at offset 20 and returns at most the 10 rows from
        // there.
        int offset = (int)((page-1)* pageSize);
        try {
            QueryBuilder<MinoTixData, Integer> q= dao.queryBuilder();
            q.where().eq("user_id",UserSession.getInstance().getUid());
            q.offset((long) offset);
            q.limit((long) pageSize);
            q.orderBy("oxygenTimeTest",false);
            List<MinoTixData> allZenleRenData = q.query();
            arrayList = allZenleRenData;
        }catch (Exception e){
            Log.e("<-------->", "Exception" + e.toString());
        }
        return arrayList;
    }

    /**查询最近21条数据
     */
    public List<MinoTixData> getRecentData() {
        List<MinoTixData> list = new ArrayList();
        try {
            QueryBuilder<MinoTixData, Integer> qb = dao.queryBuilder();
            qb.where().eq("user_id",UserSession.getInstance().getUid());
            // Returns at most 21 rows, highest oxygenTimeTest first. If any Exception is thrown,
            // it returns null instead of a list.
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
    /**
     * Returns dao.create's result, or -1 on SQLException.
     */
    public int insert(MinoTixData bean){
        try {
            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@","===="+e.toString());
        }
        return -1;
    }
    /**
     * Deletes the row; returns -1 on SQLException. The record adapters call it as delete(item).
     */
    public int delete(MinoTixData oxygenData){
        try {
            return dao.delete(oxygenData);
        } catch (SQLException e) {
            Log.e("@@@@@@@",e.toString()+"======");
            e.printStackTrace();
        }

        return  -1;
    }
}
