/*
 * Holds the server's record of one uploaded file. Getters expose id, name, type and size, while
 * url has no accessor and timeLen can only be set.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean;

/**
 * Answer of /rest/common/attach/upload: the stored file's id, name, type, size and url.
 */
public class FileUploadInfo {
    public int id;
    public String fileName;
    public String fileType;
    public long fileSize;
    public String url;
    public int timeLen;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }
}
