/*
 * Stand-in for MobSDK's OperationCallback (MobSDK is not served): the answer to an SDK operation,
 * such as MobSDK.submitPolicyGrantResult.
 */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
