/*
 * total counts records across all pages, while records holds only this page. Comparing the two
 * shows whether more pages remain.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

import java.util.List;

/**
 * One page of /rest/mobile/measure/downloadWatch: the number of records on the server and this
 * page's records.
 */
public class SleepDownloadInfo {
    public int total;
    public List<SleepUploadInfo> records;

    public int getTotal() {
        return total;
    }

    public List<SleepUploadInfo> getRecords() {
        return records;
    }
}
