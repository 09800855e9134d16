/*
 * Plain holder that the media store query fills and the grid adapter reads; the constructor stores
 * both values as given.
 */
package com.jaldafen.abroadaccuratehealthy.im.bean;

/**
 * One picture or video of the device's media store, as the photo grids show it.
 */
public class PhotoInfo {
    /** Path of the file. */
    public String Path;
    /** Length of a video in milliseconds; 0 for a picture. */
    public long time;

    public PhotoInfo(String path, long time) {
        this.Path = path;
        this.time = time;
    }
}
