/*
 * Turns a raw JSON response into an InviteCodeResult by branching on its result code. result is
 * always copied. Codes 1 and 3 take only msg. Codes 2, 5 and 6 take msg plus a data object, and 4
 * takes only the data object. Any other code fills errorCode and errorMsg and reads "msg" either
 * as a data object or as text. Each data object is turned back into a string and parsed with Gson
 * into InviteCodeResultData. JSON parse errors escape from run to the caller.
 */
package app.invitecode;

import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.mobile.study.home.InviteCodeResultData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.json.adapter.GsonHolder;
import core.util.ThrowingSupplier;

@NBSInstrumented
public class InviteCodeResultParser implements ThrowingSupplier<InviteCodeResult> {
    public final InviteCodeResultConverter source;
    public final String json;

    public InviteCodeResultParser(InviteCodeResultConverter source, String json) {
        this.source = source;
        this.json = json;
    }

    @Override
    public InviteCodeResult run() throws Throwable {
        InviteCodeResult result = new InviteCodeResult();
        JSONObject object = NBSJSONObjectInstrumentation.init(json);
        // optInt returns 0 when "result" is missing or not numeric, which lands in the default
        // branch.
        int resultCode = object.optInt("result");
        result.setResult(resultCode);
        switch (resultCode) {
            case 1:
                result.setMsg(object.optString("msg"));
                break;
            case 2:
                result.setMsg(object.optString("msg"));
                JSONObject dataObject = object.optJSONObject("data");
                // The JSON object is serialised back to text so the shared Gson instance can map
                // it onto InviteCodeResultData.
                result.setData(GsonHolder.fromJson(!(dataObject instanceof JSONObject) ? dataObject.toString() : NBSJSONObjectInstrumentation.toString(dataObject), InviteCodeResultData.class));
                break;
            case 3:
                result.setMsg(object.optString("msg"));
                break;
            case 4:
                dataObject = object.optJSONObject("data");
                result.setData(GsonHolder.fromJson(!(dataObject instanceof JSONObject) ? dataObject.toString() : NBSJSONObjectInstrumentation.toString(dataObject), InviteCodeResultData.class));
                break;
            case 5:
                result.setMsg(object.optString("msg"));
                dataObject = object.optJSONObject("data");
                result.setData(GsonHolder.fromJson(!(dataObject instanceof JSONObject) ? dataObject.toString() : NBSJSONObjectInstrumentation.toString(dataObject), InviteCodeResultData.class));
                break;
            case 6:
                result.setMsg(object.optString("msg"));
                dataObject = object.optJSONObject("data");
                result.setData(GsonHolder.fromJson(!(dataObject instanceof JSONObject) ? dataObject.toString() : NBSJSONObjectInstrumentation.toString(dataObject), InviteCodeResultData.class));
                break;
            default:
                // Missing errorCode reads as 0 and missing errorMsg as an empty string.
                result.setErrorCode(object.optInt("errorCode"));
                result.setErrorMsg(object.optString("errorMsg"));
                // optJSONObject returns null when "msg" is plain text. Example:
                // {"result":0,"errorCode":5,"msg":"x"} gives errorCode 5, errorMsg "", msg "x" and
                // no data.
                dataObject = object.optJSONObject("msg");
                if (dataObject != null) {
                    result.setData(GsonHolder.fromJson(!(dataObject instanceof JSONObject) ? dataObject.toString() : NBSJSONObjectInstrumentation.toString(dataObject), InviteCodeResultData.class));
                } else {
                    result.setMsg(object.optString("msg"));
                }
                break;
        }
        return result;
    }
}
