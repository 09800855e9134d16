/*
 * Forwards the Snap Creative Kit send result to a Snapchat platform instance through Snapchat's
 * static accessors, reporting action 9. A failure becomes a generic Throwable, and the SDK's error
 * object is not passed on. Success reports a null result, and only when both accessors checked
 * return non-null.
 */
package cn.sharesdk.snapchat;

import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError;

public class Snapchat$3 implements SnapCreativeKitCompletionCallback
{

	public final Snapchat snapchat;

	public  Snapchat$3(Snapchat outer)
	{
		snapchat = outer;
	}

	@Override
	public void onSendFailed(SnapCreativeKitSendError sendError) {
		Throwable failedThrowable=new Throwable("snapchat onSendFailed");

		if (Snapchat.getSendFailedListener(snapchat) != null) {
			Snapchat.getSendFailedNotifier(snapchat).onError(snapchat, 9, failedThrowable);
		}

	}

	@Override
	public void onSendSuccess() {
		if (Snapchat.getSendSuccessListener(snapchat) != null && Snapchat.getSendSuccessCallback(snapchat) != null) {
			Snapchat.getSendSuccessNotifier(snapchat).onComplete(snapchat, 9, null);
		}
	}

}
