package app.logging;

import android.util.Log;

import java.text.SimpleDateFormat;

public final class LogPrinter
{
    /**
     * The fixed stack depth assumes entry through a Logger method; calling this directly names
     * another frame.
     */
    public static int println(final int priority, final String msg)
    {
        String TAG = null;
        // At levels 2 and 3 the tag adds file:line and the text gains a timestamp and thread name.
        if (Logger.config.level <= 3) {
            // a fixed stack depth is taken as the logging call site for the tag: on Android the
            // trace starts with VMStack and Thread, then this method and the Logger method
            final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            TAG = Logger.config.tag + "/" + caller.getFileName() + ":" + caller.getLineNumber();
        } else {
            TAG = Logger.config.tag;
        }
        return Log.println(priority, TAG, (Logger.config.level <= 3) ? String.format("%s %s %s", new SimpleDateFormat("HH:mm:ss.SSS").format(System.currentTimeMillis()), Thread.currentThread().getName(), msg) : msg);
    }
}
