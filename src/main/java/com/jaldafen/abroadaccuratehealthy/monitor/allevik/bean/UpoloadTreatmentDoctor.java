/*
 * Holds one treatment record tied to a device's mac and model, and moves it between Android
 * components as a Parcelable. At construction it is stamped with the current session's user id.
 * writeToParcel writes eleven fields in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order. If the order or a type changes on one side
 * only, every following field is read from the wrong place.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.session.UserSession;

public class UpoloadTreatmentDoctor implements Parcelable {

    public String clientId;
    public String mac;
    public String startTime;
    public long sortTimeLong;
    public String treatmentId;
    public String description;
    public int nowStage;
    public int strength;
    public String sort;
    public String stageId;
    public String model;

    public UpoloadTreatmentDoctor(String model,String mac,String startTime,long sortTimeLong,String treatmentId,String description
                          ,int nowStage,int strength,String sort,String stageId){
        // clientId is not a parameter: it comes from UserSession when the object is built and is
        // turned into text by string concatenation.
        clientId = UserSession.getInstance().getUid()+"";
        this.model = model;
        this.mac = mac;
        this.startTime = startTime;
        this.sortTimeLong = sortTimeLong;
        this.treatmentId = treatmentId;
        this.description = description;
        this.nowStage = nowStage;
        this.strength = strength;
        this.sort = sort;
        this.stageId = stageId;
    }


    /**
     * Android looks up this static CREATOR field to unparcel the type, and it hands each parcel to
     * the Parcel constructor.
     */
    public static final Creator<UpoloadTreatmentDoctor> CREATOR = new Creator<UpoloadTreatmentDoctor>() {
        @Override
        public UpoloadTreatmentDoctor createFromParcel(Parcel in) {
            return new UpoloadTreatmentDoctor(in);
        }

        @Override
        public UpoloadTreatmentDoctor[] newArray(int size) {
            return new UpoloadTreatmentDoctor[size];
        }
    };

    /**
     * Overwrites every field of an existing instance, clientId included, with the parcel's values
     * in write order.
     */
    public void readFromParcel(Parcel in) {
        clientId = in.readString();
        mac = in.readString();
        startTime = in.readString();
        // sortTimeLong was written with writeLong at this position, so it must be read as a long
        // here; reading an int would shift every later read.
        sortTimeLong = in.readLong();
        treatmentId = in.readString();
        description = in.readString();
        nowStage = in.readInt();
        strength = in.readInt();
        sort = in.readString();
        stageId = in.readString();
        model = in.readString();
    }

    /**
     * Here clientId comes from the parcel rather than from UserSession, so an unparceled copy
     * keeps the sender's user id.
     */
    public UpoloadTreatmentDoctor(Parcel in) {
        clientId = in.readString();
        mac = in.readString();
        startTime = in.readString();
        sortTimeLong = in.readLong();
        treatmentId = in.readString();
        description = in.readString();
        nowStage = in.readInt();
        strength = in.readInt();
        sort = in.readString();
        stageId = in.readString();
        model = in.readString();
    }

    @Override
    public String toString() {
        return "UpoloadTreatmentDoctor{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", startTime='" + startTime + '\'' +
                ", sortTimeLong=" + sortTimeLong +
                ", treatmentId='" + treatmentId + '\'' +
                ", description='" + description + '\'' +
                ", nowStage=" + nowStage +
                ", strength=" + strength +
                ", sort='" + sort + '\'' +
                ", stageId='" + stageId + '\'' +
                ", model='" + model + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that both readers follow field by field.
        dest.writeString(clientId);
        dest.writeString(mac);
        dest.writeString(startTime);
        dest.writeLong(sortTimeLong);
        dest.writeString(treatmentId);
        dest.writeString(description);
        dest.writeInt(nowStage);
        dest.writeInt(strength);
        dest.writeString(sort);
        dest.writeString(stageId);
        dest.writeString(model);
    }

}
