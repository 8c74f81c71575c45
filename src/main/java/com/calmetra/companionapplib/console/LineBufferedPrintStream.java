/*
 * Collects everything printed, formatted or written as bytes into one StringBuilder and consumes
 * it a whole line at a time. Byte writes are decoded with the platform default charset through
 * small reusable buffers, while print and format calls append text directly. Both paths end in
 * flushLines, which cuts complete lines off the front of the buffer. println and flush do a full
 * flush, which treats any unterminated rest as the last line. Errors are never reported and close
 * does nothing, and every method that touches the buffer is synchronized on the stream, so text
 * from one call is not split by another thread's call.
 */
package com.calmetra.companionapplib.console;

import com.calmetra.companionapplib.manager.LocaleManager;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Formatter;
import java.util.Locale;

/**
 * Console based {@code PrintStream} class that buffers bytes written to it until a line separator is reached.
 * <p>
 * Note that the length of the line separator sequence does not matter since the buffer contents
 * are only consumed on line separator aka {@code \r\n} or {@code \n}.
 */
final class LineBufferedPrintStream extends PrintStream {
    /**
     * Shared by all print paths and by formatter, which appends its output here; only flushLines
     * removes text from it.
     */
    private final StringBuilder buffer = new StringBuilder();
    /**
     * Writes into buffer, so format output is split into lines exactly like printed text; the
     * locale is passed on each call.
     */
    private final Formatter formatter = new Formatter(buffer, null);

    /**
     * Created lazily on the first byte write and reused afterwards; byteBuffer keeps undecoded
     * leftover bytes between write calls.
     */
    private ByteBuffer byteBuffer;
    private CharBuffer charBuffer;
    private CharsetDecoder decoder;

    /**
     * Constructs a new line buffered print stream.
     */
    public LineBufferedPrintStream(OutputStream out) {
        // The overridden write methods decode into buffer instead of passing bytes on to out.
        super(out);
    }

    //----------------//
    // Public Methods //
    //----------------//

    @Override
    public final synchronized void flush() {
        // Full flush: the unterminated tail is consumed as well, leaving the buffer empty.
        flushLines(true);
    }

    /**
     * Errors are never recorded, so this always reports false.
     */
    @Override
    public final boolean checkError() {
        return false;
    }

    @Override
    protected final void setError() {
        // No-op.
    }

    @Override
    public final void write(int oneByte) {
        // Routed through the array form so single bytes share the decoder state and any partial
        // multi-byte sequence.
        write(new byte[]{(byte) oneByte}, 0, 1);
    }

