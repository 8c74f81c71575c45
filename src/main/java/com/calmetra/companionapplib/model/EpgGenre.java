/*
 * Pairs a numeric EPG genre id with its name, both set by the constructor, and prints both through
 * toString.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;

/**
 * Container for the EPG genre retrieved for a program.
 */
public final class EpgGenre implements Serializable {
    public int    id;
    public String name;

    public EpgGenre(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("EpgGenre [id=").append(this.id).append(", name=").append(this.name);
        sb.append("]");
        return sb.toString();
    }
}
