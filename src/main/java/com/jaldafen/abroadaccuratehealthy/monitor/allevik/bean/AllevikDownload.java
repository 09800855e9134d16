package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * Item of /rest/mobile/plevic/downloadTreatmentDoes. Nothing reads its fields.
 */
public class AllevikDownload {
}
