package com.calmetra.companionapplib.request2;

import com.a.a.r;
import com.octo.android.robospice.c.a.b_2;

import java.util.UUID;

/**
 * Releases the request's uuid in the request manager before forwarding the outcome, so the
 * callback always runs after cancelRequest.
 */
final class UuidCallbackAdapter<T> implements r<T> {

    private BaseRequest<T> request;

    UuidCallbackAdapter(BaseRequest<T> request) {
        this.request = request;
    }

    @Override
    public final void a(b_2 ex) {
        request.uuidCache.cancelRequest(UUID.fromString(request.uuid));
        request.callback.onFailure(ex);
    }

    @Override
    public final void a(T result) {
        request.uuidCache.cancelRequest(UUID.fromString(request.uuid));
        request.callback.onSuccess(result);
    }
}
