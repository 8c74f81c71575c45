package com.calmetra.companionapplib.facebook;

/**
 * Type of events that can be triggered by the Facebook session callback
 */
public enum SessionEvent {
    LOGIN_SUCCESS,
    /**
     * Spelled as it stands. FacebookSessionCallback emits it after a close without an exception.
     */
    LOGOUT_SUCCES;
}
