package com.calmetra.companionapplib.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract representation of a container's configuration info.
 * <p>
 * Contains the configuration's key-value attributes pairs.
 */
public final class ConfigurationInfo {

    /**
     * Container's key-value attributes pairs.
     */
    public Map<String, String> attributes = new HashMap<>();

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The map prints through HashMap.toString, so entry order is not guaranteed.
        sb.append("ConfigurationInfo [attributes=").append(attributes).append("]");
        return sb.toString();
    }
}
