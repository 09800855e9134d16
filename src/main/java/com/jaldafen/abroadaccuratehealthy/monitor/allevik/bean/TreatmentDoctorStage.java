/*
 * Describes one course step by its type, name, duration, state and strength, and carries either
 * electric-program parameters or a kegel plan in nested types.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * One course step of a doctor's plan: an electric program (doType 1 or 4) or a kegel program.
 */
public class TreatmentDoctorStage {
    public int doType;
    public String sortName;
    public int sortTimeLong;// minutes; also the step's order in the program frames
    public int state;// 0 not started, 1 done, 2 not done
    public int strength;
    public EletricProgram eletricProgram;
    public KegelPlanInfo kegelPlanInfo;

    public static class EletricProgram {
        public double cycleCount;
        public double upTime;
        public double fallTime;
        public double runTime;
        public double breakTime;
        public String tpTimeData;// comma-separated
        public String baseWaveTime;// comma-separated
    }

    public static class KegelPlanInfo {
        public int stages;
        /**
         * Uses the step type nested in ILibraryKegelService rather than a type of its own.
         */
        public java.util.List<ILibraryKegelService.kegelProgramList> kegelProgramList;
    }
}
