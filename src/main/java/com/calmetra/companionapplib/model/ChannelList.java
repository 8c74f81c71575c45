/*
 * Identifies a channel list by id, hash and name.
 */
package com.calmetra.companionapplib.model;

/**
 * Abstract representation of a channel list.
 */
public final class ChannelList {
    public String          id;
    public String          hash;
    public String          name;

    /**
     * Factory that stores all three values as given, including nulls; toString prints them in the
     * same order.
     */
    public static ChannelList create(String id, String hash, String name) {
        final ChannelList inst = new ChannelList();
        inst.id = id;
        inst.hash = hash;
        inst.name = name;
        return inst;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChannelList [id=").append(id)
                .append(", hash=").append(hash)
                .append(", name=").append(name)
                .append("]");
        return sb.toString();
    }
}
