/*
 * Maps each VOD asset to its title and to one of its pictures for the row base class, which
 * inflates the views and loads the image.
 */
package com.calmetra.companionapp.adapter.vod;

import android.content.Context;

import com.calmetra.companionapp.ui.vod.ArtworkType;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodImage;

/**
 * Row of assets; the artwork type picks which picture of each asset is shown.
 */
public final class AssetGridAdapter extends AssetRowAdapter {

	public AssetGridAdapter(final Context context, final VodAssetList assets,
			final ArtworkType artworkType, final ArtworkType viewType) {
		super(context, assets, artworkType, viewType);
	}

	@Override
	protected String getTitle(final Object item) {
		return ((VodAsset) item).title;
	}

	@Override
	protected VodImage getImage(final Object item) {
		final VodAsset asset = (VodAsset) item;
		// BOXCOVER picks the box cover, PICTURE the picture, and anything else, null included, the
		// poster; calling equals on the constant keeps a null type from throwing.
		if (ArtworkType.BOXCOVER.equals(artworkType)) {
			return asset.boxCover;
		}
		return ArtworkType.PICTURE.equals(artworkType) ? asset.picture : asset.poster;
	}
}
