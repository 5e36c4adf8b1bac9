/*
 * Static helper that sends a POST with the given body and returns the answer text through
 * NetworkUtils2.
 */
package app.note.editor;

import org.apache.http.HttpEntity;

import app.common.util.NetworkUtils2;

/**
 * Posts a request body to a url and returns the answer text.
 */
public class RemoteTextLoader {

    /**
     * Returns the body of a 200 answer, else null (or the cached answer when useCache is set). An
     * encrypted answer is returned as the server sent it; it is not decoded here.
     */
    public static String post(String url, HttpEntity entity, boolean useCache, boolean encrypted) {
        // entityPost builds the request from the url and the body, and execute runs it with
        // useCache passed through unchanged.
        return NetworkUtils2.execute(NetworkUtils2.entityPost(url, entity), 0, useCache);
    }
}
