/*
 * Collects the wishlist state of every episode in a loaded list and, once the last answer arrives,
 * builds the whole series screen. NodeSubnodesCallback creates one instance per episode. Each
 * answer, success or failure, stores a flag under the episode id in the fragment's shared
 * episodeWishlist map. When the map holds as many entries as the list has episodes, the code binds
 * the node tabs, cover, title, subtitle line, description and episode rows, then hides the footer.
 * Binding waits for that last answer because bindEpisodes reads an entry for every episode.
 */
package com.calmetra.companionapp.ui.vod2;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.requests.RequestFactory;

final class EpisodeWishlistCallback extends Callback {
    /**
     * The episode this check answers for; its id is the map key.
     */
    private VodAsset episode;
    private NodeSubnodesCallback outer;
    /**
     * The list the check belongs to; its size is the number of answers to wait for.
     */
    private VodAssetList subnodes;

    EpisodeWishlistCallback(NodeSubnodesCallback nodeSubnodesCallback, VodAsset vodAsset, VodAssetList vodAssetList) {
        this.outer = nodeSubnodesCallback;
        this.episode = vodAsset;
        this.subnodes = vodAssetList;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Episodes that share an id also share one key, so the map would stay smaller than the
        // list and the completion check below would never pass.
        this.outer.fragment.episodeWishlist.put(this.episode.id, (Boolean) obj);
        // Example: with 3 episodes, the first two answers only store their flags, and the third
        // brings the size to 3 and runs the binding.
        if (this.outer.fragment.episodeWishlist.size() == this.subnodes.size()) {
            // The whole binding is skipped while the fragment has no context.
            if (this.outer.fragment.context != null) {
                ImageView imageView = (ImageView) this.outer.fragment.rootView.findViewById(R.id.serie_cover);
                LinearLayout linearLayout = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.serie_navigation_container);
                // The existing tabs are removed first, so a second binding replaces the set
                // instead of adding another one.
                linearLayout.removeAllViews();
                // One tab is made per node in the fragment's node list, in list order.
                for (VodNode vodNode : this.outer.fragment.nodes) {
                    TextView textView = (TextView) this.outer.fragment.inflater.inflate(R.layout.fragment_vod_serie_node, linearLayout, false);
                    // node tabs show at most 11 characters
                    String title = vodNode.title;
                    // Example: "Season Twelve" has 13 characters and is shown as "Season Twel".
                    if (title.length() > 11) {
                        title = title.substring(0, 11);
                    }
                    textView.setText(title);
                    // This is a reference comparison, so only the node object held in selectedNode
                    // is marked, and only its image goes to the shared cover view.
                    if (this.outer.fragment.selectedNode == vodNode) {
                        textView.setSelected(true);
                        // Without an image URL the cover shows the local drawable at the default
                        // vertical dimensions. Otherwise the URL is loaded at the horizontal
                        // dimensions, with the same drawable as fallback.
                        if (vodNode.image == null || TextUtils.isEmpty(vodNode.image.url)) {
                            RequestFactory.showFlaggedImage(R.drawable.aw_video_serie_without_aspect_ratio, this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_divide_factor), this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_factor), false, true, true, imageView);
                        } else {
                            RequestFactory.displayImage(vodNode.image.url, this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.horizontal_image_divide_factor), this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.horizontal_image_factor), true, true, imageView, R.drawable.aw_video_serie_without_aspect_ratio);
                        }
                    } else {
                        textView.setSelected(false);
                    }
                    // Each tab gets a SingleSelectClickListener that holds the container and the
                    // tab's own node.
                    textView.setOnClickListener(new SingleSelectClickListener(this.outer.fragment, linearLayout, vodNode));
                    linearLayout.addView(textView);
                }
                this.outer.fragment.initPanel();
                ((TextView) this.outer.fragment.rootView.findViewById(R.id.serie_title)).setText(this.outer.fragment.selectedNode.title);
                TextView subtitleView = (TextView) this.outer.fragment.rootView.findViewById(R.id.serie_subtitle);
                VodNode selectedNode = this.outer.fragment.selectedNode;
                // The subtitle is built from the first episode of the loaded list; an empty list
                // gives an empty line.
                VodAsset firstAsset = this.outer.fragment.subnodes.size() > 0 ? this.outer.fragment.subnodes.get(0) : null;
                Resources resources = this.outer.fragment.context != null ? this.outer.fragment.context.getResources() : null;
                String infoLine;
                if (resources == null) {
                    infoLine = "";
                } else if (firstAsset == null) {
                    infoLine = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Example: country "FR", releaseDate 0 and languages ["fr","en"] give "FR " +
                    // " | " + "fr, en", that is "FR  | fr, en" with two spaces, because the
                    // country always carries a trailing space.
                    if (firstAsset.country != null && !firstAsset.country.equals("")) {
                        sb.append(firstAsset.country).append(" ");
                    }
                    if (firstAsset.releaseDate > 0) {
                        sb.append(firstAsset.releaseDate);
                    }
                    if (firstAsset.languages != null && firstAsset.languages.size() > 0) {
                        if (!sb.toString().equals("")) {
                            sb.append(" | ");
                        }
                        // Languages are joined with ", ", with no separator after the last one.
                        for (int i = 0; i < firstAsset.languages.size(); i++) {
                            sb.append(firstAsset.languages.get(i));
                            if (i < firstAsset.languages.size() - 1) {
                                sb.append(", ");
                            }
                        }
                    }
                    // When the selected node's rating is above zero, the line gets the
                    // m32a_vod_age string followed directly by the calculated rating, led by " | "
                    // unless the line is still empty.
                    if (selectedNode.rating > 0) {
                        String ageRating = String.valueOf(ContextCompat.calculateAgeRating(selectedNode.rating));
                        if (!TextUtils.isEmpty(ageRating)) {
                            sb.append(sb.toString().equals("") ? "" : " | ").append(resources.getString(R.string.m32a_vod_age)).append(ageRating);
                        }
                    }
                    infoLine = sb.toString();
                }
                subtitleView.setText(infoLine);
                LinearLayout linearLayout2 = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.details_content_header);
                LinearLayout linearLayout3 = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.details_content);
                ImageView imageView2 = (ImageView) this.outer.fragment.rootView.findViewById(R.id.details_content_arrow);
                // A click on the header gets a toggle listener over the content, and the arrow
                // gets a collapse listener over the same pair.
                linearLayout2.setOnClickListener(new ToggleLinearLayoutListener(linearLayout3, linearLayout2));
                imageView2.setOnClickListener(new CollapseLinearLayoutListener(linearLayout2, linearLayout3));
                ((TextView) this.outer.fragment.rootView.findViewById(R.id.serie_description)).setText(this.outer.fragment.selectedNode.description);
                // bindEpisodes reads the episodeWishlist entry of each episode, so it can only run
                // after the completion check has passed.
                this.outer.fragment.bindEpisodes();
                this.outer.fragment.hideFooter();
            }
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        // A failed check counts as not on the wishlist, so the count still reaches the list size
        // and the screen is bound even when some checks fail.
        this.outer.fragment.episodeWishlist.put(this.episode.id, false);
        // Completion here is compared against the loaded episode list size, as in onSuccess.
        if (this.outer.fragment.episodeWishlist.size() == this.subnodes.size()) {
            // From here the steps match onSuccess exactly, so a change to the binding must be made
            // in both methods.
            if (this.outer.fragment.context != null) {
                ImageView imageView = (ImageView) this.outer.fragment.rootView.findViewById(R.id.serie_cover);
                LinearLayout linearLayout = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.serie_navigation_container);
                linearLayout.removeAllViews();
                for (VodNode vodNode : this.outer.fragment.nodes) {
                    TextView textView = (TextView) this.outer.fragment.inflater.inflate(R.layout.fragment_vod_serie_node, linearLayout, false);
                    // node tabs show at most 11 characters
                    String title = vodNode.title;
                    if (title.length() > 11) {
                        title = title.substring(0, 11);
                    }
                    textView.setText(title);
                    // The same reference comparison with selectedNode picks the marked tab and the
                    // image for the cover.
                    if (this.outer.fragment.selectedNode == vodNode) {
                        textView.setSelected(true);
                        if (vodNode.image == null || TextUtils.isEmpty(vodNode.image.url)) {
                            RequestFactory.showFlaggedImage(R.drawable.aw_video_serie_without_aspect_ratio, this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_divide_factor), this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.default_vertical_image_factor), false, true, true, imageView);
                        } else {
                            RequestFactory.displayImage(vodNode.image.url, this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.horizontal_image_divide_factor), this.outer.fragment.getResources().getDimensionPixelSize(R.dimen.horizontal_image_factor), true, true, imageView, R.drawable.aw_video_serie_without_aspect_ratio);
                        }
                    } else {
                        textView.setSelected(false);
                    }
                    textView.setOnClickListener(new SingleSelectClickListener(this.outer.fragment, linearLayout, vodNode));
                    linearLayout.addView(textView);
                }
                this.outer.fragment.initPanel();
                ((TextView) this.outer.fragment.rootView.findViewById(R.id.serie_title)).setText(this.outer.fragment.selectedNode.title);
                TextView subtitleView = (TextView) this.outer.fragment.rootView.findViewById(R.id.serie_subtitle);
                VodNode selectedNode = this.outer.fragment.selectedNode;
                // As in onSuccess, the first loaded episode supplies country, release date and
                // languages, and the selected node supplies the rating.
                VodAsset firstAsset = this.outer.fragment.subnodes.size() > 0 ? this.outer.fragment.subnodes.get(0) : null;
                Resources resources = this.outer.fragment.context != null ? this.outer.fragment.context.getResources() : null;
                String infoLine;
                if (resources == null) {
                    infoLine = "";
                } else if (firstAsset == null) {
                    infoLine = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (firstAsset.country != null && !firstAsset.country.equals("")) {
                        sb.append(firstAsset.country).append(" ");
                    }
                    if (firstAsset.releaseDate > 0) {
                        sb.append(firstAsset.releaseDate);
                    }
                    if (firstAsset.languages != null && firstAsset.languages.size() > 0) {
                        if (!sb.toString().equals("")) {
                            sb.append(" | ");
                        }
                        for (int i = 0; i < firstAsset.languages.size(); i++) {
                            sb.append(firstAsset.languages.get(i));
                            if (i < firstAsset.languages.size() - 1) {
                                sb.append(", ");
                            }
                        }
                    }
                    if (selectedNode.rating > 0) {
                        String ageRating = String.valueOf(ContextCompat.calculateAgeRating(selectedNode.rating));
                        if (!TextUtils.isEmpty(ageRating)) {
                            sb.append(sb.toString().equals("") ? "" : " | ").append(resources.getString(R.string.m32a_vod_age)).append(ageRating);
                        }
                    }
                    infoLine = sb.toString();
                }
                subtitleView.setText(infoLine);
                LinearLayout linearLayout2 = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.details_content_header);
                LinearLayout linearLayout3 = (LinearLayout) this.outer.fragment.rootView.findViewById(R.id.details_content);
                ImageView imageView2 = (ImageView) this.outer.fragment.rootView.findViewById(R.id.details_content_arrow);
                linearLayout2.setOnClickListener(new ToggleLinearLayoutListener(linearLayout3, linearLayout2));
                imageView2.setOnClickListener(new CollapseLinearLayoutListener(linearLayout2, linearLayout3));
                ((TextView) this.outer.fragment.rootView.findViewById(R.id.serie_description)).setText(this.outer.fragment.selectedNode.description);
                // The episode rows are built last, after the header, from the now complete map.
                this.outer.fragment.bindEpisodes();
                this.outer.fragment.hideFooter();
            }
        }
    }
}
