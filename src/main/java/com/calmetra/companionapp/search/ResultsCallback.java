/*
 * Handles the program page returned when ProgramSuggestionAdapter searches in results mode, and
 * rebuilds the adapter's rows from it. The rows become the header string followed by every
 * program, or stay empty when the page has no programs.
 */
package com.calmetra.companionapp.search;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ProgramList;

/**
 * Handles the program results of the search
 * 
 * 
 */
final class ResultsCallback extends Callback {
	
	private ProgramSuggestionAdapter adapter;
	
	ResultsCallback(final ProgramSuggestionAdapter adapter) {
		this.adapter = adapter; 
	}

	@Override
	public void onSuccess(final Object result) {
		
		ProgramList programs = (ProgramList) result;
        
        // The returned list replaces cachedResults, whose size the header row shows; a null result
        // throws at the isEmpty check.
        adapter.cachedResults = programs;
        
        if (adapter.cachedResults.isEmpty()) {
            ContextCompat.show(adapter.context, R.string.dialog_no_search_results);
        }
		
		// Reset the cached adapter results
		adapter.items.clear();
        
        if (!adapter.cachedResults.isEmpty()) {
        
        	adapter.items.add(adapter.headerText);
        
        	adapter.items.addAll(adapter.cachedResults);
        }
        
        adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(final Throwable t) {
		// On failure the previous rows stay, but the refresh still reopens the dropdown.
		adapter.notifyDataSetChanged();
	}
}
