/*
 * Background job that picks a group, opens the topic-creation screen for it and clears the
 * fragment's refreshing flag. It tries, in order, the first usable group from the forwarding
 * history, the group returned by the school-circle request, and the first group already loaded in
 * the fragment. The first source that yields a group becomes the fragment's target group. If none
 * does, a runnable is posted through the fragment's Handler instead. GroupOperation sets the
 * refreshing flag before it starts this task on a new thread.
 */
package app.group.listener;

import android.os.Handler;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;
import app.group.listener2.ConversationForwarder;
import com.google.gson.Gson;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class GroupLoadTask2 implements Runnable {

public final GroupOperation fragment;

public GroupLoadTask2(GroupOperation fragment) {
this.fragment = fragment;
}

@Override
public void run() {
ConversationForwarder forwarder = new ConversationForwarder();
// The history may come back as null, and a null list is treated like an empty one.
List<ForwardHistory> history = forwarder.getHistoriesByType(GroupListFragment.accessActivity(fragment.fragment), 1, 10);
List<Group> grList = new ArrayList<>();
if (history != null) {
for (ForwardHistory fh : history) {
Group group = fh.getGroup();
// only entries without a stored group are parsed from their JSON
if (group == null) {
String json = fh.getJson();
Gson gson = GsonHelper.getGson();
group = !(gson instanceof Gson) ? gson.fromJson(json, Group.class)
: NBSGsonInstrumentation.fromJson(gson, json, Group.class);
}
// Entries that still give no group after parsing are skipped, so grList holds only usable groups.
if (group != null) grList.add(group);
}
}
// If no history entry gives a group, the school circle and loaded groups are tried instead.
if (!grList.isEmpty()) {
// Only the first usable history group is used, and the rest of the list is ignored.
GroupListFragment.accessSetTargetGroup(fragment.fragment, grList.get(0));
GroupListFragment.accessOpenCreateTopic(fragment.fragment, GroupListFragment.getTargetGroup(fragment.fragment));
GroupListFragment.setRefreshingOf(fragment.fragment, false);
} else {
String queryCircleUrl = ApiUrls.getSchoolCircleUrl(GroupListFragment.accessActivity(fragment.fragment));
try {
// A network or JSON failure anywhere in this block is caught below and only printed, which leaves
// the target group as it was.
JSONObject jsonObj = NBSJSONObjectInstrumentation.init(NetworkUtils2.fetch(queryCircleUrl));
int result = jsonObj.optInt("result");
// Only a result of 1 counts as success. Any other value leaves the target group untouched.
if (result == 1) {
Gson gson = GsonHelper.getGson();
JSONObject data = jsonObj.optJSONObject("data");
String dataJson = !(data instanceof JSONObject) ? data.toString()
: NBSJSONObjectInstrumentation.toString(data);
GroupListFragment.accessSetTargetGroup(fragment.fragment,
(Group) (!(gson instanceof Gson) ? gson.fromJson(dataJson, Group.class)
: NBSGsonInstrumentation.fromJson(gson, dataJson, Group.class)));
}
} catch (Exception e) {
e.printStackTrace();
}
// Reads the target group as the fragment holds it now, whether it was set by the request above or
// before this task ran.
if (GroupListFragment.getTargetGroup(fragment.fragment) != null) {
GroupListFragment.accessOpenCreateTopic(fragment.fragment, GroupListFragment.getTargetGroup(fragment.fragment));
GroupListFragment.setRefreshingOf(fragment.fragment, false);
} else {
List<Group> groupItems = GroupListFragment.getGroupItems(fragment.fragment);
// The fragment's loaded group list must not be null here. An empty list falls through to the
// not-joined path.
if (!GroupListFragment.getGroupItems(fragment.fragment).isEmpty()) {
GroupListFragment.accessSetTargetGroup(fragment.fragment, groupItems.get(0));
GroupListFragment.accessOpenCreateTopic(fragment.fragment, GroupListFragment.getTargetGroup(fragment.fragment));
GroupListFragment.setRefreshingOf(fragment.fragment, false);
} else {
// Refreshing is cleared here too, so a later tap can try again.
GroupListFragment.setRefreshingOf(fragment.fragment, false);
Handler handler = GroupListFragment.getHandler(fragment.fragment);
// Posting through the handler runs the runnable on that handler's thread rather than on this
// worker thread.
handler.post(new NotJoinedToastRunnable(this));
}
}
}
}
}
