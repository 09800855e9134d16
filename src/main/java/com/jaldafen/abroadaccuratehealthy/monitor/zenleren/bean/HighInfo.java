/*
 * A flat, field-for-field copy of a ZenleRenData record, plus the id and URL of a pulse file. The
 * whole object is filled in its single constructor, with no checks or conversion.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;

/**
 * One plateau oximeter record as sent to and read from /rest/mobile/measure/*Oximeter.
 */
public class HighInfo {
    public int oxygenMax, oxygenAverage, oxygenMini, heartMax, heartAverage, heartMini;
    public long oxygenTimeTest;
    /**
     * The JSON series are copied as strings and never parsed here.
     */
    public String timeLong, heartJson, oxygeJson, piJson, heartJsonNeed, oxygeJsonNeed;
    public int altitude, trainingMode, spo2Tips, prTipsBig, prTipsSmall;
    public String country, province, city, district;
    public double longitude, latitude;
    public int pulseFileId;
    public String pulseUrl;

    /**
     * pulseFileId and pulseUrl come from the caller, not from the record. Every other field is
     * copied from d.
     */
    public HighInfo(ZenleRenData d, int pulseFileId, String pulseUrl) {
        oxygenMax = d.oxygenMax;
        oxygenAverage = d.oxygenAverage;
        oxygenMini = d.oxygenMini;
        heartMax = d.heartMax;
        heartAverage = d.heartAverage;
        heartMini = d.heartMini;
        oxygenTimeTest = d.oxygenTimeTest;
        timeLong = d.timeLong;
        heartJson = d.heartJson;
        oxygeJson = d.oxygeJson;
        piJson = d.piJson;
        heartJsonNeed = d.heartJsonNeed;
        oxygeJsonNeed = d.oxygeJsonNeed;
        // The record's Altitude field is stored here under the lowercase name altitude.
        altitude = d.Altitude;
        trainingMode = d.trainingMode;
        spo2Tips = d.spo2Tips;
        prTipsBig = d.prTipsBig;
        prTipsSmall = d.prTipsSmall;
        country = d.country;
        province = d.province;
        city = d.city;
        district = d.district;
        longitude = d.longitude;
        latitude = d.latitude;
        this.pulseFileId = pulseFileId;
        this.pulseUrl = pulseUrl;
    }
}
