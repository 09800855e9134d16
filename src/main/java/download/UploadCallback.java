/*
 * Handles the result of a chat file upload. It keeps no state of its own and reads the pending
 * task from the static UploadFileService.uploadCallback, which must hold an UploadTaskInfo when
 * either method runs. On code 0 it attaches the returned FileUploadInfo to the task's message and
 * sends it. Otherwise it marks that message with state -1 in the hosting ChatBaseActivity.
 */
package download;

import com.jaldafen.abroadaccuratehealthy.im.activity.ChatBaseActivity;
import com.jaldafen.abroadaccuratehealthy.main.FileDownload.UploadFileService;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.FileUploadInfo;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.health.main.chat.send.UploadTaskInfo;
import app.net.subscriber.ResultListener;

/**
 * 文件上传结果回调
 */
public class UploadCallback implements ResultListener {


    public UploadCallback(UploadPathHolder filePathHolder) {
    }

    // 出错的情况
    @Override
    public void onFailure(String tag, String msg) {
        // Both the sender's host and the message come from the shared task, so a failure marks
        // whichever message that static field holds at the time.
        UploadTaskInfo taskInfo =
                (UploadTaskInfo) UploadFileService.uploadCallback;
        ((ChatBaseActivity) taskInfo.sender.host).updateMessageState(
                taskInfo.message, -1);
        ToastUtil.show(msg);
    }

    // 成功的情况
    @Override
    public void onSuccess(String tag, Object t) {
        Result result = (Result) t;
        if (result != null && result.code == 0) {
            FileUploadInfo file = (FileUploadInfo) result.getSingleItem();
            UploadTaskInfo taskInfo =
                    (UploadTaskInfo) UploadFileService.uploadCallback;
            // recording.time is divided as milliseconds, and integer division truncates; for
            // example, 4999 becomes 4 seconds.
            file.setTimeLen((int) (taskInfo.recording.time / 1000L));
            taskInfo.message.setFile(file);
            taskInfo.sender.send(taskInfo.message);
        } else {
            UploadTaskInfo taskInfo =
                    (UploadTaskInfo) UploadFileService.uploadCallback;
            // A null result still marks the message as failed but shows no toast.
            if (result != null) {
                ToastUtil.show(result.msg);
            }
            ((ChatBaseActivity) taskInfo.sender.host).updateMessageState(
                    taskInfo.message, -1);
        }
    }

}
