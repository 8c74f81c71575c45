package com.calmetra.companionapp.search;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SearchScope;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Simple classes to handle responses to VOD searches. These make a search for
 * actors, then directors and then assets (movies). The responses are handled in
 * sequence so that results come in the order actors, directors, assets.
 * 
 */
final class DirectorsCallback extends Callback
{
	final ActorsCallback parent;
	
	DirectorsCallback(ActorsCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object response)
	{
		final ItemList suggests = (ItemList)response;
		// This appends without clearing, so the actors from the previous step stay first.
		parent.adapter.suggestions.addAll(suggests);
		
		final String deviceId = ConfigurationManager.getString("registered_upnp_device_id");
		// The asset search uses the query of the original actors request. This callback is handed
		// on so FinalMoviesCallback can reach the adapter through parent.parent.
		RequestFactory.fetchVodAssets(deviceId, SearchQueryBuilder.create().withRange(0, 20).withSearch(SearchScope.ASSETTILE, parent.query).build(), new FinalMoviesCallback(this));
	}

	@Override
	public void onFailure(Throwable error) { }
}
