/*
 * Turns a JSON node response into a VodNodeList, following the same pattern as the asset parser.
 * parse reads the top-level object, sends "nodes" to parseNodes and "header" to the shared header
 * reader, skips other keys, and returns null on any failure. parseNodes builds one VodNode per
 * array element, holding its id, parent id, leaf flag, counts and display data.
 */
package com.calmetra.companionapplib.vod.parser;

import android.support.v4.content.CompanionHelper;

import com.google.gson.stream.JsonReader;
import com.calmetra.companionapplib.model.RenderingHint;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class NodesResponseParser extends VodResponseParser<VodNodeList> {
    public NodesResponseParser(final String url) {
        super(url);
    }

    @Override
    public final VodNodeList parse(final InputStream response) {
        final long start = System.currentTimeMillis();
        final VodNodeList vodNodeList = new VodNodeList();
        JsonReader reader = null;
        try {
            // The stream is decoded with the platform default charset because no charset is
            // passed.
            reader = new JsonReader(new InputStreamReader(response));
            reader.beginObject();
            while (reader.hasNext()) {
                final String nextName = reader.nextName();
                if (nextName.equals("nodes")) {
                    vodNodeList.addAll(parseNodes(reader));
                } else if (nextName.equals("header")) {
                    // The header fills totalCount and offset on the same list object that receives
                    // the nodes.
                    VodResponseParser.parseItemsHeader(vodNodeList, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (final Exception e) {
            // A wrong token type, a JSON null where a value is expected, or a non-numeric number
            // aborts the whole list and returns null; the finally block still closes the reader.
            CompanionHelper.logError("GetVodNodesResponseParser", e, "{0} | Unable to parse node", value);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ignored) {
                }
            }
            final Object[] objArray = new Object[2];
            objArray[0] = value;
            objArray[1] = System.currentTimeMillis() - start;
        }
        return vodNodeList;
    }

    /**
     * Consumes one array of node objects and returns them in array order; an empty array gives an
     * empty list.
     */
    private static List<VodNode> parseNodes(final JsonReader reader) throws IOException {
        final List<VodNode> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            final VodNode vodNode = new VodNode();
            while (reader.hasNext()) {
                final String nextName = reader.nextName();
                if (nextName.equals("nodeid")) {
                    // Ids and parent ids are read as ints: quoted numeric strings are accepted,
                    // but values outside the int range throw.
                    vodNode.id = reader.nextInt();
                } else if (nextName.equals("nodeparentid")) {
                    vodNode.parentId = reader.nextInt();
                } else if (nextName.equals("nodetitle")) {
                    vodNode.title = reader.nextString();
                } else if (nextName.equals("picture")) {
                    // The image is null unless the picture object carries a url and a positive
                    // width and height.
                    vodNode.image = VodResponseParser.parseImage(reader);
                } else if (nextName.equals("renderinghint")) {
                    vodNode.renderingHint = RenderingHint.fromCode(reader.nextString());
                } else if (nextName.equals("leaf")) {
                    vodNode.isLeaf = reader.nextBoolean();
                } else if (nextName.equals("totalassets")) {
                    vodNode.totalAssets = reader.nextInt();
                } else if (nextName.equals("rating")) {
                    vodNode.rating = reader.nextInt();
                } else if (nextName.equals("adult")) {
                    vodNode.adult = reader.nextBoolean();
                } else if (nextName.equals("description")) {
                    vodNode.description = reader.nextString();
                } else {
                    // Unrecognised keys are skipped whole, including nested objects or arrays, so
                    // new server fields do not break parsing.
                    reader.skipValue();
                }
            }
            list.add(vodNode);
            reader.endObject();
        }
        reader.endArray();
        return list;
    }
}
