/*
 * Binds the live monitoring screen's views to the fields of VallaDorMonitorFragment and wires its
 * click handlers. It also prepares audio, the timer and the storage paths, and moves device,
 * packet and protocol calls onto the main thread. onCreate registers the fragment with its own
 * OnViewChangedNotifier, and onCreateView keeps the superclass's root in contentView.
 * onViewCreated then fires the notifier so onViewChanged can look the views up. Several
 * device-protocol steps are posted with fixed delays from 50 to 1000 ms, and onDestroyView clears
 * the view references.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mtjsoft.www.shapeview.ShapeTextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.HighChart;
import com.jaldafen.abroadaccuratehealthy.monitor.zenleren.widget.chart.ZenleRenChart;
import com.jaldafen.audioplay.AudioPlay;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.WareformView;
import com.jaldafen.utils.diolog.CurrencyDialog;

import common.util.DateUtil;

import app.monitor.vallador.history.listener.StopMonitorClickListener;
import app.pregnancy.data.TtsManager;
import app.ui.toast.ToastUtil;
import app.ble.core.CountingTimer;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.File;

public final class VallaDorMonitorFragment_ extends VallaDorMonitorFragment implements HasViews, OnViewChangedListener {
    public static final int zero = 0;
    public View contentView;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Looks views up only under contentView, returning null whenever no root is held.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    /**
     * Only fires the notifier, so binding in onViewChanged depends on contentView having been set
     * by onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Makes this fragment's notifier current while super.onCreate runs so the registration
     * attaches to it, then restores the earlier one.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Keeps whatever view the superclass builds, with no fallback layout; a null result leaves
     * contentView null, and then every lookup in onViewChanged returns null.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.contentView = onCreateView;
        return onCreateView;
    }

    /**
     * Clears the root and every view bound in onViewChanged after the superclass tears down, so no
     * reference into the destroyed hierarchy remains.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.deviceListLayout = null;
        this.statusImage = null;
        this.hintContent = null;
        this.actionButton = null;
        this.deviceName = null;
        this.piText = null;
        this.timeText = null;
        this.spo2Text = null;
        this.pulseText = null;
        this.statusInfo = null;
        this.spo2RangeText = null;
        this.pulseRangeText = null;
        this.iconView = null;
        this.heartImage = null;
        this.signalImage = null;
        this.bluetoothStateImage = null;
        this.highChart = null;
        this.zenleRenChart = null;
        this.imageClear = null;
        this.waveformView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.deviceListLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.bleDeviceLayout);
        this.statusImage = (ImageView) hasViews.internalFindViewById(R.id.iv_close);
        this.hintContent = (TextView) hasViews.internalFindViewById(R.id.tv_ble_tip);
        this.actionButton = (ShapeTextView) hasViews.internalFindViewById(R.id.tv_connext);
        this.deviceName = (TextView) hasViews.internalFindViewById(R.id.text_ti);
        this.piText = (TextView) hasViews.internalFindViewById(R.id.tv_Pi);
        this.timeText = (TextView) hasViews.internalFindViewById(R.id.tv_Time);
        this.spo2Text = (TextView) hasViews.internalFindViewById(R.id.tv_O2);
        this.pulseText = (TextView) hasViews.internalFindViewById(R.id.tv_Bpm);
        // These lookups discard their result; the views are found but kept in no field.
        hasViews.internalFindViewById(R.id.tv_TrainTime);
        hasViews.internalFindViewById(R.id.tv_action);
        hasViews.internalFindViewById(R.id.tv_timeTotal);
        this.statusInfo = (TextView) hasViews.internalFindViewById(R.id.tv_tips);
        hasViews.internalFindViewById(R.id.tv_stateTips);
        this.spo2RangeText = (TextView) hasViews.internalFindViewById(R.id.tv_low_o2);
        this.pulseRangeText = (TextView) hasViews.internalFindViewById(R.id.tv_bpm_low_up);
        this.iconView = (ImageView) hasViews.internalFindViewById(R.id.iv_leftIcon);
        this.heartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_heat);
        this.signalImage = (ImageView) hasViews.internalFindViewById(R.id.iv_rightIcon);
        this.bluetoothStateImage = (ImageView) hasViews.internalFindViewById(R.id.iv_rightBLE);
        this.highChart = (HighChart) hasViews.internalFindViewById(R.id.mHighChart);
        this.zenleRenChart = (ZenleRenChart) hasViews.internalFindViewById(R.id.mZenleRenChart);
        this.imageClear = hasViews.internalFindViewById(R.id.v_view);
        this.waveformView = (WareformView) hasViews.internalFindViewById(R.id.wfv_pulse);
        // The end-monitor button is held only in a local, since it is needed just to attach its
        // listener.
        View endMonitorButton = hasViews.internalFindViewById(R.id.bt_EndMoniter);
        ImageView imageView = this.signalImage;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggleSound's return value picks the icon: true shows the voice-on image and
                    // false the voice-off one, so the icon follows the audio state after each tap.
                    VallaDorMonitorFragment_.this.signalImage.setImageResource(VallaDorMonitorFragment_.this.audioPlay.toggleSound() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
                }
            });
        }
        if (endMonitorButton != null) {
            endMonitorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ending is refused with a toast while the main activity's isMonitor flag is
                    // false.
                    if (!VallaDorMonitorFragment_.this.mainActivity.isMonitor) {
                        ToastUtil.show("请连接设备");
                        return;
                    }
                    Dialog dialog = VallaDorMonitorFragment_.this.deleteDialog;
                    // A new confirmation dialog is built only when none is showing, so repeated
                    // taps do not stack dialogs; the fragment itself is set as the dialog's
                    // listener.
                    if (dialog == null || !dialog.isShowing()) {
                        VallaDorMonitorFragment_.this.deleteDialog = new CurrencyDialog(getActivity(), 1);
                        VallaDorMonitorFragment_.this.deleteDialog.listener = VallaDorMonitorFragment_.this;
                        VallaDorMonitorFragment_.this.deleteDialog.show();
                        // Sessions shorter than 1800 seconds (30 minutes) get the message
                        // formatted with "30". For example, 1200 seconds takes this branch, while
                        // 1800 or more gets the plain end message.
                        if (VallaDorMonitorFragment_.this.monitorSeconds < 1800) {
                            VallaDorMonitorFragment_.this.deleteDialog.setContent(VallaDorMonitorFragment_.this.getString(R.string.sleep_watch_end_time, "30"));
                        } else {
                            VallaDorMonitorFragment_.this.deleteDialog.setContent(VallaDorMonitorFragment_.this.getString(R.string.sleep_watch_end));
                        }
                        VallaDorMonitorFragment_.this.deleteDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                        VallaDorMonitorFragment_.this.deleteDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                    }
                }
            });
        }
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // autoStopScan works as a latch. The first tap sets it, hides the device list
                    // and connects, and later taps do nothing while it stays true.
                    if (!VallaDorMonitorFragment_.this.autoStopScan) {
                        VallaDorMonitorFragment_.this.autoStopScan = true;
                        VallaDorMonitorFragment_.this.deviceListLayout.setVisibility(8);
                        // The first device in the map's iteration order is chosen and connected
                        // with the flag true; with no devices found, the list is still hidden and
                        // no connection is attempted.
                        BluetoothDevice[] devices = VallaDorMonitorFragment_.this.foundDevices.values().toArray(new BluetoothDevice[0]);
                        if (devices.length > 0) {
                            Log.e("---------->", "点击连接设备：" + devices[0].getName() + "  " + devices[0].getAddress());
                            VallaDorMonitorFragment_.this.connectToDevice(devices[0], true);
                        }
                    }
                }
            });
        }
        ImageView imageView2 = this.statusImage;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the list sets the same flag the connect button checks, so after this
                    // the connect button no longer acts.
                    VallaDorMonitorFragment_.this.autoStopScan = true;
                    VallaDorMonitorFragment_.this.deviceListLayout.setVisibility(8);
                }
            });
        }
        // Called only for its side effect; the returned instance is not kept.
        TtsManager.getInstance(getContext());
        // Sets the device name view's height to the status bar height; the cast needs the view's
        // layout params to be LinearLayout.LayoutParams, otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.deviceName.getLayoutParams();
        layoutParams.height = DateUtil.getStatusBarHeight();
        this.deviceName.setLayoutParams(layoutParams);
        // AudioPlay is built from the application, and the sound icon starts from its mute state
        // before any toggle.
        this.audioPlay = new AudioPlay(this.mainActivity.getApplication());
        this.signalImage.setImageResource(this.audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
        this.iconView.setVisibility(0);
        this.iconView.setOnClickListener(new StopMonitorClickListener(this));
        this.countingTimer = new CountingTimer();
        // From API 30, scoped storage limits access to shared external storage, so both paths use
        // the app-specific external files directory. Older versions use the shared external
        // storage root. In both branches basePath and dataDir end in accurate/json and are the
        // same string.
        if (Build.VERSION.SDK_INT >= 30) {
            this.basePath = this.mainActivity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
            this.dataDir = this.mainActivity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
        } else {
            this.basePath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            this.dataDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }
        updateConnectionState();
        this.statusInfo.setAlpha(0.5f);
        // The line views of both charts are cached once the charts are bound.
        this.pulseLineView = this.highChart.getLineView();
        this.oxygenLineView = this.zenleRenChart.getLineView();
    }

    /**
     * Shows the superclass's disconnect dialog on the main thread with no delay, so callers on
     * other threads can request it.
     */
    @Override
    public void showDisconnectDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.showDisconnectDialog();
            }
        }, 0L);
    }

    /**
     * Each protocol step below is posted to the main thread with the delay shown. Next packet and
     * sync completion wait 50 ms, the save 100 ms, the time sync 900 ms, and heart data and the
     * sync command 1000 ms. The caller returns at once, and nothing here cancels or merges
     * repeated requests.
     */
    @Override
    public void requestNextPacket() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.requestNextPacket();
            }
        }, 50L);
    }

    @Override
    public void requestSyncComplete() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.requestSyncComplete();
            }
        }, 50L);
    }

    /**
     * The main thread runs posted tasks by due time, so a save posted at the same moment as a 0 or
     * 50 ms task runs after it.
     */
    @Override
    public void saveSleepRecord() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.saveSleepRecord();
            }
        }, 100L);
    }

    @Override
    public void requestHeartData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.requestHeartData();
            }
        }, 1000L);
    }

    @Override
    public void sendSyncCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.sendSyncCommand();
            }
        }, 1000L);
    }

    /**
     * At 900 ms, a time sync posted together with a 1000 ms sync command or heart-data request
     * runs before them.
     */
    @Override
    public void sendTimeSync() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.sendTimeSync();
            }
        }, 900L);
    }

    /**
     * The byte array is captured by reference, not copied, so a caller that reuses its buffer
     * before the task runs would change what the superclass reads.
     */
    @Override
    public void onPacketReceived(final byte[] bArr) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.onPacketReceived(bArr);
            }
        }, 0L);
    }

    /**
     * The device and state are passed unchanged to the superclass once the posted task runs on the
     * main thread.
     */
    @Override
    public void showLastUsedDevice(final BluetoothDevice bluetoothDevice, final int state) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VallaDorMonitorFragment_.super.showLastUsedDevice(bluetoothDevice, state);
            }
        }, 0L);
    }
}
