/*
 * Listens for local broadcasts and, when the reminders-updated action arrives, asks
 * RemindersFragment to reload its reminders through restoreState. Actions that fromAction maps to
 * null are ignored, and so are broadcasts received while the fragment is not added.
 */
package com.calmetra.companionapp.ui.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

final class ReminderUpdateReceiver extends BroadcastReceiver {

    private RemindersFragment fragment;

    ReminderUpdateReceiver(RemindersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CompanionAction action = CompanionAction.fromAction(intent.getAction());
        // isAdded keeps a fragment that is detached from its activity from starting a refresh.
        if (fragment.isAdded() && action != null) {
            switch (action) {
                case EPG_PROGRAM_REMINDERS_UPDATED:
                    // Refresh reminders list
                    fragment.restoreState((Bundle) null);
                    break;
                default:
                    // No-op
                    break;
            }
        }
    }
}
