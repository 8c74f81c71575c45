// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): a java.util.logging
// handler that writes the records it gets to the Android log.
package upnp.stack.logging.handler;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class UpnpLogHandler extends Handler {

	private final SimpleFormatter formatter = new SimpleFormatter();

	@Override
	public void publish(LogRecord record) {
		if (!isLoggable(record)) {
			return;
		}
		int level = record.getLevel().intValue();
		int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
				: level >= Level.WARNING.intValue() ? Log.WARN
				: level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
		String message = formatter.formatMessage(record);
		if (record.getThrown() != null) {
			message += '\n' + Log.getStackTraceString(record.getThrown());
		}
		Log.println(priority, record.getLoggerName() != null ? record.getLoggerName() : "upnp", message);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
