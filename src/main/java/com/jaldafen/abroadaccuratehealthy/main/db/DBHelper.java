/*
 * Opens the app's SQLite file through ORMLite, builds its tables on a fresh install, migrates
 * older files on upgrade, and hands out Dao objects for the bean classes. getInstance keeps one
 * shared helper, and Android's open-helper calls onCreate for a new file or onUpgrade when the
 * stored version is below DATABASE_VERSION. onUpgrade runs in two passes: first the steps keyed on
 * oldVersion, then a repair pass that probes one column per step with checkColumnExists and
 * re-runs that step's helper when the column is absent. Each Dao is built lazily by its getter and
 * cached in a public field, and close clears one of them.
 */
package com.jaldafen.abroadaccuratehealthy.main.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.MinoTixData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FhrData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikReport;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean.JaundiceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.bean.SprayInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    //数据库名字
    private static final String DATABASE_NAME = "accurate.db";

    //数据库版本,版本升级的时候更改一下
    private static final int DATABASE_VERSION = 22;

    //操作数据库的Dao对象
    public Dao<JaundiceInfo, Integer> jaundiceDao= null;
    /**
     * These public fields, like jaundiceDao above, stay null until the matching getter below
     * assigns them, so code reading a field directly before that gets null.
     */
    public Dao<AllevikReport, Integer> allevikReportDao= null;
    public Dao<OxygenData, Integer> oxygenDataDao = null;
    public Dao<DeviceInfo, Integer> deviceInfoDao = null;
    public Dao<FhrData, Integer> fhrDataDao = null;
    public Dao<ChooseTreatmentInfo, Integer> chooseTreatmentInfoDao = null;
    public Dao<AllevikRecord, Integer> allevikRecordDao = null;
    public Dao<SleepInfo, Integer> sleepInfoDao = null;
    public Dao<ZenleRenData, Integer> zenleRenDataDao = null;
    public Dao<SprayInfo, Integer> sprayInfoDao = null;

    public Dao<MinoTixData, Integer> minoTixDataDao = null;
    public Dao<VallaDorData, Integer> vallaDorDataDao = null;
    public Dao<AdShowRecord, Integer> adShowRecordDao= null;


    //单例模式
    public static DBHelper instance;

    /**
     * The whole method holds the class lock, so concurrent first calls build one helper. The
     * context is used only by the call that creates it; later calls return the same object
     * whatever context they pass.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数 - 初始化对象
     *
     * @param context
     */
    public DBHelper(Context context) {
        // A null cursor factory gives the platform's default cursors; the file name and version
        // decide which file is opened and whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file does not exist yet and creates all 13 tables from the current
     * bean definitions, so a fresh install needs none of the ALTER steps in onUpgrade. A
     * SQLException from one createTable skips every table after it in this list and is only
     * printed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            //创建c数据库中的所有的表
            TableUtils.createTable(connectionSource, OxygenData.class);
            TableUtils.createTable(connectionSource, DeviceInfo.class);
            TableUtils.createTable(connectionSource, FhrData.class);
            TableUtils.createTable(connectionSource, ChooseTreatmentInfo.class);
            TableUtils.createTable(connectionSource, AllevikRecord.class);
            TableUtils.createTable(connectionSource, AllevikReport.class);
            TableUtils.createTable(connectionSource, SleepInfo.class);
            TableUtils.createTable(connectionSource, ZenleRenData.class);
            TableUtils.createTable(connectionSource, SprayInfo.class);
            TableUtils.createTable(connectionSource, MinoTixData.class);
            TableUtils.createTable(connectionSource, VallaDorData.class);
            TableUtils.createTable(connectionSource, JaundiceInfo.class);
            TableUtils.createTable(connectionSource, AdShowRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked example: a file at version 10 skips the steps keyed at 10 and below and runs those
     * for 11 up to 22. Then, because newVersion is the 22 passed to the constructor, every repair
     * block below runs its column probe.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 数据库版本升级变化记录
        Log.e("@@@@@@", newVersion+"数据库版本为："+oldVersion);

        // Steps run in ascending order and each one applies to every older file, so a version 1
        // file runs all of them. Tables are created before later steps alter them, e.g.
        // AllevikRecord at step 3 before treatJson at step 14. No step is keyed on 8 or on 17
        // to 19.
        if (oldVersion < 2) {
            // createTable throws when the table already exists; the helper catches that and prints
            // it, and onUpgrade goes on to the next step.
            createFhrDataTable(connectionSource);
        }
        if (oldVersion < 3) {
            createAllevikRecordTable(connectionSource);
        }
        if (oldVersion < 4) {
            // A createTable failure here skips every statement after it in this block, including
            // the two OxygenData ALTERs.
            try {
                TableUtils.createTable(connectionSource, ChooseTreatmentInfo.class);
                TableUtils.createTable(connectionSource, AllevikReport.class);
                TableUtils.createTable(connectionSource, SleepInfo.class);
                sqLiteDatabase.execSQL("ALTER TABLE OxygenData ADD COLUMN pulsePath TEXT default null");
                // Existing OxygenData rows read the default 4 in this column instead of null.
                sqLiteDatabase.execSQL("ALTER TABLE OxygenData ADD COLUMN isRead TEXT default 4");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        //添加 操作者
        if (oldVersion < 5) {
            addRoleColumn(sqLiteDatabase);
        }
        // 是否已读   夜间其他
        if (oldVersion < 6) {
            addSleepIsReadColumn(sqLiteDatabase);
        }
        // 添加 睡眠 简单测试
        if (oldVersion < 7) {
            addSleepTestResultColumns(sqLiteDatabase);
        }
        // 添加 睡眠 上传、用户、删除字段
        if (oldVersion < 9) {
            // Besides the SleepInfo columns this step creates ZenleRenData, which the next step
            // alters, so these two steps must stay in this order.
            addSleepUpdateColumns(sqLiteDatabase, connectionSource);
        }
        if (oldVersion < 10) {
            addZenleRenColumns(sqLiteDatabase);
        }
        if (oldVersion < 11) {
            addSleepUnusual5Column(sqLiteDatabase);
        }
        if (oldVersion < 12) {
            addTreatmentUpdateTimeColumn(sqLiteDatabase);
        }
        if (oldVersion < 13) {
            addOxygenDataColumns(sqLiteDatabase);
        }
        if (oldVersion < 14) {
            // Exception is caught here, so execSQL failures are caught too. If SprayInfo already
            // exists, createTable throws and treatJson is not added in this pass.
            try {
                //创建新存放水流治疗的数据库
                TableUtils.createTable(connectionSource, SprayInfo.class);
                sqLiteDatabase.execSQL("ALTER TABLE AllevikRecord ADD COLUMN  treatJson TEXT default null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 15) {
            // If MinoTixData already exists, createTable throws and the SleepInfo deviceName
            // column is not added in this pass.
            try {
                //创建新存放新生儿制氧机的数据库
                TableUtils.createTable(connectionSource, MinoTixData.class);
                sqLiteDatabase.execSQL("ALTER TABLE SleepInfo ADD COLUMN  deviceName TEXT default null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 16) {
            try {
                //创建新存放新生儿睡眠  /制氧机数据库
                TableUtils.createTable(connectionSource, VallaDorData.class);
                // IfNotExists is used because step 15 may already have created MinoTixData.
                // VallaDorData uses plain createTable, so an existing VallaDorData table skips
                // both statements after it.
                TableUtils.createTableIfNotExists(connectionSource, MinoTixData.class);
                // deviceVersion is declared with no type, which gives it BLOB affinity in SQLite,
                // so values keep whatever storage type they are written with.
                sqLiteDatabase.execSQL("ALTER TABLE AllevikReport ADD COLUMN  deviceVersion default 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This step alters MinoTixData, which steps 15 and 16 create first.
        if (oldVersion < 20) {
            addDeviceAndBabyColumns(sqLiteDatabase);
        }
        if (oldVersion < 21) {
            createAdShowRecordTable(connectionSource);
        }
        // The probe is needed because addAllevikGameColumn has no try block: adding a column that
        // already exists would throw out of onUpgrade.
        if (oldVersion < 22 && !checkColumnExists(sqLiteDatabase, "AllevikRecord", "isGame")) {
            addAllevikGameColumn(sqLiteDatabase);
        }
        //补全仍然缺少的字段
        if (newVersion >= 5) {
            // Only role is probed, though addRoleColumn also adds FhrData.isRead after it.
            if (!checkColumnExists(sqLiteDatabase, "OxygenData", "role")) {
                addRoleColumn(sqLiteDatabase);
            }
        }
        if (newVersion >= 6) {
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "isRead")) {
                addSleepIsReadColumn(sqLiteDatabase);
            }
        }
        if (newVersion >= 7) {
            // All three probes call the same helper, which always starts again at testResult.
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "testResult")) {
                addSleepTestResultColumns(sqLiteDatabase);
            }
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "oxygenLowTotal")) {
                addSleepTestResultColumns(sqLiteDatabase);
            }
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "oxygenTimeLow")) {
                addSleepTestResultColumns(sqLiteDatabase);
            }
        }
        // No step in the first pass adds the isException columns, so this block is where upgraded
        // files get them. Both probes call one helper that alters FhrData first, then OxygenData.
        if (newVersion >= 8) {
            if (!checkColumnExists(sqLiteDatabase, "FhrData", "isException")) {
                addExceptionColumns(sqLiteDatabase);
            }
            if (!checkColumnExists(sqLiteDatabase, "OxygenData", "isException")) {
                addExceptionColumns(sqLiteDatabase);
            }
        }
        if (newVersion >= 9) {
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "deviceUserId")) {
                // The helper creates the ZenleRenData table before adding these SleepInfo
                // columns; see the helper for what a failure there skips.
                addSleepUpdateColumns(sqLiteDatabase, connectionSource);
            }
        }
        if (newVersion >= 10) {
            // trainingMode is the first column addZenleRenColumns adds, so a file that already has
            // it skips the helper.
            if (!checkColumnExists(sqLiteDatabase, "ZenleRenData", "trainingMode")) {
                addZenleRenColumns(sqLiteDatabase);
            }
        }
        if (newVersion >= 11) {
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "oxUnusual5")) {
                addSleepUnusual5Column(sqLiteDatabase);
            }
        }

        if (newVersion >= 12) {
            if (!checkColumnExists(sqLiteDatabase, "ChooseTreatmentInfo", "updateTime")) {
                addTreatmentUpdateTimeColumn(sqLiteDatabase);
            }
        }

        if (newVersion >= 13) {
            // isUpdate is the first of the five OxygenData columns addOxygenDataColumns adds and
            // the only one probed.
            if (!checkColumnExists(sqLiteDatabase, "OxygenData", "isUpdate")) {
                addOxygenDataColumns(sqLiteDatabase);
            }
        }
        if (newVersion >= 14) {
            if (!checkColumnExists(sqLiteDatabase, "AllevikRecord", "treatJson")) {
                try {
                    //创建新存放水流治疗的数据库
                    TableUtils.createTable(connectionSource, SprayInfo.class);
                    sqLiteDatabase.execSQL("ALTER TABLE AllevikRecord ADD COLUMN  treatJson TEXT default null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        if (newVersion >= 15) {
            if (!checkColumnExists(sqLiteDatabase, "SleepInfo", "deviceName")) {
                try {
                    //创建新存放新生儿制氧机的数据库
                    TableUtils.createTable(connectionSource, MinoTixData.class);
                    sqLiteDatabase.execSQL("ALTER TABLE SleepInfo ADD COLUMN  deviceName TEXT default null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        if (newVersion >= 16) {
            if (!checkColumnExists(sqLiteDatabase, "AllevikReport", "deviceVersion")) {
                try {
                    //创建新存放新生儿睡眠  /制氧机数据库
                    TableUtils.createTableIfNotExists(connectionSource, VallaDorData.class);
                    TableUtils.createTableIfNotExists(connectionSource, MinoTixData.class);
                    sqLiteDatabase.execSQL("ALTER TABLE AllevikReport ADD COLUMN  deviceVersion default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (newVersion >= 20) {
            // connectTime is the third DeviceInfo column the helper adds; this probe does not look
            // at the MinoTixData columns.
            if (!checkColumnExists(sqLiteDatabase, "DeviceInfo", "connectTime")) {
                addDeviceAndBabyColumns(sqLiteDatabase);
            }
        }

        if (newVersion >= 21) {
            // Probing a column also tests that the table exists: checkColumnExists returns false
            // when AdShowRecord is missing, because its query then throws.
            if (!checkColumnExists(sqLiteDatabase, "AdShowRecord", "adId")) {
                createAdShowRecordTable(connectionSource);
            }
        }

        if (newVersion >= 22) {
            if (!checkColumnExists(sqLiteDatabase, "AllevikRecord", "isGame")) {
                addAllevikGameColumn(sqLiteDatabase);
            }
        }


    }

    /**
     * 检查数据库中是否已经包含字段
     *
     * @param db
     * @param tableName
     * @param columnName
     * @return
     */
    public final boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean exists = false;
        // LIMIT 0 returns no rows, yet the cursor still carries the table's column names, so
        // getColumnIndex can be checked without reading data. It returns -1 for an absent name.
        // Example: probing SleepInfo for deviceName on a file from before step 15 gives -1 and
        // false. tableName is concatenated into the SQL, and every caller here passes a literal
        // name.
        try {
            // 尝试使用 Cursor 获取表结构
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                exists = true;
            }
        } catch (Exception e) {
            // A missing table makes rawQuery throw. That is logged, and the method returns false,
            // the same answer as for a missing column.
            Log.e("Remind", "checkColumnExists1..." + e.getMessage());
        } finally {
            // The cursor is closed in finally so that no probe leaves a cursor open, even when the
            // query throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * 重写close()方法：关闭数据库连接
     */
    @Override
    public void close() {
        super.close();
        // Only this field is cleared, so getOxygenDataDao builds a new Dao after close while the
        // other getters keep returning the Dao objects cached before it.
        oxygenDataDao = null;
    }

    // Each getter creates its Dao on first use and keeps it in the field above.
    public Dao<JaundiceInfo, Integer> getJaundiceDao() throws SQLException {
        if (jaundiceDao == null) jaundiceDao = getDao(JaundiceInfo.class);
        return jaundiceDao;
    }

    public Dao<AllevikReport, Integer> getAllevikReportDao() throws SQLException {
        if (allevikReportDao == null) allevikReportDao = getDao(AllevikReport.class);
        return allevikReportDao;
    }

    public Dao<OxygenData, Integer> getOxygenDataDao() throws SQLException {
        if (oxygenDataDao == null) oxygenDataDao = getDao(OxygenData.class);
        return oxygenDataDao;
    }

    public Dao<DeviceInfo, Integer> getDeviceInfoDao() throws SQLException {
        if (deviceInfoDao == null) deviceInfoDao = getDao(DeviceInfo.class);
        return deviceInfoDao;
    }

    public Dao<FhrData, Integer> getFhrDataDao() throws SQLException {
        if (fhrDataDao == null) fhrDataDao = getDao(FhrData.class);
        return fhrDataDao;
    }

    public Dao<ChooseTreatmentInfo, Integer> getChooseTreatmentInfoDao() throws SQLException {
        if (chooseTreatmentInfoDao == null) chooseTreatmentInfoDao = getDao(ChooseTreatmentInfo.class);
        return chooseTreatmentInfoDao;
    }

    public Dao<AllevikRecord, Integer> getAllevikRecordDao() throws SQLException {
        if (allevikRecordDao == null) allevikRecordDao = getDao(AllevikRecord.class);
        return allevikRecordDao;
    }

    public Dao<ZenleRenData, Integer> getZenleRenDataDao() throws SQLException {
        if (zenleRenDataDao == null) zenleRenDataDao = getDao(ZenleRenData.class);
        return zenleRenDataDao;
    }

    public Dao<MinoTixData, Integer> getMinoTixDataDao() throws SQLException {
        if (minoTixDataDao == null) minoTixDataDao = getDao(MinoTixData.class);
        return minoTixDataDao;
    }

    public Dao<VallaDorData, Integer> getVallaDorDataDao() throws SQLException {
        if (vallaDorDataDao == null) vallaDorDataDao = getDao(VallaDorData.class);
        return vallaDorDataDao;
    }

    public Dao<AdShowRecord, Integer> getAdShowRecordDao() throws SQLException {
        if (adShowRecordDao == null) adShowRecordDao = getDao(AdShowRecord.class);
        return adShowRecordDao;
    }

    /**
     * Adds 14 ZenleRenData columns: trainingMode first, then sql1 to sql13 in number order. The
     * first failing ALTER, such as one for a column that already exists, skips all the later ones
     * and is only printed. The Int and Double declared types give INTEGER and REAL affinity in
     * SQLite.
     */
    public final void addZenleRenColumns(SQLiteDatabase sqLiteDatabase) {
        try {
            String sql = "ALTER TABLE ZenleRenData ADD COLUMN  trainingMode Int default 0";
            sqLiteDatabase.execSQL(sql);
            //添加json
            String sql1 = "ALTER TABLE ZenleRenData ADD COLUMN  oxygeJsonNeed TEXT default null";
            String sql2 = "ALTER TABLE ZenleRenData ADD COLUMN  heartJsonNeed TEXT default null";
            //国家 省市区
            String sql3 = "ALTER TABLE ZenleRenData ADD COLUMN  country TEXT default null";
            String sql4 = "ALTER TABLE ZenleRenData ADD COLUMN  province TEXT default null";
            String sql5 = "ALTER TABLE ZenleRenData ADD COLUMN  city TEXT default null";
            String sql6 = "ALTER TABLE ZenleRenData ADD COLUMN  district TEXT default null";
            //longitude ， latitude
            String sql7 = "ALTER TABLE ZenleRenData ADD COLUMN  longitude Double default 0";
            String sql8 = "ALTER TABLE ZenleRenData ADD COLUMN  latitude Double default 0";

            String sql9 = "ALTER TABLE ZenleRenData ADD COLUMN  isUpdate TEXT default 0";
            String sql10 = "ALTER TABLE ZenleRenData ADD COLUMN  delete_id Int default 0";
            //字段提醒
            String sql11 = "ALTER TABLE ZenleRenData ADD COLUMN  prTipsBig Int default 0";
            String sql12 = "ALTER TABLE ZenleRenData ADD COLUMN  spo2Tips Int default 0";
            String sql13 = "ALTER TABLE ZenleRenData ADD COLUMN  prTipsSmall Int default 0";

            sqLiteDatabase.execSQL(sql1);
            sqLiteDatabase.execSQL(sql2);
            sqLiteDatabase.execSQL(sql3);
            sqLiteDatabase.execSQL(sql4);
            sqLiteDatabase.execSQL(sql5);
            sqLiteDatabase.execSQL(sql6);
            sqLiteDatabase.execSQL(sql7);
            sqLiteDatabase.execSQL(sql8);
            sqLiteDatabase.execSQL(sql9);
            sqLiteDatabase.execSQL(sql10);
            sqLiteDatabase.execSQL(sql11);
            sqLiteDatabase.execSQL(sql12);
            sqLiteDatabase.execSQL(sql13);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addSleepIsReadColumn(SQLiteDatabase sqLiteDatabase) {
        // The column is declared TEXT with default 0, so SleepInfo rows that existed before the
        // ALTER read 0 here instead of null. A duplicate-column error is caught and printed.
        try {
            String sql = "ALTER TABLE SleepInfo ADD COLUMN  isRead TEXT default 0";
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //添加oxUnusual5
    public final void addSleepUnusual5Column(SQLiteDatabase sqLiteDatabase) {
        // Int gives INTEGER affinity in SQLite, and rows that existed before the ALTER hold the
        // default 0.
        try {
            String sql1 = "ALTER TABLE SleepInfo ADD COLUMN  oxUnusual5 Int default 0";
            sqLiteDatabase.execSQL(sql1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加updateTime
    public final void addTreatmentUpdateTimeColumn(SQLiteDatabase sqLiteDatabase) {
        // Long matches none of SQLite's affinity keywords, so updateTime gets NUMERIC affinity.
        // Rows that existed before the ALTER read 0.
        try {
            String sql1 = "ALTER TABLE ChooseTreatmentInfo ADD COLUMN  updateTime Long default 0";
            sqLiteDatabase.execSQL(sql1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addOxygenDataColumns(SQLiteDatabase sqLiteDatabase) {
        // Adds five OxygenData columns, isUpdate first, then spo2Tips, prTipsBig, prTipsSmall and
        // delete_id. The first ALTER that throws skips the rest.
        try {
            //添加是否为需要上传的数据
            String sql = "ALTER TABLE OxygenData ADD COLUMN  isUpdate TEXT default 0";
            sqLiteDatabase.execSQL(sql);
            //字段提醒
            String sql11 = "ALTER TABLE OxygenData ADD COLUMN  spo2Tips Int default 0";
            String sql12 = "ALTER TABLE OxygenData ADD COLUMN  prTipsBig Int default 0";
            String sql13 = "ALTER TABLE OxygenData ADD COLUMN  prTipsSmall Int default 0";
            String sql14 = "ALTER TABLE OxygenData ADD COLUMN  delete_id Int default 0";

            sqLiteDatabase.execSQL(sql11);
            sqLiteDatabase.execSQL(sql12);
            sqLiteDatabase.execSQL(sql13);
            sqLiteDatabase.execSQL(sql14);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the ZenleRenData table before the SleepInfo columns. A failing createTable therefore
     * skips the ALTERs, and a failing ALTER skips the ones after it.
     */
    public final void addSleepUpdateColumns(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // If ZenleRenData already exists, this throws and none of the three SleepInfo columns
            // is added on this call.
            TableUtils.createTable(connectionSource, ZenleRenData.class);
            String sql1 = "ALTER TABLE SleepInfo ADD COLUMN  isUpdate TEXT default 0";
            sqLiteDatabase.execSQL(sql1);
            //添加user id 绑定字段
            String sql2 = "ALTER TABLE SleepInfo ADD COLUMN  deviceUserId Int default 0";
            sqLiteDatabase.execSQL(sql2);
            String sql3 = "ALTER TABLE SleepInfo ADD COLUMN  delete_id Int default 0";
            sqLiteDatabase.execSQL(sql3);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addSleepTestResultColumns(SQLiteDatabase sqLiteDatabase) {
        // Adds testResult, oxygenLowTotal and oxygenTimeLow in that order. Each one defaults to 0,
        // and the first ALTER that throws skips the rest.
        try {
            String sql1 = "ALTER TABLE SleepInfo ADD COLUMN  testResult TEXT default 0";
            sqLiteDatabase.execSQL(sql1);
            String sql3 = "ALTER TABLE SleepInfo ADD COLUMN  oxygenLowTotal TEXT default 0";
            sqLiteDatabase.execSQL(sql3);
            String sql2 = "ALTER TABLE SleepInfo ADD COLUMN  oxygenTimeLow TEXT default 0";
            sqLiteDatabase.execSQL(sql2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void addExceptionColumns(SQLiteDatabase sqLiteDatabase) {
        // Only the repair pass calls this. An error on the FhrData ALTER skips the OxygenData one.
        try {
            String sql = "ALTER TABLE FhrData ADD COLUMN  isException TEXT default 0";
            sqLiteDatabase.execSQL(sql);
            String sql2 = "ALTER TABLE OxygenData ADD COLUMN  isException TEXT default 0";
            sqLiteDatabase.execSQL(sql2);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    public final void addRoleColumn(SQLiteDatabase sqLiteDatabase) {
        //添加监测角色列
        try {
            String sql = "ALTER TABLE OxygenData ADD COLUMN  role TEXT default 0";
            sqLiteDatabase.execSQL(sql);
            //胎心
            String sql2 = "ALTER TABLE FhrData ADD COLUMN  isRead TEXT default 0";
            sqLiteDatabase.execSQL(sql2);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    //添加设备表和制氧表的字段
    public final void addDeviceAndBabyColumns(SQLiteDatabase sqLiteDatabase) {
        // Adds three DeviceInfo columns, then 14 MinoTixData columns. Those declared with no type,
        // isConnerction and the eight madeO2 columns, take BLOB affinity in SQLite. The first
        // failing ALTER skips every later one, so a missing MinoTixData table leaves the
        // DeviceInfo columns added but none of the MinoTixData ones.
        try {
            String sql1 = "ALTER TABLE DeviceInfo ADD COLUMN  isConnerction default 0";
            sqLiteDatabase.execSQL(sql1);
            String sql2 = "ALTER TABLE DeviceInfo ADD COLUMN  workToTime Double default 0";
            sqLiteDatabase.execSQL(sql2);
            String sql4 = "ALTER TABLE DeviceInfo ADD COLUMN  connectTime Double default 0";
            sqLiteDatabase.execSQL(sql4);

            String log31 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2Model default 0";
            sqLiteDatabase.execSQL(log31);
            String log32 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2Time default 0";
            sqLiteDatabase.execSQL(log32);
            String log4 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2MaxConcentration default 0";
            sqLiteDatabase.execSQL(log4);
            String log5 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2MinConcentration default 0";
            sqLiteDatabase.execSQL(log5);
            String log6 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2AverageConcentration default 0";
            sqLiteDatabase.execSQL(log6);
            String log7 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2MaxL default 0";
            sqLiteDatabase.execSQL(log7);
            String log8 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2MinL default 0";
            sqLiteDatabase.execSQL(log8);
            String log9 = "ALTER TABLE MinoTixData ADD COLUMN  madeO2AverageL default 0";
            sqLiteDatabase.execSQL(log9);
            String log10 = "ALTER TABLE MinoTixData ADD COLUMN  o2ConcentrationJson TEXT default null";
            sqLiteDatabase.execSQL(log10);
            String log11 = "ALTER TABLE MinoTixData ADD COLUMN  o2LJson TEXT default null";
            sqLiteDatabase.execSQL(log11);
            String log12 = "ALTER TABLE MinoTixData ADD COLUMN  o2DSJson TEXT default null";
            sqLiteDatabase.execSQL(log12);
            String log13 = "ALTER TABLE MinoTixData ADD COLUMN  o2DJSJson TEXT default null";
            sqLiteDatabase.execSQL(log13);
            String log14 = "ALTER TABLE MinoTixData ADD COLUMN  o2DeviceStatusJson TEXT default null";
            sqLiteDatabase.execSQL(log14);
            String log15 = "ALTER TABLE MinoTixData ADD COLUMN  oxygenDeviceStatusJson TEXT default null";
            sqLiteDatabase.execSQL(log15);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public final void createFhrDataTable(ConnectionSource connectionSource) {
        // Catches only ORMLite's SQLException, which createTable raises when the table already
        // exists, and prints it.
        try {
            TableUtils.createTable(connectionSource, FhrData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void createAdShowRecordTable(ConnectionSource connectionSource) {
        // Catches Exception, so any failure, including an existing table, is printed and onUpgrade
        // carries on.
        try {
            TableUtils.createTable(connectionSource, AdShowRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addAllevikGameColumn(SQLiteDatabase sqLiteDatabase) {
        // No try block here: any execSQL error leaves this method, which is why both callers probe
        // isGame first. isGame has no declared type, so it takes BLOB affinity.
        String sql = "ALTER TABLE AllevikRecord ADD COLUMN  isGame default 0";
        sqLiteDatabase.execSQL(sql);
    }

    public final void createAllevikRecordTable(ConnectionSource connectionSource) {
        // Like createFhrDataTable, this catches only SQLException and prints it, so onUpgrade goes
        // on to the next step.
        try {
            TableUtils.createTable(connectionSource, AllevikRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
