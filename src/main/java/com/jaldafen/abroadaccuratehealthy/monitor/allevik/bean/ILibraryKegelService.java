/*
 * Nests the kegel program step type, with its duration, strength and type, as a doctor's plan
 * lists them.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * Holder of the kegel program step sent in a doctor's plan.
 */
public class ILibraryKegelService {
    public static class kegelProgramList {
        public double timeLong;// seconds
        public int strength;
        public int type;
    }
}
