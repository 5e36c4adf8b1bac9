/*
 * Lets the user reorder, rename, delete or create mission groups, and move the selected activities
 * into a group, for either a course or a group. The group rows and selected attachments come from
 * TempDataStore and are shown in a drag-sort list. Each change is sent as a multipart body through
 * a DataLoader under its own loader id. The loader's completion hook parses the status and message
 * into the Result. onLoadFinished then passes it to a per-operation handler, which updates
 * dataList and the cache or finishes the activity with a result. editMode decides whether a tap
 * renames or moves, and whether the right button creates or saves.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.CreateMissonGroupActivity;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.TempDataStore;
import app.search.BaseFragment;

/**
 * 移动活动
 */
@NBSInstrumented
public class MissionGroupFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
        , DragSortListView.DropListener, DataLoader.OnCompleteListener {
    /**
     * Loader ids for the four requests, numbered one after another from LOADER_MOVE.
     * onCompleteInBackground and dispatchLoaderResult both switch on them, so a new request needs
     * its id in both places.
     */
    public static final int LOADER_MOVE = 61328;
    public static final int LOADER_RENAME = LOADER_MOVE + 1;
    public static final int LOADER_DELETE = LOADER_RENAME + 1;
    public static final int LOADER_SAVE = LOADER_DELETE + 1;
    /**
     * Request code for CreateMissonGroupActivity. onActivityResult reacts only to this code
     * combined with RESULT_OK.
     */
    public static final int REQUEST_CREATE_GROUP = 61056;
    /**
     * TYPE_COURSE selects the course-side endpoints and the "course" argument. Any other type
     * value selects the group-side ones.
     */
    public final static int TYPE_COURSE = 0;
    public final static int TYPE_GROUP = 1;
    public DragSortListView listView;
    /**
     * Rows shown by the adapter, in display order. saveGroups sends their group ids in this order.
     * In edit mode 0 the first cached row is held in headerItem and is not part of this list.
     */
    public List<MissionListData> dataList = new ArrayList<>();
    /**
     * Read from the "editMode" argument. 0 renames a group on tap and splits off the first row. 3
     * makes the right button create a group. Any other value moves activities on tap and saves on
     * the right button.
     */
    public int editMode;
    public String groupName;
    /**
     * Set only in edit mode 0, otherwise null. It is put back in front whenever the cache is
     * rewritten, so TempDataStore keeps the full list.
     */
    public MissionListData headerItem;
    public View loadingView;
    public int type;//0：课程/1：小组
    public Course course;
    public Group group;
    /**
     * Replaced by the "attachments" entry from TempDataStore when arguments are present. Only
     * attachments of type 15 add ids to a move request.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Filled by handleDeleteResult from the deleted group's row and returned as "removeMission" on
     * save.
     */
    public List<Attachment> missions = new ArrayList<>();//已删除分组下的活动
    /**
     * Returned as "removeGroup" on save. It holds at most one group, because every delete result
     * clears it first.
     */
    public List<MissionGroup> removedGroups = new ArrayList<>();//已删除的分组
    public MissionGroupAdapter adapter;
    /**
     * The group the activities are in now. Tapping that group in move mode only shows a toast.
     */
    public MissionGroup selectedGroup;
    /**
     * Set by the first real drag reorder and never reset in this class.
     */
    public boolean changed = false;//修改了分组顺序

    /**
     * Buttons of the fragment's own layout. The left button finishes the activity without setting
     * a result. The right button creates or saves, the same way submit does.
     */
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, so every path must reach
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                //取消
                getActivity().finish();
                break;
            case R.id.btnRight:
                //右侧按钮
                if (editMode == 3) {
                    //新增
                    openCreateGroup();
                } else {
                    //编辑或移动
                    saveGroups();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds the state before initView, because the adapter is created over dataList there.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_misson_group, null);
        // The cached rows are copied into dataList, so removing headerItem below leaves the cached
        // list itself unchanged.
        List<MissionListData> data = (List<MissionListData>) TempDataStore.getInstance().get("data");
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            editMode = bundle.getInt("editMode");
            type = bundle.getInt("type");
            selectedGroup = bundle.getParcelable("group");
            // In edit mode 0 the cache must hold at least one row, because remove(0) throws on an
            // empty list.
            if (editMode == 0) {
                headerItem = dataList.remove(0);
            }
            // If there are no arguments, attachments keeps its initial empty list.
            attachments = (List<Attachment>) TempDataStore.getInstance().get("attachments");
            if (type == TYPE_COURSE) {
                course = bundle.getParcelable("course");
            } else {
                group = bundle.getParcelable("groupInfo");
            }
        }
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new group is appended to the end of dataList. The cache is rewritten with headerItem
        // first when there is one, so later readers of "data" see the new group too.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MissionGroup group = data.getParcelableExtra("data");
                if (group != null) {
                    MissionListData item = new MissionListData();
                    item.setMissionGroup(group);
                    List<MissionListData> temp = new ArrayList<>();
                    temp.add(item);
                    dataList.addAll(temp);
                    List<MissionListData> cache = new ArrayList<>();
                    if (headerItem != null) {
                        cache.add(headerItem);
                    }
                    cache.addAll(dataList);
                    TempDataStore.getInstance().put("data", cache);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Enables dragging and registers this fragment for drops and taps. The adapter shares
     * dataList, so list changes appear after notifyDataSetChanged.
     */
    private void initView(View view) {
        loadingView = view.findViewById(R.id.viewLoading);
        listView = view.findViewById(R.id.listView);
        listView.setDragEnabled(true);
        listView.setDropListener(this);
        listView.setOnItemClickListener(this);
        adapter = new MissionGroupAdapter(getActivity(), dataList, editMode);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Row-level callbacks reach this fragment through MissionGroupItemListener.
        adapter.setListener(new MissionGroupItemListener(this));
    }

    /**
     * Joins the aids of type-15 attachments with commas. For example, types [15, 3, 15] with aids
     * a1 and a3 give "a1,a3": index 0 adds "a1,", index 1 is skipped and index 2 is the last
     * index, so it adds "a3". An empty list gives an empty string.
     */
    private String buildAttachmentIds() {
        String ids = "";
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getAttachmentType() == 15) {
                if (i == attachments.size() - 1) {
                    ids += attachment.getAtt_chat_course().getAid();
                } else {
                    ids += attachment.getAtt_chat_course().getAid() + ",";
                }
            }
        }
        return ids;
    }

    /**
     * Right button of the host's toolbar in edit mode 0: saves the group order.
     */
    public void submitNew() {
        saveGroups();
    }

    /**
     * Right button of the host's toolbar in the other modes, as this fragment's own right button.
     */
    public void submit() {
        if (editMode == 3) {
            openCreateGroup();
        } else {
            saveGroups();
        }
    }

    //监听右侧按钮
    public void openCreateGroup() {
        // Passes the course or the group under its own key, plus type. The created group comes
        // back through onActivityResult.
        Intent intent = new Intent(getActivity(), CreateMissonGroupActivity.class);
        Bundle bundle = new Bundle();
        if (type == TYPE_COURSE) {
            bundle.putParcelable("course", course);
        } else {
            bundle.putParcelable("group", group);
        }
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CREATE_GROUP);
    }

    /**
     * Sends the current order as {"data":[{"id":…},…]} in the "data" part. For example, rows g2
     * then g1 send g2 first.
     */
    public void saveGroups() {
        // Destroying the old loader first makes initLoader create a fresh one. Otherwise
        // initLoader would reuse an existing loader with this id and its old arguments and body.
        // The other requests follow the same pattern.
        getLoaderManager().destroyLoader(LOADER_SAVE);
        Bundle args = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            JSONArray jsonArray = new JSONArray();
            for (MissionListData item : dataList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", item.getMissionGroup().getId());
                jsonArray.put(jsonObject);
            }
            JSONObject json = new JSONObject();
            json.put("data", jsonArray);
            entity.addPart("data", new StringBody(NBSJSONObjectInstrumentation.toString(json), Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        args.putString("apiUrl", type == TYPE_COURSE ? String.format(ApiUrls.taskMoveTpUrl()) : String.format(ApiUrls.groupMoveTpUrl()));
        getLoaderManager().initLoader(LOADER_SAVE, args, new RequestLoaderCallbacks(entity, null, ""));
        // The loading view stays visible until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the dragged row from index from to index to. For example, from 0 to 2 on [a,b,c]:
     * remove gives [b,c], then insert gives [b,c,a].
     */
    @Override
    public void drop(int from, int to) {
        // A drop onto the same place is ignored, so changed and the host notice follow only a real
        // reorder.
        if (from == to) {
            return;
        }
        changed = true;
        // Only an EditMissionActivity host is told about the reorder.
        if (getActivity() instanceof EditMissionActivity) {
            ((EditMissionActivity) getActivity()).onGroupOrderChanged();
        }
        MissionListData item = dataList.remove(from);
        dataList.add(to, item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (editMode == 0) {
            //编辑分组
            showRenameDialog(dataList.get(position).getMissionGroup(), position);
        } else {
            //移动到分组
            final MissionGroup missionGroup = dataList.get(position).getMissionGroup();
            // Moving into the group the activities are already in is refused with a toast. This
            // early return must also call onItemClickExit.
            if (selectedGroup != null && StringUtils3.isEqual(missionGroup.getId(), selectedGroup.getId())) {
                ToastUtils2.show(getActivity(), "该活动已在此分组");
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            requestMoveMissions(missionGroup, position);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    // 移动活动到选中的分组
    private void requestMoveMissions(final MissionGroup missionGroup, final int position) {
        // Sends the type-15 attachment ids as "aids" and the target group id as "planId". The
        // target group goes into the callbacks so that handleMoveResult can return it.
        getLoaderManager().destroyLoader(LOADER_MOVE);
        Bundle args = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("aids", new StringBody(buildAttachmentIds(), Charset.forName("UTF-8")));
            entity.addPart("planId", new StringBody(missionGroup.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        args.putString("apiUrl", type == TYPE_COURSE ? String.format(ApiUrls.taskMoveActiveUrl()) : String.format(ApiUrls.moveActiveUrl()));
        getLoaderManager().initLoader(LOADER_MOVE, args, new RequestLoaderCallbacks(entity, missionGroup, ""));
        loadingView.setVisibility(View.VISIBLE);
    }

    //显示编辑分组名称Dialog
    private void showRenameDialog(final MissionGroup group, final int position) {
        // The OK handler trims the input. An empty name shows a toast and returns before dismiss.
        // An unchanged name closes the dialog without a request, and a changed name sends a rename
        // request.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitleText("编辑分组名称");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mission_group_et, null);
        final EditText edit = view.findViewById(R.id.et_name);
        edit.setText(group.getName());
        edit.setSelection(edit.length());
        dialog.addContentView(view);
        dialog.setCancelButton(R.string.cancel, new DismissClickListener(this));
        dialog.setOkButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int arg1) {
                // Stored in the groupName field, not just in a local variable.
                groupName = edit.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils2.show(getActivity(), "请输入新名称");
                    return;
                }
                if (!groupName.equals(group.getName())) {
                    //需要改名
                    requestRenameGroup(group, groupName, position);
                }
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    //修改分组名称
    private void requestRenameGroup(MissionGroup group, String groupName, int position) {
        // Sends the group id and the new name. The name goes into the callbacks, so the local row
        // is renamed only after the server reports success.
        getLoaderManager().destroyLoader(LOADER_RENAME);
        Bundle args = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("id", new StringBody(group.getId(), Charset.forName("UTF-8")));
            entity.addPart("name", new StringBody(groupName, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        args.putString("apiUrl", type == TYPE_COURSE ? String.format(ApiUrls.updateTpUrl()) :
                String.format(ApiUrls.updateGroupTpUrl()));
        getLoaderManager().initLoader(LOADER_RENAME, args, new RequestLoaderCallbacks(entity, group, groupName));
        loadingView.setVisibility(View.VISIBLE);
    }

    //显示删除分组Dialog
    public void showDeleteDialog(final MissionGroup group, final int position) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitleText("删除此分组，组下的活动会移动到未分组，确认删除？");
        dialog.setCancelButton(R.string.cancel, new DismissDialogListener4(this));
        //调用接口删除
        dialog.setOkButton(R.string.positive, new DeleteConfirmListener(this, group, position));
        dialog.show();
    }

    /**
     * Static bridge that lets code outside this class start the private delete request.
     */
    public static void deleteGroup(MissionGroupFragment fragment, MissionGroup group, int position) {
        fragment.requestDeleteGroup(group, position);
    }

    /**
     * Sends only the group id. dataList changes only in handleDeleteResult, after success.
     */
    private void requestDeleteGroup(MissionGroup group, int position) {
        getLoaderManager().destroyLoader(LOADER_DELETE);
        Bundle args = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("id", new StringBody(group.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        args.putString("apiUrl", type == TYPE_COURSE ? String.format(ApiUrls.taskDeltpUrl()) :
                String.format(ApiUrls.deltpUrl()));
        getLoaderManager().initLoader(LOADER_DELETE, args, new RequestLoaderCallbacks(entity, group, ""));
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * DataLoader calls this with the raw response. An empty body skips parsing. All four request
     * ids share the same status parsing.
     */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (StringUtils3.isEmpty(result.getRawData())) return;
        switch (id) {
            case LOADER_MOVE:
            case LOADER_RENAME:
            case LOADER_DELETE:
            case LOADER_SAVE:
                parseResultStatus(result);
                break;
        }
    }

    /**
     * Reads "status" and the plural key "messages" with opt getters, so missing keys give 0 and
     * "". Every handler treats only status 1 as success. JSON that cannot be parsed leaves the
     * Result unchanged.
     */
    private void parseResultStatus(Result result) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(result.getRawData());
            int status = obj.optInt("status");
            String message = obj.optString("messages");
            result.setStatus(status);
            result.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is created for each initLoader call. It carries the body, plus the group and
     * name that the result handler needs.
     */
    private class RequestLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;
        public MissionGroup group;
        public String name;

        public RequestLoaderCallbacks(MultipartEntity entity, MissionGroup group, String name) {
            this.entity = entity;
            this.group = group;
            this.name = name;
        }

        @Override
        public Loader<Result> onCreateLoader(int arg0, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args, entity);
            loader.setOnCompleteListener(MissionGroupFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The finished loader is destroyed before dispatch. A later request with the same id
            // then builds a new loader instead of receiving this result again.
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            dispatchLoaderResult(loader.getId(), result, group, name);
        }

        @Override
        public void onLoaderReset(Loader<Result> arg0) {
        }
    }

    private void dispatchLoaderResult(int id, Result result, MissionGroup group, String name) {
        switch (id) {
            case LOADER_MOVE:
                handleMoveResult(result, group);
                break;
            case LOADER_RENAME:
                handleRenameResult(result, group, name);
                break;
            case LOADER_DELETE:
                handleDeleteResult(result, group);
                break;
            case LOADER_SAVE:
                handleSaveResult(result);
                break;
        }
    }

    /**
     * On success the activity finishes with RESULT_OK and the target group as "moveGroup". On
     * failure the server message is shown and the page stays open.
     */
    private void handleMoveResult(Result result, MissionGroup missionGroup) {
        if (result.getStatus() == 1) {
            //成功移动到分组
            ToastUtils2.show(getActivity(), result.getMessage());
            Intent intent = new Intent();
            intent.putExtra("moveGroup", missionGroup);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtils2.show(getActivity(), result.getMessage());
        }
    }

    /**
     * Renames only the first row whose group id matches, then rewrites the cache with headerItem
     * in front.
     */
    private void handleRenameResult(Result result, MissionGroup group, String name) {
        if (result.getStatus() == 1) {
            //成功改名
            for (MissionListData item : dataList) {
                MissionGroup missionGroup = item.getMissionGroup();
                if (StringUtils3.isEqual(group.getId(), missionGroup.getId())) {
                    missionGroup.setName(name);
                    break;
                }
            }
            List<MissionListData> cache = new ArrayList<>();
            cache.add(headerItem);
            cache.addAll(dataList);
            TempDataStore.getInstance().put("data", cache);
            adapter.notifyDataSetChanged();
            ToastUtils2.show(getActivity(), result.getMessage());
        } else {
            ToastUtils2.show(getActivity(), result.getMessage());
        }
    }

    // 处理删除分组请求的结果
    private void handleDeleteResult(Result result, MissionGroup group) {
        // Both lists are reset on every delete result, successful or not, so they describe at most
        // the latest deletion.
        removedGroups.clear();
        missions.clear();
        if (result.getStatus() == 1) {
            //成功删除
            Iterator<MissionListData> iterator = dataList.iterator();
            // iterator.remove keeps the loop valid while a row is deleted, and break stops at the
            // first match.
            while (iterator.hasNext()) {
                MissionListData item = iterator.next();
                MissionGroup missionGroup = item.getMissionGroup();
                if (StringUtils3.isEqual(group.getId(), missionGroup.getId())) {
                    if (item.getMissionList() != null) {
                        //收集分组下的活动
                        missions.addAll(item.getMissionList());
                    }
                    removedGroups.add(missionGroup);
                    iterator.remove();
                    break;
                }
            }
            List<MissionListData> cache = new ArrayList<>();
            cache.add(headerItem);
            cache.addAll(dataList);
            TempDataStore.getInstance().put("data", cache);
            adapter.notifyDataSetChanged();
            ToastUtils2.show(getActivity(), result.getMessage());
        } else {
            ToastUtils2.show(getActivity(), result.getMessage());
        }
    }

    /**
     * On success the activity finishes with RESULT_OK and returns "removeGroup" and
     * "removeMission". The ArrayList casts hold because both fields start as ArrayList and are
     * never reassigned.
     */
    private void handleSaveResult(Result result) {
        if (result.getStatus() == 1) {
            //成功
            ToastUtils2.show(getActivity(), result.getMessage());
            Intent intent = new Intent();
            intent.putExtra("removeGroup", (ArrayList<MissionGroup>) removedGroups);
            intent.putExtra("removeMission", (ArrayList<Attachment>) missions);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtils2.show(getActivity(), result.getMessage());
        }
    }
}
