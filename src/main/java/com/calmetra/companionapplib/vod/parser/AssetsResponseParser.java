/*
 * Streams a JSON asset response into a VodAssetList using Gson's JsonReader. parse walks the
 * top-level object: it sends the "assets" array to parseAssets, sends the "header" object to the
 * shared header reader in VodResponseParser, and skips every other key. parseAssets builds one
 * VodAsset per array element and hands nested images, string arrays and product objects to
 * helpers; parseProducts, parseProductGroup and parseProductList each go one level deeper. Each
 * helper consumes exactly the JSON value the reader is positioned on, so the caller's loop resumes
 * at the next key. Any failure makes parse return null instead of a partly filled list.
 */
package com.calmetra.companionapplib.vod.parser;

import android.support.v4.content.CompanionHelper;

import com.google.gson.stream.JsonReader;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodProduct;
import com.calmetra.companionapplib.model.VodProducts;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AssetsResponseParser extends VodResponseParser<VodAssetList> {

    public AssetsResponseParser(final String url) {
        super(url);
    }

    @Override
    public final VodAssetList parse(final InputStream response) {
        // The elapsed parse time in the finally block is measured from this timestamp.
        final long start = System.currentTimeMillis();
        final VodAssetList vodAssetList = new VodAssetList();
        JsonReader reader = null;
        try {
            // InputStreamReader is built without a charset, so the bytes are decoded with the
            // platform default.
            reader = new JsonReader(new InputStreamReader(response));
            // The body must be a JSON object; a root array or scalar makes beginObject throw,
            // which leads to the catch block and a null result.
            reader.beginObject();
            while (reader.hasNext()) {
                final String nextName = reader.nextName();
                // Header and assets are handled independently, so they may arrive in either order,
                // and unknown top-level keys are skipped.
                if (nextName.equals("assets")) {
                    // If "assets" appeared more than once, the asset lists are appended one after
                    // another.
                    vodAssetList.addAll(parseAssets(reader));
                } else if (nextName.equals("header")) {
                    parseItemsHeader(vodAssetList, reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (final Exception e) {
            // Any exception lands here: IllegalStateException from a wrong token type or a JSON
            // null where a string is expected, NumberFormatException from a non-numeric int, or
            // IOException. The error is logged with the inherited value, and the caller gets null.
            CompanionHelper.logError("GetVodAssetsResponseParser", e, "{0} | Unable to parse node", value);
            return null;
        } finally {
            // The finally block runs after the return in the catch as well, so the reader and the
            // wrapped stream are closed on both paths; a failure while closing is ignored.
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
        return vodAssetList;
    }

    /**
     * Expects the reader on an array of objects and returns the assets in array order; an empty
     * array yields an empty list.
     */
    private List<VodAsset> parseAssets(final JsonReader reader) throws IOException {
        final List<VodAsset> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            // Any key missing from the JSON leaves the field at whatever default VodAsset gives
            // it.
            final VodAsset item = new VodAsset();
            while (reader.hasNext()) {
                // Each branch must consume exactly one value. Keys whose values are discarded,
                // such as titlebrief or adult, are still read so that the stream moves past them.
                final String nextName = reader.nextName();
                if (nextName.equals("assetid")) {
                    item.id = reader.nextString();
                } else if (nextName.equals("assettitle")) {
                    item.title = reader.nextString();
                } else if (nextName.equals("titlebrief")) {
                    reader.nextString();
                } else if (nextName.equals("longdescription")) {
                    item.originalTitle = reader.nextString();
                } else if (nextName.equals("shortdescription")) {
                    reader.nextString();
                } else if (nextName.equals("picture")) {
                    // parseImage returns null when an image lacks a url or a positive width and
                    // height, so picture, poster and boxCover can each end up null.
                    item.picture = parseImage(reader);
                } else if (nextName.equals("poster")) {
                    item.poster = parseImage(reader);
                } else if (nextName.equals("boxcover")) {
                    item.boxCover = parseImage(reader);
                } else if (nextName.equals("actors")) {
                    // Delimited text becomes a trimmed list; for example, "A, B;C" gives [A, B,
                    // C].
                    item.tags = splitList(reader.nextString());
                } else if (nextName.equals("directors")) {
                    item.keywords = splitList(reader.nextString());
                } else if (nextName.equals("country")) {
                    item.country = reader.nextString();
                } else if (nextName.equals("duration")) {
                    // nextInt also accepts a quoted integer such as "90", but a fractional or
                    // non-numeric value throws, and the whole response then fails.
                    item.duration = reader.nextInt();
                } else if (nextName.equals("genredisplay")) {
                    item.genres = splitList(reader.nextString());
                } else if (nextName.equals("videoaspectratio")) {
                    reader.nextString();
                } else if (nextName.equals("langs")) {
                    // These language fields arrive as JSON arrays rather than delimited text, so
                    // they go through parseStringList instead of splitList.
                    item.languages = parseStringList(reader);
                } else if (nextName.equals("subtitlelangs")) {
                    item.subtitles = parseStringList(reader);
                } else if (nextName.equals("dubbedlangs")) {
                    parseStringList(reader);
                } else if (nextName.equals("audiotype")) {
                    item.synopsis = reader.nextString();
                } else if (nextName.equals("releasedate")) {
                    // releaseDate is read with nextLong, so values beyond the int range are kept
                    // intact.
                    item.releaseDate = reader.nextLong();
                } else if (nextName.equals("hd")) {
                    item.isSeries = reader.nextBoolean();
                } else if (nextName.equals("adult")) {
                    reader.nextBoolean();
                } else if (nextName.equals("starrating")) {
                    reader.nextInt();
                } else if (nextName.equals("rating")) {
                    item.position = reader.nextInt();
                } else if (nextName.equals("bought")) {
                    reader.nextBoolean();
                } else if (nextName.equals("episodename")) {
                    reader.nextString();
                } else if (nextName.equals("episodeid")) {
                    item.rating = reader.nextString();
                } else if (nextName.equals("channelname")) {
                    reader.nextString();
                } else if (nextName.equals("broadcaster")) {
                    reader.nextString();
                } else if (nextName.equals("broadcastdate")) {
                    reader.nextLong();
                } else if (nextName.equals("svod")) {
                    item.isAdult = reader.nextBoolean();
                } else if (nextName.equals("fvod")) {
                    reader.nextBoolean();
                } else if (nextName.equals("bundle")) {
                    reader.nextBoolean();
                } else if (nextName.equals("playlistable")) {
                    reader.nextBoolean();
                } else if (nextName.equals("specialoffer")) {
                    reader.nextString();
                } else if (nextName.equals("linkedasset")) {
                    reader.nextString();
                } else if (nextName.equals("seasonid")) {
                    reader.nextInt();
                } else if (nextName.equals("seriestitle")) {
                    reader.nextString();
                } else if (nextName.equals("episodetitle")) {
                    item.description = reader.nextString();
                } else if (nextName.equals("products")) {
                    // parseProducts writes its groups straight into item rather than returning a
                    // value.
                    parseProducts(item, reader);
                } else {
                    reader.skipValue();
                }
            }
            list.add(item);
            reader.endObject();
        }
        reader.endArray();
        return list;
    }

    /**
     * Reads a products object: the "tvod" group is stored in rental and the "svod" group in
     * purchase. A missing group leaves that field as VodAsset initialised it.
     */
    private static void parseProducts(final VodAsset asset, final JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            if (nextName.equals("tvod")) {
                asset.rental = parseProductGroup(reader);
            } else if (nextName.equals("svod")) {
                asset.purchase = parseProductGroup(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Each group may hold a "multi" and a "mono" product array, stored in rentals and purchases
     * respectively; any other key is skipped.
     */
    private static VodProducts parseProductGroup(final JsonReader reader) throws IOException {
        final VodProducts productGroup = new VodProducts();
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            if (nextName.equals("multi")) {
                productGroup.rentals = parseProductList(reader);
            } else if (nextName.equals("mono")) {
                productGroup.purchases = parseProductList(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return productGroup;
    }

    /**
     * Builds one VodProduct per array element in array order. The buying-window and other
     * discarded keys are read only to advance the reader.
     */
    private static List<VodProduct> parseProductList(final JsonReader reader) throws IOException {
        final List<VodProduct> products = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            final VodProduct product = new VodProduct();
            while (reader.hasNext()) {
                final String nextName = reader.nextName();
                if (nextName.equals("prodid")) {
                    product.id = reader.nextString();
                } else if (nextName.equals("price")) {
                    product.price = reader.nextString();
                } else if (nextName.equals("prodtitle")) {
                    product.title = reader.nextString();
                } else if (nextName.equals("rentalperiod")) {
                    // rentalPeriod must fit an int, whereas entitlementTimeout is read as a long.
                    product.rentalPeriod = reader.nextInt();
                } else if (nextName.equals("buyingwindowstart")) {
                    reader.nextLong();
                } else if (nextName.equals("buyingwindowstop")) {
                    reader.nextLong();
                } else if (nextName.equals("entitlementTimeout")) {
                    // Keys are matched case-sensitively, so this camel-case key must be spelled
                    // exactly like that in the response, unlike the lower-case keys around it.
                    product.entitlementTimeout = reader.nextLong();
                } else if (nextName.equals("bundle")) {
                    reader.nextBoolean();
                } else if (nextName.equals("description")) {
                    reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            products.add(product);
            reader.endObject();
        }
        reader.endArray();
        return products;
    }
}
