/*
 * The two orientations of the guide grid; the fragment defaults to VERTICAL.
 */
package com.calmetra.companionapp.ui.tvguide;

public enum GridType {
    HORIZONTAL,
    VERTICAL
}
