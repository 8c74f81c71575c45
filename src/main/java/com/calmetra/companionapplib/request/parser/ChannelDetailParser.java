/*
 * SAX handler that builds a ChannelListDetail. Each entry element becomes a ChannelListDetailEntry
 * with a parsed number and a locator, appended in document order. The name and hash end tags set
 * fields on the list itself. The shared text buffer is cleared at every start tag, so each end tag
 * reads only the text since the last start.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListDetailEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChannelDetailParser extends BaseHandler<ChannelListDetail> {
	private ChannelListDetail channelDetail;
	private ChannelListDetailEntry currentEntry;


	public ChannelDetailParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		channelDetail = new ChannelListDetail();
	}


	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		text.setLength(0);
		if (name.equals("entry")) {
			currentEntry = new ChannelListDetailEntry();
		}
	}


	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}


	@Override
	public final void endElement(String uri, String localName, String name) {
		if (name.equals("number")) {
			currentEntry.number = parseInteger(text.toString());
		} else if (name.equals("locator")) {
			currentEntry.locator = text.toString();
		} else if (name.equals("entry")) {
			channelDetail.entries.add(currentEntry);
			// Clearing currentEntry means number and locator tags must sit inside an entry
			// element.
			currentEntry = null;
		} else if (name.equals("name")) {
			channelDetail.name = text.toString();
		} else if (name.equals("hash")) {
			channelDetail.hash = text.toString();
		}
	}


	@Override
	public final void endDocument() throws SAXException {
		super.endDocument();
	}


	/**
	 * Null until startDocument has run.
	 */
	public final ChannelListDetail getResult() {
		return channelDetail;
	}
}
