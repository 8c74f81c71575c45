/*
 * Fills ProgramSuggestionAdapter's rows with the names of the suggestions returned in suggestions
 * mode. Each name becomes a string row, which getView draws as a section title.
 */
package com.calmetra.companionapp.search;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SearchResult;

final class SuggestionsCallback extends Callback {
	
	private ProgramSuggestionAdapter adapter;
	
	SuggestionsCallback(final ProgramSuggestionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(final Object result) {
		ItemList items = (ItemList) result;
		
		// A null result leaves the rows unchanged and skips the refresh, unlike onFailure.
		if (items != null) {
			
			if (items.isEmpty()) {
				ContextCompat.show(adapter.context, R.string.dialog_no_search_results);
			}
			
			// Reset the cached adapter results
			adapter.items.clear();
			
			if (!items.isEmpty()) {
				// Names are added in the order the result list gives them.
				for (SearchResult item : items) {
					adapter.items.add(item.name);
				}
			}
			
			adapter.notifyDataSetChanged();	
		}
	}

	@Override
	public void onFailure(final Throwable t) {
		adapter.notifyDataSetChanged();
	}
}
