/*
 * Carries one measurement record in both directions. Code preparing an upload fills it through the
 * setters, and a downloaded page yields instances whose public fields are read directly. Every
 * field has a setter except id, which is public but has none. Nothing here validates or converts a
 * value.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

import java.util.List;

/**
 * One sleep / watch measurement as /rest/mobile/measure/uploadWatch takes it and downloadWatch
 * gives it back (id is the server's), with the files uploaded for it.
 */
public class SleepUploadInfo {
    /** A file attached to the measurement; url is filled in by the server on download. */
    public static class FileData {
        /**
         * A separate nested type from FileUploadInfo, though both carry id, name, type, size and
         * url. FileData has no timeLen.
         */
        public int id;
        public String fileName;
        public String fileType;
        public long fileSize;
        public String url;
    }

    public int id;
    /**
     * Kept apart from id, so the record holds a client-side number next to the server's. Only
     * clientId has a setter.
     */
    public int clientId;
    public int deviceUserId;
    /**
     * sn, mac and model are kept as strings exactly as set.
     */
    public String sn;
    public String mac;
    /**
     * Stored as text, so its format is whatever the caller writes. Nothing here parses it.
     */
    public String startTime;
    public String model;
    public int category;
    public int timeLen;
    public int measureType;
    public int conclusion;
    /**
     * The oxygen and heart summaries come as max, avg and min triples, each a whole number.
     */
    public int maxOxygen;
    public int avgOxygen;
    public int minOxygen;
    public int maxHeart;
    public int avgHeart;
    public int minHeart;
    public int lowOxygenTimelen;
    public int oxygenReduceTimes;
    /**
     * These two are the only floats among the measurements, so they can hold fractions that the
     * int fields cannot.
     */
    public float oxygenReduce;
    public float lowOxygenRate;
    public int oxygeJudge;
    public int heartJudgeHigh;
    public int heartJudgeLow;
    /**
     * Five oxygen counters and three pulse counters sit in numbered fields rather than arrays, so
     * each one is set through its own setter.
     */
    public int oxUnusual1;
    public int oxUnusual2;
    public int oxUnusual3;
    public int oxUnusual4;
    public int oxUnusual5;
    public int prUnusual1;
    public int prUnusual2;
    public int prUnusual3;
    /**
     * Three sleep totals held as integers. sleepValues below holds further values as one string.
     */
    public int sleepDeep;
    public int sleepShallow;
    public int sleepSober;
    /**
     * A single string, so whatever it holds must be encoded to text by whoever fills it.
     */
    public String sleepValues;
    public int oxygenLowTotal;
    /**
     * Starts null. setFiles stores the given list itself, so later changes to that list show here.
     */
    public List<FileData> files;

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setDeviceUserId(int deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public void setConclusion(int conclusion) {
        this.conclusion = conclusion;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public void setLowOxygenTimelen(int lowOxygenTimelen) {
        this.lowOxygenTimelen = lowOxygenTimelen;
    }

    public void setOxygenReduceTimes(int oxygenReduceTimes) {
        this.oxygenReduceTimes = oxygenReduceTimes;
    }

    public void setOxygenReduce(float oxygenReduce) {
        this.oxygenReduce = oxygenReduce;
    }

    public void setLowOxygenRate(float lowOxygenRate) {
        this.lowOxygenRate = lowOxygenRate;
    }

    public void setOxygeJudge(int oxygeJudge) {
        this.oxygeJudge = oxygeJudge;
    }

    public void setHeartJudgeHigh(int heartJudgeHigh) {
        this.heartJudgeHigh = heartJudgeHigh;
    }

    public void setHeartJudgeLow(int heartJudgeLow) {
        this.heartJudgeLow = heartJudgeLow;
    }

    public void setOxUnusual1(int oxUnusual1) {
        this.oxUnusual1 = oxUnusual1;
    }

    public void setOxUnusual2(int oxUnusual2) {
        this.oxUnusual2 = oxUnusual2;
    }

    public void setOxUnusual3(int oxUnusual3) {
        this.oxUnusual3 = oxUnusual3;
    }

    public void setOxUnusual4(int oxUnusual4) {
        this.oxUnusual4 = oxUnusual4;
    }

    public void setOxUnusual5(int oxUnusual5) {
        this.oxUnusual5 = oxUnusual5;
    }

    public void setPrUnusual1(int prUnusual1) {
        this.prUnusual1 = prUnusual1;
    }

    public void setPrUnusual2(int prUnusual2) {
        this.prUnusual2 = prUnusual2;
    }

    public void setPrUnusual3(int prUnusual3) {
        this.prUnusual3 = prUnusual3;
    }

    public void setSleepDeep(int sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public void setSleepShallow(int sleepShallow) {
        this.sleepShallow = sleepShallow;
    }

    public void setSleepSober(int sleepSober) {
        this.sleepSober = sleepSober;
    }

    public void setSleepValues(String sleepValues) {
        this.sleepValues = sleepValues;
    }

    public void setOxygenLowTotal(int oxygenLowTotal) {
        this.oxygenLowTotal = oxygenLowTotal;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }
}
