/*
 * Plain holder of device settings, with a getter and a setter per field and no checks. Any range
 * rules belong to the code that fills it.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

/**
 * Settings of the sleep watch / baby oximeter (user, alarm bits: bit0 SpO2, bit1 pulse; limits, screen),
 * kept as JSON in the "SleepSetInfo" preference.
 */
public class SleepSetInfo {
    /**
     * If the stored JSON is mapped from field names, renaming any of these fields stops older
     * saved settings from loading into it.
     */
    private int UserId;
    private int UserAge;
    private int UserSex;
    /**
     * Example of the bit flags: 3 enables both alarms, 1 only SpO2, 2 only pulse, and 0 none.
     */
    private int IsAlarm;
    private int LowSpo;
    private int LowPr;
    private int HighPr;
    private int Brightness;
    private int BacklightTime;

    public int getUserId() { return UserId; }
    public void setUserId(int userId) { UserId = userId; }
    public int getUserAge() { return UserAge; }
    public void setUserAge(int userAge) { UserAge = userAge; }
    public int getUserSex() { return UserSex; }
    public void setUserSex(int userSex) { UserSex = userSex; }
    public int getIsAlarm() { return IsAlarm; }
    public void setIsAlarm(int isAlarm) { IsAlarm = isAlarm; }
    public int getLowSpo() { return LowSpo; }
    public void setLowSpo(int lowSpo) { LowSpo = lowSpo; }
    public int getLowPr() { return LowPr; }
    public void setLowPr(int lowPr) { LowPr = lowPr; }
    public int getHighPr() { return HighPr; }
    public void setHighPr(int highPr) { HighPr = highPr; }
    public int getBrightness() { return Brightness; }
    public void setBrightness(int brightness) { Brightness = brightness; }
    public int getBacklightTime() { return BacklightTime; }
    public void setBacklightTime(int backlightTime) { BacklightTime = backlightTime; }
}
