package com.calmetra.companionapplib.xmlresponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListInfo;
import com.calmetra.companionapplib.model.details.RecordingBookingState;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.model.details.UpdateInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The STB's XML payloads as the STB stand-in sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlResponseParserTest {

	private final XmlResponseParser parser = new XmlResponseParser();

	@Test
	public void stateAndBookingPayloads() {
		VolumeState volume = parser.getVolume("t", "<v><level>42</level><isMuted>1</isMuted></v>");
		assertEquals(42, volume.level);
		assertTrue(volume.muted);

		SelectedChannel selected = parser.getSettings("t", "<s><channelListId>CL1</channelListId><locator>dvb://1/1.2.3</locator>"
				+ "<channelNumber>7</channelNumber><eventNumber>1001</eventNumber></s>");
		assertEquals("CL1", selected.channelListId);
		assertEquals("dvb://1/1.2.3", selected.locator);
		assertEquals(7, selected.channelNumber);
		assertEquals(1001, selected.eventNumber);

		assertEquals("V", parser.getAttributes("t", "<c><AT><key>K</key><value>V</value></AT></c>").attributes.get("K"));

		RecordingBookingState booking = parser.getRequestStatus("t",
				"<b><hash>h1</hash><RS><requestId>Q1</requestId><status>1</status></RS><RS><requestId>Q2</requestId><status>0</status></RS></b>");
		assertEquals("h1", booking.hash);
		assertEquals(Boolean.TRUE, booking.requestStatuses.get("Q1"));
		assertEquals(Boolean.FALSE, booking.requestStatuses.get("Q2"));

		// A malformed document gives null.
		assertNull(parser.getVolume("t", "<v><level>1</v>"));
	}

	@Test
	public void channelPayloads() {
		List<ChannelListInfo> lists = parser.getChannelListIds("t",
				"<l><CLI><channelListId>CL1</channelListId><hash>h</hash></CLI><CLI><channelListId>CL2</channelListId><hash>g</hash></CLI></l>");
		assertEquals(2, lists.size());
		assertEquals("CL2", lists.get(1).channelListId);
		assertEquals("g", lists.get(1).hash);

		ChannelListDetail detail = parser.getChannelListDetail("t", "<d><name>All</name><hash>h</hash>"
				+ "<entry><number>1</number><locator>L1</locator></entry><entry><number>2</number><locator>L2</locator></entry></d>");
		assertEquals("All", detail.name);
		assertEquals("h", detail.hash);
		assertEquals(2, detail.entries.size());
		assertEquals("L2", detail.entries.get(1).locator);
		assertEquals(2, (int) detail.entries.get(1).number);

		Map<String, ChannelDetails> details = parser.getChannelMap("t", "<x><CD><locator>L1</locator><name>Eins</name>"
				+ "<logoURI>http://127.0.0.1/1.png</logoURI><hash>c1</hash><attribute><AT><key>channelType</key><value>TV</value></AT>"
				+ "<AT><key>genre</key><value>1</value></AT><AT><key>isHD</key><value>1</value></AT></attribute></CD></x>");
		ChannelDetails one = details.get("L1");
		assertEquals("Eins", one.name);
		assertEquals("http://127.0.0.1/1.png", one.logoUri);
		assertEquals("c1", one.hash);
		assertEquals("TV", one.attributes.get("channelType"));
		assertEquals("1", one.attributes.get("isHD"));

		Map<String, UpdateInfo> updates = parser.getChannelAttributes("t", "<u><UI><locator>L1</locator><date>1700000000</date></UI></u>");
		assertEquals(1700000000, (int) updates.get("L1").date);
	}

	@Test
	public void eventAndRecordingPayloads() {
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
		assertEquals("L1", first.channelLocator);
		assertEquals(1001, (int) first.eventId);
		assertEquals(1700000000, first.startDate);
		assertEquals(3600, first.duration);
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

		List<RecordingInfo> recordings = parser.getScheduledRecordings("t", "<r><RI><id>R1</id><locator>L1</locator>"
				+ "<startDate>1700000000</startDate><duration>3600</duration><eventId>1002</eventId><attribute></attribute></RI></r>");
		assertEquals(1, recordings.size());
		assertEquals("R1", recordings.get(0).id);
		assertEquals("L1", recordings.get(0).channelLocator);
		assertEquals(3600, recordings.get(0).duration);
		assertEquals(1002, (int) recordings.get(0).eventId);
	}
}
