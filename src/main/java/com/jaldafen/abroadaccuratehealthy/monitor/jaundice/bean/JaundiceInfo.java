/*
 * ORMLite-mapped row for one jaundice reading: a generated id, the owning user id, a time that the
 * screens treat as seconds, and the reading kept as text exactly as shown.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class JaundiceInfo {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public long time;
    @DatabaseField
    public String jaundiceValue;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public JaundiceInfo(){

    }

    public JaundiceInfo(int user_id, long time, String jaundiceValue) {
        this.user_id = user_id;
        this.time = time;
        this.jaundiceValue = jaundiceValue;
    }

    @Override
    public String toString() {
        return "JaundiceInfo{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", time=" + time +
                ", jaundiceVlue=" + jaundiceValue +
                '}';
    }
}
