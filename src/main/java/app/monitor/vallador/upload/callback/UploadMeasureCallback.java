/*
 * Builds and sends the measurement summary once the second file upload returns code 0. It copies
 * the record's oxygen, heart-rate, judgement and sleep fields into a SleepUploadInfo, adds the
 * device model and MAC from the stored binding, and lists both uploaded files. It then posts the
 * summary and lets UpdateRecordCallback mark the record as uploaded. A null result or a nonzero
 * code stops the chain here, and failures are ignored.
 */
package app.monitor.vallador.upload.callback;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.bean.Result;

import app.ble.core.ConfigPrefs;
import app.ble.model.PacketBuffer;
import app.monitor.sleep.net.SleepApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;

import common.util.DateUtil;

import java.util.ArrayList;

public class UploadMeasureCallback implements ResultListener {
    public final UploadVallaDorService service;
    public final VallaDorData data;
    public final FileUploadInfo fileInfo;

    public UploadMeasureCallback(UploadVallaDorService service, VallaDorData data, FileUploadInfo fileInfo) {
        this.service = service;
        this.data = data;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result != null && result.code == 0) {
            // This is the info of the file just uploaded; fileInfo holds the file uploaded before
            // it.
            FileUploadInfo fileUploadInfo = (FileUploadInfo) result.getSingleItem();
            VallaDorData record = this.data;
            // A new sleep API client is created through create2 on each success.
            SleepApi api = HttpClientManager.getInstance().create2(SleepApi.class);
            SleepUploadInfo info = new SleepUploadInfo();
            info.setClientId(record.id);
            info.setDeviceUserId(record.deviceUserId);
            // The serial number is always sent empty.
            info.setSn("");
            //绑定信息格式：型号#MAC
            String[] binding = ConfigPrefs.getString2(service, "Device_binding").split("#");
            info.setMac(binding[1]);
            info.setStartTime(DateUtil.formatTime(record.oxygenTimeTest));
            info.setModel(binding[0]);
            // The category code is derived from the model string by PacketBuffer.getModelCode.
            info.setCategory(PacketBuffer.getModelCode(binding[0]));
            //时长格式：时:分:秒
            String[] timeParts = record.timeLong.split(":");
            if (timeParts.length == 3) {
                // A timeLong of "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds. Any other shape
                // leaves the length unset, and non-numeric parts throw NumberFormatException.
                info.setTimeLen(Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60
                        + Integer.parseInt(timeParts[2]));
            }
            info.setMeasureType(record.SleepType);
            info.setConclusion(record.testResult);
            info.setMaxOxygen(record.oxygenMax);
            info.setAvgOxygen(record.oxygenAverage);
            info.setMinOxygen(record.oxygenMini);
            info.setMaxHeart(record.heartMax);
            info.setAvgHeart(record.heartAverage);
            info.setMinHeart(record.heartMini);
            info.setLowOxygenTimelen(record.oxygenTimeLow);
            // oxygenLowTotal fills both this reduce-times field and setOxygenLowTotal below.
            info.setOxygenReduceTimes(record.oxygenLowTotal);
            info.setOxygenReduce(record.odi);
            info.setLowOxygenRate(record.AHI);
            info.setOxygeJudge(record.oxygeJudge);
            info.setHeartJudgeHigh(record.heartJudgeHigh);
            info.setHeartJudgeLow(record.heartJudgeLow);
            info.setOxUnusual1(record.oxUnusual1);
            info.setOxUnusual2(record.oxUnusual2);
            info.setOxUnusual3(record.oxUnusual3);
            info.setOxUnusual4(record.oxUnusual4);
            info.setOxUnusual5(record.oxUnusual5);
            info.setPrUnusual1(record.prUnusual1);
            info.setPrUnusual2(record.prUnusual2);
            info.setPrUnusual3(record.prUnusual3);
            info.setSleepDeep(record.sleepDeep);
            info.setSleepShallow(record.sleepShallow);
            info.setSleepSober(record.sleepSober);
            info.setSleepValues(record.sleepStages);
            info.setOxygenLowTotal(record.oxygenLowTotal);
            // The file order is fixed: the first uploaded file comes first, then the second.
            ArrayList<SleepUploadInfo.FileData> files = new ArrayList<>();
            SleepUploadInfo.FileData firstFile = new SleepUploadInfo.FileData();
            firstFile.id = fileInfo.getId();
            firstFile.fileName = fileInfo.getFileName();
            firstFile.fileType = fileInfo.getFileType();
            firstFile.fileSize = fileInfo.getFileSize();
            files.add(firstFile);
            SleepUploadInfo.FileData secondFile = new SleepUploadInfo.FileData();
            secondFile.id = fileUploadInfo.getId();
            secondFile.fileName = fileUploadInfo.getFileName();
            secondFile.fileType = fileUploadInfo.getFileType();
            secondFile.fileSize = fileUploadInfo.getFileSize();
            files.add(secondFile);
            info.setFiles(files);
            // The record itself goes to UpdateRecordCallback, which writes the upload flag and
            // returned id back to it.
            HttpClientManager.subscribeResult(api.uploadSleepData(info), "/rest/mobile/measure/uploadWatch",
                    new UpdateRecordCallback(service, record));
        }

    }

    @Override
    public void onFailure(String tag, String error) {

    }
}
