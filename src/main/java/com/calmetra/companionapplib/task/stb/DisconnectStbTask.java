package com.calmetra.companionapplib.task.stb;

import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Task used to disconnect the current connected STB.
 */
public final class DisconnectStbTask extends SettingsRequest<Void> {

    /**
     * Constructor.
     *
     * @param callback {@link Callback} where the operation result will be delivered.
     */
    public DisconnectStbTask(Callback<Void> callback) {
        // Unlike most tasks here, this passes an extra (byte) 0 to the SettingsRequest
        // constructor. SendKeyTask does the same.
        super(Void.class, callback, (byte) 0);
    }

    /**
     * Always completes with null. Any unchecked exception from settings.restart() reaches
     * the caller unchanged.
     */
    @Override
    public final Void loadDataFromNetwork() {
        return disconnectStb();
    }

    /**
     * Disconnect the current connected STB.
     *
     * @return null
     */
    private Void disconnectStb() {
        final long start = System.currentTimeMillis();
        try {
            Object[] startArgs = {uuid};
            // Disconnect from the current STB
            settings.restart();
        } finally {
            Object[] finishArgs = {uuid, System.currentTimeMillis() - start};
        }
        return null;
    }
}
