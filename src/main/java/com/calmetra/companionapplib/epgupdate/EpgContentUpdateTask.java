package com.calmetra.companionapplib.epgupdate;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.details.UpdateInfo;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.VoidRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.Map;

/**
 * Handles the UpdateInfo event: every stored channel whose editorial data is newer than the
 * channel's last update gets its programmes fetched again (IncrementalUpdateEpgContentTask).
 * Locators that are not stored are skipped.
 */
public final class EpgContentUpdateTask extends VoidRequest {

    public EpgContentUpdateTask(String updateInfo) {
        super(updateInfo);
    }

    @Override
    public final Void loadDataFromNetwork() {
        Map<String, UpdateInfo> updates = RcManager.createProtocolBackend().getChannelAttributes(uuid, key);
        if (updates == null) {
            return null;
        }
        // last_update of every stored channel, by locator
        Map<String, String> lastUpdates = manager.loadMetadataByKey("last_update");
        String deviceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
        for (UpdateInfo update : updates.values()) {
            String lastUpdate = lastUpdates.get(update.locator);
            if (lastUpdate != null && update.date != null && update.date > DataParser.parseIntOrDefault(lastUpdate, 0)) {
                RequestFactory.updateEpgContentIncrementally(deviceUdn, update.locator, update.date, new EmptyCallback());
            }
        }
        return null;
    }
}
