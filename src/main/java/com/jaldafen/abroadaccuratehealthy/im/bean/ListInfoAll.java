package com.jaldafen.abroadaccuratehealthy.im.bean;

/**
 * One page of a server list (the message and oximeter downloads). Nothing reads its fields.
 */
public class ListInfoAll<T> {
}
