package com.calmetra.companionapp.ui.remote;

import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Dummy callback that performs no operations.
 */

final class NoOpCallback extends Callback {

    /**
     * Both results are discarded, and neither changes any state.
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
