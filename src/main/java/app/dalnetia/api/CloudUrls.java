/*
 * Builds absolute URLs for endpoints that CloudApi reaches through its @Url methods. Each builder
 * uses plain concatenation or String.format, so arguments are inserted exactly as given, without
 * URL encoding.
 */
package app.dalnetia.api;

public final class CloudUrls {

    public static String statusUrl(String d) {
        // This builder alone uses http and a different host, and it appends d directly after the
        // fixed query prefix.
        return "http://status.files.example/status?&d=" + d;
    }

    public static String sortedFilesUrl(String puid, String type, int size, int page) {
        return String.format("https://files.example/api/sortedfiles?puid=%s&type=%s&size=%d&&page=%d", puid, type, size, page);
    }

    public static String externalFileUrl(String objectid) {
        return String.format("https://files.example/external/m/file/%s", objectid);
    }

    public static String searchUrl(String puid, String searchWords, int size, int page) {
        return String.format("https://files.example/api/searchByName?puid=%s&kw=%s&size=%d&page=%d", puid, searchWords, size, page);
    }

    public static String sarepanSortedFilesUrl(String puid, String type, int size, int page) {
        return String.format("https://files.example/api/sarepan/sortedfiles?puid=%s&type=%s&size=%d&page=%d", puid, type, size, page);
    }

    public static String sarepanSearchUrl(String puid, String kw, int size, int page) {
        return String.format("https://files.example/api/sarepan/search?puid=%s&kw=%s&size=%d&page=%d", puid, kw, size, page);
    }
}
