/*
 * Database row, mapped by ORMLite, that keeps per-user ad-slot display counters and the last show
 * time; ORMLite builds rows through the empty constructor, and the id is generated on insert, so
 * the five-argument constructor leaves it 0.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class AdShowRecord implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id; //用户id
    @DatabaseField(defaultValue = "0")
    public int adId=0; //广告位id
    @DatabaseField(defaultValue = "0")
    public int showDayNum=0;//广告显示总天数
    @DatabaseField(defaultValue = "0")
    public int toDayCountNum=0;
    @DatabaseField(defaultValue = "0")
    public long lastShowTime=0;

    /**
     * Not a database column, so it is lost when a row is reloaded and starts as false again.
     */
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
