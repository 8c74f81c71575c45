// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): the stack's error and
// debug output, written by CyberLink's Debug to the stream given here.
package upnp.stack.diagnostics;

import org.cybergarage.util.Debug;

import java.io.PrintStream;

public final class ErrorReporter {

	private static final ErrorReporter instance = new ErrorReporter();

	private ErrorReporter() {}

	public static ErrorReporter getInstance() {
		return instance;
	}

	/**
	 * CyberLink's warnings go to this stream from now on.
	 */
	public void setStream(PrintStream stream) {
		Debug.getDebug().setOut(stream);
	}

	/**
	 * Turns on CyberLink's debug messages as well.
	 */
	public void start() {
		Debug.on();
	}
}
