/*
 * Shows a series node, with its child nodes as tabs and the episodes of the selected one.
 * onCreateView requests the child nodes. SerieSubnodesCallback selects the first,
 * NodeSubnodesCallback loads its episodes, and EpisodeWishlistCallback binds the screen once every
 * episode's wishlist state is known, ending with bindEpisodes. selectNode repeats the episode
 * request for another node.
 */
package com.calmetra.companionapp.ui.vod2;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.FlowLayout;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.HashMap;
import java.util.Map;

public final class SerieVodDetailsFragment extends VodDetailsFragment {
    /**
     * Kept from onCreateView because the callbacks use it later to inflate tabs and episode rows.
     */
    LayoutInflater inflater;
    VodNode node;
    /**
     * The episodes of the selected node, replaced by NodeSubnodesCallback on each load.
     */
    VodAssetList subnodes;
    VodNodeList nodes;
    VodNode selectedNode;
    /**
     * Maps each episode id to its on-wishlist flag. EpisodeWishlistCallback fills it, and
     * bindEpisodes and EpisodeWishlistClickListener read it.
     */
    Map<String, Boolean> episodeWishlist;

    @Override
    protected final void onReloadRequested() {
    }

    @Override
    protected final void onAuthenticated() {
        String str = "";
        // The node image URL is shared only when it is set and non-empty; otherwise an empty
        // string is passed.
        if (this.node.image != null && this.node.image.url != null && !this.node.image.url.equals("")) {
            str = this.node.image.url;
        }
        shareFeed(this.node.title, null, this.node.description, str, new ShareToFacebookCallback(this));
    }

    @Override
    protected final void onDataRefresh() {
        shareText(getString(R.string.m32a_vod_share_s_default_description, this.node.title));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity().getApplicationContext();
        this.inflater = inflater;
        this.rootView = inflater.inflate(R.layout.fragment_vod_serie, container, false);
        initFooter();
        // The map is created before the request, so the first wishlist answers have a place to
        // store their flags.
        this.episodeWishlist = new HashMap<>();
        this.node = (VodNode) getArguments().getSerializable("com.calmetra.companionapp.extra.VOD_NODE");
        // The child nodes are requested for the argument node's id, with a default query and the
        // registered device id.
        RequestFactory.fetchVodSubNodes(ConfigurationManager.getString("registered_upnp_device_id"), this.node.id, SearchQueryBuilder.create().build(), new SerieSubnodesCallback(this));
        return this.rootView;
    }

    final void bindEpisodes() {
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.included_assets);
        linearLayout.removeAllViews();
        for (VodAsset vodAsset : this.subnodes) {
            // The root view is passed only for layout parameters; with attachToRoot false the row
            // is added below to included_assets instead.
            View viewInflate = this.inflater.inflate(R.layout.fragment_vod_serie_episode, (ViewGroup) this.rootView.getRootView(), false);
            RelativeLayout relativeLayout = (RelativeLayout) viewInflate.findViewById(R.id.episode_header);
            RelativeLayout relativeLayout2 = (RelativeLayout) viewInflate.findViewById(R.id.episode_content);
            ImageView imageView = (ImageView) viewInflate.findViewById(R.id.episode_wishlist_icon);
            ((ImageView) viewInflate.findViewById(R.id.episode_play)).setOnClickListener(new EpisodeClickListener(this, vodAsset));
            // Each episode needs a map entry here, which holds because EpisodeWishlistCallback
            // calls this method only after the map has reached the list size.
            imageView.setSelected(this.episodeWishlist.get(vodAsset.id).booleanValue());
            imageView.setOnClickListener(new EpisodeWishlistClickListener(this, vodAsset, imageView));
            ((TextView) viewInflate.findViewById(R.id.episode_title)).setText(ContextCompat.formatEpisodeTitle(vodAsset));
            ((TextView) viewInflate.findViewById(R.id.episode_description)).setText(vodAsset.originalTitle);
            showActors((LinearLayout) viewInflate.findViewById(R.id.actors_container), (FlowLayout) viewInflate.findViewById(R.id.actors), vodAsset.tags);
            showDirectors((LinearLayout) viewInflate.findViewById(R.id.directors_container), (FlowLayout) viewInflate.findViewById(R.id.directors), vodAsset.keywords);
            TextView textView = (TextView) viewInflate.findViewById(R.id.label_episode_age);
            TextView textView2 = (TextView) viewInflate.findViewById(R.id.episode_age);
            // The age shown is calculated from the episode's position field; an empty result hides
            // both the label and the value.
            String strValueOf = String.valueOf(ContextCompat.calculateAgeRating(vodAsset.position));
            if (!strValueOf.equals("")) {
                textView2.setText(strValueOf);
            } else {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
            }
            TextView textView3 = (TextView) viewInflate.findViewById(R.id.label_episode_duration);
            TextView textView4 = (TextView) viewInflate.findViewById(R.id.episode_duration);
            // Example: duration 45 shows "45 " followed by the mins string; zero or less hides the
            // label and the value.
            if (vodAsset.duration > 0) {
                textView4.setText(vodAsset.duration + " " + getResources().getString(R.string.mins));
            } else {
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
            }
            ((TextView) viewInflate.findViewById(R.id.episode_price)).setText(ContextCompat.formatPrice(vodAsset, this.context != null ? this.context.getResources() : null));
            // A click on the episode header toggles that episode's content view.
            relativeLayout.setOnClickListener(new ToggleRelativeLayoutListener(relativeLayout2, relativeLayout));
            linearLayout.addView(viewInflate);
        }
    }

    /**
     * Shows another season: its assets are requested as for the first one, and the screen binds
     * again once every wishlist check has answered.
     */
    final void selectNode(VodNode vodNode) {
        // selectedNode is set before the request, so the marked tab and the header texts of the
        // next binding follow the new node.
        this.selectedNode = vodNode;
        initFooter();
        RequestFactory.fetchVodAssets(ConfigurationManager.getString("registered_upnp_device_id"), vodNode.id, SearchQueryBuilder.create().build(), new NodeSubnodesCallback(this, vodNode));
    }
}
