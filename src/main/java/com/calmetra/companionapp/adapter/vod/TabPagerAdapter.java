/*
 * Backs a view pager of VOD categories: each page is an empty FrameLayout added at once, and a
 * TabPageCallback attaches its row later, when the request for that category returns. The page
 * itself is the object handed back to the pager, so isViewFromObject compares identity and
 * destroyItem removes that same view.
 */
package com.calmetra.companionapp.adapter.vod;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calmetra.companionapp.ui.vod.ArtworkType;
import com.calmetra.companionapp.ui.vod.HorizontalAssetRow;
import com.calmetra.companionapp.ui.vod.VodNavigator;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SizeFilter;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * One page per category, titled with the category's name. A page is a row with the category's
 * assets (leaf) or sub-nodes, loaded when the pager creates the page.
 */
public final class TabPagerAdapter extends PagerAdapter {
	private final VodNodeList	nodes;
	private final VodNavigator	navigator;

	public TabPagerAdapter(final VodNodeList nodes, final VodNavigator navigator) {
		this.nodes = nodes;
		this.navigator = navigator;
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return nodes.get(position).title;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final VodNode node = nodes.get(position);
		final FrameLayout page = new FrameLayout(container.getContext());
		final HorizontalAssetRow row = new HorizontalAssetRow(container.getContext(), node);
		row.setNavigator(navigator);
		// The request uses the registered STB's device id, read again for each page that is
		// created.
		final String stbId = ConfigurationManager.getString("registered_upnp_device_id");
		// The range (0, 20) and the SHORT size filter limit what each tab loads.
		final QueryParams query = SearchQueryBuilder.create().withRange(0, 20).withSize(SizeFilter.SHORT).build();
		// Leaf categories show their assets as posters; other categories show their sub-nodes with
		// pictures.
		if (node.isLeaf) {
			RequestFactory.fetchVodAssets(stbId, node.id, query, new TabPageCallback(row, page, ArtworkType.POSTER));
		} else {
			RequestFactory.fetchVodSubNodes(stbId, node.id, query, new TabPageCallback(row, page, ArtworkType.PICTURE));
		}
		// The page is added before its content arrives, so the pager can show it while the request
		// is still running.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
