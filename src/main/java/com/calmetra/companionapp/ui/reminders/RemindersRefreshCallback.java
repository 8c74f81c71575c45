/*
 * Refreshes an already shown reminders list after restoreState. A non-null reply replaces the
 * contents of the fragment's existing list, the list is sorted again, and the adapter is notified.
 * Before the initial load has built the list and adapter, the reply is dropped. A null reply or a
 * failure is only logged.
 */
package com.calmetra.companionapp.ui.reminders;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.ProgramItemList;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.Collections;

final class RemindersRefreshCallback extends Callback {

    private RemindersFragment fragment;

    RemindersRefreshCallback(RemindersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object responseObject) {
        final ProgramItemList list = (ProgramItemList) responseObject;
        if (list != null) {
            // Nothing is shown yet, so there is no list or adapter to refresh.
            if (fragment.reminders == null || fragment.adapter == null) {
                return;
            }
            // Clearing and refilling the same list object, rather than assigning a new one, keeps
            // the adapter bound to it.
            fragment.reminders.clear();
            fragment.reminders.addAll(list);
            if (fragment.reminders != null
                    && fragment.reminders.size() > 0) {
                Collections.sort(fragment.reminders, fragment.comparator);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ContextCompat.e("RemindersFragment", "Could not get reminders");
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ContextCompat.e("RemindersFragment", e, "Could not get reminders");
    }

}
