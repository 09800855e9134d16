/*
 * ORMLite table row for one blood-oxygen and pulse test, with a second block of
 * oxygen-concentrator readings stored in the same row. Rows are built with the long constructor
 * and inserted, and the database assigns id; ORMLite reloads them through the empty constructor.
 * The same object passes between Android components as a Parcelable: writeToParcel flattens every
 * persisted field and the Parcel constructor reads them back in the same sequence, so the two
 * lists must change together.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 血氧测试数据
 */
@DatabaseTable
public class MinoTixData implements Parcelable {
    @DatabaseField(generatedId = true)//自动生成id
    public int id;

    /**
     * Stored as the text "0" or "1", not as an int; the column default is applied by the database,
     * while a newly built Java object holds null here until it is set.
     */
    @DatabaseField(defaultValue = "0")// 0，未读；1，已读
    public String isRead;

    @DatabaseField(defaultValue = "0")// '0'，没更新;'1'有更新;
    public String isUpdate;

    /**
     * Neither populating constructor sets this, so it stays 0 unless assigned; it does travel
     * through the parcel.
     */
    @DatabaseField
    public int delete_id;

    @DatabaseField
    public int user_id;//用户id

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

    /**
     * The only long in the record, so it crosses the parcel with writeLong and readLong.
     */
    @DatabaseField
    public long oxygenTimeTest;//血氧测试时间

    @DatabaseField
    public String timeLong;

    /**
     * The series and status fields are plain strings; this class only stores and copies them and
     * does not parse them.
     */
    @DatabaseField
    public String heartJson;

    @DatabaseField
    public String oxygeJson;

    @DatabaseField
    public String piJson;

    @DatabaseField
    public String pulsePath;

    @DatabaseField
    public String oxStrength;

    @DatabaseField
    public int spo2Tips;

    @DatabaseField
    public int prTipsBig;

    @DatabaseField
    public int prTipsSmall;

    @DatabaseField
    public String oxygenDeviceStatusJson;//血氧模块使用状况


    //---------制氧机-----------------------

    //模式
    @DatabaseField(defaultValue="0")
    public int madeO2Model;
    //测试时长
    @DatabaseField(defaultValue="0")
    public int madeO2Time;
    //最大氧气浓度
    @DatabaseField(defaultValue="0")
    public int madeO2MaxConcentration;
    //最小氧气浓度
    @DatabaseField(defaultValue="0")
    public int madeO2MinConcentration;
    //平均氧气浓度
    @DatabaseField(defaultValue="0")
    public int madeO2AverageConcentration;
    //最大吸氧流量L/min
    @DatabaseField(defaultValue="0")
    public int madeO2MaxL;
    //最小吸氧流量L/min
    @DatabaseField(defaultValue="0")
    public int madeO2MinL;
    //平均吸氧流量L/min
    @DatabaseField(defaultValue="0")
    public int madeO2AverageL;
    //制氧机 实时氧浓度 数据
    @DatabaseField
    public String o2ConcentrationJson;
    //制氧机 实时吸氧流量 数据
    @DatabaseField
    public String o2LJson;
    //制氧使用时长
    @DatabaseField
    public String o2DSJson;
    //制氧机报警时长
    @DatabaseField
    public String o2DJSJson;
    //制氧机使用情况
    @DatabaseField
    public String o2DeviceStatusJson;

