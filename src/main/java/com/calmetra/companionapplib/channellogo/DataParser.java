package com.calmetra.companionapplib.channellogo;

import android.content.res.Resources;
import android.text.TextUtils;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.model.Person;

import de.ixvoza.tvmanager.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Utility class for parsing editorial data
 */
public final class DataParser
{
    private static final Pattern semicolonPattern = Pattern.compile(";");
    private static final Pattern commaPattern = Pattern.compile(",");
    /**
     * Non-greedy, so "[a b][c d]" yields two matches, "a b" and "c d", rather than one match
     * spanning both brackets.
     */
    private static final Pattern bracketPattern = Pattern.compile("\\[(.*?)\\]");
    private static final Pattern spacePattern = Pattern.compile(" ");
    private static final Pattern bbtvPattern = Pattern.compile("bbtv://(.*);(.+?),(.*)");
    private static final Pattern dvbPattern = Pattern.compile("dvb://(.*)/(.*)");

    /**
     * @param genre value between 0 to 11
     */
    public static String getSubgenre(int genre, int subGenre)
    {
        // The genre picks one of twelve string arrays and subGenre indexes into it, so genre 3
        // with subGenre 2 gives the third entry of editorial_data_subgenre_3. Any genre outside
        // 0..11, or a subGenre at or past the array end, gives editorial_data_genre_not_defined.
        // CompanionAppLib.appResources must be set before the call.
        final Resources res = CompanionAppLib.appResources;
        final String[] programSubgenre;
        
        switch(genre)
        {
            case 0:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_0);
                break;

            case 1:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_1);
                break;

