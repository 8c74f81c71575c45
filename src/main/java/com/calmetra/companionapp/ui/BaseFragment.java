package com.calmetra.companionapp.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.main.MainNavigator;
import com.calmetra.companionapp.ui.remote.RemoteControlFragment;

/*!
 * A special kind of Fragment that can communicate with a host activity through a MainNavigator
 * and implements methods that allow that fragment to control the host activity's toolbar and
 * drawers' behavior.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Reference of the custom action bar utility object
     */
    private CustomActionBar actionBar;

    /**
     * This runs on every resume, so the shared action bar is set up again for whichever fragment
     * is in front.
     */
    @Override public void onResume() {
        super.onResume();

        CustomActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // RemoteControlFragment skips the reset and the callback registration, so the action
            // bar configuration it already has is kept.
            if (!(this instanceof RemoteControlFragment)) {
                actionBar.reset();
                actionBar.setRemoteControlCallback(this);
            }
            // Every fragment, including RemoteControlFragment, gets onToolbarReady, but only when
            // an action bar could be obtained.
            onToolbarReady(actionBar);
        }
    }

    /*  Main navigation
    ============================================================================================= */

    /**
     * Gets the controller of the action bar
     */
    public final CustomActionBar getActionBar() {
        // The action bar is created lazily and cached. It stays null while the fragment is
        // detached and is retried on the next call. The host must be an AppCompatActivity or the
        // cast throws.
        if (actionBar == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                actionBar = new CustomActionBar(activity, ((AppCompatActivity) activity).getSupportActionBar());
            }
        }
        return actionBar;
    }

    /**
     * Collapses the left drawer on the UI navigation layout.
     */
    public final void navigateBack() {
        // The host must implement MainNavigator or the cast throws. All navigation calls are
        // silently dropped while the fragment is detached.
        MainNavigator activity = (MainNavigator) getActivity();
        if (activity != null) {
            activity.closeLeftDrawer();
        }
    }

    /**
     * Notifies the activity of MainNavigator to show a fragment within the
     * right drawer of the UI navigation layout.
     *
     * @param fragment The fragment to be shown
     */
    public final void pushFragment(Fragment fragment) {
        MainNavigator activity = (MainNavigator) getActivity();
        if (activity != null) {
            activity.showRightDrawer(fragment);
        }
    }

    /**
     * Notifies the activity of MainNavigator to show a fragment within the
     * content area of the UI navigation layout.
     *
     * @param fragment The fragment to be shown
     */
    public final void popFragment(Fragment fragment) {
        MainNavigator activity = (MainNavigator) getActivity();
        if (activity != null) {
            activity.addFragment(fragment);
        }
    }

    /**
     * Shows or hides the on-screen progress indicator.
     *
     * @param message Description of the operation; it is not displayed
     * @param visible Whether the indicator is shown
     * @see #showMessage(String)
     */
    protected final void setProgress(String message, boolean visible) {
        // The message argument is ignored, and only the visibility of the indicator changes.
        MainNavigator activity = (MainNavigator) getActivity();
        if (activity != null) {
            activity.setProgressVisible(visible);
        }
    }

    /**
     * Hide the progress indicator.
     *
     * @param message Description of the result; it is not displayed
     * @see #setProgress(String, boolean)
     */
    public final void showMessage(String message) {
        // This only hides the progress indicator and never displays the message.
        MainNavigator activity = (MainNavigator) getActivity();
        if (activity != null) {
            activity.hideProgress();
        }
    }

    /**
     * Called when the action bar structure needs to be customized.
     *
     * @param toolbar The utility object to configure the action bar
     */
    protected abstract void onToolbarReady(CustomActionBar toolbar);
}
