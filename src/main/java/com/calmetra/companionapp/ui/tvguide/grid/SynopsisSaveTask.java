package com.calmetra.companionapp.ui.tvguide.grid;

import android.os.AsyncTask;

import com.calmetra.companionapp.util.FileStore;

final class SynopsisSaveTask extends AsyncTask<Void, Void, Void> {


    private HorizontalGridView gridView;

    SynopsisSaveTask(HorizontalGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Writes wrappedLinesCache.snapshot() to lines_synopsis.dat off the main thread. The task
        // returns no result.
        FileStore.save("lines_synopsis.dat", //$NON-NLS-1$
                gridView.wrappedLinesCache.snapshot());
        return null;
    }
}
