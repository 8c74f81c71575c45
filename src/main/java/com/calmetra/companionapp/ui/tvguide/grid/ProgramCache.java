package com.calmetra.companionapp.ui.tvguide.grid;

import java.util.List;
import java.util.concurrent.TimeUnit;

import android.support.v4.util.LruCache;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Program;

/**
 * Settings are read once when the class loads and must be decimal integers, or class
 * initialisation fails. The LruCache also needs a maximum above 0. Validities are configured in
 * seconds and held in milliseconds, so the default 60 becomes 60000 and 180 becomes 180000.
 */
public final class ProgramCache {


    /*********************
     * PRIVATE ATTRIBUTES
     *********************/
    /**
     * The maximum number of cache entries that can be in memory
     */
    private static final int maxEntries = Integer.parseInt(ConfigurationManager.getProperty("epgcontent.cache.maxentries", "20"));

    /**
     * The validity time of no entries
     */
    final static long noEntriesValidity = TimeUnit.SECONDS
            .toMillis(Integer.parseInt(ConfigurationManager.getProperty(
                    "epgcontent.cache.noentries.validity", "60")));

    /**
     * The validity time of error entries
     */
    final static long errorEntriesValidity = TimeUnit.SECONDS
            .toMillis(Integer.parseInt(ConfigurationManager.getProperty(
                    "epgcontent.cache.errorentries.validity", "180")));

    /**
     * The cache itself that only hold a maximum of entries. Once it reaches his
     * limit the least recently used entry will be deleted.
     */
    private LruCache<String, CacheEntry> cache = new LruCache<String, CacheEntry>(
            maxEntries);


    /*********************
     * PUBLIC METHODS
     *********************/
    /**
     * Removes programs from cache
     */
    public final void clear() {
        // All entries go, including PENDING and EMPTY ones, so every key reads as missing, expired
        // and pending afterwards.
        cache.evictAll();
    }

    /**
     * Retrieves the programs for key
     *
     * @param key
     *            The cache entry id associated with the programs.
     * @return a list of programs or null
     */
    public final List<Program> getPrograms(String key) {
        // The lookup counts as a use and moves the entry to most recently used. containsKey,
        // isExpired and isPending do the same, so checks alone keep an entry from eviction.
        return cache.get(key);
    }

    /**
     * Retrieves the programs for key
     *
     * @return a list of programs or null
     */
    public final List<Program> getPrograms(String channelLocator,
            int dayIncrement) {
        return getPrograms(buildKey(channelLocator, dayIncrement));
    }

    /**
     * Stores the provided programs on cache under key value set
     *
     * @param key
     *            The key used which the programs will be stored.
     * @param programs
     *            The programs list to memory cache.
     */
    public final List<Program> putPrograms(String key, List<Program> programs,
            CacheStatus status) {
        // The list is copied into a new entry, whose expiry starts counting now. Returns the entry
        // it replaced, or null.
        return cache.put(key, new CacheEntry(programs, status));
    }

    /**
     * Stores the provided programs on cache under the key built from the
     * channel locator and day increment
     *
     * @param channelLocator
     *            The channel locator.
     * @param dayIncrement
     *            The day increment.
     * @param programs
     *            The programs list to memory cache.
     */
    public final List<Program> putPrograms(String channelLocator,
            int dayIncrement, List<Program> programs, CacheStatus status) {
        // The same channel and day must be passed as on reads, or the built keys differ.
        return putPrograms(buildKey(channelLocator, dayIncrement), programs,
                status);
    }

    /**
     * Check if this map contains no entries.
     *
     * @return true if there are no entries.
     */
    public final boolean isEmpty() {
        return (cache.size() == 0);
    }

    /**
     * Tests if the specified key in this cache.
     *
     * @param key
     *            the key
     * @return true if there is an entry for {@code key}, false otherwise.
     */
    public final boolean containsKey(String key) {
        // An entry with an empty list, such as an EMPTY one, still counts as present.
        return !(cache == null || cache.get(key) == null);
    }

    /**
     * Tests if the specified key in this cache.
     *
     * @param channelLocator
     *            The channel locator.
     * @param dayIncrement
     *            The day increment.
     * @return true if there is an entry for the built key, false otherwise.
     */
    public final boolean containsKey(String channelLocator, int dayIncrement) {
        return cache == null ? false : containsKey(buildKey(channelLocator,
                dayIncrement));
    }

    /**
     * Returns whether the cache entry provided by the key has expired or not.
     *
     * @param key
     *            The key of the cache entry to be tested.
     * @return true if the cache entry is expired, false otherwise.
     */
    public final boolean isExpired(String key) {
        if (cache == null) {
            return true;
        }

        CacheEntry v = cache.get(key);
        if (v == null) {
            return true;
        }

        // expiresAt of 0 means the entry never expires, which is the case for OK and PENDING. An
        // EMPTY entry stored at 1000 ms with the default 60 s expires after 61000 ms.
        return (v.expiresAt > 0 && v.expiresAt < System.currentTimeMillis());
    }

    /**
     * Returns whether the cache entry provided by the key is pending or not i.e
     * it needs retry. A null entry is also considered pending as the inverse is
     * a non existing entry which can't be both pending and valid.
     *
     * @param key
     *            The key of the cache entry to be tested.
     * @return true if the cache entry is pending, false otherwise.
     */
    public final boolean isPending(String key) {
        if (cache == null) {
            return true;
        }

        CacheEntry v = cache.get(key);
        if (v == null) {
            // A key that was never stored reports both expired and pending.
            return true;
        }

        return CacheStatus.PENDING.equals(v.status);
    }

    /**
     * Builds a key taking into account the given channel locator and day
     * increment.
     *
     * @param channelLocator
     *            The channel locator.
     * @param dayIncrement
     *            The day increment.
     * @return The key based on given parameters.
     */
    public static String buildKey(String channelLocator, int dayIncrement) {
        // For "abc" and 3 this gives "abc_3", and for "abc" and -1 it gives "abc_-1".
        return channelLocator + "_" + dayIncrement; //$NON-NLS-1$
    }


}
