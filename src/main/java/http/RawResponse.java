/*
 * Immutable holder of a finished request's method and URL, its status code and its body as text.
 * The fields are public and final, and each getter returns the matching field.
 */
package http;

/**
 * A response as read off the wire: its request, status code and body text.
 */
public class RawResponse {

    public final Request request;
    public final int code;
    public final String body;

    public RawResponse(Request request, int code, String body) {
        this.request = request;
        this.code = code;
        this.body = body;
    }

    public Request getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    /**
     * Keeps only the method and URL; headers and the request body are not part of it.
     */
    public static class Request {
        public final String method;
        public final String url;

        public Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }
    }
}
