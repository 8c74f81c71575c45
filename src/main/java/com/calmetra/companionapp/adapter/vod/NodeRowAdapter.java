/*
 * Maps each VOD node to its title and image for the row base class; unlike the asset row, the
 * artwork type does not change which picture is used.
 */
package com.calmetra.companionapp.adapter.vod;

import android.content.Context;

import com.calmetra.companionapp.ui.vod.ArtworkType;
import com.calmetra.companionapplib.model.VodImage;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

/**
 * Row of nodes, each shown with its own picture and title.
 */
public final class NodeRowAdapter extends AssetRowAdapter {

	public NodeRowAdapter(final Context context, final VodNodeList nodes,
			final ArtworkType artworkType, final ArtworkType viewType) {
		super(context, nodes, artworkType, viewType);
	}

	@Override
	protected String getTitle(final Object item) {
		return ((VodNode) item).title;
	}

	@Override
	protected VodImage getImage(final Object item) {
		// May be null, in which case showArtwork leaves the placeholder shown.
		return ((VodNode) item).image;
	}
}
