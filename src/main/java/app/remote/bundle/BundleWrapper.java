package app.remote.bundle;

import android.os.Bundle;

/**
 * Holds one Bundle whose reference cannot change after construction. Null is not rejected.
 */
public class BundleWrapper {
   /**
    * 包裹
    */
   public final Bundle bundle;

   /**
    * 初始化
    *
    * @param bundle 包裹
    */
   public BundleWrapper(Bundle bundle) {
      this.bundle = bundle;
   }
}
