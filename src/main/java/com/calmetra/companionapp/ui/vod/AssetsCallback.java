package com.calmetra.companionapp.ui.vod;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;

/**
 * Callback for assets requests.
 */
final class AssetsCallback extends Callback {
    /** Fragment holding the carousels. */
    private VodCarouselsFragment fragment;

    /** Position at the array of stubs for the current assets callback */
    private int index;

    /** Defines the type of artwork to show */
    private ArtworkType artType;

    /** Node to set on the row when the shown node is a highlights node, may be null */
    private VodNode node;

    /**
     * Builds the asset row for index. The row counts toward loadedCount, and the message shows
     * once every row has answered.
     */
    @Override
    public void onSuccess(Object object) {
        VodAssetList assets = (VodAssetList) object;
        if (assets != null) {
            VodNode currentNode = fragment.nodes != null && fragment.nodes.size() > index ? fragment.nodes.get(index) : null;
            if (currentNode != null) {
                Object[] args = { currentNode.id, artType };
                // If the stub for this index no longer exists, the reply is dropped and the row is
                // not counted.
                if (fragment.nodes != null && fragment.stubs != null && fragment.nodes.size() > index
                        && fragment.stubs.size() > index) {
                    // The row is built on the stub reserved for this index, so node order is kept.
                    VodNode node = fragment.nodes.get(index);
                    // Show the assets using an horizontal layout
                    HorizontalAssetRow row = new HorizontalAssetRow(fragment.context,
                            fragment.stubs.get(index), node, true);
                    row.setNavigator(fragment.navigator);
                    fragment.carouselViews.put(index, row);
                    fragment.rowAnswered();
                    VodNode currentAssociatedNode = row.getNode();
                    // For a promotion child found under a highlights parent, NodesCallback passes
                    // that child. It takes the parent's title and becomes the row's node.
                    if (this.node != null && RenderingHint.HIGHLIGHTS.equals(currentAssociatedNode.renderingHint)) {
                        this.node.title = currentAssociatedNode.title;
                        row.setNode(this.node);
                    }
                    // Assets are shown only after the navigator and any node swap are set.
                    row.setItems(artType, assets);
                }
            }
        } else {
            fragment.rowAnswered();
        }
    }

    /**
     * Default constructor.
     * 
     * @param fragment
     *            Fragment to update with the loaded assets
     * @param index
     *            Position associated with the current assets request, in the global stub array
     * @param artType
     *            Defines the type of artwork to show
     * @param node
     *            The node associated with the request
     */
    AssetsCallback(VodCarouselsFragment fragment, int index, ArtworkType artType, VodNode node) {
        super();

        this.fragment = fragment;
        this.index = index;
        this.artType = artType;
        this.node = node;
    }

    @Override
    public void onFailure(Throwable error) {
        ContextCompat.e("VodCarouselsFragment", error, "Error getting assets");
        // A failed row still counts, so loading can finish when some rows fail.
        fragment.rowAnswered();
    }
}
