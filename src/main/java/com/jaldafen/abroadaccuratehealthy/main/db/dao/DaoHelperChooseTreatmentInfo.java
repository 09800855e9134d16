package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;

import app.session.UserSession;
import e.r.a.b.g_2;
import e.r.a.g.h_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperChooseTreatmentInfo {
    // 数据表的模型
    public g_2<ChooseTreatmentInfo,Integer> dao;
    public DBHelper dbHelper;
    public DaoHelperChooseTreatmentInfo(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getChooseTreatmentInfoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /** 查询疗法
     */
    public ChooseTreatmentInfo findTreatment(int treatmentId,int treatmentType,String treatmentName){
        try{
            m<ChooseTreatmentInfo, Integer> queryBuilder = dao.g().h();
            queryBuilder.e("user_id",UserSession.getInstance().getUid()).c().e("treatmentId",treatmentId)
            .c().e("treatmentType",treatmentType).c().e("treatmentName",treatmentName);

            h_2<ChooseTreatmentInfo, Integer> builder = queryBuilder.d("queryForFirst()");
            return builder.d.f(builder.p());
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Filters on treatmentId, the session user_id and treatmentType. Returns null rather than an
     * empty list on SQLException.
     */
    public List<ChooseTreatmentInfo> findTreatments(int treatmentId ,int treatmentType){
        try{
            m<ChooseTreatmentInfo, Integer> queryBuilder = dao.g().h();
            queryBuilder.e("treatmentId",treatmentId).c().e("user_id", UserSession.getInstance().getUid())
                    .c().e("treatmentType",treatmentType);

            return queryBuilder.j();
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Returns dao.k's result, or -1 on SQLException.
     */
    public int update(ChooseTreatmentInfo info){
        try{
           return  dao.k(info);
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }
        return -1;
    }


}
