/*
 * Raw Callback that ignores both success results and failures, for callers where no outcome
 * matters.
 */
package com.calmetra.companionapplib.request.callback;

public final class EmptyCallback extends Callback {
    @Override
    public final void onSuccess(Object result) {

    }

    @Override
    public final void onFailure(Throwable throwable) {

    }
}
