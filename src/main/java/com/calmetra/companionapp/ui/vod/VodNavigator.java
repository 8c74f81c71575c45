package com.calmetra.companionapp.ui.vod;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmetra.companionapp.ui.vod2.MovieVodDetailsFragment;
import com.calmetra.companionapp.ui.vod2.SerieVodDetailsFragment;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodNode;

/**
 * Helper class that holds methods to open nodes and assets
 */
public final class VodNavigator {

    /** Fragment that needs to perform navigation */
    private VodCarouselsFragment fragment;

    /**
     * Default constructor.
     * 
     * @param fragment
     *            A reference to the fragment that needs navigation
     */
    VodNavigator(final VodCarouselsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens a VOD node, replacing the current fragment.
     * 
     * @param sectionTitle
     *            The title of the section
     * @param node
     *            The node that must be shown
     */
    public void showNode(final String sectionTitle, final VodNode node) {
        Object[] args = { sectionTitle, node };

        // Navigate back first
        fragment.navigateBack();

        // Show nodes in a grid
        Bundle b = new Bundle();
        // Only the title and id are passed. A VodCarouselsFragment given an id above 0 fetches the
        // children itself.
        b.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE", sectionTitle);
        b.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID", node.id);
        // Leaf nodes and highlights nodes open as a grid, and every other node opens as nested
        // carousels.
        final Fragment f = node.isLeaf || RenderingHint.HIGHLIGHTS.equals(node.renderingHint)
                ? new VodGridFragment() : new VodCarouselsFragment();
        f.setArguments(b);
        fragment.popFragment(f);
    }

    /**
     * Opens a VOD node or series details, depending on the type of node.
     * 
     * @param sectionTitle
     *            The title of the section
     * @param node
     *            The node that must be shown
     */
    public void showNodeOrSeries(final String sectionTitle, final VodNode node) {
        Object[] args = { sectionTitle, node };

        Bundle b = new Bundle();
        // The whole node is serialized for series details. The id-based extras are added only in
        // the else branch.
        b.putSerializable("com.calmetra.companionapp.extra.VOD_NODE", node);

        // renderingHint must not be null, because equals is called on it here, unlike showNode
        // which calls equals on the constant.
        if (node.renderingHint.equals(RenderingHint.SERIES)) {
            // Open a series details fragment
            SerieVodDetailsFragment f = new SerieVodDetailsFragment();
            f.setArguments(b);
            // Series details are pushed without navigating back first, unlike the else branch.
            fragment.pushFragment(f);
        } else {
            // Navigate back first
            fragment.navigateBack();

            // Open a node
            b.putString("com.calmetra.companionapp.extra.VOD_SECTION_TITLE", sectionTitle);
            b.putInt("com.calmetra.companionapp.extra.VOD_NODE_ID", node.id);
            // Unlike showNode, a highlights hint does not force a grid here; only isLeaf decides.
            final Fragment f = node.isLeaf ? new VodGridFragment() : new VodCarouselsFragment();
            f.setArguments(b);
            fragment.popFragment(f);
        }
    }

    /**
     * Opens movie details.
     *
     * @param sectionTitle
     *            The title of the section
     * @param asset
     *            The asset that must be shown
     */
    public void showAsset(final String sectionTitle, final VodAsset asset) {
        Object[] args = { sectionTitle, asset };

        // Open a movie details fragment
        Bundle b = new Bundle();
        b.putSerializable("com.calmetra.companionapp.extra.VOD_ASSET", asset);
        MovieVodDetailsFragment f = new MovieVodDetailsFragment();
        f.setArguments(b);
        // Pushed without navigating back first, as in CarouselItemListener.
        fragment.pushFragment(f);
    }
}
