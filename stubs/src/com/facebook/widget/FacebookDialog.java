// Stand-in for the Facebook SDK's FacebookDialog: the share dialog of an installed Facebook app.
// present() hands the feed to that app with an ACTION_SEND intent started for a result; it opens
// no connection itself. UiLifecycleHelper turns the result into the Callback's onComplete.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	/** A share started for a result, known by its request code. */
	public static final class PendingCall {
		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	/** Keys of the result bundle: whether the share completed, and how the user ended it. */
	public static final String RESULT_DID_COMPLETE = "com.facebook.widget.didComplete";
	public static final String RESULT_COMPLETION_GESTURE = "com.facebook.widget.completionGesture";

	private static final String FACEBOOK_APP = "com.facebook.katana";
	// Request codes must fit in 16 bits to come back to a support Fragment
	private static int nextRequestCode = 1;

	private final Activity activity;
	private final Fragment fragment;
	private final Intent intent;

	private FacebookDialog(Activity activity, Fragment fragment, Intent intent) {
		this.activity = activity;
		this.fragment = fragment;
		this.intent = intent;
	}

	private static Intent newShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(FACEBOOK_APP);
		return intent;
	}

	/** True when an installed Facebook app takes the share intent. */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return !context.getPackageManager().queryIntentActivities(newShareIntent(), 0).isEmpty();
	}

	public static boolean getNativeDialogDidComplete(Bundle result) {
		return result != null && result.getBoolean(RESULT_DID_COMPLETE);
	}

	public static String getNativeDialogCompletionGesture(Bundle result) {
		return (result != null) ? result.getString(RESULT_COMPLETION_GESTURE) : null;
	}

	/** Starts the share for a result, from the fragment when one is set so that it gets the result. */
	public PendingCall present() {
		PendingCall call = new PendingCall(nextRequestCode);
		nextRequestCode = (nextRequestCode % 0xffff) + 1;
		if (fragment != null) {
			fragment.startActivityForResult(intent, call.getRequestCode());
		} else {
			activity.startActivityForResult(intent, call.getRequestCode());
		}
		return call;
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private Fragment fragment;
		private final Intent intent = newShareIntent();

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name) {
			intent.putExtra(Intent.EXTRA_SUBJECT, name);
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			intent.putExtra("caption", caption);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			intent.putExtra("description", description);
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			intent.putExtra(Intent.EXTRA_TEXT, link);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			intent.putExtra("picture", picture);
			return this;
		}

		public ShareDialogBuilder setFragment(Fragment fragment) {
			this.fragment = fragment;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, fragment, intent);
		}
	}
}
