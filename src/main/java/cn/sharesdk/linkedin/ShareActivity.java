/*
 * Shares text, a link and an image to the client package in LINKEDIN_PACKAGENAME through an
 * ACTION_SEND intent, and reports the outcome to a PlatformActionListener. Callers fill setParam
 * and setListener before the activity starts. onCreate shows an empty vertical layout and starts a
 * worker thread that may download imageUrl to a local file, then builds and fires the intent.
 * onActivityResult turns the matching result into onComplete or onError and finishes the activity
 * on every path.
 */
package cn.sharesdk.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.util.HashMap;

/**
 * 类描述：linkedin专属的分享Activity类 实现方式：linkedin客户端
 */
public class ShareActivity extends FakeActivity {

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int LI_SDK_CROSSLINK_REQUEST_CODE = 13287;
    private String text;
    private String sLine;
    private String titleUrl;
    private String imageUrl;
    private int shareType;
    private String imagePath;
    private PlatformActionListener listener;
    private Platform platform;
    private final static String LINKEDIN_PACKAGENAME = "com.linkedin.android";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LinearLayout ly = new LinearLayout(activity);
            ly.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(ly);
        } catch (Exception e) {
            SSDKLog.getInstance().logThrowable(e);
        }
        // 执行分享
        clientShare();
    }

    public void setListener(PlatformActionListener listener, Platform platform) {
        this.listener = listener;
        this.platform = platform;
    }

    public void setParam(String text, String sLine, String titleUrl, String imageUrl, int shareType, String imagePath) {
        this.text = text;
        this.sLine = sLine;
        this.titleUrl = titleUrl;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.imagePath = imagePath;
    }

    // 客户端分享
    private void clientShare() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A set imageUrl overrides any imagePath given to setParam. A missing file sets
                // imagePath to null, while a failed download leaves the earlier value.
                if (!TextUtils.isEmpty(imageUrl)) {
                    try {
                        String path = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl);
                        File f = new File(path);
                        String imagePath = null;
                        if (f.exists()) {
                            imagePath = f.getAbsolutePath();
                        }
                        ShareActivity.this.imagePath = imagePath;
                    } catch (Throwable t) {
                    }
                }
                // Runs on this worker thread whether or not the download succeeded.
                deepLinkToShare();
            }
        }).start();
    }

    private void deepLinkToShare() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // Share types other than image, text and webpage leave the intent without a MIME type.
        if (shareType == Platform.SHARE_IMAGE) {
            intent.setType("image/*");
        } else if (shareType == Platform.SHARE_TEXT || shareType == Platform.SHARE_WEBPAGE) {
            intent.setType("text/plain");
        }

        // 把图片插入系统图库
        Uri uri = null;
        // insertImage copies the file into the media store and returns a content URI string. If it
        // throws, or returns null so that parse throws, the raw path is parsed instead, so uri
        // ends up null only when imagePath is empty.
        try {
            uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath, null, null));
        } catch (Throwable t) {
            if (!TextUtils.isEmpty(imagePath)){
                uri = Uri.parse(imagePath);
            }
        }

        intent.putExtra(Intent.EXTRA_TITLE, text);
        // sLine is the body text, and titleUrl travels separately as EXTRA_SUBJECT.
        intent.putExtra(Intent.EXTRA_TEXT, sLine);
        if (uri != null){
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }else if (!TextUtils.isEmpty(imageUrl)){
            intent.putExtra(Intent.EXTRA_STREAM, imageUrl);
        }
        if (!TextUtils.isEmpty(titleUrl))
            intent.putExtra(Intent.EXTRA_SUBJECT, titleUrl);
        if (!TextUtils.isEmpty(text))
            intent.putExtra(Intent.EXTRA_TITLE, text);

        // Fixing the package opens the client directly with no chooser. If that app is absent the
        // start throws, and the error reaches the listener before the activity finishes.
        intent.setPackage(LINKEDIN_PACKAGENAME);
        try {
            startActivityForResult(intent, LI_SDK_CROSSLINK_REQUEST_CODE);
        } catch (Throwable t) {
            SSDKLog.getInstance().logThrowable(t);
            listener.onError(platform, Platform.ACTION_SHARE, t);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code produces no listener call but still finishes the
        // activity.
        if (LI_SDK_CROSSLINK_REQUEST_CODE == requestCode) {
            if (listener != null) {
                if (resultCode == Activity.RESULT_OK && listener != null) {// 成功
                    // The returned data string is parsed as JSON by Hashon, giving null when no
                    // intent came back.
                    listener.onComplete(platform, Platform.ACTION_SHARE, data == null ? null : new Hashon().fromJson(data.getDataString()));
                } else if (resultCode == Activity.RESULT_CANCELED) {// 取消
                    // A cancel is reported through onComplete with null data, not through
                    // onCancel.
                    listener.onComplete(platform, Platform.ACTION_SHARE, null);
                }

                else {// 出错
                    // Any other result code reads the error description extra from the returned
                    // intent.
                    String errorDescription = data
                            .getStringExtra("com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION");
                    listener.onError(platform, Platform.ACTION_SHARE, new Throwable(errorDescription));
                }
            }
        }
        finish();
    }
}
