/*
 * Carries the level captured when it was made and, when run, passes it to bangtouView.setMax. The
 * isAdded and null checks keep it away from a fragment that was detached, or whose view was torn
 * down, before the task ran.
 */
package app.core.ui.fetal.task;

import com.jaldafen.abroadaccuratehealthy.fetalheart.fragment.FhrMoniterFragment;

/**
 * Posted 500 ms after a reading: lets the bpm bar fall back to the level of that reading, unless
 * the page has gone in the meantime.
 */
public class FhrProgressTask implements Runnable {
    public final FhrMoniterFragment fragment;
    public final int level;

    public FhrProgressTask(FhrMoniterFragment fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.bangtouView != null) {
            fragment.bangtouView.setMax(level);
        }
    }
}
