/*
 * Adult filter; SearchQueryBuilder sends its value as adult unless NULL.
 */
package com.calmetra.companionapplib.model;

public enum AdultFilter {
    YES("true"),
    NO("no"),
    NULL("");

    String value;

    AdultFilter(String value) {
        this.value = value;
    }
}
