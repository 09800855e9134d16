package com.jaldafen.abroadaccuratehealthy.im.bean;

import java.util.List;

/**
 * One page of a server list: the total count and the records of the page asked for.
 */
public class ListInfoAll<T> {
    public int total;
    public List<T> records;
}
