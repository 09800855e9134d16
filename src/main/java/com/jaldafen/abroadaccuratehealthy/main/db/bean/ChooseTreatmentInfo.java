/*
 * Holds one chosen treatment plan entry for a user, both as an ORMLite table row and as a
 * Parcelable passed between Android components. The value constructor stamps the current session
 * user id. copy duplicates an entry under a new name. The Parcel constructor and writeToParcel
 * move the same twelve fields in one fixed order, so the two must stay in step.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.session.UserSession;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ChooseTreatmentInfo implements Parcelable {
    /**
     * The database assigns this key on insert, so it stays 0 on an object that has not been stored
     * yet.
     */
    @DatabaseField(generatedId = true)
    public  int id ;
    @DatabaseField
    public int user_id;//用户 id
    @DatabaseField
    public String treatmentName;//治疗名称
    @DatabaseField
    public int interval;//治疗间隔
    @DatabaseField
    public int treatmentNum;//第几次治疗
    @DatabaseField
    public int treatmentTotal;//总共几次
    @DatabaseField
    public int timeTotal;//总的治疗时间
    @DatabaseField
    public int treatmentType;//治疗类型
    @DatabaseField
    public int treatmentId;//处方类型
    @DatabaseField
    public long updateTime;//数据更新时间
    /**
     * isRead and isUpdate are stored as strings and declare a column default of "0".
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;
    @DatabaseField( defaultValue = "0")
    public String isUpdate;
    /**
     * ORMLite needs a no-argument constructor to build the objects it reads back from the table.
     */
    public ChooseTreatmentInfo() {
    }

    /**
     * id, updateTime, isRead and isUpdate are left at 0, 0, null and null here.
     */
    public ChooseTreatmentInfo(String treatmentName, int interval, int treatmentNum, int treatmentTotal, int timeTotal, int treatmentType, int treatmentId) {
        // The owner is read from the UserSession singleton at construction time, so the session
        // must already hold the uid before an entry is created.
        user_id= UserSession.getInstance().getUid();
        this.treatmentName = treatmentName;
        this.interval = interval;
        this.treatmentNum = treatmentNum;
        this.treatmentTotal = treatmentTotal;
        this.timeTotal = timeTotal;
        this.treatmentType = treatmentType;
        this.treatmentId = treatmentId;
    }

    /**
     * Builds the result from info rather than from this, replacing only treatmentName with name.
     * Every other field is copied, including id, so the copy carries the same primary key as info.
     */
    public ChooseTreatmentInfo copy(String name, ChooseTreatmentInfo info) {
        ChooseTreatmentInfo newInfo=new ChooseTreatmentInfo();
        newInfo.id=info.id ;
        newInfo.user_id=info.user_id ;
        newInfo.treatmentName=name ;
        newInfo.interval=info. interval ;
        newInfo.treatmentNum=info. treatmentNum ;
        newInfo.treatmentTotal=info. treatmentTotal ;
        newInfo.timeTotal=info. timeTotal ;
        newInfo.treatmentType=info. treatmentType ;
        newInfo.treatmentId=info. treatmentId ;
        newInfo.updateTime=info. updateTime ;
        newInfo.isRead=info. isRead ;
        newInfo.isUpdate=info. isUpdate ;
        return newInfo  ;
    }

    @Override
    public String toString() {
        return "ChooseTreatmentInfo{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", treatmentName='" + treatmentName + '\'' +
                ", interval=" + interval +
                ", treatmentNum=" + treatmentNum +
                ", treatmentTotal=" + treatmentTotal +
                ", timeTotal=" + timeTotal +
                ", treatmentType=" + treatmentType +
                ", treatmentId=" + treatmentId +
                ", updateTime=" + updateTime +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                '}';
    }

    /**
     * Must read in exactly the order writeToParcel writes: int, int, string, six ints, long,
     * string, string. A new field has to be added at the same position in both methods, or every
     * later value shifts.
     */
    public ChooseTreatmentInfo(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        treatmentName = in.readString();
        interval = in.readInt();
        treatmentNum = in.readInt();
        treatmentTotal = in.readInt();
        timeTotal = in.readInt();
        treatmentType = in.readInt();
        treatmentId = in.readInt();
        updateTime = in.readLong();
        isRead = in.readString();
        isUpdate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeString(treatmentName);
        dest.writeInt(interval);
        dest.writeInt(treatmentNum);
        dest.writeInt(treatmentTotal);
        dest.writeInt(timeTotal);
        dest.writeInt(treatmentType);
        dest.writeInt(treatmentId);
        dest.writeLong(updateTime);
        dest.writeString(isRead);
        dest.writeString(isUpdate);
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ChooseTreatmentInfo> CREATOR = new Creator<ChooseTreatmentInfo>() {
        @Override
        public ChooseTreatmentInfo createFromParcel(Parcel in) {
            return new ChooseTreatmentInfo(in);
        }

        @Override
        public ChooseTreatmentInfo[] newArray(int size) {
            return new ChooseTreatmentInfo[size];
        }
    };
}
