/*
 * Picks the group in which the share-group fragment should open a new topic. Sources are tried in
 * order: groups from forward-history entries, then a school-circle group fetched from the server,
 * then the first local circle leaf from GroupManager. The first source that yields a group stores
 * it with setCircleGroup, opens topic creation for the current group and clears draft loading.
 * When all of them fail and the local circle root is empty, a PopupHelper is posted instead and
 * draft loading is not cleared here. The server request runs synchronously inside run.
 */
package app.note.detail;

import app.api.urls.ApiUrls;
import com.google.gson.Gson;
import app.common.util.NetworkUtils2;
import app.group.listener2.ConversationForwarder;
import ui.popup.GsonHelper;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupLoadTask2 implements Runnable {
    public final ShareGroupListFragment owner;

    public GroupLoadTask2(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<ForwardHistory> forwards = new ConversationForwarder()
                .getHistoriesByType(ShareGroupListFragment.getHostActivity(owner), 1, 10);
        List<Group> circles = new ArrayList<>();
        // History entries with no attached group are parsed from their JSON; entries whose
        // parse yields null are skipped.
        if (forwards != null) {
            Group circle;
            for (ForwardHistory forward : forwards) {
                circle = forward.getGroup();
                if (circle == null) {
                    circle = GsonHelper.getGson().fromJson(forward.getJson(), Group.class);
                }
                if (circle != null) {
                    circles.add(circle);
                }
            }
        }
        // If no history entry produced a group, the school circle and local circles are tried.
        if (!circles.isEmpty()) {
            // Only the first parsed group is used; later history entries are collected but
            // ignored.
            ShareGroupListFragment.setCircleGroup(owner, circles.get(0));
            ShareGroupListFragment.callOpenCreateTopic(owner, ShareGroupListFragment.getCurrentGroup(owner));
            ShareGroupListFragment.setDraftLoading(owner, false);
        } else {
            // Fallback when no forward history gives a group.
            String url = ApiUrls.getSchoolCircleUrl(ShareGroupListFragment.getHostActivity(owner));
            try {
                // A non-JSON response, or result 1 with no data object, throws inside this try and
                // is only printed. The current group then stays as it was and the checks below
                // decide what happens.
                JSONObject data = new JSONObject(NetworkUtils2.requestString(url));
                if (data.optInt("result") == 1) {
                    Gson gson = GsonHelper.getGson();
                    Group group = gson.fromJson(data.optJSONObject("data").toString(), Group.class);
                    ShareGroupListFragment.setCircleGroup(owner, group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is read after the request whether or not it succeeded, so the outcome is judged
            // by the fragment's current group, not by the response.
            if (ShareGroupListFragment.getCurrentGroup(owner) != null) {
                ShareGroupListFragment.callOpenCreateTopic(owner, ShareGroupListFragment.getCurrentGroup(owner));
                ShareGroupListFragment.setDraftLoading(owner, false);
            } else {
                GroupManager groupManager = GroupManager.getInstance(owner.getActivity());
                if (groupManager.getCircleRoot().getList().isEmpty()) {
                    // The popup is posted through the fragment's handler rather than shown from
                    // this method.
                    ShareGroupListFragment.getHandler(owner).post(new PopupHelper(this));
                } else {
                    // Only the first leaf is used.
                    List<Group> leaves = groupManager.getCircleLeaves();
                    ShareGroupListFragment.setCircleGroup(owner, leaves.get(0));
                    ShareGroupListFragment.callOpenCreateTopic(owner, ShareGroupListFragment.getCurrentGroup(owner));
                    ShareGroupListFragment.setDraftLoading(owner, false);
                }
            }
        }
    }
}
