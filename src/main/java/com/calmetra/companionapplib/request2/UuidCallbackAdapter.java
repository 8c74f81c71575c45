/*
 * Passes RoboSpice listener calls on to the request's Callback. On either outcome it first passes
 * the request's uuid, parsed as a UUID, to uuidCache.cancelRequest.
 */
package com.calmetra.companionapplib.request2;

import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.UUID;

final class UuidCallbackAdapter<T> implements RequestListener<T> {

    private BaseRequest<T> request;

    UuidCallbackAdapter(BaseRequest<T> request) {
        this.request = request;
    }

    @Override
    public final void onRequestFailure(SpiceException ex) {
        // UUID.fromString throws if uuid is null or malformed, and then the callback is not
        // reached, so setUuid must have stored a valid UUID string.
        request.uuidCache.cancelRequest(UUID.fromString(request.uuid));
        request.callback.onFailure(ex);
    }

    @Override
    public final void onRequestSuccess(T result) {
        request.uuidCache.cancelRequest(UUID.fromString(request.uuid));
        request.callback.onSuccess(result);
    }
}
