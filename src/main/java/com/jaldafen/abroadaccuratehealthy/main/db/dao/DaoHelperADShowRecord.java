/*
 * Wraps the ORMLite dao for AdShowRecord rows, which the constructor takes from the shared
 * DBHelper instance. It offers a batch save and a lookup by user id. Both methods use the dao
 * field directly, so they depend on the constructor having obtained it.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperADShowRecord {
    // 数据表的模型
    public Dao<AdShowRecord,Integer> dao;

    public DBHelper dbHelper;

    /**
     * Gets the singleton DBHelper for the context and asks it for the AdShowRecord dao. If that
     * throws SQLException, the trace is printed and dao is left null.
     */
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
        // One try wraps the whole loop, so the first SQLException ends the batch: records saved
        // before it are kept and the rest are skipped.
        try {
            if(!adShowRecords.isEmpty()){
                for(AdShowRecord adShowRecord : adShowRecords){
                    // The isNewAdd flag on each record chooses between inserting a new row and
                    // updating the row with the same id.
                    if(adShowRecord.isNewAdd){
                        dao.create(adShowRecord);
                    }else{
                        dao.update(adShowRecord);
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
            // Filters the user_id column by the caller's id rather than the session's. On
            // SQLException an empty list is returned instead.
            Where<AdShowRecord, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id",userId);
            return builder.query();
        }catch (SQLException e){
            Log.e("<-------->",e.toString());
            e.printStackTrace();
        }
        return new ArrayList<AdShowRecord>();
    }

}
