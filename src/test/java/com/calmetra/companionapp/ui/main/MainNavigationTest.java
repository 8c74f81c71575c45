/*
 * Drives the main screen from the app's start in Robolectric, using the activity and harness from
 * AppTest. The first test clicks through the drawer by position and checks which fragment class
 * becomes current; the six VOD positions from 6 to 11 must also carry their node id argument. The
 * second walks the back button through the open search, the open drawer, the fragment stack and
 * the two-press exit. The third opens position 15 and checks the info page's title and texts.
 * frame() is chained into idleUntil predicates so that each poll advances the drawer's slide.
 */
package com.calmetra.companionapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.favorites.FavoritesFragment;
import com.calmetra.companionapp.ui.info.InfoFragment;
import com.calmetra.companionapp.ui.recording.RecordingsFragment;
import com.calmetra.companionapp.ui.reminders.RemindersFragment;
import com.calmetra.companionapp.ui.remote.RemoteControlFragment;
import com.calmetra.companionapp.ui.tvguide.TvGuideGridFragment;
import com.calmetra.companionapp.ui.vod.VodCarouselsFragment;
import com.calmetra.companionapp.ui.vodwishlist.WishlistFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Navigation on the main screen (job 16), from the app's start: the drawer entries and the back
 * sequence; and the info page the drawer opens (job 15).
 */
public class MainNavigationTest extends AppTest {

	/** A frame of the drawer's slide (Robolectric draws none by itself). */
	private boolean frame() {
		// Each call moves the drawer's slide on by one step; returning true lets it sit in front
		// of && in a predicate, so every poll of idleUntil both advances the slide and then tests
		// the drawer's state.
		activity.drawerLayout.computeScroll();
		return true;
	}

	@Test
	public void eachDrawerEntryOpensItsScreen() {
		assertEquals(TvGuideGridFragment.class, activity.currentFragment().getClass());
		// Indexed by drawer position; null marks a section header (positions 0, 4 and 13), where
		// the current fragment must stay the very same object.
		Class<?>[] screens = {null, TvGuideGridFragment.class, RecordingsFragment.class, RemindersFragment.class, null,
				VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class,
				VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class, WishlistFragment.class, null,
				FavoritesFragment.class, InfoFragment.class};
		// Indexed by the same positions, but only entries 6 to 11 are read, so the six leading
		// zeros are never checked; position 5, also a VodCarouselsFragment, gets no node id check.
		int[] vodNodes = {0, 0, 0, 0, 0, 0, 7256, 6, 17, 32, 45, 935};
		for (int position = 0; position < screens.length; position++) {
			// Kept so that a header click can be checked by identity with assertSame rather than
			// only by class.
			Fragment before = activity.currentFragment();
			open(position);
			if (screens[position] == null) {
				// a section header opens nothing
				assertSame(before, activity.currentFragment());
				continue;
			}
			assertEquals("position " + position, screens[position], activity.currentFragment().getClass());
			if (position >= 6 && position <= 11) {
				assertEquals(vodNodes[position], activity.currentFragment().getArguments().getInt("com.calmetra.companionapp.extra.VOD_NODE_ID"));
			}
		}
	}

	@Test
	public void backClosesTheSearchThenTheDrawersThenTheStackThenLeavesOnASecondPress() {
		// the guide's search opened in the action bar
		activity.actionBarSearch.searchLayout.performClick();
		// The click on the search layout makes the title layout visible; the first back press must
		// hide it again before touching the drawer or the stack.
		assertEquals(View.VISIBLE, activity.actionBarSearch.titleLayout.getVisibility());
		activity.onBackPressed();
		assertEquals(View.GONE, activity.actionBarSearch.titleLayout.getVisibility());

		activity.drawerLayout.openDrawer(activity.menuList);
		// openDrawer only starts the slide; without frame() in the predicate the drawer would not
		// reach the open state, and the wait would run to its 30 s limit.
		assertTrue(AppHarness.idleUntil(() -> frame() && activity.drawerLayout.isDrawerOpen(activity.menuList), 30000));
		activity.onBackPressed();
		assertTrue(AppHarness.idleUntil(() -> frame() && !activity.drawerLayout.isDrawerOpen(activity.menuList), 30000));

		// the remote control, stacked over the guide
		activity.findViewById(R.id.overlay_layout).performClick();
		AppHarness.idle();
		assertEquals(RemoteControlFragment.class, activity.currentFragment().getClass());
		activity.onBackPressed();
		AppHarness.idle();
		// Back removes the stacked remote and leaves the guide, which is the root, current.
		assertEquals(TvGuideGridFragment.class, activity.currentFragment().getClass());

		activity.onBackPressed();
		// On the root the first press only shows the warning toast and does not finish the
		// activity.
		assertEquals(activity.getString(R.string.warn_press_back_again), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// a second press more than 2 s later only warns again
		AppHarness.idleUntil(() -> false, 2100);
		// The 2100 ms wait before this press passes the 2 s window, so the press counts as a first
		// one again: a second toast, still no finish.
		activity.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		// This press follows at once, within the window, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theInfoPageShowsItsTexts() {
		// Position 15 is the InfoFragment entry in the screens table of the first test.
		BaseFragment info = (BaseFragment) open(15);
		assertEquals(activity.getString(R.string.info), info.getActionBar().titleText.getText().toString());
		// containsAll only asks that the three strings appear among the page's texts, in any order
		// and among any others.
		assertTrue(texts(info.getView()).containsAll(Arrays.asList(activity.getString(R.string.info_help_headline),
				activity.getString(R.string.info_data_protection_text), activity.getString(R.string.info_youth_protection_text))));
	}
}
