package com.calmetra.companionapplib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.xmlresponse.XmlResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The programme queries of the guide: a channel's time window and the paged title search.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgQueriesTest {

	private static final int T = 1700000000;

	private static String event(String locator, int id, int start, int duration, String title) {
		return "<EI><eventid><locator>" + locator + "</locator><id>" + id + "</id></eventid><startDate>" + start
				+ "</startDate><duration>" + duration + "</duration><name><language>deu</language><text>" + title
				+ "</text></name><attribute></attribute></EI>";
	}

	private static List<Integer> ids(List<Program> programs) {
		List<Integer> ids = new ArrayList<>();
		for (Program program : programs) {
			ids.add(program.eventId);
		}
		return ids;
	}

	@Test
	public void timeWindowAndSearchPages() {
		DatabaseManager manager = CompanionAppLib.getRecordingManager();
		manager.saveSchedules(new XmlResponseParser().getEvents("t", "<e>"
				+ event("L1", 1, T, 3600, "News am Morgen")
				+ event("L1", 2, T + 3600, 1800, "Sport")
				+ event("L1", 3, T + 5400, 3600, "News am Mittag")
				+ event("L2", 4, T, 7200, "News extra")
				+ event("L1", 5, T - 3600, 3600, "News von gestern") + "</e>"));

		// Programmes of the channel that overlap [T+3000, T+4000]: one ends inside, one starts inside.
		assertEquals("[1, 2]", ids(manager.loadSchedulesPage("L1", T + 3000, 1000)).toString());
		// A programme that ends exactly at the window start is not in it.
		assertEquals("[3]", ids(manager.loadSchedulesPage("L1", T + 5400, 600)).toString());

		// Title search from T on, in start order, two per page; the earlier programme is left out.
		List<Integer> firstPage = ids(manager.loadSchedulesRange("news", T, 0, 2));
		List<Integer> secondPage = ids(manager.loadSchedulesRange("news", T, 2, 2));
		assertEquals(2, firstPage.size());
		assertEquals("[3]", secondPage.toString());
		assertTrue(firstPage.contains(1) && firstPage.contains(4));
	}
}
