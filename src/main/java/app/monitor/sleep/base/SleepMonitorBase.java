package app.monitor.sleep.base;

/**
 * Adds no members; every behaviour is inherited unchanged.
 */
public class SleepMonitorBase  extends e.a0.a.d.a {
}
