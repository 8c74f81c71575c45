/*
 * An image request whose source is a resource id; unlike the path request, it lets the caller
 * choose fadeIn and passes every other option straight to the parent.
 */
package com.calmetra.companionapplib.image.source;

import android.widget.ImageView;

public final class ResourceImageRequest extends ImageRequest {

    private int resourceId;

    public ResourceImageRequest(final int resourceId, final int width, final int height,
            final boolean centerCrop, final boolean fadeIn, final boolean cache,
            final ImageView imageView) {
        super(ImageSourceType.RESOURCE, width, height, centerCrop, fadeIn,
                cache, imageView);
        this.resourceId = resourceId;
    }

    public final int getResourceId() {
        return this.resourceId;
    }
}
