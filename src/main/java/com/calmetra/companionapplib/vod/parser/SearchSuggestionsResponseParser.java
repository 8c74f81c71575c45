/*
 * Turns a search-suggestion JSON response into an ItemList of SearchResult entries. parse looks
 * only for the top-level "suggest" object. parseSuggestions then reads its "words" array and
 * creates one result per string, tagging each with the SuggestionType given to the constructor.
 * Any parse error makes parse return null.
 */
package com.calmetra.companionapplib.vod.parser;

import android.support.v4.content.CompanionHelper;

import com.google.gson.stream.JsonReader;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser used to process search suggestion results.
 */
public final class SearchSuggestionsResponseParser extends VodResponseParser<ItemList> {
    /**
     * Set once in the constructor and copied into every result this parser produces.
     */
    private SuggestionType suggestionType;

    public SearchSuggestionsResponseParser(final String url, final SuggestionType suggestionType) {
        super(url);
        this.suggestionType = suggestionType;
    }

    @Override
    public final ItemList parse(final InputStream response) {
        final long start = System.currentTimeMillis();
        final ItemList itemList = new ItemList();
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(response));
            reader.beginObject();
            while (reader.hasNext()) {
                // nextName is consumed inside the condition, so the else branch must skip the
                // value, or the reader would fall out of step.
                if (reader.nextName().equals("suggest")) {
                    itemList.addAll(parseSuggestions(reader));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            CompanionHelper.logError("GetVodSearchSuggestionsResponseParser", e, "{0} | Unable to parse node", value);
            // The finally block still runs after this return and closes the reader.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            Object[] objArray = new Object[2];
            objArray[0] = value;
            objArray[1] = System.currentTimeMillis() - start;
        }
        return itemList;
    }

    private List<SearchResult> parseSuggestions(final JsonReader reader) throws IOException {
        final List<SearchResult> list = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Other keys inside "suggest" are skipped; if "words" appears more than once, all of
            // its words are appended.
            if (reader.nextName().equals("words")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    final SearchResult searchResult = new SearchResult();
                    searchResult.suggestionType = suggestionType;
                    // Each array element must be a string or a number; a null or nested value
                    // throws and fails the whole parse.
                    searchResult.name = reader.nextString();
                    // Each word counts as one result; for example, words ["a","b"] produce two
                    // SearchResults, each with totalResults 1.
                    searchResult.totalResults = 1;
                    list.add(searchResult);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return list;
    }
}
