package com.calmetra.companionapp.ui.remote;

import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Callback that ignores request results.
 */
final class SilentCallback extends Callback {

    /**
     * Both results are dropped without logging, since the outcome is not needed.
     */
    @Override
    public void onSuccess(Object object) {
        // Ignore, do nothing
    }

    @Override
    public void onFailure(Throwable error) {
        // Ignore, do nothing
    }
}
