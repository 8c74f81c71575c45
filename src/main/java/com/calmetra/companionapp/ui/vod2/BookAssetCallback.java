/*
 * Reports the outcome of a booking request sent by VodDetailsFragment.bookAsset, taking movie or
 * episode wording from the stored AssetType. A true result shows the success string and false
 * shows the error string. A failure shows the error string and also logs the asset id, title and
 * type.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;

final class BookAssetCallback extends Callback {

    private VodDetailsFragment owner;
    private AssetType type;
    private String assetId;
    private String title;

    BookAssetCallback(VodDetailsFragment owner, AssetType type, String assetId, String title) {
        this.owner = owner;
        this.type = type;
        this.assetId = assetId;
        this.title = title;
    }

    @Override
    public final void onSuccess(Object o) {
        if ((Boolean) o) {
            // Any type other than VOD gets the episode wording, including EPISODE and a null type,
            // since equals on null returns false.
            if (AssetType.VOD.equals(type)) {
                ContextCompat.show(owner.context, R.string.starting_movie_vod_success);
            } else {
                ContextCompat.show(owner.context, R.string.starting_movie_episode_success);
            }
        } else {
            if (AssetType.VOD.equals(type)) {
                ContextCompat.show(owner.context, R.string.starting_movie_vod_error);
            } else {
                ContextCompat.show(owner.context, R.string.starting_movie_episode_error);
            }
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        if (AssetType.VOD.equals(type)) {
            ContextCompat.show(owner.context, R.string.starting_movie_vod_error);
        } else {
            ContextCompat.show(owner.context, R.string.starting_movie_episode_error);
        }
        ContextCompat.e("VodDetailsFragment", e,
                "Error booking asset | id={0}, title={1}, type={2}", assetId, title, type);
    }
}
