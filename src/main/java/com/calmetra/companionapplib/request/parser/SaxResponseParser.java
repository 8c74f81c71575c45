/*
 * Implements the companion service's response parsing. Each public method creates a fresh SAX
 * handler for one response type, passes the wrapped response through android.util.Xml.parse, and
 * returns what the handler collected. Because handlers are never reused, every call starts from
 * empty state. When parsing fails the error is logged with the source tag and a fallback is
 * returned. That fallback is null for single objects, the recording list and the event list, and
 * an empty collection for channel attributes, channel list ids and the channel map.
 */
package com.calmetra.companionapplib.request.parser;

import android.util.Xml;

import com.calmetra.companionapplib.model.ConfigurationInfo;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListInfo;
import com.calmetra.companionapplib.model.details.RecordingBookingState;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.model.details.UpdateInfo;
import com.calmetra.companionapplib.request.CompanionService;
import com.calmetra.companionapplib.request.RequestXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

public final class SaxResponseParser extends RequestXml implements CompanionService {
    @Override
    public final RecordingBookingState getRequestStatus(String source, String response) {
        long tStart = System.currentTimeMillis();
        RequestStatusParser parseRequestStatus;
        try {
            parseRequestStatus = new RequestStatusParser(source);

            // Xml.parse runs the handler callbacks synchronously, so the result can be read as
            // soon as it returns.
            Xml.parse(wrapNode(response), parseRequestStatus);
            return parseRequestStatus.getResult();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        // Reached only after a SAXException. A runtime exception thrown inside the handler is not
        // caught here and reaches the caller.
        return null;
    }

    @Override
    public final List<RecordingInfo> getScheduledRecordings(String source, String response) {
        long tStart = System.currentTimeMillis();
        RecordListHandler parseRecordings;
        try {
            parseRecordings = new RecordListHandler(source);
            Xml.parse(wrapNode(response), parseRecordings);
            // startDocument always creates the list, so a response with no RI elements returns an
            // empty list rather than null.
            return parseRecordings.getRecords();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    @Override
    public final ConfigurationInfo getAttributes(String source, String response) {
        long tStart = System.currentTimeMillis();
        AttributeParser parseAttributes;
        try {
            parseAttributes = new AttributeParser(source);
            Xml.parse(wrapNode(response), parseAttributes);
            return parseAttributes.getResult();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    @Override
    public final List<Program> getEvents(String source, String response) {
        long tStart = System.currentTimeMillis();
        EventParser parseEPG;
        try {
            parseEPG = new EventParser(source);
            Xml.parse(wrapNode(response), parseEPG);
            return parseEPG.getResult();
        } catch (Exception e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    @Override
    public final Map<String, UpdateInfo> getChannelAttributes(String source, String response) {
        long tStart = System.currentTimeMillis();
        UiMapHandler parseUI;
        try {
            parseUI = new UiMapHandler(source);
            Xml.parse(wrapNode(response), parseUI);
            // Keyed by each UI entry's locator; see UiMapHandler for duplicates.
            return parseUI.getUiMap();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        // Failure returns an empty map rather than null, so callers can iterate the result without
        // a null check.
        return new HashMap<String, UpdateInfo>();
    }

    @Override
    public final ChannelListDetail getChannelListDetail(String source, String response) {
        long tStart = System.currentTimeMillis();
        ChannelDetailParser parseChannelDetails;
        try {
            parseChannelDetails = new ChannelDetailParser(source);
            Xml.parse(wrapNode(response), parseChannelDetails);
            return parseChannelDetails.getResult();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    @Override
    public final List<ChannelListInfo> getChannelListIds(String source, String response) {
        long tStart = System.currentTimeMillis();
        ChannelListIdParser parseChannelLists;
        try {
            parseChannelLists = new ChannelListIdParser(source);
            Xml.parse(wrapNode(response), parseChannelLists);
            return parseChannelLists.getResult();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        // Same as above: an empty list on failure.
        return new ArrayList<ChannelListInfo>();
    }

    @Override
    public final Map<String, ChannelDetails> getChannelMap(String source, String response) {
        long tStart = System.currentTimeMillis();
        ChannelMapParser parseChannel;
        try {
            parseChannel = new ChannelMapParser(source);
            Xml.parse(wrapNode(response), parseChannel);
            return parseChannel.getResult();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        // Same as above: an empty map on failure.
        return new HashMap<String, ChannelDetails>();
    }

    @Override
    public final VolumeState getVolume(String source, String response) {
        long tStart = System.currentTimeMillis();
        VolumeHandler parseVolume;
        try {
            parseVolume = new VolumeHandler(source);
            Xml.parse(wrapNode(response), parseVolume);
            // The handler creates the state at document start, so a response without level or
            // isMuted still returns an instance whose fields the handler never set.
            return parseVolume.getVolume();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    @Override
    public final SelectedChannel getSettings(String source, String response) {
        long tStart = System.currentTimeMillis();
        EventChannelHandler parseEventChannel;
        try {
            parseEventChannel = new EventChannelHandler(source);
            Xml.parse(wrapNode(response), parseEventChannel);
            // As with volume, a response without matching tags still returns a new, unfilled
            // object.
            return parseEventChannel.getEvent();
        } catch (SAXException e) {
            android.support.v4.content.CompanionHelper.logError("SaxParserUtils", e, "{0} | Unable to parse node", source);
        } finally {
            Object[] params = {source, System.currentTimeMillis() - tStart};
        }
        return null;
    }

    // Removes the pattern's matches and wraps the response in a single root element
    private static String wrapNode(String data) {
        // The single root lets a response made of sibling elements parse as one well-formed
        // document. For example, with nothing removed, "<a>1</a><b>2</b>" becomes
        // "<dummynode><a>1</a><b>2</b></dummynode>". No handler matches the name dummynode, so the
        // root adds no data.
        return "<dummynode>".concat(controlCharPattern.matcher(data).replaceAll("")).concat("</dummynode>");
    }

}
