package com.calmetra.companionapp.ui.vod;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Applies a page response to the grid fragment. Both success and failure clear requestId and
 * loading, so the next scroll can request again.
 */
final class VodGridLoadCallback extends
		Callback {
	private VodGridFragment	fragment;

	VodGridLoadCallback(final VodGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final Object result) {
		final VodAssetList assetList = (VodAssetList) result;

		// Save total assets size, if it is the first load (totalCount == -1)
		if (fragment.totalCount == -1 && assetList != null) {
			fragment.totalCount = assetList.totalCount;
		}

		fragment.requestId = null;
		// The adapter is null after onDestroy, so a late response leaves the list, offset and
		// flags untouched.
		if (fragment.adapter != null) {
			if (assetList == null) {
				// Removes the ITEMS_TO_LOAD to current offset on request
				// error
				fragment.offset = Math.max(0, fragment.offset
						- VodGridFragment.ITEMS_TO_LOAD);
				fragment.loading = false;
				if (fragment.firstLoad) {
					// Hides progress
					fragment.showMessage(VodGridFragment.TAG);
					fragment.firstLoad = false;
				}
			} else {
				// An empty page moves offset back one page, never below 0 (for example 30 becomes
				// 0), so the next scroll asks for the same range again.
				if (assetList.size() > 0) {
					// Adds new assets
					fragment.assets.addAll(assetList);
					fragment.adapter.notifyDataSetChanged();

				} else {
					// Removes the ITEMS_TO_LOAD to current offset if no items
					// were loaded
					fragment.offset = Math.max(0, fragment.offset
							- VodGridFragment.ITEMS_TO_LOAD);
				}
				fragment.loading = false;
				// The first response clears firstLoad whatever it contains. Until then, scrolling
				// never requests another page.
				if (fragment.firstLoad) {
					// Hides progress
					fragment.showMessage(VodGridFragment.TAG);
					fragment.firstLoad = false;
				}
			}
		}
		fragment.showMessage(VodGridFragment.TAG);
	}

	@Override
	public void onFailure(Throwable error) {
		android.support.v4.content.ContextCompat.e(VodGridFragment.TAG, error,
				"Could not load data");
		// handle request fail
		fragment.requestId = null;
		// A failed request moves offset back the same way, for example 60 becomes 30 and 0 stays
		// 0.
		if (fragment.adapter != null) {
			// Removes the ITEMS_TO_LOAD to current offset on request
			// error
			fragment.offset = Math.max(0, fragment.offset
					- VodGridFragment.ITEMS_TO_LOAD);
			fragment.loading = false;
			if (fragment.firstLoad) {
				// Hides progress
				fragment.showMessage(VodGridFragment.TAG);
				fragment.firstLoad = false;
			}
		}

		// Hides progress
		fragment.showMessage(VodGridFragment.TAG);
	}
}
