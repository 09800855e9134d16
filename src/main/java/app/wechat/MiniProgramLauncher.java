/*
 * Opens a WeChat mini program in release mode through the open SDK, building its page path from
 * the caller's data. openFootMiniProgram targets a fixed foot page with a number and optional
 * hospital and office values. openMiniProgram joins any page and map into a query string. Both
 * create a fresh IWXAPI from appId on each call and send the request with the same userName,
 * through one lazily made shared instance.
 */
package app.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.text.format.FormatUtils;

public class MiniProgramLauncher {
    public String appId = "YOUR_WECHAT_APP_ID";
    //小程序原始id
    public String userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    public static volatile MiniProgramLauncher instance;

    public static MiniProgramLauncher getInstance() {
        if (instance == null) {
            synchronized (MiniProgramLauncher.class) {
                if (instance == null) {
                    instance = new MiniProgramLauncher();
                }
            }
        }
        return instance;
    }

    public void openFootMiniProgram(Context context, String finalResultID, String hospitalName, String department) {
        String path = FormatUtils.concatTwoStrings("pages/foot/index/index?number=", finalResultID);
        // Empty or "-" values are left out, so a placeholder dash never reaches the query.
        if (!TextUtils.isEmpty(hospitalName) && !hospitalName.equals("-")) {
            path = FormatUtils.concatThreeStrings(path, "&hospitalName=", hospitalName);
        }
        if (!TextUtils.isEmpty(department) && !department.equals("-")) {
            path = FormatUtils.concatThreeStrings(path, "&office=", department);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public void openMiniProgram(Context context, String urlString, HashMap<String, String> jsonMap) {
        StringBuilder pathString = new StringBuilder();
        // The map is read only when urlString is non-empty, so a map passed with an empty page is
        // ignored.
        if (!TextUtils.isEmpty(urlString)) {
            pathString.append(urlString);
            // Pairs are appended in HashMap iteration order, which is unspecified, and each ends
            // with "&". For example, page "pages/a" with {id=7} becomes "pages/a?id=7&".
            if (!jsonMap.isEmpty()) {
                pathString.append("?");
                for (String key : jsonMap.keySet()) {
                    pathString.append(key).append("=").append(jsonMap.get(key)).append("&");
                }
            }
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // When no path was built, req.path keeps the SDK request's default value.
        if (!TextUtils.isEmpty(pathString.toString())) {
            req.path = pathString.toString();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
