package com.calmetra.companionapplib.manager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Locale class that provide a suitable app language based on the locale configured on the device.
 */
public final class LocaleManager {

    /**
     * Default Java Locale
     */
    private static Locale DEFAULT_LOCALE = Locale.ENGLISH;
    /**
     * Map of all locales available in the app.
     * All elements in the map are added based on the configured supported languages list.
     */
    private static Map<String, Locale> localeCache = new HashMap<>();

    /**
     * Function to load the locales supported in the app based on the configured supported languages list.
     * @param logTag  Log tag.
     */
    public static void loadLocales(String logTag) {
        // get the supported languages list
        List<String> supportedLanguages =
                Arrays.asList(ConfigurationManager.getProperty("languages.list", "").split(";"));

        if (!supportedLanguages.isEmpty()) {
            for (Locale l : Locale.getAvailableLocales()) {
                if (supportedLanguages.contains(l.getLanguage())) {
                    // Matching is by language only, so every available regional variant of a
                    // listed language is cached. Keys are lowercased toString values such as
                    // "de_at", matching the lookup in currentLocale. Entries are only ever added.
                    localeCache.put(l.toString().toLowerCase(), l);
                }
            }
        }
    }

    /**
     * Method to return a suitable app locale based on the locale configured on the device.
     * @return Locale instance.
     */
    public static Locale currentLocale() {
        Locale l;

        String defaultLocale = Locale.getDefault().toString().toLowerCase();
        // English is returned unless the exact lowercased device locale is cached, which includes
        // every call made before loadLocales.
        if (localeCache.containsKey(defaultLocale)) {
            l = localeCache.get(defaultLocale);
        } else {
            l = DEFAULT_LOCALE;
        }

        return l;
    }
}
