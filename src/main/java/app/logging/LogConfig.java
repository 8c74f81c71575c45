/*
 * Holds the tag and threshold level read by the logger; the level starts at 2.
 */
package app.logging;

public final class LogConfig implements LogSettings
{
    protected String tag = "";
    protected int level = 2;
    
    
    protected LogConfig()
    {
    }
    
    
    @Override
    public void setLevel(final int level)
    {
        this.level = level;
    }
}
