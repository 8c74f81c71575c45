/*
 * Shows the user's VOD wishlist as a list. It loads the list asynchronously when the view is
 * created and refreshes it when state is restored. WishlistLoadCallback stores the fetched list in
 * wishlist and then calls setupListView, which builds the adapter over that same list object.
 * WishlistRefreshCallback later refills that object in place, so the adapter sees the change. Taps
 * on rows and on search results both push a MovieVodDetailsFragment. The adapter's selected asset
 * id marks the last tapped row until clearState resets it.
 */
package com.calmetra.companionapp.ui.vodwishlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.vod.VodWishlistAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.requests.RequestFactory;

public final class WishlistFragment extends BaseFragment implements BundleStateHandler {

    /**
     * Fragment context.
     */
    Context context;
    /**
     * VOD wishlist list.
     */
    VodAssetList wishlist;
    /**
     * Wishlist custom adapter.
     */
    VodWishlistAdapter adapter;

    /**
     * This must run after wishlist is set, because the adapter is built over it;
     * WishlistLoadCallback calls it once data has arrived. The ListView shows the empty layout
     * whenever the adapter has no rows.
     */
    void setupListView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.fragment_vod_wishlist_list_view);
        // Set list adapter
        adapter = new VodWishlistAdapter(context, wishlist, getActivity());
        listView.setAdapter(adapter);
        // Show empty view
        LinearLayout emptyWishlistLayout = (LinearLayout) view.findViewById(R.id.empty_layout_content);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_wishlist_image);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_wishlist_text);
        emptyImage.setImageResource(R.drawable.ic_heart_256_select);
        emptyText.setText(getString(R.string.no_vod_wishlist_events));
        listView.setEmptyView(emptyWishlistLayout);
        listView.setOnItemClickListener(new WishlistItemClickListener(this));
        showMessage("VodWishlistFragment");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept in the field that the adapter and the callbacks'
        // messages use.
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_vod_wishlist, container, false);
        // Show loading
        setProgress("VodWishlistFragment", true);
        RequestFactory.fetchWishlist(new WishlistLoadCallback(this, view));
        return view;
    }

    @Override
    protected final void onToolbarReady(CustomActionBar actionBar) {
        actionBar.titleText.setText(getString(R.string.wishlist_text_v2));
        actionBar.hideLoading();
        actionBar.searchLayout.setVisibility(View.VISIBLE);
        actionBar.categoryLayout.setVisibility(View.GONE);
        actionBar.searchLayout.setVisibility(View.GONE);
        actionBar.startSearch(SearchType.VOD, new WishlistActionListener(this));
    }

    /**
     * Clears the highlighted row. Does nothing until a first load that succeeded has built the
     * adapter.
     */
    @Override
    public final void clearState() {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedAssetId("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void saveState(Bundle savedInstanceState) {
        // Saving state only clears the row highlight; nothing is written into the bundle.
        clearState();
    }

    @Override
    public final void restoreState(Bundle restoredInstanceState) {
        // This refreshes in place instead of rebuilding the list view, so it relies on wishlist
        // and adapter already existing from the first load.
        RequestFactory.fetchWishlist(new WishlistRefreshCallback(this));
    }
}
