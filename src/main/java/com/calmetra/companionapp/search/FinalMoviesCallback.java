package com.calmetra.companionapp.search;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Simple classes to handle responses to VOD searches. These make a search for
 * actors, then directors and then assets (movies). The responses are handled in
 * sequence so that results come in the order actors, directors, assets.
 * 
 */
final class FinalMoviesCallback extends Callback
{
	private DirectorsCallback	parent;
	
	FinalMoviesCallback(DirectorsCallback parent)
	{
		this.parent = parent;
	}
	@Override
	public void onSuccess(Object response)
	{
		final VodAssetList suggests = (VodAssetList)response;
		final VodSearchAdapter adapter = parent.parent.adapter;
		final String query = parent.parent.query;
		
		adapter.suggestions.addAll(suggests); // add after the actors & directors
		// The no-results notice fires only when actors, directors and assets were all empty, since
		// the list holds all three.
		if (adapter.suggestions.size() == 0)
		{
			ContextCompat.show(adapter.context, R.string.no_results);
		}
		
		// if there is potentially a race condition we ignore this (the query has a response coming, ignore this one)
		if (adapter.query.equals(query))
		{
			// All three lists are rebuilt from scratch, so the header counts always match the rows
			// shown.
			adapter.actors.clear();
			adapter.directors.clear();
			adapter.movies.clear();
			// separate out into individual lists
			for (Object item : adapter.suggestions)
			{
				// A SearchResult of any other suggestion type is dropped, and so is any item that
				// is neither kind.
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
			// Empty categories get no header, and the order is always actors, directors, movies.
			// With 2 actors, 0 directors and 5 assets there are 9 rows: header, 2 actors, header,
			// 5 assets.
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
			
			// This is the same check as the outer one, so the refresh runs whenever the outer
			// check passed.
			if (adapter.query.equals(query))
			{
				adapter.notifyDataSetChanged();
				adapter.textView.showDropDown();
			}
		}
		
	}

	@Override
	public void onFailure(Throwable error) { }
}
