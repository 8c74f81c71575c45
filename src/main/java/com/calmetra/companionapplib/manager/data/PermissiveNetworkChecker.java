package com.calmetra.companionapplib.manager.data;

import android.content.Context;

/**
 * Network checker that always reports the network as available and does nothing else.
 */
final class PermissiveNetworkChecker implements com.octo.android.robospice.networkstate.NetworkStateChecker {

	@Override
	public final boolean isNetworkAvailable(final Context context) {
		// The context is never read, so any argument, including null, gives true.
		return true;
	}

	@Override
	public final void checkPermissions(final Context context) {
	}
}