    /**
     * Fills every measurement field but leaves id at 0 for the generated key, and isRead, isUpdate
     * and delete_id at null, null and 0. Arguments bind by position: heartAverage comes before
     * heartMini, and oxygenDeviceStatusJson is the last argument although its field sits before
     * the concentrator block, so a caller must follow this parameter list rather than field order.
     */
    public MinoTixData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax, int heartAverage,
                          int heartMini, long oxygenTimeTest, String timeLong, String heartJson, String oxygeJson,String  piJson, String  pulsePath, String  oxStrength, int spo2Tips, int prTipsBig, int prTipsSmall,
                          int madeO2Model,int madeO2Time,int madeO2MaxConcentration,int madeO2MinConcentration,int madeO2AverageConcentration,int madeO2MaxL,int madeO2MinL,int madeO2AverageL,String o2ConcentrationJson,String o2LJson,String o2DSJson,String o2DJSJson,String o2DeviceStatusJson, String  oxygenDeviceStatusJson) {
        this.user_id = user_id;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJson = heartJson;
        this.oxygeJson = oxygeJson;
        this.piJson = piJson;
        this.pulsePath = pulsePath;
        this.oxStrength = oxStrength;
        this.spo2Tips = spo2Tips;
        this.prTipsBig = prTipsBig;
        this.prTipsSmall = prTipsSmall;
        this.oxygenDeviceStatusJson = oxygenDeviceStatusJson;
        //------制氧机
        this.madeO2Model=madeO2Model;
        this.madeO2Time=madeO2Time;
        this.madeO2MaxConcentration=madeO2MaxConcentration;
        this.madeO2MinConcentration=madeO2MinConcentration;
        this.madeO2AverageConcentration=madeO2AverageConcentration;
        this.madeO2MaxL=madeO2MaxL;
        this.madeO2MinL=madeO2MinL;
        this.madeO2AverageL=madeO2AverageL;
        this.o2ConcentrationJson=o2ConcentrationJson;
        this.o2LJson=o2LJson;
        this.o2DSJson=o2DSJson;
        this.o2DJSJson=o2DJSJson;
        this.o2DeviceStatusJson=o2DeviceStatusJson;

    }

    /**
     * Android uses this to rebuild objects from a Parcel; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MinoTixData> CREATOR = new Creator<MinoTixData>() {
        @Override
        public MinoTixData createFromParcel(Parcel in) {
            return new MinoTixData(in);
        }

        @Override
        public MinoTixData[] newArray(int size) {
            return new MinoTixData[size];
        }
    };


    /**
     * Required by ORMLite, which creates a row object with this and then sets the fields from the
     * columns; until then all fields keep Java defaults.
     */
    public MinoTixData() {
    }


    /**
     * Reads in exactly the order writeToParcel writes, which is not declaration order: oxStrength
     * comes before piJson, isUpdate and delete_id come after pulsePath, and the concentrator
     * values follow oxygenDeviceStatusJson.
     */
    public MinoTixData(Parcel parcel) {
        id = parcel.readInt();
        isRead = parcel.readString();
        user_id = parcel.readInt();
        oxygenMax = parcel.readInt();
        oxygenAverage = parcel.readInt();
        oxygenMini = parcel.readInt();
        heartMax = parcel.readInt();
        heartMini = parcel.readInt();
        heartAverage = parcel.readInt();
        oxygenTimeTest = parcel.readLong();
        timeLong = parcel.readString();
        heartJson = parcel.readString();
        oxygeJson = parcel.readString();
        oxStrength = parcel.readString();
        piJson = parcel.readString();
        pulsePath = parcel.readString();
        isUpdate = parcel.readString();
        delete_id  = parcel.readInt();
        spo2Tips  = parcel.readInt();
        prTipsBig  = parcel.readInt();
        prTipsSmall  = parcel.readInt();
        oxygenDeviceStatusJson  = parcel.readString();
        //------制氧机
        madeO2Model  = parcel.readInt();
        madeO2Time  = parcel.readInt();
        madeO2MaxConcentration  = parcel.readInt();
        madeO2MinConcentration  = parcel.readInt();
        madeO2AverageConcentration  = parcel.readInt();
        madeO2MaxL = parcel.readInt();
        madeO2MinL = parcel.readInt();
        madeO2AverageL = parcel.readInt();
        o2ConcentrationJson = parcel.readString();
        o2LJson = parcel.readString();
        o2DSJson = parcel.readString();
        o2DJSJson = parcel.readString();
        o2DeviceStatusJson = parcel.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints the blood-oxygen and pulse fields only; oxygenDeviceStatusJson and the concentrator
     * fields are left out, so they do not show in any text built from this.
     */
    @Override
    public String toString() {
        return "MinoTixData{" +
                "id=" + id +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", delete_id=" + delete_id+
                ", user_id=" + user_id +
                ", oxygenMax=" + oxygenMax +
                ", oxygenAverage=" + oxygenAverage +
                ", oxygenMini=" + oxygenMini +
                ", heartMax=" + heartMax +
                ", heartMini=" + heartMini +
                ", heartAverage=" + heartAverage +
                ", oxygenTimeTest=" + oxygenTimeTest +
                ", timeLong='" + timeLong + '\'' +
                ", heartJson='" + heartJson + '\'' +
                ", oxygeJson='" + oxygeJson + '\'' +
                ", piJson='" + piJson + '\'' +
                ", pulsePath='" + pulsePath + '\'' +
                ", oxStrength='" + oxStrength + '\'' +
                ", spo2Tips=" + spo2Tips +
                ", prTipsBig=" + prTipsBig +
                ", prTipsSmall=" + prTipsSmall +
                '}';
    }

    /**
     * Must match MinoTixData(Parcel) field for field and type for type. An int written where a
     * String is read, or a skipped field, corrupts the rest of the record. A null String is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id goes first, so a parceled copy keeps the database key it had.
        parcel.writeInt(id);
        parcel.writeString(isRead);
        parcel.writeInt(user_id);
        parcel.writeInt(oxygenMax);
        parcel.writeInt(oxygenAverage);
        parcel.writeInt(oxygenMini);
        parcel.writeInt(heartMax);
        parcel.writeInt(heartMini);
        parcel.writeInt(heartAverage);
        parcel.writeLong(oxygenTimeTest);
        parcel.writeString(timeLong);
        parcel.writeString(heartJson);
        parcel.writeString(oxygeJson);
        // oxStrength is written before piJson, the reverse of their declaration, matching the read
        // at the same position.
        parcel.writeString(oxStrength);
        parcel.writeString(piJson);
        parcel.writeString(pulsePath);
        parcel.writeString(isUpdate);
        parcel.writeInt(delete_id);
        parcel.writeInt(spo2Tips);
        parcel.writeInt(prTipsBig);
        parcel.writeInt(prTipsSmall);
        parcel.writeString(oxygenDeviceStatusJson);
        // Concentrator values start here, after all blood-oxygen fields; a new field added at the
        // end of both this method and the reader leaves earlier positions unchanged.
        parcel.writeInt(madeO2Model);
        parcel.writeInt(madeO2Time);
        parcel.writeInt(madeO2MaxConcentration);
        parcel.writeInt(madeO2MinConcentration);
        parcel.writeInt(madeO2AverageConcentration);
        parcel.writeInt(madeO2MaxL);
        parcel.writeInt(madeO2MinL);
        parcel.writeInt(madeO2AverageL);
        parcel.writeString(o2ConcentrationJson);
        parcel.writeString(o2LJson);
        parcel.writeString(o2DSJson);
        parcel.writeString(o2DJSJson);
        parcel.writeString(o2DeviceStatusJson);
    }

}
