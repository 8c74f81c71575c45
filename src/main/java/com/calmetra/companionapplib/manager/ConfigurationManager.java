package com.calmetra.companionapplib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.DeviceInfo;

import java.util.Locale;
import java.util.Properties;

/**
 * Reads configuration properties for the current environment and gets and saves SharedPreferences.
 */

public final class ConfigurationManager {

    /**
     * Null until the holder is initialized, or when the file fails to load. getProperty then
     * returns the default.
     */
    private static Properties properties;
    private static Environment2 environment;

    /**
     * Reads the static environment, so setEnvironment must assign it first.
     */
    ConfigurationManager() {
        
        // open properties file for current environment
        final String fileName = "configuration_" + environment + ".properties";
        properties = DeviceInfo.loadProperties(CompanionAppLib.appResources.getAssets(), fileName);

        LocaleManager.loadLocales(Locale.getDefault().getDisplayCountry());
    }

    /**
     * Only the first call loads properties. Later calls change environment but don't reload,
     * because the holder initializes only once.
     */
    public static void setEnvironment(final Environment2 env) {
        environment = env;

        // singleton instance
        ConfigurationManagerHolder.INSTANCE.getClass();
    }

    /**
     * Get configuration property.
     * 
     * @param key
     *            The key to be found in the configuration properties.
     */
    public static String getProperty(final String key) {
        return getProperty(key, null);
    }

    /**
     * Get configuration property.
     * 
     * @param key
     *            The key to be found in the configuration properties.
     * @param defaultValue
     *            The default value to return in case the key value is not present in the properties.
     */
    public static String getProperty(final String key, final String defaultValue) {
        String returnValue = defaultValue;
        // Before setEnvironment has run, every lookup returns defaultValue.
        if (properties != null) {
            returnValue = properties.getProperty(key, defaultValue);
        }
        return returnValue;
    }
    
    /**
     * Feature flags come from shared preferences, not the properties file. A feature that was
     * never stored is disabled.
     */
    public static boolean isEnabled(final String featureName) {
        return getBoolean(featureName);
    }

    /**
     * Gets a boolean preference.
     * 
     * @param key
     *            The key used to find this boolean preference.
     */
    public static boolean getBoolean(final String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Gets a string preference.
     * 
     * @param key
     *            The key used to find this string preference.
     */
    public static String getString(final String key) {
        return getString(key, null);
    }

    /**
     * Gets a string preference.
     * 
     * @param key
     *            The key used to find this string preference.
     * @param defaultValue
     *            The default value to return in case the key value is not present in preferences.
     */
    public static String getString(final String key, final String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * Gets a integer preference.
     * 
     * @param key
     *            The key used to find this integer preference.
     */
    public static int getInt(final String key) {
        return getInt(key, 0);
    }

    /**
     * Gets a int preference.
     * 
     * @param key
     *            The key used to find this int preference.
     * @param defaultValue
     *            The default value to return in case the key value is not present in preferences.
     */
    public static int getInt(final String key, final int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Gets a float preference.
     * 
     * @param key
     *            The key used to find this float preference.
     */
    public static float getFloat(final String key) {
        return readFloat(key);
    }

    /**
     * putFloat stores floats as strings, so they are parsed back here. Missing or unparsable
     * values give 0.
     */
    private static float readFloat(final String key) {

        // extract value
        final String str = getString(key, null);

        if (str != null) {
            try {
                return Float.parseFloat(str);
            }
            catch (final NumberFormatException e) {
                CompanionHelper.logError("ConfigurationManager", e, "Failed to convert float value: {0}.", str);
            }
        }

        return 0;
    }

    /**
     * Gets a long preference.
     * 
     * @param key
     *            The key used to find this long preference.
     */
    public static long getLong2(final String key) {
        // A missing key gives 0.
        return getPreferences().getLong(key, 0);
    }

    /**
     * Stores a boolean value on the shared preferences.
     * 
     * @param key
     *            The key used to find this boolean preference.
     * @param value
     *            The value used to be stored on the preferences.
     */
    public static void putBoolean(final String key, final boolean value) {

        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        // commit() writes synchronously on the calling thread, and its result is ignored.
        editor.commit();
    }

    /**
     * Stores a string value on the shared preferences.
     * 
     * @param key
     *            The key used to find this string preference.
     * @param value
     *            The value used to be stored on the preferences.
     */
    public static void putString(final String key, final String value) {

        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stores an integer value on the shared preferences.
     * 
     * @param key
     *            The key used to find this integer preference.
     * @param value
     *            The value used to be stored on the preferences.
     */
    public static void putInt(final String key, final int value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * Stores a float value on the shared preferences.
     * 
     * @param key
     *            The key used to find this float preference.
     * @param value
     *            The value used to be stored on the preferences.
     */
    public static void putFloat(final String key, final float value) {
        final SharedPreferences.Editor editor = getEditor();
        // Stored as a string because readFloat reads it with getString.
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    /**
     * Stores a long value on the shared preferences.
     * 
     * @param key
     *            The key used to find this long preference.
     * @param value
     *            The value used to be stored on the preferences.
     */
    public static void putLong(final String key, final long value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Gets the Shared Preferences from context.
     */
    private static SharedPreferences getPreferences() {

        final Context context = CompanionAppLib.appContext;
        // Needs CompanionAppLib.appContext to be set. All values share the private
        // "companionapp_preferences" file.
        return context.getSharedPreferences("companionapp_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Starts a shared preferences transaction editor to edit values in a Shared Preferences. Changes executed using
     * this Editor are not committed until commit() is called.
     * 
     * @see SharedPreferences.Editor#commit()
     */
    private static SharedPreferences.Editor getEditor() {

        final SharedPreferences preferences = getPreferences();
        return preferences.edit();
    }
}
