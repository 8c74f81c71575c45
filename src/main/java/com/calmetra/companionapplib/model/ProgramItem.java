package com.calmetra.companionapplib.model;

/**
 * A {@link Program} entry.
 */
public final class ProgramItem extends Program {
    /**
     * Adds nothing to Program; toString only delegates.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
