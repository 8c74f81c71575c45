package com.calmetra.companionapp.ui.vod;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Shows VOD carousels to the user
 */
public final class VodCarouselsFragment extends BaseFragment {

    /** Logger tag. */
    private static final String TAG = "VodCarouselsFragment";

    // Fragment arguments

    /** Section title. */
    private String sectionTitle;

    /** Node id */
    private int nodeId;

    /** Application context */
    Context context;

    /** Container for the carousels */
    private LinearLayout carouselContainer;

    /** Nodes shown in this layout. */
    VodNodeList nodes;

    /** List of stubs that will contain the specific layouts for each node. */
    List<ViewStub> stubs;

    /** Carousel views loaded. */
    SparseArray<Object> carouselViews;

    /** Number of loaded components. */
    int loadedCount;

    /** Helper object to perform navigation. */
    VodNavigator navigator;

    // Pending requests

    /** List of tracked requests. */
    private List<UUID> pendingRequests;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extract extras to customize this view
        Bundle extras = savedInstanceState != null ? savedInstanceState : getArguments();
        // A saved state is read in place of the arguments. With neither, stubs, carouselViews and
        // pendingRequests stay null, and trackRequest tolerates that.
        if (extras != null) {
            // Set mandatory data
            sectionTitle = extras.getString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE");
            // nodeId 0 means there is no node to fetch, so onCreateView shows the list from
            // VOD_NODES_INFO instead.
            nodeId = 0;
            nodes = new VodNodeList();

            // Create default data
            stubs = new ArrayList<>();
            carouselViews = new SparseArray<>();
            pendingRequests = new ArrayList<>();

            // Get optional arguments
            if (extras.containsKey("com.calmetra.companionapp.extra.VOD_NODE_ID")) {
                nodeId = extras.getInt("com.calmetra.companionapp.extra.VOD_NODE_ID");
            }

            // Get node information
            if (extras.containsKey("com.calmetra.companionapp.extra.VOD_NODES_INFO")) {
                // An unreadable VOD_NODES_INFO value leaves an empty list, which loadNodes ends at
                // once with a message.
                nodes = new VodNodeList();
                try {
                    nodes.addAll((List<VodNode>) extras.getSerializable("com.calmetra.companionapp.extra.VOD_NODES_INFO"));
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        // Get a new navigator
        navigator = new VodNavigator(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Show progress bar if there are no carousels being shown.  
        if (loadedCount == 0) {
            // loadedCount counts answered rows, including failed ones, so 0 means nothing has
            // answered yet.
            setProgress(TAG, true);
        } else {
            showMessage(TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID", nodeId);
        outState.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE", sectionTitle);
        outState.putSerializable("com.calmetra.companionapp.extra.VOD_NODES_INFO", nodes);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The application context is held for building stubs and rows, and onDestroy clears it.
        context = getActivity().getApplicationContext();

        // Inflate main screen
        View view = inflater.inflate(R.layout.vod_carousels_layout, container, false);
        // Get container for the carousels
        carouselContainer = (LinearLayout) view.findViewById(R.id.carouselContainer);

        // Fetch node information when a node id is known, otherwise load the given nodes
        if (nodeId > 0) {
            String udn = ConfigurationManager.getString("registered_upnp_device_id");
            // The request id is tracked so onDestroy can cancel it. The byte argument only selects
            // the reachable NodeInfoCallback constructor.
            trackRequest(RequestFactory.fetchVodSubNodes(udn, nodeId, SearchQueryBuilder.create().build(),
                    new NodeInfoCallback(this, (byte) 0)));
        } else {
            loadNodes();
        }

        return view;
    }

    @Override
    protected void onToolbarReady(CustomActionBar bar) {
        // Show section title
        bar.titleText.setText(sectionTitle);
        bar.searchLayout.setVisibility(View.VISIBLE);
        bar.categoryLayout.setVisibility(View.GONE);
        // Search results open movie details, and cancelling search navigates back.
        bar.startSearch(SearchType.VOD, new CarouselItemListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancel all pending requests
        if (pendingRequests != null) {
            // Every tracked request is cancelled, then the list is dropped, so trackRequest
            // ignores any ids that arrive later.
            for (UUID id : pendingRequests) {
                RequestFactory.cancel(id);
            }
            pendingRequests.clear();
            pendingRequests = null;
        }
        context = null;
        if (stubs != null) {
            stubs.clear();
            stubs = null;
        }
        if (carouselViews != null) {
            carouselViews.clear();
            carouselViews = null;
        }
        navigator = null;
    }

    /**
     * Loads node data.
     */
    final void loadNodes() {
        // loadedCount restarts at 0. Each row adds one when it answers, success or failure. For
        // example, with 3 nodes the message shows on the third answer, in any order.
        loadedCount = 0;
        // context is null before onCreateView and after onDestroy, and no rows are built then.
        if (context != null) {
            if (nodes == null || nodes.isEmpty()) {
                // An empty list ends loading at once, and no request is sent.
                showMessage(TAG);
            } else {
                int position = 0;
                ViewStub stub;
                stubs.clear();
                carouselViews.clear();
                for (VodNode node : nodes) {
                    // One stub per node reserves each row's place in list order, whatever order
                    // the replies come in. position is the shared index into nodes, stubs and
                    // carouselViews.
                    stub = new ViewStub(context);
                    carouselContainer.addView(stub);
                    stubs.add(stub);

                    trackRequest(RequestFactory.fetchVodNodes(
                            ConfigurationManager.getString("registered_upnp_device_id"), node.id,
                            SearchQueryBuilder.create().build(), new NodeCallback(this, position)));
                    position++;
                }
            }
        }
    }

    /** Counts one more answered row, and ends loading once every row has answered. */
    void rowAnswered() {
        loadedCount++;
        if (loadedCount == nodes.size()) {
            showMessage(TAG);
        }
    }

    /** Adds a request to the list. */
    void trackRequest(UUID id) {
        // Once onDestroy has nulled the list, ids are dropped.
        if (pendingRequests != null) {
            pendingRequests.add(id);
        }
    }
}
