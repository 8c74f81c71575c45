package http.util;

import net.http.debug.ErrorReporter;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

public final class Header {

	private static int maxLineLength = 1024;
	private String name;
	private String value;

	public Header (final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	public Header (final String headerData) {
		name = "";
		value = "";

		if (headerData != null) {
			// Splits at the first colon so values may contain colons, e.g. "Host: a:80" gives name
			// "Host" and value "a:80"; a line without a colon keeps an empty name.
			final int pos = headerData.indexOf(':');
			if (pos >= 0) {
				final String tempName = headerData.substring(0, pos);
				final String tempValue = headerData.substring(pos + 1);
				this.name = tempName.trim();
				this.value = tempValue.trim();
			}
		}
	}

	public final void setValue (final String value) {
		this.value = value;
	}

	public final String getName () {
		return name;
	}

	public final String getValue () {
		return value;
	}

	public final boolean isValid () {
		return name != null && name.length() > 0;
	}

	private static String findValue (final LineNumberReader reader, String headerName) {
		// Both names are upper-cased, so matching ignores case.
		headerName = headerName.toUpperCase();
		String value = "";

		try {
			String line = reader.readLine();
			while (line != null) {
				if (line.length() <= 0) {
					// blank line ends the header block
					return value;
				}
				final Header header = new Header(line);
				if (header.isValid() == false) {
					// line is invalid for header
					line = reader.readLine();
					continue;
				}
				final String name = header.getName().toUpperCase();
				if (name.equals(headerName)) {
					// matching header found
					value = header.getValue();
					return value;
				}
				line = reader.readLine();
			}
		} catch (IOException e) {
			// A read error leaves value empty, so the caller gets an empty string.
			ErrorReporter.report(e);
		}

		return value;
	}

	/**
	 * Returns an empty string when no header matches, and so for empty content too.
	 */
	public static final String findHeaderValue (byte[] content, String headerName) {
		final String headers = new String(content);
		final StringReader rdr = new StringReader(headers);

		// reader buffer size: the content length, capped at maxLineLength; at least 1, as the reader takes no empty buffer
		final int lineLimit = Math.max(1, Math.min(headers.length(), maxLineLength));
		final LineNumberReader lineNumberReader = new LineNumberReader(rdr, lineLimit);

		return findValue(lineNumberReader, headerName);
	}
}
