/*
 * Holds the shared objects for downloading app updates: a static instance, the Android Context
 * used to find storage, and one OkHttpClient per instance. DownloadListener reports progress and
 * the saved file path.
 */
package download;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * app升级下载所用的公共对象
 */
public class AppContext {

    /**
     * 下载回调
     */
    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onProgress(int progress);
    }

    /**
     * This file never assigns instance; callers must set it, and context, before a download uses
     * them.
     */
    public static AppContext instance;

    public Context context;

    public final OkHttpClient httpClient;

    public AppContext() {
        httpClient = new OkHttpClient();
    }

}
