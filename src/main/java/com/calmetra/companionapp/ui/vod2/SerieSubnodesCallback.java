/*
 * Receives the child nodes of the series node, selects the first one and requests its episodes,
 * which NodeSubnodesCallback handles next. The node list and the selected node are stored in the
 * fragment, where the tab building and selectNode use them.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class SerieSubnodesCallback extends Callback {
    private SerieVodDetailsFragment fragment;

    SerieSubnodesCallback(SerieVodDetailsFragment serieVodDetailsFragment) {
        this.fragment = serieVodDetailsFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        VodNodeList vodNodeList = (VodNodeList) obj;
        // A null or empty list returns without storing anything or requesting episodes, so the
        // screen stays unbound.
        if (vodNodeList == null || vodNodeList.size() <= 0) {
            Object[] objArr = {this.fragment.node.id};
            return;
        }
        this.fragment.nodes = vodNodeList;
        this.fragment.selectedNode = vodNodeList.get(0);
        // initFooter runs before each episode request, and EpisodeWishlistCallback hides the
        // footer when binding ends.
        this.fragment.initFooter();
        RequestFactory.fetchVodAssets(ConfigurationManager.getString("registered_upnp_device_id"), this.fragment.selectedNode.id, SearchQueryBuilder.create().build(), new NodeSubnodesCallback(this.fragment, this.fragment.selectedNode));
    }

    @Override
    public final void onFailure(Throwable failure) {
        ContextCompat.e("SerieVodDetailsFragment", failure, "Error getting subnodes");
    }
}
