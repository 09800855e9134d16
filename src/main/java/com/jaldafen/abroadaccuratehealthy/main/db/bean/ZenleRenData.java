/*
 * Holds one blood oxygen and pulse measurement: SpO2 and heart rate max, min and average,
 * measurement timestamp and duration, string-encoded heart, oxygen and perfusion index series,
 * pulse waveform data, altitude, training mode, place names and coordinates, tip thresholds, and
 * read, update and delete markers. It is stored by ORMLite, passed by Parcel, and ordered by
 * altitude through compareTo. The two value constructors differ only in the three tip fields, and
 * neither sets id, isRead, isUpdate or delete_id. The Parcel constructor and writeToParcel share
 * one order of thirty values.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ZenleRenData implements Parcelable, Comparable<ZenleRenData> {
    /**
     * Generated by the database on insert, so it is 0 until the row is stored.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Unlike isUpdate, this column declares no default, so an object built by a value constructor
     * keeps null here.
     */
    @DatabaseField//是否已经查看
    public String isRead;
    @DatabaseField
    public int user_id;//用户 ID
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
    public long oxygenTimeTest;//完整测量血氧 时间戳
    @DatabaseField
    public String timeLong;//测试血氧时长
    /**
     * Each series is kept as one string column in the row itself; these fields are not file paths.
     */
    @DatabaseField
    public String heartJson;//心率集合
    @DatabaseField
    public String oxygeJson;//血氧值集合
    @DatabaseField
    public String piJson;//灌注指数 集合
    @DatabaseField
    public String pulsePath;//血氧值画脉搏图数据
    /**
     * Also the only key compareTo uses for ordering.
     */
    @DatabaseField
    public int Altitude;//海拔高度
    @DatabaseField
    public int trainingMode;//训练模式
    @DatabaseField
    public String heartJsonNeed;//心率数据
    @DatabaseField
    public String oxygeJsonNeed;//血氧值的数据
    @DatabaseField
    public String country;//国家
    @DatabaseField
    public String province;//省份
    @DatabaseField
    public String city;//城市
    @DatabaseField
    public String district;//哪个区
    @DatabaseField
    public double longitude;//经度
    @DatabaseField
    public double latitude;//纬度
    /**
     * Column default "0" is declared for this flag.
     */
    @DatabaseField(defaultValue = "0")
    public String isUpdate;
    /**
     * No constructor assigns this; it is filled only from the database or from a Parcel.
     */
    @DatabaseField
    public int delete_id;

    /**
     * The three tip fields are set only by the longer constructor, and the shorter one leaves them
     * at 0.
     */
    @DatabaseField
    public int spo2Tips;//血氧提示值
    @DatabaseField
    public int prTipsBig;//心率提示
    @DatabaseField
    public int prTipsSmall;

    /**
     * No-argument constructor required by ORMLite to build objects from rows.
     */
    public ZenleRenData() {
    }

    /**
     * The parameter order differs from the field order: heartAverage comes before heartMini, and
     * oxygeJsonNeed before heartJsonNeed. Callers must pass values in parameter order or the two
     * pairs get swapped.
     */
    public ZenleRenData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax, int heartAverage, int heartMini, long oxygenTimeTest, String timeLong, String heartJson, String oxygeJson, String piJson, String pulsePath, int altitude, int trainingMode, String oxygeJsonNeed, String heartJsonNeed, String country, String province, String city, String district, double longitude, double latitude) {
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
        Altitude = altitude;
        this.trainingMode = trainingMode;
        this.heartJsonNeed = heartJsonNeed;
        this.oxygeJsonNeed = oxygeJsonNeed;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Same assignments and parameter order as the constructor above, plus spo2Tips, prTipsBig and
     * prTipsSmall at the end.
     */
    public ZenleRenData(int user_id, int oxygenMax, int oxygenAverage,
                          int oxygenMini, int heartMax, int heartAverage,
                          int heartMini, long oxygenTimeTest, String timeLong,
                          String heartJson, String oxygeJson, String piJson,
                          String pulsePath, int altitude, int trainingMode,
                          String oxygeJsonNeed, String heartJsonNeed,
                          String country, String province, String city,
                          String district, double longitude, double latitude,
                          int spo2Tips, int prTipsBig, int prTipsSmall) {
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
        Altitude = altitude;
        this.trainingMode = trainingMode;
        this.heartJsonNeed = heartJsonNeed;
        this.oxygeJsonNeed = oxygeJsonNeed;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
        this.spo2Tips = spo2Tips;
        this.prTipsBig = prTipsBig;
        this.prTipsSmall = prTipsSmall;
    }

    /**
     * Reads the thirty values in the exact order writeToParcel writes them, starting with id and
     * then isRead. Any field added or moved must change in both methods at the same position.
     */
    public ZenleRenData(Parcel in) {
        id = in.readInt();
        isRead = in.readString();
        user_id = in.readInt();
        oxygenMax = in.readInt();
        oxygenAverage = in.readInt();
        oxygenMini = in.readInt();
        heartMax = in.readInt();
        heartMini = in.readInt();
        heartAverage = in.readInt();
        oxygenTimeTest = in.readLong();
        timeLong = in.readString();
        heartJson = in.readString();
        oxygeJson = in.readString();
        piJson = in.readString();
        pulsePath = in.readString();
        Altitude = in.readInt();
        trainingMode = in.readInt();
        heartJsonNeed = in.readString();
        oxygeJsonNeed = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        isUpdate = in.readString();
        delete_id = in.readInt();
        spo2Tips = in.readInt();
        prTipsBig = in.readInt();
        prTipsSmall = in.readInt();
    }

    @Override
    public String toString() {
        return "ZenleRenData{" +
                "id=" + id +
                ", isRead='" + isRead + '\'' +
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
                ", Altitude=" + Altitude +
                ", trainingMode=" + trainingMode +
                ", heartJsonNeed='" + heartJsonNeed + '\'' +
                ", oxygeJsonNeed='" + oxygeJsonNeed + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    /**
     * The types must line up with the reads too. For example, longitude and latitude go out as
     * doubles at positions 24 and 25, and reading them as ints would misalign everything after
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(isRead);
        dest.writeInt(user_id);
        dest.writeInt(oxygenMax);
        dest.writeInt(oxygenAverage);
        dest.writeInt(oxygenMini);
        dest.writeInt(heartMax);
        dest.writeInt(heartMini);
        dest.writeInt(heartAverage);
        dest.writeLong(oxygenTimeTest);
        dest.writeString(timeLong);
        dest.writeString(heartJson);
        dest.writeString(oxygeJson);
        dest.writeString(piJson);
        dest.writeString(pulsePath);
        dest.writeInt(Altitude);
        dest.writeInt(trainingMode);
        dest.writeString(heartJsonNeed);
        dest.writeString(oxygeJsonNeed);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(isUpdate);
        dest.writeInt(delete_id);
        dest.writeInt(spo2Tips);
        dest.writeInt(prTipsBig);
        dest.writeInt(prTipsSmall);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory Android uses to rebuild ZenleRenData from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<ZenleRenData> CREATOR = new Creator<ZenleRenData>() {
        @Override
        public ZenleRenData createFromParcel(Parcel in) {
            return new ZenleRenData(in);
        }

        @Override
        public ZenleRenData[] newArray(int size) {
            return new ZenleRenData[size];
        }
    };

    /**
     * Orders records by ascending Altitude. For example, this at 1200 and o at 800 returns 1, so a
     * sort places the 800 record first. Equal altitudes return 0, and Collections.sort, being
     * stable, keeps their existing relative order. Explicit comparisons are used instead of
     * subtracting the two values, so extreme ints such as Integer.MIN_VALUE cannot overflow into
     * the wrong sign.
     */
    @Override
    public int compareTo(ZenleRenData o) {
        if (this.Altitude > o.Altitude) {
            return 1;
        } else if (this.Altitude < o.Altitude) {
            return -1;
        } else {
            return 0;
        }
    }
}
