package com.calmetra.companionapplib.model;

/**
 * <p>
 * This class defines a {@link SearchResult} item
 */
public final class SearchResult {

	/**
	 * Suggestion type of this search result
	 */
	public SuggestionType suggestionType;

	/**
	 * Holds the search result name
	 */
	public String name;

	/**
	 * Number of results related to the search
	 */
	public int totalResults;

	/**
	 * totalResults defaults to 0 and the other fields to null. An unfilled result still prints
	 * without throwing.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SearchResult [suggestionType=");
		builder.append(suggestionType);
		builder.append(", name=");
		builder.append(name);
		builder.append(", totalResults=");
		builder.append(totalResults);
		builder.append("]");
		return builder.toString();
	}
}
