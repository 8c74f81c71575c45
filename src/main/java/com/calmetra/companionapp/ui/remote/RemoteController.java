package com.calmetra.companionapp.ui.remote;

import com.calmetra.companionapp.ui.dialog.ConnectionDialog;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.RemoteKey;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Sends keys and typed characters to the device whose id is stored under
 * "registered_upnp_device_udn". Each send first checks that the fragment is visible.
 */
public final class RemoteController {

    /**
     * The Remote Control Fragment.
     */
    private RemoteControlFragment fragment;

    RemoteController(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends a click to the specified key.
     *
     * @param key The key.
     */
    public void sendKey(RemoteKey key) {
        // Unused debug log arguments
        final Object[] debugArgs = {key};
        // Null keys are ignored. When not ready, nothing is sent.
        if (isReady() && key != null) {
            RequestFactory
                    .sendKey(ConfigurationManager.getString("registered_upnp_device_udn"), key, new NoOpCallback());
        }
    }

    /**
     * Sends a typed character.
     *
     * @param character The character.
     */
    public void sendCharacter(int character) {
        // Unused debug log arguments
        final Object[] debugArgs = {character};
        // Only positive characters are sent, so 0 and negative values are dropped.
        if (isReady() && character > 0) {
            RequestFactory
                    .sendCharacter(ConfigurationManager.getString("registered_upnp_device_udn"), character, new SilentCallback());
        }
    }

    /**
     * Checks if it is possible to send commands to the registered device.
     *
     * @return True if it is possible.
     */
    private boolean isReady() {
        // Each call while not visible requests the connection dialog again, once per key press.
        if (!fragment.visible) {
            // Open connection dialog.
            ConnectionDialog.showConnectionDialog(fragment.getActivity());
        }
        // Reads the flag again instead of caching it across calls.
        return fragment.visible;
    }

}
