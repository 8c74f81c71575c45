/*
 * Maps a hint code string to a rendering category by its first character only; null, empty or
 * unmatched codes yield OTHER.
 */
package com.calmetra.companionapplib.model;

public enum RenderingHint {
    HIGHLIGHTS,
    PROMOTION,
    RECOMMENDED,
    SERIES,
    OTHER;

    public static RenderingHint fromCode(String hint) {
        RenderingHint hintEnum = OTHER;
        // For example, "42" starts with 4 and gives PROMOTION, while "24" gives OTHER.
        if (hint != null && !hint.isEmpty()) {
            if (hint.startsWith("1"))
                hintEnum = HIGHLIGHTS;
            else if (hint.startsWith("4"))
                hintEnum = PROMOTION;
            else if (hint.startsWith("6"))
                hintEnum = RECOMMENDED;
            else if (hint.startsWith("9"))
                hintEnum = SERIES;

        }
        return hintEnum;
    }
}
