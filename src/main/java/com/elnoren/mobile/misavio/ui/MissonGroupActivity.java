/*
 * Lists the groups with MissionGroupAdapter and turns each choice into one multipart request run
 * by a DataLoader. request builds the form fields, picks the course or group URL by type, restarts
 * the loader under the action's id and shows the loading view. The reply's JSON is copied into the
 * Result in the background. On the main thread, onRequestFinished toasts the message and, only on
 * status 1, either finishes with the target group or renames or removes that group in dataList.
 * Deleted groups and their missions accumulate and are returned on back.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.TempDataStore;
import app.misavio.listener.MissionGroupAdapter;
import app.misavio.listener.MissionGroupConfirmListener;
import app.misavio.listener.MissionGroupConfirmListener2;
import app.misavio.listener.MissionGroupDismissListener;
import app.misavio.listener.MissionGroupDismissListener2;
import app.misavio.listener.MissionGroupSelectListener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.misavio.MissionListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * Mission groups of a course ("type" 0) or group ("type" 1), all read from the "args" bundle.
 * "mode" 0 moves the missions in TempDataStore's "attachments" into the group tapped; any other
 * mode renames (row tap) and deletes (row button) groups, returning the removed groups and their
 * missions. The groups come from TempDataStore's "data".
 */
public class MissonGroupActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, DataLoader.OnCompleteListener {
    /**
     * One loader id per action; the same id also tells request and onRequestFinished which action
     * to perform.
     */
    public static final int LOADER_MOVE = 20994;
    public static final int LOADER_RENAME = 20995;
    public static final int LOADER_DELETE = 20996;

    /**
     * 0 moves missions into a group; any other value is the editing mode, which is also passed to
     * the adapter.
     */
    public int mode;
    /**
     * 0 selects the course URLs; any other value selects the group URLs.
     */
    public int type;
    public Course course;
    public Group group;
    public String groupName;
    /**
     * A list of its own, so removing rows here never changes the list held in the store.
     */
    public List<MissionListData> dataList = new ArrayList<>();
    /**
     * Only entries with attachment type 15 are sent when moving.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Filled only by successful deletes; onBackPressed returns a result only when this list is not
     * empty.
     */
    public ArrayList<MissionGroup> removedGroups = new ArrayList<>();
    public ArrayList<Attachment> removedMissions = new ArrayList<>();
    public MissionGroupAdapter adapter;
    public View loadingView;

    /**
     * In mode 0 the move starts at once; otherwise a confirmation dialog comes before the delete.
     */
    public static void openMissionGroup(MissonGroupActivity activity, MissionGroup group, int position) {
        if (activity.mode == 0) {
            activity.moveMissions(group);
        } else {
            activity.showDeleteDialog(group, position);
        }
    }

    /**
     * Sends only the request; the row is removed later, and only if the reply has status 1.
     */
    public static void removeGroup(MissonGroupActivity activity, MissionGroup group, int index) {
        activity.request(LOADER_DELETE, group, null);
    }

    public static void setGroupName(MissonGroupActivity activity, String name) {
        activity.groupName = name;
    }

    public static String getGroupName(MissonGroupActivity activity) {
        return activity.groupName;
    }

