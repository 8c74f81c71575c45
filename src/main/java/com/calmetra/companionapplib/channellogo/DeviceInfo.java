/*
 * Reports device and app facts: OS release and API level strings from Build, the serial number,
 * and the app's label and version name from PackageManager. It also loads a properties file from
 * assets. The methods share no state, and on failure they fall back to a value instead of
 * throwing.
 */
package com.calmetra.companionapplib.channellogo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Build;

import android.support.v4.content.CompanionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();
    
	public static boolean isIcsOrLater() {	    
	    // API level 14 is Android 4.0 Ice Cream Sandwich, so this is true on 4.0 and later.
	    return Build.VERSION.SDK_INT >= 14;	    
	}
	
	public static String getOsVersion() {
		return "Android " + Build.VERSION.RELEASE;
	}
	
	public static String getApiLevel() {
		return "API " + Build.VERSION.SDK_INT;
	}
	
	public static String getSerialNumber() {
		return Build.SERIAL;
	}
    
    public static String getAppName(Context context) {
        
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo ai = null;
        
        try {
            ai = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
        }

        // When the package lookup fails, ai stays null and the result is "(unknown)".
        return (String) (ai != null ? packageManager.getApplicationLabel(ai) : "(unknown)");
    }
	
	public static String getAppVersionName(Context context) {
        
        String version = "";
        
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            CompanionHelper.logError(TAG, e, "App version name not found.");
        }
        
        // Stays "" if the lookup failed, after the failure is logged.
        return version;
    }
	
	/**
	 * Returns null when the asset cannot be opened or read, so ConfigurationManager.getProperty
	 * then falls back to its defaults. The stream is closed in finally on both paths, and an error
	 * on close is ignored.
	 */
	public static Properties loadProperties(final AssetManager assets, final String filename) {

        InputStream in = null;
        Properties properties = null;

        try {
            in = assets.open(filename);

            properties = new Properties();
            properties.load(in);
        }
        catch (final IOException e) {
            CompanionHelper.logError(TAG, e, "Failed to open '{0}' property file.", filename);
            properties = null;
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                }
            }
        }

        return properties;
    }
}
