/*
 * Static helpers that parse URL strings with java.net.URL and return a fallback instead of
 * throwing: an empty host, port 80, the input as a path, or an empty origin. getPath, which
 * getPathWithQuery and getOrigin both call, reduces a URL to its path, optionally with the query.
 * bufferSize is a fixed 512 KiB value exposed through getBufferSize.
 */
package http.util;

import java.net.URL;

public final class UrlUtils {

    private static int bufferSize = 512 * 1024;

    public static final boolean isValidUrl(String urlString) {
        try {
            new URL(urlString);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final String getHost2(String urlString) {
        String host = "";
        try {
            URL url = new URL(urlString);
            host = url.getHost();
        } catch (Exception e) {
        }
        return host;
    }

    public static final int getPort2(String urlString) {
        // Stays 80 when the URL has no explicit port (getPort returns -1) or cannot be parsed.
        int port = 80;
        try {
            URL url = new URL(urlString);
            int p = url.getPort();
            if (p > 0) {
                port = p;
            }
        } catch (Exception e) {
        }
        return port;
    }

    public static final String buildUrl(String host, int port) {
        return "http://" + host + ":" + port;
    }

    public static final String getPath(String urlString, boolean includeQuery) {
        // Input that is not a full URL is treated as a path: "index.html" becomes "/index.html",
        // and an empty string stays empty.
        if (!isValidUrl(urlString)) {
            if (urlString.length() > 0 && urlString.charAt(0) != '/') {
                urlString = "/" + urlString;
            }
            return urlString;
        }
        try {
            URL url = new URL(urlString);
            String path = url.getPath();
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (includeQuery) {
                String q = url.getQuery();
                if (q != null && !q.equals("")) {
                    path += "?" + q;
                }
            }
            return path;
        } catch (Exception e) {
        }
        return urlString;
    }

    public static final String getPathWithQuery(String urlString) {
        return UrlUtils.getPath(urlString, true);
    }

    public static final String getOrigin(String urlString, String pathToConcat) {
        String url = "";
        try {
            URL u = new URL(urlString);
            url = u.getProtocol() + "://";
            url += u.getHost();
            if (u.getPort() != -1) {
                url += ":" + u.getPort();
            }
            url += UrlUtils.getPath(pathToConcat, true);
        } catch (Exception e) {
        }
        return url;
    }

    public static final int getBufferSize() {
        return bufferSize;
    }
}
