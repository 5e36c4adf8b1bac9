/*
 * Handles page requests for the members of a chat group. It reads the groupid field from the JSON
 * argument and starts a GroupMembersTask, which replies to the page once the members are known.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.concurrent.Executor;

import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import app.readsubject.TargetNames;

/**
 * 获取群组中的所有成员
 */
@TargetNames(name = "CLIENT_GET_IMGROUP_PERSONS")
@NBSInstrumented
public class GroupPersonsHandler extends BaseHandler {

    /**
     * Static, so member lookups from every instance share the one executor built by the factory.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    public GroupPersonsHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        // Blank input, unparsable JSON or a blank groupid ends the request without any reply to
        // the page.
        if (StringUtils3.isBlank(json)) return;

        try {
            String groupId = NBSJSONObjectInstrumentation.init(json).optString("groupid");

            if (StringUtils3.isBlank(groupId)) return;
            new GroupMembersTask(this, groupId).executeOnExecutor(executor, new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
