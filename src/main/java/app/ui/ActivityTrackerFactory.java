/*
 * Supplies the tracker's lazy holder with a function of no arguments that builds a new
 * ActivityLifecycleTracker each time it is invoked.
 */
package app.ui;

public final class ActivityTrackerFactory extends kotlin.jvm.internal.Lambda<ActivityLifecycleTracker> implements kotlin.jvm.functions.Function0<ActivityLifecycleTracker> {
    public static final ActivityTrackerFactory INSTANCE = new ActivityTrackerFactory();

    public ActivityTrackerFactory() {
        // The zero passed up is the lambda's arity, matching Function0.
        super(0);
    }

    @Override
    public ActivityLifecycleTracker invoke() {
        return new ActivityLifecycleTracker();
    }
}
