package com.calmetra.companionapplib.xmlresponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.RecordingBookingState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the STB's XML payloads that the stand-in's own payloads do not reach: the content
 * language among several names, the DVB genre byte, missing parts, booking statuses, a malformed
 * document.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlResponseParserTest {

	private final XmlResponseParser parser = new XmlResponseParser();

	@Test
	public void eventPayloads() {
		List<Program> programs = parser.getEvents("t", "<e><EI><eventid><locator>L1</locator><id>1001</id></eventid>"
				+ "<startDate>1700000000</startDate><duration>3600</duration>"
				+ "<name><language>eng</language><text>News</text></name><name><language>deu</language><text>Nachrichten</text></name>"
				+ "<synopsis><language>deu</language><text>Der Tag</text></synopsis>"
				+ "<attribute><AT><key>genre</key><value>33</value></AT><AT><key>actors</key><value>[7 Anna Berg][8 Ben]</value></AT>"
				+ "<AT><key>SDHD</key><value>1</value></AT></attribute></EI>"
				+ "<EI><eventid><locator>L1</locator><id>1002</id></eventid><startDate>1700003600</startDate><duration>1800</duration>"
				+ "<attribute></attribute></EI></e>");
		assertEquals(2, programs.size());
		Program first = programs.get(0);
		// The configured content language (deu) wins over the other names.
		assertEquals("Nachrichten", first.name);
		assertEquals("Der Tag", first.synopsis);
		// genre 33 = 0x21: genre 2, subgenre 1
		assertEquals(2, first.genre);
		assertEquals(1, first.subgenre);
		assertEquals(2, first.actors.size());
		assertEquals("Anna Berg", first.actors.get(0).name);
		assertTrue(first.isHd);
		Program second = programs.get(1);
		assertEquals("", second.name);
		assertEquals(-1, second.exhibitionDate);
		assertFalse(second.isHd);
	}

	@Test
	public void bookingStatusesAndAMalformedPayload() {
		RecordingBookingState booking = parser.getRequestStatus("t",
				"<b><hash>h1</hash><RS><requestId>Q1</requestId><status>1</status></RS><RS><requestId>Q2</requestId><status>0</status></RS></b>");
		assertEquals("h1", booking.hash);
		assertEquals(Boolean.TRUE, booking.requestStatuses.get("Q1"));
		assertEquals(Boolean.FALSE, booking.requestStatuses.get("Q2"));

		// A malformed document gives null.
		assertNull(parser.getVolume("t", "<v><level>1</v>"));
	}
}
