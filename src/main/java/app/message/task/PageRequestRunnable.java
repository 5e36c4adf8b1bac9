/*
 * Background job for one page of a category's message list. It turns the 1-based page number into
 * a row offset, has the fragment build the URL, downloads and parses the JSON reply, and posts the
 * outcome to the fragment's handler. Each failure, whether no URL, an empty reply, a result other
 * than 1 or an exception, ends in a what=2 message.
 */
package app.message.task;

import app.attachment.json.GsonHolder;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the category's messages and hands it to the fragment's handler: what=1 with
 * the list (each message carries the server's total count), what=2 with an error text.
 */
public class PageRequestRunnable implements Runnable {

    public final MessageListFragment fragment;
    public final int page;

    public PageRequestRunnable(MessageListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // Page 1 starts at offset 0 and page 3 at 2 × PAGE_SIZE; a null URL from requestPage
            // counts as a failed load.
            String url = MessageListFragment.requestPage(fragment, (page - 1) * MessageListFragment.PAGE_SIZE,
                    MessageListFragment.PAGE_SIZE);
            String result = url == null ? null : NetworkUtils2.get(url);
            if (result == null || result.trim().equals("")) {
                fragment.handler.obtainMessage(2, fragment.activity.getString(R.string.loading_failed)).sendToTarget();
                return;
            }
            JSONObject jso = NBSJSONObjectInstrumentation.init(result);
            // A missing result field reads as 0 and counts as failure; the server's errorMsg is
            // shown when present, else the generic text.
            if (jso.optInt("result", 0) != 1) {
                fragment.handler.obtainMessage(2, jso.optString("errorMsg",
                        fragment.activity.getString(R.string.loading_failed))).sendToTarget();
                return;
            }
            JSONObject jsoMsg = jso.optJSONObject("msg");
            List<MessageProfile> profiles = new ArrayList<MessageProfile>();
            JSONArray results = jsoMsg == null ? null : jsoMsg.optJSONArray("results");
            String uid = AccountManager.getInstance().getAccount().getUid();
            // A missing msg object or results array gives an empty list, which is still posted as
            // success.
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                // Entries that are not JSON objects are skipped instead of failing the page.
                if (item == null) {
                    continue;
                }
                MessageProfile profile = GsonHolder.getGson().fromJson(item.toString(), MessageProfile.class);
                profile.setTotalCount(jsoMsg.optInt("totalCount", 0));
                // Stamped with the signed-in user's id, which MessageSubmitTask uses as part of
                // its key, and with the fragment's category.
                profile.setUid(uid);
                profile.setCategory(fragment.category);
                profiles.add(profile);
            }
            fragment.handler.obtainMessage(1, profiles).sendToTarget();
        } catch (Exception e) {
            // Any exception, JSON parsing or a missing account included, is reported like a failed
            // load.
            e.printStackTrace();
            fragment.handler.obtainMessage(2, fragment.activity.getString(R.string.loading_failed)).sendToTarget();
        }
    }
}