    public static void updateGroup(MissonGroupActivity activity, MissionGroup group, String name, int index) {
        // Nothing is sent for an empty name or one that trims to the current name; for example, "
        // A " for group "A" is skipped.
        if (TextUtils.isEmpty(name) || name.trim().equals(group.getName())) {
            return;
        }
        activity.request(LOADER_RENAME, group, name.trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misson_group);
        // Without "args", every field keeps its default, so mode is 0 and the screen moves
        // missions using the course URLs.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            mode = args.getInt("mode");
            type = args.getInt("type");
            course = args.getParcelable("course");
            group = args.getParcelable("group");
        }
        // Unchecked cast: the store must hold a List<MissionListData> under "data"; a missing
        // entry leaves the list empty.
        List<MissionListData> data = (List<MissionListData>) TempDataStore.getInstance().get("data");
        if (data != null) {
            dataList.addAll(data);
        }
        List<Attachment> selected = (List<Attachment>) TempDataStore.getInstance().get("attachments");
        if (selected != null) {
            attachments.addAll(selected);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(mode == 0 ? R.string.mission_group_move_title : R.string.mission_group_edit_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        loadingView = findViewById(R.id.viewLoading);
        ListView listView = (ListView) findViewById(R.id.listView);
        // The move list hides the row buttons (adapter view mode 3).
        adapter = new MissionGroupAdapter(this, dataList, mode == 0 ? 3 : mode);
        adapter.setListener(new MissionGroupSelectListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            // Goes through onBackPressed so that deletions are still returned when the toolbar's
            // back button is used.
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dataList directly, which relies on the list view having no header
        // rows.
        MissionGroup missionGroup = dataList.get(position).getMissionGroup();
        if (mode == 0) {
            openMissionGroup(this, missionGroup, position);
        } else {
            showRenameDialog(missionGroup, position);
        }
    }

    @Override
    public void onBackPressed() {
        // In move mode, or when nothing was deleted, no result is set here, so the caller receives
        // RESULT_CANCELED.
        if (mode != 0 && !removedGroups.isEmpty()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("removeGroup", removedGroups);
            intent.putParcelableArrayListExtra("removeMission", removedMissions);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void showRenameDialog(MissionGroup missionGroup, int position) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(getString(R.string.mission_group_edit_title));
        View view = LayoutInflater.from(this).inflate(R.layout.mission_group_et, null);
        EditText edit = (EditText) view.findViewById(R.id.et_name);
        edit.setText(missionGroup.getName());
        // Puts the cursor at the end of the current name.
        edit.setSelection(edit.length());
        dialog.addContentView(view);
        dialog.setCancelButton(R.string.cancel, new MissionGroupDismissListener(this));
        // The listener receives the field itself rather than its current text.
        dialog.setOkButton(R.string.positive, new MissionGroupConfirmListener2(this, edit, missionGroup, position));
        dialog.show();
    }

    private void showDeleteDialog(MissionGroup missionGroup, int position) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(getString(R.string.common_delete) + " " + missionGroup.getName());
        dialog.setCancelButton(R.string.cancel, new MissionGroupDismissListener2(this));
        dialog.setOkButton(R.string.positive, new MissionGroupConfirmListener(this, missionGroup, position));
        dialog.show();
    }

    // Joins the aids of the course missions (type 15) to move, e.g. "11,12".
    private String buildAttachmentIds() {
        StringBuilder ids = new StringBuilder();
        for (Attachment attachment : attachments) {
            // Other attachment types are skipped, so a selection with no type-15 entries sends an
            // empty "aids".
            if (attachment.getAttachmentType() == 15) {
                // Adds a comma only between ids, never before the first one.
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(attachment.getAtt_chat_course().getAid());
            }
        }
        return ids.toString();
    }

    private void moveMissions(MissionGroup missionGroup) {
        request(LOADER_MOVE, missionGroup, null);
    }

    private void request(int id, MissionGroup missionGroup, String name) {
        MultipartEntity entity = new MultipartEntity();
        String apiUrl;
        // UTF-8 parts keep non-ASCII group names intact.
        Charset utf8 = Charset.forName("UTF-8");
        try {
            if (id == LOADER_MOVE) {
                entity.addPart("aids", new StringBody(buildAttachmentIds(), utf8));
                entity.addPart("planId", new StringBody(missionGroup.getId(), utf8));
                // The move URL depends on type, just as the rename and delete URLs do.
                apiUrl = type == 0 ? ApiUrls.taskMoveActiveUrl() : ApiUrls.moveActiveUrl();
            } else if (id == LOADER_RENAME) {
                entity.addPart("id", new StringBody(missionGroup.getId(), utf8));
                entity.addPart("name", new StringBody(name, utf8));
                apiUrl = type == 0 ? ApiUrls.updateTpUrl() : ApiUrls.updateGroupTpUrl();
            } else {
                entity.addPart("id", new StringBody(missionGroup.getId(), utf8));
                apiUrl = type == 0 ? ApiUrls.taskDeltpUrl() : ApiUrls.deltpUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only the URL travels in the loader args; the form body reaches the loader through
        // GroupLoaderCallbacks.
        Bundle args = new Bundle();
        args.putString("apiUrl", apiUrl);
        // Destroying first makes initLoader create a new loader with these callbacks, instead of
        // reusing an existing one that holds the old body.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new GroupLoaderCallbacks(entity, missionGroup, name));
        // Stays visible until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the loader thread: copies the reply's "status" and "messages" into the result.
     */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // An empty reply leaves the Result as the loader returned it.
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result.getRawData());
            // optInt gives 0 when "status" is missing, which onRequestFinished treats as a
            // failure.
            result.setStatus(obj.optInt("status"));
            result.setMessage(obj.optString("messages"));
        } catch (Exception e) {
            // Invalid JSON is only logged; the Result keeps its previous status and message.
            e.printStackTrace();
        }
    }

    private void onRequestFinished(int id, Result result, MissionGroup missionGroup, String name) {
        // The server's message is shown on failure as well as on success.
        ToastUtils2.show(this, result.getMessage());
        // Only status 1 counts as success; on any other status, dataList and the activity result
        // stay unchanged.
        if (result.getStatus() != 1) {
            return;
        }
        if (id == LOADER_MOVE) {
            Intent intent = new Intent();
            // The caller receives the target group under "moveGroup".
            intent.putExtra("moveGroup", missionGroup);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        Iterator<MissionListData> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            MissionListData item = iterator.next();
            // Groups are matched by id, so the row position captured when the dialog opened is not
            // relied on.
            if (StringUtils3.isEqual(missionGroup.getId(), item.getMissionGroup().getId())) {
                if (id == LOADER_RENAME) {
                    item.getMissionGroup().setName(name);
                } else {
                    // The group and its missions are saved for the result before the row is
                    // removed; a null mission list adds no missions.
                    removedGroups.add(item.getMissionGroup());
                    if (item.getMissionList() != null) {
                        removedMissions.addAll(item.getMissionList());
                    }
                    iterator.remove();
                }
                // Only the first group with a matching id is changed.
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries the request body, target group and new name through to the loader and its result,
     * because the loader args hold only the URL.
     */
    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final MultipartEntity entity;
        public final MissionGroup missionGroup;
        public final String name;

        GroupLoaderCallbacks(MultipartEntity entity, MissionGroup missionGroup, String name) {
            this.entity = entity;
            this.missionGroup = missionGroup;
            this.name = name;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(MissonGroupActivity.this, args, entity);
            // Links onCompleteInBackground to this loader, so the reply is parsed before
            // onLoadFinished runs.
            loader.setOnCompleteListener(MissonGroupActivity.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed at once so the finished result is not delivered again and the id is free
            // for the next request.
            getSupportLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // The loader's id tells onRequestFinished which action finished.
            onRequestFinished(loader.getId(), result, missionGroup, name);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
