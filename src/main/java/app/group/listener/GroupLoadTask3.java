package app.group.listener;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils3;

/**
 * Background task that sends a toggle request and reports the resulting status.
 */
public class GroupLoadTask3 implements Runnable {

    public final TopicManager launcher;
    public final Context context;
    public final String groupId;
    public final int status;
    public final String requestKey;

    public GroupLoadTask3(TopicManager launcher, Context context, String groupId, int status, String requestKey) {
        this.launcher = launcher;
        this.context = context;
        this.groupId = groupId;
        this.status = status;
        this.requestKey = requestKey;
    }

    @Override
    public void run() {
        LoaderHelper loader = new LoaderHelper();
        Result result = loader.load(context, groupId);

        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }
        int fStatus = status;
        if (result.getStatus() == 1) {
            // On success the status flips: 0 becomes 1, anything else becomes 0; on failure the
            // old status is reported unchanged.
            fStatus = status == 0 ? 1 : 0;
        }
        launcher.postFolderUnread(requestKey, fStatus);
        // The key is released after posting so the same request can run again.
        TopicManager.getPraisingUuids(launcher).remove(requestKey);
    }
}
