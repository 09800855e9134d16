/*
 * Holds one sleep measurement record, stored as an ORMLite table row and passed between Android
 * components as a Parcelable. Values come in through one of the field-setting constructors or
 * through the no-arg constructor that ORMLite fills from a row. writeToParcel flattens the object
 * and the Parcel constructor rebuilds it. Both parcel methods share one fixed field sequence, so
 * any added field must be written and read at the same position in both.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No table or column names are given, so ORMLite's defaults decide them.
 */
@DatabaseTable
public class SleepInfo implements Parcelable {

    @DatabaseField
    public int deviceUserId;
    /**
     * The database assigns this on insert and no constructor sets it, so a new object holds 0
     * until it is created in the table; the parcel carries whatever value it has at that moment.
     */
    @DatabaseField(generatedId = true)
    public int id;//测量信息的id
    @DatabaseField
    public int user_id;//账号id
    @DatabaseField
    public int SleepType;
    @DatabaseField
    public int oxygenMax;
    @DatabaseField
    public int oxygenAverage;
    @DatabaseField
    public int oxygenMini;
    @DatabaseField
    public int heartMax;
    @DatabaseField
    public int heartMini;
    @DatabaseField
    public int heartAverage;
    @DatabaseField
    public long oxygenTimeTest;
    @DatabaseField
    public String timeLong;
    @DatabaseField
    public String deviceName;
    @DatabaseField
    public String heartJsonPath;
    @DatabaseField
    public String oxygeJsonPath;
    @DatabaseField
    public int oxygeJudge;
    @DatabaseField
    public int heartJudgeHigh;
    @DatabaseField
    public int heartJudgeLow;
    @DatabaseField
    public float odi;//血氧下降指数
    @DatabaseField
    public float AHI;//呼吸暂停低通气指数
    @DatabaseField
    public int oxUnusual1;//血氧异常
    @DatabaseField
    public int oxUnusual2;//血氧异常
    @DatabaseField
    public int oxUnusual3;//血氧异常
    @DatabaseField
    public int oxUnusual4;//血氧异常
    @DatabaseField
    public int prUnusual1;//脉率异常
    @DatabaseField
    public int prUnusual2;//脉率异常
    @DatabaseField
    public int prUnusual3;//脉率异常
    @DatabaseField
    public int sleepDeep;//睡眠深度
    @DatabaseField
    public int sleepSober;//睡眠清醒
    @DatabaseField
    public int sleepShallow;//睡眠浅
    @DatabaseField
    public String sleepStages;//睡眠分期
    /**
     * The column default is "0", but no constructor assigns this field, so an object built in code
     * holds null until it is set; writeString and readString carry that null through a parcel
     * unchanged.
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;
    @DatabaseField
    public int testResult;//测量结果
    @DatabaseField
    public int oxygenLowTotal;
    @DatabaseField
    public int oxygenTimeLow;
    /**
     * Same column default, and the same null behaviour for objects built in code, as isRead.
     */
    @DatabaseField(defaultValue = "0")
    public String isUpdate;
    /**
     * No constructor sets this, so it stays 0 unless it is assigned directly or loaded from a row.
     */
    @DatabaseField
    public int delete_id;
    @DatabaseField
    public int oxUnusual5;

    /**
     * Prints only the id and status fields, so no measurement values appear in the result.
     */
    @Override
    public String toString() {
        return "SleepInfo{" +
                "id=" + id +
                ", delete_id=" + delete_id +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                '}';
    }

    /**
     * ORMLite builds query results through this no-arg constructor, so it has to stay even though
     * it sets nothing.
     */
    public SleepInfo() {
    }

