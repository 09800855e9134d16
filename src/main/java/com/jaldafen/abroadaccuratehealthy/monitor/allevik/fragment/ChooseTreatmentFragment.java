/*
 * Lets the user pick a treatment plan and starts it on the device. onAttach caches the host
 * ChooseTreatmentActivity, and onCreateView reads the page index from the arguments and the device
 * binding from preferences. It then fills the banner with images chosen by language, the host's
 * treatmentId, that page index and whether the binding's first '#'-separated part contains TFT.
 * onResume reloads the plan list from the host's DAO, may prepend a game entry, and sets
 * treatmentInfo to the entry at selectedIndex. The click listeners get this fragment and drive
 * sendStartCommand or sendSimpleCommand, which fill the shared packet bytes and pass them to the
 * host's dataStore.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity;
import com.youth.banner.Banner;

import app.device.command.CommandPacket;
import app.pregnancy.data.PregnancyTables;
import app.allevik.treatment.adapter.TreatmentPlanAdapter;
import app.monitor.sleep.base.SleepMonitorBase;
import app.allevik.treatment.listener.TreatmentItemClickListener;
import app.allevik.treatment.listener.TreatmentStartClickListener;
import app.ble.core.ConfigPrefs;
import app.common.language.LanguageUtil;
import app.ui.banner.transformer.BannerTransformer;
import app.ui.banner.transformer.InitialBannerTransformer;
import common.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：选择疗法页面
 */
public class ChooseTreatmentFragment extends Fragment {
    /**
     * Assigned in onAttach; the other methods read treatmentId, deviceType, the DAOs or dataStore
     * through it.
     */
    public ChooseTreatmentActivity activity;

    public TextView startView;
    public ListView treatmentListView;
    public TreatmentPlanAdapter treatmentAdapter;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Page index from the PageTitle argument; it indexes the PregnancyTables plan arrays and picks
     * banner images, so it must fit those arrays.
     */
    public int pageTitle = 0;

    /**
     * Plan at selectedIndex, set in onResume; both send methods read its name or number, so
     * onResume must run before either of them.
     */
    public ChooseTreatmentInfo treatmentInfo;
    /**
     * Position in the plan list; onResume uses it for treatmentInfo and the adapter's selected
     * row, and game mode requires it to be 0.
     */
    public int selectedIndex = 0;
    public String deviceBinding;

    /**
     * Written to bytes 7–8 of each command. sendStartCommand resets it to 1500 before each send,
     * and some plans override that value.
     */
    public int duration = 1500;

    public Banner bannerView;

