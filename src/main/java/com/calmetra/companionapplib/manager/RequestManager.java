package com.calmetra.companionapplib.manager;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.octo.android.robospice.SpiceManager;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.NetworkTasksService;
import com.calmetra.companionapplib.manager.data.OfflineTasksService;
import com.calmetra.companionapplib.request2.BaseRequest;
import com.calmetra.companionapplib.image.source.ImageRequest;
import com.calmetra.companionapplib.image.source.PathImageRequest;
import com.calmetra.companionapplib.image.source.ResourceImageRequest;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Class that handles all the requests information and statuses.
 */
public final class RequestManager {

    // RoboSpice spice managers
    private final SpiceManager networkSpiceManager;
    /**
     * Both network managers use NetworkTasksService but keep separate queues, so type 2 requests
     * are executed apart from type 1 requests.
     */
    private final SpiceManager secondaryNetworkSpiceManager;
    private final SpiceManager offlineSpiceManager;

    // Pending requests container
    private final ConcurrentMap<String, BaseRequest<?>> pendingRequests = new ConcurrentHashMap<>();
    // Image loader instance that handles the app assets requests
    private final Picasso picassoInstance;

    /**
     * Constructor
     */
    public RequestManager() {
        // Log level configuration
        if (CompanionAppLib.libraryVersion == 2) {
            // With libraryVersion 2, that same value, 2, is passed; every other version passes 4.
            roboguice.util.temp.Ln.getConfig().setLoggingLevel(CompanionAppLib.libraryVersion);
        } else {
            roboguice.util.temp.Ln.getConfig().setLoggingLevel(4);
        }

        // Network requests manager
        this.networkSpiceManager = new SpiceManager(NetworkTasksService.class);
        this.networkSpiceManager.start(CompanionAppLib.appContext);
        // Network requests manager
        this.secondaryNetworkSpiceManager = new SpiceManager(NetworkTasksService.class);
        this.secondaryNetworkSpiceManager.start(CompanionAppLib.appContext);
        // Offline requests manager
        this.offlineSpiceManager = new SpiceManager(OfflineTasksService.class);
        this.offlineSpiceManager.start(CompanionAppLib.appContext);
        // App assets requests manager instance
        this.picassoInstance = Picasso.with(CompanionAppLib.appContext);

    }

    /**
     * Clear all pending requests from different requests managers
     */
    public final void clearRequests() {
        // The map is emptied before the managers are handled, so stopRequest can no longer reach
        // any request submitted earlier.
        pendingRequests.clear();
        if (this.networkSpiceManager.isStarted()) {
            this.networkSpiceManager.cancelAllRequests();
        }
        if (this.secondaryNetworkSpiceManager.isStarted()) {
            this.secondaryNetworkSpiceManager.cancelAllRequests();
        }
        if (this.offlineSpiceManager.isStarted()) {
            this.offlineSpiceManager.cancelAllRequests();
        }
    }

    /**
     * Adds the request to the corresponding request manager queue and executes it.
     *
     * @param request            Request instance associated with the request.
     * @param responseListener   Response callback.
     *
     * @return The request UUID, or null if the request type is not handled.
     */
    public final <T> UUID submitRequest(final BaseRequest<T> request, final com.octo.android.robospice.request.listener.RequestListener<T> responseListener) {
        // Result UUID
        UUID result = null;

        // Request manager to be used depending on the type of request made
        SpiceManager requestsManager = null;
        // Only types 1, 2 and 3 are handled. Any other type is neither tracked nor executed, and
        // the method returns null.
        switch (request.getType()) {
            // Network request
            case 1:
                requestsManager = networkSpiceManager;
                break;

            // Secondary network request
            case 2:
                requestsManager = secondaryNetworkSpiceManager;
                break;

            // Offline request
            case 3:
                requestsManager = offlineSpiceManager;
                break;
        }

        if (requestsManager != null) {
            result = UUID.randomUUID();
            // The UUID is set on the request and the map entry stored before execute, so
            // stopRequest can find the request as soon as it is submitted.
            request.setUuid(result.toString());

            // Add to pending requests list
            pendingRequests.put(result.toString(), request);
            // Submit to request manager
            requestsManager.execute(request, responseListener);
        }

        return result;
    }

    /**
     * Load an image based on the {@link ImageRequest} instance.
     *
     * @param imageRequest {@link ImageRequest} instance.
     */
    public final void loadImage(ImageRequest imageRequest) {
        if (picassoInstance != null) {
            RequestCreator requestCreator;
            // Each case casts to the subclass matching the source, so a request whose source and
            // class disagree throws ClassCastException. Other sources return before anything is
            // configured.
            switch (imageRequest.source) {
                case PATH:
                    requestCreator = picassoInstance.load(((PathImageRequest) imageRequest).getPath());
                    break;

                case RESOURCE:
                    requestCreator = picassoInstance.load(((ResourceImageRequest) imageRequest).getResourceId());
                    break;

                default:
                    // Other sources are not handled
                    return;
            }

            if (imageRequest.errorDrawable != 0) {
                requestCreator.error(imageRequest.errorDrawable);
            }

            if (imageRequest.errorDrawable != 0) {
                requestCreator.placeholder(imageRequest.errorDrawable);
            }

            // Decode the bitmap with the RGB_565 configuration
            requestCreator.config(Bitmap.Config.RGB_565);

            if (!imageRequest.cache) {
                requestCreator.skipMemoryCache();
            }

            // Resize the image based on the requested dimensions
            if (imageRequest.width > 0 && imageRequest.height > 0) {
                requestCreator.resize(imageRequest.width, imageRequest.height);
                if (imageRequest.centerCrop) {
                    requestCreator.centerCrop();
                }
                if (!imageRequest.fadeIn) {
                    requestCreator.noFade();
                }
            }

            // With a null imageView this final call is skipped.
            if (imageRequest.imageView != null) {
                requestCreator.into(imageRequest.imageView);
            }
        }
    }

    /**
     * Removes a request from the pending requests based on its UUID.
     *
     * @param requestUuid The UUID of the request that shall be removed.
     */
    public final void cancelRequest(UUID requestUuid) {
        // This only drops the map entry; cancel() is not called on the request.
        pendingRequests.remove(requestUuid.toString());
    }

    /**
     * Stops a pending request execution based on its UUID.
     *
     * @param requestUuid The UUID of the request that shall be stopped.
     */
    public final <T> void stopRequest(UUID requestUuid) {
        ConcurrentMap<String, BaseRequest<?>> pendingRequestsCopy = pendingRequests;
        // An unknown UUID is ignored. The entry stays in the map after cancel(); only cancelRequest
        // or clearRequests removes it.
        if (pendingRequestsCopy.containsKey(requestUuid.toString())) {
            pendingRequestsCopy.get(requestUuid.toString()).cancel();
        }
    }
}
