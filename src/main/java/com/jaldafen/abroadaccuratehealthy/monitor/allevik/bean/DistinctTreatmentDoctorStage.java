/*
 * Groups one stage number and its state code with the course steps, TreatmentDoctorStage, that
 * make up the stage.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

import java.util.List;

/**
 * One stage of a doctor's plan with its course steps.
 */
public class DistinctTreatmentDoctorStage {
    public int stage;
    public int state;// 0 not started, 1 done, 2 not done
    public List<TreatmentDoctorStage> details;
}
