// Stand-in for the Facebook SDK's WebDialog: the web feed dialog. It opens no connection: show()
// reports to its OnCompleteListener at once, with the feed's fields when the session is open, or
// with a FacebookException when there is no open session to share through.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		if (listener == null) {
			return;
		}
		if (session == null || !session.isOpened()) {
			listener.onComplete(null, new FacebookException("No open session to share the feed with"));
		} else {
			listener.onComplete(new Bundle(parameters), null);
		}
	}

	public static class FeedDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/** Nothing is drawn, so the context is not needed. */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = (parameters != null) ? parameters : new Bundle();
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}
}
