/*
 * Turns the step service's JSON text into a JSONObject, returning null instead of throwing.
 */
package app.step.counter.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the step service's JSON text.
 */
public class JsonHelper {

    /** The object the text holds, or null when the text is empty or not a JSON object. */
    public static JSONObject toJsonObject(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // A parse error is logged and turned into null, so callers check for null rather than
            // catching JSONException.
            e.printStackTrace();
            return null;
        }
    }
}
