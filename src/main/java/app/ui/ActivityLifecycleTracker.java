/*
 * Keeps two shared static lists of activities, one for those created and not yet destroyed and one
 * for those resumed and not yet paused, and logs every lifecycle callback under one tag. The
 * framework calls these methods on each activity transition, so the lists follow the app's state.
 * A single tracker is built lazily through the factory, but the lists are static, so any instance
 * writes to the same plain ArrayLists.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.common.util.LazyUtils;

import java.util.ArrayList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    
    public static final String tag = "ActivityUtils";
    
    /**
     * SYNCHRONIZED mode builds the tracker once, even if several threads read the lazy value first
     * at the same time.
     */
    public static final kotlin.Lazy<ActivityLifecycleTracker> lazyTracker = LazyUtils.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, ActivityTrackerFactory.INSTANCE);
    
    /**
     * Holds an activity from create until destroy; a destroyed activity left here would keep it
     * from being garbage collected.
     */
    public static final ArrayList<Activity> createdActivities = new ArrayList<>();
    
    public static final ArrayList<Activity> resumedActivities = new ArrayList<>();
    
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivities.add(activity);
        Log.d(tag, "onActivityCreated: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(tag, "onActivityStarted: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        // An activity resumed twice without a pause is added twice; the single remove on pause
        // drops only one copy.
        resumedActivities.add(activity);
        Log.d(tag, "onActivityResumed: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        // remove(Object) drops the first equal entry and does nothing if the activity is not in
        // the list.
        resumedActivities.remove(activity);
        Log.d(tag, "onActivityPaused: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(tag, "onActivityStopped: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(tag, "onActivitySaveInstanceState: " + activity.getLocalClassName());
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities.remove(activity);
        Log.d(tag, "onActivityDestroyed: " + activity.getLocalClassName());
    }
}
