/*
 * Forwards the Snap Creative Kit send result to a Snapchat platform instance in the same shape as
 * Snapchat$3, but reads Snapchat's "Second" set of accessors. Failures report action 9 with a
 * generic Throwable and drop the SDK's error object. Success fires only when both checked
 * accessors are non-null.
 */
package cn.sharesdk.snapchat;

import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError;

public class Snapchat$4 implements SnapCreativeKitCompletionCallback
{

	public final Snapchat snapchat;

	public  Snapchat$4(Snapchat outer)
	{
		snapchat = outer;
	}

	@Override
	public void onSendFailed(SnapCreativeKitSendError sendError) {
		Throwable failedThrowable=new Throwable("snapchat onSendFailed");

		if (Snapchat.getSecondSendFailedListener(snapchat) != null) {
			Snapchat.getSecondSendFailedNotifier(snapchat).onError(snapchat, 9, failedThrowable);
		}
	}

	@Override
	public void onSendSuccess() {
		if (Snapchat.getSecondSendSuccessListener(snapchat) != null && Snapchat.getSecondSendSuccessCallback(snapchat) != null) {
			Snapchat.getSecondSendSuccessNotifier(snapchat).onComplete(snapchat, 9, null);
		}
	}

}
