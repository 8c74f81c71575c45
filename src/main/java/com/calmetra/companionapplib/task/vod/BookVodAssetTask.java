package com.calmetra.companionapplib.task.vod;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.command.AlwaysTrueCommand;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Task used to book a specific asset.
 */
public final class BookVodAssetTask extends SettingsRequest<Boolean> {

    private static final String TAG = "BookVodAssetsTask";

    private String stbId;
    private String assetId;

    /**
     * Constructor.
     *
     * @param stbId    ID of the target STB.
     * @param assetId  AssetID to be booked.
     * @param callback {@link Callback} where the operation result will be delivered.
     */
    public BookVodAssetTask(String stbId, String assetId, Callback<Boolean> callback) {
        super(Boolean.class, callback);

        this.stbId = stbId;
        this.assetId = assetId;
    }

    @Override
    public final Boolean loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return bookVodAsset();
    }

    /**
     * Send a "book asset" command to a STB.
     *
     * @return null if the command could not be sent, true otherwise.
     */
    private Boolean bookVodAsset() throws ErrorCodeException, ReasonException {
        final long start = System.currentTimeMillis();
        try {
            Object[] startArgs = {uuid, stbId, assetId};
            // When CompanionHelper.isStbReady() returns false, nothing is sent and null, not false, is returned.
            // Callers must handle a null Boolean.
            if (!CompanionHelper.isStbReady()) {
                return null;
            }

            Map<String, String> parameterMap = new HashMap<>();
            // The map key must match the placeholder spelled in the template below, including the
            // ${} wrapper.
            parameterMap.put("${ASSET_ID}", assetId);

            String command = ContextCompat.generateCommand("BOOKASSET:${ASSET_ID}", parameterMap);

            Map<String, String> map = new HashMap<>();
            // This uuid entry comes from the device_uuid setting. It is separate from the task
            // uuid given to invokeAction.
            map.put("uuid", ConfigurationManager.getString("device_uuid"));
            map.put("command", command);

            // Booking goes through the generic Command service as a PostCommand action carrying
            // the built command string.
            settings.invokeAction(uuid, stbId, "urn:nds-com:serviceId:Command", "PostCommand", map,
                    new AlwaysTrueCommand(uuid));
        } catch (ReasonException e) {
            CompanionHelper.logError(TAG, e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError(TAG, e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] finishArgs = {uuid, stbId, assetId, System.currentTimeMillis() - start};
        }
        return true;
    }
}