    /**
     * Leaves the analysis fields (odi, AHI, the unusual counts, sleep values, stages, test result
     * and low-oxygen totals) at their defaults. The last three arguments go in the order
     * heartJudgeLow, heartJudgeHigh, oxygeJudge, which is the reverse of the longer constructor,
     * so moving a call between the two without reordering swaps those values.
     */
    public SleepInfo(String deviceName, int user_id,int deviceUserId, int sleepType, int oxygenMax, int oxygenAverage,
                     int oxygenMini, int heartMax, int heartMini, int heartAverage, long oxygenTimeTest,
                     String timeLong, String heartJsonPath, String oxygeJsonPath, int heartJudgeLow, int heartJudgeHigh,int oxygeJudge) {
        this.deviceName = deviceName;
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        SleepType = sleepType;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJsonPath = heartJsonPath;
        this.oxygeJsonPath = oxygeJsonPath;
        this.oxygeJudge = oxygeJudge;
        this.heartJudgeHigh = heartJudgeHigh;
        this.heartJudgeLow = heartJudgeLow;
    }
    /**
     * Sets every stored field except id, isRead, isUpdate and delete_id, which keep their defaults
     * until the database or a caller sets them.
     */
    public SleepInfo(String deviceName, int user_id,int deviceUserId, int sleepType, int oxygenMax, int oxygenAverage,
                     int oxygenMini, int heartMax, int heartMini, int heartAverage, long oxygenTimeTest,
                     String timeLong, String heartJsonPath, String oxygeJsonPath, int oxygeJudge, int heartJudgeHigh,int heartJudgeLow,
                     float odi, float AHI,
                     int oxUnusual1, int oxUnusual2, int oxUnusual3, int oxUnusual4,
                     int prUnusual1, int prUnusual2, int prUnusual3,
                     int sleepDeep, int sleepSober, int sleepShallow,
                     String sleepStages, int testResult, int oxygenLowTotal,
                     int oxygenTimeLow, int oxUnusual5) {
        this.deviceName = deviceName;
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        SleepType = sleepType;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJsonPath = heartJsonPath;
        this.oxygeJsonPath = oxygeJsonPath;
        this.oxygeJudge = oxygeJudge;
        this.heartJudgeHigh = heartJudgeHigh;
        this.heartJudgeLow = heartJudgeLow;
        this.odi = odi;
        this.AHI = AHI;
        this.oxUnusual1 = oxUnusual1;
        this.oxUnusual2 = oxUnusual2;
        this.oxUnusual3 = oxUnusual3;
        this.oxUnusual4 = oxUnusual4;
        this.prUnusual1 = prUnusual1;
        this.prUnusual2 = prUnusual2;
        this.prUnusual3 = prUnusual3;
        this.sleepDeep = sleepDeep;
        this.sleepSober = sleepSober;
        this.sleepShallow = sleepShallow;
        this.sleepStages = sleepStages;
        this.testResult = testResult;
        this.oxygenLowTotal = oxygenLowTotal;
        this.oxygenTimeLow = oxygenTimeLow;
        this.oxUnusual5 = oxUnusual5;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so one read out of sequence shifts every later value; for example, reading isRead before
     * sleepStages would swap those two strings.
     */
    public SleepInfo(Parcel in) {
        deviceUserId = in.readInt();
        id = in.readInt();
        user_id = in.readInt();
        SleepType = in.readInt();
        oxygenMax = in.readInt();
        oxygenAverage = in.readInt();
        oxygenMini = in.readInt();
        heartMax = in.readInt();
        heartMini = in.readInt();
        heartAverage = in.readInt();
        // Each read type must match its write: this long and the two floats below use readLong and
        // readFloat to stay aligned with writeToParcel.
        oxygenTimeTest = in.readLong();
        timeLong = in.readString();
        deviceName = in.readString();
        heartJsonPath = in.readString();
        oxygeJsonPath = in.readString();
        oxygeJudge = in.readInt();
        heartJudgeHigh = in.readInt();
        heartJudgeLow = in.readInt();
        odi = in.readFloat();
        AHI = in.readFloat();
        oxUnusual1 = in.readInt();
        oxUnusual2 = in.readInt();
        oxUnusual3 = in.readInt();
        oxUnusual4 = in.readInt();
        prUnusual1 = in.readInt();
        prUnusual2 = in.readInt();
        prUnusual3 = in.readInt();
        sleepDeep = in.readInt();
        sleepSober = in.readInt();
        sleepShallow = in.readInt();
        sleepStages = in.readString();
        isRead = in.readString();
        testResult = in.readInt();
        oxygenLowTotal = in.readInt();
        oxygenTimeLow = in.readInt();
        isUpdate = in.readString();
        delete_id = in.readInt();
        oxUnusual5 = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild SleepInfo objects from a Parcel;
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<SleepInfo> CREATOR = new Creator<SleepInfo>() {
        @Override
        public SleepInfo createFromParcel(Parcel in) {
            return new SleepInfo(in);
        }

        @Override
        public SleepInfo[] newArray(int size) {
            return new SleepInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only accessor pair in the class; every other field is read and written directly.
     */
    public long getOxygenTimeTest() {
        return oxygenTimeTest;
    }

    public void setOxygenTimeTest(long oxygenTimeTest) {
        this.oxygenTimeTest = oxygenTimeTest;
    }

    /**
     * Writes the fields in the sequence the Parcel constructor reads them, and each value uses the
     * write method that matches its Java type; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceUserId);
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeInt(SleepType);
        dest.writeInt(oxygenMax);
        dest.writeInt(oxygenAverage);
        dest.writeInt(oxygenMini);
        dest.writeInt(heartMax);
        dest.writeInt(heartMini);
        dest.writeInt(heartAverage);
        dest.writeLong(oxygenTimeTest);
        dest.writeString(timeLong);
        dest.writeString(deviceName);
        dest.writeString(heartJsonPath);
        dest.writeString(oxygeJsonPath);
        dest.writeInt(oxygeJudge);
        dest.writeInt(heartJudgeHigh);
        dest.writeInt(heartJudgeLow);
        dest.writeFloat(odi);
        dest.writeFloat(AHI);
        dest.writeInt(oxUnusual1);
        dest.writeInt(oxUnusual2);
        dest.writeInt(oxUnusual3);
        dest.writeInt(oxUnusual4);
        dest.writeInt(prUnusual1);
        dest.writeInt(prUnusual2);
        dest.writeInt(prUnusual3);
        dest.writeInt(sleepDeep);
        dest.writeInt(sleepSober);
        dest.writeInt(sleepShallow);
        dest.writeString(sleepStages);
        dest.writeString(isRead);
        dest.writeInt(testResult);
        dest.writeInt(oxygenLowTotal);
        dest.writeInt(oxygenTimeLow);
        dest.writeString(isUpdate);
        dest.writeInt(delete_id);
        dest.writeInt(oxUnusual5);
    }
}
