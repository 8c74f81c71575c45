/*
 * SAX handler that turns EI elements into Program objects. Start tags open per-event state: a
 * Program with fresh per-language name and synopsis maps, an EventId, or an attribute map. End
 * tags fill fields through one ordered if-chain. Language and text values wait in pendingKey and
 * pendingText until their enclosing name or synopsis closes, and the attribute map is decoded into
 * Program fields when attribute closes. When EI closes, a title and synopsis are chosen by
 * language and the Program is appended to the list getResult returns.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.EventId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public final class EventParser extends BaseHandler<List<Program>> {
	private Program currentEvent;
	private EventId eventId;
	private List<Program> events;
	private Map<String, String> eventAttributes;
	private Map<String, String> names;
	private Map<String, String> synopses;
	/**
	 * Set while a name or synopsis element is open; it routes their end tags to the per-language
	 * maps.
	 */
	private String currentTag;
	private String key;
	private String value;
	/**
	 * Language code and text of the name or synopsis now open, stored into names or synopses when
	 * it closes.
	 */
	private String pendingKey;
	private String pendingText;


	public EventParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		events = new ArrayList<Program>();
	}


	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		text.setLength(0);
		if (name.equals("EI")) {
			currentEvent = new Program();
			names = new HashMap<String, String>();
			synopses = new HashMap<String, String>();
		} else if (name.equals("eventid")) {
			eventId = new EventId();
		} else if (name.equals("attribute")) {
			eventAttributes = new HashMap<String, String>();
		} else if (name.equals("name")) {
			currentTag = name;
		} else if (name.equals("synopsis")) {
			currentTag = name;
		}
	}


	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}


	@Override
	public final void endElement(String uri, String localName, String qName) {
		// End tags outside an EI are ignored, so elements before the first event change nothing.
		if (currentEvent == null) {
			return;
		}

		if (qName.equals("key")) {
			key = text.toString();
		} else if (qName.equals("value")) {
			value = text.toString();
		} else if (qName.equals("startDate")) {
			currentEvent.startDate = parseInteger(text.toString());
		} else if (qName.equals("duration")) {
			currentEvent.duration = parseInteger(text.toString());
		} else if (qName.equals("mediaUri")) {
			// Appended rather than set, so several mediaUri elements all end up in the list.
			currentEvent.mediaUris.add(text.toString());
		} else if (qName.equals("serieName")) {
			currentEvent.serieName = text.toString();
		} else if (qName.equals("seasonNumber")) {
			currentEvent.seasonNumber = parseInteger(text.toString());
		} else if (qName.equals("episodeNumber")) {
			currentEvent.episodeNumber = parseInteger(text.toString());
		} else if (qName.equals("language")
			|| qName.equals("langage")) {
			// Both spellings of the language tag are accepted.
			pendingKey = text.toString();
		} else if (qName.equals("text")) {
			pendingText = text.toString();
		} else if (eventId != null && qName.equals("locator")) {
			eventId.locator = text.toString();
		} else if (eventId != null && qName.equals(("id"))) {
			eventId.id = parseInteger(text.toString());
		} else if (currentTag != null) {
			if (qName.equals("name")) {
				// For example, language eng with text News stores eng=News in names.
				names.put(pendingKey, pendingText);
				pendingKey = null;
				pendingText = null;
				currentTag = null;
			} else if (qName.equals("synopsis")) {
				synopses.put(pendingKey, pendingText);
				pendingKey = null;
				pendingText = null;
				currentTag = null;
			}
		} else if (qName.equals("EI")) {
			// Prefer the configured language, otherwise take the first available text.
			String title = names.get(language);
			// HashMap iteration has no defined order, so with several other languages any one may
			// be chosen; e.g. language deu and names {eng=News} give News.
			if (title == null) {
				Iterator<Map.Entry<String, String>> iterator = names.entrySet().iterator();
				if (iterator.hasNext()) {
					title = iterator.next().getValue();
				}
			}
			currentEvent.name = DataParser.firstNonEmpty(title, "");
			String synopsis = synopses.get(language);
			if (synopsis == null) {
				Iterator<Map.Entry<String, String>> iterator = synopses.entrySet().iterator();
				if (iterator.hasNext()) {
					synopsis = iterator.next().getValue();
				}
			}
			currentEvent.synopsis = DataParser.firstNonEmpty(synopsis, "");
			events.add(currentEvent);
			currentEvent = null;
		} else if (eventId != null) {
			if (qName.equals("eventid")) {
				currentEvent.eventId = eventId.id;
				currentEvent.channelLocator = eventId.locator;
				eventId = null;
			}
		} else if (qName.equals("AT")) {
			if (key != null && value != null) {
				eventAttributes.put(key, value);
			}
			key = null;
			value = null;
		} else if (qName.equals("attribute")) {
			// Defaults serieName only when no serieName element has closed before the attribute
			// block.
			if (currentEvent.serieName == null) {
				currentEvent.serieName = "";
			}
			// exhibitionDate falls back to -1 and genre to 0 through parseIntOrDefault. The genre
			// value is then split by DataParser's nibble helpers into genre and subgenre.
			currentEvent.exhibitionDate = DataParser.parseIntOrDefault(eventAttributes.get("exhibitionDate"), -1);
			int genre = DataParser.parseIntOrDefault(eventAttributes.get("genre"), 0);
			currentEvent.genre = DataParser.getHighNibble(genre);
			currentEvent.subgenre = DataParser.getLowNibble(genre);
			currentEvent.shortDescription = DataParser.firstNonEmpty(eventAttributes.get("shortDescription"), "");
			currentEvent.country = DataParser.firstNonEmpty(eventAttributes.get("country"), "");
			// actors, directors and audio are added to the event's existing collections rather
			// than replacing them.
			currentEvent.actors.addAll(DataParser.parseBracketedList(eventAttributes.get("actors")));
			currentEvent.directors.addAll(DataParser.parseBracketedList(eventAttributes.get("directors")));
			currentEvent.rating = DataParser.firstNonEmpty(eventAttributes.get("rating"), "");
			currentEvent.isHd = DataParser.parseFlag(eventAttributes.get("SDHD"));
			currentEvent.audio.putAll(DataParser.parseBracketedMap(eventAttributes.get("audio")));
			currentEvent.episodeTitle = DataParser.firstNonEmpty(eventAttributes.get("episodeTitle"), "");
			eventAttributes = null;
		}
	}


	public final List<Program> getResult() {
		return events;
	}
}
