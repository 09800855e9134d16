/*
 * Plain data holder read by PregnantWeeksAdapter; isOverdue decides whether the row is greyed.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.bean;

/**
 * One prenatal checkup of the timetable: what it is for, its date and the weeks it falls in.
 */
public class PregnantWeeks {
    public int id;
    public String Keynote;
    public String WeeksTime;
    public String Weeks;
    public boolean isOverdue;
}
