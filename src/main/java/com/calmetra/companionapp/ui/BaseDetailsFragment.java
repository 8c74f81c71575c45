package com.calmetra.companionapp.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.SearchType;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapp.util.ViewAnimator;
import com.calmetra.companionapplib.facebook.FacebookShareFragment;

/**
 * Used to provide the implementation of on-screen panel and footer actions that appear within a
 * details view, at the bottom of the screen when the following method is called after the view is
 * already in a ready state:
 *
 * @see BaseDetailsFragment#initFooter()
 * @see BaseDetailsFragment#initPanel()
 */
public abstract class BaseDetailsFragment extends FacebookShareFragment {

    /**
     * Context used for messages to the user
     */
    public Context context;

    /**
     * A reference of the view corresponding to the footer
     */
    private View footerView;

    /**
     * A reference of the root view of the details fragment
     */
    public View rootView;


    /**
     * A subclass must assign rootView before this runs. The menu button is optional in the layout.
     */
    @Override public void onResume() {
        super.onResume();

        View menuButton = rootView.findViewById(R.id.menu_btn);
        if (menuButton != null) {
            menuButton.setOnClickListener(new MenuClickListener(this));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // After this, context is null, so any later user message would receive a null context.
        context = null;
    }


    /*  Content initialization
    ============================================================================================= */

    /**
     * Responsible for:
     * <p/>
     * - Mapping the view with the corresponding id in the inflated layout
     * - Setting an empty click action for the view, so that the event is consumed by it
     */
    public final void initFooter() {
        // The layout must contain vod_details_footer, or the next line throws.
        footerView = rootView.findViewById(R.id.vod_details_footer);

        // The empty listener consumes clicks on the footer so they do not reach the views beneath
        // it.
        footerView.setOnClickListener(new EmptyClickListener());

        ViewAnimator.fadeIn(footerView);
    }

    /**
     * Hides the footer view
     */
    public final void hideFooter() {
        // Requires initFooter to have run first, because footerView is only assigned there.
        ViewAnimator.fadeOut(footerView);
    }

    /**
     * Responsible for making the mapping between the ids of the objects in the <b>inflated</b>
     * layout and their respective label. Also defines the click action for the views:
     */
    public final void initPanel() {
        // The layout must contain menu_icon and panel, and the panel must contain the share and
        // reload button and title views.
        LinearLayout menuIcon = (LinearLayout) rootView.findViewById(R.id.menu_icon);
        RelativeLayout panel = (RelativeLayout) rootView.findViewById(R.id.panel);

        // One listener serves all four views and dispatches on the view id.
        View.OnClickListener listener = new ConnectivityClickListener(this, menuIcon, panel);
        panel.findViewById(R.id.share_btn).setOnClickListener(listener);
        panel.findViewById(R.id.share_title).setOnClickListener(listener);
        panel.findViewById(R.id.reload_btn).setOnClickListener(listener);
        panel.findViewById(R.id.reload_title).setOnClickListener(listener);

        menuIcon.setOnClickListener(new ToggleClickListener(this, panel, menuIcon));
    }

    /**
     * Closes the panel if it is opened.
     */
    public final void collapsePanelIfOpen() {
        LinearLayout menuIcon = (LinearLayout) rootView.findViewById(R.id.menu_icon);
        RelativeLayout panel = (RelativeLayout) rootView.findViewById(R.id.panel);
        // The panel's visibility is the only record of whether it is open.
        if (panel.getVisibility() == View.VISIBLE) {
            collapsePanel(menuIcon, panel);
        }
    }

    /**
     * Displays the panel if not visible to the user
     */
    public final void expandPanel(View menuIcon, View panel) {
        // The isAdded guard is needed because getResources throws when the fragment is not
        // attached.
        if (isAdded()) {
            menuIcon.setBackgroundColor(getResources().getColor(R.color.opened_menu));
            // The panel slides by its own measured height, which is zero until it has been laid
            // out.
            ViewAnimator.slideIn(panel, panel.getHeight());
        }
    }

    /**
     * Hides the panel if it is presented to the user
     */
    public final void collapsePanel(View menuIcon, View panel) {
        if (isAdded()) {
            menuIcon.setBackgroundColor(getResources().getColor(R.color.closed_menu));
            ViewAnimator.slideOut(panel, panel.getHeight());
        }
    }

    /**
     * Notifies the MainNavigator that the main content should show a list of metadata
     * that matches the VOD constants defined in
     * {@link com.calmetra.companionapp.ui.components.SearchType}  and
     * additional information to support it.
     *
     * @param type          The type of VOD request that will generate a list of assets
     * @param objectTarget  The name of an individual, in a format compatible with the
     *                      corresponding searchType
     */
    public final void openVodList(SearchType type, String objectTarget) {
        // Only actor and director searches are forwarded. Other search types are ignored.
        if (getActivity() != null) {
            MainNavigator activity = (MainNavigator) getActivity();
            switch (type) {
                case VOD_ACTOR:
                case VOD_DIRECTOR:
                    activity.showSearchResult(type, objectTarget);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes an empty bundle to the content area of the MainNavigator
     */
    public final void showHomeScreen() {
        // A null bundle is what the content area receives here.
        if (getActivity() != null)
            ((MainNavigator) getActivity()).passBundleToContent(null);
    }


    /*  Operation
    ============================================================================================= */

    /**
     * Shares the details when logged in, otherwise logs in first
     */
    static void shareDetails(BaseDetailsFragment fragment) {
        // When the user is not logged in, sharing resumes in FacebookShareCallback after a
        // successful login.
        if (isSessionOpen())
            fragment.onAuthenticated();
        else
            fragment.login(new FacebookShareCallback(fragment));
    }

    /**
     * Refreshes the details, or tells the user that no data is available
     */
    static void reloadDetails(BaseDetailsFragment fragment) {
        // With a text share target found, onDataRefresh runs (the subclasses share text there);
        // without one a message is shown.
        if (fragment.resolveShareTarget())
            fragment.onDataRefresh();
        else if (!fragment.hasShareIntent())
            ContextCompat.show(fragment.context, R.string.error_no_data_available);
        else
            fragment.onDataRefresh();
    }

    /**
     * Called before the panel is expanded
     */
    protected abstract void onReloadRequested();

    /**
     * Allows the user to share the details on facebook
     */
    protected abstract void onAuthenticated();

    /**
     * Called when the reload action of the panel is selected
     */
    protected abstract void onDataRefresh();
}
