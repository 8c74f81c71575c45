/*
 * Base for the VoD JSON parsers: subclasses implement parse for successful bodies and reuse the
 * static helpers for image objects, paging headers, string arrays and delimited strings. Each
 * helper consumes exactly one JSON value from the JsonReader it is given. parseError reads an
 * error body into a DetailedException and falls back to one with empty fields when no error node
 * is found or parsing fails.
 */
package com.calmetra.companionapplib.vod.parser;

import android.support.v4.content.CompanionHelper;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.model.PagedList;
import com.calmetra.companionapplib.model.VodImage;
import com.calmetra.companionapplib.base.typed.TypedIdentifiedBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Base VoD response parser class.
 */
public abstract class VodResponseParser<T> extends TypedIdentifiedBase<T> {
    /**
     * Tag used when logging failures while parsing an error body.
     */
    private static String logTag = "VodResponseParser";

    public VodResponseParser(final String url) {
        super(url);
    }

    /**
     * Parses the body of a successful response.
     */
    public abstract T parse(final InputStream response);

    /**
     * Parses an image object.
     */
    protected static VodImage parseImage(JsonReader reader) throws IOException {
        reader.beginObject();
        String url = null;
        // The -1 defaults make an image with no width or height fail the size check below.
        int width = -1;
        int height = -1;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (nextName.equals("url")) {
                url = reader.nextString();
            } else if (nextName.equals("width")) {
                width = reader.nextInt();
            } else if (nextName.equals("height")) {
                height = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // An image is only built when all three parts are usable; for example,
        // {"url":"x","width":320,"height":0} gives null, as does an object with no url.
        if (url != null && width > 0 && height > 0) {
            return new VodImage(url, width, height);
        }
        return null;
    }

    /**
     * Parses the header of an items container.
     */
    protected static void parseItemsHeader(final PagedList<?> list, final JsonReader reader) throws IOException {
        // Only itemcount and itemstart are kept, as totalCount and offset; itemstop and
        // itemhitfull are read and dropped. Any field missing from the header leaves the list's
        // value untouched.
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            if (nextName.equals("itemcount")) {
                list.totalCount = reader.nextInt();
            } else if (nextName.equals("itemstop")) {
                reader.nextInt();
            } else if (nextName.equals("itemstart")) {
                list.offset = reader.nextInt();
            } else if (nextName.equals("itemhitfull")) {
                reader.nextInt();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Parses a list of strings.
     */
    protected static List<String> parseStringList(final JsonReader reader) throws IOException {
        final List<String> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Elements must be strings or numbers; a JSON null or a nested value throws.
            list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    /**
     * Split a string into a list of string items using some separator characters (currently: ",", ";")
     */
    protected static List<String> splitList(final String string) {
        final List<String> list = new ArrayList<>();
        // A null or empty input gives an empty list. String.split keeps inner empty pieces but
        // drops trailing ones, so "a,,b;" gives ["a", "", "b"].
        if (!TextUtils.isEmpty(string)) {
            for (final String word : string.split("[,;]")) {
                list.add(word.trim());
            }
        }
        return list;
    }

    /**
     * Never returns null: it returns the first "error" node it finds, or else a DetailedException
     * with empty fields.
     */
    public final DetailedException parseError(final InputStream response) {
        final long start = System.currentTimeMillis();
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(response));
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("error")) {
                    // Returns straight from the loop without calling endObject; the finally block
                    // still closes the reader, and any keys after the error node are ignored.
                    return parseErrorNode(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            // After logging, control falls through to the empty fallback below rather than
            // rethrowing.
            CompanionHelper.logError(logTag, e, "{0} | Unable to parse error node", value);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // No need to report the exception
                }
            }
            Object[] objArray = new Object[2];
            objArray[0] = value;
            objArray[1] = System.currentTimeMillis() - start;
        }
        // Reached when the body has no "error" key or parsing threw.
        return new DetailedException("", "", "");
    }

    /**
     * Parses an error node.
     */
    private static DetailedException parseErrorNode(final JsonReader reader) throws IOException {
        // Fields missing from the error node stay as empty strings, so DetailedException never
        // receives a null from here.
        String id = "";
        String source = "";
        String description = "";
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            if (nextName.equals("id")) {
                id = reader.nextString();
            } else if (nextName.equals("source")) {
                source = reader.nextString();
            } else if (nextName.equals("description")) {
                description = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return new DetailedException(id, source, description);
    }
}
