package com.calmetra.companionapp.cache;

import android.support.v4.util.LruCache;

import java.util.HashSet;
import java.util.Set;

public final class ImageCache {
	
	// cache reference
    private LruCache<String, CachedBitmap> bitmaps;
    // record the list of keys that are failed to be loaded due to unavailable resources
    private Set<String> failedKeys;

	public ImageCache(int maxItemsInViewPager) {
		new LruCache<String, CachedBitmap>(100);
		// The size given to LruCache is twice the pager's item count but never below 50. For example, 10
		// items gives 50 and 40 items gives 80.
		bitmaps = new LruCache<String, CachedBitmap>(Math.max(50, maxItemsInViewPager * 2));
		
		failedKeys = new HashSet<String>();
	}

	public final void markFailed(String key) {
		failedKeys.add(key);
	}
	

	/**
	 * Keys are only ever added, so a key stays failed for the life of this cache.
	 */
	public final boolean isFailed(String key) {
		return failedKeys.contains(key);
	}
	
	/**
	 * True only when an entry exists and is not an empty placeholder.
	 */
	public final boolean hasBitmap(String key) {
		return bitmaps.get(key) != null && bitmaps.get(key) != null && !bitmaps.get(key).isEmpty();
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public final CachedBitmap getEntry(String key) {
		CachedBitmap cachedBitmap = null;
		try {
			cachedBitmap = bitmaps.get(key);
		} catch (Exception e) {
		}
		return cachedBitmap;
	}

	public final void putEntry(String key, CachedBitmap bitmap) {
		bitmaps.put(key, bitmap);
	}
}
