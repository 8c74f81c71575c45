/*
 * Carries the options for loading one image into an ImageView; each subclass fixes the source type
 * and adds the source value itself.
 */
package com.calmetra.companionapplib.image.source;

import android.widget.ImageView;

public abstract class ImageRequest {

    public final ImageSourceType source;
    public int                   width;
    public int                   height;
    /**
     * The constructor does not set this field, so it stays 0 until a caller assigns it.
     */
    public int                   errorDrawable;
    public boolean               centerCrop;
    public boolean               fadeIn;
    public boolean               cache;
    public final ImageView       imageView;

    public ImageRequest(final ImageSourceType source, final int width, final int height,
            final boolean centerCrop, final boolean fadeIn, final boolean cache,
            final ImageView imageView) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.centerCrop = centerCrop;
        this.fadeIn = fadeIn;
        this.cache = cache;
        this.imageView = imageView;
    }
}
