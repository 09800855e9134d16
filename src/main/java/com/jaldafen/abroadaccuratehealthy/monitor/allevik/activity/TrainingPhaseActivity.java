/*
 * Sets staged in the constructor, before any lifecycle call, so every saveRecord takes the
 * stage-advancing branch.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

/**
 * Staged kegel training (plan C): the training monitor where each finished session moves the plan
 * one stage on.
 */
public class TrainingPhaseActivity extends TrainMonitorActivity {
    public TrainingPhaseActivity() {
        staged = true;
    }
}
