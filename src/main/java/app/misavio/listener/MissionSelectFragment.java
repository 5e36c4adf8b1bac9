/*
 * Lets the user reorganize the missions of one course or group before saving. A drag-sort list
 * shows each MissionListData as a header row followed by its attachments; drops move attachments
 * between groups, and selected attachments can be deleted on the server or moved through
 * MissonGroupActivity. The working list is shared with other screens through the TempDataStore
 * "data" entry, which onCreateView reads and several changes rewrite. Server calls go through
 * LoaderManager: each request destroys and re-inits its loader id with a fresh URL,
 * onCompleteInBackground parses the raw response into the Result, and onLoadFinished routes it by
 * id. Any edit sets changed, so back submits the new order instead of leaving.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.CreateMissonGroupActivity;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import com.google.gson.Gson;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.TempDataStore;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 任务编辑界面：分组、拖动排序、批量删除和移动
@NBSInstrumented
public class MissionSelectFragment extends BaseFragment implements View.OnClickListener, DragSortListView.DropListener, DataLoader.OnCompleteListener {
    /**
     * Loader ids, also used by onCompleteInBackground and dispatchResult to pick how a response is
     * parsed and handled; one id per kind of request, so issuing a request again replaces the
     * earlier loader of that kind.
     */
    public static final int LOADER_SUBMIT = 12432;
    public static final int LOADER_DELETE = 12433;
    public static final int LOADER_LOAD = 12434;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    public static final int REQUEST_CREATE_GROUP = 20737;
    public static final int REQUEST_REMOVE_GROUP = 20738;
    public static final int REQUEST_MOVE_MISSION = 20739;
    public Course course;
    public Clazz clazz;
    public Group group;
    /**
     * status is passed to the adapter and to the task list URL; position is the row the list first
     * scrolls to.
     */
    public int status;
    public int position;

    public View loadingView;

    public DragSortListView missionListView;
    public MissionEditAdapter adapter;
    /**
     * Groups in display order, each with its attachments; the adapter holds this same list object,
     * so the code mutates it in place with clear and addAll and never reassigns it.
     */
    public ArrayList<MissionListData> missionDataList = new ArrayList<>();

    public int type;//0:course 1:group

    /**
     * Set by drops, moves and deletes; while true, back submits the current order instead of
     * closing.
     */
    public boolean changed = false;
    public View editToolbar;
    public Button deleteButton;
    public Button moveButton;

    /**
     * Delete and move act on selectedItems; allAttachments is the flat list of every attachment
     * rebuilt by collectAllAttachments, and select-all copies it into selectedItems.
     */
    public List<Attachment> selectedItems = new ArrayList<>();
    public List<Attachment> allAttachments = new ArrayList<>();

    public AdapterView.OnItemClickListener itemClickListener = new AttachmentItemClickListener(this);
    public MissionEditAdapter.MissionItemListener adapterListener = new MissionEditSelectionListener(this);

    public AdapterView.OnItemLongClickListener itemLongClickListener = new MissionGroupLongClickListener3(this);

    public LoaderManager mLoaderManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.elnoren.mobile.R.layout.fragment_mission_edit, null);

        mLoaderManager = getLoaderManager();

        // Starts from whatever list is stored under "data"; an absent or empty entry leaves the
        // list empty until loadMissionData runs.
        List<MissionListData> cached = (List<MissionListData>) TempDataStore.getInstance().get("data");
        if (cached != null && !cached.isEmpty()) {
            missionDataList.addAll(cached);
        }

        // Arguments are read before initView because the adapter takes status and the list scrolls
        // to position.
        Bundle args = getArguments();
        if (args != null) {
            course = args.getParcelable("course");
            clazz = args.getParcelable("clazz");
            group = args.getParcelable("group");
            status = args.getInt("status");
            position = args.getInt("position");
            type = args.getInt("type");
        }

        initView(rootView);
        // Builds allAttachments from the restored list so select-all works before any reload.
        collectAllAttachments();
        return rootView;
    }

    private void initView(View view) {
        loadingView = view.findViewById(com.elnoren.mobile.R.id.viewLoading);
        missionListView = view.findViewById(com.elnoren.mobile.R.id.list_view);

        adapter = new MissionEditAdapter(getActivity(), missionDataList, status);
        adapter.setListener(adapterListener);
        missionListView.setAdapter(adapter);
        missionListView.setOnItemLongClickListener(itemLongClickListener);
        missionListView.setOnItemClickListener(itemClickListener);
        missionListView.setSelection(position);

        missionListView.setDragEnabled(true);
        // drop() receives flat row positions, header rows included.
        missionListView.setDropListener(this);

        editToolbar = view.findViewById(com.elnoren.mobile.R.id.edit_toolbar);

        deleteButton = view.findViewById(com.elnoren.mobile.R.id.btn_delete);
        deleteButton.setOnClickListener(this);

        moveButton = view.findViewById(com.elnoren.mobile.R.id.btn_move);
        moveButton.setOnClickListener(this);
        updateToolbar();
    }

    public void startCreateGroup() {
        Intent intent = new Intent(getActivity(), CreateMissonGroupActivity.class);
        Bundle args = new Bundle();
        // Type 0 sends the course, any other type the group; the type itself is always sent too.
        if (type == 0) {
            args.putParcelable("course", course);
        } else {
            args.putParcelable("group", group);
        }
        args.putInt("type", type);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_CREATE_GROUP);
    }

    @Override
    public boolean canGoBack() {
        // changed is never reset in this class, so once set it stays true until the screen closes.
        return changed;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while changes exist and starts the submit; the activity closes only
        // when handleSubmitResult sees status 1.
        if (changed) {
            submitMissions();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_GROUP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                MissionGroup missionGroup = data.getParcelableExtra("data");
                if (missionGroup != null) {
                    MissionListData listData = new MissionListData();
                    listData.setMissionGroup(missionGroup);
                    // The new group is appended last without setting a mission list, saved to the
                    // shared store, and the list is scrolled to its end via
                    // setSelection(getCount()).
                    missionDataList.add(listData);
                    TempDataStore.getInstance().put("data", missionDataList);
                    adapter.notifyDataSetChanged();

                    missionListView.setSelection(adapter.getCount());
                }
            }
        } else if (requestCode == REQUEST_REMOVE_GROUP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<MissionGroup> removeGroups = data.getParcelableArrayListExtra("removeGroup");
                List<Attachment> removeMissions = data.getParcelableArrayListExtra("removeMission");

                removeGroupsAndMissions(removeGroups, removeMissions);
            }
        } else if (requestCode == REQUEST_MOVE_MISSION) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful move drops the selection and reloads the list from the server
                // instead of editing it locally.
                selectedItems.clear();
                loadMissionData();
            }
        }
    }

    private void removeGroupsAndMissions(List<MissionGroup> removeGroups, List<Attachment> removeMissions) {
        // Expects at least one group and non-null argument lists. Removal goes through the
        // iterator, so deleting while looping does not throw ConcurrentModificationException.
        MissionListData targetListData = missionDataList.get(0);
        List<Attachment> targetMissionList = targetListData.getMissionList(); //first group receives the missions of removed groups
        targetMissionList.addAll(removeMissions);

        for (Iterator<MissionListData> iterator = missionDataList.iterator(); iterator.hasNext(); ) {
            MissionListData listData = iterator.next();
            MissionGroup missionGroup = listData.getMissionGroup();

            for (MissionGroup group : removeGroups) {
                if (StringUtils3.isEqual(group.getId(), missionGroup.getId())) {
                    iterator.remove();
                    break;
                }
            }
        }

        TempDataStore.getInstance().put("data", missionDataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // btnLeft acts as back, btnRight creates a group, and btnLeft2 toggles select-all with the
        // same steps as toggleSelectAll.
        if (id == com.elnoren.mobile.R.id.btnLeft) {
            onBackPressed();
        } else if (id == com.elnoren.mobile.R.id.btnRight) {
            startCreateGroup();
        } else if (id == com.elnoren.mobile.R.id.btn_delete) {
            // Delete first shows a confirmation dialog, with MissionDialogConfirmListener on its
            // OK button.
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessageResId(com.elnoren.mobile.R.string.activity_delete_message)
                    .setOkButton(com.elnoren.mobile.R.string.common_delete, new MissionDialogConfirmListener(this))
                    .setCancelButton(R.string.dialog_cancel_button, null);
            dialog.show();
        } else if (id == com.elnoren.mobile.R.id.btn_move) {
            startMoveActivity();
        } else if (id == com.elnoren.mobile.R.id.btnLeft2) {//全选
            if (isAllSelected()) {
                selectedItems.clear();
                adapter.notifyDataSetChanged();
            } else {
                selectedItems.clear();
                selectedItems.addAll(allAttachments);

                adapter.notifyDataSetChanged();
            }
            updateToolbar();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void startMoveActivity() {
        // An empty selection does nothing; otherwise the list and selected attachments travel
        // through TempDataStore, and only the scope, type and mode go in the intent.
        if (selectedItems.isEmpty()) return;
        changed = true;
        Bundle args = new Bundle();
        args.putInt("mode", 0);
        TempDataStore.getInstance().put("data", missionDataList);
        TempDataStore.getInstance().put("attachments", (ArrayList<Attachment>) selectedItems);
        if (type == 0) {
            args.putParcelable("course", course);
        } else {
            args.putParcelable("group", group);
        }
        args.putInt("type", type);
        Intent intent = new Intent(getActivity(), MissonGroupActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_MOVE_MISSION);
    }

    public boolean isAllSelected() {
        // Compares sizes only: with 3 attachments, any 3 selected items count as all; empty lists
        // never do.
        return !selectedItems.isEmpty() && !allAttachments.isEmpty() && selectedItems.size() == allAttachments.size();
    }

    public void toggleSelectAll() {
        if (isAllSelected()) {
            selectedItems.clear();
            adapter.notifyDataSetChanged();
        } else {
            selectedItems.clear();
            selectedItems.addAll(allAttachments);
            adapter.notifyDataSetChanged();
        }
        updateToolbar();
    }

    private void updateToolbar() {
        // With nothing selected, both buttons stop taking clicks and turn grey on a transparent
        // background (color 0); otherwise they get white text and the move and delete colors.
        if (selectedItems == null || selectedItems.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#999999"));
            deleteButton.setTextColor(Color.parseColor("#999999"));
            moveButton.setBackgroundColor(0);
            deleteButton.setBackgroundColor(0);
        } else {
            moveButton.setClickable(true);
            deleteButton.setClickable(true);
            moveButton.setTextColor(0xFFFFFFFF);
            deleteButton.setTextColor(0xFFFFFFFF);
            moveButton.setBackgroundColor(getResources().getColor(R.color.color_commen_move));
            deleteButton.setBackgroundColor(getResources().getColor(R.color.color_commen_del));
        }

        // When the host is an EditMissionActivity, it refreshes its own toolbar after every update
        // here.
        if (getActivity() instanceof EditMissionActivity) {
            ((EditMissionActivity) getActivity()).refreshToolbar();
        }
    }

    private void updateActivityMode() {
        if (getActivity() instanceof EditMissionActivity) {
            ((EditMissionActivity) getActivity()).setMode(0);

        }
    }

    /**
     * Static accessors let listener classes in this package reach the selection and private
     * methods of a given fragment.
     */
    public static List<Attachment> getSelectedItems(MissionSelectFragment fragment) {
        return fragment.selectedItems;
    }

    public static void refreshToolbar(MissionSelectFragment fragment) {
        fragment.updateToolbar();
    }

    public static void refreshActivityMode(MissionSelectFragment fragment) {
        fragment.updateActivityMode();
    }

    public static void invokeDeleteSelected(MissionSelectFragment fragment) {
        fragment.deleteSelectedAttachments();
    }

    private MissionListData getItemAt(int position) {
        // Maps a flat row to its group: each group takes one header row, then one row per
        // attachment. With A holding 2 attachments and B holding 1, rows 0-2 return A and rows 3-4
        // return B; rows past the end return null.
        int num = 0;

        for (int i = 0; i < missionDataList.size(); i++) {
            if (num == position) {
                return missionDataList.get(i);
            }
            num++;

            List<Attachment> missionList = missionDataList.get(i).getMissionList();
            if (missionList == null) continue;
            for (int j = 0; j < missionList.size(); j++) {
                if (num == position) {
                    return missionDataList.get(i);
                }

                num++;
            }
        }

        return null;
    }

    private void removeItemAt(int position) {
        // Same row walk as getItemAt: a header row removes the whole group, an attachment row
        // removes only that attachment, and rows past the end remove nothing.
        int num = 0;

        for (int i = 0; i < missionDataList.size(); i++) {
            if (num == position) {
                missionDataList.remove(i);
                return;
            }
            num++;

            List<Attachment> missionList = missionDataList.get(i).getMissionList();
            if (missionList == null) continue;
            for (int j = 0; j < missionList.size(); j++) {
                if (num == position) {
                    missionList.remove(j);
                    return;
                }

                num++;
            }
        }
    }

    /**
     * 批量删除任务点和作业
     */
    private void deleteSelectedAttachments() {
        // An empty selection sends nothing; otherwise changed is set first, so a later back also
        // submits.
        if (selectedItems.isEmpty()) return;
        changed = true;
        // Destroying first makes initLoader build a new loader with these arguments instead of
        // reusing one already registered under the id; the other requests do the same.
        mLoaderManager.destroyLoader(LOADER_DELETE);
        Bundle args = new Bundle();
        String apiUrl;
        try {
            String aids = joinSelectedAids();
            // Only type 0 gets a delete URL, built from the joined aids; other types send an empty
            // URL.
            if (type == 0) {//course
                apiUrl = ApiUrls.batchSetDelUrl(aids);
            } else {//group
                apiUrl = "";//留空接口
            }
            args.putString("apiUrl", apiUrl);
            mLoaderManager.initLoader(LOADER_DELETE, args, new MissionLoaderCallbacks(null));
            loadingView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void submitMissions() {
        mLoaderManager.destroyLoader(LOADER_SUBMIT);
        String apiUrl;
        Bundle args = new Bundle();
        MultipartEntity entity = null;
        try {
            entity = new MultipartEntity();
            // The body is a single multipart field "data" holding the whole current order as UTF-8
            // JSON text.
            JSONObject jsonObject = buildMissionJson();
            StringBody bodyObject = new StringBody(jsonObject.toString(), Charset.forName("UTF-8"));
            entity.addPart("data", bodyObject);
            if (type == 0) {//course
                apiUrl = String.format(ApiUrls.taskMoveActiveSortUrl());
            } else { //group
                apiUrl = String.format(ApiUrls.groupMoveActiveSortUrl());
            }
            args.putString("apiUrl", apiUrl);
            mLoaderManager.initLoader(LOADER_SUBMIT, args, new MissionLoaderCallbacks(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    private JSONObject buildMissionJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            String aids;
            for (MissionListData listData : missionDataList) {
                JSONObject itemObject = new JSONObject();
                // For group g1 with aids 5 and 7 and group g2 with none, this yields
                // {"data":[{"plantid":"g1","aid":"5,7"},{"plantid":"g2","aid":""}]}; on
                // JSONException the method returns null.
                String groupId = listData.getMissionGroup().getId();
                aids = "";
                List<Attachment> missionList = listData.getMissionList();
                if (missionList != null && !missionList.isEmpty()) {
                    for (int i = 0; i < missionList.size(); i++) {
                        Attachment attachment = missionList.get(i);
                        // No comma after the last aid, so the string has no trailing separator.
                        if (i == missionList.size() - 1) {
                            aids += attachment.getAtt_chat_course().getAid();
                        } else {
                            aids += attachment.getAtt_chat_course().getAid() + ",";
                        }
                    }
                }

                itemObject.put("plantid", groupId);
                itemObject.put("aid", aids);

                jsonArray.put(itemObject);
            }
            jsonObject.put("data", jsonArray);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String joinSelectedAids() {
        String aids = "";

        for (int i = 0; i < selectedItems.size(); i++) {
            Attachment attachment = selectedItems.get(i);
            // Only attachments whose type is 15 are joined; selected aids 11 and 12, both of type
            // 15, give "11,12".
            if (attachment.getAttachmentType() == 15) {
                if (i == selectedItems.size() - 1) {
                    aids += attachment.getAtt_chat_course().getAid();
                } else {
                    aids += attachment.getAtt_chat_course().getAid() + ",";
                }
            }
        }

        return aids;
    }

    private void collectAllAttachments() {
        // Rebuilt from scratch, so it must run again whenever missionDataList is replaced; null
        // groups and empty mission lists add nothing.
        allAttachments.clear();
        for (MissionListData listData : missionDataList) {
            if (listData == null) continue;
            List<Attachment> missionList = listData.getMissionList();
            if (missionList != null && !missionList.isEmpty()) {
                allAttachments.addAll(missionList);
            }
        }
    }

    private void loadMissionData() {
        mLoaderManager.destroyLoader(LOADER_LOAD);
        Bundle args = new Bundle();
        // A missing clazz becomes an empty id; course must be set, since its id and role are read.
        String clazzId = clazz == null ? "" : clazz.id;
        String apiUrl = ApiUrls.taskListUrl(course.id, clazzId, AccountManager.getInstance().getAccount().getPuid(),
                status, 0, "", course.role);
        args.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_LOAD, args, new MissionLoaderCallbacks(null));

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Fills the Result that dispatchResult later reads: load responses become a
        // MissionListData list, while submit and delete responses only set status and message.
        switch (loaderId) {
            case LOADER_LOAD:
                parseMissionResult(result);
                break;
            case LOADER_SUBMIT:
            case LOADER_DELETE:
                parseStatusResult(result);
                break;
        }
    }

    @Override
    public void drop(int from, int to) {
        // Even a drop that moves nothing marks the screen changed.
        changed = true;// mark changed
        if (from == to) return;

        //do not allow item moving to first position
        if (to == 0) return;

        boolean inserted = false;

        int pos = 0;
        // from and to are flat rows as walked by getItemAt; the dragged row is read as an
        // Attachment before the list changes.
        Attachment fromItem = (Attachment) adapter.getItem(from);

        for (int i = 0; i < missionDataList.size(); i++) {
            // Drop on a header: moving down, or onto the first header, puts the item first in that
            // header's group; moving up appends it to the group above. With A holding 2 and B
            // holding 1, row 4 dropped on row 3 goes last in A, and row 1 dropped on row 3 goes
            // first in B.
            if (pos == to) {
                //target is a group header
                removeItemAt(from);

                MissionListData targetListData;
                if (!(i == 0 || from < to)) {
                    targetListData = missionDataList.get(i - 1);
                } else {
                    targetListData = missionDataList.get(i);
                }

                List<Attachment> targetMissionList = targetListData.getMissionList();
                // A group without a list gets a new one, which setMissionList then stores.
                if (targetMissionList == null) {
                    targetMissionList = new ArrayList<>();
                }
                if (i == 0 || from < to) {
                    targetMissionList.add(0, fromItem);
                } else {
                    targetMissionList.add(targetMissionList.isEmpty() ? 0 : targetMissionList.size(), fromItem);
                }

                targetListData.setMissionList(targetMissionList);

                break;
            }
            pos++;

            List<Attachment> missionList = missionDataList.get(i).getMissionList();
            if (missionList == null) continue;

            for (int j = 0; j < missionList.size(); j++) {
                if (pos == to) {
                    // Owners of both rows are looked up before removal, because removeItemAt
                    // shifts the rows that follow.
                    MissionListData targetListData = getItemAt(from);
                    MissionListData dstListData = getItemAt(to);

                    removeItemAt(from);

                    // Moving down within one group, removal has already shifted the target up, so
                    // inserting at j lands after it: A [m0,m1,m2] with row 1 dropped on row 3
                    // becomes [m1,m2,m0]. Moving down into another group inserts after the target;
                    // moving up takes the target's slot and pushes it down.
                    if (from < to) {
                        if (targetListData == dstListData) {
                            missionList.add(j, fromItem);
                        } else {
                            missionList.add(j + 1, fromItem);
                        }
                    } else {
                        missionList.add(j, fromItem);
                    }

                    inserted = true;

                    break;
                }
                pos++;
            }
            if (inserted) break;
        }

        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    // ====================================================================== //
    // ================ Loader Callback Methods Begin =========================//

    private class MissionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Null for load and delete; for submit it carries the multipart body handed to DataLoader.
         */
        public MultipartEntity entity;

        public MissionLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args, entity);
            loader.setOnCompleteListener(MissionSelectFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed at once so the finished result is not delivered again and the next request
            // of this kind starts a fresh loader.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            dispatchResult(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    // ========================= Loader Callback Methods End =============================//
    // ====================================================================== //


    private void dispatchResult(Loader<Result> loader, Result result) {
        switch (loader.getId()) {
            case LOADER_LOAD:
                handleLoadResult(loader, result);
                break;
            case LOADER_SUBMIT:
                handleSubmitResult(loader, result);
                break;
            case LOADER_DELETE:
                handleDeleteResult(loader, result);
                break;
        }
    }

    private void handleLoadResult(Loader<Result> loader, Result result) {
        // Status 1 means success in every handler. A successful load replaces the list in place,
        // then refreshes the shared store, allAttachments, the view and the toolbar; other
        // statuses keep the current list.
        if (result.getStatus() == 1) {
            List<MissionListData> missionList = (List<MissionListData>) result.getData();
            missionDataList.clear();
            missionDataList.addAll(missionList);

            TempDataStore.getInstance().put("data", missionDataList);// store data to temp storage

            collectAllAttachments();

            adapter.notifyDataSetChanged();

            updateToolbar();
        }
    }

    private void handleSubmitResult(Loader<Result> loader, Result result) {
        if (result.getStatus() == 1) {
            // Success closes the host activity with RESULT_OK; failure shows the server message
            // and keeps the screen open, so back submits again.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    private void handleDeleteResult(Loader<Result> loader, Result result) {
        if (result.getStatus() == 1) {
            // After a successful delete, the selection is cleared and the list is reloaded from
            // the server, which also rebuilds allAttachments.
            selectedItems.clear();
            ToastUtils2.showToast(getActivity(), result.getMessage());
            loadMissionData();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    private void parseMissionResult(Result result) {
        String json = result.getRawData();
        // An empty body leaves the Result unchanged. Otherwise "message" holds the attachments and
        // "taskList" the groups, with each group decoded by Gson.
        if (StringUtils3.isEmpty(json)) return;

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int status = jsonObject.optInt("status");
            JSONArray attachArray = jsonObject.optJSONArray("message");
            JSONArray groupArray = jsonObject.optJSONArray("taskList");

            List<Attachment> attachmentList = new ArrayList<>();
            List<MissionGroup> groupList = new ArrayList<>();
            if (attachArray != null) {
                attachmentList = Attachment.getAttachmentsFromJson(attachArray.toString());
            }

            if (groupArray != null) {
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject groupObject = groupArray.getJSONObject(i);
                    Gson gson = GsonHelper.getGson();
                    MissionGroup group = gson.fromJson(groupObject.toString(), MissionGroup.class);
                    groupList.add(group);
                }
            }

            List<MissionListData> missionDataList = buildMissionList(attachmentList, groupList);
            // The parsed status overwrites the Result's, so handleLoadResult tests the server's
            // own status.
            result.setStatus(status);
            result.setData(missionDataList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<MissionListData> buildMissionList(List<Attachment> attachmentList, List<MissionGroup> groupList) {
        List<MissionListData> missionListList = new ArrayList<>();

        // Groups keep server order, and each collects the attachments whose planId equals its id.
        // Attachments with no matching group or no att_chat_course are left out, and a group
        // without matches gets an empty list.
        for (MissionGroup group : groupList) {
            MissionListData listData = new MissionListData();
            listData.setMissionGroup(group);

            List<Attachment> attList = new ArrayList<>();
            for (Attachment attachment : attachmentList) {
                AttChatCourse attChatCourse = attachment.getAtt_chat_course();
                if (attChatCourse != null && StringUtils3.isEqual(group.getId(), attChatCourse.getPlanId())) {
                    attList.add(attachment);
                }
            }

            listData.setMissionList(attList);
            missionListList.add(listData);
        }

        return missionListList;
    }

    private void parseStatusResult(Result result) {
        String json = result.getRawData();
        // A blank body leaves status and message as the Result had them; the message is read from
        // the "messages" key.
        if (StringUtils3.isBlank(json)) return;

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int status = jsonObject.optInt("status");
            String message = jsonObject.optString("messages");

            result.setStatus(status);
            result.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
