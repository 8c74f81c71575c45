package com.calmetra.companionapp.adapter.vod;

import android.content.Context;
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
 * Grid of asset posters. The list is held by reference, so pages appended to it show after
 * notifyDataSetChanged.
 */
public final class VodGridAdapter extends BaseAdapter {
	private final Context			context;
	private final LayoutInflater	inflater;
	private final VodAssetList		assets;

	public VodGridAdapter(final Context context, final VodAssetList assets) {
		this.context = context;
		this.assets = assets;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return assets.size();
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
			view = inflater.inflate(R.layout.vod_grid_item, parent, false);
		}
		final VodAsset asset = assets.get(position);
		((TextView) view.findViewById(R.id.asset_title)).setText(asset.title);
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
