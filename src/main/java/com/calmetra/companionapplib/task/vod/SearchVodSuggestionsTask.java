package com.calmetra.companionapplib.task.vod;

import com.squareup.okhttp.Request;
import com.calmetra.companionapplib.channellogo.VodUrls;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Task for VOD search suggestions.
 */
public final class SearchVodSuggestionsTask extends UrlRequest {

    String stbId;
    String query;
    private List<SuggestionType> searchTypes;
    /**
     * Single-thread executor, so the per-type requests run one after another rather than in
     * parallel.
     */
    private Executor executor = Executors.newSingleThreadExecutor(); // this executor has serialized execution

    /**
     * Constructor.
     *
     * @param stbId        Device ID to be used.
     * @param query        Query text to be used in searches.
     * @param searchTypes  List of search types.
     * @param callback     Callback instance.
     */
    public SearchVodSuggestionsTask(final String stbId, final String query,
            final List<SuggestionType> searchTypes, final Callback<ItemList> callback) {
        super(ItemList.class, callback);
        this.stbId = stbId;

        String encodedQuery;
        try {
            // Encoded once here and reused as the value for every search type, e.g. "star wars"
            // becomes "star+wars". If encoding fails, the raw query is kept.
            encodedQuery = URLEncoder.encode(query, Charset.defaultCharset().name());
        } catch (UnsupportedEncodingException e) {
            encodedQuery = query;
            Object[] args = new Object[] {uuid, this.query};
        }
        this.query = encodedQuery;
        this.searchTypes = searchTypes;
    }

    @Override
    public final Object loadDataFromNetwork() throws InterruptedException, ExecutionException {
        return executeSearches();
    }

    /**
     * Runs one request per search type and merges all results.
     *
     * @return Merged results of every search type.
     *
     * @throws InterruptedException
     * @throws ExecutionException
     */
    private ItemList executeSearches() throws InterruptedException, ExecutionException {
        long startTime = System.currentTimeMillis();
        Object[] args;
        if (((ExecutorService) executor).isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        ItemList results = new ItemList();

        try {
            args = new Object[] {uuid, stbId, query};
            // build GET parameters
            Map<String, String> searchParameters = new HashMap<>();
            searchParameters.put("stbid", stbId);
            // add range parameters
            Map<String, String> range = SearchQueryBuilder.create().withRange(0, 0).build();
            searchParameters.putAll(range);

            // prepare tasks to be executed asynchronously for each search type
            List<FutureTask<ItemList>> tasks = new ArrayList<>();
            // An empty searchTypes list creates no tasks and returns an empty ItemList.
            for (SuggestionType searchType : searchTypes) {
                Map<String, String> typeSpecificParameters = new HashMap<>();
                // Each type gets its own copy, so its topic key never leaks into the parameters of
                // the other types.
                typeSpecificParameters.putAll(searchParameters);

                // add the specific search topic to the request
                switch (searchType) {
                case VOD_TITLE:
                    typeSpecificParameters.put("assettitle", query);
                    break;
                case VOD_ALL:
                    typeSpecificParameters.put("all", query);
                    break;
                case VOD_ACTORS:
                    typeSpecificParameters.put("actors", query);
                    break;
                case VOD_DIRECTORS:
                    typeSpecificParameters.put("directors", query);
                    break;
                default:
                    // Types without a mapped key are skipped. No request is built for them and
                    // they add nothing to the results.
                    continue;
                }

                // build request and create request task
                Request request = buildUrl(VodUrls.assetUrl,
                        typeSpecificParameters);
                SearchVodRequestTask requestTask = new SearchVodRequestTask(this, request, searchType);
                FutureTask<ItemList> task = new FutureTask<>(requestTask);
                tasks.add(task);
                executor.execute(task);
            }

            // retrieve results
            for (FutureTask<ItemList> task : tasks) {
                // get() blocks in submission order, so merged results follow the order of
                // searchTypes. A failure in any request surfaces here as ExecutionException and
                // discards everything merged so far.
                results.addAll(task.get());
            }
        } finally {
            args = new Object[] {uuid, stbId, query, (System.currentTimeMillis() - startTime)};
            ((ExecutorService) executor).shutdown();
        }
        return results;
    }
}
