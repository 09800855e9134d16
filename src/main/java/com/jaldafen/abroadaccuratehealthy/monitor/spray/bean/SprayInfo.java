/*
 * ORMLite table row for one spray session; each public field annotated with DatabaseField becomes
 * a column.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 喷淋记录 (spray session). endTime is in seconds, as DaoHelperSprayData queries it.
 */
@DatabaseTable
public class SprayInfo {
    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;
    @DatabaseField
    public long endTime;
    @DatabaseField
    public int sprayMode;

    /**
     * ORMLite needs the no-argument constructor to build rows when reading query results.
     */
    public SprayInfo() {
    }
}
