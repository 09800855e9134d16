/*
 * Holds a single integer id to be sent as a request body.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.bean;

/**
 * Request body holding one id (the uploaded avatar file's id).
 */
public class UniversalId {
    public int id;
}
