/*
 * Signs a user in through AuthHelper and fetches that user's profile. The app id and redirect URL
 * come from initDevInfo or setNetworkDevinfo and must be non-empty before doAuthorize runs. A
 * successful authorization writes the token and its companion fields into the shared PlatformDb
 * db. userInfor later reads the token, macKey and macAlgorithm back from db to sign its request.
 * Results and failures go to the single inherited listener, and the sharing and social-graph hooks
 * are empty.
 */
package cn.sharesdk.xmaccount;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.a.b.f_2;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class XMAccount extends Platform {
	 /** 平台自定义的网络名称 */
    public static final String NAME = "XMAccount";
    /** 平台版本 */ 
    public static final int VERSION = 1;
    /** 网络的id标识位 */
    public static final int PLATFORM = 65;
    private String appId;
    private String redirectUrl;
    /**
     * Written by the background thread started in onComplete; it keeps its previous value when
     * that request throws.
     */
    private String openId = null;
    
	@Override
	public void initDevInfo(String arg0) {
		// Reads the local dev info; setNetworkDevinfo overwrites these same two fields when it
		// runs later.
		appId = getDevinfo("AppId");
		redirectUrl = getDevinfo("RedirectUrl");
		SSDKLog.b().a("XMAccount initDevInfo "+appId);
		SSDKLog.b().a("XMAccount redirectUrl "+redirectUrl);
		
	}
	@Override
	public void setNetworkDevinfo() {
		//调用方式：getNetworkDevinfo(name, name)
		 appId =  getNetworkDevinfo("AppId", "AppId");
		 redirectUrl =  getNetworkDevinfo("RedirectUrl", "RedirectUrl");
		
	}
	
	
	
	@Override
	public void doAuthorize(String[] permissions) {
		// Without both values no request is made, and the listener, if present, gets an error for
		// ACTION_USER_INFOR.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(redirectUrl)) {

	            // The helper is a shared singleton, so every field it uses is set again on each
	            // call before authorize.
	            AuthHelper authHelper = AuthHelper.getInstance();
	            authHelper.setPlatformActionListener(listener);
	            authHelper.setPlatform(this);
	            authHelper.setAppId(appId);//设置网站appId
	            authHelper.setRedirectUrl(redirectUrl);//设置重定向url
	            authHelper.setPermissions(permissions);
	            authHelper.authorize(new AuthorizeListener(){
					@Override
					public void onCancel() {
						// Both helper calls return the same listener field, so this checks for
						// null and then notifies that listener.
						if (getCancelListener(XMAccount.this) != null) {
							getCancelNotifyListener(XMAccount.this).onCancel(XMAccount.this, Platform.ACTION_AUTHORIZING);
						}
					}

					@Override
					public void onComplete(Bundle bundle) {
						try {
							// The token is stored first because the openId thread below reads it
							// back from db through getUserInfoDb.
							String token = bundle.getString("access_token");// token令牌
							getTokenDb(XMAccount.this).putToken(token);
							
							// 获取openId
							new Thread() {
								@Override
								public void run() {
									try {
										XMAccount.setOpenId(XMAccount.this, 
												authHelper.requestOpenId(XMAccount.getUserInfoDb(XMAccount.this).getToken()));
									} catch (Throwable e) {
										SSDKLog.b().a("That's no probleam, only get openId is null in XMAccount platform ");
									}
								}
							}.start();
							String expires_in = bundle.getString("expires_in");//过期时间
							// Optional keys are stored as null when the bundle lacks them.
							String scopes = bundle.containsKey("scopes") ? bundle.getString("scopes") : null;
							String state = bundle.containsKey("state") ? bundle.getString("state") : null;
							String tokenType = bundle.containsKey("tokenType") ? bundle.getString("tokenType")
									: null;
							String macKey = bundle.containsKey("macKey") ? bundle.getString("macKey") : null;
							String code = bundle.containsKey("code") ? bundle.getString("code") : null;
							String macAlgorithm = bundle.containsKey("macAlgorithm") ? bundle.getString("macAlgorithm")
									: null;
							
							// 保存openid
							if(!TextUtils.isEmpty(XMAccount.getOpenId(XMAccount.this))){
								getOpenIdDb(XMAccount.this).put("openId", XMAccount.getOpenId(XMAccount.this));
							}
							// A missing or non-numeric expires_in makes Long.valueOf throw
							// NumberFormatException, which the catch below reports as an
							// authorization error; "7200" is stored as 7200L.
							getExpiresInDb(XMAccount.this).putExpiresIn(Long.valueOf(expires_in));
							getScopesDb(XMAccount.this).put("scopes", scopes);
							getStateDb(XMAccount.this).put("state", state);
							getTokenTypeDb(XMAccount.this).put("tokenType", tokenType);
							getMacKeyDb(XMAccount.this).put("macKey", macKey);
							getCodeDb(XMAccount.this).put("code", code);
							getMacAlgorithmDb(XMAccount.this).put("macAlgorithm", macAlgorithm);
							
							// The listener hears of completion only after every field has been
							// written to db.
							if (getCompleteListener(XMAccount.this) != null) {
								getCompleteNotifyListener(XMAccount.this).onComplete(
										XMAccount.this, Platform.ACTION_AUTHORIZING, null);
							}
							invokeAfterRegister(XMAccount.this, 1, null);
						} catch (Throwable e) {
							if (getErrorListener(XMAccount.this) != null) {
								getErrorNotifyListener(XMAccount.this).onError(XMAccount.this, Platform.ACTION_AUTHORIZING, e);
							}
						}
					}

					@Override
					public void onError(Throwable throwable) {
						
						// Errors from the helper are passed to the listener unchanged.
						if (XMAccount.this.getFailureListener(XMAccount.this) != null) {
        					PlatformActionListener listener = XMAccount.this.getFailureNotifyListener(XMAccount.this);
	                        listener.onError(XMAccount.this, Platform.ACTION_AUTHORIZING, throwable);
	                    }
					}

	            	
	            });

	        } else {
	            if (listener != null) {

	                Throwable throwable = new Throwable("The params of appId or redirectUrl is missing");
	                listener.onError(this, Platform.ACTION_USER_INFOR, throwable);
	            }
	        }
	}
	
	@Override
	public void userInfor(String openId) {
		try {
            // All three values come from what onComplete stored; the openId argument is not read.
            String token = this.db.getToken();
            String t = this.db.get("macKey");//加密后的密钥
            String tMacAlgorithm = this.db.get("macAlgorithm");	//MAC算法

            // If any of the three is empty, the listener gets "Please get token first" and no
            // request is sent.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(t) || TextUtils.isEmpty(tMacAlgorithm)) {
                if(this.listener != null){
	            	Throwable throwable = new Throwable("Please get token first");
	                this.listener.onError(this, Platform.ACTION_USER_INFOR, throwable);
                }
                return;
            }
            AuthHelper authHelper = AuthHelper.getInstance();
            // The singleton may still hold an app id from another caller, so it is set again
            // before the request.
            authHelper.setAppId(appId);
            String userinfo = authHelper.requestUserInfo(token, t, tMacAlgorithm);
            // A null or empty response body is reported as an error without parsing.
            if (userinfo != null && userinfo.length() > 0) {
            	Hashon hashon = new Hashon();
                HashMap<String, Object> info = hashon.fromJson(userinfo);
                if(info.containsKey("status")){
                	// String.valueOf makes a numeric 200 and the string "200" compare the same. A
                	// non-200 status is reported as an error only when an error key exists.
                	// Otherwise the map falls through to onComplete.
                	if(!"200".equals(String.valueOf(info.get("status")))){
                		if(this.listener != null){
                			if(info.containsKey("error")){
                				String error = String.valueOf(info.get("error"));
                				Throwable throwable = new Throwable(error);
	                			this.listener.onError(this, Platform.ACTION_USER_INFOR, throwable);
	                			return;
                			}
                		}
                	}
                }
                
                // An empty parsed map gets neither onComplete nor onError.
                if(info.size() > 0){
                	if(this.listener != null){
                		this.listener.onComplete(this, Platform.ACTION_USER_INFOR, info);
                	}
                }
                
                
                
            }else{
            	if(this.listener != null){
	            	Throwable throwable = new Throwable(" request userinfo is error");
					this.listener.onError(this, Platform.ACTION_USER_INFOR, throwable);
	            }
            }
            
        }catch (NumberFormatException e1) {
        	if(this.listener != null){
	        	Throwable throwable = new Throwable("NumberFormatException please check appid is right?");
	        	this.listener.onError(this, Platform.ACTION_USER_INFOR, throwable);
        	}
        }catch (Throwable localThrowable) {
        	SSDKLog.b().b(localThrowable);
        	if(this.listener != null){
        		this.listener.onError(this, Platform.ACTION_USER_INFOR, localThrowable);
        	}
        }
		
	}
	
	
	
	@Override
	public int getVersion() {
		return VERSION;
	}
	/**
	 * 获取平台id
	 * */
	@Override
	public int getPlatformId() {
		return PLATFORM;
	}

	@Override
	public String getName() {
		return NAME;
	}
	
	
	

	@Override
	public boolean checkAuthorize(int action, Object obj) {
		// Share actions never wait for authorization.
		if (action == Platform.ACTION_SHARE) {
            return true;
        }
        if (isAuthValid()) {
            return true;
        }
        // Starts authorization and returns false, so the caller does not go on with the action
        // now.
        innerAuthorize(action, obj);
        return false;
        
	}
	
	
	@Override
	public boolean hasShareCallback() {
		// doShare below does nothing, so no share result is ever reported.
		return false;
	}

	@Override
	public void doShare(ShareParams shareParams) {
		
	}

	/**
	 * These friendship, share-content and social-graph hooks return null or do nothing on this
	 * platform.
	 */
	@Override
	public HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> rawUserList) {
		return null;
	}

	@Override
	public f_2.a_2 filterShareContent(ShareParams shareParams, HashMap<String, Object> platformMap) {
		return null;
	}

	@Override
	public void follow(String arg0) {
		
	}

	@Override
	public void getFriendList(int arg0, int arg1, String arg2) {
		
	}

	@Override
	public HashMap<String, Object> getBilaterals(int start, int end, String field) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowers(int start, int end, String field) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowings(int start, int end, String field) {
		return null;
	}

	@Override
	public void timeline(int arg0, int arg1, String arg2) {
		
	}

	@Override
	public void doCustomerProtocol(String uriString, String method, int actionId, HashMap<String, Object> params,
			HashMap<String, String> headers) {
		
	}
	
	/**
	 * Each of these db helpers returns the same instance field, so every one of them reads and
	 * writes one store.
	 */
	private static PlatformDb getTokenDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	/**
	 * The new value is also returned to the caller.
	 */
	private static String setOpenId(XMAccount xmAccount, String openId) {
		xmAccount.openId = openId;
		return openId;
	}

	private static void invokeAfterRegister(XMAccount xmAccount, int i, Object object) {
		xmAccount.afterRegister(i, object);
	}

	private static PlatformDb getUserInfoDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static String getOpenId(XMAccount xmAccount) {
		return xmAccount.openId;
	}

	private static PlatformDb getOpenIdDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getExpiresInDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getScopesDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getStateDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getTokenTypeDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getMacKeyDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getCodeDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	private static PlatformDb getMacAlgorithmDb(XMAccount xmAccount) {
		return xmAccount.db;
	}

	/**
	 * Each pair of listener helpers returns the same listener field; the first of each pair is
	 * used for the null check and the second for the notification.
	 */
	private static PlatformActionListener getCompleteListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getCompleteNotifyListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getErrorListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getErrorNotifyListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getFailureListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getFailureNotifyListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getCancelListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

	private static PlatformActionListener getCancelNotifyListener(XMAccount xmAccount) {
		return xmAccount.listener;
	}

}
