/*
 * Completes the second loading step for one carousel row. It copies the fetched details onto the
 * node already stored at this row's index, then issues the row's next request. Leaf nodes lead to
 * an asset request handled by AssetsCallback, and other nodes lead to a child-node request handled
 * by NodesCallback. A null node or a failure calls rowAnswered, so the fragment still counts the
 * row as done.
 */
package com.calmetra.companionapp.ui.vod;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SizeFilter;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Node request callback.
 */
final class NodeCallback extends Callback {
    /** Fragment holding the carousels. */
    private VodCarouselsFragment fragment;

    /** Global position in the VodCarouselsFragment arrays */
    private int index;

    @Override
    public void onSuccess(Object object) {
        // Update node information
        final VodNode node = (VodNode) object;
        if (node != null) {
            // index is the position loadNodes gave this row. The stored entry is updated in place
            // and keeps its own id, so later callbacks and saved state see the new details.
            VodNode nodeInfo = fragment.nodes.get(index);
            nodeInfo.adult = node.adult;
            nodeInfo.description = node.description;
            nodeInfo.isLeaf = node.isLeaf;
            nodeInfo.parentId = node.parentId;
            nodeInfo.image = node.image;
            nodeInfo.rating = node.rating;
            nodeInfo.renderingHint = node.renderingHint;
            nodeInfo.totalAssets = node.totalAssets;
            Object[] args = { nodeInfo.id, node.isLeaf, node.renderingHint };

            // Request assets if node is leaf, otherwise retrieve node children
            if (node.isLeaf) {
                // Artwork is BOXCOVER only when the hint is PROMOTION and the stored id is 26. For
                // example, a promotion node with id 40 gets POSTER.
                String udn = ConfigurationManager.getString("registered_upnp_device_id");
                // Select artwork type
                ArtworkType artworkType = RenderingHint.PROMOTION.equals(node.renderingHint)
                        && nodeInfo.id == 26 ? ArtworkType.BOXCOVER : ArtworkType.POSTER;
                // trackRequest records the request id so onDestroy can cancel it. The null node
                // tells AssetsCallback not to replace the row's node.
                fragment.trackRequest(RequestFactory.fetchVodAssets(udn, node.id,
                        SearchQueryBuilder.create()
                                .withRange(0, 20)
                                .withSize(SizeFilter.SHORT)
                                .build(),
                        new AssetsCallback(fragment, index, artworkType, null)));
            } else {
                String udn = ConfigurationManager.getString("registered_upnp_device_id");
                // NodesCallback is told whether this parent has the HIGHLIGHTS hint, which changes
                // how it treats PROMOTION children.
                fragment.trackRequest(RequestFactory.fetchVodSubNodes(udn, node.id,
                        SearchQueryBuilder.create().build(),
                        new NodesCallback(fragment, index, RenderingHint.HIGHLIGHTS
                                .equals(node.renderingHint))));
            }
        } else {
            // An empty answer still counts toward loadedCount, so the progress state can end.
            fragment.rowAnswered();
        }
    }

    /**
     * Class constructor.
     * 
     * @param fragment
     *            A reference to the fragment holding the carousels.
     * @param index
     *            Global position in the VodCarouselsFragment arrays
     */
    public NodeCallback(VodCarouselsFragment fragment, int index) {
        super();

        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onFailure(Throwable error) {
        ContextCompat.e("VodCarouselsFragment", error, "Error getting node");
        // Failures count as answered too; otherwise loadedCount would never reach nodes.size().
        fragment.rowAnswered();
    }
}
