/*
 * Takes the result of one tab page's asset or sub-node request and puts the filled row into that
 * page; the row, page and artwork type are fixed when the pager creates the page.
 */
package com.calmetra.companionapp.adapter.vod;

import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.calmetra.companionapp.ui.vod.ArtworkType;
import com.calmetra.companionapp.ui.vod.HorizontalAssetRow;
import com.calmetra.companionapplib.model.PagedList;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Fills a tab page with the assets or sub-nodes of its category.
 */
final class TabPageCallback extends Callback {
	private final HorizontalAssetRow	row;
	private final FrameLayout			page;
	private final ArtworkType			artworkType;

	TabPageCallback(final HorizontalAssetRow row, final FrameLayout page, final ArtworkType artworkType) {
		this.row = row;
		this.page = page;
		this.artworkType = artworkType;
	}

	@Override
	public void onSuccess(final Object result) {
		// A null result leaves the page empty, with nothing logged.
		if (result != null) {
			row.setItems(artworkType, (PagedList<?>) result);
			page.addView(row.getContainer());
		}
	}

	@Override
	public void onFailure(final Throwable error) {
		// Failures are only logged, and the page stays empty.
		ContextCompat.e("TabPagerAdapter", error, "Could not load tab");
	}
}
