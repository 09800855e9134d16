/*
 * Holds a doctor's plan as its list of stages plus the stage count, finished-stage count and
 * finish rate. It crosses a Parcel as one JSON string: writeToParcel serialises the whole object
 * with Gson, and CREATOR parses that string back. Every field, nested lists included, travels
 * without per-field code, so a new field needs no Parcel changes.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A doctor's plan from /rest/mobile/plevic/startDoTreatmentDoctor, passed on as the extra
 * "mDoctorPlanInfoNew". It travels in the Parcel as its JSON text.
 */
public class DoctorPlanInfoNew implements Parcelable {
    public List<DistinctTreatmentDoctorStage> stagesDetails;
    public int stages;
    public int finishStages;
    public String finishRate;

    public static final Creator<DoctorPlanInfoNew> CREATOR = new Creator<DoctorPlanInfoNew>() {
        @Override
        public DoctorPlanInfoNew createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DoctorPlanInfoNew.class);
        }

        @Override
        public DoctorPlanInfoNew[] newArray(int size) {
            return new DoctorPlanInfoNew[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
