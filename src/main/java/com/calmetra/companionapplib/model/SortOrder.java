package com.calmetra.companionapplib.model;

/**
 * Sort order for VOD queries.
 */
public enum SortOrder {
    SEQ("seq"),
    ALPHA("alpha"),
    BDATE("bdate"),
    /**
     * NULL means no sorting; build omits the sort parameter for it.
     */
    NULL("");

    String value;

    SortOrder(String value) {
        this.value = value;
    }
}
