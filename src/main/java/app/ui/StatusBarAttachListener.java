/*
 * Defers setting the window's cutout mode until the view is attached, since getRootWindowInsets is
 * null before attachment; the listener removes itself on first attach so it runs only once.
 */
package app.ui;

import android.view.View;
import android.view.Window;

public final class StatusBarAttachListener implements View.OnAttachStateChangeListener {

    public final Window window;

    public StatusBarAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        StatusBarUtils.applyCutoutMode(window, v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
