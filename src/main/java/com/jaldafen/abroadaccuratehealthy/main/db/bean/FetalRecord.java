package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import app.chart.listener.MinuteSecondTime;

/**
 * 胎动记录: one fetal-movement mark, at the session time "mm:ss" shown when it was tapped. The
 * marks are stored as JSON in FhrData.fetal_move_time.
 */
public class FetalRecord implements MinuteSecondTime {
    public String time;

    public FetalRecord(String time) {
        this.time = time;
    }

    @Override
    public int getMinutes() {
        return Integer.parseInt(time.split(":")[0]);
    }

    @Override
    public int getSeconds() {
        return Integer.parseInt(time.split(":")[1]);
    }
}
