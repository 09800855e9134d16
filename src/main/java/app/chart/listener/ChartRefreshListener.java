package app.chart.listener;

/**
 * 图表刷新监听器接口
 */
public interface ChartRefreshListener {
    /**
     * 图表刷新回调
     */
    void onRefresh();
}
