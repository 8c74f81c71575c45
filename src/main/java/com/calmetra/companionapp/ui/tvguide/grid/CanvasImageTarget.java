package com.calmetra.companionapp.ui.tvguide.grid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calmetra.companionapp.cache.CachedBitmap;

/**
 * Image loading target that draws the program image on the canvas and caches
 * the loaded bitmap.
 */
final class CanvasImageTarget implements Target {

    /********************
     * PRIVATE ATTRIBUTES
     ********************/
    /**
     * The grid view that needs to redraw the program image.
     */
    private HorizontalGridView gridView;

    /**
     * The canvas that needs to be repainted with the new bitmap.
     */
    private Canvas canvas;

    /**
     * The url for the program image.
     */
    private String channelUrl;

    /**
     * The program name
     */
    private String programName;


    /**********************
     * CONSTRUCTORS
     **********************/
    /**
     * Main constructor.
     * 
     * @param gridView
     *            The grid view that needs to redraw the program image.
     * @param canvas
     *            The canvas that needs to be repainted with the new bitmap.
     * @param channelUrl
     *            The url for the program image.
     * @param programName
     *            The name of the program.
     */
    CanvasImageTarget(HorizontalGridView gridView, Canvas canvas,
            String channelUrl, String programName) {
        this.gridView = gridView;
        this.canvas = canvas;
        this.channelUrl = channelUrl;
        this.programName = programName;
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        try {
            // A null source rect draws the whole bitmap, scaled into logoDrawRect.
            canvas.drawBitmap(gridView.placeholderBitmap, null,
                    gridView.logoDrawRect, null);
        } catch (NullPointerException err) {
            // A NullPointerException from a missing canvas, image or rect is logged with the url
            // and name instead of propagating.
            ContextCompat.e("HorizontalGridView", err, //$NON-NLS-1$
                    "Error drawing program image: url={0}, name={1}", channelUrl, //$NON-NLS-1$
                    programName);
        }

    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Only the first bitmap stored for a url is kept. Later ones for the same url are ignored
        // and schedule no refresh.
        if (!gridView.bitmapCache.hasBitmap(channelUrl)) {
            gridView.bitmapCache.putEntry(channelUrl, new CachedBitmap(bitmap));
            // Removing the pending runnable before posting it again means several results within
            // 500 ms trigger a single scrollRunnable run.
            gridView.handler.removeCallbacks(gridView.scrollRunnable);
            gridView.handler.postDelayed(gridView.scrollRunnable, 500L);

            gridView.imageCache.remove(channelUrl);

        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        new StringBuilder(
                "Could not load bitmap | channel=") //$NON-NLS-1$
                .append(channelUrl).append(", name=")//$NON-NLS-1$
                .append(programName);

        // After this, the url is marked failed in bitmapCache and has no entry in imageCache.
        gridView.bitmapCache.markFailed(channelUrl);

        // Schedule a view refresh
        gridView.handler.removeCallbacks(gridView.scrollRunnable);
        // This uses the same 500 ms debounce as the success path.
        gridView.handler.postDelayed(gridView.scrollRunnable, 500L);

        gridView.imageCache.remove(channelUrl);

    }
}
