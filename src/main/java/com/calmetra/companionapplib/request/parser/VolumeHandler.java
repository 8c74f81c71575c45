/*
 * Reads one VolumeState from the level and isMuted elements. startDocument creates the state and
 * start tags clear the buffer. The two end tags convert the collected text with the base class's
 * lenient parsers.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.VolumeState;

import org.xml.sax.Attributes;

public final class VolumeHandler extends BaseHandler<VolumeState> {

    private VolumeState volume;

    public VolumeHandler(String source) {
        super(source);
    }

    public final VolumeState getVolume() {
        return volume;
    }

    @Override
    public final void startDocument() {
        volume = new VolumeState();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        text.setLength(0);
    }

    @Override
    public final void characters(char[] buffer, int start, int length) {
        text.append(buffer, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        if (name.equals("level")) {
            // Non-numeric or empty level text becomes -1.
            volume.level = parseInteger(text.toString());
        } else if (name.equals("isMuted")) {
            // Muted only when the text is exactly "1"; "true" or "0" both give false.
            volume.muted = parseBoolean(text.toString());
        }
    }
}
