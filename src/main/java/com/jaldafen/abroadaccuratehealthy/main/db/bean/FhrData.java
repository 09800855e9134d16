/*
 * Holds one fetal heart rate recording: max, average and min rate, paths to the contraction JSON,
 * heart rate JSON and WAV files, start timestamp, fetal movement count and times, duration, and
 * read and exception flags. It is persisted as an ORMLite row and passed between components as a
 * Parcelable. The two value constructors differ only in whether isException is set. The Parcel
 * constructor mirrors writeToParcel field for field.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FhrData implements Parcelable {

    /**
     * Generated by the database on insert; neither value constructor sets it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;     //用户 ID
    @DatabaseField
    public int fhrMax;      //心率最大值
    @DatabaseField
    public int fhrAverage;  //心率平均值
    @DatabaseField
    public int fhrMini;     //心率最小值
    /**
     * These three columns hold file path strings, not the recorded samples themselves.
     */
    @DatabaseField
    public String tocoFilePath ;  //存收缩的数据的 json 文件
    @DatabaseField
    public String FhrFilePath ;   //存心率的的数据的 json 文件
    @DatabaseField
    public String wavFilepath ;   //wav 文件的路径
    @DatabaseField
    public long StartTime ;  //数据开始的时间戳
    @DatabaseField
    public int fetal_move_count ;  //胎动的次数
    @DatabaseField
    public String fetal_move_time ; //胎动的时间
    @DatabaseField
    public String timeLong ;       //心率收集时间
    /**
     * isRead and isException are kept as strings and declare a column default of "0".
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;     //查看
    @DatabaseField(defaultValue = "0")
    public  String isException; //是否异常

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public FhrData(){}
    /**
     * Leaves id at 0 and isRead and isException null on the object.
     */
    public FhrData(int user_id, int fhrMax, int fhrAverage, int fhrMini, String tocoFilePath, String fhrFilePath, String wavFilepath, long startTime, int fetal_move_count, String fetal_move_time, String timeLong) {
        this.user_id = user_id;
        this.fhrMax = fhrMax;
        this.fhrAverage = fhrAverage;
        this.fhrMini = fhrMini;
        this.tocoFilePath = tocoFilePath;
        FhrFilePath = fhrFilePath;
        this.wavFilepath = wavFilepath;
        StartTime = startTime;
        this.fetal_move_count = fetal_move_count;
        this.fetal_move_time = fetal_move_time;
        this.timeLong = timeLong;
    }
    /**
     * Same as the constructor above, and also sets isException; isRead is still left null.
     */
    public FhrData(int user_id, int fhrMax, int fhrAverage, int fhrMini, String tocoFilePath, String fhrFilePath, String wavFilepath, long startTime, int fetal_move_count, String fetal_move_time, String timeLong ,String  isException) {
        this.user_id = user_id;
        this.fhrMax = fhrMax;
        this.fhrAverage = fhrAverage;
        this.fhrMini = fhrMini;
        this.tocoFilePath = tocoFilePath;
        FhrFilePath = fhrFilePath;
        this.wavFilepath = wavFilepath;
        StartTime = startTime;
        this.fetal_move_count = fetal_move_count;
        this.fetal_move_time = fetal_move_time;
        this.timeLong = timeLong;
        this.isException =isException ;
    }
    /**
     * Reads fourteen values in the exact order writeToParcel writes them: five ints, three
     * strings, a long, an int, then four strings. If writes and reads disagree, values land in the
     * wrong fields.
     */
    public FhrData(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        fhrMax = in.readInt();
        fhrAverage = in.readInt();
        fhrMini = in.readInt();
        tocoFilePath = in.readString();
        FhrFilePath = in.readString();
        wavFilepath = in.readString();
        StartTime = in.readLong();
        fetal_move_count = in.readInt();
        fetal_move_time = in.readString();
        timeLong = in.readString();
        isRead = in.readString();
        isException = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FhrData{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", fhrMax=" + fhrMax +
                ", fhrAverage=" + fhrAverage +
                ", fhrMini=" + fhrMini +
                ", tocoFilePath='" + tocoFilePath + '\'' +
                ", FhrFilePath='" + FhrFilePath + '\'' +
                ", wavFilepath='" + wavFilepath + '\'' +
                ", StartTime=" + StartTime +
                ", fetal_move_count=" + fetal_move_count +
                ", fetal_move_time='" + fetal_move_time + '\'' +
                ", timeLong='" + timeLong + '\'' +
                ", isRead='" + isRead + '\'' +
                ", isException='" + isException + '\'' +
                '}';
    }

    /**
     * Changing the order here without changing the Parcel constructor shifts every later value.
     * For example, swapping the fhrMax and fhrMini writes would restore the maximum into fhrMini.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeInt(fhrMax);
        dest.writeInt(fhrAverage);
        dest.writeInt(fhrMini);
        dest.writeString(tocoFilePath);
        dest.writeString(FhrFilePath);
        dest.writeString(wavFilepath);
        dest.writeLong(StartTime);
        dest.writeInt(fetal_move_count);
        dest.writeString(fetal_move_time);
        dest.writeString(timeLong);
        dest.writeString(isRead);
        dest.writeString(isException);
    }


    /**
     * Static factory Android uses to recreate FhrData from a Parcel and to allocate typed arrays.
     */
    public static final Creator<FhrData> CREATOR = new Creator<FhrData>() {
        @Override
        public FhrData createFromParcel(Parcel in) {
            return new FhrData(in);
        }

        @Override
        public FhrData[] newArray(int size) {
            return new FhrData[size];
        }
    };
}
