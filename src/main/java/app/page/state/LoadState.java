/*
 * Lists the load states a page can be in. The constants carry no data or behavior of their own.
 */
package app.page.state;

/**
 * 加载状态
 */
public enum LoadState {
    None,
    NetWork,
    NoData,
    NoDataText
}
