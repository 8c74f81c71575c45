package com.calmetra.companionapp.ui.tvguide.grid;

/**
 * Runnable that invalidates the MainAbstractGridView using its method for such
 */
final class InvalidateRunnable implements Runnable {

    /*********************
     * PRIVATE ATTRIBUTES
     *********************/
    /**
     * The grid itself
     */
    private MainAbstractGridView gridView;


    /**
     * Instantiate a new runnable that invalidates the given grid view.
     * 
     * @param gridView
     *            The grid view that will be invalidated when the thread runs.
     */
    InvalidateRunnable(MainAbstractGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        // postInvalidate may be called from any thread, so this runnable does not have to run on
        // the UI thread.
        gridView.postInvalidate();
    }
}
