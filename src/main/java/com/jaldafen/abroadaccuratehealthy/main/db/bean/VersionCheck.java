/*
 * Holds version update information as plain strings (version, two version file fields, update
 * flags, time and description) without parsing or validation, and unlike the annotated beans it is
 * not an ORMLite table. toString prints the fields in reverse declaration order.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

/**
 * description: 版本更新信息
 */
public class VersionCheck {
    public String versionFileForeign;
    public String version;
    public String versionFile;
    public String updateFlag;
    public String updateTime;
    public String updateforceUpdateFlag;
    public String versionDescription;

    @Override
    public String toString() {
        return "VersionCheck{" +
                "versionDescription='" + versionDescription + '\'' +
                ", updateforceUpdateFlag='" + updateforceUpdateFlag + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateFlag='" + updateFlag + '\'' +
                ", versionFile='" + versionFile + '\'' +
                ", version='" + version + '\'' +
                ", versionFileForeign='" + versionFileForeign + '\'' +
                '}';
    }
}
