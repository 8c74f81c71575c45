/*
 * Shows the details of one movie. onCreateView reads a VodAsset from the arguments and requests
 * the full asset. MovieAssetCallback and WishlistCheckCallback then fill the screen, calling
 * buildDetailsLine and bindCredits. The asset and onWishlist fields are shared with those
 * callbacks and with the play and wishlist listeners.
 */
package com.calmetra.companionapp.ui.vod2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SizeFilter;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.requests.RequestFactory;

public final class MovieVodDetailsFragment extends VodDetailsFragment {
    /**
     * Starts as the asset from the arguments and is replaced by the fetched one; the callbacks and
     * listeners read it from here.
     */
    VodAsset asset;
    /**
     * Set by WishlistCheckCallback, changed by the add and remove callbacks, and read by
     * WishlistClickListener to choose its request.
     */
    boolean onWishlist;

    @Override
    protected final void onReloadRequested() {
    }

    @Override
    protected final void onAuthenticated() {
        String str = "";
        // The poster URL is shared only when it is set and non-empty; otherwise an empty string
        // goes to shareFeed.
        if (this.asset.poster != null && this.asset.poster.url != null && !this.asset.poster.url.equals("")) {
            str = this.asset.poster.url;
        }
        shareFeed(this.asset.title, null, this.asset.originalTitle, str, new FacebookShareCallback(this));
    }

    @Override
    protected final void onDataRefresh() {
        shareText(getString(R.string.m32a_vod_share_p_default_description, this.asset.title));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept so the callbacks can show messages, and they skip
        // binding while it is null.
        this.context = getActivity().getApplicationContext();
        this.rootView = inflater.inflate(R.layout.fragment_vod_movie, container, false);
        // initFooter runs before the request, and WishlistCheckCallback calls hideFooter when
        // binding ends.
        initFooter();
        this.asset = (VodAsset) getArguments().getSerializable("com.calmetra.companionapp.extra.VOD_ASSET");
        // The fetch uses the argument asset's id, the long size filter and the registered device
        // id from configuration.
        RequestFactory.fetchVodAsset(ConfigurationManager.getString("registered_upnp_device_id"), this.asset.id, SearchQueryBuilder.create().withSize(SizeFilter.LONG).build(), new MovieAssetCallback(this));
        return this.rootView;
    }

    final void bindCredits() {
        String str;
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.language_container);
        TextView textView = (TextView) this.rootView.findViewById(R.id.language);
        // A null or empty list hides the whole container.
        if (this.asset.languages == null || this.asset.languages.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            String str2 = "";
            // Example: languages ["en","fr"] become "en, fr", with no separator after the last
            // item.
            for (int i = 0; i < this.asset.languages.size(); i++) {
                if (i == this.asset.languages.size() - 1) {
                    str = str2 + this.asset.languages.get(i);
                } else {
                    str = str2 + this.asset.languages.get(i) + ", ";
                }
                str2 = str;
            }
            textView.setText(str2);
        }
        LinearLayout linearLayout2 = (LinearLayout) this.rootView.findViewById(R.id.subtitle_container);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.subtitle);
        if (this.asset.subtitles == null || this.asset.subtitles.size() == 0) {
            linearLayout2.setVisibility(View.GONE);
        } else {
            String str3 = "";
            for (int i2 = 0; i2 < this.asset.subtitles.size(); i2++) {
                if (i2 == this.asset.subtitles.size() - 1) {
                    str3 = str3 + this.asset.subtitles.get(i2);
                } else {
                    str3 = str3 + this.asset.subtitles.get(i2) + ", ";
                }
            }
            textView2.setText(str3);
        }
        LinearLayout linearLayout3 = (LinearLayout) this.rootView.findViewById(R.id.duration_container);
        TextView textView3 = (TextView) this.rootView.findViewById(R.id.duration);
        // Example: duration 90 shows "90 " followed by the mins string; zero or less hides the
        // container.
        if (this.asset.duration > 0) {
            textView3.setText(this.asset.duration + " " + getResources().getString(R.string.mins));
        } else {
            linearLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the subtitle from the languages, then the age part, then the duration, with " | "
     * before each later part. Example: languages ["en","fr"], position 9 and duration 90 give "en,
     * fr | " + age string + " 12 | 90 " + mins string.
     */
    final String buildDetailsLine() {
        int i;
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        if (this.asset.languages != null) {
            for (String str : this.asset.languages) {
                sb.append(str);
                int i3 = i2 + 1;
                if (i2 < this.asset.languages.size() - 1) {
                    sb.append(", ");
                }
                i2 = i3;
            }
        }
        // Example: position 9 becomes 12, and a position of zero or less is used as it is.
        if (this.asset.position > 0) {
            i = this.asset.position + 3;
        } else {
            i = this.asset.position;
        }
        if (!sb.toString().equals("")) {
            sb.append(" | ");
        }
        // The age part is always appended, so the duration check below always finds a non-empty
        // line and adds " | ".
        sb.append(getResources().getString(R.string.m32a_vod_age)).append(" ").append(i);
        if (this.asset.duration > 0) {
            if (!sb.toString().equals("")) {
                sb.append(" | ");
            }
            sb.append(this.asset.duration).append(" ").append(getResources().getString(R.string.mins));
        }
        return sb.toString();
    }
}
