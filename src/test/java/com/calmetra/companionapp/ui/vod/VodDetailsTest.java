package com.calmetra.companionapp.ui.vod;

import static com.calmetra.companionapp.ui.vod.VodScreens.await;
import static com.calmetra.companionapp.ui.vod.VodScreens.details;
import static com.calmetra.companionapp.ui.vod.VodScreens.open;
import static com.calmetra.companionapp.ui.vod.VodScreens.tap;
import static com.calmetra.companionapp.ui.vod.VodScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapp.ui.vod2.SerieVodDetailsFragment;
import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Movie and series details and the wishlist (jobs 11, 12, 14) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailsTest {

	private AppHarness harness;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
	}

	@After
	public void stop() {
		harness.stop();
	}

	private Fragment openMovie(String title) {
		Fragment movies = open(activity, 7);
		await(movies, title);
		tap(movies.getView(), title);
		Fragment movie = details(activity);
		assertTrue(movie instanceof MovieVodDetailsFragment);
		await(movie, title);
		return movie;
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
		assertTrue(AppHarness.idleUntil(() -> harness.stb.bookedAssets().contains("M101"), 10000));
		assertEquals(activity.getString(R.string.starting_movie_vod_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSeriesShowsItsSeasonsAndEpisodes() {
		Fragment series = open(activity, 8);
		await(series, "Cold Files");
		tap(series.getView(), "Cold Files");
		Fragment serie = details(activity);
		assertTrue(serie instanceof SerieVodDetailsFragment);
		// season line: country and year of its first episode, languages, age from the node's rating
		await(serie, "SWE 2014 | deu, eng | Age:16");
		tap(serie.getView(), "Episodes");
		List<String> shown = texts(serie.getView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Season 1", "Season 2", "Second Chances", "Night Watch", "Crossing")));

		tap(serie.getView(), "Season 2");
		await(serie, "Homecoming");
		assertEquals("SWE 2015 | deu, eng | Age:16", text(serie, R.id.serie_subtitle));
		serie.getView().findViewById(R.id.episode_play).performClick();
		assertTrue(AppHarness.idleUntil(() -> harness.stb.bookedAssets().contains("E17112-1"), 10000));
	}

	@Test
	public void aWishedAssetIsListedThereAndGoneWhenRemoved() {
		openMovie("Steel Horizon").getView().findViewById(R.id.details_wishlist).performClick();
		assertTrue(AppHarness.idleUntil(() -> activity.getString(R.string.m32a_vod_updated_wishlist_add).equals(ShadowToast.getTextOfLatestToast()), 10000));

		Fragment wishlist = open(activity, 12);
		await(wishlist, "Steel Horizon");
		ListView list = (ListView) wishlist.getView().findViewById(R.id.fragment_vod_wishlist_list_view);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idle();
		Fragment movie = details(activity);
		await(movie, "from 3.99 EUR");
		assertTrue(movie.getView().findViewById(R.id.details_wishlist_icon).isSelected());
		movie.getView().findViewById(R.id.details_wishlist).performClick();
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 0 && list.getEmptyView().getVisibility() == View.VISIBLE, 10000));
	}

	@Test
	public void anAssetTheBackEndNoLongerHasLeavesItsDetailsUnbound() {
		// the back end answers an unknown asset with an error body and a 404
		ConfigurationManager.putString("vod_asset_wishlist", "[{\"id\":\"M999\",\"title\":\"Gone Movie\"}]");
		Fragment wishlist = open(activity, 12);
		await(wishlist, "Gone Movie");
		ListView list = (ListView) wishlist.getView().findViewById(R.id.fragment_vod_wishlist_list_view);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idleUntil(() -> false, 2000);
		Fragment movie = details(activity);
		assertEquals("", text(movie, R.id.details_title));
		assertEquals(View.VISIBLE, movie.getView().findViewById(R.id.vod_details_footer).getVisibility());
	}
}
