/*
 * Asks the device at channelUrl for its currently selected channel through the GetSelectedChannel
 * SOAP action. When a reply is parsed, it broadcasts the reply's locator and number locally as
 * CHANNEL_SELECTION_CHANGED. The result itself is always null, so the channel is delivered only
 * through the broadcast. Failures are logged with the request uuid and rethrown, so they still
 * reach the adapter.
 */
package com.calmetra.companionapplib.task;

import android.os.Bundle;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.command.selectedchannel.SelectedChannelCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets the selected channel (SOAP) from the given address and broadcasts it
 */
public final class SelectedChannelTask extends SettingsRequest {

    private String channelUrl;

    public SelectedChannelTask(String channelUrl) {
        // The EmptyCallback discards the null result and any failure the adapter reports.
        super(Void.class, new EmptyCallback());
        this.channelUrl = channelUrl;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return fetchSelectedChannel();
    }

    private Void fetchSelectedChannel() throws ErrorCodeException, ReasonException {
        final long time = System.currentTimeMillis();

        try {
            // Nothing is sent when CompanionHelper.isStbReady reports false; the finally block
            // still runs.
            if (!CompanionHelper.isStbReady()) {
                return null;
            }

            Map<String, String> requestData = new HashMap<>();
            requestData.put("uuid", ConfigurationManager.getString("device_uuid"));
            SelectedChannel response = settings.invokeAction(uuid, channelUrl, "urn:nds-com:serviceId:Channel-Selection", "GetSelectedChannel", requestData, new SelectedChannelCommand(uuid));
            // A null parse result sends no broadcast.
            if (response != null) {
                Bundle bundle = new Bundle();
                bundle.putString("channelLocator", response.locator);
                // The keys channelLocator and channelNumber form the broadcast's payload, so
                // receivers must read the same names.
                bundle.putInt("channelNumber", response.channelNumber);

                LocalBroadcaster.sendBroadcast(CompanionAction.CHANNEL_SELECTION_CHANGED, bundle);
            }
        } catch (ReasonException ex1) {
            CompanionHelper.logError("GetChannelSelectedTask", ex1, "{0} | Could not find service", uuid);
            throw ex1;
        } catch (ErrorCodeException ex2) {
            CompanionHelper.logError("GetChannelSelectedTask", ex2, "{0} | Could not retrieve response", uuid);
            throw ex2;
        } finally {
            (new Object[3])[0] = uuid;
            (new Object[3])[1] = channelUrl;
            (new Object[3])[2] = System.currentTimeMillis() - time;
        }
        return null;
    }
}
