/*
 * Finds nearby Bluetooth devices, lists them in a grid, connects to the one picked and, once
 * connected, stores it as the bound device and opens the page for its model code. Classic
 * discovery results arrive through ScanReceiver and LE results through mLeScanCallback, and both
 * go through handleScannedDevice, which filters, de-duplicates and may raise the recent-device
 * prompt. connectDevice sends model code 11 to the BluetoothConnectionManager instance and every
 * other code to OximeterBleManager; the outcome comes back through mCallBack or the
 * "bluetooth_status" broadcasts, which lead to bindDeviceAndOpen or saveDeviceAndOpen. onCreate
 * must run first to build the managers, dialog and callback that onResume, startScan and the
 * connect paths use. Shared state such as mDevice, mScanning, mIsScanPrintf, receiverRegistered
 * and source steers which branch each of these methods takes.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartMainActivity_;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.DeviceInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperDeviceInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.BabyMadeO2MainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.minotix.MinoTixMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.VallaDorMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity.ZenleRenMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.JaundiceMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity.SleepMainActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.SprayMainActivity_;
import com.jaldafen.abroadaccuratehealthy.oxygen.adapter.BlueDeviceAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.SpreadView;
import com.jaldafen.abroadaccuratehealthy.share.PermissionsUseDialog;
import com.jaldafen.base.TopBaseActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import org.androidannotations.annotations.ViewById;

import app.session.UserSession;
import app.bluetooth.BluetoothConnectionManager;
import app.ble.connection.OximeterBleManager;
import app.ui.ActivityLifecycleTracker;
import app.ui.AppStateUtils;
import app.ble.model.PacketBuffer;
import app.ble.core.ConfigPrefs;
import app.protocol.ScanCallback;
import e.a.c.dialog.BleDeviceDialog;
import app.oxygen.listener.BluetoothConnectListener;
import app.oxygen.listener.OxygenScanClearClickListener;
import app.oxygen.listener.OxygenScanDialogClickListener;
import app.oxygen.listener.OxygenStartScanRunnable;
import app.oxygen.listener.OxygenStoragePermissionCallback;
import app.oxygen.listener.ScanPermissionCallback;
import app.page.update.UpdateDialog;
import app.ui.toast.ToastUtil;
import app.util.ActivityLogger;

import java.util.List;
import java.util.Objects;

/**
 * 饱和度设备绑定页面
 */
public class OxygenScanActivity extends TopBaseActivity implements View.OnClickListener {
    public static final int NO_SOURCE = 0;
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult answers it with
     * startScan whatever the user chose.
     */
    private static final int ENABLE_BLUETOOTH_CODE = 2;
    /**
     * Request code that onActivityResult handles by re-checking the adapter and scanning again
     * when Bluetooth is on and no scan is running.
     */
    private static final int LOCATION_RESULT = 1025;
    /**
     * Starts at 1 and is overwritten by onActivityResult with any other request code, so returning
     * from a page started with code 1 or 100 sets it. A value of 100 makes the activity finish
     * instead of opening a page, skip the recent-device prompt and keep connections alive in
     * onDestroy.
     */
    public int source = 1;

    /**
     * Device records: bindDeviceAndOpen and saveDeviceAndOpen write them, "bluetooth_status1"
     * broadcasts update their connection flag, and a type-11 lookup chooses between two pages.
     */
    public DaoHelperDeviceInfo dao;
    @ViewById(R.id.iv_mark)
    public ImageView btnMark;
    @ViewById(R.id.gv_device)
    public GridView gvDevice;
    @ViewById(R.id.ll_empty)
    public LinearLayout llEmpty;
    @ViewById(R.id.sv_search)
    public SpreadView svSearch;
    @ViewById(R.id.iv_search)
    public ImageView ivSearch;
    @ViewById(R.id.tv_search)
    public TextView tvSearch;
    @ViewById(R.id.title_top)
    public TextView titleTitle;
    @ViewById(R.id.title_sub)
    public TextView titleSub;
    /**
     * Rebuilt on every onResume; handleScannedDevice reads and appends to its devices list
     * directly, so this must be set before any scan result arrives.
     */
    public BlueDeviceAdapter mAdapter;
    public BluetoothAdapter mBTAdapter;
    /**
     * Set true by startScan and false by each path that stops scanning; onActivityResult reads it
     * to avoid restarting a scan that is already running.
     */
    public boolean mScanning = false;
    /**
     * Handles every model code except 11; connectDevice, the prompt checks and the filters all ask
     * it whether a link is alive.
     */
    public OximeterBleManager mBTManager;
    /**
     * Handles model code 11 only; shared through the static instance field, so it is not owned by
     * this activity.
     */
    public BluetoothConnectionManager mOximenterBTManager;
    /**
     * startScan clears it; connectDevice uses connectFast for codes 4, 5, 8, 9 and 10 only while
     * it is false and then sets it true. A second attempt for those codes without a new scan or a
     * failed-status broadcast in between therefore does nothing.
     */
    public boolean mIsScanPrintf = true;
    /**
     * Volatile because scan callbacks and delayed retries set it; the bind, save and record
     * methods return early when it is null, while the success broadcast reads its name without a
     * check.
     */
    public volatile BluetoothDevice mDevice;
    public ScanReceiver mReceiver;
    public UpdateDialog mLoadingDialog;
    public PermissionsUseDialog mUseDialog;
    public BleDeviceDialog mRecentUseDialog;
    public long lastClickTime = 0L;
    public ScanCallback mCallBack;

