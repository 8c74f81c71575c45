package com.calmetra.companionapp.ui.vod;

import static com.calmetra.companionapp.ui.vod.VodScreens.await;
import static com.calmetra.companionapp.ui.vod.VodScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapplib.model.VodAsset;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VOD browsing (job 10) from the app's start: the drawer's node lists, rows, tabs and the paged grid. */
@RunWith(RobolectricTestRunner.class)
public class VodBrowseTest {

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

	@Test
	public void eachDrawerEntryShowsItsNodesAndPosters() {
		// per drawer entry: a row title and an item of it, as the stand-in's catalogue has them
		String[][] expected = { { "Hit series", "Harbour Lights" }, { "Movies", "Classics" }, { "Classics", "The Silent River" },
				{ "Crime series", "The Ferryman Cases" }, { "Documentaries", "Oceans Within" }, { "New episodes", "Flat Share S2E1" },
				{ "Station Eleven North", "Season 3" } };
		for (int position = 5; position <= 11; position++) {
			Fragment fragment = open(activity, position);
			assertTrue(fragment instanceof VodCarouselsFragment);
			for (String text : expected[position - 5]) {
				await(fragment, text);
			}
		}
		// node 7256 of the first entry's list shows as tabs, the others as rows
		Fragment fragment = open(activity, 5);
		for (String text : Arrays.asList("Best value", "Steel Horizon", "Movies", "Series", "Others", "Episodes", "Action")) {
			await(fragment, text);
		}
		ImageView poster = (ImageView) fragment.getView().findViewById(R.id.asset_image);
		int width = activity.getResources().getDimensionPixelSize(R.dimen.horizontal_image_divide_factor);
		assertTrue(AppHarness.idleUntil(() -> poster.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == width, 15000));
	}

	@Test
	public void theGridOfALeafNodePagesOnAsItScrolls() {
		Fragment movies = open(activity, 7);
		await(movies, "The Silent River");
		// the row's poster opens the whole node: Classics holds 40 titles, 30 to a page
		View classics = (View) VodScreens.find(movies.getView(), "Classics").getParent();
		classics.findViewById(R.id.assets_poster).performClick();
		AppHarness.idle();
		Fragment grid = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(grid instanceof VodGridFragment);
		GridView view = (GridView) grid.getView().findViewById(R.id.vod_grid);
		assertTrue(AppHarness.idleUntil(() -> view.getCount() == 30, 15000));
		view.setSelection(29);
		assertTrue(AppHarness.idleUntil(() -> view.getCount() == 40, 15000));
		assertEquals("The Last Summer", ((VodAsset) view.getItemAtPosition(39)).title);
	}
}
