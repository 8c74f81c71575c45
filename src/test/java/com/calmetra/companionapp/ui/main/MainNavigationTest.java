package com.calmetra.companionapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.favorites.FavoritesFragment;
import com.calmetra.companionapp.ui.info.InfoFragment;
import com.calmetra.companionapp.ui.recording.RecordingsFragment;
import com.calmetra.companionapp.ui.reminders.RemindersFragment;
import com.calmetra.companionapp.ui.remote.RemoteControlFragment;
import com.calmetra.companionapp.ui.tvguide.TvGuideGridFragment;
import com.calmetra.companionapp.ui.vod.VodCarouselsFragment;
import com.calmetra.companionapp.ui.vodwishlist.WishlistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Navigation on the main screen (job 16), from the app's start: the drawer entries and the back
 * sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

	private AppHarness harness;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		main = harness.startApp(60000);
	}

	@After
	public void stop() {
		if (harness != null) {
			harness.stop();
		}
	}

	private void choose(int position) {
		main.menuList.performItemClick(null, position, position);
		AppHarness.idle();
	}

	/** A frame of the drawer's slide (Robolectric draws none by itself). */
	private boolean frame() {
		main.drawerLayout.computeScroll();
		return true;
	}

	@Test
	public void eachDrawerEntryOpensItsScreen() {
		assertEquals(TvGuideGridFragment.class, main.currentFragment().getClass());
		Class<?>[] screens = {null, TvGuideGridFragment.class, RecordingsFragment.class, RemindersFragment.class, null,
				VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class,
				VodCarouselsFragment.class, VodCarouselsFragment.class, VodCarouselsFragment.class, WishlistFragment.class, null,
				FavoritesFragment.class, InfoFragment.class};
		int[] vodNodes = {0, 0, 0, 0, 0, 0, 7256, 6, 17, 32, 45, 935};
		for (int position = 0; position < screens.length; position++) {
			Fragment before = main.currentFragment();
			choose(position);
			if (screens[position] == null) {
				// a section header opens nothing
				assertSame(before, main.currentFragment());
				continue;
			}
			assertEquals("position " + position, screens[position], main.currentFragment().getClass());
			if (position >= 6 && position <= 11) {
				assertEquals(vodNodes[position], main.currentFragment().getArguments().getInt("com.calmetra.companionapp.extra.VOD_NODE_ID"));
			}
		}
	}

	@Test
	public void backClosesTheSearchThenTheDrawersThenTheStackThenLeavesOnASecondPress() {
		// the guide's search opened in the action bar
		main.actionBarSearch.searchLayout.performClick();
		assertEquals(View.VISIBLE, main.actionBarSearch.titleLayout.getVisibility());
		main.onBackPressed();
		assertEquals(View.GONE, main.actionBarSearch.titleLayout.getVisibility());

		main.drawerLayout.openDrawer(main.menuList);
		assertTrue(AppHarness.idleUntil(() -> frame() && main.drawerLayout.isDrawerOpen(main.menuList), 5000));
		main.onBackPressed();
		assertTrue(AppHarness.idleUntil(() -> frame() && !main.drawerLayout.isDrawerOpen(main.menuList), 5000));

		// the remote control, stacked over the guide
		main.findViewById(R.id.overlay_layout).performClick();
		AppHarness.idle();
		assertEquals(RemoteControlFragment.class, main.currentFragment().getClass());
		main.onBackPressed();
		AppHarness.idle();
		assertEquals(TvGuideGridFragment.class, main.currentFragment().getClass());

		main.onBackPressed();
		assertEquals(main.getString(R.string.warn_press_back_again), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// a second press more than 2 s later only warns again
		AppHarness.idleUntil(() -> false, 2100);
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
