/*
 * Hosts four tab fragments (SleepMoniterFragment, SleepHistoryFragment, FindFragment and
 * OxygenMyFragment) and routes device data between them. Fragments are built in the constructor,
 * swapped for restored ones by tag in onCreate, and stored in fragments in tab order for
 * selectTab. onDataReceived does two jobs on each chunk. While dataListener is set, it reassembles
 * framed packets byte by byte using the state, dataBuffer and statusCode fields, which are not
 * declared here, and writes sync results straight into SleepHistoryFragment's fields. It then
 * hands most raw chunks of four or more bytes to the monitor fragment. EventBus string events
 * refresh history reports, and status 8 resets the monitor display and closes the sync dialog.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.abroadaccuratehealthy.main.widget.BottomView;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepHistoryFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepMoniterFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment.SleepMoniterFragment_;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;
import com.jaldafen.ble.BleNotTopActivity;

import common.util.DateUtil;

import e.a.c.dialog.AdDialog;

import app.device.command.DeviceCommands;

import app.ui.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

public class SleepMainActivity
  extends BleNotTopActivity
  implements MessageMainFragment.OnCountChangeListener
{
  /**
   * A non-null value turns on packet reassembly in onDataReceived. That method casts it to
   * SleepHistoryFragment, so only that type works here. A completed sync sets it back to null.
   */
  public SleepMainActivity.SleepDataListener dataListener;
  public Fragment[] fragments = null;
  public LinearLayout mBottomLayout;
  public OxygenMyFragment mFindOxygenFragment;
  /**
   * Builds the record request that is sent through dataStore when a command 20 reply reports
   * pending records.
   */
  public DeviceCommands packetParser = new DeviceCommands();
  public SleepHistoryFragment mSleepHistoryFragment;
  public SleepMoniterFragment mSleepMoniterFragment;
  /**
   * Tags used to look fragments up after a restore. The index order matches the fragments array
   * and the tab indices used by selectTab.
   */
  public String[] fragmentClassNames = { SleepMoniterFragment_.class.getName(), SleepHistoryFragment_.class.getName(), FindFragment_.class.getName(), OxygenMyFragment_.class.getName() };
  public FindFragment mFindFragment;
  /**
   * Holds the latest status passed to onStatusChanged.
   */
  public int mode = 1000;
  public int currentTab = 0;
  
  public SleepMainActivity()
  {
    // The fragments created here are only defaults. onCreate replaces them with restored instances
    // when saved state holds matching tags.
    Bundle localBundle = new Bundle();
    SleepMoniterFragment_ localSleepMoniterFragment_ = new SleepMoniterFragment_();
    localSleepMoniterFragment_.setArguments(localBundle);
    this.mSleepMoniterFragment = localSleepMoniterFragment_;
    localBundle = new Bundle();
    SleepHistoryFragment_ localSleepHistoryFragment_ = new SleepHistoryFragment_();
    localSleepHistoryFragment_.setArguments(localBundle);
    this.mSleepHistoryFragment = localSleepHistoryFragment_;
    FindFragment_ localFindFragment_ = new FindFragment_();
    localFindFragment_.setArguments(new Bundle());
    this.mFindFragment = localFindFragment_;
    OxygenMyFragment_ localOxygenMyFragment_ = new OxygenMyFragment_();
    localOxygenMyFragment_.setArguments(new Bundle());
    this.mFindOxygenFragment = localOxygenMyFragment_;
  }
  
  @Override
  public boolean isFeatureEnabled()
  {
    return true;
  }
  
  @Override
  public void onBackPressed()
  {
    // dataStore closes before finish. super.onBackPressed is not called.
    this.dataStore.releaseService();
    finish();
  }
  
  @Subscribe
  public void onEvent(String paramString)
  {
    Log.e("@@@@@@", "========sex" + paramString);
    // The string's content is only logged; any String posted to the default bus triggers a history
    // refresh.
    this.mSleepHistoryFragment.refreshReports();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Paired with the unregister in onDestroy, so the bus drops this activity when it is
    // destroyed.
    EventBus.getDefault().register(this);
    if (paramBundle != null)
    {
      // Any tag that is not found leaves its field null, and the checks below recreate that
      // fragment.
      this.mSleepMoniterFragment = ((SleepMoniterFragment)getSupportFragmentManager().findFragmentByTag(this.fragmentClassNames[0]));
      this.mSleepHistoryFragment = ((SleepHistoryFragment)getSupportFragmentManager().findFragmentByTag(this.fragmentClassNames[1]));
      this.mFindFragment = ((FindFragment)getSupportFragmentManager().findFragmentByTag(this.fragmentClassNames[2]));
      this.mFindOxygenFragment = ((OxygenMyFragment)getSupportFragmentManager().findFragmentByTag(this.fragmentClassNames[3]));
    }
    if (this.mSleepMoniterFragment == null)
    {
      Bundle localBundle = new Bundle();
      SleepMoniterFragment_ localSleepMoniterFragment_ = new SleepMoniterFragment_();
      localSleepMoniterFragment_.setArguments(localBundle);
      this.mSleepMoniterFragment = localSleepMoniterFragment_;
    }
    if (this.mSleepHistoryFragment == null)
    {
      Bundle localBundle = new Bundle();
      SleepHistoryFragment_ localSleepHistoryFragment_ = new SleepHistoryFragment_();
      localSleepHistoryFragment_.setArguments(localBundle);
      this.mSleepHistoryFragment = localSleepHistoryFragment_;
    }
    if (this.mFindFragment == null)
    {
      FindFragment_ localFindFragment_ = new FindFragment_();
      localFindFragment_.setArguments(new Bundle());
      this.mFindFragment = localFindFragment_;
    }
    if (this.mFindOxygenFragment == null)
    {
      OxygenMyFragment_ localOxygenMyFragment_ = new OxygenMyFragment_();
      localOxygenMyFragment_.setArguments(new Bundle());
      this.mFindOxygenFragment = localOxygenMyFragment_;
    }
    // Array index is the tab index: 0 monitor, 1 history, 2 find, 3 oxygen.
    Fragment[] localFragments = new Fragment[4];
    localFragments[0] = this.mSleepMoniterFragment;
    localFragments[1] = this.mSleepHistoryFragment;
    localFragments[2] = this.mFindFragment;
    localFragments[3] = this.mFindOxygenFragment;
    this.fragments = localFragments;
    // Message count changes from the find fragment arrive in onCountChanged, which updates the
    // badge on bottom child 2.
    this.mFindFragment.messageCountListener = this;
    new AdDialog(this).fetchAds();
  }
  
  @Override
  public void onDestroy()
  {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
  
  @Override
  public void onCountChanged(int paramInt)
  {
    LinearLayout localLayout = this.mBottomLayout;
    // Count updates that arrive before mBottomLayout is set are dropped. Child 2 must be a
    // BottomView, or the cast throws.
    if (localLayout != null) {
      ((BottomView)localLayout.getChildAt(2)).setMessageNum(paramInt);
    }
  }
  
  @Override
  public void onDataReceived(byte[] paramArrayOfByte)
  {
    // Chunks shorter than 4 bytes are reassembled only during history sync and are never
    // forwarded to the monitor fragment.
    if ((paramArrayOfByte.length < 4) && (this.dataListener == null)) {
      return;
    }
    // Frame layout: byte 0 is 0xFE, byte 1 is 0x5A, byte 2 is the total frame length (at least 4),
    // byte 3 is the command, and the payload follows. state 0 waits for 0xFE, state 1 expects
    // 0x5A, and each higher state copies one byte into dataBuffer at that index.
    if (this.dataListener != null)
    {
      // Reassemble packets of the form 0xFE 0x5A <length> ... across received chunks
      for (int i = 0; i < paramArrayOfByte.length; i++)
      {
        int k = this.state;
        if (k == 0)
        {
          // -2 is 0xFE as a signed Java byte.
          if (paramArrayOfByte[i] == -2)
          {
            this.state = (k + 1);
            continue;
          }
        }
        else if (k != 1)
        {
          // Stores the byte at index k and advances state. Because the length byte was only peeked
          // at, it is copied here as byte 2.
          byte[] arrayOfByte = this.dataBuffer;
          int next = this.state = k + 1;
          arrayOfByte[k] = paramArrayOfByte[i];
          // The frame is complete when the next index equals the length. For FE 5A 06 14 FF FF,
          // the byte at index 5 makes next 6, the frame is dispatched, and state returns to 0.
          if (next == this.statusCode)
          {
            this.state = 0;
            SleepHistoryFragment localSleepHistoryFragment = (SleepHistoryFragment)this.dataListener;
            Objects.requireNonNull(localSleepHistoryFragment);
            if (((arrayOfByte[0] & 0xFF) == 254) && (arrayOfByte[1] == 90))
            {
              // The command code sits at byte 3 of the reassembled frame.
              byte command = arrayOfByte[3];
              // Command 5 clears both sync counters, closes the sync dialog and shows a toast.
              if (command == 5)
              {
                localSleepHistoryFragment.CURRENT_FLAG = 0;
                localSleepHistoryFragment.TOTAL_FLAG = 0;
                localSleepHistoryFragment.dismissSyncDialog();
                ToastUtil.show("\u6570\u636e\u5f02\u5e38\uff0c\u540c\u6b65\u5931\u8d25");
              }
              else if (command == 20 && arrayOfByte.length > 5)
              {
                // FF FF in bytes 4 and 5: if TOTAL_FLAG is set, record CURRENT_FLAG is requested
                // and the frame ends. Otherwise the no-data toast shows and control falls through
                // to end the sync below.
                if (((arrayOfByte[4] & 0xFF) == 255) && ((arrayOfByte[5] & 0xFF) == 255))
                {
                  if (localSleepHistoryFragment.TOTAL_FLAG != 0)
                  {
                    SleepMainActivity localActivity = localSleepHistoryFragment.activity;
                    localActivity.dataStore.sendCommand(localActivity.packetParser.requestCommand(localSleepHistoryFragment.CURRENT_FLAG));
                    continue;
                  }
                  ToastUtil.show(localSleepHistoryFragment.getString(R.string.sleep_watch_nodata));
                }
                else if (((arrayOfByte[4] & 0xFF) != 254) || ((arrayOfByte[5] & 0xFF) != 254))
                {
                  if ((arrayOfByte[5] & 0xFF) != 255) {
                    localSleepHistoryFragment.TOTAL_FLAG = ((arrayOfByte[5] & 0xFF) + 1);
                  }
                  continue;
                }
                // Reached on FE FE, or on FF FF with no total. It clears dataListener so later
                // chunks skip reassembly, then closes the dialog.
                localSleepHistoryFragment.activity.dataListener = null;
                localSleepHistoryFragment.dismissSyncDialog();
              }
              else if (command == 21 && arrayOfByte.length > 6)
              {
                // FF FF marks the end of a record: the summary is decoded from the accumulated
                // sleepDataBuffer. Two-byte fields are little-endian, so data[12] 0x6A with
                // data[13] 0x0E gives 3690.
                if (((arrayOfByte[4] & 0xFF) == 255) && ((arrayOfByte[5] & 0xFF) == 255) && (localSleepHistoryFragment.sleepDataBuffer.length > 45))
                {
                  Log.e("Remind", "@@@@" + DateUtil.bytesToString(localSleepHistoryFragment.sleepDataBuffer));
                  byte[] data = localSleepHistoryFragment.sleepDataBuffer;
                  localSleepHistoryFragment.bodyTemperature = (data[12] & 0xFF) | (data[13] & 0xFF) << 8;
                  localSleepHistoryFragment.ambientTemperature = (data[14] & 0xFF) | (data[15] & 0xFF) << 8;
                  localSleepHistoryFragment.groupDeep = data[37] & 0xFF;
                  localSleepHistoryFragment.groupLight = data[35] & 0xFF;
                  localSleepHistoryFragment.groupWake = data[36] & 0xFF;
                  localSleepHistoryFragment.groupRedLight = (data[16] & 0xFF) | (data[17] & 0xFF) << 8;
                  localSleepHistoryFragment.groupBlueLight = (data[18] & 0xFF) | (data[19] & 0xFF) << 8;
                  localSleepHistoryFragment.groupGreenLight = (data[20] & 0xFF) | (data[21] & 0xFF) << 8;
                  localSleepHistoryFragment.restlessCount = (data[30] & 0xFF) | (data[31] & 0xFF) << 8;
                  localSleepHistoryFragment.snoroCount = (data[26] & 0xFF) | (data[27] & 0xFF) << 8;
                  localSleepHistoryFragment.apneaCount = (data[28] & 0xFF) | (data[29] & 0xFF) << 8;
                  // Four little-endian bytes, in seconds; saveSleepData scales the start to milliseconds.
                  localSleepHistoryFragment.recordStartTime = ((data[7] & 0xFF) << 24 | (data[6] & 0xFF) << 16 | (data[5] & 0xFF) << 8 | (data[4] & 0xFF));
                  localSleepHistoryFragment.recordEndTime = ((data[11] & 0xFF) << 24 | (data[10] & 0xFF) << 16 | (data[9] & 0xFF) << 8 | (data[8] & 0xFF));
                  localSleepHistoryFragment.deviceType = data[34];
                  localSleepHistoryFragment.sleepQRScore = data[38] & 0xFF;
                  localSleepHistoryFragment.sleepDurationScore = (data[42] & 0xFF) | (data[43] & 0xFF) << 8;
                  localSleepHistoryFragment.sleepEffectivity = (data[44] & 0xFF) | (data[45] & 0xFF) << 8;
                  // From index 48 on, each nonzero byte adds one motion value equal to that byte
                  // minus one; zero bytes are skipped.
                  for (int m = 48; m < data.length; m++) {
                    if (data[m] != 0) {
                      localSleepHistoryFragment.motionList.add(Integer.valueOf(data[m] - 1));
                    }
                  }
                  localSleepHistoryFragment.saveSleepData();
                }
                // These tests form a separate chain from the end-of-record check above, so they
                // are checked on every command 21 frame. Byte 14 is an ASCII digit: 51 ('3')
                // becomes device type 3.
                if ((arrayOfByte[4] == 0) && (arrayOfByte[6] == 0) && (arrayOfByte.length > 14))
                {
                  localSleepHistoryFragment.deviceType = arrayOfByte[14] - 48;
                }
                else if (arrayOfByte[4] == 1)
                {
                  // Odd bytes carry SpO2 samples, even bytes pulse rate samples
                  for (int m = 7; m < arrayOfByte.length - 1; m++)
                  {
                    // Skips payload indices 80 to 87 and stops before the final byte of the frame.
                    if ((m < 80) || (m > 87))
                    {
                      if (m % 2 != 0)
                      {
                        int value;
                        // Uses the low 7 bits; bit 7 belongs to the next pulse sample. A result of
                        // 101 or more, or anything outside 70 to 100, is stored as 0 and counted
                        // nowhere.
                        if ((arrayOfByte[m] & 0x7F) >= 101) {
                          value = 0;
                        } else {
                          value = arrayOfByte[m] & 0x7F;
                        }
                        if ((value < 70) || (value > 100)) {
                          value = 0;
                        }
                        localSleepHistoryFragment.oxygenList.add(Integer.valueOf(value));
                        // Buckets: below 80, 80 to 84, 85 to 89 and 90 to 94 each add to
                        // heartPeriod as well as their own counter. Values of 95 or more add only
                        // to unwornDuration.
                        if (value > 0)
                        {
                          if (value < 80)
                          {
                            localSleepHistoryFragment.oneLightPeriod += 1;
                            localSleepHistoryFragment.heartPeriod += 1;
                          }
                          else if (value < 85)
                          {
                            localSleepHistoryFragment.twoLightPeriod += 1;
                            localSleepHistoryFragment.heartPeriod += 1;
                          }
                          else if (value < 90)
                          {
                            localSleepHistoryFragment.threeLightPeriod += 1;
                            localSleepHistoryFragment.heartPeriod += 1;
                          }
                          else if (value < 95)
                          {
                            localSleepHistoryFragment.heartPeriod += 1;
                            localSleepHistoryFragment.fourLightPeriod += 1;
                          }
                          else
                          {
                            localSleepHistoryFragment.unwornDuration += 1;
                          }
                        }
                      }
                      else
                      {
                        // The pulse rate takes a ninth bit from the top bit of the preceding SpO2
                        // byte. A preceding 0xDF with 0x2C gives 256 + 44 = 300, which is stored
                        // as 0. A preceding 0x60 with 0x48 gives 72 and counts as reportNumber.
                        int value = (arrayOfByte[m - 1] & 0xFF) >> 7 << 8 | arrayOfByte[m] & 0xFF;
                        localSleepHistoryFragment.heartRateList.add(Integer.valueOf(value > 250 ? 0 : value));
                        if ((value > 0) && (value < 251))
                        {
                          if (value > 100)
                          {
                            localSleepHistoryFragment.highstHeartRate += 1;
                            localSleepHistoryFragment.reMNum += 1;
                          }
                          else if (value < 60)
                          {
                            localSleepHistoryFragment.lowstHeartRate += 1;
                            localSleepHistoryFragment.eyeNum += 1;
                          }
                          else
                          {
                            localSleepHistoryFragment.reportNumber += 1;
                          }
                        }
                      }
                    }
                  }
                }
                else if ((arrayOfByte[4] == 2) && (arrayOfByte.length >= 8) && (localSleepHistoryFragment.sleepDataOffset >= 0) && (localSleepHistoryFragment.sleepDataOffset + arrayOfByte.length - 8 <= localSleepHistoryFragment.sleepDataBuffer.length))
                {
                  // Appends bytes 7 to length-2 (length minus 8 bytes) at sleepDataOffset; the
                  // checks above keep this inside sleepDataBuffer. A 20-byte frame adds 12 bytes
                  // and advances the offset by 12.
                  System.arraycopy(arrayOfByte, 7, localSleepHistoryFragment.sleepDataBuffer, localSleepHistoryFragment.sleepDataOffset, arrayOfByte.length - 8);
                  int offset = localSleepHistoryFragment.sleepDataOffset;
                  localSleepHistoryFragment.sleepDataOffset = arrayOfByte.length - 8 + offset;
                }
              }
            }
          }
          continue;
        }
        else if (paramArrayOfByte[i] == 90)
        {
          int m = i + 1;
          // The length byte must be in the same chunk as 0x5A. If 0x5A is the chunk's last byte,
          // or the length is below 4, parsing resets.
          if ((m < paramArrayOfByte.length) && ((paramArrayOfByte[m] & 0xFF) >= 4))
          {
            byte[] arrayOfByte = new byte[this.statusCode = paramArrayOfByte[m] & 0xFF];
            this.dataBuffer = arrayOfByte;
            // Byte 0 is taken from the previous byte in this chunk, or set to 0xFE when 0x5A
            // starts the chunk after a 0xFE from an earlier one.
            arrayOfByte[0] = i > 0 ? paramArrayOfByte[(i - 1)] : (byte) -2;
            this.state = (k + 1);
            arrayOfByte[k] = paramArrayOfByte[i];
            continue;
          }
        }
        // Reached when a state 0 byte is not 0xFE, or a state 1 byte does not start a valid
        // header, so matching restarts at the next byte.
        this.state = 0;
      }
    }
    // This tests the raw chunk, not a reassembled packet. Chunks starting with command 17 stay out
    // of the monitor fragment; all others of at least 4 bytes reach it, even when also reassembled
    // above.
    if ((paramArrayOfByte.length < 4) || (((paramArrayOfByte[0] & 0xFF) == 254) && (paramArrayOfByte[1] == 90) && (paramArrayOfByte[3] == 17))) {
      return;
    }
    this.mSleepMoniterFragment.onDataReceived(paramArrayOfByte);
  }
  
  @Override
  public void onStatusChanged(int paramInt)
  {
    this.mode = paramInt;
    // Only status 8 triggers a reset; every other value is just stored in mode.
    if (paramInt == 8)
    {
      this.mSleepMoniterFragment.resetMeasurementDisplay();
      this.mSleepHistoryFragment.dismissSyncDialog();
    }
  }
  
  public void selectTab(int paramInt)
  {
    // Index 4 leaves the bottom bar selection as it is; any other index selects only its matching
    // child.
    if (paramInt != 4)
    {
      for (int i = 0; i < this.mBottomLayout.getChildCount(); i++) {
        this.mBottomLayout.getChildAt(i).setSelected(false);
      }
      this.mBottomLayout.getChildAt(paramInt).setSelected(true);
    }
    // All fragments are hidden and the target is shown in one transaction, so exactly one tab is
    // visible after commit.
    FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
    Fragment[] localFragments = this.fragments;
    Fragment localFragment = localFragments[paramInt];
    for (Fragment fragment : localFragments) {
      localTransaction.hide(fragment);
    }
    this.currentTab = paramInt;
    // The monitor tab reloads its latest sleep data each time it is selected.
    if (paramInt == 0)
    {
      SleepMoniterFragment localSleepMoniterFragment = this.mSleepMoniterFragment;
      if (localSleepMoniterFragment != null) {
        localSleepMoniterFragment.loadLatestSleepData();
      }
    }
    localTransaction.show(localFragment);
    localTransaction.commit();
    // The find tab loads categories and messages after the transaction is committed.
    if (paramInt == 2) {
      this.mFindFragment.loadCategoriesAndMessages();
    }
  }
  
  /**
   * Marker interface with no methods. Reassembly only works when dataListener holds a
   * SleepHistoryFragment.
   */
  public interface SleepDataListener {}
}
