/*
 * Describes one VOD product by id, a price kept as text, title, rental period and entitlement
 * timeout; all fields start at Java defaults and toString prints all five.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;

public final class VodProduct implements Serializable {
    public String id;
    public String price;
    public String title;
    public int rentalPeriod;
    public long entitlementTimeout;

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VodProduct [id=").append(this.id);
        sb.append(", price=").append(this.price);
        sb.append(", title=").append(this.title);
        sb.append(", rentalPeriod=").append(this.rentalPeriod);
        sb.append(", entitlementTimeout=").append(this.entitlementTimeout);
        sb.append("]");
        return sb.toString();
    }
}
