/*
 * Counts ticks on a java.util.Timer background thread: start() schedules a TickTask at a fixed
 * rate of periodMs, and each run increments elapsedSeconds and then calls listener. stop() and
 * reset() both cancel and null the task and the timer, so the next start() builds a new Timer, and
 * only reset() sets the count back to 0. elapsedSeconds matches real seconds only while periodMs
 * keeps its default of 1000.
 */
package app.ble.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计数定时器
 * <p>
 * 基于Java Timer和TimerTask实现的计数器，每隔指定毫秒数触发回调函数并累加计数。
 * 支持启动、停止、重置状态控制，继承TimeFormatter以获得时间格式化能力。
 */
public class CountingTimer extends TimeFormatter {

    // 计时器实例
    public Timer timer;

    // 定时任务对象
    public TimerTask tickTask;

    // 当前累计秒数
    public int elapsedSeconds;

    // 计时间隔（毫秒）
    public int periodMs;

    // Tick回调监听器
    public TickCallback listener;

    /**
     * 定时任务
     * <p>
     * 每个计时周期执行一次计数累加和回调通知。
     */
    public class TickTask extends TimerTask {
        @Override
        public void run() {
            // 秒数累加
            elapsedSeconds++;

            // 通知回调
            if (listener != null) {
                // The listener runs on the Timer thread right after the increment, so it already
                // sees the new count, and any view updates it makes need to be posted to the main
                // thread.
                listener.run();
            }
        }
    }

    /**
     * 构造函数
     * <p>
     * 初始化计时器，设置默认间隔为1000毫秒（1秒）。
     * 初始状态下计时器为停止状态，等待调用start()启动。
     */
    public CountingTimer() {
        // 初始化为停止状态
        timer = null;
        elapsedSeconds = 0;
        periodMs = 1000;
    }

    /**
     * 重置计时器状态
     * <p>
     * 重置累计秒数从0开始，取消当前任务，关闭定时器。
     */
    public void reset() {
        // 重置秒数
        elapsedSeconds = 0;

        // 取消定时任务
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }

        // 关闭定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 启动计时器
     * <p>
     * 先取消已有任务；仅在没有定时器时创建新定时器，然后按预设间隔调度新任务。
     * 已有定时器时复用该定时器重新调度。
     */
    public void start() {
        // 取消已有任务
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }

        // 检查定时器状态
        boolean timerNotRunning = timer == null;
        // A cancelled Timer cannot take new tasks, which is why stop() and reset() set it to null
        // and a new one is made here.
        if (timerNotRunning) {
            timer = new Timer();
        }

        // 启动定时任务
        tickTask = new TickTask();
        // Delay and period are both periodMs, so with the default the first tick comes 1000 ms
        // after start() and then every 1000 ms.
        timer.scheduleAtFixedRate(tickTask, (long) periodMs, (long) periodMs);
    }

    /**
     * 查询计时器运行状态
     *
     * @return 计时器是否正在运行
     */
    public boolean isRunning() {
        // 检查定时器和任务是否都存在
        return timer != null && tickTask != null;
    }

    /**
     * 停止计时器
     * <p>
     * 取消定时任务，关闭定时器，停止秒数累加和回调触发。
     * 累计秒数保持当前值，如需清零请调用reset()方法。
     */
    public void stop() {
        // 取消定时任务
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }

        // 关闭定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
