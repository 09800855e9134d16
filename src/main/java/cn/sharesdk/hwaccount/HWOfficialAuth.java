/*
 * A FakeActivity screen that runs Huawei ID sign-in. onCreate sets an empty vertical layout and
 * calls auth. auth builds sign-in parameters with two added permissions, packs client info and the
 * sign-in request as JSON strings into an intent for HwIdSignInHubActivity, and starts it for a
 * result. onActivityResult turns the returned task into either a Bundle of profile fields for
 * onComplete or a Throwable for onError, then finishes. The AuthorizeListener passed to the
 * constructor is the only receiver of the outcome, and the lifecycle overrides only log.
 */
package cn.sharesdk.hwaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.SSDKLog;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.hwid.internal.ui.activity.HwIdSignInHubActivity;
import com.mob.tools.FakeActivity;

import d.p.b.a.c_2;
import d.p.c.k.e_2;
import d.p.c.q.f_2;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HWOfficialAuth extends FakeActivity {
    /**
     * onActivityResult acts only on this code; any other request code is ignored and the screen
     * stays open.
     */
    private static final int REQUEST_SIGN_IN_LOGIN = 1002;
    /**
     * Holds the auth service built in auth.
     */
    private d.p.c.n.e.c.a_2 mAuthManager;
    private AuthorizeListener actionListener;

    public HWOfficialAuth(AuthorizeListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate() {
        SSDKLog.b().a("HWOfficialAuth onCreate ");
        // A failure to set the layout is only logged, so auth still runs.
        try {
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(view);
        } catch (Exception e) {
            SSDKLog.b().a(e);
            SSDKLog.b().a("HWOfficialAuth onCreate exception " + e.getMessage());
        }
        // Any Throwable from building or starting the intent is reported through onError and
        // closes the screen at once, without waiting for a result.
        try {
            auth();
        } catch (Throwable th) {
            if (actionListener != null) {
                actionListener.onError(th);
            }
            SSDKLog.b().a("HWOfficialAuth onCreate catch: " + th);
            finish();
        }
    }

    /**
     * 华为登陆
     */
    private void auth() {
        SSDKLog.b().a("HWOfficialAuth auth");
        d.p.c.n.c.a.a_2 defaultParams = d.p.c.n.e.a.a_2.g;
        // New sets are filled from the defaults, so adding the two permissions below changes only
        // these sets and leaves the default sets as they were.
        Set<d.p.c.n.b.f.b.b_2> scopes = new HashSet<>();
        Set<d.p.c.n.b.f.b.a_2> permissions = new HashSet<>();
        scopes.addAll(defaultParams.a);
        permissions.addAll(defaultParams.b);
        // Each added permission is identified only by its c string; one requests the ID token and
        // one the access-token scope.
        d.p.c.n.b.f.b.a_2 idTokenPermission = new d.p.c.n.b.f.b.a_2();
        idTokenPermission.c = "idtoken";
        permissions.add(idTokenPermission);
        d.p.c.n.b.f.b.a_2 accessTokenPermission = new d.p.c.n.b.f.b.a_2();
        accessTokenPermission.c = "https://www.huawei.com/auth/account/base.profile/accesstoken";
        permissions.add(accessTokenPermission);
        d.p.c.n.e.a.a_2 authParams = new d.p.c.n.e.a.a_2(scopes, permissions);
        d.p.c.n.e.c.b_2 authService = new d.p.c.n.e.c.b_2(activity, authParams, 60400300);
        mAuthManager = authService;
        e_2.D("[HUAWEIIDSDK]HuaweiIdAuthService", "getSignInIntent", true);
        Context context = authService.a;
        d.p.c.n.e.a.a_2 signInParams = authService.b;
        // errorName tracks which step failed, so the log names JSONException or
        // CloneNotSupportedException. If the clone step ran, signInParams would be a copy with f
        // cleared, leaving authService.b unchanged.
        String errorName = "JSONException";
        try {
            // an empty string never parses, so the parameters are normally passed on unchanged
            new JSONObject("");
            errorName = "CloneNotSupportedException";
            signInParams = signInParams.f();
            signInParams.f = "";
        } catch (JSONException | CloneNotSupportedException e) {
            e_2.Q("[HUAWEIIDSDK]HuaweiIdAuthService", errorName, true);
        }
        // The sub app id from the auth service is sent along in the client info.
        String subAppId = authService.d_4.a;
        e_2.D("[HUAWEIIDSDK]HuaweiIdAuthTool", "getSignInIntent enter", true);
        //启动一个Intent获取用户授权信息
        Intent intent = new Intent("com.huawei.hms.jos.signIn");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, HwIdSignInHubActivity.class);
        String appId = f_2.a(context);
        String packageName = context.getPackageName();
        // A JSONException keeps whatever extras were already added. If the sign-in request step
        // fails, the client info extra is still present but the request extra is not.
        try {
            JSONObject clientInfo = new JSONObject();
            clientInfo.putOpt("appId", appId);
            clientInfo.putOpt("packageName", packageName);
            clientInfo.put("hmsSdkVersion", 60400302L);
            clientInfo.putOpt("subAppId", subAppId);
            intent.putExtra("HUAWEIID_CP_CLIENTINFO", clientInfo.toString());
            JSONObject signInRequest = new JSONObject();
            // With null parameters the request extra is sent as "{}", with no sign-in options.
            if (signInParams != null) {
                signInRequest.put("huaweiIdSignInOptions", signInParams.b());
            }
            intent.putExtra("HUAWEIID_SIGNIN_REQUEST", signInRequest.toString());
        } catch (JSONException e) {
            e_2.D("[HUAWEIIDSDK]HuaweiIdAuthTool", "JSONException", true);
        }
        // The result comes back to onActivityResult under request code 1002.
        startActivityForResult(intent, REQUEST_SIGN_IN_LOGIN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SSDKLog.b().a("HWOfficialAuth onActivityResult");
        if (requestCode == REQUEST_SIGN_IN_LOGIN) {
            try {
                //从intent中，拿到授权成功后的用户信息
                c_2<d.p.c.n.e.b.a_2> authHuaweiIdTask = e_2.e0(data);

                if (authHuaweiIdTask.c()) {

                    //获取用户信息
                    String openId = authHuaweiIdTask.b().b;
                    String uid = authHuaweiIdTask.b().a;
                    String displayName = authHuaweiIdTask.b().c;
                    String photoUrl = authHuaweiIdTask.b().d_4;
                    String accessToken = authHuaweiIdTask.b().e;
                    int status = authHuaweiIdTask.b().f;
                    int gender = authHuaweiIdTask.b().g;
                    String serviceCountryCode = authHuaweiIdTask.b().h;
                    String countryCode = authHuaweiIdTask.b().i;
                    String unionId = authHuaweiIdTask.b().n;
                    String serverAuthCode = authHuaweiIdTask.b().k;

                    // Fields go in under the same keys HWAccount.doAuthorize reads; status and
                    // gender are put as ints.
                    Bundle bundle = new Bundle();
                    bundle.putString("openId", openId);
                    bundle.putString("uid", uid);
                    bundle.putString("displayName", displayName);
                    bundle.putString("photoUrl", photoUrl);
                    bundle.putString("accessToken", accessToken);
                    bundle.putInt("status", status);
                    bundle.putInt("gender", gender);
                    bundle.putString("serviceCountryCode", serviceCountryCode);
                    bundle.putString("countryCode", countryCode);
                    bundle.putString("unionId", unionId);
                    bundle.putString("serverAuthCode", serverAuthCode);

                    actionListener.onComplete(bundle);
                } else {
                    if (actionListener != null) {
                        // The stored exception is read twice under the task's a lock, once for the
                        // status code and once for the text. The message becomes "errorCode:
                        // <code> errorMsg: <exception text>". If that exception is not an
                        // ApiException, the cast throws and the catch below reports the
                        // ClassCastException instead.
                        d.p.b.a.e.c_2 failedTask = (d.p.b.a.e.c_2) authHuaweiIdTask;
                        Exception statusException;
                        synchronized (failedTask.a) {
                            statusException = failedTask.d_4;
                        }
                        int statusCode = ((ApiException) statusException).getStatusCode();
                        Exception messageException;
                        synchronized (failedTask.a) {
                            messageException = failedTask.d_4;
                        }
                        ApiException apiException = (ApiException) messageException;
                        String msg = "errorCode: " + statusCode + " errorMsg: " + apiException;
                        Throwable th = new Throwable(msg);
                        actionListener.onError(th);
                    }
                }
                // finish runs here only when neither branch throws. On a throw, the catch below
                // reports the error through onError and closes this screen.
                finish();
            } catch (Throwable e) {
                // Any Throwable from either branch is reported through onError, and the screen is
                // still closed.
                SSDKLog.b().a("hw auht onActivityResult error" + e);
                if (actionListener != null) {
                    actionListener.onError(e);
                }
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // This and the other lifecycle overrides only call super and log.
        super.onDestroy();
        SSDKLog.b().a("HWOfficialAuth onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        SSDKLog.b().a("HWOfficialAuth onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        SSDKLog.b().a("HWOfficialAuth onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        SSDKLog.b().a("HWOfficialAuth onStop");
    }

}
