package com.calmetra.companionapplib;

import android.content.Context;
import android.content.res.Resources;

import com.calmetra.companionapplib.channellogo.DeviceInfo;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.manager.Environment2;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.manager.RequestManager;

/**
 * Process-wide library facade. The single instance lives in InstanceHolder and is reached only
 * through the static methods below.
 */
public final class CompanionAppLib {
    private static Environment2 listener;

    // This instance is consumer (like epg or channel manager) dependent not static one
    private String deviceId = "";
    private String appVersion = "";
    private String deviceModel = "";
    private String osVersion = "";
    private String platform = "";

    // Flag to indicate if library is ready to be used
    public static boolean initialized = false;

    // Current built in library version
    public static int libraryVersion;
    
    public static Context appContext;
    public static Resources appResources;
    
    // Channel & recording manager instances
    private RequestManager channelManager;
    private RcManager shareManager;
    private DatabaseManager recordingManager;

    // Package-private entry used by InstanceHolder
    CompanionAppLib(byte unused) {
        this();
    }

    // Singleton, private constructor
    private CompanionAppLib() {
        // Initialize the library internals
        initialize();
    }

    /**
     * Reads the static appContext and listener, so both must be set before this runs. setup
     * assigns them before it first touches InstanceHolder.instance.
     */
    private void initialize() {
        // Store device data
        osVersion = DeviceInfo.getOsVersion();
        platform = DeviceInfo.getApiLevel();
        appVersion = DeviceInfo.getAppVersionName(CompanionAppLib.appContext);
        deviceModel = DeviceInfo.getAppName(CompanionAppLib.appContext);
        deviceId = DeviceInfo.getSerialNumber();

        // Store consumer listener instance as new current listener then initialize
        // the configuration manager
        ConfigurationManager.setEnvironment(listener);

        // Initialize the local broadcast message manager
        LocalBroadcaster.initialize();

        // Channel, recording & sharing manager creation
        channelManager = new RequestManager();
        shareManager = new RcManager();
        recordingManager = new DatabaseManager();
    }

    /**
     * The first call loads InstanceHolder, whose constructor runs initialize(). Later calls
     * re-initialize only after teardown has cleared the managers.
     */
    public static void setup(Context context, Environment2 environment) {
        // Store current environment provided
        listener = environment;

        appContext = context;
        appResources = context.getResources();
        
        // Current library version
        libraryVersion = 4;

        // Should we initialize the library?
        CompanionAppLib app = InstanceHolder.instance;
        // After teardown all three managers are null, so a repeated setup rebuilds them with the
        // newly supplied context and environment.
        if (app.recordingManager == null || app.channelManager == null || app.shareManager == null) {
            // Initialize the library internals
            app.initialize();
        }
        
        // Library is ready
        initialized = true;
    }

    /**
     * Calling this before any setup builds the instance while appContext and listener are still
     * null. Afterwards the getters return null until setup runs again.
     */
    public static void teardown() {
        // Dereference library elements
        CompanionAppLib app = InstanceHolder.instance;
        
        if (app.channelManager != null) {
            // Remove all pending requests
            app.channelManager.clearRequests();
        }
        app.channelManager = null;
        app.recordingManager = null;

        if (app.shareManager != null) {
            app.shareManager.restart();
        }
        app.shareManager = null;

        // Mark library as not initialized
        initialized = false;
    }

    // Gets the channel manager
    public static RequestManager getChannelManager() {
        // Returns null whenever setup has not run, or teardown has run since.
        if (initialized == true) {
            // Return the current channel manager
            return InstanceHolder.instance.channelManager;
        }
        // Internal error, not initialized
        return null;
    }

    // Gets the recording manager
    public static DatabaseManager getRecordingManager() {
        if (initialized == true) {
            // Return the current recording manager
            return InstanceHolder.instance.recordingManager;
        }

        // Internal error, not initialized
        return null;
    }

    public static RcManager getShareManager() {
        if (initialized == true) {
            // Return the current sharing manager
            return InstanceHolder.instance.shareManager;
        }

        // Internal error, not initialized
        return null;
    }
}
