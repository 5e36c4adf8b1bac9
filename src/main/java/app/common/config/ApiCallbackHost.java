package app.common.config;

import org.json.JSONObject;

/**
 * Callbacks of the course api requests: the answer's JSON and whether it came through.
 */
public class ApiCallbackHost {

    public interface AdapterListener {

        /**
         * The answer of a request; the flag says whether it succeeded.
         */
        default void onResult(JSONObject json, boolean success) {
            onResponse(json, success);
        }

        default void onResponse(JSONObject json, boolean success) {
        }
    }

    public interface LoadCallback extends AdapterListener {
    }
}
