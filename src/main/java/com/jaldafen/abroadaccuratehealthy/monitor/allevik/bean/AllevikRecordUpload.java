/*
 * Holds one session's upload values as public fields with setters that only assign.
 * TrainMonitorActivity.saveRecord fills all of them from the stored record, the plan and the
 * device binding, and toString lists every field.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * Body of POST /rest/mobile/plevic/uploadTreatmentAbDo: one finished treatment session.
 */
public class AllevikRecordUpload {
    public String clientId;
    public String model;
    public String mac;
    /**
     * Filled with DateUtil.formatTime of the record's start, so it is text rather than epoch
     * milliseconds.
     */
    public String startTime;
    public long timeLong;// seconds
    public int treatmentId;
    public int strength;
    public int intervalDays;
    /**
     * saveRecord sets this after its stage advance, so when the plan moved on it holds the new
     * stage.
     */
    public int nowStage;
    public int stages;
    public int treatmentType;
    /**
     * The record's plan text, such as 3/10 for a staged session, or empty otherwise.
     */
    public String planType;

    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setModel(String model) { this.model = model; }
    public void setMac(String mac) { this.mac = mac; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setTimeLong(long timeLong) { this.timeLong = timeLong; }
    public void setTreatmentId(int treatmentId) { this.treatmentId = treatmentId; }
    public void setStrength(int strength) { this.strength = strength; }
    public void setIntervalDays(int intervalDays) { this.intervalDays = intervalDays; }
    public void setNowStage(int nowStage) { this.nowStage = nowStage; }
    public void setStages(int stages) { this.stages = stages; }
    public void setTreatmentType(int treatmentType) { this.treatmentType = treatmentType; }
    public void setPlanType(String planType) { this.planType = planType; }

    @Override
    public String toString() {
        return "AllevikRecordUpload{clientId='" + clientId + "', model='" + model + "', mac='" + mac
                + "', startTime='" + startTime + "', timeLong=" + timeLong + ", treatmentId=" + treatmentId
                + ", strength=" + strength + ", intervalDays=" + intervalDays + ", nowStage=" + nowStage
                + ", stages=" + stages + ", treatmentType=" + treatmentType + ", planType='" + planType + "'}";
    }
}
