/*
 * Navigation and UI operations that MainActivity implements for the rest of the app: swapping,
 * stacking and removing content fragments, opening and closing the two drawers, passing bundles to
 * the content fragment, showing search results and driving the loading overlay.
 */
package com.calmetra.companionapp.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmetra.companionapp.ui.components.SearchType;

public interface MainNavigator {
	void replaceFragment(Fragment fragment, Bundle bundle);

	void addFragment(Fragment fragment);

	void removeFragment(Bundle bundle);

	void showRightDrawer(Fragment content);

	boolean dismissSearch();

	void closeLeftDrawer();

	void closeRightDrawer();

	void passBundleToContent(Bundle data);

	void showSearchResult(SearchType searchType, String searchInput);

	/**
	 * MainActivity forwards this flag to LoadingOverlay.setVisible as its clickThrough argument.
	 */
	void setProgressVisible(boolean clickThrough);

	void hideProgress();
}
