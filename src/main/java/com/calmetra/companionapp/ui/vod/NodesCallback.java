/*
 * Handles the children of a non-leaf row and chooses how the row at index is drawn. It drops
 * children with a RECOMMENDED hint, and HIGHLIGHTS children whose parent id is 935 or 7256. Under
 * a highlights parent, the first PROMOTION child turns the whole row into a box-cover asset
 * request and stops the scan. The remaining children fill a TabbedSectionView when the row node id
 * is 7256, or a horizontal picture row otherwise. Null lists, filtered-out lists and failures only
 * call rowAnswered.
 */
package com.calmetra.companionapp.ui.vod;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SizeFilter;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Nodes callback.
 */
final class NodesCallback extends Callback {
    private VodCarouselsFragment fragment;
    /**
     * Row position shared with fragment.nodes, fragment.stubs and fragment.carouselViews.
     */
    private int index;
    /**
     * True when the parent node's hint is HIGHLIGHTS.
     */
    private boolean highlightsOnly;

    /**
     * Class constructor.
     * 
     * @param fragment
     *            A reference to the fragment holding the carousels.
     * @param index
     *            Global position in the VodCarouselsFragment arrays
     * @param highlightsOnly
     *            Whether the parent node is a highlights node
     */
    NodesCallback(VodCarouselsFragment fragment, int index, boolean highlightsOnly) {
        super();

        this.fragment = fragment;
        this.index = index;
        this.highlightsOnly = highlightsOnly;
    }

    @Override
    public void onSuccess(Object object) {
        // Make sure that nodes have a valid rendering hint, and show them individually
        VodNodeList list = (VodNodeList) object;
        if (list != null) {
            // Relies on index being within nodes, as assigned by loadNodes.
            VodNode node = fragment.nodes.get(index);
            if (node != null) {
                Object[] args = { node.id, list.size() };

                // Exclude special types
                VodNodeList nodes = new VodNodeList();
                if (highlightsOnly) {
                    String udn;
                    for (VodNode n : list) {
                        // The first PROMOTION child wins. Children already added to nodes are
                        // discarded by the return below.
                        if (RenderingHint.PROMOTION.equals(n.renderingHint)) {
                            args = new Object[] { node.id, n.renderingHint };

                            // Issue a single asset request instead of the whole list
                            udn = ConfigurationManager.getString("registered_upnp_device_id");
                            // Passing the child lets AssetsCallback copy the row title onto it and
                            // set it as the row's node when the row's hint is HIGHLIGHTS.
                            fragment.trackRequest(RequestFactory.fetchVodAssets(udn, n.id,
                                    SearchQueryBuilder.create()
                                            .withRange(0, 20)
                                            .withSize(SizeFilter.SHORT)
                                            .build(),
                                    new AssetsCallback(fragment, index, ArtworkType.BOXCOVER,
                                            n)));
                            // No rowAnswered here, because AssetsCallback answers the row when its
                            // request completes.
                            return;
                        } else if (!RenderingHint.RECOMMENDED.equals(n.renderingHint)
                                && !(RenderingHint.HIGHLIGHTS.equals(n.renderingHint)
                                        && (n.parentId == 935 || n.parentId == 7256))) {
                            nodes.add(n);
                        }
                    }
                } else {
                    // Same exclusion rule as above, without the PROMOTION shortcut.
                    for (VodNode n : list) {
                        if (!RenderingHint.RECOMMENDED.equals(n.renderingHint)
                                && !(RenderingHint.HIGHLIGHTS.equals(n.renderingHint)
                                        && (n.parentId == 935 || n.parentId == 7256))) {
                            nodes.add(n);
                        }
                    }
                }
                // For example, with three children of which two are RECOMMENDED, one child is left
                // and the row is built from it.
                if (!nodes.isEmpty()) {
                    // Show either assets or the whole list of children as a horizontal list
                    if (fragment.nodes != null && fragment.stubs != null && fragment.nodes.size() > index
                            && fragment.stubs.size() > index) {
                        // Row node id 7256 is shown as a tab selector instead of a horizontal
                        // list.
                        if (node.id == 7256) {
                            Object[] args2 = new Object[] { node.id, nodes.size() };

                            // Show the children using a category selector
                            VodNode n = fragment.nodes.get(index);
                            TabbedSectionView stv = new TabbedSectionView(fragment.context,
                                    fragment.stubs.get(index), n);
                            stv.setNavigator(fragment.navigator);
                            fragment.carouselViews.put(index, stv);
                            // The view is stored in carouselViews before the row is counted. The
                            // tabs are filled after that.
                            fragment.rowAnswered();
                            stv.showTabs(nodes);
                        } else {
                            Object[] args2 = new Object[] { node.id, nodes.size() };

                            // Show the children using an horizontal layout
                            VodNode n = fragment.nodes.get(index);
                            HorizontalAssetRow row = new HorizontalAssetRow(fragment.context,
                                    fragment.stubs.get(index), n, true);
                            row.setNavigator(fragment.navigator);
                            fragment.carouselViews.put(index, row);
                            fragment.rowAnswered();
                            // Child nodes are drawn with PICTURE artwork, unlike the POSTER or
                            // BOXCOVER used for assets.
                            row.setItems(ArtworkType.PICTURE, nodes);
                        }
                    } else {
                        Object[] args2 = new Object[] { node.id, index };
                    }
                } else {
                    args = new Object[] { node.id };
                    // Every child was filtered out, so the row is counted with no view.
                    fragment.rowAnswered();
                }
            }
        } else {
            // A null list still counts the row as answered.
            fragment.rowAnswered();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        ContextCompat.e("VodCarouselsFragment", error, "Error getting nodes");
        // Failures count as answered so the fragment's loading can complete.
        fragment.rowAnswered();
    }
}
