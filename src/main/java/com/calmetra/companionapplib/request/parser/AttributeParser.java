/*
 * SAX handler that collects the key and value children of AT elements into a ConfigurationInfo's
 * attribute map. Element text is buffered from each start tag to its end tag. getResult returns
 * the holder once parsing has run.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.ConfigurationInfo;

import org.xml.sax.Attributes;

public final class AttributeParser extends BaseHandler<ConfigurationInfo> {
	private ConfigurationInfo attributeResult;
	private String key;
	private String value;


	public AttributeParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		attributeResult = new ConfigurationInfo();
	}


	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		text.setLength(0);
	}


	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}


	@Override
	public final void endElement(String uri, String localName, String name) {
		if (name.equals("key")) {
			key = text.toString();
		} else if (name.equals("value")) {
			value = text.toString();
		} else if (name.equals("AT")) {
			// An AT missing its key or value is dropped. Both are cleared so nothing carries over
			// into the next AT; e.g. <AT><key>a</key><value>b</value></AT> adds a=b.
			if (key != null && value != null) {
				attributeResult.attributes.put(key, value);
			}
			key = null;
			value = null;
		}
	}


	public final ConfigurationInfo getResult() {
		return attributeResult;
	}
}
