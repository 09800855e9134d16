/*
 * Defaults to the first page of ten records. Callers change pageNum to move to another page.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

/**
 * Body of the download calls: which page (from 1) and how many records per page.
 */
public class PagingInfo {
    public int pageNum = 1;
    public int pageSize = 10;
}
