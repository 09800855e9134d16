/*
 * Generic envelope read from a server answer; getSingleItem hands back data unchanged, and
 * toString shows code, msg, method and data.
 */
package com.jaldafen.bean;

/**
 * Envelope of every server answer: code 0 is success, 401 an expired session; data is the payload.
 * method carries the request key the subscribers hand on.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
    public String method;

    public T getSingleItem() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg=" + msg + ", method=" + method + ", data=" + data + "}";
    }
}
