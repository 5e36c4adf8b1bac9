/*
 * Handles the follow-relation fetch for the profile fragment. On status 1 it parses the raw JSON,
 * stores both follow flags as 1 or 0, and replays any item click that was waiting on this result.
 * On any other status the pending click is dropped. In every case subscribeLoading is cleared at
 * the end.
 */
package app.group.callbacks;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class FollowStatusCallback implements AccountInfoFetcher.OnFetchResultListener {
    public final HisActivesFragment host;

    public FollowStatusCallback(HisActivesFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(Result result) {
        int status = result.getStatus();
        if (status == 1) {
            try {
                String resultJson = result.getRawData();
                JSONObject json = NBSJSONObjectInstrumentation.init(resultJson);
                // If parsing fails, the catch leaves both flags and the pending item as they were.
                JSONObject data = json.optJSONObject("data");
                // optBoolean returns false for a missing key, so an absent flag is stored as 0.
                host.myFollowState = data.optBoolean("isFollower") ? 1 : 0;
                host.hisFollowState = data.optBoolean("isFollowed") ? 1 : 0;
                if (HisActivesFragment.pendingItemOf(host) != null) {
                    // The flags are set before the click is replayed, so the dispatch sees the
                    // fresh follow state; the pending item is cleared afterwards so it runs once.
                    HisActivesFragment.dispatchItemClick(host, HisActivesFragment.pendingItemOf(host));
                    HisActivesFragment.setPendingItem(host, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (HisActivesFragment.pendingItemOf(host) != null) {
                HisActivesFragment.setPendingItem(host, null);
            }
        }
        // Cleared on every path, including a parse failure, so another fetch can start.
        host.subscribeLoading = false;
    }
}
