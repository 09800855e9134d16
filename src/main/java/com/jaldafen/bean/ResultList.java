/*
 * Adds an emptiness test for list payloads.
 */
package com.jaldafen.bean;

import java.util.List;

/**
 * Envelope whose data is a list. The response converter's fallback puts the raw data text in data.
 */
public class ResultList<T> extends Result<List<T>> {

    /**
     * True for null, non-List or empty data.
     */
    public boolean isEmpty() {
        return !(data instanceof List) || ((List<?>) data).isEmpty();
    }
}
