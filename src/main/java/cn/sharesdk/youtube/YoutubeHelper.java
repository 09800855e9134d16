/*
 * Singleton helper for YouTube: it builds the Google OAuth authorize URL, trades an authorization
 * code for a token, uploads videos through the resumable upload API, and can instead hand a video
 * to the installed YouTube app by intent. Upload is a two-step chain: uploadVideo stores the file
 * path and listener in fields, startUpload posts JSON metadata, MyHttpResponseCallback takes the
 * Location header of a 200 reply, and putVideoFile sends the file there and reports the parsed
 * result. Since token, path and listener live in the single instance, setAccessToken must come
 * before an upload, and overlapping uploads share that state. Client id, secret and redirect URI
 * must be set before authorizing.
 */
package cn.sharesdk.youtube;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.BaseAuthorizeHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;
import cn.sharesdk.framework.network.SSDKNetworkHelper;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.OnReadListener;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoutubeHelper extends BaseAuthorizeHelper {

    /**
     * getInstance keeps the platform from its first call; platforms passed on later calls are
     * ignored.
     */
    private static volatile YoutubeHelper instance;
    private String refreshToken;
    private String accessToken;
    private String redirectUri;
    private String clientId;
    private String clientSecret;
    private String videoPath;
    private PlatformActionListener listener;

    private SSDKNetworkHelper networkHelper;
    /**
     * One shared callback reads videoPath and listener at response time, so it reports to
     * whichever upload set them last.
     */
    private MyHttpResponseCallback responseCallback = new MyHttpResponseCallback();

    /*
     * Default scopes
     * */
    private String[] scopes = new String[]{
        "https://www.googleapis.com/auth/youtube",
        "https://www.googleapis.com/auth/youtube.upload",
        "https://www.googleapis.com/auth/youtube.readonly",
        "https://www.googleapis.com/auth/youtubepartner-channel-audit",
        "https://www.googleapis.com/auth/plus.me"
    };


    public static synchronized YoutubeHelper getInstance(Platform platform) {
        if (instance == null) {
            synchronized (YoutubeHelper.class) {
                if (instance == null) {
                    instance = new YoutubeHelper(platform);
                }
            }
        }
        return instance;
    }

    private YoutubeHelper(Platform platform) {
        super(platform);
        networkHelper = SSDKNetworkHelper.getInstance();
    }

    /*
     * context ---》 用于启动分享的activity
     * uri ---》 分享所需的内容信息中的流
     * text ---》 EXTRA_TEXT
     * subject ---》 分享标题
     * filetype ---》 EXTRA_TITLE
    * */
    public void shareToYoutubeApp(Context context, Uri uri, String text, String subject, String filetype) {

        // With no stream uri, nothing is sent and the caller gets no signal.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        final PackageManager pm = context.getPackageManager();

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_TITLE, filetype);
        intent.putExtra(Intent.EXTRA_STREAM, uri);


        // resolveActivity only checks that some app accepts a video SEND; the intent is then
        // pointed explicitly at the YouTube upload activity. If that activity is missing,
        // startActivity throws and the error is only logged. NEW_TASK lets a non-Activity context
        // start it, and setFlags replaces any earlier flags.
        ResolveInfo match = pm.resolveActivity(intent, 0);
        if (match != null) {
            intent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.apps.youtube.app.application.Shell_UploadActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Throwable t) {
                SSDKLog.getInstance().e(t);
            }
        }
    }

    public void authorize(AuthorizeListener listener) {
        requestAuthorize(listener);
    }

    public void setRefreshToken(String code) {
        this.refreshToken = code;
    }

    /**
     * Second upload step: sends the file at filepath by PUT to the session URL from the Location
     * header, logging progress through readListener. Only a non-empty reply reaches onComplete,
     * with its JSON parsed into a map (empty if parsing gives null); an empty reply reports
     * nothing. Exceptions propagate to the response callback.
     */
    public void putVideoFile(String Location, String filepath, PlatformActionListener listener) throws Throwable {
        ArrayList<KVPair<String>> headerList = new ArrayList<KVPair<String>>();
        headerList.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
        headerList.add(new KVPair<String>("Content-Type", "application/json;charset=UTF-8"));
        headerList.add(new KVPair<String>("X-Upload-Content-Length", String.valueOf(ResHelper.getFileSize(filepath))));
        KVPair<String> postParams = new KVPair<String>("file", filepath);

        String res = networkHelper.httpPut(Location, null, postParams, headerList, null, readListener);
        if (!TextUtils.isEmpty(res)) {
            HashMap<String, Object> resMap = new Hashon().fromJson(res);
            if (resMap == null) {
                resMap = new HashMap<String, Object>();
            }
            listener.onComplete(this.platform, 9, resMap);
        }
    }

    /**
     * Logs each progress value the network helper reports during the PUT.
     */
    private OnReadListener readListener = new OnReadListener() {
        @Override
        public void onRead(long l) {
            SSDKLog.getInstance().d("Youtube-WebUpload-video==onRead:" + l);
        }

    };

    public class MyHttpResponseCallback implements HttpResponseCallback {
        private MyHttpResponseCallback() {
        }

        @Override
        public void onResponse(HttpConnection conn) throws Throwable {
            // Non-200 replies are reported to the listener as an error.
            if (conn != null && conn.getResponseCode() == 200) {
                // Header names are matched case-sensitively against "Location"; each value found
                // starts its own PUT of the stored file.
                Map<String, List<String>> headerMap = conn.getHeaderFields();
                if (headerMap != null) {
                    for (Map.Entry<String, List<String>> header : headerMap.entrySet()) {
                        List<String> value = header.getValue();
                        if (header.getKey() != null && header.getKey().equals("Location")) {
                            for (int i = 0; i < value.size(); i++) {
                                String Location = value.get(i);
                                putVideoFile(Location, YoutubeHelper.this.videoPath, YoutubeHelper.this.listener);
                            }
                        }
                    }
                }
            } else if (YoutubeHelper.this.listener != null) {
                // A null connection and a non-200 code give different messages, e.g. a 401 reply
                // yields "Response code 401".
                String msg = conn == null ? "No response" : "Response code " + conn.getResponseCode();
                YoutubeHelper.this.listener.onError(YoutubeHelper.this.platform, 9, new Throwable(msg));
            }
        }
    }

    /**
     * @param title              标题
     * @param description        描述
     * @param videofile          上传文件
     * @param listener           分享回调
     * */
    public void shareVideo(String title, String description, String videofile, PlatformActionListener listener) {
        // Catches anything the upload start throws synchronously and reports it to the listener as
        // an error with action code 9.
        try {
            uploadVideo(videofile, title, description, listener);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError(this.platform, 9, t);
            }
        }
    }

    /* <p>
     * videofile : 上传文件 拼接字符串 "content-length:"       默认大小10000
     * title： 标题
     * description： 描述
     * */
    public void uploadVideo(String videofile, String title, String description, PlatformActionListener listener) {

        String videofileSize = "10000";
        try {
            // If getFileSize throws, the fallback string is what startUpload sends as the declared
            // upload length.
            videofileSize = String.valueOf(ResHelper.getFileSize(videofile));
        } catch (Throwable ignored) {
        }

        // Path and listener must be stored before startUpload, because the response callback reads
        // them from these fields.
        this.videoPath = videofile;
        this.listener = listener;
        // Uses an empty tag, which leaves out "tags", and category 22, plus the defaults of the
        // short overload.
        startUpload(videofileSize, title, description, "", 22);
    }

    /*
     * <p>
     * fileSize-视频文件大小   title-标题   description-描述   tag-标签    category-类别
     * */
    public void startUpload(String fileSize, String title, String description, String tag, int category) {
        // Defaults to a public, embeddable video with license "youtube".
        startUpload(fileSize, title, description, tag, category, "public", true, "youtube");
    }

    /*
     * <p>
     * fileSize-视频文件大小   title-标题   description-描述   tag-标签    category-类别
     * privacyStatus-可见性   embeddable-第三方是否可以播放您的视频   license-视频许可证
     * */
    public void startUpload(String fileSize, String title, String description, String tag, int category,
                            String privacyStatus, boolean embeddable, String license) {

        // These headers open a resumable session: they announce the length and type of the file
        // that putVideoFile sends later.
        ArrayList<KVPair<String>> headerList = new ArrayList<KVPair<String>>();
        headerList.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
        headerList.add(new KVPair<String>("Content-Type", "application/json;charset=UTF-8"));
        headerList.add(new KVPair<String>("X-Upload-Content-Length", fileSize));
        headerList.add(new KVPair<String>("X-Upload-Content-Type", "video/*"));

        HashMap<String, Object> snippetMap = new HashMap<String, Object>();
        snippetMap.put("title", title);
        snippetMap.put("description", description);
        if (!TextUtils.isEmpty(tag)) {
            // Tags are sent only when non-empty, and as a single string, not a list.
            snippetMap.put("tags", tag);
        }
        snippetMap.put("categoryId", category);

        HashMap<String, Object> status = new HashMap<String, Object>();
        status.put("privacyStatus", privacyStatus);
        status.put("embeddable", embeddable);
        status.put("license", license);

        // The body serializes as {"snippet":{...},"status":{...}}, matching part=snippet,status in
        // the URL.
        HashMap<String, Object> model = new HashMap<String, Object>();
        model.put("snippet", snippetMap);
        model.put("status", status);

        String uri = "https://www.googleapis.com/upload/youtube/v3/videos?uploadType=resumable&part=snippet,status";
        // The reply goes to responseCallback, which starts the file PUT on a 200.
        networkHelper.jsonPost(uri, model, headerList, null, responseCallback);

    }

    public void setScopes(String[] scopes) {
        // A null or empty array is ignored, so the previous scopes stay in use.
        if (scopes != null && scopes.length > 0) {
            this.scopes = scopes;
        }
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * Exchanges an authorization code using grant_type authorization_code and returns the raw
     * response body; the caller parses the token from it.
     */
    public String requestAccessToken(String code) throws Throwable{
        ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
        params.add(new KVPair<String>("code", code));
        params.add(new KVPair<String>("client_id", clientId));
        params.add(new KVPair<String>("client_secret", clientSecret));
        params.add(new KVPair<String>("redirect_uri", redirectUri));
        params.add(new KVPair<String>("grant_type", "authorization_code"));
        return networkHelper.httpPost("https://accounts.google.com/o/oauth2/token", params, "o/oauth2/token", getPlatformId());
    }

    @Override
    public String getAuthorizeUrl() {
        StringBuilder sb = new StringBuilder();
        ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
        params.add(new KVPair<String>("client_id", clientId));
        params.add(new KVPair<String>("redirect_uri", redirectUri));
        if (scopes != null && scopes.length > 0) {
            String scope = TextUtils.join(" ", scopes);
            params.add(new KVPair<String>("scope", scope));
        }
        params.add(new KVPair<String>("response_type", "code"));
        params.add(new KVPair<String>("access_type", "offline"));

        sb.append("https://accounts.google.com/o/oauth2/v2/auth?");
        sb.append(ResHelper.encodeUrl(params));
        return sb.toString();
    }

    @Override
    public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeActivity activity) {
        // Each authorize activity gets a new YouTube-specific client bound to it.
        return new YoutubeAuthorizeWebviewClient(activity);
    }

    @Override
    public String getRedirectUri() {
        // Returns whatever setRedirectUri stored, or null until it is called.
        return redirectUri;
    }

}
