package com.calmetra.companionapplib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;
import com.calmetra.companionapplib.xmlresponse.XmlResponseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored guide read back as the screens ask for it (RequestFactory, RoboSpice's offline service,
 * DatabaseManager): channels by genre, a channel's programmes in a time window, the title search by
 * pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgQueriesTest {

	private static final int T = 1700000000;

	private AppHarness harness;

	private final List<Object> results = new ArrayList<>();

	/** The library set up afresh on this test's application, with an empty database. */
	@Before
	public void start() throws Exception {
		harness = AppHarness.start(false);
	}

	@After
	public void stop() {
		harness.stop();
	}

	private <T> Callback<T> callback() {
		return new Callback<T>() {
			@Override
			public void onSuccess(T result) {
				results.add(result);
			}

			@Override
			public void onFailure(Throwable throwable) {
				results.add(throwable);
			}
		};
	}

	private Object await() {
		assertTrue(AppHarness.idleUntil(() -> !results.isEmpty(), 30000));
		assertEquals(1, results.size());
		return results.remove(0);
	}

	private static String event(String locator, int id, int start, int duration, String title) {
		return "<EI><eventid><locator>" + locator + "</locator><id>" + id + "</id></eventid><startDate>" + start
				+ "</startDate><duration>" + duration + "</duration><name><language>deu</language><text>" + title
				+ "</text></name><attribute></attribute></EI>";
	}

	private static String ids(List<Program> programs) {
		List<Integer> ids = new ArrayList<>();
		for (Program program : programs) {
			ids.add(program.eventId);
		}
		return ids.toString();
	}

	@Test
	public void storedGuideReadBack() throws Exception {
		DatabaseManager manager = CompanionAppLib.getRecordingManager();
		XmlResponseParser parser = new XmlResponseParser();
		Map<String, ChannelDetails> details = parser.getChannelMap("t", "<x>"
				+ "<CD><locator>L1</locator><name>Eins</name><logoURI></logoURI><hash>a</hash><attribute>"
				+ "<AT><key>channelType</key><value>TV</value></AT><AT><key>genre</key><value>3</value></AT></attribute></CD>"
				+ "<CD><locator>L2</locator><name>Zwei</name><logoURI></logoURI><hash>b</hash><attribute>"
				+ "<AT><key>channelType</key><value>TV</value></AT><AT><key>genre</key><value>5</value></AT></attribute></CD></x>");
		manager.loadSearchResults(Arrays.asList(Channel.fromChannelInfo("CL1", 1, "L1", T, details.get("L1")),
				Channel.fromChannelInfo("CL1", 2, "L2", T, details.get("L2"))));
		manager.saveSchedules(parser.getEvents("t", "<e>"
				+ event("L1", 1, T, 3600, "Quokka am Morgen")
				+ event("L1", 2, T + 3600, 1800, "Sport")
				+ event("L1", 3, T + 5400, 3600, "Quokka am Mittag")
				+ event("L2", 4, T, 7200, "Quokka extra")
				+ event("L1", 5, T - 3600, 3600, "Quokka von gestern") + "</e>"));

		RequestFactory.fetchChannelsByGenre(3, this.<ChannelCollection>callback());
		ChannelCollection genre3 = (ChannelCollection) await();
		assertEquals(1, genre3.size());
		assertEquals("Eins", genre3.get(0).name);

		// A day of the channel from T+3000: what ends after the start; programme 5 ends at T.
		NetworkType network = ConnectivityManager.currentNetworkType;
		ConnectivityManager.currentNetworkType = NetworkType.MOBILE;
		RequestFactory.fetchPrograms("L1", T + 3000, callback());
		ConnectivityManager.currentNetworkType = network;
		assertEquals("[1, 2, 3]", ids((List<Program>) await()));
		// A programme that ends exactly at the window start is not in it.
		assertEquals("[3]", ids(manager.loadSchedulesPage("L1", T + 5400, 600)));

		// Title search from T on, in start order; the earlier programme is left out.
		RequestFactory.fetchFirstProgramPage("quokka", T, callback());
		List<Program> found = (List<Program>) await();
		assertEquals(3, found.size());
		assertEquals(3, (int) found.get(2).eventId);
		// The next page starts after the first one's rows.
		assertEquals("[3]", ids(manager.loadSchedulesRange("quokka", T, 2, 2)));
	}
}
