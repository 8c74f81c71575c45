package com.calmetra.companionapplib.task;

import android.support.v4.content.CompanionHelper;
import android.util.Pair;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.command.event.EventInfoCommand;
import com.calmetra.companionapplib.request.RequestXml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous task that retrieves the information of a program, when only it's key and index is known.
 * <p/>
 * The result of this task is a Program, or null if not match or error occurred.
 */
public final class GetProgramByIdTask extends ChannelRequest {

    private String eventKey;
    private int eventIndex;

    /**
     * Instantiates a new Get program by id task.
     *
     * @param eventKey     the event key
     * @param eventIndex   the event index
     * @param taskListener the task listener
     */
    public GetProgramByIdTask(String eventKey, int eventIndex, Callback<Program> taskListener) {
        // The result type passed up is Program, matching the callback, and this task delivers null
        // when nothing is found.
        super(Program.class, 0, taskListener);
        this.eventKey = eventKey;
        this.eventIndex = eventIndex;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return fetchProgram();
    }

    /**
     * Concrete implementation to retrieve a specific program.
     */
    private Program fetchProgram() {
        // The finally block measures elapsed time from this instant, so early returns and caught
        // exceptions are timed too.
        long current = System.currentTimeMillis();
        Program program = null;
        // Arguments kept for logging
        Object[] startArgs = {uuid, eventKey, eventIndex};
        // Only ReasonException and ErrorCodeException are caught here, so they end the task with a
        // null program instead of an error. Any other exception reaches the caller.
        try {
            // Get Device UDN
            String deviceUdn = ConfigurationManager.getString("device_uuid");
            String upnpDataServiceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
            // Build programs request
            Map<String, String> settings2Args = new HashMap<String, String>();
            settings2Args.put("uuid", deviceUdn);
            settings2Args.put("eventid", RequestXml.eventIdXml(eventKey, eventIndex));
            settings2Args.put("language", "");
            // Execute request
            Pair<Integer, List<Program>> result = settings.invokeAction(uuid, upnpDataServiceUdn, "urn:nds-com:serviceId:Editorial-Data", "GetEventInfoFromId", settings2Args, new EventInfoCommand(uuid));

            // A null or empty response returns null at once, and nothing is saved.
            if (result.second == null || result.second.isEmpty()) {
                Object[] noEventsArgs = {uuid, eventKey, eventIndex};
                return null;
            }
            Object[] retrievedArgs = {uuid, result.second.size(), eventKey, eventIndex};
            // Only the first entry becomes the result. Any further entries are saved but not
            // returned.
            program = result.second.get(0);
            if (program != null) {
                Object[] saveArgs = {uuid, program};
                // The whole response list is saved, and only when its first entry is non-null. A
                // null first entry skips the save and yields null.
                manager.saveSchedules(result.second);
                Object[] savedArgs = {uuid, System.currentTimeMillis() - current};
            }
        } catch (ReasonException e) {
            CompanionHelper.logError("GetProgramTask", e, "{0} | Could not find service", uuid);
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("GetProgramTask", e, "{0} | Could not retrieve response", uuid);
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, eventKey, eventIndex, delta};
        }
        // Null unless the first program was obtained before any failure.
        return program;
    }
}
