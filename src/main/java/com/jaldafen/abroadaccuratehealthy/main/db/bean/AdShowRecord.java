package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import e.r.a.d.e_2;
import e.r.a.i.a;

import java.io.Serializable;

@a
public class AdShowRecord implements Serializable {
    @e_2(generatedId = true)
    public int id;
    @e_2
    public int user_id; //用户id
    @e_2(defaultValue = "0")
    public int adId=0; //广告位id
    @e_2(defaultValue = "0")
    public int showDayNum=0;//广告显示总天数
    @e_2(defaultValue = "0")
    public int toDayCountNum=0;
    @e_2(defaultValue = "0")
    public long lastShowTime=0;

    public boolean isNewAdd =false;//是否是新加入的广告位

    public AdShowRecord() {

    }

    public AdShowRecord( int user_id, int adId, int showDayNum, int toDayCountNum, long lastShowTime) {
        this.user_id = user_id;
        this.adId = adId;
        this.showDayNum = showDayNum;
        this.toDayCountNum = toDayCountNum;
        this.lastShowTime = lastShowTime;
    }
}
