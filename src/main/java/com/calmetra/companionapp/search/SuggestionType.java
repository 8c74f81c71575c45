package com.calmetra.companionapp.search;

/**
 * ProgramSuggestionAdapter only checks for SUGGESTIONS; both other values take the full results
 * path.
 */
public enum SuggestionType {
	
	/**
	 * Default search type, used to provide suggestions to the user while writing in the edit text field
	 */
	SUGGESTIONS,
	
	/**
	 * Used to get misc results
	 */
	MISC_RESULTS,
	
	/**
	 * Used to get final results
	 */
	FINAL_RESULTS;

}
