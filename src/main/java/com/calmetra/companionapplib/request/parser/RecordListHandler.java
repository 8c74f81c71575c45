/*
 * Builds a list of RecordingInfo from RI elements. An RI start tag opens the current record, and
 * its end tag appends that record to the list. Inside a record, each attribute element gathers key
 * and value pairs from its AT entries into a temporary map. That map is merged into the record's
 * attribute map when the attribute element closes. Scalar child tags set the record's id, channel
 * locator, start date, duration and event id.
 */
package com.calmetra.companionapplib.request.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calmetra.companionapplib.model.details.RecordingInfo;

import org.xml.sax.Attributes;

public final class RecordListHandler extends BaseHandler<List<RecordingInfo>> {

    private List<RecordingInfo> records;
    private RecordingInfo currentRecord;
    private Map<String, String> attributes;
    private String key;
    private String value;

    public RecordListHandler(String source) {
        super(source);
    }

    public final List<RecordingInfo> getRecords() {
        return records;
    }

    @Override
    public final void startDocument() {
        records = new ArrayList<RecordingInfo>();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        text.setLength(0);
        if (name.equals("RI")) {
            currentRecord = new RecordingInfo();
        } else if (name.equals("attribute")) {
            // A fresh map for each attribute element keeps pairs from an earlier group out of this
            // one. AT and attribute end tags are expected only inside an attribute element within
            // an RI, where this map and currentRecord are set.
            this.attributes = new HashMap<String, String>();
        }
    }

    @Override
    public final void characters(char[] buffer, int start, int length) {
        text.append(buffer, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        if (name.equals("RI")) {
            records.add(currentRecord);
            currentRecord = null;
        } else if (name.equals("attribute")) {
            // Adds into the record's existing map, so several attribute blocks in one RI
            // accumulate and a later key overrides an earlier one.
            currentRecord.attributes.putAll(attributes);
            attributes = null;
        } else if (name.equals("key")) {
            key = text.toString();
        } else if (name.equals("value")) {
            value = text.toString();
        } else if (name.equals("AT")) {
            // A pair is stored only when both key and value were seen since the last AT. Clearing
            // both afterwards stops one entry's key pairing with the next entry's value. A
            // duplicate key replaces the earlier value.
            if (key != null && value != null) attributes.put(key, value);
            key = null;
            value = null;
        } else if (name.equals("id")) {
            currentRecord.id = text.toString();
        } else if (name.equals("locator")) {
            currentRecord.channelLocator = text.toString();
        } else if (name.equals("startDate")) {
            currentRecord.startDate = parseInteger(text.toString());
        } else if (name.equals("duration")) {
            currentRecord.duration = parseInteger(text.toString());
        } else if (name.equals("eventId")) {
            currentRecord.eventId = parseInteger(text.toString());
        }
    }
}
