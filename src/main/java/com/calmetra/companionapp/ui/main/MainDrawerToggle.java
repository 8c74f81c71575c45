/*
 * A drawer toggle that does the app-side cleanup when a drawer settles. Closing the right drawer
 * clears its open flag and selected_item in ConfigurationManager, restores the blue scrim, removes
 * the RIGHT_DRAWER_CONTENT fragment, locks the drawer and clears the content fragment's state.
 * Closing the menu while the right drawer is still open puts back the white scrim. Opening either
 * drawer hides the keyboard and dismisses search.
 */
package com.calmetra.companionapp.ui.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapplib.manager.ConfigurationManager;

final class MainDrawerToggle extends ActionBarDrawerToggle {
	private MainActivity activity;

	MainDrawerToggle(MainActivity activity, Activity a, DrawerLayout drawerLayout) {
		// The two string resources are the accessibility descriptions for opening and closing the
		// drawer.
		super(a, drawerLayout, R.string.open_drawer, R.string.close_drawer);
		this.activity = activity;
	}

	/** Called when a drawer has settled in a completely closed state. */
	public final void onDrawerClosed(View view) {
		// right drawer
		if (view.getId() == R.id.right_drawer && activity.drawerLayout != null) {
			// Set key to indicate that the right_drawer is closed
			ConfigurationManager.putBoolean("is_right_drawer_open",
					false);
			activity.drawerLayout.setScrimColor(activity.getResources().getColor(
					R.color.companion_blue_40));
			ConfigurationManager.putString("selected_item",
					"");
			// Close the fragment if open
			Fragment fragmentToRemove = activity.fragmentManager
					.findFragmentByTag("RIGHT_DRAWER_CONTENT");
			// This is null when the right drawer closed without content, for example when
			// closeLeftDrawer was called on an unused right drawer.
			if (fragmentToRemove != null) {
				activity.fragmentManager.beginTransaction().remove(fragmentToRemove)
						.commit();
			}
			activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					activity.rightDrawer);

			// Only a content fragment that implements BundleStateHandler gets clearState.
			if (activity.currentFragment() instanceof BundleStateHandler) {
				((BundleStateHandler) activity.currentFragment()).clearState();
			}
			// left drawer
		} else if (view.getId() == R.id.menu_list) {
			if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer)
					&& activity.drawerLayout != null) {
				activity.drawerLayout
						.setScrimColor(activity.getResources().getColor(
								R.color.companion_white_60pc));
			}
		}

	}

	/** Called when a drawer has settled in a completely open state. */
	public final void onDrawerOpened(View drawerView) {
		// Runs for either drawer: the keyboard is hidden first, then any open search is closed.
		ContextCompat.hideSoftInput(activity, activity.actionBarSearch.searchInput
				.getWindowToken());
		activity.dismissSearch();
	}

}
