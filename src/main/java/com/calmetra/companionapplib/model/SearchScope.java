/*
 * Search target; its value becomes the key under which build stores the search text.
 */
package com.calmetra.companionapplib.model;

public enum SearchScope {
    NULL(""),
    ALL("all"),
    ASSETTILE("assettitle"),
    ACTORS("actors"),
    DIRECTORS("directors");

    String value;

    SearchScope(String value) {
        this.value = value;
    }
}
