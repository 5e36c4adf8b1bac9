/*
 * Bridge handler for CLIENT_SELECT_GROUP. It opens the group selector with a selection limit taken
 * from the page and can send chosen groups back. execute installs selectListener on the shared
 * GroupSelectorLauncher before launching. sendSelectedGroups is the outgoing half: it serializes a
 * group list with Gson and replies to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@TargetNames(name = "CLIENT_SELECT_GROUP")
@NBSInstrumented
public class SelectGroupHandler extends BaseHandler {
    public GroupSelectorLauncher.OnGroupsLoadedListener selectListener = new GroupListListener(this);

    public SelectGroupHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void startSelect(String arg) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(arg);
            // A missing limit reads as 0 and is passed on unchanged.
            int maxSelect = json.optInt("maxSelectLimitCount");
            // The listener is set before launch, so it is in place when the selector starts.
            GroupSelectorLauncher.getInstance().setLoadListener(selectListener);
            GroupSelectorLauncher.launchWithTitleAndLimit(activity, null, maxSelect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendSelectedGroups(List<Group> groups) {
        // A null list sends nothing, while an empty list sends an empty JSON array string.
        if (groups == null) {
            return;
        }
        try {
            Gson gson = GsonHelper.getGson();
            // The list travels as a JSON string inside selectInfo, for example
            // {"selectInfo":"[...]"}, so the page must parse it a second time.
            String selects = NBSGsonInstrumentation.toJson(gson, groups);

            JSONObject json = new JSONObject();
            json.put("selectInfo", selects);
            replyToPage(NBSJSONObjectInstrumentation.toString(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String arg) {
        if (StringUtils3.isEmpty(arg)) {
            return;
        }
        startSelect(arg);
    }
}
