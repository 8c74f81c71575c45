/*
 * Categories ConnectivityManager reports; WIFI also covers Bluetooth and Ethernet.
 */
package com.calmetra.companionapplib.manager;

/**
 * Network type
 */
public enum NetworkType {
    WIFI, MOBILE, NONE
}
