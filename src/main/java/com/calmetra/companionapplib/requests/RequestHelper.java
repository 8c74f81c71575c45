/*
 * Routes requests to the RequestManager returned by CompanionAppLib.getChannelManager(), which is
 * looked up again on every call. Each helper does nothing when that manager is null; submit then
 * returns null instead of a request id.
 */
package com.calmetra.companionapplib.requests;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.RequestManager;
import com.calmetra.companionapplib.request2.BaseRequest;
import com.calmetra.companionapplib.image.source.ImageRequest;

import java.util.UUID;

public abstract class RequestHelper {

    static void dispatch(ImageRequest imageRequest) {
        RequestManager requestManager = CompanionAppLib.getChannelManager();
        if (requestManager != null) {
            requestManager.loadImage(imageRequest);
        }
    }

    static <T> UUID submit(BaseRequest<T> request) {
        UUID requestId = null;
        RequestManager requestManager = CompanionAppLib.getChannelManager();
        if (requestManager != null) {
            // The request builds its own callback adapter at submit time, and the manager's
            // returned id is passed back to the caller.
            requestId = requestManager.submitRequest(request, request.createCallbackAdapter());
        }
        return requestId;
    }

    public static void cancel(UUID id) {
        RequestManager requestManager = CompanionAppLib.getChannelManager();
        if (requestManager != null) {
            requestManager.stopRequest(id);
        }
    }
}
