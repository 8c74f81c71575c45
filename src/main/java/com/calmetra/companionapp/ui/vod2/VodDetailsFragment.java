/*
 * Base for the VOD details screens, sharing two jobs: booking an asset on the device whose UDN is
 * stored under registered_upnp_device_udn, and showing actor and director names as tappable
 * labels. bookAsset checks the network type and set-top box readiness before calling
 * RequestFactory, and hands the reply to BookAssetCallback, which uses this fragment's context for
 * its messages. showActors and showDirectors add one styled TextView per name to a FlowLayout.
 * Each label's listener calls back into openVodList with that name as the search term.
 */
package com.calmetra.companionapp.ui.vod2;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.CompanionHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseDetailsFragment;
import com.calmetra.companionapp.ui.components.FlowLayout;
import com.calmetra.companionapp.ui.components.GridLayoutParams;
import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapp.util.TypefaceCache;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.List;

public abstract class VodDetailsFragment extends BaseDetailsFragment {

    /**
     * Submits the booking only when some network is present and CompanionHelper.isStbReady() returns true. Every other
     * case logs and opens the connection dialog instead.
     */
    protected final void bookAsset(AssetType assetType, String assetId, String assetTitle) {
        if (!NetworkType.NONE.equals(ConnectivityManager.getCurrentNetworkType(context))) {
            ConfigurationManager.getString("registered_upnp_device_udn");
            if (CompanionHelper.isStbReady()) {
                // The UDN is read from configuration at call time and sent with the asset id. The
                // callback keeps type, id and title for its messages.
                RequestFactory.bookVodAsset(
                        ConfigurationManager.getString("registered_upnp_device_udn"), assetId,
                        new BookAssetCallback(this, assetType, assetId, assetTitle));
                return;
            }
        }
        ContextCompat
                .e("VodDetailsFragment", "Error booking asset | id={0}, title={1}, type={2}",
                        assetId, assetTitle, assetType);
        ConnectionDialog.showConnectionDialog(getActivity());
    }

    /**
     * Adds one TextView per actor name to flowLayout, or hides the whole layout section when the
     * list is null or empty. Existing children of flowLayout are left in place.
     */
    protected final void showActors(LinearLayout layout, FlowLayout flowLayout, List<String> actors) {
        if (actors != null && !actors.isEmpty()) {
            for (String actor : actors) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new GridLayoutParams(5, 4));
                // setPadding works in pixels: 5 on the left and right, none on the top and bottom.
                textView.setPadding(5, 0, 5, 0);
                textView.setTypeface(TypefaceCache.getTypeface(context,
                        getResources().getString(R.string.lato_regular)));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText(actor);
                // Each label gets its own listener, which reads the search term back from the
                // label's text when tapped.
                textView.setOnClickListener(new ActorClickListener(this));
                flowLayout.addView(textView);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and styles the labels exactly as showActors does. Only the listener differs, so a tap
     * searches by director, and a null or empty list hides the layout section.
     */
    protected final void showDirectors(LinearLayout layout, FlowLayout flowLayout, List<String> directors) {
        if (directors != null && !directors.isEmpty()) {
            for (String director : directors) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new GridLayoutParams(5, 4));
                textView.setPadding(5, 0, 5, 0);
                textView.setTypeface(TypefaceCache.getTypeface(context,
                        getResources().getString(R.string.lato_regular)));
                textView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText(director);
                textView.setOnClickListener(new DirectorClickListener(this));
                flowLayout.addView(textView);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
