package com.calmetra.companionapplib.request2;

import com.a.a.r;
import com.octo.android.robospice.c.a.b_2;

/**
 * Ignores both success and failure, so requests using it never report an outcome.
 */
final class NoOpCallback implements r<Void> {
    @Override
    public final void a(Void result) {
    }

    @Override
    public final void a(b_2 exception) {
    }
}
