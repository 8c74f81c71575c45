/*
 * Listens for the playback filter on behalf of RecordingsFragment and reloads the recordings list
 * only when a broadcast's action maps to RECORDINGS_UPDATED.
 */
package com.calmetra.companionapp.ui.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

final class RecordingsUpdateReceiver extends BroadcastReceiver {
    private RecordingsFragment fragment;

    RecordingsUpdateReceiver(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CompanionAction forAction = CompanionAction.fromAction(intent.getAction());
        // Actions that map to no CompanionAction come back null here, and the check is needed
        // because a switch on a null enum throws NullPointerException.
        if (forAction != null) {
            switch (forAction) {
                case RECORDINGS_UPDATED:
                    this.fragment.loadRecordings();
                    return;
                default:
                    return;
            }
        }
    }
}
