package com.calmetra.companionapplib;

// Local initializer, nothing public should depend on this
final class InstanceHolder {
    /**
     * Built when this class is first accessed, not when CompanionAppLib loads.
     */
    public static final CompanionAppLib instance = new CompanionAppLib((byte) 0);
}
