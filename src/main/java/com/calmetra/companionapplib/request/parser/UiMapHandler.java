/*
 * Collects UpdateInfo entries from UI elements into a map keyed by locator. A UI start tag creates
 * the current entry, and date and locator end tags fill it. The UI end tag then stores the entry
 * under its locator and clears it.
 */
package com.calmetra.companionapplib.request.parser;

import java.util.HashMap;
import java.util.Map;

import com.calmetra.companionapplib.model.details.UpdateInfo;

import org.xml.sax.Attributes;

public final class UiMapHandler extends BaseHandler<Map<String, UpdateInfo>> {

    private Map<String, UpdateInfo> uiMap;
    private UpdateInfo currentUi;

    public UiMapHandler(String source) {
        super(source);
    }

    public final Map<String, UpdateInfo> getUiMap() {
        return uiMap;
    }

    @Override
    public final void startDocument() {
        uiMap = new HashMap<String, UpdateInfo>();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        text.setLength(0);
        if (name.equals("UI")) {
            currentUi = new UpdateInfo();
        }
    }

    @Override
    public final void characters(char[] buffer, int start, int length) {
        text.append(buffer, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        if (name.equals("date")) {
            // date and locator are only expected inside a UI element, where currentUi is set.
            currentUi.date = parseInteger(text.toString());
        } else if (name.equals("locator")) {
            currentUi.locator = text.toString();
        } else if (name.equals("UI")) {
            // The key is read only when UI closes, so locator may come before or after date. A
            // repeated locator replaces the earlier entry, and a UI with no locator goes under the
            // null key, which HashMap allows.
            uiMap.put(currentUi.locator, currentUi);
            currentUi = null;
        }
    }

}
