/*
 * Turns XML reply strings into model objects, with one public method per reply shape, each running
 * the same loop over a fresh pull parser from createParser. The loop keeps the latest character
 * text, clears it at every start tag, and acts only on end tags, so each value is read when its
 * element closes. Container elements open a temporary object on their start tag and commit it on
 * their end tag. A parse or read error is logged and makes the result null, while a well-formed
 * reply without matching tags yields an empty or default object.
 */
package com.calmetra.companionapplib.xmlresponse;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.model.ConfigurationInfo;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.Person;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListDetailEntry;
import com.calmetra.companionapplib.model.details.ChannelListInfo;
import com.calmetra.companionapplib.model.details.EventId;
import com.calmetra.companionapplib.model.details.RecordingBookingState;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.model.details.UpdateInfo;
import com.calmetra.companionapplib.request.CompanionService;
import com.calmetra.companionapplib.request.RequestXml;

import android.support.v4.content.CompanionHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Methods to parse XML responses.
 */
public final class XmlResponseParser extends RequestXml implements CompanionService {

    /*
     * Implements methods from CompanionService interface
     */

    @Override
    public final VolumeState getVolume(String type, String xml) {
        // Reads level and isMuted into a new VolumeState; because tags are matched by name alone,
        // either may sit at any depth, and a repeated element overwrites the earlier value.
        VolumeState state = new VolumeState();
        // Start time for the elapsed figure assembled in the finally block; the type argument is
        // used only in such log data and messages.
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            // Holds the character data of the latest TEXT event; since it is reset only at start
            // tags, an outer end tag sees the last inner text or the whitespace that follows it.
            String text = null;
            // The first event is START_DOCUMENT, which falls to the default branch, so the switch
            // does real work only from the first tag on.
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // Reset so an empty element such as <level/> reaches its end tag with text
                        // null rather than the previous element's value.
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("level".equals(name)) {
                            // The fallback 0 here matches the other counters and dates; ids and
                            // numbers elsewhere in this class use -1 instead.
                            state.level = DataParser.parseIntOrDefault(text, 0);
                        } else if ("isMuted".equals(name)) {
                            state.muted = DataParser.parseFlag(text);
                        }
                        break;
                    default:
                        break;
                }
                // next() moves to the following event and returns END_DOCUMENT once the input is
                // exhausted, which ends the loop.
                event = parser.next();
            }
            // Returning from inside try still runs the finally block before the caller receives
            // the state.
            return state;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        // Reached only after a catch branch ran, so a partly filled VolumeState is dropped and the
        // caller gets null.
        return null;
    }

    /**
     * Maps request ids to boolean statuses, one entry per RS element; requestId and status wait in
     * locals until the RS end tag commits them. For example
     * <RS><requestId>12</requestId><status>…</status></RS> stores "12" with the flag parsed from
     * status. A hash element may appear at any depth and the last one seen wins.
     */
    @Override
    public final RecordingBookingState getRequestStatus(String type, String xml) {
        RecordingBookingState status = new RecordingBookingState();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            // tempId and tempStatus carry the inner values across to the enclosing RS end tag, so
            // their order inside RS does not matter.
            String tempId = null;
            Boolean tempStatus = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("requestId".equals(name)) {
                            tempId = text;
                        } else if ("status".equals(name)) {
                            tempStatus = DataParser.parseFlag(text);
                        } else if ("hash".equals(name)) {
                            status.hash = text;
                        } else if ("RS".equals(name)) {
                            // An RS missing requestId or status stores null for the missing part.
                            status.requestStatuses.put(tempId, tempStatus);
                            // Cleared so an RS without its own requestId or status cannot reuse
                            // values from the previous RS.
                            tempId = null;
                            tempStatus = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            // Returned even when no RS element appeared, giving a status whose requestStatuses
            // holds nothing added by this method.
            return status;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        // Reached only after a logged parse or read error.
        return null;
    }

    /**
     * Collects one ChannelListInfo per CLI element in document order; channelListId and hash are
     * written into the object opened by the latest CLI start tag, so they must appear inside a CLI
     * element.
     */
    @Override
    public final List<ChannelListInfo> getChannelListIds(String type, String xml) {
        List<ChannelListInfo> channelLists = new ArrayList<ChannelListInfo>();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            ChannelListInfo tempCli = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("CLI".equals(name)) {
                            // A fresh object per CLI start tag, so each list gets its own id and
                            // hash.
                            tempCli = new ChannelListInfo();
                        }
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("channelListId".equals(name)) {
                            tempCli.channelListId = text;
                        } else if ("hash".equals(name)) {
                            tempCli.hash = text;
                        } else if ("CLI".equals(name)) {
                            // A CLI cut short by truncated input never reaches this point; the
                            // parser throws at the premature end and the method returns null
                            // instead of a partial list.
                            channelLists.add(tempCli);
                            tempCli = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            // Input without CLI elements gives an empty list, not null.
            return channelLists;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Gathers key/value pairs into info.attributes. key and value are remembered as they close,
     * and the pair is stored at the next end tag of any other name once both are set; for example
     * <AT><key>mode</key><value>on</value></AT> stores mode→on at </AT>. A lone key or value is
     * kept until the next key or value of the same kind overwrites it.
     */
    @Override
    public final ConfigurationInfo getAttributes(String type, String xml) {
        ConfigurationInfo info = new ConfigurationInfo();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            String text = null;
            int event = parser.getEventType();
            String tempName = null;
            String tempValue = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("key".equals(name)) {
                            tempName = text;
                        } else if ("value".equals(name)) {
                            tempValue = text;
                        } else if (tempName != null && tempValue != null) {
                            info.attributes.put(tempName, tempValue);
                            // Cleared so the enclosing end tags that follow do not store the same
                            // pair again.
                            tempName = null;
                            tempValue = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return info;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Builds a map from locator to UpdateInfo, one per UI element, with date parsed using a
     * fallback of 0. A later UI with the same locator replaces the earlier one, and a UI without
     * locator is stored under the null key, which HashMap accepts.
     */
    @Override
    public final Map<String, UpdateInfo> getChannelAttributes(String type, String xml) {
        Map<String, UpdateInfo> infoMap = new HashMap<String, UpdateInfo>();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            String text = null;
            int event = parser.getEventType();
            UpdateInfo tempUi = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("UI".equals(name)) {
                            // Each UI start tag replaces the temporary object, so date and locator
                            // must sit inside a UI element.
                            tempUi = new UpdateInfo();
                        }
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("date".equals(name)) {
                            tempUi.date = DataParser.parseIntOrDefault(text, 0);
                        } else if ("locator".equals(name)) {
                            tempUi.locator = text;
                        } else if ("UI".equals(name)) {
                            // Keyed only once the UI closes, so date and locator may appear in
                            // either order inside it.
                            infoMap.put(tempUi.locator, tempUi);
                            tempUi = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return infoMap;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Produces one RecordingInfo per RI element in document order. Simple fields are set as their
     * end tags close, with eventId falling back to -1 and startDate and duration to 0. An
     * attribute element collects its AT key/value pairs in a fresh map that is merged into the
     * recording's attributes when the attribute element closes.
     */
    @Override
    public final List<RecordingInfo> getScheduledRecordings(String type, String xml) {
        List<RecordingInfo> recordings = new ArrayList<RecordingInfo>();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            RecordingInfo tempRi = null;
            // tempAttributes lives from an attribute start tag to its end tag, and tempName and
            // tempValue hold one AT pair until that AT closes.
            Map<String, String> tempAttributes = null;
            String tempName = null;
            String tempValue = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        text = null;
                        if ("RI".equals(name)) {
                            tempRi = new RecordingInfo();
                        } else if ("attribute".equals(name)) {
                            // Each attribute element gets its own map; if one RI has two, both are
                            // merged into the recording, later keys replacing earlier ones.
                            tempAttributes = new HashMap<String, String>();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("key".equals(name)) {
                            tempName = text;
                        } else if ("value".equals(name)) {
                            tempValue = text;
                        } else if ("id".equals(name)) {
                            tempRi.id = text;
                        } else if ("locator".equals(name)) {
                            tempRi.channelLocator = text;
                        } else if ("startDate".equals(name)) {
                            tempRi.startDate = DataParser.parseIntOrDefault(text, 0);
                        } else if ("duration".equals(name)) {
                            tempRi.duration = DataParser.parseIntOrDefault(text, 0);
                        } else if ("eventId".equals(name)) {
                            tempRi.eventId = DataParser.parseIntOrDefault(text, -1);
                        } else if ("RI".equals(name)) {
                            if (tempRi != null) {
                                // recording details, collected but not logged
                                Object[] logArgs = {type, tempRi};
                            }
                            // Added when the RI closes, so field order inside the RI is free.
                            recordings.add(tempRi);
                            tempRi = null;
                        } else if ("attribute".equals(name)) {
                            // putAll copies the entries, so nulling tempAttributes afterwards
                            // leaves the recording's attributes intact.
                            tempRi.attributes.putAll(tempAttributes);
                            tempAttributes = null;
                        } else if ("AT".equals(name)) {
                            // An AT missing key or value is skipped, but both halves are still
                            // cleared so they cannot pair with the next AT.
                            if (tempName != null && tempValue != null) {
                                tempAttributes.put(tempName, tempValue);
                            }
                            tempName = null;
                            tempValue = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return recordings;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Builds one Program per EI element. Inside an EI, names and synopses are gathered as
     * language→text maps, an eventid element supplies id and channel locator, and an attribute
     * element collects AT pairs that are decoded into program fields when it closes. At the EI end
     * tag the name and synopsis for defaultLanguage are chosen, falling back to the first map
     * entry and then to "". End tags outside an EI are ignored.
     */
    @Override
    public final List<Program> getEvents(String type, String xml) {
        List<Program> programs = new ArrayList<Program>();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            Program tempProgram = null;
            // tempEventId exists only while an eventid element is open and collects its locator
            // and id.
            EventId tempEventId = null;
            Map<String, String> tempAttributes = null;
            Map<String, String> tempNames = null;
            Map<String, String> tempSynopses = null;
            // tempKey and tempText hold the language and text of the open name or synopsis;
            // tempProperty records which of the two is open.
            String tempName = null;
            String tempValue = null;
            String tempKey = null;
            String tempText = null;
            String tempProperty = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // The name and synopsis maps are per EI, not per name element, so several
                        // languages accumulate for one program.
                        if ("EI".equals(name)) {
                            tempNames = new HashMap<String, String>();
                            tempSynopses = new HashMap<String, String>();
                            tempProgram = new Program();
                        } else if ("eventid".equals(name)) {
                            tempEventId = new EventId();
                        } else if ("attribute".equals(name)) {
                            tempAttributes = new HashMap<String, String>();
                        } else if ("name".equals(name)) {
                            // Only marks that a name element is open; its end tag later decides
                            // which map receives the language/text pair.
                            tempProperty = name;
                        } else if ("synopsis".equals(name)) {
                            tempProperty = name;
                        }
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // Guard so end tags before the first EI or between EIs change nothing.
                        if (tempProgram != null) {
                            if ("key".equals(name)) {
                                tempName = text;
                            } else if ("value".equals(name)) {
                                tempValue = text;
                            } else if ("startDate".equals(name)) {
                                tempProgram.startDate = DataParser.parseIntOrDefault(text, 0);
                            } else if ("duration".equals(name)) {
                                tempProgram.duration = DataParser.parseIntOrDefault(text, 0);
                            } else if ("mediaUri".equals(name)) {
                                tempProgram.mediaUris.add(text);
                            } else if ("serieName".equals(name)) {
                                tempProgram.serieName = text;
                            } else if ("seasonNumber".equals(name)) {
                                tempProgram.seasonNumber = DataParser.parseIntOrDefault(text, 0);
                            } else if ("episodeNumber".equals(name)) {
                                tempProgram.episodeNumber = DataParser.parseIntOrDefault(text, 0);
                            } else if ("language".equals(name) || "langage".equals(name)) {
                                tempKey = text;
                            } else if ("text".equals(name)) {
                                tempText = text;
                            } else if ("locator".equals(name) && tempEventId != null) {
                                tempEventId.locator = text;
                            } else if ("id".equals(name) && tempEventId != null) {
                                tempEventId.id = DataParser.parseIntOrDefault(text, -1);
                            } else if (tempProperty != null) {
                                String propertyName = parser.getName();
                                if ("name".equals(propertyName)) {
                                    // For example
                                    // <name><language>en</language><text>Film</text></name> stores
                                    // en→Film; a name without a language goes under the null key.
                                    tempNames.put(tempKey, tempText);
                                    tempText = null;
                                    tempKey = null;
                                    tempProperty = null;
                                } else if ("synopsis".equals(name)) {
                                    tempSynopses.put(tempKey, tempText);
                                    tempText = null;
                                    tempKey = null;
                                    tempProperty = null;
                                }
                            } else if ("EI".equals(name)) {
                                // The name prefers defaultLanguage: with names {de→Film, en→Movie}
                                // and defaultLanguage "en" it is Movie, with only {de→Film} it is
                                // Film. With several other languages the pick follows HashMap
                                // iteration order, which is not defined.
                                String langName = tempNames.get(defaultLanguage);
                                if (langName == null) {
                                    Iterator it = tempNames.entrySet().iterator();
                                    if (it.hasNext()) {
                                        langName = ((Map.Entry<String, String>) it.next()).getValue();
                                    }
                                }
                                tempProgram.name = DataParser.firstNonEmpty(langName, "");
                                // Synopsis follows the same rule as the name, using its own map.
                                String langSynopsis = tempSynopses.get(defaultLanguage);
                                if (langSynopsis == null) {
                                    Iterator it = tempSynopses.entrySet().iterator();
                                    if (it.hasNext()) {
                                        langSynopsis = ((Map.Entry<String, String>) it.next()).getValue();
                                    }
                                }
                                tempProgram.synopsis = DataParser.firstNonEmpty(langSynopsis, "");
                                programs.add(tempProgram);
                                // program details, collected but not logged
                                Object[] logArgs = {type, tempProgram};
                                // tempSynopses is not cleared here; the next EI start tag replaces
                                // it with a new map.
                                tempText = null;
                                tempNames = null;
                                tempProgram = null;
                            } else if (tempEventId != null) {
                                if ("eventid".equals(name)) {
                                    // Copied only when eventid closes, so id and locator may
                                    // appear in either order inside it.
                                    tempProgram.eventId = tempEventId.id;
                                    tempProgram.channelLocator = tempEventId.locator;
                                    tempEventId = null;
                                }
                            } else if ("AT".equals(name)) {
                                // An AT missing key or value is skipped, and both halves are
                                // cleared either way.
                                if (tempName != null && tempValue != null) {
                                    tempAttributes.put(tempName, tempValue);
                                }
                                tempValue = null;
                                tempName = null;
                            } else if ("attribute".equals(name)) {
                                // serieName becomes "" only when no serieName element closed
                                // before the attribute element did.
                                if (tempProgram.serieName == null) {
                                    tempProgram.serieName = "";
                                }
                                // Each value is looked up by a fixed attribute key, so an absent
                                // key hands null to the DataParser helper together with its
                                // fallback, here -1.
                                tempProgram.exhibitionDate = DataParser.parseIntOrDefault(tempAttributes.get("exhibitionDate"), -1);
                                // One genre number feeds both fields, split by getHighNibble and
                                // getLowNibble into genre and subgenre.
                                int tempGenre = DataParser.parseIntOrDefault(tempAttributes.get("genre"), 0);
                                tempProgram.genre = DataParser.getHighNibble(tempGenre);
                                tempProgram.subgenre = DataParser.getLowNibble(tempGenre);
                                tempProgram.shortDescription = DataParser.firstNonEmpty(tempAttributes.get("shortDescription"), "");
                                tempProgram.country = DataParser.firstNonEmpty(tempAttributes.get("country"), "");
                                // Actors and directors are appended rather than replaced, so two
                                // attribute elements in one EI add both sets.
                                List<Person> tempActors = DataParser.parseBracketedList(tempAttributes.get("actors"));
                                tempProgram.actors.addAll(tempActors);
                                List<Person> tempDirectors = DataParser.parseBracketedList(tempAttributes.get("directors"));
                                tempProgram.directors.addAll(tempDirectors);
                                tempProgram.rating = DataParser.firstNonEmpty(tempAttributes.get("rating"), "");
                                tempProgram.isHd = DataParser.parseFlag(tempAttributes.get("SDHD"));
                                Map<String, String> tempAudio = DataParser.parseBracketedMap(tempAttributes.get("audio"));
                                tempProgram.audio.putAll(tempAudio);
                                tempProgram.episodeTitle = DataParser.firstNonEmpty(tempAttributes.get("episodeTitle"), "");
                                // Cleared so the next attribute element starts from the new map
                                // created at its start tag.
                                tempAttributes = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return programs;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Fills a single SelectedChannel from eventNumber, channelListId, locator and channelNumber,
     * with -1 as the fallback for both numbers. The elements may sit at any depth, and a repeated
     * one overwrites the earlier value.
     */
    @Override
    public final SelectedChannel getSettings(String type, String xml) {
        SelectedChannel selectedChannel = null;
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // The parser reports START_DOCUMENT as its first event, before any tag, so
                        // the object exists before any end tag writes into it.
                        selectedChannel = new SelectedChannel();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("eventNumber".equals(name)) {
                            selectedChannel.eventNumber = DataParser.parseIntOrDefault(text, -1);
                        } else if ("channelListId".equals(name)) {
                            selectedChannel.channelListId = text;
                        } else if ("locator".equals(name)) {
                            selectedChannel.locator = text;
                        } else if ("channelNumber".equals(name)) {
                            selectedChannel.channelNumber = DataParser.parseIntOrDefault(text, -1);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            // A document with none of the four elements still returns a new SelectedChannel rather
            // than null.
            return selectedChannel;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Builds a map from locator to ChannelDetails, one per CD element. Plain fields are set as
     * their end tags close, and attribute/AT pairs are gathered in the same way as for recordings,
     * then merged into the channel's attributes.
     */
    @Override
    public final Map<String, ChannelDetails> getChannelMap(String type, String xml) {
        Map<String, ChannelDetails> channels = new HashMap<String, ChannelDetails>();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            String text = null;
            int event = parser.getEventType();
            ChannelDetails tempCd = null;
            Map<String, String> tempAttributes = null;
            String tempName = null;
            String tempValue = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        text = null;
                        if ("CD".equals(name)) {
                            tempCd = new ChannelDetails();
                        } else if ("attribute".equals(name)) {
                            // A fresh map per attribute element, merged and dropped when that
                            // element closes.
                            tempAttributes = new HashMap<String, String>();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("locator".equals(name)) {
                            tempCd.locator = text;
                        } else if ("name".equals(name)) {
                            tempCd.name = text;
                        } else if ("logoURI".equals(name)) {
                            tempCd.logoUri = text;
                        } else if ("hash".equals(name)) {
                            tempCd.hash = text;
                        } else if ("key".equals(name)) {
                            tempName = text;
                        } else if ("value".equals(name)) {
                            tempValue = text;
                        } else if ("CD".equals(name)) {
                            // Keyed at close, so locator may come anywhere inside the CD; a
                            // repeated locator replaces the earlier channel, and a CD without one
                            // is stored under the null key.
                            channels.put(tempCd.locator, tempCd);
                            tempCd = null;
                        } else if ("attribute".equals(name)) {
                            // putAll copies the pairs, so the temporary map can be discarded right
                            // after.
                            tempCd.attributes.putAll(tempAttributes);
                            tempAttributes = null;
                        } else if ("AT".equals(name)) {
                            // A pair lacking key or value is skipped, and both halves are reset so
                            // they cannot join the next AT.
                            if (tempName != null && tempValue != null) {
                                tempAttributes.put(tempName, tempValue);
                            }
                            tempName = null;
                            tempValue = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return channels;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /**
     * Reads one ChannelListDetail: name and hash are set on the detail itself wherever they
     * appear, the last one winning, and each entry element adds a ChannelListDetailEntry with
     * number (fallback -1) and locator, in document order.
     */
    @Override
    public final ChannelListDetail getChannelListDetail(String type, String xml) {
        ChannelListDetail channelListDetail = new ChannelListDetail();
        long timeBegin = System.currentTimeMillis();
        XmlPullParser parser = createParser(type);
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            String text = null;
            ChannelListDetailEntry tempCldEntry = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("entry".equals(name)) {
                            // Each entry start tag opens a new entry, so number and locator must
                            // lie inside an entry element.
                            tempCldEntry = new ChannelListDetailEntry();
                        }
                        text = null;
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if ("name".equals(name)) {
                            channelListDetail.name = text;
                        } else if ("hash".equals(name)) {
                            channelListDetail.hash = text;
                        } else if ("number".equals(name)) {
                            tempCldEntry.number = DataParser.parseIntOrDefault(text, -1);
                        } else if ("locator".equals(name)) {
                            tempCldEntry.locator = text;
                        } else if ("entry".equals(name)) {
                            // Added at close, so number and locator may come in either order
                            // within the entry.
                            channelListDetail.entries.add(tempCldEntry);
                            tempCldEntry = null;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return channelListDetail;
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } catch (IOException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to parse node", type);
        } finally {
            // elapsed time, collected but not logged
            Object[] logArgs = {type, System.currentTimeMillis() - timeBegin};
        }
        return null;
    }

    /*
     * Local methods
     */

    private static XmlPullParser createParser(String type) {
        // Creates a new non-validating parser per call, so no parser state is shared between
        // replies. With namespace processing off, getName returns tag names as written, prefix
        // included, so the comparisons in this class match only unprefixed tags. On failure the
        // error is logged with the type and null is returned.
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            parser = factory.newPullParser();
            // Namespace processing is switched off on the parser as well as on the factory.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        } catch (XmlPullParserException e) {
            CompanionHelper.logError("XmlPullRcParser", e, "{0} | Unable to create a XmlPullParser instance.", type);
            return null;
        }
        return parser;
    }
}
