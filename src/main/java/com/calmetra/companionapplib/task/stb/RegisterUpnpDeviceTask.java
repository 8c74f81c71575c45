package com.calmetra.companionapplib.task.stb;

import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

/**
 * Task to register a UPnP device
 */
public final class RegisterUpnpDeviceTask extends SettingsRequest<Boolean> {

    /* UDN of the UPnP device to be registered */
    private String udn;

    /* The UpnP device's info to be registered */
    private String deviceInfo;

    /**
     * Constructor
     *
     * @param udn        UDN of the UPnP device to be registered
     * @param deviceInfo The UpnP device's info to be registered
     * @param callback   {@link Callback} where the operation result will be delivered.
     */
    public RegisterUpnpDeviceTask(String udn, String deviceInfo, Callback<Boolean> callback) {
        super(Boolean.class, callback);

        this.udn = udn;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Always yields true. Registration stores the UDN, subscribes to the device's events (failures
     * are only logged) and sends a broadcast; nothing in this path reports failure.
     */
    @Override
    public final Boolean loadDataFromNetwork() {
        // The helper stores the UDN under registered_upnp_device_udn before broadcasting
        // UPNP_DEVICE_CONNECTED. Keep that order if receivers read the stored value.
        return registerUpnpDevice();
    }

    /**
     * Run the register UpnP device process and return the result
     *
     * @return The result from the request
     */
    private Boolean registerUpnpDevice() {
        final long start = System.currentTimeMillis();
        // The initial false is never returned: either the helper assigns true, or an unchecked
        // exception leaves the method.
        Boolean result = false;
        try {
            Object[] startArgs = {uuid, udn, deviceInfo};

            Object[] registerArgs = {uuid, udn};

            // Saves the udn and notifies that the device is connected
            result = registerUpnpDevice(udn);
        } finally {
            // Runs on both normal return and an unchecked exception, so the elapsed time is always
            // computed.
            Object[] finishArgs = {uuid, udn, deviceInfo, System.currentTimeMillis() - start};
        }
        return result;
    }

    /**
     * Register an UPnP device
     *
     * @param udn The UDN to be registered
     * @return true if registered successfully
     */
    private Boolean registerUpnpDevice(String udn)  {
        // Saves the registered udn
        ConfigurationManager.putString("registered_upnp_device_udn", udn);
        // The STB sends its state as the first event of each subscribed service
        settings.subscribeAll(udn);

        // Broadcast to the UI saying that UPnP device is connected
        LocalBroadcaster.sendBroadcast(CompanionAction.UPNP_DEVICE_CONNECTED);
        return true;
    }
}
