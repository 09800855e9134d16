/*
 * ORMLite row for one training session of one user. The eight-argument constructor hands its
 * values to the nine-argument one with isGame 0, so ordinary sessions and game sessions share one
 * construction path.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 盆底治疗记录 (pelvic-floor training record). treatJson and isGame are the columns that
 * DBHelper.onUpgrade adds at versions 14 and 22.
 */
@DatabaseTable
public class AllevikRecord {
    /**
     * ORMLite assigns the id on insert; it stays 0 on an object that was never saved.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public int treatmentId;
    @DatabaseField
    public String disease;
    @DatabaseField
    public String plan;
    @DatabaseField
    public String treatJson;
    @DatabaseField(defaultValue = "0")
    public int isGame;// 1: 游戏训练
    @DatabaseField
    public long StartTime;
    @DatabaseField
    public String TreatmentNumber;// "n/total", or "" for plans without stages
    @DatabaseField
    public int strength;
    @DatabaseField
    public String timeLong;
    /**
     * Neither constructor sets this field, so a new record leaves it unset until something marks
     * it uploaded.
     */
    @DatabaseField(defaultValue = "0")
    public String isUpdate;// "1": uploaded

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public AllevikRecord() {
    }

    public AllevikRecord(int user_id, long StartTime, String TreatmentNumber, String timeLong, int strength,
                         String plan, String disease, int treatmentId) {
        // Passes isGame 0, so a session built here counts as ordinary training, not game training.
        this(user_id, StartTime, TreatmentNumber, timeLong, strength, plan, disease, treatmentId, 0);
    }

    public AllevikRecord(int user_id, long StartTime, String TreatmentNumber, String timeLong, int strength,
                         String plan, String disease, int treatmentId, int isGame) {
        this.user_id = user_id;
        this.StartTime = StartTime;
        this.TreatmentNumber = TreatmentNumber;
        this.timeLong = timeLong;
        this.strength = strength;
        this.plan = plan;
        this.disease = disease;
        this.treatmentId = treatmentId;
        this.isGame = isGame;
    }
}
