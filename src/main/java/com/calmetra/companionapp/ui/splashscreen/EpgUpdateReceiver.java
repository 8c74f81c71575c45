/*
 * Listens for EPG update broadcasts and drives the splash status text from them. A start broadcast
 * sets epgUpdating, shows 0% when no progress is recorded yet and restarts the main-screen
 * countdown. Progress broadcasts count only after a start and turn the total and remaining counts
 * in their extras into a percentage. The percentage is kept in the activity's updateProgress, so
 * the shown value never drops. A skipped or completed update opens the main screen, at most once
 * through this receiver.
 */
package com.calmetra.companionapp.ui.splashscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

final class EpgUpdateReceiver extends BroadcastReceiver {
    private SplashScreenActivity activity;

    EpgUpdateReceiver(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CompanionAction action = CompanionAction.fromAction(intent.getAction());
        if (action != null) {
            Bundle extras;
            switch (action) {
                case EPG_CONTENT_UPDATE_STARTED:
                    activity.epgUpdating = true;
                    // Because extras is null here, the extras branch below never runs for a start
                    // broadcast; if progress was already recorded, the text is left as it is.
                    extras = null;
                    if (activity.epgUpdating) {
                        if (activity.updateProgress.get() == 0 && extras == null) {
                            activity.statusTextView.setText(activity.getResources().getString(R.string.epg_update_progress, 0));
                        } else if (extras != null) {
                            int totalUpdate = extras.getInt("totalUpdates");
                            int remainingUpdate = extras.getInt("remainingUpdates");
                            int progress = (totalUpdate - remainingUpdate) * 100 / totalUpdate;
                            progress = Math.max(activity.updateProgress.get(), progress);
                            activity.updateProgress.set(progress);
                            activity.statusTextView.setText(activity.getResources().getString(R.string.epg_update_progress, progress));
                        }
                        activity.dismissSearch();
                    }
                    break;
                case EPG_CONTENT_UPDATE_IN_PROGRESS:
                    extras = intent.getExtras();
                    // Progress broadcasts that arrive before any start broadcast are ignored.
                    if (activity.epgUpdating) {
                        if (activity.updateProgress.get() == 0 && extras == null) {
                            activity.statusTextView.setText(activity.getResources().getString(R.string.epg_update_progress, 0));
                        } else if (extras != null) {
                            int totalUpdate = extras.getInt("totalUpdates");
                            int remainingUpdate = extras.getInt("remainingUpdates");
                            // This is the integer percentage done: for example, total 40 and
                            // remaining 10 give 30 * 100 / 40 = 75.
                            int progress = (totalUpdate - remainingUpdate) * 100 / totalUpdate;
                            // Keeping the maximum means a late broadcast reporting 60 after 75
                            // still shows 75.
                            progress = Math.max(activity.updateProgress.get(), progress);
                            activity.updateProgress.set(progress);
                            activity.statusTextView.setText(activity.getResources().getString(R.string.epg_update_progress, progress));
                        }
                        // Each progress event restarts the 15 second countdown, so the main screen
                        // opens by timeout only after 15 seconds with no update events.
                        activity.dismissSearch();
                    }
                    break;
                case EPG_CONTENT_UDPATE_SKIPPED:
                case EPG_CONTENT_UPDATE_COMPLETED:
                    // mainLaunched stops the launch from running twice when both a skipped and a
                    // completed broadcast arrive.
                    if (!activity.mainLaunched.get()) {
                        activity.mainLaunched.set(true);
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
