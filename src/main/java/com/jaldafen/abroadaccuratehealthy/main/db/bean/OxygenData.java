/*
 * ORMLite row and Parcelable for one oximeter session. It holds the minimum, average and maximum
 * of oxygen and heart rate, the start time and length, two series as JSON, pulsePath, and the
 * read, exception, upload and tip columns. The Parcel constructor and writeToParcel must name the
 * same 21 fields in the same order and with the same types, or every later field comes out
 * shifted.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 血氧测试数据 (oximeter record). Column defaults follow the ALTER steps in DBHelper.onUpgrade.
 * Passed between screens as a Parcelable extra ("mdata", "mOxygenData").
 */
@DatabaseTable
public class OxygenData implements Parcelable {
    /**
     * ORMLite assigns the id on insert, and the parcel carries it so the next screen can refer to
     * the stored row.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public int oxygenMax;
    @DatabaseField
    public int oxygenAverage;
    @DatabaseField
    public int oxygenMini;
    @DatabaseField
    public int heartMax;
    @DatabaseField
    public int heartAverage;
    @DatabaseField
    public int heartMini;
    /**
     * The only long field; both writeLong and readLong sit in the ninth position.
     */
    @DatabaseField
    public long oxygenTimeTest;
    @DatabaseField
    public String timeLong;
    @DatabaseField
    public String heartJson;
    @DatabaseField
    public String oxygeJson;
    @DatabaseField
    public String pulsePath;
    /**
     * isRead, isException and isUpdate are strings, not ints; their column defaults are "4", "0"
     * and "0".
     */
    @DatabaseField(defaultValue = "4")
    public String isRead;
    @DatabaseField(defaultValue = "0")
    public int role;// 0, 1, 2: 监测角色
    @DatabaseField(defaultValue = "0")
    public String isException;
    @DatabaseField(defaultValue = "0")
    public String isUpdate;
    @DatabaseField(defaultValue = "0")
    public int spo2Tips;
    @DatabaseField(defaultValue = "0")
    public int prTipsBig;
    @DatabaseField(defaultValue = "0")
    public int prTipsSmall;
    @DatabaseField(defaultValue = "0")
    public int delete_id;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public OxygenData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public OxygenData(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        oxygenMax = in.readInt();
        oxygenAverage = in.readInt();
        oxygenMini = in.readInt();
        heartMax = in.readInt();
        heartAverage = in.readInt();
        heartMini = in.readInt();
        oxygenTimeTest = in.readLong();
        timeLong = in.readString();
        heartJson = in.readString();
        oxygeJson = in.readString();
        pulsePath = in.readString();
        // readString keeps null. An object built with the no-argument constructor therefore
        // arrives with null string columns, not the column defaults, which apply only in the
        // database.
        isRead = in.readString();
        role = in.readInt();
        isException = in.readString();
        isUpdate = in.readString();
        spo2Tips = in.readInt();
        prTipsBig = in.readInt();
        prTipsSmall = in.readInt();
        delete_id = in.readInt();
    }

    /**
     * Android looks up this static field by name when it reads the "mdata" or "mOxygenData" extra.
     */
    public static final Creator<OxygenData> CREATOR = new Creator<OxygenData>() {
        @Override
        public OxygenData createFromParcel(Parcel in) {
            return new OxygenData(in);
        }

        @Override
        public OxygenData[] newArray(int size) {
            return new OxygenData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(user_id);
        parcel.writeInt(oxygenMax);
        parcel.writeInt(oxygenAverage);
        parcel.writeInt(oxygenMini);
        parcel.writeInt(heartMax);
        parcel.writeInt(heartAverage);
        parcel.writeInt(heartMini);
        parcel.writeLong(oxygenTimeTest);
        parcel.writeString(timeLong);
        parcel.writeString(heartJson);
        parcel.writeString(oxygeJson);
        parcel.writeString(pulsePath);
        parcel.writeString(isRead);
        parcel.writeInt(role);
        parcel.writeString(isException);
        parcel.writeString(isUpdate);
        parcel.writeInt(spo2Tips);
        parcel.writeInt(prTipsBig);
        parcel.writeInt(prTipsSmall);
        parcel.writeInt(delete_id);
    }
}
