/*
 * Groups purchase and rental product lists, both created empty by the constructor so they start
 * non-null.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class VodProducts implements Serializable {
    public List<VodProduct> purchases;
    public List<VodProduct> rentals;

    public VodProducts() {
        purchases = new ArrayList<>();
        rentals = new ArrayList<>();
    }
}
