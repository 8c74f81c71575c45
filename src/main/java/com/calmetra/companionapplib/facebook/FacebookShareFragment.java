package com.calmetra.companionapplib.facebook;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.Arrays;
import java.util.List;

/**
 * Needs an attached activity, because login, target resolution and sharing all go through
 * getActivity().
 */
public class FacebookShareFragment extends Fragment {

    // The Share intent that will be used to share link
    private Intent shareIntent;
    // Fragment to handle logged user actions
    private UiLifecycleHelper lifecycleHelper;
    // List of permissions required to publish content
    private final List<String> publishPermissions = Arrays.asList(
            "publish_actions", "publish_stream");
    // Get the share Facebook app link
    private final String shareLink = ConfigurationManager.getProperty("facebook.share.link");
    // Get the default share image URL
    private final String defaultImageUrl = ConfigurationManager.getProperty("facebook.share.image.default");
    // Set the share target locations
    private final String[] shareTargetPackages = {
            "com.twitter.android",
            "com.handmark.tweetcaster",
            "com.seesmic",
            "com.thedeck.android",
            "com.levelup.touiteur",
            "com.thedeck.android.app"
    };
    // Map to store the request code and it callback
    transient private SparseArray<FacebookDialogCallback> pendingCallbacks;

    /**
     * Runs at construction time, so the Facebook application ID is set only if configuration
     * already holds a non-empty value.
     */
    public FacebookShareFragment() {
        String appId = ConfigurationManager.getProperty("facebook.app.id");
        if (! TextUtils.isEmpty(appId)) {
            // Update application ID
            Settings.setApplicationId(appId);
        }

        // Initialise the pending request callbacks map
        pendingCallbacks = new SparseArray<FacebookDialogCallback>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleHelper = new UiLifecycleHelper(getActivity(), null);
        lifecycleHelper.onCreate(savedInstanceState);
        shareIntent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from native share dialogs started by shareFeed have an entry. Each entry is
        // consumed once and then removed.
        FacebookDialogCallback callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            // Handle activity result with callback
            lifecycleHelper.onActivityResult(requestCode, resultCode, data, callback);
            // Remove pending request callback
            pendingCallbacks.remove(requestCode);
        }
        // User choose other app such as twitter/touiteur
        else {
            lifecycleHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        lifecycleHelper.onDestroy();
        shareIntent = null;
        pendingCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        lifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * Check if active session is available and user is logged in
     *
     * @return true if logged in Facebook
     */
    public static boolean isSessionOpen() {
        // Reports false when there is no active session.
        boolean opened = false;
        // Get Facebook session
        Session session = Session.getActiveSession();
        if (session != null) {
            opened = session.isOpened();
        }
        return opened;
    }

    /**
     * Check if the share intent is available
     *
     * @return true if share intent for Twitter/touiteur is available
     */
    public final boolean hasShareIntent() {
        return shareIntent != null;
    }

    /**
     * Login in Facebook, this methods will be asynchronous and depending of the
     * result will call the callback listener
     *
     * @param callback   Facebook session callback listener
     */
    public final void login(FacebookSessionCallback callback) {
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session.Builder(getActivity()).build();
        }
        Session.setActiveSession(session);

        // A session that is neither opened nor closed has not been opened yet, so it is opened
        // with the publish permissions. Otherwise the active session is reopened with login UI
        // allowed.
        if (!session.isOpened() && !session.isClosed()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setPermissions(publishPermissions);
            openRequest.setCallback(callback);
            session.openForPublish(openRequest);
        } else {
            Session.openActiveSession(getActivity(), this, true, callback);
        }
    }

