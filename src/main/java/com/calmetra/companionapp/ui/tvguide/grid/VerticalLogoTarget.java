package com.calmetra.companionapp.ui.tvguide.grid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calmetra.companionapp.cache.CachedBitmap;
import com.calmetra.companionapplib.model.Channel;

/**
 * Image loading target for the channel logo of the vertical grid.
 */
final class VerticalLogoTarget implements Target {

    /**
     * Image target for channel logos in the vertical grid, keyed by channel.locator. channel must
     * be non-null.
     */
    private VerticalGridView gridView;

    /**
     * The channel that contains the logo listener is attached.
     */
    private Channel channel;

    /**
     * Main constructor.
     * 
     * @param gridView
     *            The grid view that needs to redraw the channel logo.
     * @param channel
     *            The channel whose logo is loaded.
     */
    VerticalLogoTarget(VerticalGridView gridView, Channel channel) {
        this.gridView = gridView;
        this.channel = channel;
    }

    /**
     * Nothing is drawn here.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        // do nothing
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The first logo stored for a locator wins, and later bitmaps are ignored without a
        // refresh.
        if (!gridView.bitmapCache.hasBitmap(channel.locator)) {
            gridView.bitmapCache.putEntry(channel.locator, new CachedBitmap(bitmap));
            // Removing before posting collapses results within 500 ms into one scrollRunnable run.
            gridView.handler.removeCallbacks(gridView.scrollRunnable);
            gridView.handler.postDelayed(gridView.scrollRunnable, 500L);

            gridView.imageCache.remove(channel.locator);
        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        new StringBuilder(
                "Could not load bitmap | channel=") //$NON-NLS-1$
                .append(channel.locator).append(", name=")//$NON-NLS-1$
                .append(channel.name);

        // The locator is marked failed and cleared from imageCache, and a refresh is scheduled as
        // on success.
        gridView.bitmapCache.markFailed(channel.locator);

        // Schedule a view refresh
        gridView.handler.removeCallbacks(gridView.scrollRunnable);
        gridView.handler.postDelayed(gridView.scrollRunnable, 500L);

        gridView.imageCache.remove(channel.locator);
    }
}
