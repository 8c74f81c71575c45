/*
 * SAX handler that builds a map of ChannelDetails keyed by locator. Each CD element collects
 * locator, name, logoURI and hash text. The AT key and value pairs inside an attribute block
 * gather in a temporary map, which is merged into the channel when the block closes.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.details.ChannelDetails;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class ChannelMapParser extends BaseHandler<Map<String, ChannelDetails>> {
	private Map<String, ChannelDetails> channelMap;
	private ChannelDetails currentChannel;
	private Map<String, String> attributes;
	private String key;
	private String value;

	public ChannelMapParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		channelMap = new HashMap<String, ChannelDetails>();
	}


	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		text.setLength(0);
		if (name.equals("CD")) {
			currentChannel = new ChannelDetails();
		} else if (name.equals("attribute")) {
			// Qualified with this because the attributes parameter of this method hides the field.
			this.attributes = new HashMap<String, String>();
		}
	}


	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}


	@Override
	public final void endElement(String uri, String localName, String name) {
		if (name.equals("CD")) {
			// The key is the locator read so far, so it must appear inside CD; a later CD with the
			// same locator replaces the earlier one.
			channelMap.put(currentChannel.locator, currentChannel);
			currentChannel = null;
		} else if (name.equals("locator")) {
			currentChannel.locator = text.toString();
		} else if (name.equals("name")) {
			currentChannel.name = text.toString();
		} else if (name.equals("logoURI")) {
			currentChannel.logoUri = text.toString();
		} else if (name.equals("hash")) {
			currentChannel.hash = text.toString();
		} else if (name.equals("attribute")) {
			currentChannel.attributes.putAll(attributes);
			attributes = null;
		} else if (name.equals("key")) {
			key = text.toString();
		} else if (name.equals("value")) {
			value = text.toString();
		} else if (name.equals("AT")) {
			// Incomplete pairs are skipped, and key and value are reset for the next AT.
			if (key != null && value != null) {
				attributes.put(key, value);
			}
			key = null;
			value = null;
		}
	}


	public final Map<String, ChannelDetails> getResult() {
		return channelMap;
	}
}
