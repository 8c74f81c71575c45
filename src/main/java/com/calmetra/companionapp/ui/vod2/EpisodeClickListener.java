/*
 * Books one episode when its play button is clicked, passing AssetType.EPISODE and the episode's
 * id and title to the series fragment's bookAsset.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;

import com.calmetra.companionapplib.model.VodAsset;

final class EpisodeClickListener implements View.OnClickListener {
    private VodAsset episode;
    private SerieVodDetailsFragment fragment;

    EpisodeClickListener(SerieVodDetailsFragment serieVodDetailsFragment, VodAsset vodAsset) {
        this.fragment = serieVodDetailsFragment;
        this.episode = vodAsset;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.bookAsset(AssetType.EPISODE, this.episode.id, this.episode.title);
    }
}
