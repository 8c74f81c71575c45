package android.support.v4.content;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.RcManager;

import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Library helpers: logging, the check made before every STB command and the device uuid.
 */
public final class CompanionHelper {

    public static void logError(String tag, String msg, Object... args) {
        ContextCompat.e(tag, msg, args);
    }

    public static void logError(String tag, Throwable t, String msg, Object... args) {
        ContextCompat.e(tag, t, msg, args);
    }

    /**
     * True when an STB is registered and the library holds its event subscriptions, which are
     * dropped whenever the network or the device goes away.
     */
    public static boolean isStbReady() {
        RcManager rcManager = CompanionAppLib.getShareManager();
        return ContextCompat.hasData(ConfigurationManager.getString("registered_upnp_device_udn")) && rcManager != null && rcManager.isSubscribed();
    }

    /**
     * Sends the log records of the UPnP stack (loggers under "upnp") to the given handler.
     */
    public static void addUpnpLogHandler(Handler handler) {
        Logger.getLogger("upnp").addHandler(handler);
    }

    /**
     * A new random UUID, stored once as "device_uuid".
     */
    public static String generateSID() {
        return UUID.randomUUID().toString();
    }
}
