/*
 * Creates the LocalBroadcaster once, when initialize first references INSTANCE.
 */
package com.calmetra.companionapplib.manager;

/**
 * LocalBroadcaster singleton. 
 */
final class LocalBroadcasterHolder {
    public static final LocalBroadcaster INSTANCE = new LocalBroadcaster();
}
