/*
 * Receives the episodes of one node and starts one wishlist check per episode. The list becomes
 * the fragment's subnodes before any check is sent. Each EpisodeWishlistCallback gets the same
 * list, which tells it how many answers to wait for.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class NodeSubnodesCallback extends Callback {
    final SerieVodDetailsFragment fragment;
    /**
     * The node whose episodes were requested; it is used only in the error messages.
     */
    final VodNode node;

    NodeSubnodesCallback(SerieVodDetailsFragment serieVodDetailsFragment, VodNode vodNode) {
        this.fragment = serieVodDetailsFragment;
        this.node = vodNode;
    }

    @Override
    public final void onSuccess(Object obj) {
        VodAssetList vodAssetList = (VodAssetList) obj;
        if (vodAssetList != null) {
            this.fragment.subnodes = vodAssetList;
            // An empty list sends no checks, so no EpisodeWishlistCallback runs and the screen
            // stays unbound.
            for (VodAsset vodAsset : this.fragment.subnodes) {
                RequestFactory.isInWishlist(vodAsset.id, new EpisodeWishlistCallback(this, vodAsset, vodAssetList));
            }
            return;
        }
        ContextCompat.e("SerieVodDetailsFragment", "Could not get subnodes: nodeId={0}", Integer.valueOf(this.node.id));
    }

    @Override
    public final void onFailure(Throwable failure) {
        ContextCompat.e("SerieVodDetailsFragment", failure, "Error getting subnodes nodeId={0}", Integer.valueOf(this.node.id));
    }
}
