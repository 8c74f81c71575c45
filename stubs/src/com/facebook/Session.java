// Stand-in for the Facebook SDK's Session: a sign-in session that opens at once on this machine
// (no login screen, no token, opens no connection) and reports each change of state to its
// StatusCallback.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** What to open a session with. No login screen is shown, so the fragment is not needed. */
	public static final class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Fragment fragment) {}

		/** Every asked permission counts as granted here. */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static final class Builder {
		public Builder(Context context) {}

		public Session build() {
			return new Session();
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private StatusCallback callback;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Makes a new session the active one and, when login UI is allowed, opens it. */
	public static Session openActiveSession(Activity activity, Fragment fragment, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Builder(activity).build();
		setActiveSession(session);
		if (allowLoginUI) {
			session.open(callback);
		}
		return session;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final void openForPublish(OpenRequest request) {
		open(request.callback);
	}

	public final void close() {
		setState(SessionState.CLOSED);
	}

	/** No token is kept, so this only closes. */
	public final void closeAndClearTokenInformation() {
		close();
	}

	private void open(StatusCallback callback) {
		this.callback = callback;
		setState(SessionState.OPENED);
	}

	private void setState(SessionState newState) {
		if (state != newState) {
			state = newState;
			if (callback != null) {
				callback.call(this, newState, null);
			}
		}
	}
}
