/*
 * Loads each typeface from its asset path once and shares it, holding the map's lock during each
 * lookup. A failed load is logged, returns null and is not stored, so it is tried again on the
 * next call.
 */
package com.calmetra.companionapp.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {
	
	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context context, String assetPath) {
		synchronized (cache) {
			Typeface t = null;
			if (cache.containsKey(assetPath)) {
				t = cache.get(assetPath);
			} else {
				try {
					t = Typeface.createFromAsset(context.getAssets(), assetPath);
					cache.put(assetPath, t);
				} catch (Exception e) {
					Log.e("TypefaceCache", new StringBuilder("Unable to get[").append(assetPath).append("]").toString(), e);
				}
			}
			return t;
		}
	}
}
