/*
 * ORMLite table row summarising one oximetry or sleep test: minimum, average and maximum oxygen
 * and pulse, counts of out-of-range readings, sleep stage durations, and paths to stored series
 * files. Two populating constructors fill different subsets, one for the sleep analysis with odi,
 * AHI and the abnormal counts and one for the perfusion and pulse-path fields, leaving the other
 * subset at 0 or null. ORMLite reloads rows through the empty constructor, and objects cross
 * Android component boundaries through the Parcel constructor and writeToParcel, which must list
 * the same fields in the same order.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VallaDorData implements Parcelable {

    /**
     * createFromParcel hands the parcel to the Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<VallaDorData> CREATOR = new Creator<VallaDorData>() {
        @Override
        public VallaDorData createFromParcel(Parcel in) {
            return new VallaDorData(in);
        }

        @Override
        public VallaDorData[] newArray(int size) {
            return new VallaDorData[size];
        }
    };

    @DatabaseField(generatedId = true)//自动生成id
    public int id;
    /**
     * Text flag, like isUpdate below; the column default is applied by the database, so a new Java
     * object still holds null here until it is set.
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public int delete_id;
    /**
     * Kept apart from user_id; both populating constructors take it as a separate argument, and it
     * is the first value written to the parcel.
     */
    @DatabaseField
    public int deviceUserId;
    @DatabaseField
    public String deviceName;//设备名称
    /**
     * Both populating constructors fill this from their sleepColor argument.
     */
    @DatabaseField
    public int SleepType;//测试类型
    @DatabaseField
    public int oxygenMax;//血氧最大值
    @DatabaseField
    public int oxygenAverage;//血氧平均值
    @DatabaseField
    public int oxygenMini;//血氧最小值
    @DatabaseField
    public int heartMax;//心率最大值
    @DatabaseField
    public int heartMini;//心率最小值
    @DatabaseField
    public int heartAverage;//心率平均值
    @DatabaseField
    public long oxygenTimeTest;//血氧测试时间
    @DatabaseField
    public String timeLong;//测试总时间
    @DatabaseField
    public String heartJsonPath;//脉率json路径
    @DatabaseField
    public String oxygeJsonPath;//血氧json路径
    /**
     * Which argument lands here depends on the constructor: upDown in the first, pi_upDown in the
     * second.
     */
    @DatabaseField
    public int oxygeJudge;//血氧判定结果
    /**
     * The second constructor stores its higherPI argument here and its upDown argument in
     * heartJudgeLow.
     */
    @DatabaseField
    public int heartJudgeHigh;//心跳率数据异常的数据量
    @DatabaseField
    public int heartJudgeLow;//心跳率数据异常的数据量
    /**
     * odi and AHI are the only floats and use writeFloat and readFloat in the parcel; only the
     * first constructor sets them.
     */
    @DatabaseField
    public float odi;
    @DatabaseField
    public float AHI;
    @DatabaseField
    public int oxUnusual1;//血氧各个范围异常的数据量
    @DatabaseField
    public int oxUnusual2;
    @DatabaseField
    public int oxUnusual3;
    @DatabaseField
    public int oxUnusual4;
    @DatabaseField
    public int prUnusual1;//脉率各个范围异常的数据量
    @DatabaseField
    public int prUnusual2;
    @DatabaseField
    public int prUnusual3;
    @DatabaseField
    public int sleepDeep;//深度睡眠时长
    @DatabaseField
    public int sleepSober;//清醒时长
    @DatabaseField
    public int sleepShallow;//浅睡眠时长
    @DatabaseField
    public String sleepStages;//睡眠阶段
    @DatabaseField
    public int testResult;//测试结果判定
    /**
     * oxygenLowTotal and oxygenTimeLow, like oxUnusual5, are set only by the first constructor.
     */
    @DatabaseField
    public int oxygenLowTotal;
    @DatabaseField
    public int oxygenTimeLow;
    @DatabaseField
    public int oxUnusual5;

    /**
     * This field, pulsePath and oxStrengthPath are set only by the second constructor and sit at
     * the end of the parcel.
     */
    @DatabaseField
    public String piJsonPath;//灌注指数json路径

    @DatabaseField
    public String pulsePath;//脉搏图json路径

    @DatabaseField
    public String oxStrengthPath;//氧气强度

    @DatabaseField(defaultValue = "0")// '0'，没更新;'1'有更新;
    public String isUpdate;

    /**
     * Sleep-analysis constructor: sets user_id, deviceUserId and every field declared from
     * deviceName through oxUnusual5, but not id, isRead or delete_id, and leaves piJsonPath,
     * pulsePath, oxStrengthPath and isUpdate null. The sleepColor argument goes to SleepType and
     * upDown to oxygeJudge, so callers pass values by this parameter order.
     */
    public VallaDorData(String deviceName, int user_id, int deviceUserId, int sleepColor, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax
            , int heartMini, int heartAverage, long oxygenTimeTest, String timeLong, String heartJsonPath, String oxygeJsonPath, int upDown, int heartJudgeHigh, int heartJudgeLow, float odi
            , float AHI, int oxUnusual1, int oxUnusual2, int oxUnusual3, int oxUnusual4, int prUnusual1, int prUnusual2, int prUnusual3, int sleepDeep, int sleepSober
            , int sleepShallow, String sleepStages, int testResult, int oxygenLowTotal, int oxygenTimeLow, int oxUnusual5) {
        this.deviceName = deviceName;
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        this.SleepType = sleepColor;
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
        this.oxygeJudge = upDown;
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
     * Perfusion constructor: sets the device and user fields, the oxygen and pulse min, average
     * and max, the time and series-path fields plus piJsonPath, pulsePath and oxStrengthPath. It
     * leaves odi, AHI, the oxUnusual and prUnusual counts, oxygenLowTotal, oxygenTimeLow, sleep
     * durations, sleepStages and testResult at 0 or null. Its three judgement arguments are spread
     * as pi_upDown to oxygeJudge, higherPI to heartJudgeHigh and upDown to heartJudgeLow.
     */
    public VallaDorData(String deviceName, int user_id, int deviceUserId, int sleepColor, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax
            , int heartMini, int heartAverage, long oxygenTimeTest, String timeLong, String heartJsonPath, String oxygeJsonPath, int upDown, int higherPI, int pi_upDown
            , String piJsonPath, String pulsePath, String oxStrengthPath) {
        this.deviceName = deviceName;
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        this.SleepType = sleepColor;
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
        this.oxygeJudge = pi_upDown;
        this.heartJudgeHigh = higherPI;
        this.heartJudgeLow = upDown;
        this.piJsonPath = piJsonPath;
        this.pulsePath = pulsePath;
        this.oxStrengthPath = oxStrengthPath;
    }

    /**
     * Used by ORMLite to create a row object before copying column values into the public fields.
     */
    public VallaDorData() {
    }


    /**
     * Reads in the writer's order, which differs from declaration order: deviceUserId precedes id,
     * isRead sits between sleepStages and testResult, and isUpdate and delete_id come before
     * oxUnusual5.
     */
    public VallaDorData(Parcel parcel) {
        deviceUserId = parcel.readInt();
        id = parcel.readInt();
        user_id = parcel.readInt();
        SleepType = parcel.readInt();
        oxygenMax = parcel.readInt();
        oxygenAverage = parcel.readInt();
        oxygenMini = parcel.readInt();
        heartMax = parcel.readInt();
        heartMini = parcel.readInt();
        heartAverage = parcel.readInt();
        oxygenTimeTest = parcel.readLong();
        timeLong = parcel.readString();
        deviceName = parcel.readString();
        heartJsonPath = parcel.readString();
        oxygeJsonPath = parcel.readString();
        oxygeJudge = parcel.readInt();
        heartJudgeHigh = parcel.readInt();
        heartJudgeLow = parcel.readInt();
        odi = parcel.readFloat();
        AHI = parcel.readFloat();
        oxUnusual1 = parcel.readInt();
        oxUnusual2 = parcel.readInt();
        oxUnusual3 = parcel.readInt();
        oxUnusual4 = parcel.readInt();
        prUnusual1 = parcel.readInt();
        prUnusual2 = parcel.readInt();
        prUnusual3 = parcel.readInt();
        sleepDeep = parcel.readInt();
        sleepSober = parcel.readInt();
        sleepShallow = parcel.readInt();
        sleepStages = parcel.readString();
        isRead = parcel.readString();
        testResult = parcel.readInt();
        oxygenLowTotal = parcel.readInt();
        oxygenTimeLow = parcel.readInt();
        isUpdate = parcel.readString();
        delete_id = parcel.readInt();
        oxUnusual5 = parcel.readInt();
        piJsonPath = parcel.readString();
        pulsePath = parcel.readString();
        oxStrengthPath = parcel.readString();
    }


    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only accessor pair; oxygenTimeTest is also public, so direct field access reaches the
     * same value.
     */
    public long getOxygenTimeTest() {
        return oxygenTimeTest;
    }

    public void setOxygenTimeTest(long oxygenTimeTest) {
        this.oxygenTimeTest = oxygenTimeTest;
    }

    /**
     * Lists every instance field, including those the populating constructors leave unset, so a
     * printed record shows which subset was filled.
     */
    @Override
    public String toString() {
        return "VallaDorData{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", delete_id=" + delete_id +
                ", deviceUserId=" + deviceUserId +
                ", deviceName='" + deviceName + '\'' +
                ", SleepType=" + SleepType +
                ", oxygenMax=" + oxygenMax +
                ", oxygenAverage=" + oxygenAverage +
                ", oxygenMini=" + oxygenMini +
                ", heartMax=" + heartMax +
                ", heartMini=" + heartMini +
                ", heartAverage=" + heartAverage +
                ", oxygenTimeTest=" + oxygenTimeTest +
                ", timeLong='" + timeLong + '\'' +
                ", heartJsonPath='" + heartJsonPath + '\'' +
                ", oxygeJsonPath='" + oxygeJsonPath + '\'' +
                ", oxygeJudge=" + oxygeJudge +
                ", heartJudgeHigh=" + heartJudgeHigh +
                ", heartJudgeLow=" + heartJudgeLow +
                ", odi=" + odi +
                ", AHI=" + AHI +
                ", oxUnusual1=" + oxUnusual1 +
                ", oxUnusual2=" + oxUnusual2 +
                ", oxUnusual3=" + oxUnusual3 +
                ", oxUnusual4=" + oxUnusual4 +
                ", oxUnusual5=" + oxUnusual5 +
                ", prUnusual1=" + prUnusual1 +
                ", prUnusual2=" + prUnusual2 +
                ", prUnusual3=" + prUnusual3 +
                ", sleepDeep=" + sleepDeep +
                ", sleepSober=" + sleepSober +
                ", sleepShallow=" + sleepShallow +
                ", sleepStages='" + sleepStages + '\'' +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", testResult=" + testResult +
                ", oxygenLowTotal=" + oxygenLowTotal +
                ", oxygenTimeLow=" + oxygenTimeLow +
                ", piJsonPath='" + piJsonPath + '\'' +
                ", pulsePath='" + pulsePath + '\'' +
                ", oxStrengthPath='" + oxStrengthPath + '\'' +
                '}';
    }

    /**
     * Mirror of VallaDorData(Parcel): same order, same types. String fields may be null; they are
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // deviceUserId is written before id; the reader starts with the same two ints.
        parcel.writeInt(deviceUserId);
        parcel.writeInt(id);
        parcel.writeInt(user_id);
        parcel.writeInt(SleepType);
        parcel.writeInt(oxygenMax);
        parcel.writeInt(oxygenAverage);
        parcel.writeInt(oxygenMini);
        parcel.writeInt(heartMax);
        parcel.writeInt(heartMini);
        parcel.writeInt(heartAverage);
        parcel.writeLong(oxygenTimeTest);
        parcel.writeString(timeLong);
        parcel.writeString(deviceName);
        parcel.writeString(heartJsonPath);
        parcel.writeString(oxygeJsonPath);
        parcel.writeInt(oxygeJudge);
        parcel.writeInt(heartJudgeHigh);
        parcel.writeInt(heartJudgeLow);
        // Written as floats, so values such as an AHI of 2.5 keep their fraction through the
        // parcel.
        parcel.writeFloat(odi);
        parcel.writeFloat(AHI);
        parcel.writeInt(oxUnusual1);
        parcel.writeInt(oxUnusual2);
        parcel.writeInt(oxUnusual3);
        parcel.writeInt(oxUnusual4);
        parcel.writeInt(prUnusual1);
        parcel.writeInt(prUnusual2);
        parcel.writeInt(prUnusual3);
        parcel.writeInt(sleepDeep);
        parcel.writeInt(sleepSober);
        parcel.writeInt(sleepShallow);
        parcel.writeString(sleepStages);
        // isRead is written here, after sleepStages, not at its declared position near id.
        parcel.writeString(isRead);
        parcel.writeInt(testResult);
        parcel.writeInt(oxygenLowTotal);
        parcel.writeInt(oxygenTimeLow);
        parcel.writeString(isUpdate);
        parcel.writeInt(delete_id);
        parcel.writeInt(oxUnusual5);
        // The three path strings close the record; only the second constructor fills them, so
        // records from the first cross the parcel with these as null.
        parcel.writeString(piJsonPath);
        parcel.writeString(pulsePath);
        parcel.writeString(oxStrengthPath);
    }

}
