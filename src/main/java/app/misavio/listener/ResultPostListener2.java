/*
 * Moves an API result onto the thread of the handler held by CourseActions by posting an
 * ErrorToastTask that carries the JSON object and the flag.
 */
package app.misavio.listener;

import app.common.config.ApiCallbackHost;
import org.json.JSONObject;

public class ResultPostListener2 implements ApiCallbackHost.AdapterListener {
    public final CourseActions owner;

    public ResultPostListener2(CourseActions owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jsonObject, boolean flag) {
        CourseActions.getHandler(this.owner).post(new ErrorToastTask(this, jsonObject, flag));
    }
}
