/*
 * Pairs a disease title with a count, forming one row of a per-disease list.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * One row of the per-disease record list: the disease's title and how many records name it.
 */
public class PlanInfo {
    public String disease;
    public int Number;
}
