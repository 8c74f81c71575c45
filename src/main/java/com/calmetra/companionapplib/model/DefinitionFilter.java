/*
 * Definition filter; SearchQueryBuilder sends its value as def unless NULL.
 */
package com.calmetra.companionapplib.model;

public enum DefinitionFilter {
    HIGH("hd"),
    STANDARD("sd"),
    NULL("");

    String value;

    DefinitionFilter(String value) {
        this.value = value;
    }
}
