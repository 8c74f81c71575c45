package com.calmetra.companionapplib.manager.data;

import com.b.a.G;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.e.a.c_2;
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
	private G requestCache;

	@Override
	public void onCreate() {
		super.onCreate();
		requestCache = new G();
	}

	@Override
	public final int c() {
		// Pool size comes from configuration, defaulting to 2; a value that is not a plain integer
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt(ConfigurationManager.getProperty("service.network.thread.pool.size", "2"));
	}

	@Override
	public final com.octo.android.robospice.c.a_2 b() {
		return new com.octo.android.robospice.c.a_2();
	}

	@Override
	public final void a(com.octo.android.robospice.e.a_2<?> aSpiceRequest, Set<c_2<?>> someCachedRequestListeners) {
		// Only UrlRequest instances get the shared object, and every one gets the same instance;
		// it must be set before passing the request to the superclass.
		if (aSpiceRequest.j() instanceof UrlRequest)
			((UrlRequest)aSpiceRequest.j()).setResponse(requestCache);
		super.a(aSpiceRequest, someCachedRequestListeners);
	}
}
