/*
 * Holds a cached bitmap or, through the no-argument constructor, an empty placeholder entry that
 * isEmpty reports.
 */
package com.calmetra.companionapp.cache;

import android.graphics.Bitmap;

public final class CachedBitmap {

	private boolean empty = false;
	public Bitmap bitmap;
	
	public CachedBitmap(){
		this.empty = true;
	}
	
	public CachedBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
		this.empty = false;
	}
	
	public final boolean isEmpty(){
		return empty;
	}
}
