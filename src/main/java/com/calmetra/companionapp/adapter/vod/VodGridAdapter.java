package com.calmetra.companionapp.adapter.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Grid of asset posters. The list is held by reference, so pages appended to it show after
 * notifyDataSetChanged.
 */
public class VodGridAdapter extends BaseAdapter {
	private final Context			context;
	private final LayoutInflater	inflater;
	private final VodAssetList		assets;
	private final int				layout;

	public VodGridAdapter(final Context context, final VodAssetList assets) {
		this(context, assets, LayoutInflater.from(context), R.layout.vod_grid_item);
	}

	/**
	 * For lists of the same assets in another layout with the same poster and title views.
	 */
	VodGridAdapter(final Context context, final VodAssetList assets, final LayoutInflater inflater, final int layout) {
		this.context = context;
		this.assets = assets;
		this.inflater = inflater;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// WishlistLoadCallback builds the list view even when the wishlist could not be read.
		return assets == null ? 0 : assets.size();
	}

	@Override
	public Object getItem(final int position) {
		return assets.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layout, parent, false);
		}
		final VodAsset asset = assets.get(position);
		AssetRowAdapter.showArtwork(context, view, asset.title, asset.poster, true);
		return view;
	}
}