    /**
     * Both send methods write into packet.data and neither clears it, so a byte one call leaves
     * unwritten keeps its earlier value. Examples are data[9] in sendSimpleCommand and data[16]
     * when treatmentId is not 2.
     */
    public CommandPacket packet = new CommandPacket();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_choosetreatment, group, false);
        // getArguments() must be non-null; Bundle.getInt gives 0 when PageTitle is absent.
        pageTitle = getArguments().getInt("PageTitle");
        deviceBinding = ConfigPrefs.getString2(getActivity(), "Device_binding");

        startView = (TextView) view.findViewById(R.id.tv_start);
        treatmentListView = (ListView) view.findViewById(R.id.lv_Treatment);
        bannerView = (Banner) view.findViewById(R.id.banner_propaganda);
        List<Integer> banner = new ArrayList<>();
        // For an English locale, banners depend only on treatmentId and pageTitle; treatmentId
        // values other than 0, 2, 3 and 4 leave the list empty.
        if (LanguageUtil.getLocale().getLanguage().contains("en")) {
            if (activity.treatmentId == 0) {
                banner.add(R.mipmap.banner_shiyong_1_);
                banner.add(R.mipmap.banner_shiyong_2_);
                banner.add(R.mipmap.banner_shiyong_3_);
                banner.add(R.mipmap.banner_shiyong_4_);
            } else if (activity.treatmentId == 2) {
                banner.add(R.mipmap.banner_train1_);
                banner.add(R.mipmap.banner_train2_);
                banner.add(R.mipmap.banner_train3_);
                banner.add(R.mipmap.banner_train4_);
            } else if (activity.treatmentId == 3) {
                // For treatmentId 3, pages 0 to 3 share the first image and differ in the second;
                // any other page uses a different first image, and the last image is common to all
                // pages.
                if (pageTitle == 0) {
                    banner.add(R.mipmap.banner_postpartum1_);
                    banner.add(R.mipmap.banner_postpartum2_);
                } else if (pageTitle == 1) {
                    banner.add(R.mipmap.banner_postpartum1_);
                    banner.add(R.mipmap.banner_postpartum2_2_);
                } else if (pageTitle == 2) {
                    banner.add(R.mipmap.banner_postpartum1_);
                    banner.add(R.mipmap.banner_postpartum2_4_);
                } else if (pageTitle == 3){
                    banner.add(R.mipmap.banner_postpartum1_);
                    banner.add(R.mipmap.banner_postpartum2_3_);
                } else {
                    banner.add(R.mipmap.banner_postpartum1_n_);
                    banner.add(R.mipmap.banner_postpartum2_5_);
                }
                banner.add(R.mipmap.banner_postpartum3_);
            } else if (activity.treatmentId == 4) {
                banner.add(R.mipmap.banner_chest1_);
                banner.add(R.mipmap.banner_chest2_);
                banner.add(R.mipmap.banner_postpartum3_);
            }
        } else {
            // deviceBinding must be non-null here. s[0] is the text before the first '#', or the
            // whole string when there is none; for example "TFT2#x" gives "TFT2", which selects
            // the _tft images.
            String s[] = deviceBinding.split("#");
            if (activity.treatmentId == 0) {
                if (s[0].contains("TFT")) {
                    banner.add(R.mipmap.banner_shiyong_1_tft);
                    banner.add(R.mipmap.banner_shiyong_2_tft);
                    banner.add(R.mipmap.banner_shiyong_3_tft);
                    banner.add(R.mipmap.banner_shiyong_4_tft);
                } else {
                    banner.add(R.mipmap.banner_shiyong_1);
                    banner.add(R.mipmap.banner_shiyong_2);
                    banner.add(R.mipmap.banner_shiyong_3);
                    banner.add(R.mipmap.banner_shiyong_4);
                }
            } else if (activity.treatmentId == 2) {
                if (s[0].contains("TFT")) {
                    banner.add(R.mipmap.banner_train1_tft);
                    banner.add(R.mipmap.banner_train2_tft);
                    banner.add(R.mipmap.banner_train3_tft);
                    banner.add(R.mipmap.banner_shiyong_4_tft);
                } else {
                    banner.add(R.mipmap.banner_train1);
                    banner.add(R.mipmap.banner_train2);
                    banner.add(R.mipmap.banner_train3);
                    banner.add(R.mipmap.banner_shiyong_4);
                }
            } else if (activity.treatmentId == 3) {
                if (pageTitle == 0) {
                    if (s[0].contains("TFT")) {
                        banner.add(R.mipmap.banner_postpartum1_tft);
                        banner.add(R.mipmap.banner_postpartum2_tft);
                        banner.add(R.mipmap.banner_chest3_tft);
                    } else {
                        banner.add(R.mipmap.banner_postpartum1);
                        banner.add(R.mipmap.banner_postpartum2);
                        banner.add(R.mipmap.banner_chest3);
                    }
                } else if (pageTitle == 1) {
                    if (s[0].contains("TFT")) {
                        banner.add(R.mipmap.banner_postpartum1_tft);
                        banner.add(R.mipmap.banner_postpartum2_2_tft);
                        banner.add(R.mipmap.banner_chest3_tft);
                    } else {
                        banner.add(R.mipmap.banner_postpartum1);
                        banner.add(R.mipmap.banner_postpartum2_2);
                        banner.add(R.mipmap.banner_chest3);
                    }
                } else if (pageTitle == 2) {
                    if (s[0].contains("TFT")) {
                        banner.add(R.mipmap.banner_postpartum1_tft);
                        banner.add(R.mipmap.banner_postpartum2_4_tft);
                        banner.add(R.mipmap.banner_chest3_tft);
                    } else {
                        banner.add(R.mipmap.banner_postpartum1);
                        banner.add(R.mipmap.banner_postpartum2_4);
                        banner.add(R.mipmap.banner_chest3);
                    }
                } else if (pageTitle == 3) {
                    if (s[0].contains("TFT")) {
                        banner.add(R.mipmap.banner_postpartum1_tft);
                        banner.add(R.mipmap.banner_postpartum2_3_tft);
                        banner.add(R.mipmap.banner_chest3_tft);
                    } else {
                        banner.add(R.mipmap.banner_postpartum1);
                        banner.add(R.mipmap.banner_postpartum2_3);
                        banner.add(R.mipmap.banner_chest3);
                    }
                } else {
                    if (s[0].contains("TFT")) {
                        banner.add(R.mipmap.banner_postpartum1_n_tft);
                        banner.add(R.mipmap.banner_postpartum2_5_tft);
                        banner.add(R.mipmap.banner_chest3_tft);
                    } else {
                        banner.add(R.mipmap.banner_postpartum1_n);
                        banner.add(R.mipmap.banner_postpartum2_5);
                        banner.add(R.mipmap.banner_chest3);
                    }
                }
            } else if (activity.treatmentId == 4) {
                if (s[0].contains("TFT")) {
                    banner.add(R.mipmap.banner_chest1_tft);
                    banner.add(R.mipmap.banner_chest2_tft);
                    banner.add(R.mipmap.banner_chest3_tft);
                } else {
                    banner.add(R.mipmap.banner_chest1);
                    banner.add(R.mipmap.banner_chest2);
                    banner.add(R.mipmap.banner_chest3);
                }
            }
        }

        bannerView.setBannerStyle(1);
        bannerView.setBannerAnimation(InitialBannerTransformer.class);
        // The images are resource ids, drawn by a SleepMonitorBase image loader.
        bannerView.setImageLoader(new SleepMonitorBase());
        // The banner takes its count from the same list.
        bannerView.setImages(banner);
        bannerView.setBannerAnimation(BannerTransformer.class);
        bannerView.setIndicatorGravity(6);
        bannerView.start();

        //开始诊疗
        startView.setOnClickListener(new TreatmentStartClickListener(this));
        //治疗方案选择
        treatmentListView.setOnItemClickListener(new TreatmentItemClickListener(this));
        return view;
    }

    /**
     * Fills the start command: data[4] is the plan code looked up by treatmentId and pageTitle,
     * data[5] the code of the selected plan's name, data[6] the given type, data[7..8] the
     * duration and data[9] the game flag. treatmentId 2 also writes the plan number to data[16].
     * For any treatmentId other than 0, 2, 3 or 4, data[4] keeps its previous value.
     */
    public void sendStartCommand(byte type) {
        byte data[] = packet.data;
        duration = 1500;

        if (activity.treatmentId == 0) {
            getActivity();
            data[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIds[pageTitle]);
            if (PregnancyTables.alleVikTreatmentIds[pageTitle] == R.string.pelvic_floor_treatment_type7) {
                // Only these two usage plans change the duration. Other usage plans keep the
                // default duration.
                duration = 2040;
            }else if (PregnancyTables.alleVikTreatmentIds[pageTitle] == R.string.pelvic_floor_treatment_type10) {
                duration = 1200;
            }
        } else if (activity.treatmentId == 2) {
            data[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIds[pageTitle]);
            data[16] = (byte) treatmentInfo.treatmentNum;
            duration = 600;
        } else if (activity.treatmentId == 3) {
            getActivity();
            data[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIdsB[pageTitle]);
            if (PregnancyTables.alleVikTreatmentIdsB[pageTitle] == R.string.pelvic_floor_treatment_type18) {
                duration = 2040;
            }
        } else if (activity.treatmentId == 4) {
            getActivity();
            data[4] = PregnancyTables.treatmentIdToAltCode(PregnancyTables.alleVikTreatmentIdsC[pageTitle]);
        }
        // treatmentInfo must already be set by onResume, otherwise this throws.
        data[5] = PregnancyTables.planStringToCode(getActivity(), treatmentInfo.treatmentName);
        data[6] = type;
        // 时长，低字节在前
        data[7] = (byte) (duration & 0xFF);
        // For 1500 (0x05DC): data[7] = 0xDC and data[8] = 0x05; 2040 gives 0xF8, 0x07 and 600
        // gives 0x58, 0x02.
        data[8] = (byte) ((duration >> 8) & 0xFF);
        //是否开启游戏模式
        if ((selectedIndex == 0) && (type == 6) && (treatmentInfo.treatmentName.equals(activity.getString(R.string.pelvic_floor_treatment_game)))) {
            // -1 is 0xFF as a byte. Game mode needs the first list row, type 6 and the plan named
            // as the game entry, which onResume only prepends at row 0.
            data[9] = -1;
        } else {
            data[9] = 0;
        }
        activity.dataStore.sendCommand(data);
    }

    /**
     * Shorter variant that always uses the alleVikTreatmentIds table with treatmentIdToCode,
     * whatever treatmentId is. It fixes data[5] at 1, puts the plan number in data[16] and uses a
     * 600 duration, which also stays in the duration field; data[9] is not written.
     */
    public void sendSimpleCommand(byte type) {
        byte data[] = packet.data;

        data[4] = PregnancyTables.treatmentIdToCode(PregnancyTables.alleVikTreatmentIds[pageTitle]);
        data[16] = (byte) treatmentInfo.treatmentNum;
        duration = 600;

        data[5] = 1;
        data[6] = type;
        data[7] = (byte) (duration & 0xFF);
        data[8] = (byte) ((duration >> 8) & 0xFF);
        activity.dataStore.sendCommand(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the list and a new adapter on every resume, so changes in the DAO show after
     * returning to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<ChooseTreatmentInfo> motions = activity.chooseTreatmentDao.findTreatments(activity.treatmentId, pageTitle);
        treatmentAdapter = new TreatmentPlanAdapter(getActivity(), activity.treatmentId);
        treatmentListView.setAdapter(treatmentAdapter);
        // For treatmentId 2 on deviceType 2, a copy of the first plan renamed to the game entry
        // goes to row 0. motions.get(0) needs at least one plan, and contains relies on
        // ChooseTreatmentInfo.equals to avoid adding the copy twice.
        if ((activity.treatmentId == 2) && (activity.deviceType == 2)) {
            ChooseTreatmentInfo info = motions.get(0);
            ChooseTreatmentInfo inew = new ChooseTreatmentInfo().copy(activity.getString(R.string.pelvic_floor_treatment_game), info);
            if (!motions.contains(inew)) {
                motions.add(0, inew);
            }
            treatmentAdapter.hasGameItem = true;
        } else {
            treatmentAdapter.hasGameItem = false;
        }
        treatmentAdapter.treatments.clear();
        treatmentAdapter.treatments.addAll(motions);
        treatmentAdapter.notifyDataSetChanged();
        // selectedIndex must be below the list size, counting the game row when present.
        treatmentInfo = motions.get(selectedIndex);
        if (isAdded()) {
            if (treatmentAdapter != null) {
                treatmentAdapter.selectedPosition = selectedIndex;
                treatmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires getActivity() to be a ChooseTreatmentActivity. onCreateView, onResume and both send methods read activity
        // fields, so this must be assigned before any of them run.
        activity = (ChooseTreatmentActivity) getActivity();
    }

    /**
     * Counts whole days from the StartTime of the last treatment-2 record the DAO returns for this
     * page's plan name up to today. Both dates are formatted and reparsed as yyyy-MM-dd, so only
     * the calendar date counts, and a record from yesterday gives 1. An empty list, or a parse
     * failure, gives 0.
     */
    public long getDaysSinceLastRecord () {
        List<AllevikRecord> msgList = activity.allevikRecordDao.findByTreatmentAndDisease(2, getString(PregnancyTables.alleVikTreatmentIds[pageTitle]));
        if (msgList.size() != 0) {
            String startTime = DateUtil.formatDate(msgList.get(msgList.size() - 1).StartTime);
            String endTime = DateUtil.getCurrentDate();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long days = 0L;
            try {
                Date date = df.parse(startTime);
                Date date2 = df.parse(endTime);
                // 86400000 is the number of milliseconds in one day, and the division truncates.
                days = (date2.getTime() - date.getTime()) / 86400000L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return days;
        } else {
            return 0;
        }
    }
}
