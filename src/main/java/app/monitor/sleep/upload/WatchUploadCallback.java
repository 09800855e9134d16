/*
 * Second step of a watch sleep upload: once the watch file upload reply arrives, it builds a
 * SleepUploadInfo from the local SleepInfo, the device binding kept in preferences and the
 * descriptors of two uploaded files. It then posts that record to the uploadWatch endpoint with a
 * DeleteSleepCallback, which does the local bookkeeping. fileInfo describes a file uploaded before
 * this callback was created, while the other descriptor comes from the reply.
 */
package app.monitor.sleep.upload;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.SleepInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepUploadInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.serivce.UploadSleepService;
import com.jaldafen.bean.Result;

import app.monitor.sleep.net.SleepApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ble.model.PacketBuffer;
import app.ble.core.ConfigPrefs;
import common.util.DateUtil;

import java.util.ArrayList;

/**
 * 手表数据上传回调
 */
public class WatchUploadCallback implements ResultListener {

    public final UploadSleepService uploadService;

    public final SleepInfo sleepInfo;

    /**
     * Descriptor of the file uploaded earlier; it becomes the first entry of the files list.
     */
    public final FileUploadInfo fileInfo;

    public WatchUploadCallback(UploadSleepService uploadService, SleepInfo sleepInfo, FileUploadInfo fileInfo) {
        this.uploadService = uploadService;
        this.sleepInfo = sleepInfo;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(String url, Object object) {
        Result data = (Result) object;
        // A null reply or a nonzero code ends the chain here, so the record is not posted and
        // DeleteSleepCallback never runs.
        if (data != null && data.code == 0) {
            // The reply's single item describes the file just uploaded; it becomes the second
            // files entry.
            FileUploadInfo watchFileInfo = (FileUploadInfo) data.getSingleItem();
            SleepApi sleepApi = HttpClientManager.getInstance().create2(SleepApi.class);
            SleepUploadInfo info = new SleepUploadInfo();
            info.setClientId(sleepInfo.id);
            info.setDeviceUserId(sleepInfo.deviceUserId);
            info.setSn("");
            // 绑定信息格式：型号#MAC
            String[] binding = ConfigPrefs.getString2(uploadService, "Device_binding").split("#");
            info.setMac(binding[1]);
            info.setStartTime(DateUtil.formatTime(sleepInfo.oxygenTimeTest));
            info.setModel(binding[0]);
            info.setCategory(PacketBuffer.getModelCode(binding[0]));
            // 时长格式 时:分:秒，换算为秒
            String[] timeParts = sleepInfo.timeLong.split(":");
            // Example: "07:30:15" gives 7*3600 + 30*60 + 15 = 27015 seconds; any other number of
            // parts leaves timeLen unset, and a non-numeric part throws NumberFormatException.
            if (timeParts.length == 3) {
                info.setTimeLen(Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60
                        + Integer.parseInt(timeParts[2]));
            }
            info.setMeasureType(sleepInfo.SleepType);
            info.setConclusion(sleepInfo.testResult);
            info.setMaxOxygen(sleepInfo.oxygenMax);
            info.setAvgOxygen(sleepInfo.oxygenAverage);
            info.setMinOxygen(sleepInfo.oxygenMini);
            info.setMaxHeart(sleepInfo.heartMax);
            info.setAvgHeart(sleepInfo.heartAverage);
            info.setMinHeart(sleepInfo.heartMini);
            info.setLowOxygenTimelen(sleepInfo.oxygenTimeLow);
            info.setOxygenReduceTimes(sleepInfo.oxygenLowTotal);
            info.setOxygenReduce(sleepInfo.odi);
            info.setLowOxygenRate(sleepInfo.AHI);
            info.setOxygeJudge(sleepInfo.oxygeJudge);
            info.setHeartJudgeHigh(sleepInfo.heartJudgeHigh);
            info.setHeartJudgeLow(sleepInfo.heartJudgeLow);
            info.setOxUnusual1(sleepInfo.oxUnusual1);
            info.setOxUnusual2(sleepInfo.oxUnusual2);
            info.setOxUnusual3(sleepInfo.oxUnusual3);
            info.setOxUnusual4(sleepInfo.oxUnusual4);
            info.setOxUnusual5(sleepInfo.oxUnusual5);
            info.setPrUnusual1(sleepInfo.prUnusual1);
            info.setPrUnusual2(sleepInfo.prUnusual2);
            info.setPrUnusual3(sleepInfo.prUnusual3);
            info.setSleepDeep(sleepInfo.sleepDeep);
            info.setSleepShallow(sleepInfo.sleepShallow);
            info.setSleepSober(sleepInfo.sleepSober);
            info.setSleepValues(sleepInfo.sleepStages);
            // oxygenLowTotal is sent twice, as OxygenReduceTimes above and as OxygenLowTotal here.
            info.setOxygenLowTotal(sleepInfo.oxygenLowTotal);
            // The list always holds two entries, the earlier file first and the file from this
            // reply second.
            ArrayList<SleepUploadInfo.FileData> files = new ArrayList<>();
            SleepUploadInfo.FileData fileData = new SleepUploadInfo.FileData();
            fileData.id = fileInfo.getId();
            fileData.fileName = fileInfo.getFileName();
            fileData.fileType = fileInfo.getFileType();
            fileData.fileSize = fileInfo.getFileSize();
            files.add(fileData);
            SleepUploadInfo.FileData watchFileData = new SleepUploadInfo.FileData();
            watchFileData.id = watchFileInfo.getId();
            watchFileData.fileName = watchFileInfo.getFileName();
            watchFileData.fileType = watchFileInfo.getFileType();
            watchFileData.fileSize = watchFileInfo.getFileSize();
            files.add(watchFileData);
            info.setFiles(files);
            // The reply to this post goes to DeleteSleepCallback, which marks the same SleepInfo
            // as uploaded.
            HttpClientManager.subscribeResult(sleepApi.uploadSleepData(info), "/rest/mobile/measure/uploadWatch",
                    new DeleteSleepCallback(uploadService, sleepInfo));
        }
    }

    @Override
    public void onFailure(String url, String result) {

    }
}
