package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;

import app.session.UserSession;
import e.r.a.b.g_2;
import e.r.a.g.h_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries here are scoped to the session user from UserSession.
 */
public class DaoHelperMinoTixData {
    // 数据表的模型
    public g_2<MinoTixData,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperMinoTixData(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getMinoTixDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page numbers start at 1, with 10 rows per page. The first query loads every row for the user
     * only to count them.
     */
    public List<MinoTixData> getPage(int page){
        List<MinoTixData> serverDatas = new ArrayList<>();
        try {
            m<MinoTixData, Integer> builder = dao.g().h();
            builder.e("user_id",UserSession.getInstance().getUid());
            serverDatas = builder.j();
        }catch (SQLException e){
            e.printStackTrace();
        }
        // If the count query fails, count stays 0, so every page of 1 or more returns null.
        int count = serverDatas.size();
        int pageSize = 10;
        // Ceiling division. For example, 25 rows give 2 full pages plus 1, so 3 pages, and 30 rows
        // give exactly 3.
        int page_count = count%pageSize == 0l ? (int)(count/pageSize) : (int)(count/pageSize) + 1;
        List<MinoTixData> arrayList = new ArrayList<>();
        // Any page past the last one returns null rather than an empty list. With no rows at all,
        // page_count is 0, so even page 1 returns null.
        if(page>page_count){
            return null;
        }
        // For example, page 3 gives offset 20.
        int offset = (int)((page-1)* pageSize);
        try {
            h_2<MinoTixData, Integer> q= dao.g();
            q.h().e("user_id",UserSession.getInstance().getUid());
            q.n((long) offset);
            q.q = (long) pageSize;
            q.o("oxygenTimeTest",false);
            List<MinoTixData> allZenleRenData = q.q();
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
            h_2<MinoTixData, Integer> qb = dao.g();
            qb.h().e("user_id",UserSession.getInstance().getUid());
            qb.q = 21L;
            qb.o("oxygenTimeTest",false);
            qb.l();
            list = qb.q();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.toString());
            return null;
        }
        return list;
    }
    /**
     * Returns dao.M's result, or -1 on SQLException.
     */
    public int insert(MinoTixData bean){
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
     * Returns -1 on SQLException. Unlike the other update methods, this one calls dao.N rather
     * than dao.k.
     */
    public int update(MinoTixData oxygenData){
        try {
            return dao.N(oxygenData);
        } catch (SQLException e) {
            Log.e("@@@@@@@",e.toString()+"======");
            e.printStackTrace();
        }

        return  -1;
    }
}
