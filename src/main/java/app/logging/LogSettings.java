package app.logging;

/**
 * The logging level setting that Logger.getConfig hands out.
 */
public interface LogSettings
{
    void setLevel(final int level);
}
