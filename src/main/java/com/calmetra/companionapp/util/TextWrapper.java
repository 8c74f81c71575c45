/*
 * Splits text into lines that fit a pixel width, measuring one character at a time. A line breaks
 * at a newline or when the next character would reach the width, moving back to the last space or
 * hyphen where it can. At most 20 lines are returned.
 */
package com.calmetra.companionapp.util;

import android.support.v4.util.LruCache;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public final class TextWrapper {
	/**
	 * Holds up to 100 character widths keyed by character code, shared by all calls, so a cached
	 * character is not measured again.
	 */
	private static LruCache<Integer, Float> widthCache = new LruCache<Integer, Float>(100);

    public static List<String> wrapText(String text, int w, TextPaint _p) {
            ArrayList<String> result = new ArrayList<String>();
            // A width of -1 turns wrapping off and returns the whole text as one line.
            if (w == -1) {
                    result.add(text);
                    return result;
            }
            int start = -1;
            float cachedWidth;
            float currentWidth = 0f;
            boolean canBackTrack = true;
            char character;
            for (int i = 0; i < text.length(); i++) {
                    if (start == -1) {
                            start = i;
                    }
                    // Once 20 lines are built, the rest of the text is left out.
                    if (result.size() == 20) {
                            return result;
                    }
                    character = text.charAt(i);
                    Float knownWidth = widthCache.get((int) character);
                    if(knownWidth != null){
                            cachedWidth = knownWidth;
                    }else{
                            cachedWidth = _p.measureText(String.valueOf(character));
                            widthCache.put((int) character, cachedWidth);
                    }
                    boolean lineFeed = false;
                    // The newline itself goes into neither line, because the next pass starts the
                    // new line after it.
                    if (character == '\n') {
                            lineFeed = true;
                            result.add(text.substring(start, i));
                    } else if (currentWidth + cachedWidth >= w) {
                            lineFeed = true;
                            if (character == ' ' || !canBackTrack) {
                                    // this character starts the next line
                                    i--;
                                    result.add(text.substring(start, i + 1));
                            } else {
                                    // move back to the last space or hyphen so the word starts the next line
                                    int back = i;
                                    // With width 50 and 10 px per character, "ab cde" reaches the
                                    // limit at "d", moves back to the space and gives "ab " and
                                    // "cde".
                                    while (back >= start && text.charAt(back) != ' ' && text.charAt(back) != '-') {
                                            back--;
                                    }
                                    // with no space or hyphen on this line, the word breaks at the width
                                    i = back >= start ? back : i - 1;
                                    result.add(text.substring(start, i + 1));
                            }
                    }

                    if (lineFeed) {
                            currentWidth = 0.0f;
                            start = -1;
                            // From the 19th line on, moving back is turned off, so the last
                            // allowed line fills up to the width.
                            if (result.size() == 19) {
                                    canBackTrack = false;
                                    currentWidth = 0.0f;
                                    start = -1;
                            }
                    } else {
                            currentWidth += cachedWidth;
                            // The final line is added here since no break follows it; empty text
                            // gives an empty list.
                            if ((i == text.length() - 1)) {
                                    result.add(text.substring(start, text.length()));
                            }
                    }
            }
            return result;
    }
}
