/*
 * Robolectric tests of the VOD screens started from the app's launch. They open drawer entries,
 * wait for row titles and posters, page a node's grid, and open movie and series details. Booked
 * assets, toasts and log lines serve as evidence. The wishlist tests go from a details screen to
 * the wishlist and back, and also seed the stored wishlist through the configuration.
 */
package com.calmetra.companionapp.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapp.ui.vod2.SerieVodDetailsFragment;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodAsset;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** VOD browsing, movie and series details, the wishlist (jobs 10, 11, 12, 14) from the app's start. */
public class VodJobsTest extends AppTest {

	@Test
	public void eachDrawerEntryShowsItsNodesAndPosters() {
		// per drawer entry, row titles and items as the stand-in's catalogue has them; in the first,
		// node 7256 shows as tabs (Movies, ...) with the first tab's rows (Action, ...)
		String[][] expected = { { "Best value", "Steel Horizon", "Hit series", "Harbour Lights", "Movies", "Episodes", "Action" },
				{ "Movies", "Classics" }, { "Classics", "The Silent River" }, { "Crime series", "The Ferryman Cases" },
				{ "Documentaries", "Oceans Within" }, { "New episodes", "Flat Share S2E1" }, { "Station Eleven North", "Season 3" } };
		// Drawer positions 5 to 11 map to expected rows 0 to 6 through position - 5.
		for (int position = 5; position <= 11; position++) {
			Fragment fragment = open(position);
			for (String text : expected[position - 5]) {
				await(fragment, text);
			}
			ImageView poster = (ImageView) fragment.getView().findViewById(R.id.asset_image);
			// Posters are awaited for up to 60 seconds, longer than the other waits, until a
			// bitmap of the checked width is drawn.
			assertTrue("poster of drawer entry " + position, AppHarness.idleUntil(() -> poster.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() != 90, 60000));
		}
	}

	@Test
	public void theGridOfALeafNodePagesOnAsItScrolls() {
		Fragment movies = open(7);
		await(movies, "The Silent River");
		// the row's poster opens the whole node: Classics holds 40 titles, 30 to a page
		View classics = (View) find(movies.getView(), "Classics").getParent();
		classics.findViewById(R.id.assets_poster).performClick();
		AppHarness.idle();
		Fragment grid = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(grid instanceof VodGridFragment);
		GridView view = (GridView) grid.getView().findViewById(R.id.vod_grid);
		assertTrue(AppHarness.idleUntil(() -> view.getCount() == 30, 30000));
		// Selecting the last item of the first page makes the grid load the next page, bringing
		// the count from 30 to 40.
		view.setSelection(29);
		assertTrue(AppHarness.idleUntil(() -> view.getCount() == 40, 30000));
		assertEquals("The Last Summer", ((VodAsset) view.getItemAtPosition(39)).title);
	}

	/**
	 * Opens the movies entry (position 7), taps the title and requires the opened details to be
	 * movie details showing that title.
	 */
	private Fragment openMovie(String title) {
		Fragment movies = open(7);
		await(movies, title);
		tap(movies.getView(), title);
		Fragment movie = details();
		assertTrue(movie instanceof MovieVodDetailsFragment);
		await(movie, title);
		return movie;
	}

	/**
	 * Clicks the first row of the wishlist and returns whatever fragment the details pane then
	 * holds.
	 */
	private Fragment openWished(Fragment wishlist) {
		ListView list = (ListView) wishlist.getView().findViewById(R.id.fragment_vod_wishlist_list_view);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idle();
		return details();
	}

	private String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void aMovieShowsItsDataAndPlayStartsItOnTheBox() {
		Fragment movie = openMovie("Steel Horizon");
		assertEquals("from 3.99 EUR", text(movie, R.id.details_price));
		assertEquals("USA 2014\nAction, Thriller", text(movie, R.id.details_info));
		assertEquals("deu, eng | Age: 16 | 112 min", text(movie, R.id.details_subtitle));
		assertTrue(texts(movie.getView()).containsAll(Arrays.asList("Dan Keller", "Mara Osei", "Ruth Lindqvist", "deu")));

		movie.getView().findViewById(R.id.details_play).performClick();
		assertTrue(AppHarness.idleUntil(() -> harness.stb.bookedAssets().contains("M101"), 30000));
		assertEquals(activity.getString(R.string.starting_movie_vod_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSeriesShowsItsSeasonsAndEpisodes() {
		Fragment series = open(8);
		await(series, "Cold Files");
		tap(series.getView(), "Cold Files");
		Fragment serie = details();
		assertTrue(serie instanceof SerieVodDetailsFragment);
		// season line: country and year of its first episode, languages, age from the node's rating
		await(serie, "SWE 2014 | deu, eng | Age:16");
		tap(serie.getView(), "Episodes");
		assertTrue(texts(serie.getView()).containsAll(Arrays.asList("Season 1", "Season 2", "Second Chances", "Night Watch", "Crossing")));

		tap(serie.getView(), "Season 2");
		await(serie, "Homecoming");
		// The subtitle follows the selected season: season 2's first episode gives 2015 instead of
		// 2014.
		assertEquals("SWE 2015 | deu, eng | Age:16", text(serie, R.id.serie_subtitle));
		serie.getView().findViewById(R.id.episode_play).performClick();
		assertTrue(AppHarness.idleUntil(() -> harness.stb.bookedAssets().contains("E17112-1"), 30000));
	}

	@Test
	public void aWishedAssetIsListedThereAndGoneWhenRemoved() {
		openMovie("Steel Horizon").getView().findViewById(R.id.details_wishlist).performClick();
		assertTrue(AppHarness.idleUntil(() -> activity.getString(R.string.m32a_vod_updated_wishlist_add).equals(ShadowToast.getTextOfLatestToast()), 30000));

		Fragment wishlist = open(12);
		await(wishlist, "Steel Horizon");
		ListView list = (ListView) wishlist.getView().findViewById(R.id.fragment_vod_wishlist_list_view);
		// The list reference is taken before the details open, so the later check sees the same
		// wishlist updating in place.
		Fragment movie = openWished(wishlist);
		await(movie, "from 3.99 EUR");
		assertTrue(movie.getView().findViewById(R.id.details_wishlist_icon).isSelected());
		movie.getView().findViewById(R.id.details_wishlist).performClick();
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 0 && list.getEmptyView().getVisibility() == View.VISIBLE, 30000));
	}

	@Test
	public void anAssetTheBackEndNoLongerHasLeavesItsDetailsUnbound() {
		// the back end answers an unknown asset with an error body and a 404
		ConfigurationManager.putString("vod_asset_wishlist", "[{\"id\":\"M999\",\"title\":\"Gone Movie\"}]");
		Fragment wishlist = open(12);
		await(wishlist, "Gone Movie");
		Fragment movie = openWished(wishlist);
		assertTrue(AppHarness.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "Could not retrieve asset".equals(l.msg)), 30000));
		AppHarness.idle();
		// The details stay unbound with an empty title, while the footer is still shown.
		assertEquals("", text(movie, R.id.details_title));
		assertEquals(View.VISIBLE, movie.getView().findViewById(R.id.vod_details_footer).getVisibility());
	}
}
