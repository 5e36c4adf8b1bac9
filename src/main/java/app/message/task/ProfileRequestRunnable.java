/*
 * Background job run for a tapped message: it skips the request when a body is already stored,
 * otherwise downloads the body by user id and message id and writes it into the stored row. Every
 * failure ends quietly, with nothing written and nothing reported to the fragment.
 */
package app.message.task;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.messagecenter.MessageBody;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Fetches the body of a tapped message that the device does not hold yet and keeps it with the
 * stored message.
 */
public class ProfileRequestRunnable implements Runnable {

    public final MessageListFragment fragment;
    public final String profileId;

    public ProfileRequestRunnable(MessageListFragment fragment, String profileId) {
        this.fragment = fragment;
        this.profileId = profileId;
    }

    @Override
    public void run() {
        // Reads the database on this worker thread, so the tap does not wait for it.
        if (fragment.messageDao.getBody(profileId) != null) {
            return;
        }
        try {
            String url = ApiUrls.getMessageBodyUrl(AccountManager.getInstance().getAccount().getUid(), profileId,
                    String.valueOf(System.currentTimeMillis()));
            String result = NetworkUtils2.get(url);
            if (result == null || result.trim().equals("")) {
                return;
            }
            JSONObject jso = NBSJSONObjectInstrumentation.init(result);
            JSONObject jsoMsg = jso.optJSONObject("msg");
            // Only result 1 with a non-blank body is stored; anything else leaves the row
            // unchanged.
            if (jso.optInt("result", 0) != 1 || jsoMsg == null || jsoMsg.optString("body", "").trim().isEmpty()) {
                return;
            }
            MessageBody body = new MessageBody();
            body.setMsgId(profileId);
            body.setBody(jsoMsg.optString("body"));
            // Stores the untrimmed body; when no stored row has this id the update changes nothing
            // and the body is not kept.
            fragment.messageDao.insertBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
