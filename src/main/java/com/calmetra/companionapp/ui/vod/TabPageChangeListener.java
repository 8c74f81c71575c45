/*
 * Reacts to page selection in a tabbed section by recolouring the shared tab background and
 * relaying out every tab in the indicator's strip. The selected tab gets no bottom margin and a
 * bottom padding of one separator width, and every other tab gets the reverse. This matches the
 * layout that TabbedSectionView gives tab 0 when it builds the tabs.
 */
package com.calmetra.companionapp.ui.vod;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private Resources			resources;
	private int[]				colors;
	private TabbedSectionView	section;

	TabPageChangeListener(final TabbedSectionView section, final int[] colors,
			final Resources resources) {
		this.section = section;
		this.colors = colors;
		this.resources = resources;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
		// Not needed
	}

	/**
	 * The colour index wraps around the colour array, so with 4 colours page 5 uses colors[1].
	 */
	@Override
	public void onPageSelected(int selectedItem) {
		// Change background color
		section.tabBackground.setBackgroundColor(colors[selectedItem
				% colors.length]);

		// Change tab dimensions
		final LinearLayout tabStrip = (LinearLayout) section.tabIndicator
				.getChildAt(0);
		// The tab strip is taken to be the indicator's first child, a LinearLayout whose children
		// are all TextViews. Each pass replaces the tab's layout params entirely instead of
		// editing the existing ones.
		for (int j = 0; j < tabStrip.getChildCount(); ++j) {
			final TextView tab = (TextView) tabStrip.getChildAt(j);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) resources.getDimension(R.dimen.vod_tab_width),
					LinearLayout.LayoutParams.MATCH_PARENT);
			// With the separator width as s, the selected tab ends up with bottom margin 0 and
			// bottom padding s, while the others get bottom margin s and bottom padding 0.
			layoutParams.setMargins(0, 0, (int) resources
					.getDimension(R.dimen.vod_tab_separator_width),
					(j == selectedItem) ? 0 : (int) resources
							.getDimension(R.dimen.vod_tab_separator_width));
			tab.setLayoutParams(layoutParams);
			tab.setPadding(
					(int) resources.getDimension(R.dimen.vod_tab_content_margin),
					0,
					0,
					(j == selectedItem) ? (int) section.context.getResources()
							.getDimension(R.dimen.vod_tab_separator_width) : 0);
			// Forces a new render
			tab.invalidate();
		}

		// Forces a new render
		section.tabBackground.invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		// Not needed
	}
}
