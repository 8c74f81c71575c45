/*
 * Starts loading the next page when the grid has scrolled to its last loaded asset and more
 * remain.
 */
package com.calmetra.companionapp.ui.vod;

import android.widget.AbsListView;

final class VodGridScrollListener implements AbsListView.OnScrollListener {
	private VodGridFragment	fragment;

	VodGridScrollListener(final VodGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Not needed
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Fires when the last visible item is the last loaded asset. For example, with first 24,
		// visible 6 and 30 assets loaded, 24 + 6 = 30. It also needs the loaded count to differ
		// from the grid's item count, or from totalCount once that is known.
		if (((fragment.totalCount == -1)
				&& ((firstVisibleItem + visibleItemCount) == fragment.assets
						.size()) && (fragment.assets.size() != totalItemCount))
				|| ((fragment.totalCount != -1)
						&& ((firstVisibleItem + visibleItemCount) == fragment.assets
								.size()) && (fragment.assets.size() != fragment.totalCount))) {
			// The end has been reached
			if (fragment.loading || fragment.firstLoad) {
				// Already loading the next page
				return;
			}

			// Signals loading starts
			fragment.loading = true;

			// Once the total is known, the offset is capped at it. With offset 90 and total 95,
			// min(120, 95) gives 95.
			if (fragment.totalCount != -1) {
				// When the list's own offset equals the grid's item count, nothing is requested
				// and loading is cleared again.
				if (fragment.assets.offset == totalItemCount) {
					fragment.loading = false;
					return;
				}
				// Calculates new offset
				fragment.offset = Math.min(
						fragment.offset + VodGridFragment.ITEMS_TO_LOAD,
						fragment.totalCount);
			} else {
				// Calculates new offset
				fragment.offset += VodGridFragment.ITEMS_TO_LOAD;
			}

			// Loads new page
			fragment.loadPage();
		}
	}
}
