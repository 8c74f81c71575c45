/*
 * Binds the movie details screen once the wishlist check started by MovieAssetCallback answers.
 * Success stores the answer in the fragment's onWishlist flag and failure stores false, and both
 * then run the same binding: cover, info and category lines, price, play and wishlist buttons,
 * header texts, people lists, audio-format icons and credits, ending with hideFooter. The binding
 * reads the asset that MovieAssetCallback stored in the fragment. Nothing is bound while the
 * fragment has no context.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.FlowLayout;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class WishlistCheckCallback extends Callback {
    /**
     * Gives access to the fragment through the asset callback that started this check.
     */
    private MovieAssetCallback assetCallback;

    WishlistCheckCallback(MovieAssetCallback movieAssetCallback) {
        this.assetCallback = movieAssetCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The flag is stored before binding because the wishlist icon's selected state is read
        // from it below.
        this.assetCallback.fragment.onWishlist = ((Boolean) obj).booleanValue();
        if (this.assetCallback.fragment.context != null) {
            ImageView imageView = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.details_cover);
            // A missing poster, a null URL or an empty URL shows the large default drawable at the
            // default vertical dimensions. Otherwise the poster URL is loaded at the vertical
            // dimensions, with the same drawable as fallback.
            if (this.assetCallback.fragment.asset.poster == null || this.assetCallback.fragment.asset.poster.url == null || this.assetCallback.fragment.asset.poster.url.equals("")) {
                RequestFactory.showFlaggedImage(R.drawable.aw_default_icon_large, this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_divide_factor), this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_factor), false, true, true, imageView);
            } else {
                RequestFactory.displayImage(this.assetCallback.fragment.asset.poster.url, this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.vertical_image_divide_factor), this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.vertical_image_factor), true, true, imageView, R.drawable.aw_default_icon_large);
            }
            TextView textView = (TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_info);
            StringBuilder sb = new StringBuilder();
            // Example: country "FR", releaseDate 0 and genres ["Drama","Comedy"] give "FR\nDrama,
            // Comedy". A positive release date would follow the country after one space, and the
            // genres start on a new line whenever something comes before them.
            if (this.assetCallback.fragment.asset.country != null && !this.assetCallback.fragment.asset.country.equals("")) {
                sb.append(this.assetCallback.fragment.asset.country);
            }
            if (this.assetCallback.fragment.asset.releaseDate > 0) {
                if (!sb.toString().equals("")) {
                    sb.append(" ");
                }
                sb.append(this.assetCallback.fragment.asset.releaseDate);
            }
            if (this.assetCallback.fragment.asset.genres != null && this.assetCallback.fragment.asset.genres.size() != 0) {
                if (!sb.toString().equals("")) {
                    sb.append("\n");
                }
                int i = 0;
                for (String genre : this.assetCallback.fragment.asset.genres) {
                    sb.append(genre);
                    int i2 = i + 1;
                    // The index check puts ", " between genres but not after the last one.
                    if (i < this.assetCallback.fragment.asset.genres.size() - 1) {
                        sb.append(", ");
                    }
                    i = i2;
                }
            }
            textView.setText(sb.toString());
            TextView textView2 = (TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_categories);
            StringBuilder sb2 = new StringBuilder();
            int i3 = 0;
            // The categories are the asset's tags joined with ", ", and the tags list is iterated
            // without a null check, so it must be set here.
            for (String tag : this.assetCallback.fragment.asset.tags) {
                sb2.append(tag);
                int i4 = i3 + 1;
                if (i3 < this.assetCallback.fragment.asset.tags.size() - 1) {
                    sb2.append(", ");
                }
                i3 = i4;
            }
            textView2.setText(sb2.toString());
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_price)).setText(ContextCompat.formatPrice(this.assetCallback.fragment.asset, this.assetCallback.fragment.context != null ? this.assetCallback.fragment.context.getResources() : null));
            ((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_play)).setOnClickListener(new PlayClickListener(this.assetCallback.fragment));
            LinearLayout linearLayout = (LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_wishlist);
            ImageView imageView2 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.details_wishlist_icon);
            // The icon mirrors onWishlist, and WishlistClickListener reads the same flag to choose
            // between add and remove.
            imageView2.setSelected(this.assetCallback.fragment.onWishlist);
            linearLayout.setOnClickListener(new WishlistClickListener(this.assetCallback.fragment, imageView2));
            this.assetCallback.fragment.initPanel();
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_title)).setText(this.assetCallback.fragment.asset.title);
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_subtitle)).setText(this.assetCallback.fragment.buildDetailsLine());
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_description)).setText(this.assetCallback.fragment.asset.originalTitle);
            // The tags list fills the actors area and the keywords list fills the directors area.
            this.assetCallback.fragment.showActors((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_actors_container), (FlowLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_actors), this.assetCallback.fragment.asset.tags);
            this.assetCallback.fragment.showDirectors((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_directors_container), (FlowLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_directors), this.assetCallback.fragment.asset.keywords);
            RelativeLayout relativeLayout = (RelativeLayout) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_layout);
            ImageView imageView3 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_serie_icon);
            ImageView imageView4 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_icon);
            // The audio-format row is hidden only when the asset is not a series and has no
            // synopsis text; otherwise each of its two icons is shown or hidden on its own.
            if (!this.assetCallback.fragment.asset.isSeries && (this.assetCallback.fragment.asset.synopsis == null || this.assetCallback.fragment.asset.synopsis.equals(""))) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if (this.assetCallback.fragment.asset.isSeries) {
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    imageView3.setVisibility(View.GONE);
                }
                // Example: a non-series asset whose synopsis is exactly one of the two compared
                // strings keeps the row with only the audio icon, while any other non-empty
                // synopsis keeps the row with both icons hidden.
                if (this.assetCallback.fragment.asset.synopsis != null && (this.assetCallback.fragment.asset.synopsis.equals("Dolby Digital") || this.assetCallback.fragment.asset.synopsis.equals("Dolby 5.1"))) {
                    imageView4.setVisibility(View.VISIBLE);
                } else {
                    imageView4.setVisibility(View.GONE);
                }
            }
            // bindCredits reads the languages, subtitles and duration of the same asset.
            this.assetCallback.fragment.bindCredits();
            this.assetCallback.fragment.hideFooter();
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        // The failure is reported first. The screen is then bound as on success with the flag
        // false, so a failed check still shows the movie, with an unselected wishlist icon.
        ContextCompat.e("MovieVodDetailsFragment", failure, "Could not check if asset is on wishlist");
        this.assetCallback.fragment.onWishlist = false;
        if (this.assetCallback.fragment.context != null) {
            ImageView imageView = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.details_cover);
            // From here the binding repeats onSuccess, and both copies need the same changes.
            if (this.assetCallback.fragment.asset.poster == null || this.assetCallback.fragment.asset.poster.url == null || this.assetCallback.fragment.asset.poster.url.equals("")) {
                RequestFactory.showFlaggedImage(R.drawable.aw_default_icon_large, this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_divide_factor), this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_factor), false, true, true, imageView);
            } else {
                RequestFactory.displayImage(this.assetCallback.fragment.asset.poster.url, this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.vertical_image_divide_factor), this.assetCallback.fragment.getResources().getDimensionPixelSize(R.dimen.vertical_image_factor), true, true, imageView, R.drawable.aw_default_icon_large);
            }
            TextView textView = (TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_info);
            StringBuilder sb = new StringBuilder();
            // Example: an empty country, releaseDate 0 and no genres leave the info line empty.
            if (this.assetCallback.fragment.asset.country != null && !this.assetCallback.fragment.asset.country.equals("")) {
                sb.append(this.assetCallback.fragment.asset.country);
            }
            if (this.assetCallback.fragment.asset.releaseDate > 0) {
                if (!sb.toString().equals("")) {
                    sb.append(" ");
                }
                sb.append(this.assetCallback.fragment.asset.releaseDate);
            }
            if (this.assetCallback.fragment.asset.genres != null && this.assetCallback.fragment.asset.genres.size() != 0) {
                if (!sb.toString().equals("")) {
                    sb.append("\n");
                }
                int i = 0;
                for (String genre : this.assetCallback.fragment.asset.genres) {
                    sb.append(genre);
                    int i2 = i + 1;
                    if (i < this.assetCallback.fragment.asset.genres.size() - 1) {
                        sb.append(", ");
                    }
                    i = i2;
                }
            }
            textView.setText(sb.toString());
            TextView textView2 = (TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_categories);
            StringBuilder sb2 = new StringBuilder();
            int i3 = 0;
            for (String tag : this.assetCallback.fragment.asset.tags) {
                sb2.append(tag);
                int i4 = i3 + 1;
                if (i3 < this.assetCallback.fragment.asset.tags.size() - 1) {
                    sb2.append(", ");
                }
                i3 = i4;
            }
            textView2.setText(sb2.toString());
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_price)).setText(ContextCompat.formatPrice(this.assetCallback.fragment.asset, this.assetCallback.fragment.context != null ? this.assetCallback.fragment.context.getResources() : null));
            ((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_play)).setOnClickListener(new PlayClickListener(this.assetCallback.fragment));
            LinearLayout linearLayout = (LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_wishlist);
            ImageView imageView2 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.details_wishlist_icon);
            // With the flag forced to false, the next click on the wishlist button sends an add
            // request.
            imageView2.setSelected(this.assetCallback.fragment.onWishlist);
            linearLayout.setOnClickListener(new WishlistClickListener(this.assetCallback.fragment, imageView2));
            this.assetCallback.fragment.initPanel();
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_title)).setText(this.assetCallback.fragment.asset.title);
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_subtitle)).setText(this.assetCallback.fragment.buildDetailsLine());
            ((TextView) this.assetCallback.fragment.rootView.findViewById(R.id.details_description)).setText(this.assetCallback.fragment.asset.originalTitle);
            this.assetCallback.fragment.showActors((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_actors_container), (FlowLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_actors), this.assetCallback.fragment.asset.tags);
            this.assetCallback.fragment.showDirectors((LinearLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_directors_container), (FlowLayout) this.assetCallback.fragment.rootView.findViewById(R.id.details_directors), this.assetCallback.fragment.asset.keywords);
            RelativeLayout relativeLayout = (RelativeLayout) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_layout);
            ImageView imageView3 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_serie_icon);
            ImageView imageView4 = (ImageView) this.assetCallback.fragment.rootView.findViewById(R.id.audio_format_icon);
            // The same rule as on success decides whether the audio-format row stays.
            if (!this.assetCallback.fragment.asset.isSeries && (this.assetCallback.fragment.asset.synopsis == null || this.assetCallback.fragment.asset.synopsis.equals(""))) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if (this.assetCallback.fragment.asset.isSeries) {
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    imageView3.setVisibility(View.GONE);
                }
                if (this.assetCallback.fragment.asset.synopsis != null && (this.assetCallback.fragment.asset.synopsis.equals("Dolby Digital") || this.assetCallback.fragment.asset.synopsis.equals("Dolby 5.1"))) {
                    imageView4.setVisibility(View.VISIBLE);
                } else {
                    imageView4.setVisibility(View.GONE);
                }
            }
            // Credits and hideFooter end the binding in both paths.
            this.assetCallback.fragment.bindCredits();
            this.assetCallback.fragment.hideFooter();
        }
    }
}
