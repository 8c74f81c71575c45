/*
 * Environments whose value names the configuration_<value>.properties asset ConfigurationManager
 * loads.
 */
package com.calmetra.companionapplib.manager;

public enum Environment2 {

    DEV("dev"), DEMO("demo"), PRODUCTION("production");

    private final String value;

    Environment2(final String name) {
        this.value = name;
    }

    @Override
    public final String toString() {
        return value;
    }
}
