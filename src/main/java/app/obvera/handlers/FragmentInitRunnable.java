/*
 * Defers a display update. When run, it passes the stored OxygenBean and fragment to
 * ObveRaFragment_.callSuperUpdateDisplay, so the update can be posted to a handler or thread and
 * executed later.
 */
package app.obvera.handlers;

import app.ble.model.OxygenBean;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment_;

public class FragmentInitRunnable implements Runnable
{
    public final ObveRaFragment_ fragment;
    public final OxygenBean task;

    public FragmentInitRunnable(ObveRaFragment_ fragment, OxygenBean task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        ObveRaFragment_.callSuperUpdateDisplay(fragment, task);
    }
}
