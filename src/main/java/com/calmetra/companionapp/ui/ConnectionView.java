package com.calmetra.companionapp.ui;

import com.calmetra.companionapplib.model.StbDeviceList;

/**
 * Interface that supports callbacks from network events and listens to notifications of STB connections
 */
public interface ConnectionView extends NetworkStateView {

    /**
     * Called when information about a device found on the network has been received
     * @param stb The device information
     */
    void onDeviceConnected(StbDeviceList stb);

    /**
     * Called when it is not possible to establish a connection with the network device
     */
    void onConnectFailed();

    /**
     * Called when the search ends after the maximum number of attempts without a connection
     */
    void onConnectTimedOut();

    /**
     * Called when pairing with the SD module has been successful
     */
    void onPaired();
}
