package com.calmetra.companionapp.search;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ItemList;

/**
 * Simple class to handle the response for a VOD suggestions search.
 * The suggestions are shown as they are received.
 *
 */
final class SuggestionsCallback2 extends Callback
{
	private VodSearchAdapter	adapter;
	private String				query;
	
	/**
	 * query is the text this request was made for. It is compared with adapter.query so that stale
	 * replies do not replace the shown list.
	 */
	SuggestionsCallback2(VodSearchAdapter adapter, String query)
	{
		this.adapter = adapter;
		this.query = query;
	}
	
	@Override
	public void onSuccess(Object response)
	{
		ItemList suggests = (ItemList)response;
		
		// The staging list is replaced even for a stale reply. The no-results notice is likewise
		// shown before the staleness check.
		adapter.suggestions.clear();
		adapter.suggestions.addAll(suggests);

		if (suggests.size() == 0)
		{
			ContextCompat.show(adapter.context, R.string.no_results); // no results warning
		}
		
		// if there is potentially a race condition we ignore this (the query has a response coming, ignore this one)
		
		if (adapter.query.equals(query))
		{
			adapter.shownItems.clear();
			adapter.shownItems.addAll(adapter.suggestions);
		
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
