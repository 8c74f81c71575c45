/*
 * Opens the action bar's search by simulating a click on its search layout, posted after a delay.
 */
package com.calmetra.companionapp.ui.tvguide;

final class ScrollToNowRunnable implements Runnable {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    ScrollToNowRunnable(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActionBar().searchLayout.performClick();
    }

}
