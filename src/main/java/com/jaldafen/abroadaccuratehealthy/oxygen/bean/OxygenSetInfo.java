/*
 * A plain holder for the seven device settings, read and written through Gson and by
 * OxygenSetActivity.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.bean;

/**
 * Device settings synced by the 0x7C frame (bytes 4-10), kept as JSON in prefs "OxygenSetInfo":
 * video, heart-rate limits, role, pulse-rate limits and the SpO2 lower limit.
 */
public class OxygenSetInfo {
    /**
     * Gson matches JSON keys to these field names, so renaming a field stops the stored prefs
     * value from loading into it.
     */
    public int video_play;
    public int heart_high;
    public int heart_low;
    public int role;
    public int pr_high;
    public int pr_low;
    public int sp_low;

    /**
     * The no-argument constructor leaves every setting at 0; OxygenSetActivity uses it when prefs
     * hold nothing.
     */
    public OxygenSetInfo() {
    }

    public int getVideo_play() { return video_play; }
    public void setVideo_play(int video_play) { this.video_play = video_play; }
    public int getHeart_high() { return heart_high; }
    public void setHeart_high(int heart_high) { this.heart_high = heart_high; }
    public int getHeart_low() { return heart_low; }
    public void setHeart_low(int heart_low) { this.heart_low = heart_low; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getPr_high() { return pr_high; }
    public void setPr_high(int pr_high) { this.pr_high = pr_high; }
    public int getPr_low() { return pr_low; }
    public void setPr_low(int pr_low) { this.pr_low = pr_low; }
    public int getSp_low() { return sp_low; }
    public void setSp_low(int sp_low) { this.sp_low = sp_low; }
}
