package com.calmetra.companionapp.ui.vod;

import static com.calmetra.companionapp.ui.vod.VodScreens.await;
import static com.calmetra.companionapp.ui.vod.VodScreens.details;
import static com.calmetra.companionapp.ui.vod.VodScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.search.VodSearchAdapter;
import com.calmetra.companionapp.ui.components.CustomAutoCompleteTextView;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.VodAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VOD search in the action bar (job 13) from the app's start, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class VodSearchTest {

	private AppHarness harness;
	private MainActivity activity;
	private CustomAutoCompleteTextView input;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
	}

	@After
	public void stop() {
		harness.stop();
	}

	/** Opens the movies screen, whose action bar searches VOD, and types the text. */
	private void type(String text) {
		await(open(activity, 7), "Action");
		input = (CustomAutoCompleteTextView) activity.findViewById(R.id.edt_search);
		input.setText(text);
	}

	/** The rows the search shows: headers, names, titles. */
	private List<String> rows() {
		VodSearchAdapter adapter = (VodSearchAdapter) input.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			rows.add(item instanceof SearchResult ? ((SearchResult) item).name : item instanceof VodAsset ? ((VodAsset) item).title : (String) item);
		}
		return rows;
	}

	private void awaitRows(String... expected) {
		assertTrue(String.valueOf(rows()), AppHarness.idleUntil(() -> rows().equals(Arrays.asList(expected)), 10000));
	}

	private void pick(String row) {
		int position = rows().indexOf(row);
		input.getOnItemClickListener().onItemClick(null, null, position, position);
		AppHarness.idle();
	}

	@Test
	public void titlesActorsAndDirectorsAreSuggestedAndListTheirAssets() {
		type("horiz");
		awaitRows("Steel Horizon");
		pick("Steel Horizon");
		awaitRows("Movies", "Steel Horizon");
		pick("Steel Horizon");
		Fragment movie = details(activity);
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
	public void textShorterThanTheMinimumAsksNothing() {
		type("st");
		AppHarness.idleUntil(() -> false, 1500);
		assertEquals("", ((VodSearchAdapter) input.getAdapter()).getQuery());
		assertEquals(0, input.getAdapter().getCount());
	}

	private void awaitNoResults() {
		assertTrue(AppHarness.idleUntil(() -> activity.getString(R.string.no_results).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, input.getAdapter().getCount());
	}

	@Test
	public void searchTextIsSentWholeUrlEncoded() {
		type("cups of t");
		awaitRows("Three Cups of Trouble");
		// an unencoded "&" would cut the text to "cups", which that title matches
		type("cups&of");
		awaitNoResults();
	}

	@Test
	public void aSearchWithNoMatchSaysSo() {
		type("zzz");
		awaitNoResults();
	}
}
