package com.calmetra.companionapplib.task.vod;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.vod.parser.SearchSuggestionsResponseParser;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Task for request a specific VOD search type.
 */
final class SearchVodRequestTask implements Callable {

    private SearchVodSuggestionsTask owner;
    private Request request;
    private SuggestionType searchType;

    /**
     * Constructor.
     *
     * @param owner       Owner task.
     * @param request     Request to be executed.
     * @param searchType  Specific search type associated with the request.
     */
    public SearchVodRequestTask(final SearchVodSuggestionsTask owner, final Request request,
            final SuggestionType searchType) {
        this.owner = owner;
        this.request = request;
        this.searchType = searchType;
    }

    /**
     * Executes the search for a specific type.
     *
     * @return List of results fetched for the search type.
     *
     * @throws IOException
     */
    private ItemList executeSearch() throws IOException {
        // An unsuccessful response is logged and yields an empty list, so one failing type does
        // not fail the whole search. An IOException still propagates and reaches the owner as
        // ExecutionException.
        long startTime = System.currentTimeMillis();
        Object[] args;
        ItemList results = new ItemList();
        try {
            Response response = owner.getResponse().newCall(request).execute();
            args = new Object[] {owner.uuid, response.request().urlString(), response.isSuccessful()};
            SearchSuggestionsResponseParser parser = new SearchSuggestionsResponseParser(owner.uuid, searchType);
            // When isSuccessful() is false, the body is parsed only to log the error. The empty results list
            // is returned.
            if (response.isSuccessful()) {
                results = parser.parse(response.body().byteStream());
            } else {
                android.support.v4.content.CompanionHelper.logError("SearchVodSuggestionsTask", parser.parseError(response.body().byteStream()),
                        "{0} | Could not retrieve search suggestions", owner.uuid);

            }
        } finally {
            args = new Object[] {owner.uuid, owner.stbId, owner.query, searchType,
                    (System.currentTimeMillis() - startTime)};
        }
        return results;
    }

    @Override
    public final Object call() throws IOException {
        // IOException from the request passes through unchanged to the FutureTask that wraps this
        // callable.
        return executeSearch();
    }
}
