package com.calmetra.companionapp.ui.favorites;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.GenreAdapter;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.tvguide.grid.MainAbstractGridView;
import com.calmetra.companionapplib.model.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Favourites from the app's start against the STB stand-in: channels added with a tap, reordered
 * with a drag and removed with a second tap keep that order once the screen is left, when it is
 * opened again and in the TV guide's favourites genre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesJobTest {

	private AppHarness harness;
	private MainActivity activity;

	@After
	public void stop() {
		harness.stop();
	}

	@Test
	public void addedReorderedAndRemovedFavouritesKeepTheirOrder() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
		View screen = open(14);
		ListView channels = (ListView) screen.findViewById(R.id.genre_list);
		ListView favourites = (ListView) screen.findViewById(R.id.favorite_list);
		List<String> all = names(channels.getAdapter());
		for (int position = 0; position < 3; position++) {
			channels.performItemClick(null, position, position);
			int count = position + 1;
			AppHarness.idleUntil(() -> favourites.getChildCount() == count, 5000);
		}
		assertEquals(all.subList(0, 3), names(favourites.getAdapter()));

		// A long press on the first favourite, then a drag past the second one.
		View first = favourites.getChildAt(0);
		float x = first.getWidth() / 2f;
		float y = (first.getTop() + first.getBottom()) / 2f;
		long down = SystemClock.uptimeMillis();
		favourites.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		AppHarness.idleUntil(() -> false, 800);
		for (int step = 1; step <= 10; step++) {
			favourites.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.15f, 0));
			AppHarness.idleUntil(() -> false, 50);
		}
		favourites.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
		AppHarness.idleUntil(() -> false, 1000);
		channels.performItemClick(null, 2, 2);
		AppHarness.idleUntil(() -> favourites.getAdapter().getCount() == 2, 5000);
		List<String> expected = Arrays.asList(all.get(1), all.get(0));
		assertEquals(expected, names(favourites.getAdapter()));

		// Leaving for the guide stores the order; its favourites genre shows it.
		open(1);
		Fragment guide = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		Spinner genres = (Spinner) guide.getView().findViewById(R.id.category_spinner);
		GenreAdapter genreAdapter = (GenreAdapter) genres.getAdapter();
		for (int i = 0; i < genreAdapter.getCount(); i++) {
			if (genreAdapter.getGenre(i).id == -100) {
				genres.setSelection(i);
			}
		}
		MainAbstractGridView grid = (MainAbstractGridView) guide.getView().findViewById(R.id.grid);
		Field gridChannels = MainAbstractGridView.class.getDeclaredField("channels");
		gridChannels.setAccessible(true);
		List<String> shown = new ArrayList<>();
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
		}, 5000);
		assertEquals(expected, shown);

		screen = open(14);
		assertEquals(expected, names(((ListView) screen.findViewById(R.id.favorite_list)).getAdapter()));
	}

	/** Opens a drawer entry and gives the screen's view once its lists are filled. */
	private View open(int menuPosition) {
		((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, menuPosition, menuPosition);
		AppHarness.idleUntil(() -> false, 3000);
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Channel) adapter.getItem(i)).name);
		}
		return names;
	}
}
