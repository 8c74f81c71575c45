/*
 * RecordingsFragment holds an instance as its comparator field, and RecordingsCallback uses it to
 * sort fetched recordings before handing them to the adapter.
 */
package com.calmetra.companionapp.ui.recording;

import java.util.Comparator;

import com.calmetra.companionapplib.model.Recording;

/* Orders recordings by ascending start date. */
final class RecordingComparator implements Comparator {
    RecordingComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Recording recording = (Recording) obj;
        Recording recording2 = (Recording) obj2;
        // Comparing with > and < instead of returning a difference keeps the sign right even when
        // the gap does not fit in an int. Equal dates return 0, and Collections.sort is stable, so
        // ties keep their fetched order.
        if (recording.startDate > recording2.startDate) {
            return 1;
        }
        if (recording.startDate < recording2.startDate) {
            return -1;
        }
        return 0;
    }
}
