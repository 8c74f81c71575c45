/*
 * SAX handler that builds a RecordingBookingState. Each RS element maps its requestId text to a
 * Boolean status parsed by parseBoolean. A hash element sets the state's hash.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.model.details.RecordingBookingState;

import org.xml.sax.Attributes;

public final class RequestStatusParser extends BaseHandler<RecordingBookingState> {
	private RecordingBookingState status;
	private String requestId;
	/**
	 * Boxed, so an RS without a status element stores null rather than false.
	 */
	private Boolean requestStatus;


	public RequestStatusParser(String language) {
		super(language);
	}


	@Override
	public final void startDocument() {
		status = new RecordingBookingState();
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
		if (name.equals("RS")) {
			status.requestStatuses.put(requestId, requestStatus);
			// Both are reset so a missing child in the next RS is not filled from this one.
			requestId = null;
			requestStatus = null;
		} else if (name.equals("requestId")) {
			requestId = text.toString();
		} else if (name.equals("status")) {
			requestStatus = parseBoolean(text.toString());
		} else if (name.equals("hash")) {
			status.hash = text.toString();
		}
	}


	public final RecordingBookingState getResult() {
		return status;
	}
}
