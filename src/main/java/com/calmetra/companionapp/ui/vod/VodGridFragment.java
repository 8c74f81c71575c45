/*
 * Shows the assets of one VOD node in a grid that loads more pages as the user scrolls.
 * onCreateView reads the node from its arguments, builds the asset list and the adapter, attaches
 * the listeners, and requests the first page. VodGridScrollListener moves offset forward and calls
 * loadPage. VodGridLoadCallback appends each result and steps offset back when a page fails or
 * comes back empty. These helpers share the package-private fields, and the loading and firstLoad
 * flags keep more than one page from loading at once.
 */
package com.calmetra.companionapp.ui.vod;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.vod.VodGridAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.BundleStateHandler;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SizeFilter;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.UUID;

public final class VodGridFragment extends BaseFragment implements
		BundleStateHandler {
	static final String			TAG				= "VodGridFragment";
	/**
	 * Page size. With a total of 95, successive requests start at offset 0, 30, 60 and 90.
	 */
	static final int			ITEMS_TO_LOAD	= 30;

	private View				rootView		= null;
	private GridView			gridView;
	private VodNode				node;
	/**
	 * -1 means no id was passed in the arguments, so loadPage uses the id of the serialized node
	 * instead. One of the two must be present.
	 */
	private int					nodeId			= -1;
	private String				sectionTitle;
	private Context				context;
	UUID						requestId;

	/**
	 * Stays -1 until the first successful response supplies the server's total. The scroll
	 * listener uses the grid's item count until then.
	 */
	int							totalCount;
	int							offset;
	VodAssetList				assets;
	VodGridAdapter				adapter;
	/**
	 * Set by the scroll listener when it starts a page and cleared by the callback.
	 */
	boolean						loading			= false;
	/**
	 * Blocks scroll-triggered loads until the callback has handled the first response.
	 */
	boolean						firstLoad		= true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_vod_grid, container,
				false);

		context = getActivity();

		// Sets default values
		totalCount = -1;
		offset = 0;

		// Retrieves node id
		if (getArguments().containsKey(
				"com.calmetra.companionapp.extra.VOD_NODE_ID")) {
			// getArguments() must not be null. Either an id or a serialized node is read, never
			// both.
			nodeId = getArguments().getInt(
					"com.calmetra.companionapp.extra.VOD_NODE_ID");
		} else {
			node = (VodNode) getArguments().getSerializable(
					"com.calmetra.companionapp.extra.VOD_NODE");
		}

		// Retrieves node title
		sectionTitle = getArguments().getString(
				"com.calmetra.companionapp.extra.VOD_SECTION_TITLE");

		// Assets list
		assets = new VodAssetList();
		assets = new VodAssetList();
		// The same list instance is given to the adapter and filled by the callback, so
		// notifyDataSetChanged shows new items without replacing the adapter.
		gridView = (GridView) rootView.findViewById(R.id.vod_grid);
		adapter = new VodGridAdapter(context, assets);
		gridView.setAdapter(adapter);

		// Sets listeners
		gridView.setOnItemClickListener(new VodGridItemClickListener(this));
		gridView.setOnScrollListener(new VodGridScrollListener(this));

		// Load initial page
		setProgress(TAG, true);
		loadPage();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels request if it is not finished
		if (requestId != null) {
			// Cancels a page that is still in flight. requestId is cleared in any case.
			RequestFactory.cancel(requestId);
		}
		requestId = null;

		showMessage(TAG);

		// Clear context
		context = null;

		// Clear grid view
		if (gridView != null) {
			gridView.setOnItemClickListener(null);
			gridView.setOnScrollListener(null);
			gridView.setAdapter(null);
			// A null adapter makes the callback skip all list and offset updates for a response
			// that arrives after destruction.
			adapter = null;
		}
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
	}

	@Override
	public void saveState(Bundle outState) {
	}

	@Override
	public void clearState() {
	}

	// ***************************************** //
	// ************** TOOLBAR ****************** //
	// ***************************************** //

	@Override
	protected void onToolbarReady(CustomActionBar toolbar) {
		// Sets title
		StringBuilder builder = new StringBuilder();
		// Builds a breadcrumb such as " > Movies > Drama" for section "Movies" and node "Drama".
		builder.append(" > ").append(sectionTitle);
		if (node != null) {
			builder.append(" > ").append(node.title);
		}
		// Appends only when the breadcrumb is not already in the title, so calling this again does
		// not repeat it.
		if (!toolbar.titleText.getText().toString()
				.contains(builder.toString())) {
			toolbar.titleText.append(builder.toString());
		}

		// Shows search, hides categories
		toolbar.searchLayout.setVisibility(View.VISIBLE);
		toolbar.categoryLayout.setVisibility(View.GONE);

		// Sets search listener
		toolbar.startSearch(SearchType.VOD, new VodGridActionListener(this));
	}

	// ***************************************** //
	// ************** LOAD DATA **************** //
	// ***************************************** //

	void loadPage() {
		setProgress(TAG, false);

		// Sends request taking into account the currently defined page size and
		// offset
		final String serialNumber = ConfigurationManager
				.getString("registered_upnp_device_id");
		// Requests the range starting at offset with ITEMS_TO_LOAD items, using the SHORT size
		// filter.
		SearchQueryBuilder queryBuilder = SearchQueryBuilder.create()
				.withRange(offset, ITEMS_TO_LOAD).withSize(SizeFilter.SHORT);
		// The returned id lets onDestroy cancel this request. The callback clears it when the
		// request ends.
		requestId = RequestFactory.fetchVodAssets(serialNumber,
				(nodeId == -1 ? node.id : nodeId), queryBuilder.build(),
				new VodGridLoadCallback(this));
	}

}
