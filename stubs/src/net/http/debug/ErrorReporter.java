// Stand-in for the HTTP library's debug ErrorReporter: logs the reported I/O error.
package net.http.debug;

import android.util.Log;

import java.io.IOException;

public final class ErrorReporter {

	private ErrorReporter() {}

	public static void report(IOException e) {
		Log.w("ErrorReporter", "I/O error", e);
	}
}
