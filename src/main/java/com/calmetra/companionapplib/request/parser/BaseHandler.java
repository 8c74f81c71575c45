/*
 * Base for this package's SAX handlers. It holds the shared text buffer, which subclasses clear on
 * each start tag and fill from character callbacks, and the language passed to the constructor.
 * Its parse helpers turn bad text into a fallback value instead of throwing, so a malformed field
 * never stops a parse.
 */
package com.calmetra.companionapplib.request.parser;

import com.calmetra.companionapplib.manager.ConfigurationManager;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseHandler<T> extends DefaultHandler {
    /**
     * Read once when the class loads; the configured property wins, otherwise the given fallback
     * is used.
     */
    protected static final String defaultLanguage = ConfigurationManager.getProperty(
            "content.default.language", "deu");
    protected String language;
    protected StringBuilder text;

    public BaseHandler(String src) {
        language = src;
        text = new StringBuilder();
    }

    // Returns -1 when the text is not a valid integer
    protected static Integer parseInteger(String intRepresentation) {
        Integer val;
        try {
            // A null argument also throws here, so null, blank and non-numeric text all give -1; a
            // literal "-1" gives the same value, so callers cannot tell it from a failure.
            val = Integer.parseInt(intRepresentation);
        } catch (Exception e) {
            val = -1;
        }
        return val;
    }

    // Only "1" counts as true
    protected static Boolean parseBoolean(String intRepresentation) {
        Boolean val;
        try {
            // A null string throws here and the catch turns that into false; " 1" with surrounding
            // spaces is also false.
            val = intRepresentation.equalsIgnoreCase("1");
        } catch (Exception e) {
            val = false;
        }
        return val;
    }

}
