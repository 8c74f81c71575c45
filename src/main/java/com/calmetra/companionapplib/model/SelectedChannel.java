/*
 * Mutable record of a selected channel: event number, list id, locator and channel number, all
 * public and left at defaults by the no-argument constructor; toString prints them in that order.
 */
package com.calmetra.companionapplib.model;

public final class SelectedChannel {
    public int        eventNumber;
    public String     channelListId;
    public String     locator;
    public int        channelNumber;

    public SelectedChannel() {}

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SelectedChannel [eventNumber=").append(eventNumber)
                .append(", channelListId=").append(channelListId)
                .append(", locator=").append(locator)
                .append(", channelNumber=").append(channelNumber)
                .append("]");
        return sb.toString();
    }
}
