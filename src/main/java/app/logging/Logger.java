/*
 * Gates messages by a shared threshold and hands them to LogPrinter for Android's log. Each method
 * returns 0 without printing when the level exceeds its priority (2 verbose, 3 debug, 6 error),
 * and otherwise returns LogPrinter's result; getConfig returns the same config so callers can
 * change the level.
 */
package app.logging;

import android.util.Log;

public final class Logger
{
    /**
     * Shared with LogPrinter, so setLevel affects both the gating here and the tag and message
     * format there.
     */
    static final LogConfig config = new LogConfig();
    
    static {
        new LogPrinter();
    }
    
    
    
    public static int verbose(final Object obj, final Object... args)
    {
        // At level 3 or above this returns 0; the default of 2 lets it print.
        if (Logger.config.level > 2) return 0;
        final String str = android.support.v4.content.ContextCompat.toString(obj);
        // Formatting runs only when args are given, so a lone message containing % is printed as
        // is.
        return LogPrinter.println(2, (args.length > 0) ? String.format(str, args) : str);
    }
    
    
    public static int debug(final Object obj, final Object... args)
    {
        if (Logger.config.level > 3) return 0;
        final String str = android.support.v4.content.ContextCompat.toString(obj);
        return LogPrinter.println(3, (args.length > 0) ? String.format(str, args) : str);
    }
    
    
    public static int debugWithThrowable(final Throwable throwable, final Object obj, final Object... args)
    {
        if (Logger.config.level > 3) return 0;
        final String str = android.support.v4.content.ContextCompat.toString(obj);
        return LogPrinter.println(3, ((args.length > 0) ? String.format(str, args) : str) + '\n' + Log.getStackTraceString(throwable));
    }
    
    
    public static int errorStackTrace(final Throwable throwable)
    {
        return (Logger.config.level <= 6) ? LogPrinter.println(6, Log.getStackTraceString(throwable)) :0;
    }
    
    
    public static int error(final Object obj, final Object... args)
    {
        if (Logger.config.level > 6) return 0;
        final String str = android.support.v4.content.ContextCompat.toString(obj);
        return LogPrinter.println(6, (args.length > 0) ? String.format(str, args) : str);
    }
    
    
    public static int errorWithStackTrace(final Throwable throwable, final Object obj)
    {
        return (Logger.config.level > 6) ? 0 : LogPrinter.println(6, android.support.v4.content.ContextCompat.toString(obj) + '\n' + Log.getStackTraceString(throwable));
    }
    
    
    
    public static LogSettings getConfig()
    {
        return Logger.config;
    }
}
