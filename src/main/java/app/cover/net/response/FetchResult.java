/*
 * Holds a fetched HTTP status and body. getCount reads the body's "count" only when the status is
 * 200.
 */
package app.cover.net.response;

import org.json.JSONObject;

/**
 * A fetched answer: its HTTP status and body; a count answer's number is its "count".
 */
public class FetchResult {

    private final int status;
    private final String body;

    public FetchResult(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }

    /** The "count" of the answer, or -1 when the request failed or the answer holds none. */
    public int getCount() {
        if (status != 200 || body == null) {
            return -1;
        }
        try {
            // optInt gives -1 when "count" is missing or not numeric. A body that is not a JSON
            // object throws, which also yields -1.
            return new JSONObject(body).optInt("count", -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
