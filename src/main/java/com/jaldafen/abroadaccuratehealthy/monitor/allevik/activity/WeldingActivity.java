/*
 * Drives a treatment session over BLE: startTreatment fetches a plan of stages, each holding a
 * list of details, sendStage encodes one detail into a device frame and writes it, and
 * onDataReceived reassembles reply frames and, on each acknowledgement, sends the next detail. The
 * position lives in shared fields: roundIndex, then stageIndex over planInfo.stagesDetails, then
 * detailIndex over that stage's details, with stageCount and detailCount as bounds. When a stage's
 * details are all acknowledged a reset command goes out and the next stage begins; when all stages
 * are done roundIndex grows and the next plan is requested, until maxRounds rounds have run.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.ILibraryKegelService;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.jaldafen.bean.Result;
import com.jaldafen.ble.BleActivity;

import app.model.StringHolder;
import app.monitor.allevik.api.AllevikApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import common.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class WeldingActivity extends BleActivity {

    /**
     * 当前课程索引
     */
    public int stageIndex = 0;
    /**
     * 当前阶段索引
     */
    public int detailIndex = 0;
    /**
     * 课程总数
     */
    public int stageCount = 0;
    /**
     * 当前课程的阶段数
     */
    public int detailCount = 0;
    /**
     * Bound from the layout by the subclass; written after each plan load and each
     * acknowledgement, so it must be set before either happens.
     */
    public TextView progressView;
    /**
     * 已经治疗周期
     */
    public int roundIndex = 0;
    /**
     * 最大周期
     */
    public int maxRounds = 10;

    /**
     * Plan from the last successful startTreatment; every acknowledgement reads stagesDetails from
     * it, so a plan must be loaded before replies arrive.
     */
    public DoctorPlanInfoNew planInfo;
    //当前治疗阶段
    public TreatmentDoctorStage currentStage;
    //当前阶段详情列表
    public List<TreatmentDoctorStage> currentDetails;
    public List<DistinctTreatmentDoctorStage> distinctStages;
    public Button sendButton;
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reassembles frames byte by byte with statusCode as parser state, so a frame may be split
     * across calls. State 0 waits for the first header byte; state 1 accepts the second only when
     * a following byte in the same chunk exceeds 2, takes that byte as the total frame length in
     * errorCode and allocates dataBuffer with both header bytes stored. Later bytes, the length
     * byte first, fill the buffer until statusCode equals the length: for a length byte of 10, the
     * frame ends after eight more bytes and statusCode returns to 0.
     */
    @Override
    public void onDataReceived(byte[] byteArray) {

        for (int i = 0; i < byteArray.length; i++) {
            switch (statusCode) {
                case 0:
                    if (byteArray[i] == -15) {
                        statusCode++;
                    }
                    break;
                case 1://帧头第二个字节，其后一个字节为帧长度
                    if (byteArray[i] == 90 && (i + 1 < byteArray.length) && (byteArray[i + 1] & 255) > 2) {
                        errorCode = byteArray[i + 1] & 255;
                        dataBuffer = new byte[errorCode];
                        dataBuffer[0] = (byte) -15;
                        dataBuffer[statusCode++] = byteArray[i];
                    } else {
                        // Any other byte, a length of 2 or less, or a second header byte at the
                        // end of a chunk sends the parser back to searching for the first header.
                        statusCode = 0;
                    }
                    break;
                default:
                    dataBuffer[statusCode++] = byteArray[i];
                    if (statusCode == errorCode) {
                        statusCode = 0;

                        // The acknowledgement test reads byte 7 of the assembled frame in
                        // dataBuffer, and needs a frame longer than 7 bytes. Other completed
                        // frames are consumed without advancing.
                        if (dataBuffer.length > 7 && dataBuffer[7] == 0) {
                            detailIndex++;//详情下标
                            // detailCount was set when this stage was loaded; while it is not
                            // reached, the next detail of the same stage is sent.
                            if (detailIndex < detailCount) {
                                //当前没有完成，发送详情
                                currentStage = planInfo.stagesDetails.get(stageIndex).details.get(detailIndex);
                                sendStage(currentStage);
                            } else {//本课程的阶段已完成
                                // resetBytes is the helper's own array, so setting byte 8 here
                                // stays set for later uses too.
                                byte[] resetBytes = sessionHelper.resetBytes;
                                resetBytes[8] = 0;
                                dataStore.sendCommand(resetBytes);
                                stageIndex++;
                                if (stageIndex < stageCount) {
                                    //还有课程未完成，发送下一课程的第一个阶段
                                    detailIndex = 0;
                                    currentDetails = planInfo.stagesDetails.get(stageIndex).details;
                                    Log.e("@@@@@@@@", "第几课=" + stageIndex + "===" + currentDetails.toString());
                                    detailCount = currentDetails.size();//阶段数
                                    currentStage = planInfo.stagesDetails.get(stageIndex).details.get(detailIndex);
                                    sendStage(currentStage);
                                } else {//如果区间完成了，判断疗程是否完成
                                    roundIndex++;//完成一个疗程
                                    // Counters are zeroed because startTreatment picks the first
                                    // detail of the new plan from stageIndex and detailIndex; the
                                    // plan is requested with the incremented roundIndex.
                                    if (roundIndex < maxRounds) {
                                        stageIndex = 0;//如果继续下一个疗程
                                        detailIndex = 0;//详情下标
                                        stageCount = 0;//课程总数
                                        detailCount = 0;//阶段数
                                        startTreatment();//请求下一个疗程
                                    } else {
                                        ToastUtil.show("固化完成拉");
                                    }
                                }
                                // Runs after the stage-finished branch, whichever of its cases
                                // ran.
                                SystemClock.sleep(30);//一段动作发送完成，发送下一段

                            }
                            progressView.setText("当前第" + roundIndex + "个病症,总课程数为" + stageCount + "当前第" + stageIndex + "课，第"
                                    + detailIndex + "阶段");
                        }
                        break;
                    }
            }
        }

    }

    void start() {
    }

    @Override
    public void onStatusChanged(final int status) {

    }

    /**
     * Posts a loading message on the EventBus, then requests the plan for the current roundIndex.
     * On code 0 it stores the plan, sets stageCount and detailCount and sends the detail at the
     * current stageIndex and detailIndex, which callers reset to 0 first; any other code changes
     * nothing and sends nothing. An empty stage or details list makes the get calls throw.
     */
    public void startTreatment() {

        EventBus.getDefault().post(new StringHolder("加载中..."));
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(AllevikApi.class).startDoctorTreatment(0, roundIndex), "/rest/mobile/plevic/startDoTreatmentDoctor", new ResultListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                Result result = (Result) data;
                if (result.code == 0) {
                    planInfo = (DoctorPlanInfoNew) result.data;
                    distinctStages = planInfo.stagesDetails;
                    stageCount = distinctStages.size();//总课程数
                    currentDetails = planInfo.stagesDetails.get(stageIndex).details;//当前周期的课程阶段
                    detailCount = currentDetails.size();///课程阶段数
                    currentStage = planInfo.stagesDetails.get(stageIndex).details.get(detailIndex);
                    progressView.setText("当前第" + roundIndex + "个病症,当前第" + stageIndex + "课，第" + detailIndex + "阶段");
                    currentStage = planInfo.stagesDetails.get(stageIndex).details.get(detailIndex);
                    sendStage(currentStage);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                // No retry is made and the counters stay as they were, so the session waits for a
                // new start.
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 开始发送一阶段
     */
    public void sendStage(TreatmentDoctorStage currentStage) {
        // Builds the frame in place in one of the helper's shared arrays: doType 1 and 4 use
        // electricBytes and go out in one write, every other doType uses kegelBytes and goes out
        // in 20-byte writes. Bytes 0 to 3 are kept and the rest cleared first, so values from an
        // earlier stage never carry over.
        byte[] programDate = null;//拼接下的一段协议
        switch (currentStage.doType) {
            case 1:
            case 4:
                Arrays.fill(sessionHelper.electricBytes, 4, sessionHelper.electricBytes.length, (byte) 0);
                programDate = sessionHelper.electricBytes;//拼接下的一段协议
                programDate[4] = (byte) roundIndex;//疗程
                programDate[5] = 0x01;//里程顺序

                programDate[6] = (byte) (stageIndex);//课程索引

                programDate[7] = (byte) (detailIndex);//阶段索引

                programDate[8] = 0x01;//播放阶段
                programDate[9] = 0x01;//播放类型
                programDate[10] = (byte) (currentStage.sortTimeLong);//阶段顺序
                programDate[11] = 0x00;
                programDate[12] = (byte) currentStage.eletricProgram.cycleCount;//治疗循环
                // Times are 16-bit little-endian pairs, low byte first: upTime 300 gives 0x2C then
                // 0x01 at 13 and 14; fallTime goes to 15-16, runTime to 17-18, breakTime to 19-20.
                // Values above 65535 lose their high bits.
                int manualFallTime = (int) currentStage.eletricProgram.upTime;
                programDate[13] = (byte) ((manualFallTime) & 0x0ff); ///设置升肌时间
                programDate[14] = (byte) ((manualFallTime) >> 8 & 0x0ff);
                int manualUpTime = (int) (currentStage.eletricProgram.fallTime);
                programDate[15] = (byte) (manualUpTime & 0x0ff);
                programDate[16] = (byte) (manualUpTime >> 8 & 0x0ff);
                int delTime = (int) (currentStage.eletricProgram.runTime);
                programDate[17] = (byte) (delTime & 0x0ff);
                programDate[18] = (byte) (delTime >> 8 & 0x0ff);
                int waitTime = (int) (currentStage.eletricProgram.breakTime);
                programDate[19] = (byte) (waitTime & 0x0ff);
                programDate[20] = (byte) (waitTime >> 8 & 0x0ff);
                // Both comma lists are read in step, entry k of each filling four bytes at 21 +
                // 4k; the loop follows baseWaveTime's length, so tpTimeData needs at least as many
                // entries, and a non-numeric entry makes parseInt throw.
                String[] tpTimeData = currentStage.eletricProgram.tpTimeData.split(",");
                String[] baseWaveTime = currentStage.eletricProgram.baseWaveTime.split(",");
                for (int k = 0; k < baseWaveTime.length; k++) {
                    //每个值占2个字节，小端模式
                    programDate[21 + k * 4] = (byte) (Integer.parseInt(tpTimeData[k]) & 0x0ff);
                    ;//第一个数据的
                    programDate[21 + k * 4 + 1] = (byte) (Integer.parseInt(tpTimeData[k]) >> 8 & 0x0ff);
                    programDate[21 + k * 4 + 2] = (byte) (Integer.parseInt(baseWaveTime[k]) & 0x0ff);
                    programDate[21 + k * 4 + 3] = (byte) (Integer.parseInt(baseWaveTime[k]) >> 8 & 0x0ff);
                }

                // Checksum in the last byte: the sum of bytes 2 through length-2, wrapped to 8
                // bits by byte addition; bytes summing to 500 give 0xF4.
                programDate[programDate.length - 1] = 0;
                for (int i = 2; i < programDate.length - 1; i++) {
                    programDate[programDate.length - 1] += programDate[i];//和等于程序+数据
                }
                programDate[programDate.length - 1] = (byte) (programDate[programDate.length - 1] & 0xff);
                // Without a connected service the frame is built but not written.
                if (dataStore.service != null) {
                    dataStore.service.writeData(programDate);
                }
                SystemClock.sleep(20);
                break;
            default:
                Arrays.fill(sessionHelper.kegelBytes, 4, sessionHelper.kegelBytes.length, (byte) 0);
                programDate = sessionHelper.kegelBytes;
                programDate[4] = (byte) roundIndex;//疗程
                programDate[5] = 0x01;//里程顺序
                programDate[6] = (byte) (stageIndex);//课程索引
                programDate[7] = (byte) (detailIndex);//阶段索引
                programDate[8] = 2;//播放阶段
                programDate[9] = 2;//播放类型
                programDate[10] = (byte) (currentStage.sortTimeLong);//阶段顺序
                programDate[11] = (byte) (currentStage.kegelPlanInfo.stages);//总阶段
                List<ILibraryKegelService.kegelProgramList> programList = currentStage.kegelPlanInfo.kegelProgramList;
                // Each program step fills four bytes at 12 + 4j: timeLong times ten as a
                // little-endian pair, then strength and type; timeLong 3 gives 30, written as
                // 0x1E, 0x00.
                for (int j = 0; j < programList.size(); j++) {
                    int runTime = (int) (programList.get(j).timeLong * 10);//持续时间
                    programDate[12 + j * 4] = (byte) (runTime & 0x0ff);
                    programDate[12 + j * 4 + 1] = (byte) (runTime >> 8 & 0x0ff);
                    programDate[12 + j * 4 + 2] = (byte) (programList.get(j).strength);//强度
                    programDate[12 + j * 4 + 3] = (byte) (programList.get(j).type);//动作类型
                }
                Log.e("@@@@@@@@", "训练:" + DateUtil.bytesToString(programDate));
                programDate[programDate.length - 1] = 0;
                for (int i = 2; i < programDate.length - 1; i++) {
                    programDate[programDate.length - 1] += programDate[i];
                }
                programDate[programDate.length - 1] = (byte) (programDate[programDate.length - 1] & 0xff);
                // Sends consecutive 20-byte slices through one reused buffer, 50 ms apart; the
                // slice count is the length divided by 20.
                int sum = programDate.length / 20;
                byte[] sendDatas = new byte[20];
                for (int k = 0; k < sum; k++) {
//取值
                    System.arraycopy(programDate, k * 20, sendDatas, 0, 20);
                    if (dataStore.service != null) {
                        dataStore.service.writeData(sendDatas);
                    }
                    SystemClock.sleep(50);
                }
                break;
        }
    }


}
