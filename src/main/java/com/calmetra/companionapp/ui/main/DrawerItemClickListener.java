/*
 * Turns a tap on a menu drawer row into a content change on MainActivity. Tapping a section
 * position only closes the menu. Any other position is saved under current_selected_menu, mapped
 * by a fixed switch to a new fragment and an optional arguments Bundle, and handed to the
 * activity's replaceFragment, after which both drawers are closed. The listener reads the
 * activity's package-visible menuAdapter, drawerLayout, menuList and rightDrawer fields directly,
 * so those must be set before the first tap arrives.
 */
package com.calmetra.companionapp.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.favorites.FavoritesFragment;
import com.calmetra.companionapp.ui.info.InfoFragment;
import com.calmetra.companionapp.ui.recording.RecordingsFragment;
import com.calmetra.companionapp.ui.reminders.RemindersFragment;
import com.calmetra.companionapp.ui.tvguide.GridType;
import com.calmetra.companionapp.ui.tvguide.TvGuideGridFragment;
import com.calmetra.companionapp.ui.vod.VodCarouselsFragment;
import com.calmetra.companionapp.ui.vodwishlist.WishlistFragment;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

import java.util.Arrays;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	private MainActivity activity;

	DrawerItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Tapping a section position goes to the else branch, which only closes the menu drawer
		// and leaves the stored selection unchanged.
		if (!activity.menuAdapter.isSectionPosition(position)) {
			// The selection is stored before the switch, so even a position with no fragment
			// mapping (such as 0, 4 or 13) becomes the saved selection.
			ConfigurationManager.putInt("current_selected_menu", position);
			BaseFragment fragment = null;
			Bundle bundle = null;
			// Rebinds the menu rows straight after the stored selection changes, whether or not a
			// fragment follows.
			activity.menuAdapter.notifyDataSetChanged();
			// Positions are fixed numbers, so these cases must stay in step with the order of rows
			// in menuAdapter.
			switch (position) {
			// Uses the same extras as the startup grid in MainActivity.onCreate: a forced refresh
			// and the horizontal grid type passed by enum name.
			case 1:
				bundle = new Bundle();
				bundle.putBoolean(
						"com.calmetra.companionapp.extra.EPG_GRID_REFRESH", true);
				bundle.putString("com.calmetra.companionapp.extra.EPG_GRID_TYPE",
						GridType.HORIZONTAL.toString());
				fragment = new TvGuideGridFragment();
				break;
			case 2:
				fragment = new RecordingsFragment();
				break;
			case 3:
				fragment = new RemindersFragment();
				break;
			case 5:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_mult_vod));
				// Unlike the single-node cases below, this row passes seven id/title pairs under
				// VOD_NODES_INFO and no VOD_NODE_ID; ids 7256 and 935 also appear alone in cases 6
				// and 11.
				VodNodeList vodNodesInfo = new VodNodeList();
				vodNodesInfo.addAll(Arrays.asList(
						VodNode.create(26,
								activity.getString(R.string.vod_plan_saves_carousel)),
						VodNode.create(27,
								activity.getString(R.string.vod_movie_concept_carousel)),
						VodNode.create(1269,
								activity.getString(R.string.vod_new_on_demand_carousel)),
						VodNode.create(935,
								activity.getString(R.string.vod_hit_series_carousel)),
						VodNode.create(4283,
								activity.getString(R.string.vod_family_selection_carousel)),
						VodNode.create(34,
								activity.getString(R.string.vod_online_carousel)),
						VodNode.create(7256, "")));
				bundle.putSerializable("com.calmetra.companionapp.extra.VOD_NODES_INFO",
						vodNodesInfo);
				fragment = new VodCarouselsFragment();
				break;
			case 6:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_vod));
				// Each of the remaining VOD cases differs only in its title string and the single
				// node id given to VodCarouselsFragment.
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID", 7256);
				fragment = new VodCarouselsFragment();
				break;
			case 7:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_movies));
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID",
						6);
				fragment = new VodCarouselsFragment();
				break;
			case 8:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_series));
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID",
						17);
				fragment = new VodCarouselsFragment();
				break;
			case 9:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_others));
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID",
						32);
				fragment = new VodCarouselsFragment();
				break;
			case 10:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_episodes));
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID",
						45);
				fragment = new VodCarouselsFragment();
				break;
			case 11:
				bundle = new Bundle();
				bundle.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE",
						activity.getString(R.string.menu_disney));
				bundle.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID",
						935);
				fragment = new VodCarouselsFragment();
				break;
			case 12:
				fragment = new WishlistFragment();
				break;
			case 14:
				fragment = new FavoritesFragment();
				break;
			case 15:
				fragment = new InfoFragment();
				break;
			// An unmapped position leaves fragment null, so below only the drawers close.
			default:
				fragment = null;
				break;
			}
			// Only a mapped position reaches replaceFragment, which also calls closeLeftDrawer
			// itself.
			if (fragment != null) {
				// replace fragment
				if (activity.drawerLayout.isDrawerOpen(activity.menuList)
						|| activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
					activity.closeLeftDrawer();
				}

				// bundle is null for cases 2, 3, 12, 14 and 15; replaceFragment then leaves the
				// fragment's arguments unset.
				activity.replaceFragment(fragment, bundle);
			}
			// Runs for every non-section tap, mapped or not, and closes the menu together with the
			// right drawer.
			activity.closeLeftDrawer();
		} else {
			activity.drawerLayout.closeDrawer(activity.menuList);
		}
	}
}
