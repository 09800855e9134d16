package app.ble.core;

/**
 * Tick回调接口
 * <p>
 * 定义定时事件的回调方法，用于在时间间隔到达时触发回调。
 */
public interface TickCallback {

    /**
     * 定时回调方法
     * <p>
     * 在预设的时间间隔到达时被调用。
     */
    void run();

}
