/*
 * Opens the details screen for the asset tapped in the grid by passing it as a serialized
 * argument.
 */
package com.calmetra.companionapp.ui.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapplib.model.VodAsset;

final class VodGridItemClickListener implements AdapterView.OnItemClickListener {
	private VodGridFragment	fragment;

	VodGridItemClickListener(final VodGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// The position indexes the fragment's asset list directly. This relies on the adapter
		// showing that same list in the same order.
		final VodAsset asset = fragment.assets.get(i);

		final Bundle bundle = new Bundle();
		bundle.putSerializable("com.calmetra.companionapp.extra.VOD_ASSET",
				asset);

		// The local variable shadows the field. this.fragment is the grid that pushes the details
		// screen.
		final MovieVodDetailsFragment fragment = new MovieVodDetailsFragment();
		fragment.setArguments(bundle);
		this.fragment.pushFragment(fragment);
	}
}
