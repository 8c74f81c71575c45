/*
 * Drives the favourites screen through one real-time session. It waits for the channel list, taps
 * its first three rows into the favourites list, long-presses the first favourite and drags it
 * past the second, then taps the third channel to drop it. The resulting order is read back in two
 * places. First it is read from the TV guide's grid, through the grid's private channels field,
 * after the genre with id -100 is selected. Then it is read from the favourites list of the screen
 * opened again. Each step waits with AppHarness.idleUntil because the lists fill from the app's
 * worker threads.
 */
package com.calmetra.companionapp.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.GenreAdapter;
import com.calmetra.companionapp.ui.tvguide.grid.MainAbstractGridView;
import com.calmetra.companionapplib.model.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Favourites from the app's start against the STB stand-in: channels added with a tap, reordered
 * with a drag and removed with a second tap keep that order once the screen is left, when it is
 * opened again and in the TV guide's favourites genre.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesJobTest extends AppTest {

	@Test
	public void addedReorderedAndRemovedFavouritesKeepTheirOrder() throws Exception {
		View screen = open(14).getView();
		ListView channels = (ListView) screen.findViewById(R.id.genre_list);
		ListView favourites = (ListView) screen.findViewById(R.id.favorite_list);
		// Positions 0 to 2 are tapped below, so at least three channels must be listed first.
		assertTrue(AppHarness.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() >= 3, 30000));
		List<String> all = names(channels.getAdapter());
		for (int position = 0; position < 3; position++) {
			channels.performItemClick(null, position, position);
			// The lambda needs an effectively final copy. Waiting on the child count also ensures
			// the rows are laid out for getChildAt below.
			int count = position + 1;
			assertTrue(AppHarness.idleUntil(() -> favourites.getChildCount() == count, 30000));
		}
		assertEquals(all.subList(0, 3), names(favourites.getAdapter()));

		// A long press on the first favourite, then a drag past the second one.
		View first = favourites.getChildAt(0);
		// The press lands at the centre of the first row, in the list's coordinates.
		float x = first.getWidth() / 2f;
		float y = (first.getTop() + first.getBottom()) / 2f;
		long down = SystemClock.uptimeMillis();
		favourites.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// A condition that never holds turns idleUntil into a real-time wait, long enough for the
		// press to become a long press.
		AppHarness.idleUntil(() -> false, 800);
		// With rows of equal height, ten moves of 0.15 rows end 1.5 rows below the press, past the
		// second row's centre. This swaps the dragged row with the second: [a, b, c] becomes [b,
		// a, c].
		for (int step = 1; step <= 10; step++) {
			favourites.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.15f, 0));
			AppHarness.idleUntil(() -> false, 50);
		}
		favourites.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
		assertTrue(AppHarness.idleUntil(() -> names(favourites.getAdapter()).equals(Arrays.asList(all.get(1), all.get(0), all.get(2))), 30000));
		// Tapping the third channel again removes it, leaving [b, a].
		channels.performItemClick(null, 2, 2);
		assertTrue(AppHarness.idleUntil(() -> favourites.getAdapter().getCount() == 2, 30000));
		List<String> expected = Arrays.asList(all.get(1), all.get(0));
		assertEquals(expected, names(favourites.getAdapter()));

		// Leaving for the guide stores the order; its favourites genre shows it.
		Fragment guide = open(1);
		Spinner genres = (Spinner) guide.getView().findViewById(R.id.category_spinner);
		int[] favouritesGenre = {-1};
		assertTrue(AppHarness.idleUntil(() -> {
			GenreAdapter adapter = (GenreAdapter) genres.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (adapter.getGenre(i).id == -100) {
					favouritesGenre[0] = i;
				}
			}
			return favouritesGenre[0] >= 0;
		}, 30000));
		genres.setSelection(favouritesGenre[0]);
		MainAbstractGridView grid = (MainAbstractGridView) guide.getView().findViewById(R.id.grid);
		// The grid's shown channels are read by reflection from its private field channels.
		Field gridChannels = MainAbstractGridView.class.getDeclaredField("channels");
		gridChannels.setAccessible(true);
		List<String> shown = new ArrayList<>();
		// The result of this wait is not asserted, so a timeout falls through to the assertEquals
		// below, which reports the last list read.
		AppHarness.idleUntil(() -> {
			shown.clear();
			try {
				for (Object channel : (List<?>) gridChannels.get(grid)) {
					shown.add(((Channel) channel).name);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return shown.equals(expected);
		}, 30000);
		assertEquals(expected, shown);

		// After the screen is opened again, its favourites list must show [b, a] once it has
		// loaded.
		ListView again = (ListView) open(14).getView().findViewById(R.id.favorite_list);
		assertTrue(AppHarness.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2, 30000));
		assertEquals(expected, names(again.getAdapter()));
	}

	/**
	 * Each adapter item is cast to Channel, so this serves only adapters that hold channels.
	 */
	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Channel) adapter.getItem(i)).name);
		}
		return names;
	}
}
