package com.calmetra.companionapplib.model;

/**
 * These constants carry no value of their own, so only their name and ordinal identify them.
 */
public enum SuggestionType {
	/**
	 * Suggestion type - EPG channel
	 */
	EPG_CHANNEL,
	/**
	 * Suggestion type - EPG program
	 */
	EPG_PROGRAM,
	/**
	 * Suggestion type- VOD title
	 */
	VOD_TITLE,
	/**
	 * Suggestion type - VOD directors
	 */
	VOD_DIRECTORS,
	/**
	 * Suggestion type - VOD actors
	 */
	VOD_ACTORS,
	/**
	 * Suggestion type - VOD, applied to title, directors and actors
	 */
	VOD_ALL;
}
