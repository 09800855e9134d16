/*
 * Shows an app update dialog with a description view and a progress view. Tapping download reads
 * the app's label. If the label contains a fixed name, the dialog switches to the progress view
 * and downloads versionCheck.versionFile through the shared AppContext OkHttp client, and
 * DownloadProgressListener feeds events into the handler. Any other label opens the store page
 * instead. The handler moves the progress bar, and on completion it closes the dialog and installs
 * the APK. versionCheck must be set before download is tapped.
 */
package app.page.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.VersionCheck;
import com.jaldafen.utils.diolog.BaseDialog;

import app.ui.toast.ToastUtil;
import app.session.AppContextHolder;
import download.AppContext;
import download.DownloadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;

public class UpdateDialog extends BaseDialog {
    /**
     * This field is static so that the static installApk can reach an Activity. It holds the
     * activity of the most recently built dialog, and installApk dereferences it without a check.
     */
    public static Activity context;
    public VersionCheck versionCheck;
    public TextView contentText;
    public LinearLayout contentLayout, updateLayout;
    public TextView cancelButton, downButton;
    public TextView percentText;
    public ProgressBar progressBar;

    /**
     * The handler understands three messages. what=1 carries an Integer percentage. what=2 closes
     * the dialog with a failure toast. what=3 carries the APK path, closes the dialog and
     * installs. The no-argument Handler binds to the creating thread's looper, so the dialog has
     * to be built on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 更新进度
            if (msg.what == 1) {
                int progress = (Integer) msg.obj;
                // For example, a progress of 42 shows "42%" and moves the bar to 42.
                percentText.setText(progress + "%");
                progressBar.setProgress(progress);
            } else if (msg.what == 2) {
                //更新失败
                dismiss();
                ToastUtil.show("更新失败");
            } else if (msg.what == 3) {
                //更新完成
                dismiss();
                String apk = (String) msg.obj;
                installApk(apk);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apk;
    }

    /**
     * Builds an ACTION_VIEW intent for the APK at the given path, using the package-archive MIME
     * type, and starts it from the static context.
     */
    public static void installApk(String json) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(json);
        Uri uri;

        // 适配Android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, file URIs can't be passed to other apps. A FileProvider content URI
            // under the package name plus ".provider" is used instead, and the installer is
            // granted read permission. That authority must match a declared provider.
            String authority = AppContextHolder.application.getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 a plain file URI is used, and the NEW_TASK flag is set only on this
            // branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public UpdateDialog(Activity activity) {
        super(activity, R.style.myDialog);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly here. It is the same layout that getLayoutId returns.
        setContentView(R.layout.dialog_apk);
        contentText = (TextView) findViewById(R.id.tv_updataContext);
        cancelButton = (TextView) findViewById(R.id.tv_Cancel);
        downButton = (TextView) findViewById(R.id.tv_down);
        contentLayout = (LinearLayout) findViewById(R.id.ll_context);
        updateLayout = (LinearLayout) findViewById(R.id.ll_updata);
        progressBar = (ProgressBar) findViewById(R.id.sbProgress);
        percentText = (TextView) findViewById(R.id.tv_percentage);

        //点击取消关闭对话框
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //下载
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appName;
                // The label is read under a lock on the class. If the lookup throws, the stack
                // trace is printed and appName stays null.
                synchronized (UpdateDialog.class) {
                    appName = null;
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0);
                        int labelRid = packageInfo.applicationInfo.labelRes;
                        appName = context.getResources().getString(labelRid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A label containing this name downloads the APK inside the app. Any other label
                // goes to the store branch.
                if (appName.contains("示例健康")){
                    updateLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);

                    String versionFile = versionCheck.versionFile;
                    // 初始化下载单例
                    if (AppContext.instance == null) {
                        AppContext.instance = new AppContext();
                    }

                    AppContext.instance.context = context;
                    DownloadProgressListener downloadListener = new DownloadProgressListener(UpdateDialog.this);

                    Request.Builder builder = new Request.Builder();
                    builder.url(versionFile);
                    Request request = builder.build();//创建

                    //开始下载
                    OkHttpClient mOkHttpClient = AppContext.instance.httpClient;
                    // enqueue runs the call off the calling thread. DownloadCallback receives the
                    // response together with downloadListener, which posts to this dialog's
                    // handler.
                    mOkHttpClient.newCall(request).enqueue(new DownloadCallback(AppContext.instance,downloadListener));

                }
                else{
                    Context androidContext = context;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The Play Store app is tried first by package. If nothing resolves it,
                        // the web store page is tried, and if that also resolves nothing, the
                        // method returns without acting. The catch covers startActivity finding no
                        // handler.
                        intent.setData(Uri.parse("market://details?id="+"com.jaldafen.abroadaccuratehealthy"));
                        intent.setPackage("com.android.vending");
                        if (intent.resolveActivity(androidContext.getPackageManager()) == null) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.jaldafen.abroadaccuratehealthy"));
                            if (intent.resolveActivity(androidContext.getPackageManager()) == null) {
                                return;
                            }
                        }
                        androidContext.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // 没有可打开的应用市场时忽略
                    }

                }
            }
        });
    }
}
