/*
 * Holds one assessment report as public fields, each with a setter that only assigns. No method
 * here checks or derives a value, so the sender must fill every field it wants sent.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * Body of POST /rest/mobile/plevic/upoloadMuscleReport: one muscle assessment report.
 */
public class AllevikReportUpload {
    public String clientId;
    public String model;
    public String mac;
    public int deviceVersion;
    public String startTime;
    /**
     * timeLong is a long, while muscleGrade1Time is a float in seconds, so only the latter can
     * hold fractions of a second.
     */
    public long timeLong;
    public int fillingState;
    public int assessmentResults;
    public float muscleGrade1Time;// seconds
    /**
     * The two Json fields are plain strings passed through as given; nothing here builds or parses
     * them.
     */
    public String muscleGrade1Json;
    public String muscleGrade2Json;
    public int muscleGrade2Number;
    public int shrink;
    public int shrink1;
    public int shrink2;
    public int grade1;
    public int grade2;
    public int muscleGrade1;
    public int muscleGrade2;
    public int resting;

    /**
     * The setters return void, so calls cannot be chained.
     */
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setModel(String model) { this.model = model; }
    public void setMac(String mac) { this.mac = mac; }
    public void setDeviceVersion(int deviceVersion) { this.deviceVersion = deviceVersion; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setTimeLong(long timeLong) { this.timeLong = timeLong; }
    public void setFillingState(int fillingState) { this.fillingState = fillingState; }
    public void setAssessmentResults(int assessmentResults) { this.assessmentResults = assessmentResults; }
    public void setMuscleGrade1Time(float muscleGrade1Time) { this.muscleGrade1Time = muscleGrade1Time; }
    public void setMuscleGrade1Json(String muscleGrade1Json) { this.muscleGrade1Json = muscleGrade1Json; }
    public void setMuscleGrade2Json(String muscleGrade2Json) { this.muscleGrade2Json = muscleGrade2Json; }
    public void setMuscleGrade2Number(int muscleGrade2Number) { this.muscleGrade2Number = muscleGrade2Number; }
    public void setShrink(int shrink) { this.shrink = shrink; }
    public void setShrink1(int shrink1) { this.shrink1 = shrink1; }
    public void setShrink2(int shrink2) { this.shrink2 = shrink2; }
    public void setGrade1(int grade1) { this.grade1 = grade1; }
    public void setGrade2(int grade2) { this.grade2 = grade2; }
    public void setMuscleGrade1(int muscleGrade1) { this.muscleGrade1 = muscleGrade1; }
    public void setMuscleGrade2(int muscleGrade2) { this.muscleGrade2 = muscleGrade2; }
    public void setResting(int resting) { this.resting = resting; }

    @Override
    public String toString() {
        // Shows only the identity fields, the start time and the overall score. Time length,
        // grades, shrink values, resting and the JSON strings are left out of the text.
        return "AllevikReportUpload{clientId='" + clientId + "', model='" + model + "', mac='" + mac
                + "', startTime='" + startTime + "', assessmentResults=" + assessmentResults + "}";
    }
}
