package app.ui;

public final class ActivityTrackerFactory extends f.h.b.c_2 implements f.h.a.a<ActivityLifecycleTracker> {
    public static final ActivityTrackerFactory INSTANCE = new ActivityTrackerFactory();

    public ActivityTrackerFactory() {
        super(0);
    }

    /**
     * Every call returns a new tracker instance.
     */
    @Override
    public ActivityLifecycleTracker a() {
        return new ActivityLifecycleTracker();
    }
}