    @Override
    public final void write(byte[] buffer) {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized void write(byte[] buffer, int offset, int count) {
        // Lazy setup of 80-byte and 80-char buffers; malformed or unmappable input becomes the
        // replacement character instead of throwing.
        if (decoder == null) {
            byteBuffer = ByteBuffer.allocate(80);
            charBuffer = CharBuffer.allocate(80);
            decoder = Charset.defaultCharset()
                    .newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
        }
        final int end = offset + count;
        // Feeds input in chunks no larger than byteBuffer's free space; for example, 200 bytes
        // into an empty buffer go in as 80, 80 and 40 when each chunk decodes fully.
        while (offset < end) {
            final int remaining = Math.min(byteBuffer.remaining(), end - offset);
            byteBuffer.put(buffer, offset, remaining);
            offset += remaining;
            byteBuffer.flip();
            CoderResult res;
            do {
                // endOfInput is false, so a sequence cut off at the chunk end stays in byteBuffer;
                // overflow means charBuffer filled up, so it is drained into buffer and decoding
                // repeats.
                res = decoder.decode(byteBuffer, charBuffer, false);
                charBuffer.flip();
                this.buffer.append(charBuffer);
                charBuffer.clear();
            } while (res.isOverflow());
            // compact moves leftover bytes to the front for the next chunk or the next write call.
            byteBuffer.compact();
        }
        // Only complete lines are consumed; text after the last newline waits for more input.
        flushLines(false);
    }

    @Override
    public final void close() {
        // No-op: this stream is never closed.
    }

    @Override
    public final PrintStream format(String format, Object... args) {
        // Uses the locale from LocaleManager rather than the platform default.
        return format(LocaleManager.currentLocale(), format, args);
    }

    @Override
    public final PrintStream printf(String format, Object... args) {
        return format(format, args);
    }

    @Override
    public final PrintStream printf(Locale l, String format, Object... args) {
        return format(l, format, args);
    }

    @Override
    public final synchronized PrintStream format(Locale l, String format, Object... args) {
        // Rejects a null format before the formatter runs, so nothing is appended.
        if (format == null) {
            throw new NullPointerException("format");
        }
        formatter.format(l, format, args);
        flushLines(false);
        return this;
    }

    @Override
    public final synchronized void print(char[] ch) {
        buffer.append(ch);
        flushLines(false);
    }

    @Override
    public final synchronized void print(char ch) {
        buffer.append(ch);
        // A single char can only complete a line if it is the newline itself, so other chars skip
        // the scan.
        if (ch == '\n')
            flushLines(false);
    }

    @Override
    public final synchronized void print(double dnum) {
        // Numbers and booleans contain no newline, so no line can end here and the scan is
        // skipped; the same holds for the other number and boolean print overloads.
        buffer.append(dnum);
    }

    @Override
    public final synchronized void print(float fnum) {
        buffer.append(fnum);
    }

    @Override
    public final synchronized void print(int inum) {
        buffer.append(inum);
    }

    @Override
    public final synchronized void print(long lnum) {
        buffer.append(lnum);
    }

    @Override
    public final synchronized void print(Object obj) {
        buffer.append(obj);
        flushLines(false);
    }

    @Override
    public final synchronized void print(String str) {
        buffer.append(str);
        flushLines(false);
    }

    @Override
    public final synchronized void print(boolean bool) {
        buffer.append(bool);
    }

    @Override
    public final synchronized void println() {
        // No newline is appended; the full flush consumes the buffered text as the final line, so
        // print("ab") followed by println() consumes "ab".
        flushLines(true);
    }

    @Override
    public final synchronized void println(char[] ch) {
        buffer.append(ch);
        flushLines(true);
    }

    @Override
    public final synchronized void println(char ch) {
        buffer.append(ch);
        flushLines(true);
    }

    @Override
    public final synchronized void println(double dnum) {
        buffer.append(dnum);
        flushLines(true);
    }

    @Override
    public final synchronized void println(float fnum) {
        buffer.append(fnum);
        flushLines(true);
    }

    @Override
    public final synchronized void println(int inum) {
        buffer.append(inum);
        flushLines(true);
    }

    @Override
    public final synchronized void println(long lnum) {
        buffer.append(lnum);
        flushLines(true);
    }

    @Override
    public final synchronized void println(Object obj) {
        buffer.append(obj);
        flushLines(true);
    }

    @Override
    public final synchronized void println(String str) {
        // With nothing buffered, the string is split on newlines directly without being copied
        // into buffer; for example, "a\nb" yields "a" and then the tail "b".
        if (buffer.length() == 0) {
            // Nothing is buffered, so the lines of the string are consumed directly.
            final int len = str.length();
            int start = 0;
            while (true) {
                final int i = str.indexOf('\n', start);
                if (i == -1)
                    break;
                str.substring(start, i);
                start = i + 1;
            }
            // Text after the last newline counts as a final line; a trailing newline leaves
            // nothing here.
            if (start < len) {
                str.substring(start);
            }
            return;
        }
        buffer.append(str);
        flushLines(true);
    }

    @Override
    public final synchronized void println(boolean bool) {
        buffer.append(bool);
        flushLines(true);
    }

    @Override
    public final synchronized PrintStream append(char ch) {
        // Delegates so that a newline char triggers the line scan, as it does in print(char).
        print(ch);
        return this;
    }

    @Override
    public final synchronized PrintStream append(CharSequence csq) {
        buffer.append(csq);
        flushLines(false);
        return this;
    }

    @Override
    public final synchronized PrintStream append(CharSequence csq, int start, int end) {
        buffer.append(csq, start, end);
        flushLines(false);
        return this;
    }

    //-----------------//
    // Private Methods //
    //-----------------//

    /**
     * Consumes the complete lines of the buffer; a full flush also drops the unterminated rest.
     */
    private void flushLines(boolean flushFully) {
        // length is captured once; the loop never changes the buffer, only startIndex.
        final int length = buffer.length();
        int startIndex = 0;
        while (startIndex < length) {
            // Each newline found moves startIndex just past it; for "a\nbc\nd" the loop stops with
            // startIndex 5.
            int nextLineIndex = buffer.indexOf("\n", startIndex);
            if (nextLineIndex == -1)
                break;
            final String nextLineMessage = buffer.substring(startIndex, nextLineIndex);
            startIndex = nextLineIndex + 1;
        }
        // A full flush treats the rest as a final line and empties the buffer; otherwise only the
        // consumed prefix is deleted, so "a\nbc\nd" keeps "d".
        if (flushFully) {
            final String nextLineMessage;
            if (startIndex < length) {
                nextLineMessage = buffer.substring(startIndex);
            }
            buffer.setLength(0);
        } else {
            buffer.delete(0, startIndex);
        }
    }
}
