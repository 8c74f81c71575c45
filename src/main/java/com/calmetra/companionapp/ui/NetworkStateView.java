package com.calmetra.companionapp.ui;

/**
 * Interface that listens to STB and network state changes
 */
public interface NetworkStateView {

    /**
     * Called when the connection with the STB device has been lost
     */
    void onStbLost();

    /**
     * Called when the connection with the STB device has been established
     */
    void onStbReady();
}
