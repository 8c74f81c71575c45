package com.calmetra.companionapp.ui.reminders;

import com.calmetra.companionapplib.model.ProgramItem;

import java.util.Comparator;

final class ProgramComparator implements Comparator<ProgramItem> {

    @Override
    public int compare(ProgramItem lhs, ProgramItem rhs) {
        // Compares instead of subtracting, so the result is always -1, 0 or 1. Equal start times
        // keep no defined order.
        return lhs.startTime > rhs.startTime ? 1 : (lhs.startTime < rhs.startTime) ? -1 : 0;
    }

}
