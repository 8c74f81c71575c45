/*
 * Renders the asset list returned for a FINAL_RESULTS search in the directors scope. The response
 * overwrites the adapter's suggestions. The typed lists and shownItems are rebuilt from it only
 * when the query captured at construction still equals adapter.query, so a reply to an outdated
 * request leaves the dropdown untouched.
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
 * Simple class to handle a response to a VOD search for assets from a
 * directors search.
 * 
 */
final class FinalDirectorsCallback extends Callback
{
	private VodSearchAdapter	adapter;
	/**
	 * Captured at request time and compared with adapter.query when the reply arrives.
	 */
	private String				query;
	
	FinalDirectorsCallback(VodSearchAdapter adapter, String query)
	{
		this.adapter = adapter;
		this.query = query;
	}
	
	@Override
	public void onSuccess(Object response)
	{
		final VodAssetList suggests = (VodAssetList) response;
		
		// Clearing first makes the reply replace, not extend, any items left by an earlier
		// request.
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
			// The typed lists are emptied before sorting so the counts shown in header rows
			// reflect only this reply.
			adapter.actors.clear();
			adapter.directors.clear();
			adapter.movies.clear();
			// separate out into individual lists
			for (Object item : adapter.suggestions)
			{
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
			// Order is fixed as actors, directors, movies, and an empty group gets no header; for
			// example 2 assets give [moviesHeader, a1, a2].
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
