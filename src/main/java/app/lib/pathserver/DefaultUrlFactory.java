/*
 * Supplies AsynPathRequest with the URI to request, built from the trimmed url, and the fixed
 * charset GB2312.
 */
package app.lib.pathserver;

import com.elnoren.pathserver.AsynPathRequest;

import java.net.URI;

/**
 * Turns a book url into the URI the path request is sent to; the request body is written in
 * GB2312, as its XML header declares.
 */
public class DefaultUrlFactory implements AsynPathRequest.UrlFactory {
    public static final String CHARSET = "GB2312";

    @Override
    public URI toUri(String url) {
        // The url is trimmed first, since URI.create throws IllegalArgumentException on a leading
        // or trailing space.
        return URI.create(url.trim());
    }

    @Override
    public String charset() {
        return CHARSET;
    }
}
