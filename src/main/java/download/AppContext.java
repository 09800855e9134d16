package download;

import android.content.Context;

import g.x;

/**
 * app升级下载所用的公共对象
 */
public class AppContext {

    /**
     * 下载回调
     */
    public interface DownloadListener {
    }

    public static AppContext instance;

    public Context context;

    public final x httpClient;

    public AppContext() {
        httpClient = new x();
    }

}
