package com.calmetra.companionapp.ui.vod;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.vod.TabPagerAdapter;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

/**
 * This row shows a set of categories as tabs, each with its own page.
 */
public final class TabbedSectionView extends VodComponent {
	private TabPagerAdapter	pagerAdapter;
	private ViewPager		pager;
	TabPageIndicator		tabIndicator;
	View					tabBackground;

	public TabbedSectionView(final Context context, final ViewStub viewStub,
			final VodNode node) {
		super(context, viewStub, node, false);
	}

	@Override
	protected void reset() {
		// Not needed
	}

	@Override
	protected void initViews() {
		// Not needed
	}

	/**
	 * Displays all categories.
	 * 
	 * @param nodes
	 *            Categories to display.
	 */
	public void showTabs(final VodNodeList nodes) {
		// The stub is required here. It is inflated and then cleared, so showTabs can run only
		// once for this view.
		pagerAdapter = new TabPagerAdapter(nodes, navigator);

		// Inflates view stub
		stub.setLayoutResource(R.layout.vod_tabs);

		container = (RelativeLayout) stub.inflate();

		// Sets up view when content is finished loading
		pager = (ViewPager) container.findViewById(R.id.content_pager);
		pager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) container
				.findViewById(R.id.content_tab_indicator);
		tabIndicator.setViewPager(pager);
		tabBackground = container.findViewById(R.id.content_tab_background);

		// Applies colors to tabs
		final Resources rs = context.getResources();
		// colors needs at least one entry, because tabs index it modulo its length and the
		// background uses colors[0].
		final int[] colors = rs.getIntArray(R.array.vod_tab_colors);
		// The indicator's first child is the tab strip, with one TextView per tab in page order.
		final LinearLayout tabStrip = (LinearLayout) tabIndicator.getChildAt(0);

		for (int i = 0; i < tabStrip.getChildCount(); ++i) {
			final TextView tab = (TextView) tabStrip.getChildAt(i);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) rs.getDimension(R.dimen.vod_tab_width),
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Every tab gets the separator width as its right margin. All tabs except the first
			// also get it as a bottom margin, matching page 0 being selected initially.
			layoutParams.setMargins(0, 0, (int) rs
					.getDimension(R.dimen.vod_tab_separator_width), (i == 0) ? 0
					: (int) rs.getDimension(R.dimen.vod_tab_separator_width));
			tab.setLayoutParams(layoutParams);
			tab.setPadding(
					(int) rs.getDimension(R.dimen.vod_tab_content_margin), 0, 0,
					(i == 0) ? (int) context.getResources().getDimension(
							R.dimen.vod_tab_separator_width) : 0);
			// Colors repeat when there are more tabs than colors. With 4 colors, the tab at index
			// 4 reuses colors[0].
			tab.setBackgroundColor(colors[i % colors.length]);
			tab.setGravity(Gravity.CENTER_VERTICAL);
			tab.setPadding(
					(int) rs.getDimension(R.dimen.vod_tab_content_margin), 0, 0,
					(i == 0) ? (int) rs.getDimension(
							R.dimen.vod_tab_separator_width) : 0);
			// Forces a new render
			tab.invalidate();
		}

		// Applies color to tab background
		tabBackground.setBackgroundColor(colors[0]);
		// Forces a new render
		tabBackground.invalidate();

		// Sets up view pager behaviour
		pager.setOnPageChangeListener(new TabPageChangeListener(this, colors, rs));

		// Clear view stub
		stub = null;
	}

}
