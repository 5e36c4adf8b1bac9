/*
 * Holds one request's address and parameters and turns them into text: buildUrl joins the
 * query-only parameters, and optionally the body parameters, onto the URI, while buildForm encodes
 * the body parameters as an url-encoded form. Both keep insertion order because the maps are
 * linked hash maps. Both encode names and values as UTF-8, and a null value becomes empty. A
 * nameless body parameter replaces the raw body instead of joining the map. The multipart flag and
 * the timeout are stored here for the caller and are not used by this class.
 */
package app.courses.core.data.http;

import app.config.ApiUrls;
import app.config2.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to a server: its URL, the parameters for the body (text or files, sent as a form or
 * as multipart) and the parameters always sent in the query string.
 */
public class HttpRequest {

    private final String uri;
    /**
     * Body parameters in insertion order; a second put with the same name replaces the value but
     * keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private boolean multipart;
    private String bodyContent;
    private int connectTimeout = 15 * 1000;

    public HttpRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** A parameter for the body of a POST/PUT, or the query string of other methods; a File is uploaded. */
    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    /**
     * A body parameter; without a name the value is the whole request body (e.g. a JSON text).
     */
    public void addBodyParameter(String name, Object value) {
        if (name == null || name.length() == 0) {
            // Each nameless call overwrites the previous raw body, and a null value clears it.
            bodyContent = value == null ? null : String.valueOf(value);
        } else {
            params.put(name, value);
        }
    }

    /** The raw request body set by addBodyParameter without a name, or null. */
    public String getBodyContent() {
        return bodyContent;
    }

    /** A parameter always sent in the query string. */
    public void addParamRaw(String name, String value) {
        queryParams.put(name, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean hasFiles() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** The URL with the query parameters, and the body parameters too when they don't go in a body. */
    public String buildUrl(boolean withBodyParams) {
        // A URI that begins with AppConfig.FILE_API_URL gets that prefix swapped for
        // ApiUrls.FILE_API_URL; any other URI is used as is.
        StringBuilder url = new StringBuilder(uri.startsWith(AppConfig.FILE_API_URL)
                ? ApiUrls.FILE_API_URL + uri.substring(AppConfig.FILE_API_URL.length()) : uri);
        // Decides whether the first appended pair starts with '?' or '&', judged from the URI as
        // given.
        boolean hasQuery = uri.indexOf('?') >= 0;
        // Query-only parameters come first; a body parameter with the same name overwrites the
        // value but stays in the query parameter's place.
        Map<String, Object> all = new LinkedHashMap<String, Object>(queryParams);
        if (withBodyParams) {
            all.putAll(params);
        }
        for (Map.Entry<String, Object> e : all.entrySet()) {
            // A File can't be written into a URL, so it is left out here.
            if (e.getValue() instanceof File) {
                continue;
            }
            url.append(hasQuery ? '&' : '?');
            hasQuery = true;
            url.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return url.toString();
    }

    /** The body parameters as an url-encoded form. */
    public String buildForm() {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // The separator goes only between pairs, so an empty map gives an empty string.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return form.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this is not expected; rethrowing unchecked
            // spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // Gives the full URL with every non-file parameter.
        return buildUrl(true);
    }
}
