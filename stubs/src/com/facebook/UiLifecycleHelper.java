// Stand-in for the Facebook SDK's UiLifecycleHelper: keeps the share dialogs started for a result
// and reports their result to the FacebookDialog.Callback. The stand-in Session has no login
// screen, token cache or connection, so the lifecycle calls have nothing else to do.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final SparseArray<FacebookDialog.PendingCall> pendingCalls = new SparseArray<FacebookDialog.PendingCall>();

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {}

	public void onCreate(Bundle savedInstanceState) {}

	public void onResume() {}

	public void onPause() {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onDestroy() {
		pendingCalls.clear();
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCalls.put(call.getRequestCode(), call);
	}

	/** A result that is no tracked share: the stand-in session starts no login screen to take it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/** A share ended: it completed when the Facebook app returned RESULT_OK. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		FacebookDialog.PendingCall call = pendingCalls.get(requestCode);
		if (call == null || callback == null) {
			return;
		}
		pendingCalls.remove(requestCode);
		Bundle result = (data != null && data.getExtras() != null) ? new Bundle(data.getExtras()) : new Bundle();
		result.putBoolean(FacebookDialog.RESULT_DID_COMPLETE, resultCode == Activity.RESULT_OK);
		callback.onComplete(call, result);
	}
}