            case 2:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_2);
                break;

            case 3:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_3);
                break;

            case 4:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_4);
                break;

            case 5:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_5);
                break;

            case 6:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_6);
                break;

            case 7:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_7);
                break;

            case 8:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_8);
                break;

            case 9:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_9);
                break;

            case 10:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_10);
                break;
                
            case 11:
                programSubgenre = res.getStringArray(R.array.editorial_data_subgenre_11);
                break;

            default:
                return res.getString(R.string.editorial_data_genre_not_defined);
        }
        
        /* if array not defined or missing entry return default value */
        if(programSubgenre == null || subGenre >= programSubgenre.length)
            return res.getString(R.string.editorial_data_genre_not_defined);
            
        return programSubgenre[subGenre];
    }
    
    /**
     * Extracts the service id from a bbtv:// or dvb:// URI, converting its hexadecimal parts to decimal.
     */
    public static String parseServiceId(final String ruId) {

        if (!TextUtils.isEmpty(ruId)) {
            if (ruId.startsWith("bbtv")) {
                final Matcher m = bbtvPattern.matcher(ruId);

                if (m.find() && m.groupCount() > 2) {
                    // Group 2 is read as hex, so "1f" returns "31"; a part that is not hex throws
                    // NumberFormatException out of this method.
                    return String.valueOf(Integer.parseInt(m.group(2), 16));
                }
            }
            else if (ruId.startsWith("dvb")) {
                final Matcher m = dvbPattern.matcher(ruId);

                if (m.find() && m.groupCount() >= 2) {
                    final String[] dvbTokens = m.group(2).split("\\.");
                    String parsedServiceId = "";

                    for (final String token : dvbTokens) {
                        parsedServiceId += Integer.parseInt(token, 16) + ".";
                    }

                    return parsedServiceId.substring(0, parsedServiceId.length() - 1);
                }
            }
        }

        // Reached for null or empty input, any other prefix, or a URI the pattern does not match.
        return null;
    }

    /**
     * Extracts high nibble from the given byte.
     */
    public static int getHighNibble(final int input) {
        // Shifts out the low four bits, so 0xAB (171) gives 10, and inputs 0..255 give 0..15. A
        // negative input shifts arithmetically and abs makes it positive, so -16 gives 1.
        return Math.abs(input >> 4);
    }

    /**
     * Extracts low nibble from the given byte.
     */
    public static int getLowNibble(final int input) {
        // Keeps only the low four bits, so 0xAB gives 11.
        return Math.abs(input & 0x0F);
    }
    
    /** Parses string values of the form [name value]...[name value] */
    public static Map<String, String> parseBracketedMap(final String input) {
        // "[a b c][d e]" gives {a="b c", d="e"}, because the limit-2 split stops at the first
        // space. A bracket without a space such as "[a]" is skipped, and a repeated name keeps its
        // last value.
        final Map<String, String> output = new HashMap<String, String>();

        if (!TextUtils.isEmpty(input)) {
            final Matcher matcher = bracketPattern.matcher(input);
            while (matcher.find()) {
                final String tag = matcher.group(1);
                final String[] tokens = spacePattern.split(tag, 2);

                if (tokens != null && tokens.length >= 2) {
                    output.put(tokens[0], tokens[1]);
                }
            }
        }

        return output;
    }

    /** Parses string values of the form [name value]...[name value] */
    public static List<Person> parseBracketedList(final String input) {
        // Parses the same way as parseBracketedMap but keeps order and duplicates, passing each
        // first token and its remainder to the Person constructor.
        final List<Person> output = new ArrayList<Person>();

        if (!TextUtils.isEmpty(input)) {
            final Matcher matcher = bracketPattern.matcher(input);
            while (matcher.find()) {
                final String tag = matcher.group(1);
                final String[] tokens = spacePattern.split(tag, 2);

                if (tokens != null && tokens.length >= 2) {
                    output.add(new Person(tokens[0], tokens[1]));
                }
            }
        }

        return output;
    }

    /** Parses string values of the form key,value;...key,value; */
    public static Map<String, String> parseSemicolonMap(final String input) {
        // "a,1;b,2,3;c" gives {a="1", b="2,3", c=""}, and a repeated key keeps its last value.
        final Map<String, String> output = new HashMap<String, String>();

        if (!TextUtils.isEmpty(input)) {
            // Pattern.split drops trailing empty strings, so a final ';' adds nothing. An empty
            // middle part, as in "a;;b", is kept and maps "" to "".
            final String[] tokens = semicolonPattern.split(input);
            String[] pairs;

            for (final String p : tokens) {

                // Splits only at the first comma, so a value may contain commas but a key may not.
                pairs = commaPattern.split(p, 2);

                if (pairs.length == 1) {
                    output.put(pairs[0], "");
                }
                else if (pairs.length == 2) {
                    output.put(pairs[0], pairs[1]);
                }
            }
        }

        return output;
    }

    /** Parses string values of the form key,value;...key,value; */
    public static List<Person> parseSemicolonList(final String input) {
        // Splits the same way as parseSemicolonMap but keeps order and duplicates. Each key and
        // its value, or "" when there is no comma, go to the Person constructor.
        final List<Person> output = new ArrayList<Person>();

        if (!TextUtils.isEmpty(input)) {
            final String[] tokens = semicolonPattern.split(input);
            String[] pairs;

            for (final String p : tokens) {

                pairs = commaPattern.split(p, 2);

                if (pairs.length == 1) {
                    output.add(new Person(pairs[0], ""));
                }
                else if (pairs.length == 2) {
                    output.add(new Person(pairs[0], pairs[1]));
                }
            }
        }

        return output;
    }
    
    /**
     * @param input semi-colon separated list
     * @return list without trailing ; 
     */
    public static List<String> splitSemicolons(final String input)
    {
        // "a;b;" gives [a, b] because trailing empty strings are dropped, while "a;;b" gives [a,
        // "", b].
        final List<String> list = new ArrayList<String>();
        
        if(!TextUtils.isEmpty(input))
        {
            Collections.addAll(list, semicolonPattern.split(input));
        }
        
        return list;
    }

    /**
     * Writes each entry as key,value; in the map's iteration order, so {a=1} gives "a,1;" and an
     * empty map gives "". parseSemicolonMap reads this back only while keys hold no ',' or ';' and
     * values hold no ';'.
     */
    public static String serializeMap(final Map<String, String> map) {
        final StringBuilder sb = new StringBuilder();

        if (!map.isEmpty()) {
            // write the entries
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getKey()).append(",").append(entry.getValue()).append(";");
            }
        }

        return sb.toString();
    }

    /**
     * Writes each person as id,name; in list order, and an empty list gives "".
     */
    public static String serializePairs(final List<Person> importance) {
        final StringBuilder sb = new StringBuilder();

        if (!importance.isEmpty()) {
            // write the list
            for (final Person person : importance) {
                sb.append(person.id).append(",").append(person.name).append(";");
            }
        }

        return sb.toString();
    }

    /**
     * ["a","b"] gives "a;b;", which splitSemicolons turns back into [a, b]. A trailing empty item,
     * or an item containing ';', does not survive that round trip.
     */
    public static String joinSemicolons(final List<String> list) {
        final StringBuilder sb = new StringBuilder();

        if (!list.isEmpty()) {
            // write the list
            for (final String item : list) {
                sb.append(item).append(";");
            }
        }

        return sb.toString();
    }

    /**
     * "42" gives 42, while null, "", " 42" or "4.2" make parseInt throw and give defaultValue,
     * since every Exception is caught.
     */
    public static Integer parseIntOrDefault(final String data, final int defaultValue) {
        Integer parsed;

        try {
            parsed = Integer.parseInt(data);
        }
        catch (final Exception e) {
            parsed = defaultValue;
        }

        return parsed;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so b is returned for either, even when b is
     * itself empty.
     */
    public static String firstNonEmpty(final String a, final String b) {
        return TextUtils.isEmpty(a) ? b : a;
    }

    public static Boolean parseFlag(final String data) {
        boolean parsed;

        // only 1 is true; any other or unparsable value is taken as false

        try {
            // Integer.valueOf does not trim, so " 1" gives false, while "+1" and "01" parse to 1
            // and give true.
            final int flag = Integer.valueOf(data);
            parsed = flag == 1 ? true : false;
        }
        catch (final Exception e) {
            parsed = false;
        }

        return parsed;
    }
}
