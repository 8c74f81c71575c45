package com.calmetra.companionapp.ui.vod;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

/**
 * Node info callback.
 */
final class NodeInfoCallback extends Callback {
    /** Fragment holding the carousels. */
    private VodCarouselsFragment fragment;

    /**
     * Default constructor.
     * 
     * @param fragment
     *            Fragment to subscribe callbacks to
     */
    private NodeInfoCallback(VodCarouselsFragment fragment) {
        // Private, so callers use the byte overload, which only delegates here.
        super();

        this.fragment = fragment;
    }

    /**
     * Builds the top-level list from the fetched children. loadNodes then creates one stub and one
     * request for each.
     */
    @Override
    public void onSuccess(Object object) {
        // Keep the nodes to show, then load them individually
        VodNodeList nodeInfoList = (VodNodeList) object;
        if (nodeInfoList != null) {
            // Exclude recommended nodes and highlights nodes under parents 935 and 7256
            for (VodNode node : nodeInfoList) {
                Object[] args = { node.parentId, node.id, node.isLeaf, node.renderingHint };
                // This is the same filter as in NodesCallback, so the two must change together.
                if (!RenderingHint.RECOMMENDED.equals(node.renderingHint)
                        && !(RenderingHint.HIGHLIGHTS.equals(node.renderingHint)
                                && (node.parentId == 935 || node.parentId == 7256))) {
                    fragment.nodes.add(node);
                }
            }
            fragment.loadNodes();
        }
    }

    /**
     * @see NodeInfoCallback#NodeInfoCallback(VodCarouselsFragment)
     */
    NodeInfoCallback(VodCarouselsFragment fragment, byte bogus) {
        this(fragment);
    }

    @Override
    public void onFailure(Throwable error) {
        // loadNodes is not called on failure, so loadedCount stays 0 and onResume keeps showing
        // progress.
        ContextCompat.e("VodCarouselsFragment", error, "Error getting node info");
    }
}
