/*
 * Holds one line-buffering PrintStream built at construction over an output stream that throws on
 * any write; closeStream forwards to its close, which that class leaves empty.
 */
package com.calmetra.companionapplib.console;

import java.io.PrintStream;

/**
 * Custom console stream based on {@link LineBufferedPrintStream}.
 */
public final class ConsoleStream {
    private PrintStream stream;

    public ConsoleStream() {
        this.stream = new LineBufferedPrintStream(new AssertingOutputStream());
    }

    public final PrintStream getStream() {
        return stream;
    }

    public final void closeStream() {
        if (stream != null)
            stream.close();
    }
}
