/*
 * Sends one character to a remote Keyboard service by invoking its SendCharacter action through
 * the inherited settings object, and reports true on success. The inputs carry the device uuid
 * from ConfigurationManager and the character code. Service failures are logged and rethrown to
 * the caller.
 */
package com.calmetra.companionapplib.task.input;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.command.AlwaysTrueCommand;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class SendCharacterTask extends SettingsRequest {

    private String endpoint;
    private int character;

    public SendCharacterTask(final String endpoint, final int character,
            final Callback<Boolean> callback) {
        super(Boolean.class, callback, (byte) 0);
        this.endpoint = endpoint;
        this.character = character;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return sendCharacter();
    }

    /**
     * Returns false without contacting the service when CompanionHelper.isStbReady() is false; the
     * finally block still runs on that early return and on every exception.
     */
    private Boolean sendCharacter() throws ErrorCodeException, ReasonException {
        final long beginTime = System.currentTimeMillis();
        try {
            Object[] objArr = new Object[]{uuid, endpoint, character};
            if (!CompanionHelper.isStbReady()) {
                return false;
            }
            final Map<String, String> inputs = new HashMap<>();
            inputs.put("uuid", ConfigurationManager.getString("device_uuid"));
            // The int is sent as its decimal text, so a character of 65 becomes "65", not a single
            // letter.
            inputs.put("character", String.valueOf(character));
            // The action's reply is not read here; AlwaysTrueCommand is the response handler, and
            // reaching the final return is what yields true.
            settings.invokeAction(uuid, endpoint, "urn:nds-com:serviceId:Keyboard", "SendCharacter", inputs,
                    new AlwaysTrueCommand(uuid));
        } catch (ReasonException e) {
            CompanionHelper.logError("SendCharacterTask", e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("SendCharacterTask", e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] objArr = new Object[]{uuid, endpoint, character,
                    System.currentTimeMillis() - beginTime};
        }

        return true;
    }

}
