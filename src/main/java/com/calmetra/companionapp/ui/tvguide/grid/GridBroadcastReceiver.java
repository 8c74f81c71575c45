/*
 * Turns broadcast intents into grid updates by mapping the action to a CompanionAction. Reminder
 * updates reset events, recording updates go to onEventUpdated, and a channel selection change
 * stores the new channel. Any other action is ignored.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmetra.companionapplib.manager.data.action.CompanionAction;

final class GridBroadcastReceiver extends BroadcastReceiver {

    /**************************
     * PRIVATE VARIABLES
     **************************/
    /** Main grid view */
    private MainAbstractGridView gridView;

    /*****************
     * CONSTRUCTORS
     ****************/

    GridBroadcastReceiver(MainAbstractGridView gridView) {
        this.gridView = gridView;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions with no matching CompanionAction give null and return here, leaving the grid
        // untouched.
        CompanionAction action = CompanionAction.fromAction(intent.getAction());
        if (action == null) {
            return;
        }

        switch (action) {
            case EPG_PROGRAM_REMINDERS_UPDATED:
                gridView.resetEvents();
				break;
            case RECORDINGS_UPDATED:
                gridView.onEventUpdated(intent);
				break;
			case CHANNEL_SELECTION_CHANGED:
                // Both selection fields are set before refreshState(true), so the refresh uses the
                // new channel. A missing channelNumber extra reads as 0.
                gridView.selectedChannelLocator = intent.getExtras()
                        .getString("channelLocator"); //$NON-NLS-1$
                gridView.selectedChannelNumber = intent.getExtras()
                        .getInt("channelNumber"); //$NON-NLS-1$
                gridView.refreshState(true);
                break;
            default:
                break;
        }
    }

}
