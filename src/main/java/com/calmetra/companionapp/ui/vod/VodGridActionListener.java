/*
 * Handles VOD search results for the grid fragment: picking an asset opens its details screen, and
 * dismissing the search leaves the grid.
 */
package com.calmetra.companionapp.ui.vod;

import android.os.Bundle;

import com.calmetra.companionapp.ui.components.SearchListener;
import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.VodAsset;

final class VodGridActionListener implements SearchListener {
	private VodGridFragment	fragment;

	VodGridActionListener(final VodGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(Object data) {
		// Any selected result that is not a VodAsset is ignored.
		if (data instanceof VodAsset) {
			final VodAsset asset = (VodAsset) data;
			final Bundle bundle = new Bundle();
			bundle.putSerializable(
					"com.calmetra.companionapp.extra.VOD_ASSET", asset);

			final MovieVodDetailsFragment fragment = new MovieVodDetailsFragment();
			fragment.setArguments(bundle);
			// The local variable shadows the field, so this.fragment is the grid that pushes the
			// new details screen.
			this.fragment.pushFragment(fragment);
		}
	}

	@Override
	public void onSearchDismissed() {
		fragment.navigateBack();
	}
}
