/*
 * ArrayList that also carries public totalCount and offset counters.
 */
package com.calmetra.companionapplib.model;

import java.util.ArrayList;

public class PagedList<T> extends ArrayList<T> {
    public int            totalCount;
    public int            offset;
}
