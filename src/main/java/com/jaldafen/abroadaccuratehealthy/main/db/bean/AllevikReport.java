/*
 * ORMLite row and Parcelable for one pelvic-floor assessment. The seventeen-argument constructor
 * fills it from one device report. The Parcel constructor and writeToParcel carry it across an
 * Intent, and CREATOR links the two. The reader and the writer must list the same fields in the
 * same order and with the same types, because one mismatch shifts every value that follows it.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 盆底评估报告 (pelvic-floor assessment report), passed to the results screen as the Parcelable
 * extra "mAllevikReport".
 */
@DatabaseTable
public class AllevikReport implements Parcelable {
    /**
     * ORMLite assigns the id on insert, and it travels through the parcel, so the receiving screen
     * still knows which stored row it shows.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public long StartTime;
    @DatabaseField(defaultValue = "0")
    public int deviceVersion;
    @DatabaseField
    public int fillingState;
    @DatabaseField
    public int Resting;
    @DatabaseField
    public int Shrink;
    @DatabaseField
    public int ShrinkI;
    @DatabaseField
    public int ShrinkII;
    @DatabaseField
    public int GradeI;
    @DatabaseField
    public int GradeII;
    @DatabaseField
    public int MuscleGradeI;
    @DatabaseField
    public int MuscleGradeII;
    @DatabaseField
    public String MuscleGradeIJson;
    @DatabaseField
    public String MuscleGradeIIJson;
    @DatabaseField
    public int MuscleGradeITime;// tenths of a second
    @DatabaseField
    public int MuscleGradeIINumber;
    @DatabaseField
    public int AssessmentResults;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public AllevikReport() {
    }

    /**
     * The twelve ints are report bytes 17, 18, 19, 20, 21, 25, 22, 26, 23, 27, 24 and 28 of the
     * device frame, in the order AllevikMainActivity names them. AssessMonitorActivity passes the
     * same bytes in the same positions under its own names.
     */
    public AllevikReport(int user_id, int GradeI, int GradeII, int ShrinkI, int ShrinkII, int fillingState,
                         int MuscleGradeI, int MuscleGradeII, int Resting, int MuscleGradeITime,
                         int AssessmentResults, int Shrink, int MuscleGradeIINumber, long StartTime,
                         String MuscleGradeIJson, String MuscleGradeIIJson, int deviceVersion) {
        // The assignments don't follow the parameter order. Each parameter goes to the field of
        // the same name, so a caller's argument position, not the field order, decides what a
        // value means.
        this.user_id = user_id;
        this.GradeI = GradeI;
        this.GradeII = GradeII;
        this.ShrinkI = ShrinkI;
        this.ShrinkII = ShrinkII;
        this.fillingState = fillingState;
        this.MuscleGradeI = MuscleGradeI;
        this.MuscleGradeII = MuscleGradeII;
        this.Resting = Resting;
        this.MuscleGradeITime = MuscleGradeITime;
        this.AssessmentResults = AssessmentResults;
        this.Shrink = Shrink;
        this.MuscleGradeIINumber = MuscleGradeIINumber;
        this.StartTime = StartTime;
        this.MuscleGradeIJson = MuscleGradeIJson;
        this.MuscleGradeIIJson = MuscleGradeIIJson;
        this.deviceVersion = deviceVersion;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public AllevikReport(Parcel in) {
        // id comes first to match the first writeInt. StartTime is the only long, so it must be
        // read with readLong at exactly this position.
        id = in.readInt();
        user_id = in.readInt();
        StartTime = in.readLong();
        deviceVersion = in.readInt();
        fillingState = in.readInt();
        Resting = in.readInt();
        Shrink = in.readInt();
        ShrinkI = in.readInt();
        ShrinkII = in.readInt();
        GradeI = in.readInt();
        GradeII = in.readInt();
        MuscleGradeI = in.readInt();
        MuscleGradeII = in.readInt();
        // readString and writeString carry null through the parcel, so a report built without
        // chart JSON still has null here after the trip.
        MuscleGradeIJson = in.readString();
        MuscleGradeIIJson = in.readString();
        MuscleGradeITime = in.readInt();
        MuscleGradeIINumber = in.readInt();
        AssessmentResults = in.readInt();
    }

    /**
     * Android looks up this static field by name when it unparcels the extra; without it the
     * report can't be read back.
     */
    public static final Creator<AllevikReport> CREATOR = new Creator<AllevikReport>() {
        @Override
        public AllevikReport createFromParcel(Parcel in) {
            return new AllevikReport(in);
        }

        @Override
        public AllevikReport[] newArray(int size) {
            return new AllevikReport[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(user_id);
        parcel.writeLong(StartTime);
        parcel.writeInt(deviceVersion);
        parcel.writeInt(fillingState);
        parcel.writeInt(Resting);
        parcel.writeInt(Shrink);
        parcel.writeInt(ShrinkI);
        parcel.writeInt(ShrinkII);
        parcel.writeInt(GradeI);
        parcel.writeInt(GradeII);
        parcel.writeInt(MuscleGradeI);
        parcel.writeInt(MuscleGradeII);
        parcel.writeString(MuscleGradeIJson);
        parcel.writeString(MuscleGradeIIJson);
        parcel.writeInt(MuscleGradeITime);
        parcel.writeInt(MuscleGradeIINumber);
        parcel.writeInt(AssessmentResults);
    }
}
