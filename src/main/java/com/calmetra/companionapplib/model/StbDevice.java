/*
 * Serializable snapshot of a UPnP device's identity: udn and friendlyName are public, while the
 * root flag and serial number are private and only appear through toString.
 */
package com.calmetra.companionapplib.model;

import upnp.core.device.UpnpDevice;

import java.io.Serializable;

/**
 * Abstract representation of a container device UPnP info.
 */
public final class StbDevice implements Serializable {
    public String udn;
    public String friendlyName;
    private boolean isRoot;
    private String serialNumber;

    /**
     * Copies the device's values at call time; device and its getDetails() result must be
     * non-null.
     */
    public static StbDevice fromDeviceInfo(UpnpDevice device) {
        final StbDevice stbDevice = new StbDevice();
        stbDevice.udn = device.getUdn();
        stbDevice.friendlyName = device.getFriendlyName();
        stbDevice.isRoot = device.isRoot();
        stbDevice.serialNumber = device.getDetails().getValue("serialNumber");
        return stbDevice;
    }

    @Override
    public final String toString() {
        return "StbDevice [udn=" + udn + ", friendlyName=" + friendlyName
                + ", displayString=" + (String) null
                + ", isRoot=" + isRoot + ", serialNumber=" + serialNumber + "]";
    }
}
