package com.calmetra.companionapplib.task;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.command.AlwaysTrueCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous task that starts the tune of a channel.
 * <p/>
 * The result of this task is true or false, false if no service is available.
 */
public final class TuneChannelTask extends SettingsRequest {

    // Device UDN
    private String deviceUdn;
    // Channel List ID
    private String channelListId;
    // Channel Locator
    private String locator;
    // Channel number
    private int channelNumber;

    /**
     * Instantiates a new Tune channel task.
     *
     * @param deviceUdn     the device udn
     * @param channelListId the channel list id
     * @param locator       the locator
     * @param channelNumber the channel number
     * @param taskListener  the task listener
     */
    public TuneChannelTask(String deviceUdn, String channelListId, String locator, int channelNumber, Callback<Boolean> taskListener) {
        super(Boolean.class, taskListener);
        this.deviceUdn = deviceUdn;
        this.channelListId = channelListId;
        this.locator = locator;
        this.channelNumber = channelNumber;
    }

    /**
     * Unlike the fetch tasks, failures are passed on to the caller rather than turned into a
     * default result.
     */
    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return tuneChannel();
    }

    /**
     * Concrete implementation to tune a specific channel.
     *
     * @return true if channel was successfully tuned
     * @throws ErrorCodeException
     * @throws ReasonException
     */
    private Boolean tuneChannel() throws ErrorCodeException, ReasonException {
        long current = System.currentTimeMillis();
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, deviceUdn, channelListId, locator, channelNumber};
            // A false result from CompanionHelper.isStbReady() ends the task with false before any request is built.
            // The finally block still runs.
            if (!CompanionHelper.isStbReady()) {
                return false;
            }
            // Send the channel selection to the STB
            Map<String, String> settings2Args = new HashMap<String, String>();
            // The uuid argument comes from the configured device_uuid. The request itself goes to
            // the deviceUdn given to the constructor.
            settings2Args.put("uuid", ConfigurationManager.getString("device_uuid"));
            settings2Args.put("channelListId", channelListId);
            settings2Args.put("locator", locator);
            // The channel number is sent as a decimal string, so 101 becomes "101".
            settings2Args.put("channelNumber", String.valueOf(channelNumber));
            // The response value is not read. Reaching the end of the try block without an
            // exception yields true.
            settings.invokeAction(uuid, deviceUdn, "urn:nds-com:serviceId:Channel-Selection", "SetSelectedChannel", settings2Args, new AlwaysTrueCommand(uuid));
        } catch (ReasonException e) {
            CompanionHelper.logError("TuneChannelTask", e, "{0} | Could not find service", uuid);
            // The exception is rethrown so the caller sees the failure. The finally block runs
            // before it propagates.
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("TuneChannelTask", e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, deviceUdn, channelListId, locator, channelNumber, delta};
        }
        // True only means the request was sent without an exception.
        return true;
    }
}
