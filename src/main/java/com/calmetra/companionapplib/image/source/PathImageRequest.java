/*
 * An image request whose source is a file path; it always passes fadeIn as false to the parent, so
 * a path request never has fade-in set when it is built.
 */
package com.calmetra.companionapplib.image.source;

import android.widget.ImageView;

public final class PathImageRequest extends ImageRequest {

    private String path;

    public PathImageRequest(final String path, final int width, final int height,
            final boolean centerCrop, final boolean cache, final ImageView imageView) {
        super(ImageSourceType.PATH, width, height, centerCrop, false, cache,
                imageView);
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
