/*
 * Holds one summarized sleep report as an ORMLite table row: oxygen minimum, maximum and average,
 * heart minimum, maximum and average, two float oxygen measures, a comment text with a numeric
 * score, and a generated id. With no constructors or logic, the implicit no-arg constructor serves
 * ORMLite and callers fill the public fields directly.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SleepReportInfo {
    @DatabaseField
    public float OxygenReduce;
    @DatabaseField
    public float OxygenLow;
    @DatabaseField
    public int MiniOxygen;
    @DatabaseField
    public int MaxOxygen;

    @DatabaseField
    public int AverageOxygen;
    @DatabaseField
    public String Comment;
    @DatabaseField
    public int CommentFraction;
    @DatabaseField
    public int MaxHeart;
    @DatabaseField
    public int MiniHeart;
    @DatabaseField
    public int AverageHeart;
    /**
     * The database sets this on insert; it is 0 until then.
     */
    @DatabaseField(generatedId = true)
    public int id;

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
