/*
 * Re-enables the report activity's save button; SaveClickListener posts it 500 ms after each save
 * attempt.
 */
package app.monitor.report;

public final class EnableButtonTask implements Runnable {
    public final SaveClickListener target;
    public EnableButtonTask(SaveClickListener target) {this.target = target;}
    @Override
    public final void run() {target.activity.saveButton.setEnabled(true);}
}
