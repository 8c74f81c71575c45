package com.calmetra.companionapplib.facebook;

import com.facebook.Session;
import com.facebook.SessionState;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Abstract class that will be used to manage Facebook session.
 * Manage session succeed or error.
 * Inherits: {@link com.calmetra.companionapplib.request.callback.Callback} and {@link com.facebook.Session.StatusCallback}.
 */
public abstract class FacebookSessionCallback extends Callback<SessionEvent> implements
        Session.StatusCallback {

    protected FacebookSessionCallback() {}

    /*
     * (non-Javadoc)
     *
     * @see
     * com.facebook.Session.StatusCallback#call(com.facebook.
     * Session, com.facebook.SessionState, java.lang.Exception)
     */
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Only opened and closed states are reported; intermediate states produce no callback. A
        // close without an exception counts as a logout. A close with an exception clears tokens
        // and reports failure.
        if(state.isOpened()){
            Session.setActiveSession(session);
            onSuccess(SessionEvent.LOGIN_SUCCESS);
        } else if (state.isClosed()){
            if (exception == null) {
                Session.setActiveSession(null);
                onSuccess(SessionEvent.LOGOUT_SUCCES);
            } else {
                session.closeAndClearTokenInformation();
                onFailure(exception);
            }
        }
    }

}
