package com.calmetra.companionapp.ui.components;

/**
 * Enum to define all allowed custom font types.
 */
public enum FontType {
    /**
     * Normal Font
     */
    NORMAL(0),
    /**
     * Default SANS Font
     */
    SANS(1),
    /**
     * Default SERIF Font
     */
    SERIF(2),
    /**
     * Default MONOSPACE Font
     */
    MONOSPACE(3),
    /**
     * Custom Font
     */
    CUSTOM(4);
    /**
     * Explicit code returned by getValue(). Unlike ordinal(), it does not change if the constants
     * are reordered.
     */
    private final int value;

    FontType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
