/*
 * Platform adapter that supports only sharing to the client whose package is set in the
 * constructor. Authorization passes at once when isClientValid is true. Friend list, follow, user
 * info, timeline and custom protocol calls all answer with onCancel, and the query methods return
 * null. doShare hands off to byPassShare, which opens the client's router activity through
 * VideoShareHelper for share type 2 or share type 6, commented as video. Any other type is
 * reported as an error.
 */
package cn.sharesdk.littleredbook;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.share.content.ShareContentBuilder;
import cn.sharesdk.framework.utils.VideoShareHelper;

import java.util.HashMap;

/**
 * 小红书分享
 */
public class Littleredbook extends Platform {
	public static final String NAME = Littleredbook.class.getSimpleName();
	public Littleredbook() {
		pkgName = "com.xingin.xhs";
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void initDevInfo(String platformName) {

	}

	@Override
	public void setNetworkDevinfo() {

	}

	@Override
	public int getPlatformId() {
		return 67;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void doAuthorize(String[] permissions) {
		// Without an installed client the listener, if set, receives an error, and nothing is
		// thrown.
		if (isClientValid){
			afterRegister(Platform.ACTION_AUTHORIZING,null);
		}else {
			if (listener != null){
				listener.onError(this,Platform.ACTION_AUTHORIZING,new Throwable("no client error"));
			}
		}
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
		// Authorization here depends only on the client being installed, not on any token.
		if (isClientValid){
			return true;
		}
		if (listener != null){
			listener.onError(this,action,new Throwable("no client error"));
		}
		return false;

	}

	@Override
	public void getFriendList(int cursor, int size, String id) {
		if (listener != null) {
			listener.onCancel(this, Platform.ACTION_GETTING_FRIEND_LIST);
		}

	}

	@Override
	public HashMap<String, Object> getBilaterals(int cursor, int size, String id) {
		return null;
	}

	@Override
	public void follow(String uid) {
		if (listener != null) {
			listener.onCancel(this, Platform.ACTION_FOLLOWING_USER);
		}
	}

	@Override
	public void userInfor(String uid) {
		if (listener != null) {
			listener.onCancel(this, Platform.ACTION_USER_INFOR);
		}
	}

	@Override
	public void timeline(int cursor, int size, String uid) {
		if (listener != null) {
			listener.onCancel(this, Platform.ACTION_TIMELINE);
		}

	}

	@Override
	public void doShare(ShareParams share) {
		if (isClientValid){
			byPassShare(share);
		}else {
			if (listener != null){
				Throwable throwable = new Throwable("no client exception");
				listener.onError(this, Platform.ACTION_SHARE,throwable);
			}
		}
	}

	@Override
	public ShareContentBuilder.ShareContent filterShareContent(ShareParams shareParams, HashMap<String, Object> hashMap) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowers(int cursor, int size, String id) {
		return null;
	}

	@Override
	public HashMap<String, Object> getFollowings(int cursor, int size, String id) {
		return null;
	}

	@Override
	public boolean hasShareCallback() {
		return false;
	}

	public void byPassShare(ShareParams shareParams) {
		try {
			// For type 2, onComplete fires as soon as share returns, carrying the ShareParams
			// under the key ShareParams, without waiting for any result from the client.
			if (shareParams.getShareType() == 2) {
				VideoShareHelper shareHelper = new VideoShareHelper();
				shareHelper.setComponent("com.xingin.xhs", "com.xingin.xhs.routers.RouterPageActivity");
				shareHelper.share(shareParams, Littleredbook.this);
				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				hashMap.put("ShareParams",shareParams);
				if (listener != null)
					listener.onComplete(this,Platform.ACTION_SHARE,hashMap);
			}else if (shareParams.getShareType()==6){
				//分享视频
				Uri uri = shareParams.getVideoUri();
				// A video URI takes precedence over a file path. In both cases the listener is
				// handed to VideoShareHelper rather than called here.
				if (null != uri) {
					VideoShareHelper shareHelper = new VideoShareHelper();
					shareHelper.setComponent("com.xingin.xhs", "com.xingin.xhs.routers.RouterPageActivity");
					shareHelper.shareVideoUri(uri, Littleredbook.this, listener);
				}else if (!TextUtils.isEmpty(shareParams.getFilePath())) {
					//本地文件路径
					String filePath = shareParams.getFilePath();
					VideoShareHelper shareHelper = new VideoShareHelper();
					shareHelper.setComponent("com.xingin.xhs", "com.xingin.xhs.routers.RouterPageActivity");
					shareHelper.shareVideoPath(filePath, Littleredbook.this, listener);
				}else {
					if (listener != null) {
						Throwable throwable = new Throwable("Please set video params");
						listener.onError(this,Platform.ACTION_SHARE,throwable);
					}
				}
			} else if (listener != null) {
				Throwable throwable = new Throwable("Please set shareType");
				listener.onError(this,Platform.ACTION_SHARE,throwable);
			}
		} catch (Throwable throwable) {
			if (listener != null){
				listener.onError(this,Platform.ACTION_SHARE,throwable);
			}
		}
	}
}
