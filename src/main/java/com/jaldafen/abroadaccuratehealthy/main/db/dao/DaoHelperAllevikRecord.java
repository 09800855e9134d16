/*
 * Stores and reads AllevikRecord rows through the ORMLite dao obtained from the shared DBHelper.
 * Every query is limited to the user id held by UserSession at call time. The two narrower lookups
 * also match treatment id and disease, and optionally plan. Failures are printed and turned into
 * -1 for writes or an empty list for reads.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;

import app.session.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikRecord {
    // 数据表的模型
    public Dao<AllevikRecord,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperAllevikRecord(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getAllevikRecordDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns dao.create's result, or -1 on SQLException. The log text 保存失败 means "save failed".
     */
    public int insert(AllevikRecord bean){
        try {

            int cout = dao.create(bean);
            return cout;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@","===="+"保存失败="+e);
        }
        return -1;

    }
    /**
     * Writes the fields of an existing row, matched by its id. Returns dao.update's row count, or
     * -1 if it throws SQLException.
     */
    public int update(AllevikRecord oxygenData){
        try {

            return dao.update(oxygenData);
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return  -1;
    }
    public List<AllevikRecord> findAll(){
        List<AllevikRecord> allevikRecords = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> queryBuilder = dao.queryBuilder().where();
            // Reads the session uid on each call, so the result always follows whichever user is
            // current at that moment.
            queryBuilder.eq("user_id", UserSession.getInstance().getUid());
            allevikRecords = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikRecords;
    }

    public List<AllevikRecord> findByTreatmentAndDisease(int treatmentId,String disease){
        List<AllevikRecord> allevikRecords = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> queryBuilder = dao.queryBuilder().where();
            // All three conditions are joined with AND. Every occurrence of 治疗 is removed from
            // disease before matching, so "X治疗" and "X" find the same rows.
            queryBuilder.eq("user_id", UserSession.getInstance().getUid()).and().eq("treatmentId",treatmentId)
                    .and().eq("disease",disease.replace("治疗",""));
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikRecords;
    }
    public List<AllevikRecord> findByTreatmentPlanAndDisease(int treatmentId,String disease,String plan){
        List<AllevikRecord> allevikRecords = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> queryBuilder = dao.queryBuilder().where();
            // Same filter as findByTreatmentAndDisease plus an exact match on plan, so all four
            // conditions must hold for a row to be returned.
            queryBuilder.eq("user_id", UserSession.getInstance().getUid()).and().eq("treatmentId",treatmentId)
                    .and().eq("plan", plan).and().eq("disease",disease.replace("治疗",""));
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikRecords;
    }
}