    /**
     * Find and store a share intent to a known Twitter app installed in the
     * system, to be used for text sharing
     * @return true if find one
     */
    public final boolean resolveShareTarget() {
        // The resolved intent is cached until logout, onCreate or onDestroy resets it.
        if (shareIntent != null) {
            return true;
        }

        boolean resolved = false;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(shareIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);

            // Packages are tried in array order, so the earliest listed app that is installed
            // wins. Matching is by prefix, so "com.thedeck.android" also matches
            // "com.thedeck.android.app".
            for (String packageToSearctFor : shareTargetPackages) {
                for (ResolveInfo info : list) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName != null && packageName.startsWith(packageToSearctFor)) {
                        shareIntent.setPackage(packageName);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    break;
                }
            }
        }

        // Make sure to null the intent
        if (! resolved) {
            // Leaves no half-built intent behind, so hasShareIntent stays false on failure or when
            // detached.
            shareIntent = null;
        }

        return resolved;
    }

    /**
     * Share a Facebook feed using input information. If Facebook application is installed in the system will use
     * it instead of a webview otherwise will fallback to webview
     *
     * @param name       Name of the content shared
     * @param caption    Caption of the content shared
     * @param description Description of the content shared
     * @param picture        URL picture to be shared
     * @param callback   Listener called after the content is shared
     */
    protected final void shareFeed(String name, String caption, String description, String picture, FacebookDialogCallback callback) {
        FragmentActivity activity = getActivity();

        // Uses the installed Facebook app when it can show the share dialog. Otherwise it falls
        // back to the web feed dialog.
        final boolean hasFacebookApp = (activity != null) && FacebookDialog.canPresentShareDialog(activity.getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

        if(hasFacebookApp){
            // NOTE: Must set the fragment in {@link com.facebook.widget.FacebookDialog.ShareDialogBuilder.setFragment()} as fragment is used instead of Activity
            // to handle onActivityResult, so it must be updated
            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(getActivity());
            builder.setName(name);
            // Empty caption and description are sent as a single space in both paths. An empty
            // picture is replaced by the configured default image.
            builder.setCaption((TextUtils.isEmpty(caption)) ? " " : caption);
            builder.setDescription((TextUtils.isEmpty(description)) ? " " : description);
            builder.setLink(TextUtils.isEmpty(null) ? shareLink : null);
            if (!TextUtils.isEmpty(picture)) {
                builder.setPicture(picture);
            } else {
                builder.setPicture(defaultImageUrl);
            }
            builder.setFragment(this);

            FacebookDialog.PendingCall call = builder.build().present();
            // Keyed by request code so onActivityResult can route the result to this callback.
            pendingCallbacks.put(call.getRequestCode(), callback);
            lifecycleHelper.trackPendingDialogCall(call);
        }else {
            // Create params bundle
            Bundle params = new Bundle();
            // The web dialog reports through callback as its OnCompleteListener and uses the
            // current active session.
            params.putString("name", name);
            params.putString("caption", (TextUtils.isEmpty(caption)) ? " " : caption);
            params.putString("description", (TextUtils.isEmpty(description)) ? " " : description);
            params.putString("link", TextUtils.isEmpty(null) ? shareLink : null);
            if (!TextUtils.isEmpty(picture)) {
                params.putString("picture", picture);
            } else {
                params.putString("picture", defaultImageUrl);
            }
            (new WebDialog.FeedDialogBuilder(getActivity(), Session.getActiveSession(), params)).setOnCompleteListener(callback).build().show();
        }
    }

    /**
     * Share a Twitter feed using input information
     *
     * @param content String to share in Twitter app
     */
    protected final void shareText(String content) {
        // Does nothing unless resolveShareTarget has found an app. Each call replaces the previous
        // EXTRA_TEXT.
        if (shareIntent != null) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);

            // Start share activity
            startActivity(shareIntent);
        }
    }

    /**
     * Used to close Facebook session
     */
    protected final void logout() {
        // Logout from Facebook
        Session session = Session.getActiveSession();
        // Token information is cleared before the active session is dropped, so the next login
        // builds a new session.
        if (session != null && !session.isClosed()) {
            session.closeAndClearTokenInformation();
            session.close();
            Session.setActiveSession(null);
        }
        // Also forgets the share target, so resolveShareTarget must run again.
        shareIntent = null;
    }

}
