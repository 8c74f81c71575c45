/*
 * Hosts the app's single content frame, the menu drawer and a right-hand detail drawer, and
 * implements MainNavigator so other classes can change content through it. onCreate builds the
 * action bar, loading overlay, drawer toggle and menu list, then shows the horizontal TV guide
 * grid on a fresh start. replaceFragment resets backStackDepth to 1, addFragment stacks on top,
 * and removeFragment pops back. onBackPressed uses that depth to choose between popping, closing
 * drawers or a two-press exit. Connection callbacks pick a set-top box by its stored UDN and
 * forward ready and lost events to the current fragment.
 */
package com.calmetra.companionapp.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.MenuAdapter;
import com.calmetra.companionapp.application.CompanionApplication;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.ConnectionAwareActivity;
import com.calmetra.companionapp.ui.NetworkStateView;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapp.ui.tvguide.GridType;
import com.calmetra.companionapp.ui.tvguide.TvGuideGridFragment;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.StbDevice;
import com.calmetra.companionapplib.model.StbDeviceList;

import java.util.ArrayList;
import java.util.List;

/**
 * The main activity, holding the menu drawer, the right drawer and the
 * content fragments.
 */
public class MainActivity extends ConnectionAwareActivity implements
		MainNavigator, FragmentManager.OnBackStackChangedListener {
	private final static String TAG = "MainActivity";

	/* view variables */
	public DrawerLayout drawerLayout;
	/**
	 * These fields are package-visible so that DrawerItemClickListener and MainDrawerToggle can
	 * read these views and objects directly.
	 */
	ListView menuList;
	MenuAdapter menuAdapter;
	FrameLayout rightDrawer;

	// ActionBarDrawerToggle ties together the the proper interactions
	// between the sliding drawer and the action bar app icon
	private ActionBarDrawerToggle drawerToggle;
	private AdapterView.OnItemClickListener itemClickListener;
	CustomActionBar actionBarSearch;
	FragmentManager fragmentManager;
	/**
	 * Counts content fragments: replaceFragment sets it to 1, addFragment adds one and
	 * removeFragment subtracts one. onBackPressed pops only while it exceeds 1.
	 */
	private int backStackDepth = 0;
	private LoadingOverlay overlay;
	/**
	 * Saved by name in onSaveInstanceState, so renaming GridType's constants changes what
	 * a restored activity gets back.
	 */
	private GridType gridType = GridType.HORIZONTAL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CompanionApplication.ensureLibInitialized(getApplicationContext());

		setContentView(R.layout.activity_main);

		// config actionbar
		ActionBar actionBar = getSupportActionBar();
		// The same actionbar_bg drawable serves as both the icon and the background.
		if (actionBar != null && getResources() != null) {
			try {
				Drawable drawable = getResources().getDrawable(
						R.drawable.actionbar_bg);
				actionBar.setIcon(drawable);
				actionBar.setDisplayHomeAsUpEnabled(true);

				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayShowTitleEnabled(false);

				actionBar.setBackgroundDrawable(drawable);

				// config view
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View customActionBarView = inflater.inflate(
						R.layout.actionbar_custom_view_home, null);
				// Show the custom action bar view
				actionBar.setCustomView(customActionBarView);
				// Custom Action Bar search
				actionBarSearch = new CustomActionBar(this, actionBar);

			} catch (Exception ex) {
				ContextCompat.e(TAG, "configActionBar()", ex.getCause());
			}
		}

		// init fragment manager
		fragmentManager = getSupportFragmentManager();

		// set up loading overlay
		overlay = new LoadingOverlay(this);

		// Blue is the default scrim; showRightDrawer switches it to white, and
		// onOptionsItemSelected and MainDrawerToggle set it back.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setScrimColor(getResources().getColor(R.color.companion_blue_40));

		// This activity is passed twice: once as MainActivity for its fields, and once as the
		// plain Activity that the toggle's superclass needs.
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout);
		drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_backgroud);
		drawerToggle.setDrawerIndicatorEnabled(true);

		drawerLayout.setDrawerListener(drawerToggle);

		menuList = (ListView) findViewById(R.id.menu_list);
		menuAdapter = new MenuAdapter(this.getApplicationContext());
		menuList.setAdapter(menuAdapter);
		itemClickListener = new DrawerItemClickListener(this);
		menuList.setOnItemClickListener(itemClickListener);
		menuList.setSelector(R.color.item_menu_bg);

		rightDrawer = (FrameLayout) findViewById(R.id.right_drawer);

		// The right drawer is locked only by closeRightDrawer and unlocked again only by
		// showRightDrawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, menuList);

		// Skipped on recreation, where the fragment manager brings back the existing content
		// fragment instead of a new grid.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("com.calmetra.companionapp.extra.EPG_GRID_REFRESH", true);
			bundle.putString("com.calmetra.companionapp.extra.EPG_GRID_TYPE",
					gridType.toString());
			replaceFragment(new TvGuideGridFragment(), bundle);
		}
	}

	@Override
	public void onBackStackChanged() {
		// After each back stack change, runs onResume again on whatever fragment now fills
		// content_frame, so a fragment revealed by a pop refreshes.
		if (fragmentManager != null && currentFragment() != null) {
			currentFragment().onResume();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing before adding leaves at most one registration of this listener, however often
		// the activity resumes.
		fragmentManager.removeOnBackStackChangedListener(this);
		fragmentManager.addOnBackStackChangedListener(this);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragmentManager.removeOnBackStackChangedListener(this);
		ContextCompat.hideSoftInput(this);
		// Paired with ensureLibInitialized in onCreate; a recreated activity goes through both
		// again.
		CompanionAppLib.teardown();
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored as the name, as the startup bundle in onCreate carries it under the same key.
		outState.putString("com.calmetra.companionapp.extra.EPG_GRID_TYPE", gridType.toString());
		super.onSaveInstanceState(outState);
	};

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// valueOf throws for a name outside the current enum.
		gridType = GridType.valueOf(savedInstanceState
				.getString("com.calmetra.companionapp.extra.EPG_GRID_TYPE"));
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final boolean dismissSearch() {
		// Returns true only when the search bar was actually open, which lets onBackPressed
		// consume the press.
		boolean dismissed = false;
		// hide search layout if visible
		if (actionBarSearch != null && actionBarSearch.titleLayout != null
				&& actionBarSearch.titleLayout.getVisibility() == View.VISIBLE) {
			actionBarSearch.titleLayout.setVisibility(View.GONE);
			actionBarSearch.searchInput.setText("");
			actionBarSearch.titleText.setVisibility(View.VISIBLE);
			ContextCompat.hideSoftInput(this);
			dismissed = true;
		}
		return dismissed;
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// first dismiss the search
		if (dismissSearch()) {
			return;
		}

		// Back presses are handled in this order: an open search, then any open drawer, then a
		// stacked fragment, then the exit check.
		if (drawerLayout.isDrawerOpen(menuList) || drawerLayout.isDrawerOpen(rightDrawer)) {
			closeLeftDrawer();
		} else if (backStackDepth > 1) {
			removeFragment(null);
		} else {
			// Exits only if the previous press was under 2000 ms ago. A press at 10,000 ms and
			// another at 11,500 ms exits (12,000 > 11,500), while a second press at 12,500 ms
			// warns again and restarts the window. lastBackPressTime starts at 0, so the first
			// press always warns.
			if ((lastBackPressTime + 2000) > System.currentTimeMillis()) {
				super.onBackPressed();
				finish();
			} else {
				ContextCompat.show(getBaseContext(),
						R.string.warn_press_back_again);
				lastBackPressTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();

		try {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_action_backgroud);
			// Alpha 0 makes the home-as-up indicator fully transparent.
			drawable.setAlpha(0);
			getSupportActionBar().setHomeAsUpIndicator(drawable);
		} catch (Exception e) {
			ContextCompat.e(TAG, "onPostCreate", e.getCause());
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Toggle Drawer
		if (drawerToggle.onOptionsItemSelected(item)) {
			drawerLayout
					.setScrimColor(getResources().getColor(R.color.companion_blue_40));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onDeviceConnected(StbDeviceList devices) {
		boolean connectedToPreviouslyKnown = false;
		// With no UDN registered, the first device listed is taken; otherwise only the device
		// matching the stored UDN is taken. No match, or an empty list, falls back to connect().
		for (StbDevice device : devices) {
			if (ConfigurationManager
					.getString("registered_upnp_device_udn") == null
					|| ConfigurationManager
							.getString("registered_upnp_device_udn")
							.equals(device.udn)) {
				connectTo(device.udn);
				connectedToPreviouslyKnown = true;
				break;
			}
		}
		if (!connectedToPreviouslyKnown) {
			connect();
		}
	}

	@Override
	public final void onConnectFailed() {
		// Both a failed connection and a timeout retry with a plain connect().
		connect();
	}

	@Override
	public final void onPaired() {
	}

	@Override
	public final void onConnectTimedOut() {
		connect();
	}

	@Override
	public final void onStbReady() {
		// The event is forwarded only to a content fragment that implements NetworkStateView;
		// other fragments never receive it.
		if (currentFragment() != null
				&& currentFragment() instanceof NetworkStateView) {
			((NetworkStateView) currentFragment()).onStbReady();
		}
	}

	@Override
	public final void onStbLost() {
		if (currentFragment() != null
				&& currentFragment() instanceof NetworkStateView) {
			((NetworkStateView) currentFragment()).onStbLost();
		}
	}

	/**
	 * Returns the fragment now in content_frame, whether it was placed by replace or by add, or
	 * null if there is none.
	 */
	final Fragment currentFragment() {
		// Get Fragment from id
		return fragmentManager.findFragmentById(R.id.content_frame);
	}

	@Override
	public final void replaceFragment(Fragment fragment, Bundle bundle) {
		// replace selected fragment
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		// The depth always ends at 1 here, so a back press on this fragment goes to the exit check
		// rather than to removeFragment.
		backStackDepth = 0;
		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.fadein, R.anim.fadeout)
				.replace(R.id.content_frame, fragment,
						fragment.getClass().getName()).commit();
		// popBackStackImmediate first executes the pending replace commit, then pops the top back
		// stack entry if one exists.
		fragmentManager.popBackStackImmediate();
		backStackDepth++;
		closeLeftDrawer();
	}

	@Override
	public final void addFragment(Fragment fragment) {
		// add the fragment to the stack
		FragmentTransaction transaction = fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		backStackDepth++;
		// Every added fragment gets the same Fragment class name as its tag and back stack name;
		// lookups go through content_frame instead.
		transaction.addToBackStack(Fragment.class.getName());
		// Uses add rather than replace, so the fragment beneath stays in the container.
		transaction.add(R.id.content_frame, fragment, Fragment.class.getName())
				.commit();
	}

	@Override
	public final void removeFragment(Bundle bundle) {
		try {
			// remove
			List<Fragment> fragmentList = new ArrayList<Fragment>();
			// Nulls are dropped here before getTag is read in the loop below.
			for (Fragment f : fragmentManager.getFragments()) {
				if (f != null) {
					fragmentList.add(f);
				}
			}
			Fragment current = currentFragment();
			for (Fragment f : fragmentList) {
				if ("RIGHT_DRAWER_CONTENT".equals(f.getTag())) {
					// close the right drawer if it holds a fragment
					closeRightDrawer();
					break;
				}
			}
			if (current != null) {
				FragmentTransaction transaction = fragmentManager
						.beginTransaction().setCustomAnimations(
								R.anim.fadein, R.anim.fadeout);
				transaction.remove(current);
				transaction.commit();
				// The depth drops by one to match the removal, and then the back stack entry
				// pushed by addFragment is popped.
				backStackDepth--;
				fragmentManager.popBackStackImmediate();
				// The bundle goes, via saveState, to the fragment revealed by the pop, and only if
				// that fragment implements BundleStateHandler.
				if (bundle != null
						&& currentFragment() instanceof BundleStateHandler) {
					((BundleStateHandler) currentFragment()).saveState(bundle);
				}
			}
		} catch (Exception ex) {
			ContextCompat.e(TAG, "removeFragment", ex.getCause());
		}
	}

	@Override
	public final void showRightDrawer(Fragment content) {
		// Set key to indicate that the right_drawer is open
		ConfigurationManager.putBoolean(
				"is_right_drawer_open", true);
		// Set white color to drawer background
		drawerLayout.setScrimColor(getResources().getColor(
				R.color.companion_white_60pc));
		// The RIGHT_DRAWER_CONTENT tag is what removeFragment and MainDrawerToggle look for to
		// find and discard this content.
		fragmentManager.beginTransaction()
				.replace(R.id.right_drawer, content, "RIGHT_DRAWER_CONTENT")
				.commit();
		drawerLayout.openDrawer(rightDrawer);
		// Unlocked after opening; closeRightDrawer locks it closed again.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
	}

	@Override
	public final void closeLeftDrawer() {
		// Closes the menu and also the right drawer, so callers need one call for both.
		drawerLayout.closeDrawer(menuList);
		closeRightDrawer();
	}

	@Override
	public final void closeRightDrawer() {
		drawerLayout.closeDrawer(rightDrawer);
		// Locked closed so the drawer can't be dragged open; only showRightDrawer unlocks it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
	}

	@Override
	public final void passBundleToContent(Bundle data) {
		// data goes to restoreState only if the content fragment implements BundleStateHandler;
		// otherwise it is dropped.
		if (currentFragment() instanceof BundleStateHandler) {
			((BundleStateHandler) currentFragment()).restoreState(data);
		}
	}

	@Override
	public final void showSearchResult(SearchType searchType,
			String searchInput) {
		actionBarSearch.showResults(searchType, searchInput);

	}

	@Override
	public final void setProgressVisible(boolean visible) {
		// Until onCreate builds the overlay, both progress calls are ignored.
		if (overlay != null) {
			overlay.setVisible(visible);
		}
	}

	@Override
	public final void hideProgress() {
		if (overlay != null) {
			overlay.hide();
		}
	}
}
