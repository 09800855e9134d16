/*
 * Records a device known to a user as an ORMLite row, with its name, MAC, status, type, connection
 * flag, a work time and a connect timestamp. Each of the eight non-id fields has a getter and
 * setter. Identity is by MAC address: equals and hashCode both look only at DeviceMac, so sets and
 * maps treat rows with the same MAC as one device whatever their other fields hold. Serializable
 * lets the object travel through Java serialization.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

@DatabaseTable
public class DeviceInfo implements Serializable {
    /**
     * Assigned by the database on insert; no constructor sets it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int user_id;//用户id
   @DatabaseField
    public String DeviceName;//设备名
    @DatabaseField
    public String DeviceMac;//设备mac
    @DatabaseField
    public int DeviceStatu;//设备状态
    @DatabaseField
    public int DeviceType;//设备的类型
    /**
     * isConnerction, workToTime and connectTime declare a column default of "0".
     */
    @DatabaseField(defaultValue = "0")
    public int isConnerction;//连接状态

    @DatabaseField(defaultValue = "0")
    public double workToTime;

    @DatabaseField(defaultValue = "0")
    public long connectTime;//连接成功后的时间戳

    /**
     * No-argument constructor that ORMLite uses when reading rows back.
     */
    public DeviceInfo() {
    }

    /**
     * Sets every column except id, which stays 0 until the row is stored.
     */
    public DeviceInfo(int user_id, String deviceName, String deviceMac, int deviceStatu, int deviceType, int isConnerction, double workToTime, long connectTime) {
        this.user_id = user_id;
        DeviceName = deviceName;
        DeviceMac = deviceMac;
        DeviceStatu = deviceStatu;
        DeviceType = deviceType;
        this.isConnerction = isConnerction;
        this.workToTime = workToTime;
        this.connectTime = connectTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public double getWorkToTime() {
        return workToTime;
    }

    public void setWorkToTime(double workToTime) {
        this.workToTime = workToTime;
    }

    public int getIsConnerction() {
        return isConnerction;
    }

    public void setIsConnerction(int isConnerction) {
        this.isConnerction = isConnerction;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceMac() {
        return DeviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        DeviceMac = deviceMac;
    }

    public int getDeviceStatu() {
        return DeviceStatu;
    }

    public void setDeviceStatu(int deviceStatu) {
        DeviceStatu = deviceStatu;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    /**
     * Equality ignores id, user_id, name, status and timestamps. For example, two objects with MAC
     * "AA" but different names and users are equal. Two objects with null MACs are also equal,
     * because Objects.equals treats null as equal to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) o;
        return Objects.equals(DeviceMac, that.DeviceMac);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the equals and hashCode
     * contract for hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(DeviceMac);
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "user_id=" + user_id +
                ", DeviceName='" + DeviceName + '\'' +
                ", DeviceMac='" + DeviceMac + '\'' +
                ", DeviceStatu=" + DeviceStatu +
                ", DeviceType=" + DeviceType +
                ", isConnerction=" + isConnerction +
                ", workToTime=" + workToTime +
                ", connectTime=" + connectTime +
                '}';
    }
}
