/*
 * Tick callback that adds one sample to the ObveRaFragment on each run, so the sampling pace
 * follows whichever TickCallback scheduler invokes it.
 */
package app.obvera.handlers;

import app.ble.core.TickCallback;

import com.jaldafen.abroadaccuratehealthy.monitor.minotix.fragment.ObveRaFragment;

public class ObveRaTask implements TickCallback
{
    public final ObveRaFragment fragment;

    public ObveRaTask(ObveRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addSample();
    }
}
