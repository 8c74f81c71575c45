package com.calmetra.companionapp.adapter.vod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Rows of the wishlist: poster, title and genres. The row of the selected asset is highlighted.
 */
public final class VodWishlistAdapter extends BaseAdapter {
	private final Context			context;
	private final LayoutInflater	inflater;
	private final VodAssetList		wishlist;
	private String					selectedAssetId	= "";

	public VodWishlistAdapter(final Context context, final VodAssetList wishlist, final Activity activity) {
		this.context = context;
		this.wishlist = wishlist;
		inflater = LayoutInflater.from(activity);
	}

	public void setSelectedAssetId(final String selectedAssetId) {
		this.selectedAssetId = selectedAssetId;
	}

	@Override
	public int getCount() {
		// WishlistLoadCallback builds the list view even when the wishlist could not be read.
		return wishlist == null ? 0 : wishlist.size();
	}

	@Override
	public Object getItem(final int position) {
		return wishlist.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.vod_wishlist_row, parent, false);
		}
		final VodAsset asset = wishlist.get(position);
		view.setSelected(asset.id.equals(selectedAssetId));
		((TextView) view.findViewById(R.id.asset_title)).setText(asset.title);
		((TextView) view.findViewById(R.id.asset_subtitle)).setText(asset.genres == null ? "" : TextUtils.join(", ", asset.genres));
		final ImageView imageView = (ImageView) view.findViewById(R.id.asset_image);
		imageView.setImageResource(R.drawable.aw_default_icon_large);
		if (asset.poster != null) {
			RequestFactory.displayImage(asset.poster.url,
					context.getResources().getDimensionPixelSize(R.dimen.vertical_image_divide_factor),
					context.getResources().getDimensionPixelSize(R.dimen.vertical_image_factor), false, false,
					imageView, R.drawable.aw_default_icon_large);
		}
		return view;
	}
}
