package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.List;

/**
 * Asynchronous task that retrieves paged lists of programs.
 * <p/>
 * The result of this task is a ItemList that contains all available programs with pagination.
 */
public final class GetPagedProgramListTask extends ManagedRequest {

    // Criteria type
    private List<SuggestionType> criteria;
    // Query
    private String query;
    // Offset
    private int offset;
    // Page size
    private int pageSize;

    /**
     * Instantiates a new Get paged program list task.
     *
     * @param query        the query
     * @param criteria     the criteria
     * @param taskListener the task listener
     */
    public GetPagedProgramListTask(String query, List<SuggestionType> criteria, Callback<ItemList> taskListener) {
        super(ItemList.class, taskListener);
        this.criteria = criteria;
        this.query = query;
        // The offset and page size are fixed, and no setter is shown, so every run requests the
        // page starting at 0 with 50 items.
        this.offset = 0;
        this.pageSize = 50;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return fetchPagedList();
    }

    /**
     * Concrete implementation to retrieve a paged list.
     */
    private ItemList fetchPagedList() {
        long current = System.currentTimeMillis();
        ItemList itemListFilter = new ItemList();
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, query, offset, pageSize};
            // There is no catch, so a failure in searchPrograms reaches the caller after the finally
            // block runs.
            itemListFilter.addAll(manager.searchPrograms(query, criteria, offset, pageSize));
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, query, offset, pageSize, delta};
        }
        // A new ItemList is returned on each run and holds only this page.
        return itemListFilter;
    }
}
