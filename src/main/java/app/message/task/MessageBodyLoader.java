/*
 * Async task that loads one message body for a profile and hands the listener either a MessageBody
 * or an error string. doInBackground builds the body URL from serverUrl and the profile id, checks
 * the JSON envelope (result must be 1 and msg must exist) and reads body. For type 6 the body is
 * itself JSON whose dxid drives a second lookup, and that response's msg becomes the body. Every
 * failure returns null after setting errorMessage, which onPostExecute forwards instead. The
 * constructor injects the annotated fields, so uniqueId is filled by the time construction ends.
 */
package app.message.task;

import android.content.Context;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.messagecenter.MessageBody;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.fanzhou.R;
import com.fanzhou.task.MyAsyncTask;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import roboguice.RoboGuice;

@NBSInstrumented
public class MessageBodyLoader extends MyAsyncTask<String, Void, MessageBody> {
    /**
     * Set only on the failure paths of doInBackground; it is what the listener receives when the
     * result is null.
     */
    public String errorMessage;
    public Context context;
    public String serverUrl;
    public MessageProfile profile;
    @Inject @Named("uniqueId")
    public String uniqueId;

    public MessageBodyLoader(Context context, String serverUrl, MessageProfile profile) {
        super();
        this.context = context;
        this.serverUrl = serverUrl;
        this.profile = profile;

        // Member injection fills the @Inject fields such as uniqueId through the Context's
        // injector; without it they would stay null.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public MessageProfile getProfile() {
        return profile;
    }


    @Override
    public MessageBody doInBackground(String... params) {
        // profile must be set before the task runs, since its id is read here.
        String url = ApiUrls.messageBodyUrl(serverUrl, profile.getId());
        try {
            String result = NetworkUtils2.get(url);
            if (TextUtils.isEmpty(result)) {
                errorMessage = getStringResource(R.string.loading_failed);
                return null;
            }

            JSONObject jso = NBSJSONObjectInstrumentation.init(result);
            int rlt = jso.optInt("result", 0);
            if (rlt != 1) {
                errorMessage = jso.optString("errorMsg", getStringResource(R.string.loading_failed));
                return null;
            }

            JSONObject jsoMsg = jso.optJSONObject("msg");
            if (jsoMsg == null) {
                errorMessage = getStringResource(com.elnoren.mobile.R.string.no_data);
                return null;
            }

            // getString rather than optString: a missing body key throws and ends in the catch as
            // loading failed.
            String body = jsoMsg.getString("body");

            // Type 6 example: a body of {"dxid":"A1"} leads to a detail lookup for A1, and that
            // response's msg replaces body. An empty body or a missing dxid gives no_data instead.
            if (profile.getTypeid() == 6) {
                if (TextUtils.isEmpty(body)) {
                    errorMessage = getStringResource(com.elnoren.mobile.R.string.no_data);
                    return null;
                }

                String dxid = NBSJSONObjectInstrumentation.init(body).optString( "dxid");
                if (TextUtils.isEmpty(dxid)) {
                    errorMessage = getStringResource(com.elnoren.mobile.R.string.no_data);
                    return null;
                }

                // The detail lookup returns the response text itself, not a URL
                String epubResult = ApiUrls.getDxidDetail(dxid);
                if (TextUtils.isEmpty(epubResult)) {
                    errorMessage = getStringResource(R.string.loading_failed);
                    return null;
                }

                JSONObject epubJso = NBSJSONObjectInstrumentation.init(epubResult);
                // result defaults to 0 here, so a response without it is treated as an error.
                int epubCode = epubJso.optInt("result");
                if (epubCode != 1) {
                    errorMessage = epubJso.optString("errorMsg", getStringResource(R.string.loading_failed));
                    return null;
                }

                body = epubJso.optString("msg");
            }


            // This check covers both the plain body and a body replaced by the detail response.
            if (body == null || body.trim().equals("")) {
                errorMessage = getStringResource(com.elnoren.mobile.R.string.no_data);
                return null;
            }

            MessageBody messageBody = new MessageBody();
            // The ids come from the profile, not from the response.
            messageBody.setCateId(profile.getCataid());
            messageBody.setMsgId(profile.getId());
            messageBody.setTypeId(profile.getTypeid());
            messageBody.setBody(body);
            return messageBody;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = getStringResource(R.string.loading_failed);
            return null;
        }
    }

    @Override
    public void onPostExecute(MessageBody messageBody) {
        // A null result means failure. errorMessage is set on every null-return path above, so the
        // inherited listener gets a text in that case.
        if (messageBody != null) {
            listener.onPostExecute(messageBody);
        } else {
            listener.onPostExecute(errorMessage);
        }
    }

    private String getStringResource(int resId) {
        return context.getString(resId);
    }

    /**
     * Replacing the profile changes which message a later run loads, because doInBackground reads
     * it when it runs.
     */
    public void setProfile(MessageProfile profile) {
        this.profile = profile;
    }

}
