/*
 * Fills one SelectedChannel from a response. startDocument creates the object and each start tag
 * clears the shared buffer. Character callbacks append to the buffer, and the end tags for
 * eventNumber, channelListId, locator and channelNumber copy the collected text into the matching
 * field.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.SelectedChannel;

import org.xml.sax.Attributes;

public final class EventChannelHandler extends BaseHandler<SelectedChannel> {
    private SelectedChannel event;

    public EventChannelHandler(String source) {
        super(source);
    }

    public final SelectedChannel getEvent() {
        return event;
    }

    @Override
    public final void startDocument() {
        event = new SelectedChannel();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        // Clearing here means an end tag sees only the text since the latest start tag, so a
        // parent element's text is just what followed its last child.
        text.setLength(0);
    }

    @Override
    public final void characters(char[] buffer, int start, int length) {
        text.append(buffer, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        // Compares the qualified name. Unmatched tags, including the wrapping root, are ignored,
        // and a repeated tag overwrites the earlier value.
        if (name.equals("eventNumber")) {
            event.eventNumber = parseInteger(text.toString());
        } else if (name.equals("channelListId")) {
            event.channelListId = text.toString();
        } else if (name.equals("locator")) {
            event.locator = text.toString();
        } else if (name.equals("channelNumber")) {
            event.channelNumber = parseInteger(text.toString());
        }
    }
}
