package com.calmetra.companionapp.adapter.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.vod.ArtworkType;
import com.calmetra.companionapplib.model.PagedList;
import com.calmetra.companionapplib.model.VodImage;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of a horizontal row of a VOD carousel. Each item is shown with its artwork and
 * title, as a poster or as a box cover depending on the view type.
 */
public abstract class AssetRowAdapter extends BaseAdapter {
	protected final Context			context;
	protected final ArtworkType		artworkType;
	private final ArtworkType		viewType;
	private final LayoutInflater	inflater;
	private final List<Object>		items	= new ArrayList<>();

	protected AssetRowAdapter(final Context context, final PagedList<? extends Object> items,
			final ArtworkType artworkType, final ArtworkType viewType) {
		this.context = context;
		this.artworkType = artworkType;
		this.viewType = viewType;
		inflater = LayoutInflater.from(context);
		if (items != null) {
			this.items.addAll(items);
		}
	}

	/**
	 * Adds new items after the ones already shown.
	 */
	public final void addItems(final PagedList<? extends Object> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final boolean poster = ArtworkType.POSTER.equals(viewType);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(poster ? R.layout.vod_poster_item : R.layout.vod_boxcover_item, parent, false);
		}
		final Object item = items.get(position);
		showArtwork(context, view, getTitle(item), getImage(item), poster);
		return view;
	}

	/**
	 * Shows a title and its artwork, as a poster or as a box cover, in a view with the asset_title
	 * and asset_image views; the placeholder stays while the artwork loads or when there is none.
	 */
	static void showArtwork(final Context context, final View view, final String title, final VodImage image, final boolean poster) {
		((TextView) view.findViewById(R.id.asset_title)).setText(title);
		final ImageView imageView = (ImageView) view.findViewById(R.id.asset_image);
		final int placeholder = poster ? R.drawable.aw_default_icon_large : R.drawable.vod_defaut_asset;
		imageView.setImageResource(placeholder);
		if (image != null) {
			RequestFactory.displayImage(image.url,
					context.getResources().getDimensionPixelSize(poster ? R.dimen.vertical_image_divide_factor : R.dimen.horizontal_image_divide_factor),
					context.getResources().getDimensionPixelSize(poster ? R.dimen.vertical_image_factor : R.dimen.horizontal_image_factor),
					false, false, imageView, placeholder);
		}
	}

	/** Title shown under the artwork of an item. */
	protected abstract String getTitle(Object item);

	/** Artwork of an item, or null when it has none. */
	protected abstract VodImage getImage(Object item);
}
