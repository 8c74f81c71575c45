/*
 * Length filter; SearchQueryBuilder sends its value as size unless NULL.
 */
package com.calmetra.companionapplib.model;

public enum SizeFilter {
    SHORT("short"),
    MEDIUM("medium"),
    LONG("long"),
    NULL("");

    String value;

    SizeFilter(String value) {
        this.value = value;
    }
}
