package com.calmetra.companionapplib.console;

import java.io.OutputStream;

/**
 * An {@link OutputStream} that throws {@link AssertionError} whenever it is written to.
 */
final class AssertingOutputStream extends OutputStream {
    @Override
    public final void write(int oneByte) {
        // Any byte written here fails loudly instead of being silently dropped.
        throw new AssertionError();
    }
}
