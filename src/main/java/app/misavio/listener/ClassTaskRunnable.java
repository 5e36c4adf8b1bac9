/*
 * Opens a class task in a web viewer. Tasks with active type 35 are handed to
 * ResourceFetchTask.openTaskWebPage. Other tasks take a url from the JSON in the task's extra info
 * and launch WebAppCommonViewer for a result, adding the owner's extra params as post data when
 * the owner has extra info.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import app.common.util.StringUtils3;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import core.util.ThrowingRunnable;

@NBSInstrumented
public class ClassTaskRunnable implements ThrowingRunnable {
    public final ResourceFetchTask owner;
    public final ClassTask task;

    public ClassTaskRunnable(ResourceFetchTask owner, ClassTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() throws Throwable {
        if (task.getActiveType() == 35) {
            ResourceFetchTask.openTaskWebPage(owner, task);
            return;
        }
        WebViewerParams params = new WebViewerParams();
        String ext = task.getExtraInfo();
        // With no extra info there is no URL to read, so nothing is launched.
        if (StringUtils3.isEmpty(ext)) return;
        JSONObject jext = NBSJSONObjectInstrumentation.init(ext);
        // optString returns an empty string when the "url" key is missing, so the viewer can still
        // be started with an empty URL.
        String url = jext.optString("url");
        if (!StringUtils3.isEmpty(ResourceFetchTask.getExtraInfo(owner))) {
            params.setPostData(ResourceFetchTask.getExtraParams(owner));
        }
        params.setUrl(url);
        params.setUseClientTool(2);
        FragmentActivity ctx = owner.getActivity();
        Intent intent = new Intent(ctx, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        // The viewer's result comes back under request code 13315, and whatever handles results
        // must match that number.
        owner.startActivityForResult(intent, 13315);
    }
}
