/*
 * Shares videos or images to the client named in the constructor through an OasisApi, which
 * initDevInfo creates from the AppKey. initDevInfo must therefore run before doShare. doShare
 * sends a video URI, with or without a path, to shareVideoUri, then tries a video path, then image
 * URIs and image URLs. Each call passes a Callback whose onFinish code goes through dispatchResult
 * to handleResult, which maps it onto listener calls. Social actions cancel or do nothing, query
 * methods return null, and checkAuthorize lets shares through without a token.
 */
package cn.sharesdk.oasis;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.share.content.ShareContentBuilder;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 绿洲分享 */
public class Oasis extends Platform {

	public static final String NAME = Oasis.class.getSimpleName();
	private OasisApi sdkApi;
	/**
	 * Result codes that handleResult compares with the callback value. They are public and
	 * non-final, so changing one changes the mapping.
	 */
	public int errorCode = 3;
	public int draftCode = 2;
	public int cancelCode = 1;
	public int successCode = 0;
	private String appKey;
	private String appSecret;
	private String redirectUrl;

	public Oasis() {
		pkgName = "com.sina.oasis";
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void initDevInfo(String platformName) {
		// Read from local dev info. setNetworkDevinfo reads the same three values under other keys
		// but does not rebuild sdkApi.
		appKey = getDevinfo("AppKey");
		appSecret = getDevinfo("AppSecret");
		redirectUrl = getDevinfo("RedirectUrl");

		sdkApi = OasisApiFactory.getInstance(this).createApi(appKey);
	}

	@Override
	public void setNetworkDevinfo() {
		appKey = getNetworkDevinfo("app_key", "ApiKey");
		appSecret = getNetworkDevinfo("app_secret", "ApiSecret");
		redirectUrl = getNetworkDevinfo("redirect_uri", "RedirectUri");
	}

	@Override
	public int getPlatformId() {
		return 64;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void doAuthorize(String[] permissions) {
	}

	@Override
	public void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> values,
			HashMap<String, String> headers) {
		if (listener != null) {
			listener.onCancel(this, action);
		}
	}

	@Override
	public HashMap<String, Object> filterFriendshipInfo(int actionType, HashMap<String, Object> list) {
		return null;
	}

	@Override
	public boolean checkAuthorize(int action, Object resId) {
		// Sharing never requires authorization, while every other action depends on isAuthValid.
		return (action == ACTION_SHARE) ? true : isAuthValid();
	}

	@Override
	public void getFriendList(int cursor, int size, String id) {
		if (listener != null) {
			listener.onCancel(this, ACTION_GETTING_FRIEND_LIST);
		}

	}

	@Override
	public HashMap<String, Object> getBilaterals(int cursor, int size, String id) {
		return null;
	}

	@Override
	public void follow(String uid) {
		if (listener != null) {
			listener.onCancel(this, ACTION_FOLLOWING_USER);
		}
	}

	@Override
	public void userInfor(String uid) {
	}

	@Override
	public void timeline(int cursor, int size, String uid) {
		if (listener != null) {
			listener.onCancel(this, ACTION_TIMELINE);
		}

	}

	@Override
	public void doShare(ShareParams paramsToShare) {
		if (!isClientValid){
			if (listener != null){
				Throwable throwable = new Throwable("oasis not install client");
				listener.onError(this, Platform.ACTION_SHARE,throwable);
			}
		}
		String title = paramsToShare.getTitle();
		String content = paramsToShare.getComment();
		Uri videoUri = paramsToShare.getVideoUriOasis();
		final String videoPath = paramsToShare.getVideoPathOasis();
		// When both a video URI and a path are set, only the URI is shared.
		if (videoUri != null && !TextUtils.isEmpty(videoPath)){
			sdkApi.shareVideoUri(title, content, videoUri, isClientValid, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供(分享视频uri)onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			});
			return;
		}
		if (videoUri != null){
			sdkApi.shareVideoUri(title, content, videoUri, isClientValid, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供(分享视频uri)onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			});
			return;
		}
		if (!TextUtils.isEmpty(videoPath)){
			// Unlike shareVideoUri, this call takes the callback before the isClientValid flag.
			sdkApi.shareVideoPath(title, content, videoPath, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供(分享视频path)onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			}, isClientValid);
			return;
		}

		List<String> imageUrlList = paramsToShare.getImageUrlList();
		List<Uri> imageUriList = paramsToShare.getImageUriList();

		//图文(传各种Uri)
		if (imageUrlList != null && imageUrlList.size() > 0 && imageUriList != null && imageUriList.size() > 0 ){
			sdkApi.shareImageUris(title, content, imageUriList, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			}, isClientValid);
			return;
		}
		//图文(传各种Uri)
		if (imageUriList != null && imageUriList.size() > 0){
			sdkApi.shareImageUris(title, content, imageUriList, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			}, isClientValid);
		}
		//图文（传url地址）
		if (imageUrlList != null && imageUrlList.size() > 0){
			ArrayList<String> imagePathList = new ArrayList<String>();
			// Each URL is downloaded to a local file with BitmapHelper and its path logged. A
			// failed download is logged and skipped.
			for (int i = 0; i < imageUrlList.size(); i++) {
				try {
					String imgagePath = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrlList.get(i));
					imagePathList.add(imgagePath);
					SSDKLog.getInstance().logMessage("[oasis分享下载图片存本地的路径]imagePath："+imgagePath, new Object[0]);
				}catch (Throwable t){
					SSDKLog.getInstance().logMessage("[catch]Oasis分享图片传url现在到本地： "+t, new Object[0]);
				}
			}
			sdkApi.shareImageUrls(title, content, imageUrlList, new Callback() {
				@Override
				public void onFinish(int i) {
					SSDKLog.getInstance().logMessage("[catch]Oasis分享回调官方提供onFinish： "+i, new Object[0]);
					dispatchResult(Oasis.this, i);
				}
			}, isClientValid);

		}
	}

	/**
	 * The codes are tested one by one, so a value matching none of the four fields triggers no
	 * listener call. A draft counts as completion, with the code and a message in the map. An
	 * error uses the code as the Throwable's message.
	 */
	private void handleResult(int code){
		if (listener == null){
			return;
		}
		if (code==successCode){
			listener.onComplete(this, Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
		if (code==cancelCode){
			listener.onCancel(this,cancelCode);
		}
		if (code==draftCode){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("code",code);
			map.put("message","用户选择了保持草稿");
			listener.onComplete(this,Platform.ACTION_SHARE,map);
		}
		if (code==errorCode){
			Throwable throwable = new Throwable(String.valueOf(errorCode));
			listener.onError(this,Platform.ACTION_SHARE,throwable);
		}
	}

	/**
	 * Callbacks route each finish code through this method to handleResult on the given instance.
	 */
	public static void dispatchResult(Oasis oasis,int code) {
		oasis.handleResult(code);
	}

	@Override
	public ShareContentBuilder.ShareContent filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowers(int i, int i1, String s) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowings(int i, int i1, String s) {
		return null;
	}

	@Override
	public boolean hasShareCallback() {
		return false;
	}
}
