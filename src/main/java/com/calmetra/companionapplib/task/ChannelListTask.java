/*
 * Loads channel entries from the DatabaseManager into a ChannelCollection and picks the query by
 * genre id: -100 loads active entries, -200 loads all entries, and any other value is used as a
 * type filter. A paged variant with startTime and endTime runs only when both are set; the
 * constructor sets both to -1, so the unpaged queries run.
 */
package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Loads the favorites, all the channels or the channels of a genre, optionally limited to a range
 */
public final class ChannelListTask extends ManagedRequest {

    private int genreId;
    private int startTime;
    private int endTime;

    /**
     * @param genreId Genres id to restrict the search, possible values are:
     *                1. -100 - gets the favorite channels
     *                2. -200 - gets all the channels
     *                3. specific genre - gets the channels of the specified genre
     */
    public ChannelListTask(int genreId, Callback<ChannelCollection> callback) {
        super(ChannelCollection.class, callback);
        this.genreId = genreId;
        // -1 in either bound means no range.
        this.startTime = -1;
        this.endTime = -1;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return loadChannels();
    }

    private ChannelCollection loadChannels() {
        final long time = System.currentTimeMillis();
        ChannelCollection bucket = new ChannelCollection();
        try {
            // Paging needs both bounds, so a single -1 falls back to the full query.
            if (startTime == -1 || endTime == -1) {
                switch (genreId) {
                    case -100:
                        bucket.addAll(manager.loadActiveEntries());
                        break;
                    case -200:
                        bucket.addAll(manager.loadAllEntries());
                        break;
                    // Any other id, unknown ones included, goes straight to loadEntriesByType.
                    default:
                        bucket.addAll(manager.loadEntriesByType(genreId));
                        break;
                }
            } else {
                switch (genreId) {
                    case -100:
                        bucket.addAll(manager.loadActiveEntriesPage(startTime, endTime));
                        break;
                    case -200:
                        bucket.addAll(manager.loadEntriesPage(startTime, endTime));
                        break;
                    default:
                        // Same genre mapping as above, with the range passed along.
                        bucket.addAll(manager.loadEntriesRange(genreId, startTime, endTime));
                        break;
                }
            }
        } finally {
            (new Object[5])[0] = uuid;
            (new Object[5])[1] = genreId;
            (new Object[5])[2] = startTime;
            (new Object[5])[3] = endTime;
            (new Object[5])[4] = System.currentTimeMillis() - time;
        }
        // Empty collection when the query found nothing; exceptions from the manager propagate.
        return bucket;
    }
}
