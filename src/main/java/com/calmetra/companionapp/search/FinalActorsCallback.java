/*
 * Renders the asset list returned for a FINAL_RESULTS search in the actors scope. The response
 * replaces the adapter's suggestions. Only if adapter.query still equals the query captured at
 * request time are the items sorted into the adapter's typed lists and shownItems rebuilt as
 * header-plus-items groups, after which the dropdown is refreshed.
 */
package com.calmetra.companionapp.search;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Simple class to handle a response to a VOD search for assets, from an actors
 * seach.
 * 
 */
final class FinalActorsCallback extends Callback
{
	private VodSearchAdapter adapter;
	/**
	 * Query text when the request was sent; a mismatch with adapter.query means a newer search has
	 * superseded this one.
	 */
	private String query;
	
	FinalActorsCallback(VodSearchAdapter adapter, String query)
	{
		this.adapter = adapter;
		this.query = query;
	}

	@Override
	public void onSuccess(Object response)
	{
		final VodAssetList suggests = (VodAssetList) response;
		adapter.suggestions.clear();
		adapter.suggestions.addAll(suggests);
		if (adapter.suggestions.size() == 0)
		{
			ContextCompat.show(adapter.context,
					R.string.no_results);
		}

		// if there is potentially a race condition we ignore this (the query
		// has a response coming, ignore this one)
		if (adapter.query.equals(query))
		{
			adapter.actors.clear();
			adapter.directors.clear();
			adapter.movies.clear();
			// separate out into individual lists
			for (Object item : adapter.suggestions)
			{
				// Items are routed by runtime type; a SearchResult of any other suggestion type,
				// and an item of any other class, is dropped.
				if (item instanceof SearchResult)
				{
					final SearchResult sr = (SearchResult) item;
					if (sr.suggestionType.equals(SuggestionType.VOD_ACTORS))
					{
						adapter.actors.add(sr);
					}
					else if (sr.suggestionType.equals(SuggestionType.VOD_DIRECTORS))
					{
						adapter.directors.add(sr);
					}
				}
				else if (item instanceof VodAsset)
				{
					final VodAsset va = (VodAsset) item;
					adapter.movies.add(va);
				}
			}

			adapter.suggestions.clear(); // don't need this anymore
			adapter.shownItems.clear();
			// Groups are added only when non-empty, each after its header string, so 3 assets and
			// no actors or directors give shownItems [moviesHeader, a1, a2, a3].
			if (adapter.actors.size() > 0)
			{
				adapter.shownItems.add(VodSearchAdapter.actorsHeader);
				adapter.shownItems.addAll(adapter.actors);
			}
			if (adapter.directors.size() > 0)
			{
				adapter.shownItems.add(VodSearchAdapter.directorsHeader);
				adapter.shownItems.addAll(adapter.directors);
			}

			if (adapter.movies.size() > 0)
			{
				adapter.shownItems.add(VodSearchAdapter.moviesHeader);
				adapter.shownItems.addAll(adapter.movies);
			}

			if (adapter.query.equals(query))
			{
				adapter.notifyDataSetChanged();
				adapter.textView.showDropDown();
			}
		}
	}

	@Override
	public void onFailure(Throwable error)
	{
	}

}
