/*
 * RequestListener for Void results that ignores both success and failure; VoidRequest returns it
 * as its adapter.
 */
package com.calmetra.companionapplib.request2;

import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

final class NoOpCallback implements RequestListener<Void> {
    @Override
    public final void onRequestSuccess(Void result) {
    }

    @Override
    public final void onRequestFailure(SpiceException exception) {
    }
}
