/*
 * SAX handler that turns each CLI element into a ChannelListInfo holding its channelListId and
 * hash text. The items are returned as a list in document order.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.details.ChannelListInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class ChannelListIdParser extends BaseHandler<List<ChannelListInfo>> {
	private List<ChannelListInfo> channelListIds;
	private ChannelListInfo currentItem;


	public ChannelListIdParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		// A fresh list per document, so a handler reused for another parse does not mix results.
		channelListIds = new ArrayList<ChannelListInfo>();
	}


	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		text.setLength(0);
		if (name.equals("CLI")) {
			currentItem = new ChannelListInfo();
		}
	}


	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}


	@Override
	public final void endElement(String uri, String localName, String name) {
		if (name.equals("channelListId")) {
			currentItem.channelListId = text.toString();
		} else if (name.equals("hash")) {
			currentItem.hash = text.toString();
		} else if (name.equals("CLI")) {
			// The item is added only when CLI closes, so its child tags must come before that.
			channelListIds.add(currentItem);
			currentItem = null;
		}
	}

	/**
	 * Null before any parse has started.
	 */
	public final List<ChannelListInfo> getResult() {
		return channelListIds;
	}
}
