package com.calmetra.companionapplib.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Abstract class that will be used to manage Facebook share action.
 * Manage share succeed or error.
 * @see FacebookShareFragment
 * Inherits: {@link Callback} and {@link com.facebook.widget.FacebookDialog.Callback}
 * and {@link com.facebook.widget.WebDialog.OnCompleteListener}.
 */
public abstract class FacebookDialogCallback extends Callback<Boolean> implements
        FacebookDialog.Callback, WebDialog.OnCompleteListener {

    protected FacebookDialogCallback() {}

    /*
     * (non-Javadoc)
     *
     * @see
     * com.facebook.widget.WebDialog.OnCompleteListener#onComplete(android.os
     * .Bundle, com.facebook.FacebookException)
     */
    @Override
    public void onComplete(Bundle values, FacebookException error) {
        // Any web dialog error goes to onFailure. Completion without an error counts as a
        // successful share.
        if (error == null) {
            onSuccess(true);
        } else {
            onFailure(error);
        }
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        // onSuccess(false) means the share did not happen but no error occurred. Only onFailure
        // carries exceptions.
        if (!FacebookDialog.getNativeDialogDidComplete(data)) {
            // User canceled the dialog, reported as an unsuccessful share
            onSuccess(false);

        } else {
            // Dialog completed, but the completion gesture may still report a cancel
            String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
            if (!TextUtils.isEmpty(completionGesture) && "cancel".equals(completionGesture)) {
                onSuccess(false);
            } else {
                onSuccess(true);
            }
        }
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        // An error callback without an exception is reported as an unsuccessful share, not as a
        // failure.
        if (error == null) {
            onSuccess(false);
        } else {
            // Error
            onFailure(error);
        }
    }
}