    /**
     * Reset in onResume and just before the dialog is shown; handleScannedDevice only offers the
     * prompt while it is false.
     */
    public volatile boolean recentDeviceDialogShown = false;
    /**
     * Reset in onResume. With source 100, false makes bindDeviceAndOpen finish right after saving
     * the binding; true makes it open the device page first and then finish.
     */
    public boolean finishAfterConnect = false;

    /**
     * Runs the 500 ms connect retries and the 2000 ms delayed scan start on the main thread;
     * onDestroy clears it so none of them run after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Prevents onResume from registering a second receiver; every path that unregisters mReceiver
     * clears it so the next onResume registers again.
     */
    public boolean receiverRegistered = false;

    /**
     * LE results take the same filtering path as classic discovery results, so a device reported
     * by both is listed once.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                handleScannedDevice(OxygenScanActivity.this, device);
            }
        }
    };

    /**
     * With both location permissions granted this goes straight to startScan. Otherwise it starts
     * the request and shows an explanation dialog beside it; only a full grant dismisses the
     * dialog and scans.
     */
    public void requestLocationPermission() {
        if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant starts no scan and leaves the explanation dialog on
                            // screen.
                            if (!all) {
                                return;
                            }
                            if(mUseDialog!=null) mUseDialog.dismiss();;
                            startScan();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial shows a toast and leaves the dialog open; a plain
                            // denial only closes it.
                            if (never) {
                                ToastUtil.show("请手动打开位置权限");
                                return;
                            }
                            if(mUseDialog!=null) mUseDialog.dismiss();;
                        }
                    });

            // Keeps a single explanation dialog even when onResume calls this repeatedly.
            if(mUseDialog==null||!mUseDialog.isShowing()){
                mUseDialog = new PermissionsUseDialog(this);
                mUseDialog.show();
                mUseDialog.messageView.setText("扫码蓝牙设备需要获取位置权限或者发现附近设备权限");
            }

        }else {
            startScan();
        }
    }


    /**
     * Stops scanning before connecting. Callbacks and the loading dialog are attached only while
     * the activity is RESUMED; otherwise the managers keep whatever listeners they had.
     */
    public void connectDevice(final BluetoothDevice device){
        stopScan();

        mDevice = device;
        Log.d("BluetoothConnerction", "连接蓝牙："+device.getName()+", "+device.getAddress());
        if(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED){
            mBTManager.statusListener = mCallBack;
            mOximenterBTManager.callback = mCallBack;
            showLoading(getString(R.string.oxygen_connecting)+"..");
        }

        // When the manager for this model still has a live link, it is torn down and the whole
        // call retries 500 ms later, repeating until the link is down. For example, code 11 with a
        // ready service leads to disconnect, then a retry, then connect.
        if(PacketBuffer.getModelCode(device.getName()) == 11){
            if(mOximenterBTManager.isServiceReady()) {
                mOximenterBTManager.disconnect();
                handler.postDelayed(()->{connectDevice(device);},500);
                return;
            }
        }else{
            if(mBTManager.isLinkAlive()) {
                mBTManager.reset();
                mBTManager.disconnectDevice();
                handler.postDelayed(()->{connectDevice(device);},500);
                return;
            }
        }

        // Codes 4, 5, 8, 9 and 10 connect through connectFast, but only once per scan because of
        // mIsScanPrintf. All other codes connect every time: 11 through the
        // BluetoothConnectionManager and the rest through connectSlow.
        if(PacketBuffer.getModelCode(device.getName()) == 4
                || PacketBuffer.getModelCode(device.getName()) == 5
                || PacketBuffer.getModelCode(device.getName()) == 8
                || PacketBuffer.getModelCode(device.getName()) == 9
                || PacketBuffer.getModelCode(device.getName()) == 10){
            if (!mIsScanPrintf){
                mIsScanPrintf=true;
                mBTManager.connectFast(device);
            }
        }else{
            if (!mIsScanPrintf){
                mIsScanPrintf=true;
            }
            if(PacketBuffer.getModelCode(device.getName()) == 11){
                mOximenterBTManager.connect(device);
            }else{
                mBTManager.connectSlow(device);
            }
        }
    }


    /**
     * Opens the page for the stored binding "name#address" or the four-part form
     * "name#address#name#address". Before that it detaches the listeners and receiver and stops
     * scanning. With no stored binding, the sleep page is opened.
     */
    public void openBoundDevicePage(){

        String deviceName = ConfigPrefs.getString2(OxygenScanActivity.this,"Device_binding");
        if(deviceName!=null){
            ActivityLogger.log("OxygenScanActivity");
            // unregisterReceiver throws when the receiver is not registered, and the catch absorbs
            // that; finally still dismisses the loading dialog and stops the scan.
            try{
                if(mReceiver!=null){
                    mBTManager.statusListener = null;
                    mOximenterBTManager.callback = null;
                    unregisterReceiver(mReceiver);
                    receiverRegistered = false;
                }
            }catch (Exception e){}finally {
                dismissLoading();
                stopScan();
                mScanning=false;
            }

            String [] names = deviceName.split("#");
            // Status 8 is stored here, while a fresh connection stores 0; the pages for codes 8
            // and 10 receive the same 8.
            ConfigPrefs.putInt(OxygenScanActivity.this, "Device_statu", 8);
            if (PacketBuffer.getModelCode(names[0]) == 1){
                MainActivity_.IntentBuilder_ intent = new MainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.withFrom(0);
                intent.startForResult(1);
            }else if(  PacketBuffer.getModelCode(names[0]) == 2 || PacketBuffer.getModelCode(names[0]) == 3 ){//胎心仪

                FetalHeartMainActivity_.IntentBuilder_ intent = new FetalHeartMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.from(0);
                intent.startForResult(1);
            }
            else if(PacketBuffer.getModelCode(names[0]) == 4){//盆底肌仪
                AllevikMainActivity_.IntentBuilder_ intent = new AllevikMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.startForResult(1);
            }
            else if(PacketBuffer.getModelCode(names[0]) == 5){
                SleepMainActivity_.IntentBuilder_ intent = new SleepMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.startForResult(1);
            }
            else if(PacketBuffer.getModelCode(names[0]) == 6){
                ZenleRenMainActivity_.IntentBuilder_ intent = new ZenleRenMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.setMonitor(false);
                intent.startForResult(1);
            }
            else if(PacketBuffer.getModelCode(names[0]) == 7 || PacketBuffer.getModelCode(names[0]) == 11 || ( names.length >= 3&&( PacketBuffer.getModelCode(names[2]) == 7|| PacketBuffer.getModelCode(names[2]) == 11 ) ) ){

                // The page depends on whether any saved record has device type 11, not on which
                // device this binding names.
                if(dao.findByDeviceType(11)!=null){
                    BabyMadeO2MainActivity_.IntentBuilder_ intent = new BabyMadeO2MainActivity_.IntentBuilder_(OxygenScanActivity.this);
                    intent.startForResult(1);
                }else{
                    MinoTixMainActivity_.IntentBuilder_ intent = new MinoTixMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                    intent.startForResult(1);
                }
                return ;
            }
            else if(PacketBuffer.getModelCode(names[0]) == 8){
                SprayMainActivity_.IntentBuilder_ intent = new SprayMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.putBlueToothStatus(8);
                intent.startForResult(1);
            }
            else if(PacketBuffer.getModelCode(names[0]) == 9){
                VallaDorMainActivity_.IntentBuilder_ intent = new VallaDorMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.isMonitor(false);
                intent.startForResult(1);
            }else if(PacketBuffer.getModelCode(names[0]) == 10) {
                JaundiceMainActivity_.IntentBuilder_ intent = new JaundiceMainActivity_.IntentBuilder_(OxygenScanActivity.this);
                intent.withBlueToothStatu(8);
                intent.startForResult(1);
            }
        }else{
            SleepMainActivity_.IntentBuilder_ intent = new SleepMainActivity_.IntentBuilder_(OxygenScanActivity.this);
            intent.startForResult(1);
        }

    }

    /**
     * Saves the binding, records the device, stops scanning and then opens the page for mDevice's
     * model code. For codes 7 and 11 the binding joins both managers' current name and address
     * into four fields; for other codes it is mDevice's "name#address". pageType matters only for
     * code 3, where 0 opens MainActivity and any other value opens the fetal-heart page.
     */
    public final void bindDeviceAndOpen(int pageType) {
        if (mDevice == null) {
            return;
        }
        int code = PacketBuffer.getModelCode(mDevice.getName());
        String binding;
        if (code != 7 && code != 11) {
            binding = mDevice.getName() + "#" + mDevice.getAddress();
        } else {
            // 血氧仪与制氧机一起绑定
            binding = mBTManager.getDeviceName() + "#" + mBTManager.getDeviceAddress()
                    + "#" + mOximenterBTManager.getDeviceName() + "#" + mOximenterBTManager.getDeviceAddress();
        }
        ConfigPrefs.putString(this, "Device_binding", binding);
        recordConnectedDevice();
        ConfigPrefs.putInt(getApplication(), "Device_statu", 0);
        ActivityLogger.log("OxygenScanActivity");
        try{
            if(mReceiver!=null){
                mBTManager.statusListener = null;
                mOximenterBTManager.callback = null;
                unregisterReceiver(mReceiver);
                receiverRegistered = false;
            }
        }catch (Exception e){}finally {
            dismissLoading();
            stopScan();
            mScanning=false;
        }

        // With source 100 and no finishAfterConnect, the binding is kept and control returns to
        // the caller without opening any page.
        if (source == 100 && !finishAfterConnect) {
            finish();
            return;
        }

        // Codes not listed, including 0, open nothing, but the binding and record saved above
        // remain.
        switch (PacketBuffer.getModelCode(mDevice.getName())) {
            case 1: {
                MainActivity_.IntentBuilder_ intent = new MainActivity_.IntentBuilder_(this);
                intent.get().putExtra("deviceName", mDevice.getName());
                intent.get().putExtra("blueToothStatu", 0);
                intent.get().putExtra("isMonitor", true);
                intent.withFrom(1);
                intent.startForResult(1);
                break;
            }
            case 2: {
                FetalHeartMainActivity_.IntentBuilder_ intent = new FetalHeartMainActivity_.IntentBuilder_(this);
                intent.get().putExtra("deviceName", mDevice.getName());
                intent.from(1);
                intent.startForResult(1);
                break;
            }
            case 3: {
                if (pageType == 0) {
                    MainActivity_.IntentBuilder_ intent = new MainActivity_.IntentBuilder_(this);
                    intent.get().putExtra("deviceName", mDevice.getName());
                    intent.get().putExtra("blueToothStatu", 0);
                    intent.get().putExtra("isMonitor", true);
                    intent.withFrom(1);
                    intent.startForResult(1);
                } else {
                    FetalHeartMainActivity_.IntentBuilder_ intent = new FetalHeartMainActivity_.IntentBuilder_(this);
                    intent.get().putExtra("deviceName", mDevice.getName());
                    intent.from(1);
                    intent.startForResult(1);
                }
                break;
            }
            case 4: {
                AllevikMainActivity_.IntentBuilder_ intent = new AllevikMainActivity_.IntentBuilder_(this);
                intent.get().putExtra("blueToothStatu", 0);
                intent.startForResult(1);
                break;
            }
            case 5: {
                SleepMainActivity_.IntentBuilder_ intent = new SleepMainActivity_.IntentBuilder_(this);
                intent.get().putExtra("blueToothStatu", 0);
                intent.startForResult(1);
                break;
            }
            case 6: {
                ZenleRenMainActivity_.IntentBuilder_ intent = new ZenleRenMainActivity_.IntentBuilder_(this);
                intent.setMonitor(true);
                intent.startForResult(1);
                break;
            }
            case 7: {
                if (dao.findByDeviceType(11) != null) {
                    BabyMadeO2MainActivity_.IntentBuilder_ intent = new BabyMadeO2MainActivity_.IntentBuilder_(this);
                    intent.get().putExtra("isMonitor", true);
                    intent.startForResult(1);
                } else {
                    MinoTixMainActivity_.IntentBuilder_ intent = new MinoTixMainActivity_.IntentBuilder_(this);
                    intent.get().putExtra("isMonitor", true);
                    intent.startForResult(1);
                }
                break;
            }
            case 8: {
                SprayMainActivity_.IntentBuilder_ intent = new SprayMainActivity_.IntentBuilder_(this);
                intent.putBlueToothStatus(0);
                intent.startForResult(1);
                break;
            }
            case 9: {
                VallaDorMainActivity_.IntentBuilder_ intent = new VallaDorMainActivity_.IntentBuilder_(this);
                intent.isMonitor(true);
                intent.startForResult(1);
                break;
            }
            case 10: {
                JaundiceMainActivity_.IntentBuilder_ intent = new JaundiceMainActivity_.IntentBuilder_(this);
                intent.withBlueToothStatu(0);
                intent.startForResult(1);
                break;
            }
            case 11: {
                BabyMadeO2MainActivity_.IntentBuilder_ intent = new BabyMadeO2MainActivity_.IntentBuilder_(this);
                intent.get().putExtra("isMonitor", true);
                intent.startForResult(1);
                break;
            }
            default:
                break;
        }

        // After the page starts, the second tracked activity is finished as well as this one. Any
        // exception from that lookup, such as fewer than two entries, is swallowed so finish()
        // still runs.
        if (source == 100 && finishAfterConnect) {
            try {
                ActivityLifecycleTracker.lazyTracker.getValue();
                ActivityLifecycleTracker.createdActivities.get(1).finish();
            } catch (Exception e) {}
            finish();
        }
    }

    /**
     * Used after a success broadcast: it always stores a two-part binding and a record of
     * mDevice's model code, and it leaves the record's connection flag unset, unlike
     * recordConnectedDevice. Only codes 4, 5, 8, 9 and 10 open a page; any other code only saves.
     */
    public final void saveDeviceAndOpen() {
        if (mDevice == null) {
            return;
        }
        ConfigPrefs.putString(this, "Device_binding", mDevice.getName() + "#" + mDevice.getAddress());
        ConfigPrefs.putInt(getApplication(), "Device_statu", 0);
        DeviceInfo info = new DeviceInfo(UserSession.getInstance().getUid(),
                mDevice.getName(),
                mDevice.getAddress(),
                1,
                PacketBuffer.getModelCode(mDevice.getName()),
                1,
                0.0,
                0L);
        dao.saveOrUpdate(info);
        ActivityLogger.log("OxygenScanActivity");
        try{
            if(mReceiver!=null){
                mBTManager.statusListener = null;
                mOximenterBTManager.callback = null;
                unregisterReceiver(mReceiver);
                receiverRegistered = false;
            }
        }catch (Exception e){}finally {
            dismissLoading();
            stopScan();
            mScanning=false;
        }

        switch (PacketBuffer.getModelCode(mDevice.getName())) {
            case 4: {
                AllevikMainActivity_.IntentBuilder_ intent = new AllevikMainActivity_.IntentBuilder_(this);
                intent.get().putExtra("blueToothStatu", 0);
                intent.startForResult(1);
                break;
            }
            case 5: {
                SleepMainActivity_.IntentBuilder_ intent = new SleepMainActivity_.IntentBuilder_(this);
                intent.get().putExtra("blueToothStatu", 0);
                intent.startForResult(1);
                break;
            }
            case 8: {
                SprayMainActivity_.IntentBuilder_ intent = new SprayMainActivity_.IntentBuilder_(this);
                intent.putBlueToothStatus(0);
                intent.startForResult(1);
                break;
            }
            case 9: {
                VallaDorMainActivity_.IntentBuilder_ intent = new VallaDorMainActivity_.IntentBuilder_(this);
                intent.isMonitor(true);
                intent.startForResult(1);
                break;
            }
            case 10: {
                JaundiceMainActivity_.IntentBuilder_ intent = new JaundiceMainActivity_.IntentBuilder_(this);
                intent.withBlueToothStatu(0);
                intent.startForResult(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every click first stops scanning and detaches the listeners and receiver, so nothing more is
     * found until onResume registers again.
     */
    @Override
    public void onClick(View v) {
        try{
            stopScan();
            ActivityLogger.log("OxygenScanActivity");
            mScanning=false;
            if(mReceiver!=null){
                mBTManager.statusListener = null;
                mOximenterBTManager.callback = null;
                unregisterReceiver(mReceiver);
                receiverRegistered = false;
            }
        }catch (Exception e) {}

        int id = v.getId();
        if (id == R.id.bt_quey) {
            if(source==100){
                finish();
            }else{

                {
                    // Opening history needs MANAGE_EXTERNAL_STORAGE; once granted,
                    // OxygenStoragePermissionCallback continues, and if already granted the bound
                    // page opens directly.
                    if (!XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                        XXPermissions.with(this)
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OxygenStoragePermissionCallback(this));

                        if(mUseDialog==null||!mUseDialog.isShowing()){
                            mUseDialog = new PermissionsUseDialog(this);
                            mUseDialog.show();
                            mUseDialog.messageView.setText("查看数据历史记录,需要对文件的读写权限，否则可能导致数据异常");
                        }
                    }else{
                        openBoundDevicePage();
                    }
                }

            }
        } else if (id == R.id.iv_mark) {
            // The button is disabled and re-enabled right after the help screen is started.
            btnMark.setEnabled(false);
            Intent intent = new Intent(this, HelpActivity.class);
            // The request code becomes source in onActivityResult, so 100 stays 100 and any other
            // source becomes 1.
            startActivityForResult(intent, source==100?source: 1);
            enableMark();
        }
    }

    public void enableMark(){
        btnMark.setEnabled(true);
    }


    /**
     * Creates the shared connection manager if none exists yet, using the application context so
     * the managers do not hold this activity; mCallBack is created here and attached in
     * connectDevice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = new DaoHelperDeviceInfo(getApplicationContext());
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();

        mBTManager = OximeterBleManager.getInstance(getApplicationContext());
        Context applicationContext = getApplicationContext();
        if (BluetoothConnectionManager.instance == null) {
            BluetoothConnectionManager.instance = new BluetoothConnectionManager(applicationContext);
        }
        mOximenterBTManager = BluetoothConnectionManager.instance;

        mRecentUseDialog = new BleDeviceDialog(this);
        mCallBack = new BluetoothConnectListener(this);
    }

    /**
     * Pending retries and the delayed scan start are removed before teardown. Connections are
     * closed only when source is not 100, so a caller using source 100 keeps the link. The try
     * absorbs the unregister failure when a click or bind already removed the receiver.
     */
    @Override
    public void onDestroy() {
        if(mRecentUseDialog!=null&&mRecentUseDialog.isShowing()){
            mRecentUseDialog.devices.clear();
            mRecentUseDialog.dismiss();
        }
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        try{
            stopScan();
            mBTManager.statusListener = null;
            mOximenterBTManager.callback = null;
            if(source!=100){
                mBTManager.reset();
                mOximenterBTManager.disconnect();
            }
            mCallBack = null;
            if(mUseDialog!=null)mUseDialog.dismiss();
            unregisterReceiver(mReceiver);
        }catch (Exception ex){}
        if(mLoadingDialog!=null) mLoadingDialog.dismiss();
    }

    /**
     * Each resume clears the flags and list, registers the receiver once, and then either scans
     * (through the permission check) or asks to enable Bluetooth. A device without an adapter does
     * neither.
     */
    @Override
    public void onResume() {
        super.onResume();
        finishAfterConnect = false;
        recentDeviceDialogShown = false;

        if(mAdapter!=null)mAdapter.clearDevices();

        mAdapter = new BlueDeviceAdapter(this);
        gvDevice.setAdapter(mAdapter);

        if(!receiverRegistered){
            receiverRegistered = true;
            mReceiver = new ScanReceiver();
            final IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intent.addAction(BluetoothDevice.ACTION_FOUND);
            intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // These two custom actions carry connection results and per-address connection states,
            // and ScanReceiver handles them.
            intent.addAction("bluetooth_status");
            intent.addAction("bluetooth_status1");
            // From API 33 a runtime receiver must declare exporting; NOT_EXPORTED limits it to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, intent);
            }
        }

        if (mBTAdapter != null) {
            if (mBTAdapter.isEnabled()) {
                // Scans at once when location is granted; otherwise asks for it first.
                requestLocationPermission();
            }else {
                ToastUtil.show(getString(R.string.blue_open));
                requestBluetoothEnable();
            }
        }
    }




    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Does nothing if Bluetooth is already on; the result returns under ENABLE_BLUETOOTH_CODE.
     */
    public final void requestBluetoothEnable() {
        if (!mBTAdapter.isEnabled()) {
            final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, ENABLE_BLUETOOTH_CODE);
        }
    }

    /**
     * Stops both classic discovery and the LE scan, because results can arrive from either; it is
     * called from every exit and connect path.
     */
    public final void stopScan() {
        if (mBTAdapter != null) {
            mBTAdapter.cancelDiscovery();
            mBTAdapter.stopLeScan(mLeScanCallback);
        }
    }


    /**
     * Only an empty list switches to the empty view, stops the scan and re-allows connectFast. If
     * devices were found, it only dismisses the loading dialog and leaves scanning as it is.
     */
    public void handleScanTimeout() {
        dismissLoading();

        if (mAdapter.getCount() == 0) {
            svSearch.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            mScanning = false;
            mIsScanPrintf = false;
            stopScan();
        }
    }

    /**
     * A code-11 device is stored under the fixed name "OC10B", so its stored type is
     * getModelCode("OC10B") rather than the code of the advertised name. The record is marked
     * connected.
     */
    public final void recordConnectedDevice() {
        if (mDevice == null) {
            return;
        }

        String deviceName = mDevice.getName();
        if (PacketBuffer.getModelCode(mDevice.getName()) == 11) {
            deviceName = "OC10B";
        }

        int code = PacketBuffer.getModelCode(deviceName);

        DeviceInfo info = new DeviceInfo(UserSession.getInstance().getUid(),
                deviceName,
                mDevice.getAddress(),
                1,
                code,
                1,
                0.0,
                0L);
        info.setIsConnerction(1);


        dao.saveOrUpdate(info);
    }

    /**
     * Polls every 500 ms while either given manager is still busy; a null manager counts as idle.
     * A null device ends the polling with no connect.
     */
    public final void connectWhenIdle(BluetoothDevice device, BluetoothConnectionManager oNManagerNow, OximeterBleManager btManagerNow) {
        if ((oNManagerNow != null && oNManagerNow.isServiceReady())
                || (btManagerNow != null && btManagerNow.isLinkAlive())) {
            handler.postDelayed(
                    () -> connectWhenIdle(device, oNManagerNow, btManagerNow),
                    500
            );
            return;
        }
        if (device != null) {
            mDevice = device;
            connectDevice(mDevice);
        }
    }

    @Override
    public void onActivityResult(int req, int res, Intent intent) {
        super.onActivityResult(req, res, intent);
        // Returning from the location request rescans only when Bluetooth is on and no scan runs;
        // if the app is in the background, it asks to enable Bluetooth instead.
        if (req == LOCATION_RESULT) {
            if (mBTAdapter != null) {
                if (mBTAdapter.isEnabled() && !mScanning) {
                    requestLocationPermission();
                } else if(!AppStateUtils.isAppInForeground()){
                    requestBluetoothEnable();
                }
            }
        } else if (req == ENABLE_BLUETOOTH_CODE) {
            startScan();
        } else {
            // Any other request code, such as 1 from the device pages or 100 from help, becomes
            // the new source.
            source = req;
        }
    }

    /**
     * Resets the connectFast gate, the list and the prompt's device map, and shows the searching
     * view. The actual start is posted 2000 ms later, so calling this twice posts two starts.
     */
    public final void startScan() {
        mIsScanPrintf = false;
        if(mAdapter!=null)mAdapter.clearDevices();
        mScanning = true;
        mRecentUseDialog.devices.clear();
        llEmpty.setVisibility(View.GONE);
        svSearch.setVisibility(View.VISIBLE);
        tvSearch.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        handler.postDelayed(new OxygenStartScanRunnable(this), 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The list is emptied when the activity is hidden; onResume then builds a new adapter anyway.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();

        if (mAdapter != null) {
            mAdapter.clearDevices();
        }
    }


    public class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Classic discovery results use the same filter as the LE callback.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    handleScannedDevice(OxygenScanActivity.this, device);
                }
            } else if ("bluetooth_status".equals(action)) {
                int status = intent.getIntExtra("status", 0);
                // Status 0 marks success: it stores status 0, shows a toast that reads mDevice,
                // and then needs storage permission before saveDeviceAndOpen.
                // ScanPermissionCallback takes over when the permission is not yet granted.
                if (status == 0) {
                    ConfigPrefs.putInt(
                            OxygenScanActivity.this,
                            "Device_statu",
                            0
                    );
                    ToastUtil.show(mDevice.getName() + "连接成功");

                    if (!XXPermissions.isGranted(OxygenScanActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                        XXPermissions.with(OxygenScanActivity.this)
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new ScanPermissionCallback(OxygenScanActivity.this, 0));
                    } else {
                        saveDeviceAndOpen();
                    }
                } else {
                    // On failure, the gate is cleared so a fast-connect model can be tried again,
                    // and both managers are reset.
                    mIsScanPrintf = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBTManager.reset();
                            mOximenterBTManager.disconnect();
                            dismissLoading();
                        }
                    });
                }
            }else if("bluetooth_status1".equals(action)){
                try{
                    if(Objects.equals(intent.getAction(), "bluetooth_status1")){
                        String deviceAddress = intent.getStringExtra("deviceAddress");
                        // A "status" of 0 is stored as 1; any other value, including the default 8
                        // when the extra is missing, is stored as 0.
                        int newState = intent.getIntExtra("status", 8);

                        // The stored flag follows the mapping described above, keyed by the
                        // broadcast address; a failing update is swallowed.
                        dao.updateConnectionStatus(deviceAddress, newState==0?1:0);
                    }
                }catch (Exception e){

                }
            }
        }
    }
    /**
     * Drops devices with a blank name or address, model code 0, isXlbtDevice names, or an address
     * already linked by either manager. Other devices are added once per address. Then, for codes
     * 7, 9 and 11 and when source is not 100, it checks whether the device matches the stored
     * binding.
     */
    public static void handleScannedDevice(final OxygenScanActivity activity, BluetoothDevice device) {
        if (TextUtils.isEmpty(device.getName()) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        // 不展示的设备列表
        if (PacketBuffer.getModelCode(device.getName()) == 0) {
            return;
        }

        if (PacketBuffer.isXlbtDevice(device.getName())) {
            return;
        }

        // 已经连接成功的设备不显示
        if (activity.mBTManager.isLinkAlive() && activity.mBTManager.getDeviceAddress().equals(device.getAddress())) {
            return;
        }
        if (activity.mOximenterBTManager.isServiceReady() && activity.mOximenterBTManager.getDeviceAddress().equals(device.getAddress())) {
            return;
        }

        BlueDeviceAdapter adapter = activity.mAdapter;
        List<BluetoothDevice> devices = adapter.devices;
        boolean exists = false;
        if (devices != null && !devices.isEmpty()) {
            for (BluetoothDevice added : adapter.devices) {
                // Devices are de-duplicated by address only, so a device that changes its
                // advertised name keeps its first entry.
                if (added.getAddress().equals(device.getAddress())) {
                    exists = true;
                    break;
                }
            }
        }
        if (!exists) {
            adapter.devices.add(device);
            adapter.notifyDataSetChanged();
        }

        if (activity.source == 100) {
            return;
        }

        if (PacketBuffer.getModelCode(device.getName()) != 7
                && PacketBuffer.getModelCode(device.getName()) != 11
                && PacketBuffer.getModelCode(device.getName()) != 9) {
            return;
        }

        // The prompt is considered only while no dialog round has been marked shown and the device
        // is not already in the dialog's map.
        if (!activity.recentDeviceDialogShown && !activity.mRecentUseDialog.containsDevice(device)) {
            try {
                String deviceNameSegment = ConfigPrefs.getString2(activity, "Device_binding");
                if (TextUtils.isEmpty(deviceNameSegment)) {
                    return;
                }

                String[] names = deviceNameSegment.split("#");

                boolean matched = false;
                // A four-part binding matches on either address. For example, "A#11:22#B#33:44"
                // matches 33:44. A binding without "#" makes names[1] throw, which the catch
                // absorbs, so no prompt appears.
                if (names.length >= 4) {
                    if (names[1].equals(device.getAddress()) || names[3].equals(device.getAddress())) {
                        matched = true;
                    }
                } else if (names[1].equals(device.getAddress())) {
                    matched = true;
                }

                if (matched) {
                    activity.showRecentDevicePrompt(device);
                }
            } catch (Exception ignored) {
            }
        }
    }



    /**
     * Synchronized so results from the LE callback and the receiver update the dialog's device map
     * one at a time. It returns early when the manager for that model is already linked, so a live
     * connection is never interrupted by the prompt.
     */
    public final synchronized void showRecentDevicePrompt(BluetoothDevice device) {
        // 关键：如果当前已经处于连接中或者已经连接上的状态，绝对不下发弹窗阻断
        if (PacketBuffer.getModelCode(device.getName()) == 7 && mBTManager.isLinkAlive()) {
            return;
        }
        if (PacketBuffer.getModelCode(device.getName()) == 9 && mBTManager.isLinkAlive()) {
            return;
        }
        if (PacketBuffer.getModelCode(device.getName()) == 11 && mOximenterBTManager.isServiceReady()) {
            return;
        }

        boolean isNewRecentDevice = false;

        // The map is keyed by address, so a repeat only refreshes its entry and the dialog text is
        // rebuilt only for a new address.
        if (!mRecentUseDialog.containsDevice(device)) {
            mRecentUseDialog.devices.put(device.getAddress(), device);
            isNewRecentDevice = true;
        } else {
            mRecentUseDialog.devices.put(device.getAddress(), device);
        }

        if (!isNewRecentDevice) {
            return;
        }

        // The shown-flag is reset before showing, so later new devices can still extend this same
        // dialog.
        if (!mRecentUseDialog.isShowing()) {
            recentDeviceDialogShown = false;
            mRecentUseDialog.show();
        }

        String txt = "";
        // Lists every device in the map: codes 7 and 9 get one prefix, code 11 a fixed label, and
        // others their own name, each followed by its address in brackets.
        for (BluetoothDevice devicege : mRecentUseDialog.devices.values()) {
            if (PacketBuffer.getModelCode(devicege.getName()) == 7
                    || PacketBuffer.getModelCode(devicege.getName()) == 9) {
                txt += ("脉搏血氧仪"+devicege.getName() + "(" + devicege.getAddress());
            } else if (PacketBuffer.getModelCode(devicege.getName()) == 11) {
                txt += ("制氧机OC10B" + "(" + devicege.getAddress());
            } else {
                txt += (devicege.getName() + "(" + devicege.getAddress());
            }
            txt += ")";
            // txt is never empty after ")", so every entry, including the last, ends with the
            // separator, as in "…(A)，…(B)，".
            if (!TextUtils.isEmpty(txt)) {
                txt += "，";
            }
        }
        mRecentUseDialog.contentText.setText("发现上次使用的"+txt+"是否继续使用？");

        // The listeners are set again on every new device; the cancel and confirm actions live in
        // the two listener classes.
        mRecentUseDialog.cancelButton.setOnClickListener(new OxygenScanClearClickListener(this));
        mRecentUseDialog.downButton.setOnClickListener(new OxygenScanDialogClickListener(this));
    }


}
