package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;

import e.r.a.b.g_2;
import e.r.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the ad-show-record table for callers. If DBHelper or the dao getter throws in the
 * constructor, the error is only printed and dao stays null.
 */
public class DaoHelperADShowRecord {
    // 数据表的模型
    public g_2<AdShowRecord,Integer> dao;

    public DBHelper dbHelper;

    public DaoHelperADShowRecord(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getAdShowRecordDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**保存记录
     */
    public void saveRecords(List<AdShowRecord> adShowRecords){
        try {
            // A null list throws NullPointerException here, and nothing catches it.
            if(!adShowRecords.isEmpty()){
                // The try sits outside the loop, so the first SQLException ends the whole batch.
                // Records after it are skipped, and those before it stay written.
                for(AdShowRecord adShowRecord : adShowRecords){
                    if(adShowRecord.isNewAdd){
                        dao.M(adShowRecord);
                    }else{
                        dao.k(adShowRecord);
                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**用户id查询记录
     */
    public List<AdShowRecord> getRecordsByUserId(int userId){
        try {
            m<AdShowRecord, Integer> builder = dao.g().h();
            builder.e("user_id",userId);
            return builder.j();
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }
        return new ArrayList<AdShowRecord>();
    }

}
