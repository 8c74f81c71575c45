/*
 * Orders program items by ascending startDate, with equal starts comparing as 0; RemindersFragment
 * and its callbacks sort the reminders with it.
 */
package com.calmetra.companionapp.ui.reminders;

import com.calmetra.companionapplib.model.ProgramItem;

import java.util.Comparator;

final class ProgramComparator implements Comparator<ProgramItem> {

    @Override
    public int compare(ProgramItem lhs, ProgramItem rhs) {
        return lhs.startDate > rhs.startDate ? 1 : (lhs.startDate < rhs.startDate) ? -1 : 0;
    }

}
