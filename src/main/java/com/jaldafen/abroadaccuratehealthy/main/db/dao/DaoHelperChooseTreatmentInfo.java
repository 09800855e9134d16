/*
 * Looks up and updates ChooseTreatmentInfo rows of the current session user through the dao from
 * the shared DBHelper. Lookups filter by treatment id and type, and findTreatment also by name. On
 * SQLException both lookups log the error and return null rather than an empty result, so callers
 * must check for null.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperChooseTreatmentInfo {
    // 数据表的模型
    public Dao<ChooseTreatmentInfo,Integer> dao;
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
        // queryForFirst gives the first matching row, or null when none match. A null here
        // therefore means either no match or a failed query.
        try{
            Where<ChooseTreatmentInfo, Integer> queryBuilder = dao.queryBuilder().where();
            queryBuilder.eq("user_id",UserSession.getInstance().getUid()).and().eq("treatmentId",treatmentId)
            .and().eq("treatmentType",treatmentType).and().eq("treatmentName",treatmentName);

            return queryBuilder.queryForFirst();
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }

        return null;
    }
    public List<ChooseTreatmentInfo> findTreatments(int treatmentId ,int treatmentType){
        try{
            Where<ChooseTreatmentInfo, Integer> queryBuilder = dao.queryBuilder().where();
            // Returns every row for this treatment id and type of the current user. No ordering is
            // requested, so rows come back in whatever order the database returns.
            queryBuilder.eq("treatmentId",treatmentId).and().eq("user_id", UserSession.getInstance().getUid())
                    .and().eq("treatmentType",treatmentType);

            return queryBuilder.query();
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Returns dao.update's result, or -1 on SQLException.
     */
    public int update(ChooseTreatmentInfo info){
        try{
           return  dao.update(info);
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }
        return -1;
    }


}
