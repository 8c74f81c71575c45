package com.calmetra.companionapp.ui.vod;

import android.view.View;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodNode;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Sends a tap on a row item to the navigator according to the item's type, with the row's node
 * title as the section.
 */
final class AssetRowItemClickListener implements
		AdapterView.OnItemClickListener {
	private HorizontalAssetRow	row;

	AssetRowItemClickListener(final HorizontalAssetRow row) {
		this.row = row;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long id) {
		// Taps that arrive before both a navigator and an adapter exist are ignored.
		if ((row.navigator != null) && (row.assetAdapter != null)) {

			// Gets the item that has been clicked. It can be an asset or a
			// node.
			final Object item = row.assetAdapter.getItem(i);
			// Null items and items that are neither VodNode nor VodAsset do nothing.
			if (item != null) {
				// Distinguishes between asset and node being clicked
				if (item instanceof VodNode) {
					// Informs navigator of the new action
					row.navigator.showNodeOrSeries(row.node.title, (VodNode) item);
				} else if (item instanceof VodAsset) {
					// Informs navigator of the new action
					row.navigator.showAsset(row.node.title, (VodAsset) item);
				}
			}
		}
	}
}
