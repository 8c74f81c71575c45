/*
 * Drives the VOD search in the movies screen's action bar through the running app. Text is typed
 * into the search field, and the adapter's items are read back as plain labels and polled until
 * they match an expected list. A row is then picked by its label, which moves from a suggestion to
 * a grouped list and on to an asset's details. The first test follows a title, an actor and a
 * director this way. The second checks the minimum query length and that the typed text reaches
 * the back end whole.
 */
package com.calmetra.companionapp.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.search.VodSearchAdapter;
import com.calmetra.companionapp.ui.components.CustomAutoCompleteTextView;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.VodAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** VOD search in the action bar (job 13) from the app's start, then its rules. */
public class VodSearchTest extends AppTest {

	/**
	 * The search field found by the latest type() call; rows() and pick() use its adapter, so
	 * type() must run first in each test.
	 */
	private CustomAutoCompleteTextView input;

	/** Opens the movies screen, whose action bar searches VOD, and types the text. */
	private void type(String text) {
		await(open(7), "Action");
		input = (CustomAutoCompleteTextView) activity.findViewById(R.id.edt_search);
		input.setText(text);
	}

	/** The rows the search shows: headers, names, titles. */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < input.getAdapter().getCount(); i++) {
			Object item = input.getAdapter().getItem(i);
			// Three kinds of item are turned into labels: a SearchResult by its name, a VodAsset
			// by its title, and anything else by casting it to String, as with the group headers
			// such as "Movies"; any other type would throw ClassCastException.
			rows.add(item instanceof SearchResult ? ((SearchResult) item).name : item instanceof VodAsset ? ((VodAsset) item).title : (String) item);
		}
		return rows;
	}

	private void awaitRows(String... expected) {
		// Polls for up to 30000 ms until the labels equal the expected list exactly, with order
		// and count both checked; on failure the message shows the rows as they stood.
		assertTrue(String.valueOf(rows()), AppHarness.idleUntil(() -> rows().equals(Arrays.asList(expected)), 30000));
	}

	private void pick(String row) {
		int position = rows().indexOf(row);
		// Calls the listener directly, with no parent or view, passing the row index as both the
		// position and the id.
		input.getOnItemClickListener().onItemClick(null, null, position, position);
		AppHarness.idle();
	}

	@Test
	public void titlesActorsAndDirectorsAreSuggestedAndListTheirAssets() {
		type("horiz");
		awaitRows("Steel Horizon");
		pick("Steel Horizon");
		// Picking a suggestion lists its group: the header row first, then the matching entries.
		awaitRows("Movies", "Steel Horizon");
		pick("Steel Horizon");
		Fragment movie = details();
		assertTrue(movie instanceof MovieVodDetailsFragment);
		await(movie, "from 3.99 EUR");

		String[][] people = { { "osei", "Mara Osei", "Actors" }, { "lindq", "Ruth Lindqvist", "Directors" } };
		for (String[] person : people) {
			type(person[0]);
			awaitRows(person[1]);
			pick(person[1]);
			awaitRows(person[2], person[1]);
			pick(person[1]);
			awaitRows("Movies", "Steel Horizon", "Signal Lost");
		}
	}

	@Test
	public void textShorterThanTheMinimumAsksNothingAndTextIsSentWholeUrlEncoded() {
		type("st");
		// The condition is never true, so this only lets 1500 ms of idle time pass, enough for any
		// delayed query to have been sent.
		AppHarness.idleUntil(() -> false, 1500);
		assertEquals("", ((VodSearchAdapter) input.getAdapter()).getQuery());
		assertEquals(0, input.getAdapter().getCount());

		type("cups of t");
		awaitRows("Three Cups of Trouble");
		// an unencoded "&" would cut the text to "cups", which that title matches
		type("cups&of");
		assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.no_results)), 30000));
		assertEquals(0, input.getAdapter().getCount());
	}
}
