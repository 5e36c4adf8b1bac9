/*
 * Completion handler for a group list load. In the background it parses the raw JSON into a
 * ResultGroupList and, on success, builds a tree under a fresh root group. It writes the status,
 * data and message back into the same Result and then posts a GroupResultDispatcher to the main
 * handler for delivery. A server failure and a thrown exception both end as status 0 with a
 * message.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.ResultGroupList;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.google.gson.Gson;
import ui.popup.GsonHelper;
import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GroupListLoadCompleteListener
  implements DataLoadThread.OnCompleteListener
{
  public final Context context;
  public final GroupManager.GroupLoadCallback callback;
  public final GroupManager groupManager;

  public GroupListLoadCompleteListener(GroupManager groupManager, Context context, GroupManager.GroupLoadCallback callback) {
    this.groupManager = groupManager;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onCompleteInBackground(Context context, boolean fromCache, int topic, Result result) {
    try {
      Gson gson = GsonHelper.getGson();
      String rawData = result.getRawData();
      // When the Gson object is a Gson instance, the parse goes through the instrumentation
      // wrapper; otherwise plain fromJson is used.
      ResultGroupList resultGroupList = !(gson instanceof Gson) ? gson.fromJson(rawData, ResultGroupList.class)
          : NBSGsonInstrumentation.fromJson(gson, rawData, ResultGroupList.class);
      if (resultGroupList.getResult() == 1) {
        // A successful response with null data is treated as an empty list. The root is still
        // built and delivered, just with no children.
        if (resultGroupList.getData() == null) {
          resultGroupList.setData(new ArrayList<Group>());
        }

        Group root = GroupManager.createRootGroup();
        List<Group> firstLevelGroups = new ArrayList<Group>();
        for (Group g : resultGroupList.getData()) {
          // only groups outside any folder go under the root
          if (0 == g.getFolderId()) {
            g.setParent(root);
            firstLevelGroups.add(g);
          }
        }
        root.getList().addAll(firstLevelGroups);
        // Parent links are set across the tree only after the root's first-level list is complete.
        groupManager.linkParents(root);
        result.setStatus(1);// success
        result.setData(root);
        result.setMessage(resultGroupList.getMsg());
      } else {// failed
        result.setStatus(0);
        result.setMessage(resultGroupList.getErrorMsg());
      }
    } catch (Exception e) {
      e.printStackTrace();
      result.setStatus(0);// failed
      result.setMessage(ImageLoader.getErrorMessage(context, e));
    }

    // Posting happens on every path, success or failure, so the dispatcher always receives the
    // updated result.
    GroupManager.getMainHandler().post(new GroupResultDispatcher(this, result));
  }
}
