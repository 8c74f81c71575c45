/*
 * A RoboSpice service that runs network requests. onCreate builds one OkHttpClient, and addRequest
 * hands that client to each UrlRequest before queuing it, so all such requests share it. The
 * thread count comes from configuration, and each service gets a fresh CacheManager.
 */
package com.calmetra.companionapplib.manager.data;

import com.squareup.okhttp.OkHttpClient;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.Set;

/**
 * Internal service for executing network tasks.
 */
public class NetworkTasksService extends SpiceService {

	/**
	 * Shared object handed to every {@link com.calmetra.companionapplib.request2.UrlRequest}
	 * before it is executed.
	 */
	private OkHttpClient requestCache;

	@Override
	public void onCreate() {
		super.onCreate();
		// addRequest reads this field, so it has to be set before any request is added.
		requestCache = new OkHttpClient();
	}

	@Override
	public final int getThreadCount() {
		// The value must parse as an int, or parseInt throws NumberFormatException; the default
		// "2" gives two threads.
		return Integer.parseInt(ConfigurationManager.getProperty("service.network.thread.pool.size", "2"));
	}

	@Override
	public final com.octo.android.robospice.persistence.CacheManager createCacheManager(android.app.Application application) {
		return new com.octo.android.robospice.persistence.CacheManager();
	}

	@Override
	public final void addRequest(com.octo.android.robospice.request.CachedSpiceRequest<?> aSpiceRequest, Set<RequestListener<?>> someCachedRequestListeners) {
		// Only UrlRequest instances get the shared client; other requests go to super unchanged.
		if (aSpiceRequest.getSpiceRequest() instanceof UrlRequest)
			((UrlRequest)aSpiceRequest.getSpiceRequest()).setResponse(requestCache);
		super.addRequest(aSpiceRequest, someCachedRequestListeners);
	}
}
