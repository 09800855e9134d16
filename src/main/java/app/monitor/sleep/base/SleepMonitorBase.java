/*
 * Empty subclass of the banner library's ImageLoader; it adds no behaviour.
 */
package app.monitor.sleep.base;

public class SleepMonitorBase  extends com.youth.banner.loader.ImageLoader {
}
