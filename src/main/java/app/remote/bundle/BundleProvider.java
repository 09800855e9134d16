/*
 * Subclasses supply a BundleWrapper on demand, possibly throwing RemoteException.
 */
package app.remote.bundle;

import android.os.RemoteException;

public abstract class BundleProvider {
   /**
    * 获取包裹
    */
   public abstract BundleWrapper getBundle() throws RemoteException;
}
