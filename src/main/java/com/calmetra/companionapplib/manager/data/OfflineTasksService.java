package com.calmetra.companionapplib.manager.data;

import com.octo.android.robospice.SpiceService;
import com.calmetra.companionapplib.manager.ConfigurationManager;

/**
 * Internal service for executing offline tasks.
 */
public class OfflineTasksService extends SpiceService {
	@Override
	public final int getThreadCount() {
		// Pool size defaults to 2 when unset; a value that is not a plain integer makes parseInt
		// throw NumberFormatException.
		return Integer.parseInt(ConfigurationManager.getProperty("service.offline.thread.pool.size", "2"));
	}

	@Override
	public final com.octo.android.robospice.persistence.CacheManager createCacheManager(android.app.Application application) {
		return new com.octo.android.robospice.persistence.CacheManager();
	}

	/**
	 * @return Network checker that always reports the network as available.
	 */
	@Override
	protected final com.octo.android.robospice.networkstate.NetworkStateChecker getNetworkStateChecker() {
		return new PermissiveNetworkChecker();
	}
}
