/*
 * Checks an invitation code against the server on a background thread and turns the JSON reply
 * into a TMsgNew for the listener. doInBackground builds the query parameters and fetches the URL,
 * then hands any non-empty reply to parseResponse; an empty reply becomes result 0 with a network
 * message. For result 2, the reply's unit configuration is also saved to the "inviteUnit"
 * preferences, and the matching entry in the saved unit list becomes the active one. The listener
 * gets onPreExecute before the work starts and the parsed message at the end, and is then dropped.
 */
package app.account.verify;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.urls.ApiUrls;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import ui.popup.GsonHelper;
import app.common.util.AppConfig;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.mobile.resource.InviteUnit;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgNew;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InviteCodeTask extends MyAsyncTask<String, Void, TMsgNew<ValidInvitationCodeResult>> {
    public static final String TAG = "n";

    public Context context;
    public TaskCallback listener;

    public InviteCodeTask(Context context) {
        // Keeping only the application context means the task holds no reference to a
        // shorter-lived context, such as an Activity, while the request runs.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public TMsgNew<ValidInvitationCodeResult> doInBackground(String... params) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("invitecode", params[0]));
        // params[1] must parse as an int. "0" or a negative id leaves loginId out, while
        // non-numeric text throws NumberFormatException out of doInBackground.
        if (params.length > 1 && Integer.parseInt(params[1]) > 0) { // 用户id
            list.add(new BasicNameValuePair("loginId", params[1]));
        }
        if (params.length > 2 && !StringUtils3.isEmpty(params[2])) {
            list.add(new BasicNameValuePair("completeValue", params[2]));
        }
        if (params.length > 3 && !StringUtils3.isEmpty(params[3])) {
            list.add(new BasicNameValuePair("mustBindHome", params[3]));
        }
        list.add(new BasicNameValuePair("version", AppConfig.version));

        String url = ApiUrls.verifyInviteCodeUrl(list);

        String result = NetworkUtils2.process(true, url, true);
        TMsgNew<ValidInvitationCodeResult> msg = new TMsgNew<>();
        // An empty reply is reported as result 0. The message tells a missing connection apart
        // from any other failure, and connectivity is checked only after the request.
        if(StringUtils2.isEmpty(result)){
            msg.setResult(0);
            if (!NetworkUtils2.isNetworkConnected(context)) {
                msg.setErrorMsg(context.getString(R.string.message_no_network));
            } else {
                msg.setErrorMsg("网络出错了，请稍后重试吧");
            }
        }else{
            return parseResponse(result);
        }
        return msg;
    }

    /**
     * Maps the reply's "result" code onto TMsgNew. Codes 1 and 3 keep only "msg". Codes 4 to 6
     * deserialize "data" into ValidInvitationCodeResult, and 5 and 6 also keep "msg". Code 2 keeps
     * "msg" and saves the unit configuration. Every other code, including a missing "result" read
     * as 0, copies errorCode and errorMsg and deserializes the "msg" field instead. Any exception
     * from the JSON or Gson step sets result 0 and a parse-error message.
     */
    private TMsgNew<ValidInvitationCodeResult> parseResponse(String response) {
        TMsgNew<ValidInvitationCodeResult> msg = new TMsgNew<>();
        try {
            JSONObject json = new JSONObject(response);
            int result = json.optInt("result");
            msg.setResult(result);

            if (result == 1) {
                msg.setMsgOK(json.optString("msg"));
            } else if (result == 2) {
                msg.setMsgOK(json.optString("msg"));
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    JSONObject home = data.optJSONObject("homeConfig");
                    if (home != null) {
                        InviteUnit unit = GsonHelper.getGson().fromJson(home.toString(),
                                InviteUnit.class);
                        SharedPreferences sp = context.getSharedPreferences(
                                "inviteUnit", Context.MODE_PRIVATE);
                        String homeJson = "";
                        if (home instanceof JSONObject) {
                            homeJson = NBSJSONObjectInstrumentation.toString(home);
                        } else {
                            homeJson = home.toString();
                        }
                        msg.setInviteUnitJson(homeJson);
                        // The configuration string is saved and placed on the message before the
                        // list update, so a failure in the list step below still leaves both in
                        // place.
                        sp.edit().putString("json", homeJson).commit();

                        try {
                            // 更新已保存单位列表中的当前单位
                            String listJson = sp.getString("list", null);
                            if (!StringUtils3.isBlank(listJson)) {
                                List<InviteUnit> unitList = GsonHelper.getGson().fromJson(listJson,
                                        new InviteUnitListToken(this).getType());
                                InviteUnit activeUnit = null;
                                InviteUnit newUnit = null;
                                // Scans for the currently active entry and for the entry whose
                                // dwcode matches the new unit, stopping once both are found. If
                                // one entry is both, it is cleared and then set again, so it stays
                                // active. If no entry matches, the old active entry is cleared and
                                // no entry is left active.
                                for (InviteUnit inviteUnit : unitList) {
                                    if (inviteUnit.getIsActive() == 1) {
                                        activeUnit = inviteUnit;
                                    }
                                    if (StringUtils3.isEqual(inviteUnit.getDwcode(), unit.getDwcode())) {
                                        newUnit = inviteUnit;
                                    }
                                    if (activeUnit != null && newUnit != null) {
                                        break;
                                    }
                                }
                                if (activeUnit != null) {
                                    activeUnit.setIsActive(0);
                                }
                                if (newUnit != null) {
                                    newUnit.setIsActive(1);
                                }
                                listJson = new Gson().toJson(unitList);
                                sp.edit().putString("list", listJson).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (result == 3) {
                msg.setMsgOK(json.optString("msg"));
            } else if (result == 4) {
                ValidInvitationCodeResult ret = GsonHelper.getGson().fromJson(
                        json.optString("data"), ValidInvitationCodeResult.class);
                msg.setMsg(ret);
            } else if (result == 5) {
                msg.setMsgOK(json.optString("msg"));
                ValidInvitationCodeResult ret = GsonHelper.getGson().fromJson(
                        json.optString("data"), ValidInvitationCodeResult.class);
                msg.setMsg(ret);
            } else if (result == 6) {
                msg.setMsgOK(json.optString("msg"));
                ValidInvitationCodeResult ret = GsonHelper.getGson().fromJson(
                        json.optString("data"), ValidInvitationCodeResult.class);
                msg.setMsg(ret);
            } else {
                msg.setErrorCode(json.optString("errorCode"));
                msg.setErrorMsg(json.optString("errorMsg"));
                ValidInvitationCodeResult ret = GsonHelper.getGson().fromJson(
                        json.optString("msg"), ValidInvitationCodeResult.class);
                msg.setMsg(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.setResult(0);
            msg.setErrorMsg("解析异常");
        }
        return msg;
    }

    @Override
    public void onPostExecute(TMsgNew<ValidInvitationCodeResult> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Clearing the listener after delivery means each task reports at most once and stops
        // referencing its caller.
        listener = null;
    }

    /**
     * Wraps a raw class and its type arguments in a ParameterizedTypeImpl; for example, List.class
     * with String.class describes List<String>, with no owner type.
     */
    public static ParameterizedType newParameterizedType(Class type,
                                                          final Type... typeArguments) {
        final Class finalType = type;
        return new ParameterizedTypeImpl(typeArguments, finalType);
    }

    @Override
    public TaskCallback getListener() {
        return listener;
    }

    public void setListener(BaseAsyncTask listener) {
        this.listener = listener;
    }

}
