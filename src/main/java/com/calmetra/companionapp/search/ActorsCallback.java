package com.calmetra.companionapp.search;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.Collections;

/**
 * Simple classes to handle responses to VOD searches. These make a search for
 * actors, then directors and then assets (movies). The responses are handled in
 * sequence so that results come in the order actors, directors, assets.
 * 
 */
final class ActorsCallback extends Callback
{
	/**
	 * These fields are package-visible so that DirectorsCallback and FinalMoviesCallback can reach
	 * the adapter and query through the parent chain.
	 */
	final VodSearchAdapter	adapter;
	final String	query;
	
	ActorsCallback(VodSearchAdapter adapter, String query)
	{
		this.adapter = adapter;
		this.query = query;
	}
	
	@Override
	public void onSuccess(Object response)
	{
		final ItemList suggests = (ItemList)response;
		
		// This clears the staging list at the start of the chain, so the directors and assets that
		// follow append after the actors.
		adapter.suggestions.clear();
		adapter.suggestions.addAll(suggests);
		
		final String deviceId = ConfigurationManager.getString("registered_upnp_device_id");
		// The directors request is sent only after the actors reply, which keeps the order. If any
		// step fails, the chain stops and nothing is shown.
		RequestFactory.searchVodSuggestions(deviceId, query, Collections.singletonList(SuggestionType.VOD_DIRECTORS), new DirectorsCallback(this));
	}

	@Override
	public void onFailure(Throwable error) { }
}
