/*
 * Collects static helpers for an Android client that controls a set-top device over UPnP. They
 * cover API-level shims for resources, storage directories, permissions and launching activities;
 * HTTP method, header and Basic-auth helpers; SSDP notification checks and a SOAP envelope
 * builder; SQLite DDL for the channel, program, reminder and recording tables; calendar-provider
 * reminders; and text formatting for program and VOD metadata. Two pieces of static state are
 * shared: the last toast, which show and hide guard with the class lock, and an XML parser that
 * callers store and read back. The calendar helpers read the static appContext of CompanionAppLib,
 * so that context must be set before they run.
 */
package android.support.v4.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.channellogo.DeviceInfo;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodProduct;
import com.calmetra.companionapplib.model.details.ReminderRequest;
import okio.ByteString;
import org.cybergarage.util.Debug;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.Parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ContextCompat {
    /**
     * Path segment names for the fallbacks below API 8, 11 and 19 that build
     * Android/data/<package>/files, Android/data/<package>/cache or Android/obb/<package> under
     * external storage.
     */
    private static final String DIR_ANDROID = "Android";
    private static final String DIR_CACHE = "cache";
    private static final String DIR_DATA = "data";
    private static final String DIR_FILES = "files";
    private static final String DIR_OBB = "obb";
    private static final String TAG = "ContextCompat";
    /**
     * The last toast created by show. It is replaced on each call after the previous one is
     * cancelled, so a new message appears at once instead of queuing behind the old one. It is
     * only read or written under the ContextCompat class lock.
     */
    private static Toast toast;
    /**
     * Stays null until setXMLParser stores a parser. getXMLParser returns whatever was stored
     * last, with no copy.
     */
    private static Parser xmlParser;

    /**
     * The comparison is exact and case-sensitive, so "post" returns false. A null method throws
     * NullPointerException.
     */
    public static boolean invalidatesCache(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    public static String userAgent() {
        return "okhttp/2.7.4";
    }

    /**
     * Finds the largest power of two that still keeps both dimensions of the halved image above
     * the requested size. Example: a 4000x3000 image with 500x500 requested gives half sizes
     * 2000x1500. The loop goes 1→2 (1500>500), then 2→4 (750>500), then stops because 1500/4=375
     * is not above 500. It returns 4, so the decoded bitmap is 1000x750, which still covers the
     * request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image that already fits in both dimensions keeps a sample size of 1 and is never
        // scaled up.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Only null and the empty string count as no data. A string of spaces returns true.
     */
    public static boolean hasData(String var) {
        boolean ret = true;
        if (var == null || var.length() <= 0) {
            ret = false;
        }
        return ret;
    }

    public static void w(String tag, String msg, Object... args) {
        // Only formats the message; nothing is written to the log.
        getTag(tag);
        MessageFormat.format(msg, args);
    }

    public static Intent makeMainActivity(ComponentName mainActivity) {
        return Intent.makeMainActivity(mainActivity);
    }

    private static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Does a prefix test on the USN value, so any USN that begins with the rootdevice marker
     * matches. Null returns false instead of throwing.
     */
    public static boolean isRootDevice(String usn) {
        if (usn == null) {
            return false;
        }
        return usn.startsWith("upnp:rootdevice");
    }

    public static boolean isAlive(String nts) {
        if (nts == null) {
            return false;
        }
        return nts.startsWith("ssdp:alive");
    }

    /**
     * Advances pos until it reaches a character that appears in preamb, and returns input.length()
     * if there is none. Example: input "a=b;c", pos 0 and preamb "=;" return 1. A pos already at
     * or past the end is returned unchanged.
     */
    public static int skipUntil(String input, int pos, String preamb) {
        while (pos < input.length() && preamb.indexOf(input.charAt(pos)) == -1) {
            pos++;
        }
        return pos;
    }

    /**
     * Context.startActivities with an options Bundle exists only from API 16. This is reached only
     * through startActivitiesSafe after that version check.
     */
    private static void startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
    }

    /**
     * getSimpleName is empty for anonymous classes. In that case the name after the last '.' of
     * the full class name is used. The identity hash keeps instances apart even when the class
     * overrides hashCode. A null object appends just "null".
     */
    public static void buildShortClassTag(Object cls, StringBuilder out) {
        if (cls == null) {
            out.append("null");
            return;
        }
        String simpleName = cls.getClass().getSimpleName();
        if (simpleName == null || simpleName.length() <= 0) {
            simpleName = cls.getClass().getName();
            int end = simpleName.lastIndexOf(46);
            if (end > 0) {
                simpleName = simpleName.substring(end + 1);
            }
        }
        out.append(simpleName);
        out.append('{');
        out.append(Integer.toHexString(System.identityHashCode(cls)));
    }

    /**
     * Permits none of the other methods. permitsRequestBody widens this set.
     */
    public static boolean requiresRequestBody(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT");
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        // Only formats the message; nothing is written to the log.
        getTag(tag);
        MessageFormat.format(msg, args);
    }

    /**
     * Joins the credentials as "user:password", encodes them as ISO-8859-1 and then as Base64.
     * Example: "a" and "b" give "a:b" and then "Basic YTpi". Characters outside Latin-1 are
     * replaced during encoding. Every Java runtime must support ISO-8859-1, so the catch branch
     * does not run in practice.
     */
    public static String basic(String username, String password) {
        try {
            return "Basic " + ByteString.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError();
        }
    }

    private static File getExternalFilesDir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }

    /**
     * Formats the string resource with args through Context.getString. A null context shows
     * nothing.
     */
    public static void show(Context context, int resid, Object... args) {
        if (context != null) {
            show(context, context.getString(resid, args), 0);
        }
    }

    private static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }

    /**
     * Sleeps a uniformly random time in [0, millis). The product is cast to int and so truncated.
     * An interrupt or a negative argument ends the wait quietly.
     */
    public static void waitRandom(int millis) {
        long wait_time = (long) ((int) (Math.random() * ((double) millis)));
        try {
            Thread.sleep(wait_time);
        } catch (Exception e) {
        }
    }

    // The attribute flag does not change which characters are escaped.
    private static String escapeXMLChars(String str, boolean attribute) {
        if (str == null) {
            return null;
        }
        // Copies each run of unchanged characters in one append, so a string with few special
        // characters costs few appends.
        StringBuffer ostr = new StringBuffer();
        int len = str.length();
        char[] s = new char[len];
        str.getChars(0, len, s, 0);
        int start = 0;
        String entity = null;
        for (int i = 0; i < len; i++) {
            switch (s[i]) {
                case '\"':
                    entity = "&quot;";
                    break;
                case '&':
                    entity = "&amp;";
                    break;
                case '\'':
                    entity = "&apos;";
                    break;
                case '<':
                    entity = "&lt;";
                    break;
                case '>':
                    entity = "&gt;";
                    break;
                default:
                    break;
            }
            if (entity != null) {
                ostr.append(s, start, i - start);
                ostr.append(entity);
                entity = null;
                start = i + 1;
            }
        }
        // start moves past 0 only once a character has been replaced. A string with nothing to
        // escape is therefore returned as the same instance. Example: "a<b" becomes "a&lt;b".
        return start == 0 ? str : ostr.append(s, start, len - start).toString();
    }

    /**
     * Uses the same prefix test and null handling as isAlive.
     */
    public static boolean isByeBye(String nts) {
        if (nts == null) {
            return false;
        }
        return nts.startsWith("ssdp:byebye");
    }

    private static File getObbDir(Context context) {
        return context.getObbDir();
    }

    public static void i(String tag, String msg, Object... args) {
        // Only formats the message; nothing is written to the log.
        getTag(tag);
        MessageFormat.format(msg, args);
    }

    public static int getLayoutDirectionFromLocale(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

    /**
     * Maps 2xx and 4xx to 0 and every other code to 1. Examples: 204 and 404 give 0; 302, 500 and
     * 100 give 1.
     */
    public static int parse(int code) {
        if (code >= 200 && code <= 299) {
            return 0;
        }
        if (code >= 300 && code <= 399) {
            return 1;
        }
        if (code >= 400 && code <= 499) {
            return 0;
        }
        return 1;
    }

    /**
     * Scales by densityDpi against the 160 dpi baseline. Example: 10 dp at 480 dpi gives 30.0 px.
     * The result is left as a float without rounding.
     */
    public static float convertDpToPixels(Resources resources, int dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (((float) metrics.densityDpi) / 160.0f) * ((float) dp);
    }

    /**
     * Returns null when the intent carries no bundle under that key.
     */
    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra("al_applink_data");
    }

    /**
     * Every method that requiresRequestBody accepts also passes here.
     */
    public static boolean permitsRequestBody(String method) {
        return requiresRequestBody(method) || method.equals("OPTIONS") || method.equals("DELETE") || method.equals("PROPFIND") || method.equals("MKCOL") || method.equals("LOCK");
    }

    /**
     * toTimeoutHeaderString and getTimeout are inverses: -1 becomes "infinite", and 1800 becomes
     * "Second-1800".
     */
    public static String toTimeoutHeaderString(long callMaxLength) {
        if (callMaxLength == -1) {
            return "infinite";
        }
        return "Second-" + Long.toString(callMaxLength);
    }

    public ContextCompat() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException();
    }

    /**
     * Composites a translucent foreground over a background with the source-over rule, working on
     * each channel. Example: red at alpha 128 over opaque blue gives alpha 255, red
     * (255·255·128)/(255·255)=128 and blue (255·255·127)/(255·255)=127. compositeAlpha is
     * symmetric, so it does not matter which alpha is passed first.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int a = compositeAlpha(bgAlpha, fgAlpha);
        return Color.argb(a, compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a), compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a), compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a));
    }

    /**
     * Reads a comma-separated list of integers from configuration. Example: "3,1,2" gives [3, 1,
     * 2]. The result is all or nothing: one bad entry, including one with a space such as " 2",
     * logs an error and clears the list. A missing or empty property gives an empty list.
     */
    public static List<Integer> getChannelGenreOrder() {
        List<Integer> genreOrder = new ArrayList();
        String property = ConfigurationManager.getProperty("epg.channelgenre.order");
        if (!TextUtils.isEmpty(property)) {
            String[] values = property.split(",");
            try {
                for (String value : values) {
                    genreOrder.add(Integer.valueOf(value));
                }
            } catch (Exception e) {
                e("DetailsUIUtils", e, "Could not parse channel genre order from properties | value={0}", property);
                genreOrder.clear();
            }
        }
        return genreOrder;
    }

    /**
     * Skips only spaces and tabs (char 9). Newlines stop the scan.
     */
    public static int skipWhitespace(String input, int pos) {
        while (pos < input.length()) {
            char c = input.charAt(pos);
            if (c != ' ' && c != 9) {
                break;
            }
            pos++;
        }
        return pos;
    }

    /**
     * The order matters for the foreign keys. channel_list comes before channel, channel before
     * favorite_channel and program, and program before program_reminder. The indexes are created
     * last, after the tables they cover.
     */
    public static List<String> getSqlTableCreateStatements() {
        List<String> ddlStatements = new ArrayList();
        ddlStatements.add(getCreateChannelListTableDDL());
        ddlStatements.add(getCreateChannelTableDDL());
        ddlStatements.add(getCreateFavoriteChannelTableDDL());
        ddlStatements.add(getProgramTableDDL());
        ddlStatements.add(getProgramVirtualTableDDL());
        ddlStatements.add(getProgramReminderTableDDL());
        ddlStatements.add(getRecordingsTableDDL());
        ddlStatements.add(getCreateProgramIndexDDL());
        ddlStatements.add(getCreateRecordingsIndexDDL());
        return ddlStatements;
    }

    /**
     * Parses the digits after the first '-', which turns "Second-1800" into 1800. "infinite" has
     * no '-', so indexOf gives -1 and the whole string is parsed, fails, and gives -1. Null or any
     * other malformed input also gives -1.
     */
    public static long getTimeout(String headerValue) {
        long j = -1;
        try {
            j = Long.parseLong(headerValue.substring(headerValue.indexOf(45) + 1, headerValue.length()));
        } catch (Exception e) {
        }
        return j;
    }

    /**
     * Null, empty or out-of-range input logs a warning and returns 0. This cannot be told apart
     * from a real "0".
     */
    public static long toLong(String var) {
        try {
            return Long.parseLong(var);
        } catch (Exception e) {
            Debug.warning(e);
            return 0;
        }
    }

    /**
     * Only rejects a null Field. Nothing is stored.
     */
    public ContextCompat(Field service) {
        checkNotNull(service);
    }

    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, so only outWidth and
     * outHeight are filled and no pixels are allocated. The second pass decodes at the sample size
     * worked out from those bounds. Resetting inJustDecodeBounds to false is what makes the second
     * call return a bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Cancels any earlier toast before creating the new one, so quick calls replace each other on
     * screen. The synchronized method and the inner block use the same class lock.
     */
    private static synchronized void show(Context context, String text, int duration) {
        synchronized (ContextCompat.class) {
            if (context != null) {
                hide();
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Only PROPFIND keeps its method. Every other method returns true.
     */
    public static boolean redirectsToGet(String method) {
        return !method.equals("PROPFIND");
    }

    // Debug and verbose logging are no-ops.
    public static void debug() {
    }

    /**
     * Computes 1−(1−a)(1−b) on a 0..255 scale with integer truncation. Example: 128 and 128 give
     * 255 − (127·127)/255 = 255 − 63 = 192.
     */
    private static int compositeAlpha(int foregroundAlpha, int backgroundAlpha) {
        return 255 - (((255 - backgroundAlpha) * (255 - foregroundAlpha)) / 255);
    }

    public static void debugWithError() {
    }

    /**
     * Clamps the parsed value to [0, Integer.MAX_VALUE]. Examples: "-5" gives 0, "99999999999"
     * gives Integer.MAX_VALUE, and "abc" or null gives defaultValue, because Long.parseLong throws
     * NumberFormatException for both.
     */
    public static int parseSeconds(String value, int defaultValue) {
        try {
            long parseSeconds = Long.parseLong(value);
            if (parseSeconds > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (parseSeconds < 0) {
                return 0;
            }
            return (int) parseSeconds;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Builds an s:Envelope with the SOAP envelope namespace and encoding-style attributes and one
     * empty s:Body child, to which callers can add content.
     */
    public static Node createEnvelopeBodyNode() {
        Node xmlNode = new Node("s:Envelope");
        xmlNode.setAttribute("xmlns:s", "http://schemas.xmlsoap.org/soap/envelope/");
        xmlNode.setAttribute("s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        xmlNode.addNode(new Node("s:Body"));
        return xmlNode;
    }

    /**
     * Covers each object from getSqlTableCreateStatements. IF EXISTS means running these on a
     * database that lacks some of those objects does not fail.
     */
    public static List<String> getSqlTableDropStatements() {
        List<String> ddlStatements = new ArrayList();
        ddlStatements.add(getTableDropDDL("channel_list"));
        ddlStatements.add(getTableDropDDL("channel"));
        ddlStatements.add(getTableDropDDL("favorite_channel"));
        ddlStatements.add(getTableDropDDL("program"));
        ddlStatements.add(getTableDropDDL("program_fts"));
        ddlStatements.add(getTableDropDDL("program_reminder"));
        ddlStatements.add(getTableDropDDL("recording"));
        ddlStatements.add(getIndexDropDDL("idx_program_locator_startdate"));
        ddlStatements.add(getIndexDropDDL("idx_recording_eventid"));
        return ddlStatements;
    }

    /**
     * Un-premultiplies a channel by the composite alpha. The a==0 guard avoids a division by zero
     * when both colours are fully transparent, and the result is then 0.
     */
    private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        if (a == 0) {
            return 0;
        }
        return (((fgC * 255) * fgA) + ((bgC * bgA) * (255 - fgA))) / (a * 255);
    }

    public static String createSID() {
        return CompanionHelper.generateSID();
    }

    public static void verbose() {
    }

    /**
     * Inserts a calendar event, reads its row id from the last path segment of the returned URI,
     * and then inserts a reminder row that points to that id. The method returns the event id, or
     * -1 if parsing or the reminder insert fails. A null URI from the event insert fails inside
     * the try and also gives -1. An exception from the event insert itself is outside the try and
     * reaches the caller.
     */
    public static long addReminder(ReminderRequest request) {
        ContentResolver cr = CompanionAppLib.appContext.getContentResolver();
        Uri eventsUri = getEventsUri();
        Uri eventUri = cr.insert(eventsUri, createEventContentValues(request));
        long row;
        try {
            row = Long.parseLong(eventUri.getLastPathSegment());
            Uri remindersUri = getRemindersUri();
            ContentValues reminderValues = createReminderContentValues(request, row);
            cr.insert(remindersUri, reminderValues);
        } catch (Exception ex) {
            CompanionHelper.logError("CalendarUtils", ex, "Could not add reminder");
            row = -1;
        }
        return row;
    }

    /**
     * The first element is always appended, even when it is null or blank. Later elements are
     * skipped when notEmpty rejects them. Examples: "-" over ["a", "", "b"] gives "a-b", and over
     * ["", "b"] gives "-b". A null or empty collection gives "".
     */
    public static <T> String join(String str, Collection<T> strings) {
        if (strings == null || strings.isEmpty()) {
            return "";
        }
        Iterator<T> iterator = strings.iterator();
        StringBuilder sb = new StringBuilder(toString(iterator.next()));
        while (iterator.hasNext()) {
            T value = iterator.next();
            if (notEmpty(toString(value))) {
                sb.append(str).append(toString(value));
            }
        }
        return sb.toString();
    }

    public static String escapeXMLChars(String str) {
        return escapeXMLChars(str, false);
    }

    /**
     * Adds the prefix that getSID strips, so getSID(toSIDHeaderString(x)) returns x.
     */
    public static String toSIDHeaderString(String sid) {
        return "uuid:" + sid;
    }

    /**
     * Keeps at most the first 11 characters. A null title throws NullPointerException.
     */
    public static String cropSeasonTitle(String seasonTitle) {
        if (seasonTitle.length() > 11) {
            return seasonTitle.substring(0, 11);
        }
        return seasonTitle;
    }

    /**
     * Removes one leading "uuid:" if present, and gives "" for null.
     */
    public static String getSID(String sid) {
        if (sid == null) {
            return "";
        }
        if (sid.startsWith("uuid:")) {
            sid = sid.substring(5, sid.length());
        }
        return sid;
    }

    /**
     * Unlike the i and w overloads, this one writes to the log at error level, with the shared tag
     * prefix added by getTag.
     */
    public static void e(String tag, String msg, Object... args) {
        Log.e(getTag(tag), MessageFormat.format(msg, args));
    }

    /**
     * Gives "<rating>. <description>", for example "3. Pilot". A rating that is not an integer is
     * dropped without a message, and a missing description becomes "".
     */
    public static String formatEpisodeTitle(VodAsset episode) {
        if (episode == null) {
            return "";
        }
        String rating = "";
        if (!TextUtils.isEmpty(episode.rating)) {
            try {
                rating = Integer.parseInt(episode.rating) + ". ";
            } catch (Exception e) {
                rating = "";
            }
        }
        return new StringBuilder().append(rating).append(TextUtils.isEmpty(episode.description) ? "" : episode.description).toString();
    }

    private static String getCreateChannelListTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE channel_list (");
        ddl.append("id STRING NOT NULL, ");
        ddl.append("name STRING NOT NULL, ");
        ddl.append("hash STRING NOT NULL, ");
        ddl.append("PRIMARY KEY (id) ");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * Cancels the toast but keeps the reference, so a later cancel from show acts on a toast that
     * is already gone.
     */
    private static synchronized void hide() {
        synchronized (ContextCompat.class) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * Passes null options, so this routes the same way as the three-argument form.
     */
    public static boolean startActivitiesSafe(Context context, Intent[] intents) {
        return startActivitiesSafe(context, intents, null);
    }

    public static void setXMLParser(Parser parser) {
        xmlParser = parser;
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        Log.e(getTag(tag), MessageFormat.format(msg, args), t);
    }

    public static Parser getXMLParser() {
        return xmlParser;
    }

    public static <T> String join(String str, T... strings) {
        return join(str, Arrays.asList(strings));
    }

    /**
     * Every tag written through e, i and w carries this fixed prefix.
     */
    private static String getTag(String part) {
        return "CompanionApplication - " + part;
    }

    /**
     * Decodes as UTF-8 and reads to end of stream. The stream is not closed here. Read errors come
     * out as RuntimeException from copyLarge.
     */
    public static String toString(InputStream input) {
        StringWriter sw = new StringWriter();
        copy(new InputStreamReader(input, Charset.forName("UTF-8")), sw);
        return sw.toString();
    }

    /**
     * Deletes the calendar event with that id. It returns true only when the provider reports at
     * least one row removed.
     */
    public static boolean deleteReminder(long reminderId) {
        return CompanionAppLib.appContext.getContentResolver().delete(ContentUris.withAppendedId(getEventsUri(), reminderId), null, null) > 0;
    }

    /**
     * Each channel belongs to one channel_list row. Deleting or renaming that list cascades to its
     * channels.
     */
    private static String getCreateChannelTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE channel (");
        ddl.append("locator STRING NOT NULL, ");
        ddl.append("channel_list_id STRING NOT NULL, ");
        ddl.append("hash STRING NOT NULL, ");
        ddl.append("name STRING NOT NULL, ");
        ddl.append("number INTEGER NOT NULL, ");
        ddl.append("logo STRING, ");
        ddl.append("last_update INTEGER, ");
        ddl.append("type STRING NOT NULL, ");
        ddl.append("genre INTEGER NOT NULL, ");
        ddl.append("is_hd INTEGER, ");
        ddl.append("is_favorite INTEGER, ");
        ddl.append("PRIMARY KEY (locator), ");
        ddl.append("FOREIGN KEY (channel_list_id) REFERENCES channel_list(id) ON DELETE CASCADE ON UPDATE CASCADE ");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * Joins the non-zero season and episode numbers, each followed by ". " and a string resource.
     * Example: season 2 and episode 5 give "2. <season label>, 5. <episode label>". A null or 0
     * number is left out, and both missing gives "". A null program throws NullPointerException.
     */
    public static String formatSeasonAndEpisodeText(Resources resources, Program program) {
        if (resources == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!(program.seasonNumber == null || program.seasonNumber.intValue() == 0)) {
            sb.append(program.seasonNumber).append(". ").append(resources.getString(2131034158));
        }
        if (!(program.episodeNumber == null || program.episodeNumber.intValue() == 0)) {
            if (sb.toString().equals("")) {
                sb.append(program.episodeNumber).append(". ").append(resources.getString(2131034147));
            } else {
                sb.append(", ").append(program.episodeNumber).append(". ").append(resources.getString(2131034147));
            }
        }
        return sb.toString();
    }

    public static String toString(Reader input) {
        StringWriter sw = new StringWriter();
        copy(input, sw);
        return sw.toString();
    }

    /**
     * All characters are still written when the count goes past the int range. Only the return
     * value is -1 then.
     */
    public static int copy(Reader input, Writer output) {
        long count = copyLarge(input, output);
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Lists the events from getReminderIds that start at or after the current time.
     */
    public static List<Long> selectReminders() {
        return getReminderIds(CompanionAppLib.appContext.getContentResolver(), getEventsUri());
    }

    /**
     * Copies through a 4096-character buffer until read returns -1, and returns the total as a
     * long. An IOException from either side becomes an unchecked RuntimeException that wraps it.
     */
    public static long copyLarge(Reader input, Writer output) {
        try {
            char[] buffer = new char[4096];
            long count = 0;
            while (true) {
                int n = input.read(buffer);
                if (-1 == n) {
                    return count;
                }
                output.write(buffer, 0, n);
                count += (long) n;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses a wider window than selectReminders. Events count from midnight two days before today.
     */
    public static List<Long> selectAllReminders() {
        return getAllReminderIds(CompanionAppLib.appContext.getContentResolver(), getEventsUri());
    }

    /**
     * API 16 and up launch with options. API 11 to 15 launch without options, which drops them.
     * Below API 11 nothing is launched and the result is false. true means only that a launch was
     * attempted.
     */
    public static boolean startActivitiesSafe(Context context, Intent[] intents, Bundle options) {
        if (VERSION.SDK_INT >= 16) {
            startActivities(context, intents, options);
            return true;
        } else if (VERSION.SDK_INT < 11) {
            return false;
        } else {
            startActivities(context, intents);
            return true;
        }
    }

    /**
     * A non-zero episode number picks the four-argument format with name, season, episode and
     * channel. Otherwise the format takes only the name and the channel. The season is passed as
     * it is, even when it is null.
     */
    public static String formatReminderTitleText(Resources resources, Program program) {
        if (resources == null) {
            return "";
        }
        if (program.episodeNumber != null && program.episodeNumber.intValue() != 0) {
            return resources.getString(2131034271, program.name, program.seasonNumber, program.episodeNumber, program.channelName);
        }
        return resources.getString(2131034272, program.name, program.channelName);
    }

    /**
     * Each channel has at most one favourite row, because channel_locator is the primary key. The
     * row follows the channel through the cascades.
     */
    private static String getCreateFavoriteChannelTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE favorite_channel (");
        ddl.append("channel_locator STRING NOT NULL, ");
        ddl.append("sort_order INTEGER NOT NULL, ");
        ddl.append("PRIMARY KEY (channel_locator), ");
        ddl.append("FOREIGN KEY (channel_locator) REFERENCES channel(locator) ON DELETE CASCADE ON UPDATE CASCADE ");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    @SuppressLint({"InlinedApi"})
    private static List<Long> getReminderIds(ContentResolver cr, Uri reminderUri) {
        // Collects the _id of each event in calendar 1 that starts at or after now and is not
        // deleted, ordered by start time. An id that cannot be parsed is logged and skipped. Any
        // other failure returns the ids collected so far. The cursor is closed in finally in every
        // case.
        List<Long> aux = new ArrayList();
        StringBuilder where = new StringBuilder();
        StringBuilder order = new StringBuilder();
        Cursor cur = null;
        try {
            Calendar date = Calendar.getInstance();
            String[] projection;
            if (DeviceInfo.isIcsOrLater()) {
                where.append("calendar_id = ? AND dtstart >= ").append(date.getTimeInMillis()).append(" AND deleted != ? ");
                projection = new String[]{"_id"};
                order.append("dtstart ASC");
                // The two "1" arguments bind to calendar_id = ? and deleted != ?. The current time
                // in milliseconds is written into the SQL text as a number.
                cur = cr.query(reminderUri, projection, where.toString(), new String[]{"1", "1"}, order.toString());
            } else {
                where.append("calendar_id = ? AND dtstart >= ").append(date.getTimeInMillis()).append(" AND deleted != ? ");
                projection = new String[]{"_id"};
                order.append("dtstart ASC");
                cur = cr.query(reminderUri, projection, where.toString(), new String[]{"1", "1"}, order.toString());
            }
            // A null cursor throws here and is caught below, giving an empty list.
            int idIndex = cur.getColumnIndex("_id");
            if (cur.moveToFirst()) {
                do {
                    String reminderId = cur.getString(idIndex);
                    if (reminderId != null) {
                        try {
                            aux.add(Long.valueOf(Long.parseLong(reminderId)));
                        } catch (Exception ex) {
                            CompanionHelper.logError("CalendarUtils", ex, "Could not parse reminder id {0}", reminderId);
                        }
                    }
                } while (cur.moveToNext());
            }
            return aux;
        } catch (Exception ex2) {
            CompanionHelper.logError("CalendarUtils", ex2, "Could not get reminders");
            return aux;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. A null name or an unknown constant gives null instead
     * of throwing.
     */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressLint({"InlinedApi"})
    private static List<Long> getAllReminderIds(ContentResolver cr, Uri reminderUri) {
        List<Long> aux = new ArrayList();
        Cursor cur = null;
        try {
            Calendar date = Calendar.getInstance();
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and 6 is
            // DAY_OF_YEAR. Together they give local midnight two days back. Example: a call at
            // 15:30 on day D gives 00:00 on day D−2.
            date.set(11, 0);
            date.set(12, 0);
            date.set(13, 0);
            date.set(14, 0);
            date.add(6, -2);
            StringBuilder where = new StringBuilder();
            StringBuilder order = new StringBuilder();
            String[] projection;
            if (DeviceInfo.isIcsOrLater()) {
                where.append("calendar_id = ? AND dtstart >= ").append(date.getTimeInMillis()).append(" AND deleted != ? ");
                projection = new String[]{"_id"};
                order.append("dtstart ASC");
                cur = cr.query(reminderUri, projection, where.toString(), new String[]{"1", "1"}, order.toString());
            } else {
                where.append("calendar_id = ? AND dtstart >= ").append(date.getTimeInMillis()).append(" AND deleted != ? ");
                projection = new String[]{"_id"};
                order.append("dtstart ASC");
                cur = cr.query(reminderUri, projection, where.toString(), new String[]{"1", "1"}, order.toString());
            }
            int idIndex = cur.getColumnIndex("_id");
            if (cur.moveToFirst()) {
                do {
                    String reminderId = cur.getString(idIndex);
                    if (reminderId != null) {
                        try {
                            aux.add(Long.valueOf(Long.parseLong(reminderId)));
                        } catch (Exception ex) {
                            CompanionHelper.logError("CalendarUtils", ex, "Could not parse reminder id {0}", reminderId);
                        }
                    }
                } while (cur.moveToNext());
            }
            return aux;
        } catch (Exception ex2) {
            CompanionHelper.logError("CalendarUtils", ex2, "Could not get all reminders");
            return aux;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Dispatches on the runtime type. Streams are read as UTF-8 and readers are read to the end,
     * and both are consumed by this call. Object arrays and collections are joined with ", ", each
     * element converted by this same method. Null becomes "", and anything else uses its own
     * toString. Primitive arrays are not Object[] and fall through to toString.
     */
    public static String toString(Object var) {
        if (var == null) {
            return "";
        }
        if (var instanceof InputStream) {
            InputStream is = (InputStream) var;
            StringWriter sw = new StringWriter();
            copy(new InputStreamReader(is, Charset.forName("UTF-8")), sw);
            return sw.toString();
        } else if (var instanceof Reader) {
            Reader rd = (Reader) var;
            StringWriter sw2 = new StringWriter();
            copy(rd, sw2);
            return sw2.toString();
        } else if (var instanceof Object[]) {
            return join(", ", (Object[]) var);
        } else {
            if (var instanceof Collection) {
                return join(", ", (Collection) var);
            }
            return var.toString();
        }
    }

    /**
     * Uses SHOW_FORCED, so the keyboard stays up until it is hidden outright.
     */
    public static void toggleSoftInput(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Only null gets defaultValue. An empty string, stream or collection still gives "".
     */
    public static String toString(Object var, String defaultValue) {
        if (var == null) {
            return defaultValue;
        }
        if (var instanceof InputStream) {
            InputStream is = (InputStream) var;
            StringWriter sw = new StringWriter();
            copy(new InputStreamReader(is, Charset.forName("UTF-8")), sw);
            return sw.toString();
        } else if (var instanceof Reader) {
            Reader rd = (Reader) var;
            StringWriter sw2 = new StringWriter();
            copy(rd, sw2);
            return sw2.toString();
        } else if (var instanceof Object[]) {
            return join(", ", (Object[]) var);
        } else {
            if (var instanceof Collection) {
                return join(", ", (Collection) var);
            }
            return var.toString();
        }
    }

    /**
     * Joins the subgenre, country and season/episode text with " | ", skipping empty parts.
     * Example: "Drama | ES | 2. <season label>". A program whose season and episode are both null
     * or 0 ends after the country.
     */
    public static String formatGenreCountryEpisodeSeasonString(Resources resources, Program program) {
        if (resources == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String subgenre = DataParser.getSubgenre(program.genre, program.subgenre);
        if (!subgenre.equals("")) {
            sb.append(subgenre);
        }
        if (!(program.country == null || program.country.equals(""))) {
            if (!sb.toString().equals("")) {
                sb.append(" | ");
            }
            sb.append(program.country);
        }
        if ((program.episodeNumber != null && program.episodeNumber.intValue() != 0) || (program.seasonNumber != null && program.seasonNumber.intValue() != 0)) {
            if (!sb.toString().equals("")) {
                sb.append(" | ");
            }
            sb.append(formatSeasonAndEpisodeText(resources, program));
        }
        return sb.toString();
    }

    /**
     * program rows are keyed by channel and event id, and are removed with their channel through
     * the cascade.
     */
    private static String getProgramTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE program (");
        ddl.append("channel_locator STRING NOT NULL, ");
        ddl.append("event_id STRING NOT NULL, ");
        ddl.append("start_date INTEGER NOT NULL, ");
        ddl.append("duration INTEGER NOT NULL, ");
        ddl.append("serie_name STRING, ");
        ddl.append("season_number INTEGER, ");
        ddl.append("episode_number INTEGER, ");
        ddl.append("name STRING NOT NULL, ");
        ddl.append("synopsis STRING, ");
        ddl.append("media STRING, ");
        ddl.append("exhibition_date INTEGER, ");
        ddl.append("genre INTEGER, ");
        ddl.append("subgenre INTEGER, ");
        ddl.append("short_description STRING, ");
        ddl.append("country STRING, ");
        ddl.append("actors STRING, ");
        ddl.append("directors STRING, ");
        ddl.append("rating STRING, ");
        ddl.append("is_hd INTEGER, ");
        ddl.append("audio STRING, ");
        ddl.append("episode_title STRING, ");
        ddl.append("PRIMARY KEY (channel_locator, event_id)");
        ddl.append("FOREIGN KEY (channel_locator) REFERENCES channel(locator) ON DELETE CASCADE ON UPDATE CASCADE ");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * Uses toString, so null, "", text made only of whitespace, and an empty array or collection
     * all count as empty.
     */
    public static boolean notEmpty(Object value) {
        return toString(value).trim().length() != 0;
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        if (context != null && windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Replaces each key literally, in the map's iteration order. Each pass sees the output of the
     * previous one, so a value that contains a later key is replaced again. An empty map returns
     * the template unchanged, and a null map throws NullPointerException.
     */
    public static String generateCommand(String commandTemplate, Map<String, String> placeholderMapping) {
        String result = commandTemplate;
        String command = commandTemplate;
        for (Map.Entry<String, String> mapping : placeholderMapping.entrySet()) {
            command = command.replace(mapping.getKey(), mapping.getValue());
            result = command;
        }
        return result;
    }

    /**
     * Hides the keyboard only when the activity has a focused view with a window token.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Example: subgenre "Drama", country "ES" and a set exhibition date give " |  Drama, ES
     * <year>". Without a subgenre the country takes the " |  " prefix instead of ", ".
     * exhibitionDate is in seconds, and -1 means none. The year comes from the default time zone.
     */
    public static String formatSubgenreCountryExhibitionDateString(Program program) {
        StringBuilder sb = new StringBuilder();
        String subgenre = DataParser.getSubgenre(program.genre, program.subgenre);
        if (!TextUtils.isEmpty(subgenre)) {
            sb.append(" |  ").append(subgenre);
        }
        if (!TextUtils.isEmpty(program.country)) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(" |  ");
            } else {
                sb.append(", ");
            }
            sb.append(program.country);
        }
        if (program.exhibitionDate != -1) {
            if (TextUtils.isEmpty(program.country)) {
                sb.append(", ");
            } else {
                sb.append(" ");
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(program.exhibitionDate));
            sb.append(calendar.get(Calendar.YEAR));
        }
        return sb.toString();
    }

    public static String getRegisteredDeviceId() {
        return ConfigurationManager.getString("registered_upnp_device_id");
    }

    /**
     * API 19 and up return every OBB directory. API 11 to 18 wrap the primary one. Older versions
     * build Android/obb/<package> under external storage, and nothing is created on disk.
     */
    public static File[] getObbDirs(Context context) {
        if (VERSION.SDK_INT >= 19) {
            return context.getObbDirs();
        }
        File res;
        if (VERSION.SDK_INT >= 11) {
            res = context.getObbDir();
        } else {
            res = buildPath(Environment.getExternalStorageDirectory(), "Android", "obb", context.getPackageName());
        }
        return new File[]{res};
    }

    private static String getCreateProgramIndexDDL() {
        StringBuilder ddl = new StringBuilder("CREATE INDEX idx_program_locator_startdate");
        ddl.append(" ON program(channel_locator,start_date); ");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * FTS3 columns have no types. This table holds a searchable copy of program names with the
     * keys that link back to program rows.
     */
    private static String getProgramVirtualTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE VIRTUAL TABLE program_fts USING FTS3 (");
        ddl.append("channel_locator, ");
        ddl.append("event_id, ");
        ddl.append("name, ");
        ddl.append("start_date, ");
        ddl.append("duration");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * The thresholds are strict and the division truncates. 1500 minutes give "1" with the
     * singular day label. 1440 minutes give "24" and the plural hour label. 150 minutes give "2"
     * hours. 60 minutes give "60" with the minute label.
     */
    public static String formatMinutes(Resources resources, long minutes) {
        if (resources == null) {
            return "";
        }
        if (minutes > 1440) {
            int days = (int) (minutes / 24 / 60);
            return days == 1 ? days + " " + resources.getString(2131034194) : days + " " + resources.getString(2131034195);
        }
        if (minutes > 60) {
            int hours = (int) (minutes / 60);
            return hours == 1 ? hours + " " + resources.getString(2131034213) : hours + " " + resources.getString(2131034214);
        }
        return (int) minutes + " " + resources.getString(2131034245);
    }

    /**
     * Links a program, by channel and event id, to the calendar event created for its reminder.
     * reminder_date holds the time the reminder fires.
     */
    private static String getProgramReminderTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE program_reminder (");
        ddl.append("channel_locator STRING NOT NULL, ");
        ddl.append("program_event_id STRING NOT NULL, ");
        ddl.append("reminder_date INTEGER NOT NULL, ");
        ddl.append("calendar_event_id INTEGER NOT NULL, ");
        ddl.append("PRIMARY KEY (channel_locator,program_event_id) ");
        ddl.append("FOREIGN KEY (channel_locator) REFERENCES channel(channel_locator) ON DELETE CASCADE ON UPDATE CASCADE ");
        ddl.append("FOREIGN KEY (program_event_id) REFERENCES program(event_id) ON DELETE CASCADE ON UPDATE CASCADE ");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * Adds 3 only to ratings from 1 to 15. Examples: 12 becomes 15, 16 stays 16, and 0 or a
     * negative value is returned unchanged.
     */
    public static int calculateAgeRating(int rating) {
        if (rating != 0 && rating > 0 && rating <= 15) {
            return rating + 3;
        }
        return rating;
    }

    /**
     * _id is the only key here, so several rows may share a request or event id.
     * idx_recording_eventid speeds up lookups by event.
     */
    private static String getRecordingsTableDDL() {
        StringBuilder ddl = new StringBuilder("CREATE TABLE recording (");
        ddl.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        ddl.append("request_id STRING NOT NULL, ");
        ddl.append("recording_id STRING, ");
        ddl.append("channel_locator STRING NOT NULL, ");
        ddl.append("event_id INTEGER, ");
        ddl.append("start_date INTEGER NOT NULL, ");
        ddl.append("duration INTEGER NOT NULL, ");
        ddl.append("type STRING, ");
        ddl.append("repetition STRING, ");
        ddl.append("activation STRING, ");
        ddl.append("state STRING");
        ddl.append(")");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    public static String formatPrice(VodAsset asset, Resources resources) {
        if (resources == null) {
            return "";
        }
        String subscriptions;
        if (asset.isAdult && asset.purchase.purchases != null && !asset.purchase.purchases.isEmpty()) {
            Iterator iterator = asset.purchase.purchases.iterator();
            String names = "";
            while (iterator.hasNext()) {
                names = names + ((VodProduct) iterator.next()).title + ", ";
            }
            // Cuts the trailing ", " left by the loop.
            subscriptions = names.substring(0, names.length() - 2);
        } else {
            subscriptions = "";
        }
        boolean singlePrice;
        boolean hasPrice;
        double minPrice = Double.MAX_VALUE;
        if (asset.rental.purchases != null && !asset.rental.purchases.isEmpty()) {
            singlePrice = asset.rental.purchases.size() == 1;
            for (VodProduct product : asset.rental.purchases) {
                try {
                    minPrice = Math.min(minPrice, Double.parseDouble(product.price));
                } catch (Exception e) {
                }
            }
            // Double.MAX_VALUE still in place means no price parsed, so only the subscription
            // text, which may be empty, is returned.
            if (minPrice == Double.MAX_VALUE) {
                return subscriptions;
            }
            hasPrice = true;
        } else {
            singlePrice = true;
            hasPrice = false;
        }
        if (!hasPrice) {
            return subscriptions;
        }
        if (asset.isAdult && !TextUtils.isEmpty(subscriptions)) {
            if (singlePrice) {
                return resources.getString(2131034154, subscriptions, Double.valueOf(minPrice));
            }
            return resources.getString(2131034152, subscriptions, Double.valueOf(minPrice));
        }
        if (singlePrice) {
            return resources.getString(2131034153, Double.valueOf(minPrice));
        }
        return resources.getString(2131034151, Double.valueOf(minPrice));
    }

    /**
     * API 19 and up return every external files directory. API 8 to 18 wrap the primary one. Older
     * versions build Android/data/<package>/files/<name> under external storage, and buildPath
     * skips a null name.
     */
    public static File[] getExternalFilesDirs(Context context, String name) {
        int i = VERSION.SDK_INT;
        File res;
        if (i >= 19) {
            return context.getExternalFilesDirs(name);
        }
        if (i >= 8) {
            res = context.getExternalFilesDir(name);
        } else {
            res = buildPath(Environment.getExternalStorageDirectory(), "Android", DIR_DATA, context.getPackageName(), DIR_FILES, name);
        }
        return new File[]{res};
    }

    /**
     * API 14 and up use the CalendarContract events URI. Older devices append "events" to
     * whichever provider base getCalendarUriBase finds.
     */
    @SuppressLint({"InlinedApi"})
    private static Uri getEventsUri() {
        return DeviceInfo.isIcsOrLater() ? CalendarContract.Events.CONTENT_URI : Uri.parse(new StringBuilder().append(getCalendarUriBase()).append("events").toString());
    }

    private static String getCreateRecordingsIndexDDL() {
        StringBuilder ddl = new StringBuilder("CREATE INDEX idx_recording_eventid");
        ddl.append(" ON recording(event_id); ");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    /**
     * Turns start and end times from seconds into milliseconds and always targets calendar id 1.
     * The newer branch sets accessLevel and the device's default time zone ID. The older one sets
     * a visibility column instead.
     */
    @SuppressLint({"InlinedApi"})
    private static ContentValues createEventContentValues(ReminderRequest request) {
        ContentValues eventValues = new ContentValues();
        if (DeviceInfo.isIcsOrLater()) {
            eventValues.put("calendar_id", Integer.valueOf(1));
            eventValues.put("title", request.title);
            eventValues.put("allDay", Integer.valueOf(0));
            eventValues.put("dtstart", Long.valueOf(TimeUnit.SECONDS.toMillis(request.startTime)));
            eventValues.put("dtend", Long.valueOf(TimeUnit.SECONDS.toMillis(request.endTime)));
            eventValues.put("description", request.description);
            eventValues.put("accessLevel", Integer.valueOf(0));
            eventValues.put("hasAlarm", Boolean.valueOf(request.hasAlarm));
            eventValues.put("eventTimezone", TimeZone.getDefault().getID());
        } else {
            eventValues.put("calendar_id", Integer.valueOf(1));
            eventValues.put("title", request.title);
            eventValues.put("allDay", Integer.valueOf(0));
            eventValues.put("dtstart", Long.valueOf(TimeUnit.SECONDS.toMillis(request.startTime)));
            eventValues.put("dtend", Long.valueOf(TimeUnit.SECONDS.toMillis(request.endTime)));
            eventValues.put("description", request.description);
            eventValues.put("visibility", Integer.valueOf(0));
            eventValues.put("hasAlarm", Boolean.valueOf(request.hasAlarm));
        }
        return eventValues;
    }

    private static String getTableDropDDL(String tableName) {
        StringBuilder ddl = new StringBuilder();
        ddl.append("DROP TABLE IF EXISTS ").append(tableName);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    private static String getIndexDropDDL(String indexName) {
        StringBuilder ddl = new StringBuilder();
        ddl.append("DROP INDEX IF EXISTS ").append(indexName);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = ddl.toString();
        return ddl.toString();
    }

    @SuppressLint({"InlinedApi"})
    private static Uri getRemindersUri() {
        return DeviceInfo.isIcsOrLater() ? CalendarContract.Reminders.CONTENT_URI : Uri.parse(new StringBuilder().append(getCalendarUriBase()).append("reminders").toString());
    }

    /**
     * reminderOffset is in seconds and is truncated to whole minutes, so 90 seconds give 1. The
     * reminder is tied to the event row id returned by the insert in addReminder.
     */
    @SuppressLint({"InlinedApi"})
    private static ContentValues createReminderContentValues(ReminderRequest request, long id) {
        ContentValues reminderValues = new ContentValues();
        if (DeviceInfo.isIcsOrLater()) {
            reminderValues.put("minutes", Long.valueOf(TimeUnit.SECONDS.toMinutes(request.reminderOffset)));
            reminderValues.put("event_id", Long.valueOf(id));
            reminderValues.put("method", Integer.valueOf(1));
        } else {
            reminderValues.put("event_id", Long.valueOf(id));
            reminderValues.put("method", Integer.valueOf(1));
            reminderValues.put("minutes", Long.valueOf(TimeUnit.SECONDS.toMinutes(request.reminderOffset)));
        }
        return reminderValues;
    }

    /**
     * Builds "<country> <release>", then " | " and the languages joined by ", ", then " | " with a
     * label and the rating adjusted by calculateAgeRating. Each separator appears only when text
     * already comes before it. A null resources or season gives "". A null tvShow throws
     * NullPointerException.
     */
    public static String formatSeasonInfo(VodNode tvShow, VodAsset season, Resources resources) {
        if (resources == null) {
            return "";
        }
        if (season == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!(season.country == null || season.country.equals(""))) {
            sb.append(season.country).append(" ");
        }
        if (season.releaseDate > 0) {
            sb.append(season.releaseDate);
        }
        if (!(season.languages == null || season.languages.size() <= 0 || sb.toString().equals(""))) {
            sb.append(" | ");
        }
        if (!(season.languages == null || season.languages.size() <= 0)) {
            for (int i = 0; i < season.languages.size(); i++) {
                sb.append(season.languages.get(i));
                if (i < season.languages.size() - 1) {
                    sb.append(", ");
                }
            }
        }
        if (tvShow.rating > 0) {
            String rating = String.valueOf(calculateAgeRating(tvShow.rating));
            if (!TextUtils.isEmpty(rating)) {
                if (!sb.toString().equals("")) {
                    sb.append(" | ");
                }
                sb.append(resources.getString(2131034156)).append(rating);
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same version fallbacks as getExternalFilesDirs, but below API 8 it builds the path
     * Android/data/<package>/cache.
     */
    public static File[] getExternalCacheDirs(Context context) {
        File res;
        if (VERSION.SDK_INT >= 19) {
            return context.getExternalCacheDirs();
        }
        if (VERSION.SDK_INT >= 8) {
            res = context.getExternalCacheDir();
        } else {
            res = buildPath(Environment.getExternalStorageDirectory(), "Android", "data", context.getPackageName(), "cache");
        }
        return new File[]{res};
    }

    /**
     * Tries the legacy calendar authority first and then com.android.calendar. It returns the base
     * of the first one whose calendars query gives a cursor, or null when neither does. An
     * exception from the first query goes to the outer catch and gives null. The cursor is closed
     * in finally.
     */
    private static String getCalendarUriBase() {
        ContentResolver contentResolver = CompanionAppLib.appContext.getContentResolver();
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        String uriBase;
        try {
            managedCursor = contentResolver.query(calendars, null, null, null, null);
            if (managedCursor != null) {
                uriBase = "content://calendar/";
            } else {
                Uri androidCalendars = Uri.parse("content://com.android.calendar/calendars");
                try {
                    managedCursor = contentResolver.query(androidCalendars, null, null, null, null);
                } catch (Exception e) {
                    CompanionHelper.logError("CalendarUtils", e, "Could not query content resolver");
                }
                if (managedCursor != null) {
                    uriBase = "content://com.android.calendar/";
                } else {
                    uriBase = null;
                }
            }
        } catch (Exception e2) {
            CompanionHelper.logError("CalendarUtils", e2, "Could not get calendar Uri base");
            uriBase = null;
        } finally {
            if (managedCursor != null) {
                managedCursor.close();
            }
        }
        return uriBase;
    }

    /**
     * Null segments are skipped. When base is null, the first segment starts a relative path.
     */
    private static File buildPath(File base, String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (cur == null) {
                cur = new File(segment);
            } else if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha in the top byte. Example: 0xFF112233 with alpha
     * 0x80 gives 0x80112233. Alpha outside 0..255 throws.
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            return (16777215 & color) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /**
     * Gives "<country> <year>", then a newline, then the duration in whole minutes and a label.
     * Example: 5400 seconds show as 90 minutes, and any seconds left over are dropped. The newline
     * and duration always appear, even with no country or date.
     */
    public static String formatProgramMainMetadataInfo(Program program, Resources resources) {
        if (resources == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(program.country)) {
            sb.append(program.country);
        }
        if (program.exhibitionDate != -1) {
            if (!TextUtils.isEmpty(program.country)) {
                sb.append(" ");
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(program.exhibitionDate));
            sb.append(calendar.get(Calendar.YEAR));
        }
        sb.append("\n").append(TimeUnit.SECONDS.toMinutes(program.duration)).append(" ").append(resources.getString(2131034246));
        return sb.toString();
    }

    public static final Drawable getDrawable(Context context, int id) {
        if (VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }

    /**
     * Adds the episode title after the season and episode text with ": ". The title stands alone
     * when that text is empty. Example: "2. <season>, 5. <episode>: Pilot".
     */
    public static String formatProgramSubtitle(Program program, Resources resources) {
        if (resources == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(formatSeasonAndEpisodeText(resources, program));
        if (!(program.episodeTitle == null || program.episodeTitle.equals(""))) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(program.episodeTitle);
            } else {
                sb.append(": ").append(program.episodeTitle);
            }
        }
        return sb.toString();
    }

    public static final ColorStateList getColorStateList(Context context, int id) {
        if (VERSION.SDK_INT >= 23) {
            return context.getColorStateList(id);
        }
        return context.getResources().getColorStateList(id);
    }

    public static final int getColor(Context context, int id) {
        if (VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    /**
     * Checks the permission for this app's own process ID and user ID. A null name is rejected
     * before any system call.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        throw new IllegalArgumentException("permission is null");
    }

    /**
     * Below API 21 this builds dataDir/no_backup and creates it through createFilesDir. The result
     * is null if the directory cannot be made.
     */
    public final File getNoBackupFilesDir(Context context) {
        if (VERSION.SDK_INT >= 21) {
            return context.getNoBackupFilesDir();
        }
        return createFilesDir(new File(context.getApplicationInfo().dataDir, "no_backup"));
    }

    public final File getCodeCacheDir(Context context) {
        if (VERSION.SDK_INT >= 21) {
            return context.getCodeCacheDir();
        }
        return createFilesDir(new File(context.getApplicationInfo().dataDir, "code_cache"));
    }

    /**
     * Checks exists() again after mkdirs() fails, which allows for another thread or process
     * having made the directory in the meantime. The method returns the directory, or null when it
     * is still missing.
     */
    private static synchronized File createFilesDir(File file) {
        File file2;
        synchronized (ContextCompat.class) {
            if (!file.exists() && !file.mkdirs() && !file.exists()) {
                new StringBuilder("Unable to create files subdir ").append(file.getPath());
                file2 = null;
            } else {
                file2 = file;
            }
        }
        return file2;
    }
}
