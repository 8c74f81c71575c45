/*
 * Holds the ConfigurationManager instance, created when INSTANCE is first referenced.
 */
package com.calmetra.companionapplib.manager;

final class ConfigurationManagerHolder {
    public static final ConfigurationManager INSTANCE = new ConfigurationManager();
}
