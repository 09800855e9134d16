/*
 * Brings an AdDialog in line with its ads list on the main thread, and does nothing once the
 * activity is gone. An empty list notifies the adapter, clears the indicator dots and dismisses
 * the dialog. Otherwise the dialog is shown if needed, its pages and dots are rebuilt, and
 * "isShowAD" is cleared.
 */
package e.a.c.dialog;

/**
 * 广告刷新任务
 */
public final class AdRefreshTask implements Runnable {

    public final AdDialog owner;

    public AdRefreshTask(AdDialog dialog) {
        this.owner = dialog;
    }

    public final void run() {
        AdDialog dialog = this.owner;
        if (dialog.activityRef == null || dialog.activityRef.get() == null) {
            return;
        }

        if (dialog.ads.isEmpty()) {
            // Before the dialog has ever been shown, onCreate has not run, so these views are
            // null.
            if (dialog.viewPager != null && dialog.viewPager.getAdapter() != null) {
                dialog.viewPager.getAdapter().notifyDataSetChanged();
            }

            if (dialog.indicator != null) {
                dialog.indicator.removeAllViews();
            }

            dialog.dismiss();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            if (dialog.viewPager != null && dialog.viewPager.getAdapter() != null) {
                dialog.viewPager.getAdapter().notifyDataSetChanged();
            }

            if (dialog.indicator != null) {
                dialog.indicator.createButtons(dialog.ads.size());
            }

            // 更新配置
            AdDialog.saveShowFlag(dialog.activityRef.get(), false);
        }
    }
}
