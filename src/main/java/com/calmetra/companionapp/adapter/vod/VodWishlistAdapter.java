/*
 * Reuses the grid adapter with the wishlist row layout, adding a genre line and a selected state
 * decided by comparing each asset's id with the one set from outside.
 */
package com.calmetra.companionapp.adapter.vod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Rows of the wishlist: poster and title as in the grid, and genres. The row of the selected asset
 * is highlighted.
 */
public final class VodWishlistAdapter extends VodGridAdapter {
	/**
	 * Id of the highlighted asset; setSelectedAssetId does not refresh the list, so rows change
	 * only when they are next bound.
	 */
	private String					selectedAssetId	= "";

	public VodWishlistAdapter(final Context context, final VodAssetList wishlist, final Activity activity) {
		super(context, wishlist, LayoutInflater.from(activity), R.layout.vod_wishlist_row);
	}

	public void setSelectedAssetId(final String selectedAssetId) {
		this.selectedAssetId = selectedAssetId;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		final VodAsset asset = (VodAsset) getItem(position);
		// Set on every bind, because a recycled row would otherwise keep the selection of the
		// asset it showed before.
		view.setSelected(asset.id.equals(selectedAssetId));
		((TextView) view.findViewById(R.id.asset_subtitle)).setText(asset.genres == null ? "" : TextUtils.join(", ", asset.genres));
		return view;
	}
}
