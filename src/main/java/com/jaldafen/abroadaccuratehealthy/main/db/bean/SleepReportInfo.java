package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import e.r.a.d.e_2;
import e.r.a.i.a;

/**
 * Summary of a sleep report. Unlike SleepInfo it is neither Parcelable nor Serializable, so it
 * cannot be put in an Intent extra as it stands.
 */
@a
public class SleepReportInfo {
    @e_2
    public float OxygenReduce;
    @e_2
    public float OxygenLow;
    @e_2
    public int MiniOxygen;
    @e_2
    public int MaxOxygen;

    @e_2
    public int AverageOxygen;
    @e_2
    public String Comment;
    @e_2
    public int CommentFraction;
    @e_2
    public int MaxHeart;
    @e_2
    public int MiniHeart;
    @e_2
    public int AverageHeart;
    @e_2(generatedId = true)
    public int id;

    /**
     * Lists every field, so adding a field means extending this too.
     */
    @Override
    public String toString() {
        return "SleepReportInfo{" +
                "id=" + id +
                ", OxygenReduce=" + OxygenReduce +
                ", OxygenLow=" + OxygenLow +
                ", MiniOxygen=" + MiniOxygen +
                ", MaxOxygen=" + MaxOxygen +
                ", AverageOxygen=" + AverageOxygen +
                ", Comment='" + Comment + '\'' +
                ", CommentFraction=" + CommentFraction +
                ", MaxHeart=" + MaxHeart +
                ", MiniHeart=" + MiniHeart +
                ", AverageHeart=" + AverageHeart +
                '}';
    }
}
