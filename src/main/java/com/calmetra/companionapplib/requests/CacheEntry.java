/*
 * Pairs a caller-supplied version with the wall-clock time the entry was created.
 */
package com.calmetra.companionapplib.requests;

final class CacheEntry {

    long version;
    long timestamp;

    CacheEntry(long version) {
        this.version = version;
        this.timestamp = System.currentTimeMillis();
    }


}
