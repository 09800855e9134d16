/*
 * Keeps a table of known devices and treats the MAC address as the key. saveOrUpdate inserts a
 * device the first time its MAC is seen and afterwards refreshes the stored row. Connection state
 * is changed either for one MAC or for every row at once, and connect times are stamped with
 * System.currentTimeMillis. Unlike the other helpers' lookups, the queries here are not filtered
 * by the session user.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.dao;

import android.content.Context;

import com.jaldafen.abroadaccuratehealthy.main.db.DBHelper;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperDeviceInfo {

    //数据表的模型
    public Dao<DeviceInfo,Integer> dao;

    public DBHelper dbHelper;

    public  DaoHelperDeviceInfo(Context context){
        super();
        try {
            dbHelper = DBHelper.getInstance(context);
            dao = dbHelper.getDeviceInfoDao();
        } catch (SQLException e) {

            e.printStackTrace();
        }

    }


    /**
     * Loads every row through findAll and writes only those whose state differs. Each update has
     * its own try, so one failing row does not stop the others. Returns the number of rows read,
     * not the number changed: with three devices of which one already matches, two updates run and
     * 3 is returned. Returns 0 when the loop itself throws.
     */
    public int updateAllConnectionStatus(int isConnerction){
        try{
            List<DeviceInfo> deviceInfos = findAll();
            for(DeviceInfo deviceInfo : deviceInfos){
                if(deviceInfo.getIsConnerction()!=isConnerction){
                    deviceInfo.setIsConnerction(isConnerction);
                    try {
                        dao.update(deviceInfo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
            return deviceInfos.size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**添加或者修改deviceInfo
     */
    public void saveOrUpdate(DeviceInfo deviceInfo) {
        try {
            // The existing row is found by MAC. When several rows share a MAC, the first one
            // returned is used.
            DeviceInfo deviceInfo1 = findByMac(deviceInfo.getDeviceMac());
            if(deviceInfo1 == null){
                dao.create(deviceInfo);
            }else{
                // The stored row is overwritten field by field so it keeps its own id, which
                // dao.update uses to target it.
                deviceInfo1.setUser_id(deviceInfo.getUser_id());
                deviceInfo1.setDeviceName(deviceInfo.getDeviceName());
                deviceInfo1.setDeviceMac(deviceInfo.getDeviceMac());
                deviceInfo1.setDeviceStatu(deviceInfo.getDeviceStatu());
                deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                deviceInfo1.setIsConnerction(deviceInfo.getIsConnerction());//连接状态
                // workToTime only grows: a stored 120 is kept when 90 arrives and replaced when
                // 150 arrives.
                if(deviceInfo1.getWorkToTime()<deviceInfo.getWorkToTime()) {
                    deviceInfo1.setWorkToTime(deviceInfo.getWorkToTime());
                }
                // connectTime is stamped only on this update path. A newly created row keeps
                // whatever connectTime the caller set.
                deviceInfo1.setConnectTime(System.currentTimeMillis());
                dao.update(deviceInfo1);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**通过设备类型查询设备
     */
    public DeviceInfo findByDeviceType(int deviceType){

        try {
            QueryBuilder<DeviceInfo, Integer> qb = dao.queryBuilder();
            qb.where().eq("DeviceType",deviceType);
            List<DeviceInfo> deviceInfoList = qb.query();
            // Returns the first row of the given type, or null when none match or the query fails.
            if(deviceInfoList.size()!=0){
                return deviceInfoList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**通过mac查询设备
     */
    public DeviceInfo findByMac(String mac){

        try {
            Where<DeviceInfo, Integer> queryBuilder = dao.queryBuilder().where();
            queryBuilder.eq("DeviceMac",mac);
            List<DeviceInfo> deviceInfoList = queryBuilder.query();
            if(deviceInfoList.size()!=0){
                return deviceInfoList.get(0);
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**查询所有
     */
    public List<DeviceInfo> findAll(){
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        try {
            deviceInfoList = dao.queryForAll();
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return deviceInfoList;
    }

    /** 更新连接状态
     * isConnerction : 连接状态 0 1 0为未连接，1为连接
     */
    public int updateConnectionStatus(String mac, int isConnerction){
        try {
            Where<DeviceInfo, Integer> qb = dao.queryBuilder().where();
            qb.eq("DeviceMac",mac);
            List<DeviceInfo> deviceInfoList = qb.query();
            if(deviceInfoList.size()!=0){
                DeviceInfo deviceInfo = deviceInfoList.get(0);
                deviceInfo.isConnerction = isConnerction;
                // connectTime moves only when the device is marked connected. After a disconnect
                // it still holds the moment of the last connection.
                if(isConnerction==1){
                    deviceInfo.connectTime=System.currentTimeMillis();
                }
                // Returns dao.update's row count. A result of 0 means no device had that MAC or
                // the query threw.
                return dao.update(deviceInfo);
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return 0;
    }

}
