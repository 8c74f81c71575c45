package com.calmetra.companionapp.ui.vod;

import android.view.View;

/**
 * Click listener for the poster of a {@link HorizontalAssetRow}
 */
final class AssetRowClickListener implements View.OnClickListener {
	private HorizontalAssetRow	row;

	AssetRowClickListener(final HorizontalAssetRow row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		// Without a navigator the click is ignored. Otherwise the poster opens the row's whole
		// node as a section.
		if (row.navigator != null) {
			// Informs navigator of the new action
			row.navigator.showNode(row.node.title, row.node);
		}
	}
}
