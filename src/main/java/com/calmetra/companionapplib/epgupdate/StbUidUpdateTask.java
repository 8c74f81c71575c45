package com.calmetra.companionapplib.epgupdate;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.ConfigurationInfo;
import com.calmetra.companionapplib.request2.VoidRequest;

import java.util.Map;

/**
 * Handles the ConfigurationInfo event: the attribute "stbUid" (any case) is the id of the STB,
 * stored as registered_upnp_device_id, the stbid of the VOD requests.
 */
public final class StbUidUpdateTask extends VoidRequest {

    public StbUidUpdateTask(String configurationInfo) {
        super(configurationInfo);
    }

    @Override
    public final Void loadDataFromNetwork() {
        ConfigurationInfo info = RcManager.createProtocolBackend().getAttributes(uuid, key);
        if (info != null) {
            for (Map.Entry<String, String> attribute : info.attributes.entrySet()) {
                if ("stbUid".equalsIgnoreCase(attribute.getKey())) {
                    ConfigurationManager.putString("registered_upnp_device_id", attribute.getValue());
                }
            }
        }
        return null;
    }
}
