/*
 * Plain data holder for one advertisement record, with public mutable fields and no behaviour of
 * its own.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.bean;

public class AdvsBean {

    public int id;

    public int sourceType;

    public int source;

    public int categoryId;

    public String title;

    public String img;

    public String coverImg;

    public String contentType;

    public String content;

    public String contentUrl;

    public int sort;

    public String orgId;

    public int position;

    public int state;

    public int deleteFlag;

    public int ownerFlag;

    /**
     * intervalTime, repeatTimes and repeatDays start at zero, which is also Java's default for
     * these types.
     */
    public float intervalTime= 0.0F;

    public int repeatTimes= 0;

    public int repeatDays= 0;

    public WxMiniProgram wxMiniProgram;


    /**
     * Nested holder for the mini-program fields; wxMiniProgram stays null until something assigns
     * it.
     */
    public  static class WxMiniProgram {
        public String wxAppId;

        public String wxGhId;

        public String wxVersion;

        public String wxAppName;

        public String wxPath;
    }
}
