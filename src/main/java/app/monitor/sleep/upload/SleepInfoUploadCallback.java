/*
 * Turns a successful file upload reply into the sleep data upload. It builds a SleepUploadInfo
 * from the stored SleepInfo, the bound device's model and MAC, and two file records, then posts it
 * to /rest/mobile/measure/uploadWatch. SleepStatusUpdateCallback records the outcome. fileInfo
 * comes from the constructor and fileInfo2 from this reply. A null result, a non-zero code or a
 * failure sends nothing.
 */
package app.monitor.sleep.upload;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepListService;
import com.jaldafen.bean.Result;

import app.ble.core.ConfigPrefs;
import app.ble.model.PacketBuffer;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import common.util.DateUtil;

import java.util.ArrayList;

public class SleepInfoUploadCallback implements ResultListener {

    public final UploadSleepListService service;
    public final FileUploadInfo fileInfo;
    public final SleepInfo sleepInfo;

    public SleepInfoUploadCallback(UploadSleepListService service, SleepInfo sleepInfo, FileUploadInfo fileInfo) {
        this.service = service;
        this.sleepInfo = sleepInfo;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(String tag, Object o) {
        Result result = (Result) o;
        if (result == null) {
            return;
        }
        if (result.code == 0) {
            FileUploadInfo fileInfo2 = (FileUploadInfo)result.getSingleItem();

            SleepUploadInfo bodyData = new SleepUploadInfo();
            // The local record id is sent as clientId.
            bodyData.setClientId(sleepInfo.id);

            bodyData.setDeviceUserId(sleepInfo.deviceUserId);

            // The serial number is always sent as an empty string.
            bodyData.setSn("");

            // stored as "model#mac"
            String deviceMac = ConfigPrefs.getString2(this.service, "Device_binding");

            // For a stored value "M1#AA:BB", split gives model "M1" at index 0 and MAC "AA:BB" at
            // index 1. A value without '#' makes split[1] throw ArrayIndexOutOfBoundsException.
            String[] split = deviceMac.split("#");
            deviceMac = split[1];
            bodyData.setMac(deviceMac);

            bodyData.setStartTime(DateUtil.formatTime(sleepInfo.oxygenTimeTest));

            bodyData.setModel(split[0]);
            // The category is the code PacketBuffer derives from the model part.
            bodyData.setCategory(PacketBuffer.getModelCode(split[0]));
            // "hh:mm:ss" to seconds
            String[] split2 = sleepInfo.timeLong.split(":");
            // Example: "01:30:15" gives 1*3600 + 30*60 + 15 = 5415 seconds. Any other number of
            // fields leaves timeLen unset, and non-numeric parts throw NumberFormatException.
            if (split2.length == 3) {
                bodyData.setTimeLen(Integer.parseInt(split2[0]) * 60 * 60 + Integer.parseInt(split2[1]) * 60 + Integer.parseInt(split2[2]));
            }
            bodyData.setMeasureType(sleepInfo.SleepType);

            bodyData.setConclusion(sleepInfo.testResult);

            bodyData.setMaxOxygen(sleepInfo.oxygenMax);
            bodyData.setAvgOxygen(sleepInfo.oxygenAverage);
            bodyData.setMinOxygen(sleepInfo.oxygenMini);
            bodyData.setMaxHeart(sleepInfo.heartMax);
            bodyData.setAvgHeart(sleepInfo.heartAverage);
            bodyData.setMinHeart(sleepInfo.heartMini);
            bodyData.setLowOxygenTimelen(sleepInfo.oxygenTimeLow);
            // oxygenLowTotal is sent twice, here as oxygenReduceTimes and below as oxygenLowTotal.
            bodyData.setOxygenReduceTimes(sleepInfo.oxygenLowTotal);


            // odi maps to oxygenReduce, and AHI maps to lowOxygenRate.
            bodyData.setOxygenReduce(sleepInfo.odi);

            bodyData.setLowOxygenRate(sleepInfo.AHI);

            bodyData.setOxygeJudge(sleepInfo.oxygeJudge);
            bodyData.setHeartJudgeHigh(sleepInfo.heartJudgeHigh);
            bodyData.setHeartJudgeLow(sleepInfo.heartJudgeLow);

            bodyData.setOxUnusual1(sleepInfo.oxUnusual1);
            bodyData.setOxUnusual2(sleepInfo.oxUnusual2);
            bodyData.setOxUnusual3(sleepInfo.oxUnusual3);
            bodyData.setOxUnusual4(sleepInfo.oxUnusual4);
            bodyData.setOxUnusual5(sleepInfo.oxUnusual5);
            bodyData.setPrUnusual1(sleepInfo.prUnusual1);
            bodyData.setPrUnusual2(sleepInfo.prUnusual2);
            bodyData.setPrUnusual3(sleepInfo.prUnusual3);

            bodyData.setSleepDeep(sleepInfo.sleepDeep);
            bodyData.setSleepShallow(sleepInfo.sleepShallow);
            bodyData.setSleepSober(sleepInfo.sleepSober);
            bodyData.setSleepValues(sleepInfo.sleepStages);
            bodyData.setOxygenLowTotal(sleepInfo.oxygenLowTotal);


            // The list order is fixed: the constructor's file comes first and this reply's file
            // second.
            ArrayList<SleepUploadInfo.FileData> fileInfos = new ArrayList<>();
            SleepUploadInfo.FileData data1 = new SleepUploadInfo.FileData();
            data1.id = fileInfo.getId();
            data1.fileName = fileInfo.getFileName();
            data1.fileType = fileInfo.getFileType();
            data1.fileSize = fileInfo.getFileSize();
            fileInfos.add(data1);

            SleepUploadInfo.FileData data2 = new SleepUploadInfo.FileData();
            data2.id = fileInfo2.getId();
            data2.fileName = fileInfo2.getFileName();
            data2.fileType = fileInfo2.getFileType();
            data2.fileSize = fileInfo2.getFileSize();

            fileInfos.add(data2);

            bodyData.setFiles(fileInfos);

            // The endpoint path doubles as the request tag, and the callback gets the same
            // SleepInfo so it can update that record.
            HttpClientManager.subscribeResult(service.apiService.uploadSleepData(bodyData),"/rest/mobile/measure/uploadWatch",new SleepStatusUpdateCallback(service, sleepInfo));
        }
    }

    @Override
    public void onFailure(String tag, String errorMessage) {

    }
}
