/*
 * Shows a group's missions as an expandable list of mission groups, each with its attachments,
 * reloaded from the server on every resume. loadMissionList starts a loader whose parser turns the
 * JSON into MissionGroup objects and attaches attachments to them by plan id; onLoadFinished
 * refills missionList in place, expands every group and switches the loading, reload and empty
 * views. Row actions open the web viewer, a course editor or EditMissionActivity after storing
 * missionList in TempDataStore, or send a delete request whose success removes the row at the
 * positions captured when it was sent. Static pass-through methods let code holding the fragment
 * reach its private fields and methods.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.attachment.picker.MissionEditFragment;
import app.activity.FragmentLauncher;
import app.cover.base.BaseFragment2;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.course.attach.TempDataStore;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshExpandableListView;
import com.fanzhou.widget.SlideExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class MissionListFragment extends BaseFragment2 implements MissionExpandableAdapter.MissionActionListener {

    /**
     * Loader id of the list request; it is destroyed before each start and after each finish, so
     * every load runs with a fresh loader.
     */
    public static final int LOADER_ID_MISSIONS = 33041;
    /**
     * Loader id of the delete request, managed the same way as the list loader.
     */
    public static final int LOADER_ID_DELETE = 33042;
    /**
     * Set in onAttach and used for the adapter, the confirm dialog and the web viewer intent.
     */
    public Context context;
    /**
     * Read from the "groupInfo" argument; its id goes into the list URL and the whole object is
     * passed to the editor.
     */
    public Group group;
    public PullToRefreshExpandableListView listView;
    public MissionExpandableAdapter adapter;
    /**
     * Backing list shown by the adapter: one MissionListData per mission group, each holding that
     * group's attachments.
     */
    public ArrayList<MissionListData> missionList = new ArrayList();
    public View loadingView;
    public View reloadView;
    public TextView emptyView;
    /**
     * Both listeners are created with the fragment itself and only installed on the list in
     * initView.
     */
    public ExpandableListView.OnChildClickListener childClickListener = new ExpandableChildClickListener(this);
    public AdapterView.OnItemLongClickListener longClickListener = new ExpandableLongClickListener(this);

    public MissionListFragment() {
    }

    /**
     * Opens the editor in edit mode 0 at position 0 with no mission group.
     */
    private void openNewMission() {
        TempDataStore.getInstance().put("data", this.missionList);
        Intent intent = this.createEditIntent(0, 0, (MissionGroup) null);
        this.getActivity().startActivity(intent);
    }

    /**
     * The check counts groups, not attachments: two groups with no attachments still hide the
     * empty view.
     */
    private void updateEmptyView() {
        if (this.missionList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Several of these pass-throughs reach the same member; for example openAttachment is
     * reachable through showAttachment, handleAttachment and openAttachmentFor.
     */
    public static MissionExpandableAdapter getAdapter(MissionListFragment fragment) {
        return fragment.adapter;
    }

    public static View getReloadView(MissionListFragment fragment) {
        return fragment.reloadView;
    }

    public static ArrayList getMissionList2(MissionListFragment fragment) {
        return fragment.missionList;
    }

    public static void refreshEmptyState(MissionListFragment fragment) {
        fragment.updateEmptyView();
    }

    public static FragmentActivity getHostActivity(MissionListFragment fragment) {
        return fragment.getActivity();
    }

    public static PullToRefreshExpandableListView getListView(MissionListFragment fragment) {
        return fragment.listView;
    }

    public static void startNewMission(MissionListFragment fragment) {
        fragment.openNewMission();
    }

    public static FragmentActivity getLoaderActivity(MissionListFragment fragment) {
        return fragment.getActivity();
    }

    public static View getLoadingView(MissionListFragment fragment) {
        return fragment.loadingView;
    }

    public static void showAttachment(MissionListFragment fragment, Attachment attachment) {
        fragment.openAttachment(attachment);
    }

    public static List buildMissionListFor(MissionListFragment fragment, List attachments, List groups) {
        return fragment.buildMissionList(attachments, groups);
    }

    public static void editItem(MissionListFragment fragment, Object item) {
        fragment.openEditorAtItem(item);
    }

    public static void requestDelete(MissionListFragment fragment, int groupPosition, int childPosition, Attachment attachment) {
        fragment.deleteMission(groupPosition, childPosition, attachment);
    }

    public static void handleAttachment(MissionListFragment fragment, Attachment attachment) {
        fragment.openAttachment(attachment);
    }

    public static void deleteAttachment(MissionListFragment fragment, int groupPosition, int childPosition, Attachment attachment) {
        fragment.deleteMission(groupPosition, childPosition, attachment);
    }

    public static PullToRefreshExpandableListView getExpandableView(MissionListFragment fragment) {
        return fragment.listView;
    }

    /** A long press on a group row closes the row slid open. */
    public static void handleGroupLongClick(MissionListFragment fragment) {
        ((SlideExpandableListView) fragment.listView.getRefreshableView()).collapseSlide();
    }

    /**
     * Reads the adapter's mode field directly; the adapter is null until initView has run.
     */
    public static int getMode(MissionListFragment fragment) {
        return fragment.adapter.mode;
    }

    public static void handleLongClickedItem(MissionListFragment fragment, Object item) {
        fragment.openEditorAtItem(item);
    }

    /** The title's action: a new mission. */
    public void openAttachmentMenu() {
        openNewMission();
    }

    /**
     * The arguments must carry a "groupInfo" parcelable, because onCreateView reads it without a
     * fallback.
     */
    public static MissionListFragment newInstance(Bundle arguments) {
        MissionListFragment fragment = new MissionListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the adapter built in initView receives a non-null
        // context.
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container nothing is inflated, the group is not read and initView does not run.
        if (container == null) {
            return null;
        } else {
            this.group = (Group) this.getArguments().getParcelable("groupInfo");
            View view = inflater.inflate(R.layout.group_mission_list, container, false);
            this.initView(view);
            return view;
        }
    }

    private void initView(View view) {
        this.listView = (PullToRefreshExpandableListView) view.findViewById(R.id.lvMission);
        // Removes the default expand indicator; groups are opened by code after each load instead.
        this.listView.getRefreshableView().setGroupIndicator(null);
        // The adapter is built over missionList, and this fragment receives its row actions.
        this.adapter = new MissionExpandableAdapter(this.missionList, this.context, 3);
        this.adapter.setActionListener(this);
        this.listView.getRefreshableView().setOnItemLongClickListener(this.longClickListener);
        this.listView.getRefreshableView().setOnChildClickListener(this.childClickListener);
        this.listView.getRefreshableView().setAdapter(this.adapter);
        // Pull gestures are turned off, so the list is refreshed through onResume rather than by
        // pulling.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.setOnRefreshListener(new GroupMissionRefreshListener(this));
        ((SlideExpandableListView) this.listView.getRefreshableView()).setSlideMode(SlideExpandableListView.SLIDE_MODE);
        this.loadingView = view.findViewById(R.id.viewLoading);
        // Shown from the start and hidden when the first load finishes, whether it succeeded or
        // failed.
        this.loadingView.setVisibility(View.VISIBLE);
        this.reloadView = view.findViewById(R.id.viewReload);
        // The reload view gets a click listener but only becomes visible after a failed load.
        this.reloadView.setOnClickListener(new ReplyBarClickListener(this));
        view.findViewById(R.id.btnNewMission).setOnClickListener(new ActionClickListener4(this));
        this.emptyView = (TextView) view.findViewById(R.id.showEmpty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means changes made in the editor appear when the user returns.
        this.loadMissionList();
    }

    public void loadMissionList() {
        // initLoader reuses an existing loader with the same id and ignores the new bundle, so the
        // old one is destroyed first to force a request with the current URL.
        this.getLoaderManager().destroyLoader(LOADER_ID_MISSIONS);
        Bundle bundle = new Bundle();
        String urlFormat = ApiUrls.groupListUrl();
        // The six values fill the format from groupListUrl() in order: group id, current account
        // puid, an empty string and three zeros.
        String url = String.format(urlFormat, new Object[]{this.group.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), "", 0, 0, 0});
        bundle.putString("apiUrl", url);
        this.getLoaderManager().initLoader(LOADER_ID_MISSIONS, bundle, new MissionListLoaderCallbacks());
    }

    private void deleteMission(int groupPosition, int childPosition, Attachment attachment) {
        ((SlideExpandableListView) this.listView.getRefreshableView()).collapseSlide();
        this.getLoaderManager().destroyLoader(LOADER_ID_DELETE);
        Bundle bundle = new Bundle();
        // Only attachments of type 15 send a request; any other type just closes the slid-open row
        // and nothing is deleted.
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse course = attachment.getAtt_chat_course();
            // The course's aid and the value 1 fill the delete URL format.
            String url = String.format(ApiUrls.missionDeleteUrl(), Integer.valueOf(course.getAid()), Integer.valueOf(1));
            bundle.putString("apiUrl", url);
            // The positions travel with the callbacks so the right row can be removed when the
            // server confirms.
            this.getLoaderManager().initLoader(LOADER_ID_DELETE, bundle, new DeleteLoaderCallbacks(groupPosition, childPosition));
        }
    }

    @Override
    public boolean canEdit(Attachment attachment) {
        // The editor opens at the row of the attachment passed in.
        this.openEditorAtItem(attachment);
        return true;
    }

    @Override
    public void onDelete(int groupPosition, int childPosition, Attachment attachment) {
    }

    @Override
    public void onClone(int groupPosition, int childPosition, Attachment attachment) {
        // The confirm dialog's OK button is wired to AttachmentDeleteListener with the same
        // positions and attachment; cancel goes to CancelDialogListener.
        CustomDialog dialog = new CustomDialog(this.context);
        dialog.setMessageText("确定删除此任务？").setOkButton(com.fanzhou.R.string.dialog_confirm_button, new AttachmentDeleteListener(this, groupPosition, childPosition, attachment)).setCancelButton(com.fanzhou.R.string.dialog_cancel_button, new CancelDialogListener(this));
        dialog.show();
    }

    @Override
    public void onGroupAction(MissionGroup group, Attachment attachment) {
        this.openGroupEditor(group, attachment);
    }

    @Override
    public void onMove(Attachment attachment) {
        this.openAttachment(attachment);
    }

    @Override
    public void onStatusClick(Attachment attachment) {
    }

    @Override
    public void onTransferClick(Attachment attachment) {
    }

    private void openAttachment(Attachment attachment) {
        // Only type 15 attachments open anything; other types are ignored.
        if (attachment.getAttachmentType() == 15) {
            AttChatCourse course = attachment.getAtt_chat_course();
            // Active type 35 opens the course editor with the course's aid; every other type opens
            // the course URL in WebAppViewerActivity.
            if (course.getActiveType() == 35) {
                this.openCourseEditor(course);
            } else {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(course.getUrl());
                params.setUseClientTool(2);
                Intent intent = new Intent(this.context, WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                this.startActivity(intent);
            }
        }

    }

    private void openEditorAtItem(Object item) {
        TempDataStore.getInstance().put("data", this.missionList);
        // The editor receives a flat row position; see indexOfItem for how groups and children are
        // counted.
        int position = this.indexOfItem(item);
        Intent intent = this.createEditIntent(0, position, (MissionGroup) null);
        this.getActivity().startActivity(intent);
    }

    private void openGroupEditor(MissionGroup group, Attachment attachment) {
        ((SlideExpandableListView) this.listView.getRefreshableView()).collapseSlide();
        // The full list is stored under "data" as in the other editor paths, and the chosen
        // attachment alone is stored under "attachments".
        TempDataStore.getInstance().put("data", this.missionList);
        ArrayList <Attachment> attachments = new ArrayList();
        attachments.add(attachment);
        TempDataStore.getInstance().put("attachments", attachments);
        // Edit mode 3 with the mission group, at position 0.
        Intent intent = this.createEditIntent(3, 0, group);
        this.getActivity().startActivity(intent);
    }

    private void openCourseEditor(AttChatCourse course) {
        Intent intent = FragmentLauncher.buildIntent(this.getActivity(), MissionEditFragment.class, null, false);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        bundle.putInt("from", 0);
        // The numeric aid is passed as a string by concatenating it with an empty string.
        bundle.putString("aid", "" + course.getAid());
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Shared by all editor launches: new mission uses mode 0 and position 0, item edits use mode 0
     * with a computed position, group actions use mode 3 with a group; status and type are always
     * 0 and 1.
     */
    private Intent createEditIntent(int editMode, int position, MissionGroup missionGroup) {
        Bundle bundle = new Bundle();
        bundle.putInt("editMode", editMode);
        bundle.putParcelable("groupInfo", this.group);
        bundle.putInt("position", position);
        bundle.putInt("status", 0);
        bundle.putInt("type", 1);
        bundle.putParcelable("group", missionGroup);
        Intent intent = new Intent(this.getActivity(), EditMissionActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    // Groups the attachments under the mission group whose id matches their plan id.
    private List<MissionListData> buildMissionList(List<Attachment> attachments, List<MissionGroup> groups) {
        List <MissionListData> result = new ArrayList();
        Iterator<MissionGroup> groupIterator = groups.iterator();

        // Example: groups A (id "7") and B (id "9") with attachments whose plan ids are "7", "9",
        // "7" give A with the first and third, and B with the second, in input order.
        while(groupIterator.hasNext()) {
            MissionGroup missionGroup = groupIterator.next();
            MissionListData data = new MissionListData();
            data.setMissionGroup(missionGroup);
            ArrayList <Attachment> groupAttachments = new ArrayList();
            Iterator<Attachment> attachmentIterator = attachments.iterator();

            while(attachmentIterator.hasNext()) {
                Attachment attachment = attachmentIterator.next();
                AttChatCourse course = attachment.getAtt_chat_course();
                // Attachments with no course or with a plan id matching no group are dropped; one
                // matching several groups with equal ids appears under each of them.
                if (course != null && StringUtils3.isEqual(missionGroup.getId(), course.getPlanId())) {
                    groupAttachments.add(attachment);
                }
            }

            data.setMissionList(groupAttachments);
            result.add(data);
        }

        return result;
    }

    // Flat position of a group or attachment, counting every group and child in order.
    private int indexOfItem(Object item) {
        MissionGroup missionGroup = null;
        Attachment attachment = null;
        // An item of any other type leaves both null, so nothing matches and the total row count
        // is returned.
        if (item instanceof MissionGroup) {
            missionGroup = (MissionGroup)item;
        } else if (item instanceof Attachment) {
            attachment = (Attachment)item;
        }

        int position = 0;

        // Example: G0 with two children and G1 with one give G0=0, its children 1 and 2, G1=3 and
        // its child 4; finding G1's child returns 4.
        for(int groupIndex = 0; groupIndex < this.missionList.size(); ++groupIndex) {
            // Groups are matched by identity, so only the very object stored in missionList is
            // found.
            if (missionGroup != null && missionGroup == this.missionList.get(groupIndex).getMissionGroup()) {
                return position;
            }

            ++position;
            List children = this.missionList.get(groupIndex).getMissionList();
            if (children != null) {
                for(int childIndex = 0; childIndex < children.size(); ++childIndex) {
                    // Children are matched by the course aid, so a different Attachment object
                    // with the same aid is still found.
                    if (attachment != null && attachment.getAtt_chat_course().getAid() == ((Attachment)children.get(childIndex)).getAtt_chat_course().getAid()) {
                        return position;
                    }

                    ++position;
                }
            }
        }

        // When nothing matches, the result is the total number of group and child rows.
        return position;
    }

    /**
     * Handles the list request: creates a DataLoader with the URL bundle and, when done, applies
     * the parsed groups to the list and views.
     */
    private class MissionListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        MissionListLoaderCallbacks() {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            // The bundle carries the "apiUrl" set in loadMissionList; the parser is attached
            // before the loader is returned.
            DataLoader loader = new DataLoader(getLoaderActivity(MissionListFragment.this), bundle);
            loader.setOnCompleteListener(new MissionListFragment.MissionListParser());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed on finish so a later loadMissionList or resume does not get this finished
            // loader back.
            MissionListFragment.this.getLoaderManager().destroyLoader(loader.getId());
            MissionListFragment.this.loadingView.setVisibility(View.GONE);
            MissionListFragment.this.reloadView.setVisibility(View.GONE);
            // Status 1 is the success value the parser copies from the response's "status" field;
            // if parsing failed, the status is whatever the loader left.
            if (result.getStatus() == 1) {
                List data = (List)result.getData();
                // Clear-then-addAll keeps the same list object the adapter was built with, rather
                // than replacing it.
                MissionListFragment.this.missionList.clear();
                MissionListFragment.this.missionList.addAll(data);
                if (MissionListFragment.this.missionList != null) {
                    // Every group is expanded after each load, so all attachments are visible at
                    // once.
                    for(int groupIndex = 0; groupIndex < MissionListFragment.this.missionList.size(); ++groupIndex) {
                        MissionListFragment.this.listView.getRefreshableView().expandGroup(groupIndex);
                    }

                    MissionListFragment.this.adapter.notifyDataSetChanged();
                    MissionListFragment.this.updateEmptyView();
                }
            } else {
                // On failure only the reload view appears; missionList keeps its previous
                // contents.
                MissionListFragment.this.reloadView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    @NBSInstrumented
    private class MissionListParser implements DataLoader.OnCompleteListener {

        MissionListParser() {
        }

        /**
         * Reads "status", the "message" array of attachments and the "taskList" array of mission
         * groups from the raw body, then stores the status and the grouped list in the result; an
         * empty body leaves the result untouched.
         */
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            if (!StringUtils3.isEmpty(rawData)) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(rawData);
                    int status = object.optInt("status");
                    JSONArray messageArray = object.optJSONArray("message");
                    JSONArray taskArray = object.optJSONArray("taskList");
                    List items = new ArrayList();
                    List <Attachment> attachments = new ArrayList();
                    // A missing "message" array leaves the attachment list empty, so every group
                    // ends up with no children.
                    if (messageArray != null) {
                        org.json.JSONArray array = messageArray;
                        String arrayJson;
                        if (!(array instanceof JSONArray)) {
                            arrayJson = array.toString();
                        } else {
                            String instrumentedJson = NBSJSONArrayInstrumentation.toString(array);
                            arrayJson = instrumentedJson;
                        }

                        // The array is turned back into a JSON string so
                        // Attachment.getAttachmentsFromJson can parse it.
                        attachments = Attachment.getAttachmentsFromJson(arrayJson);
                    }

                    // Each taskList element is converted to a string and parsed with Gson into a
                    // MissionGroup; a missing array yields no groups and an empty result list.
                    if (taskArray != null) {
                        for(int index = 0; index < taskArray.length(); ++index) {
                            JSONObject taskObject = taskArray.getJSONObject(index);
                            Gson gson = GsonHelper.getGson();
                            Class type = MissionGroup.class;
                            String taskJson;
                            if (!(taskObject instanceof JSONObject)) {
                                taskJson = taskObject.toString();
                            } else {
                                String instrumentedJson = NBSJSONObjectInstrumentation.toString(taskObject);
                                taskJson = instrumentedJson;
                            }

                            Object parsed = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, taskJson, type) : gson.fromJson(taskJson, type);
                            items.add((MissionGroup)parsed);
                        }
                    }

                    // The flat groups are replaced by MissionListData entries holding each group
                    // with its matching attachments.
                    items = buildMissionListFor(MissionListFragment.this, attachments, (List<MissionGroup>)items);
                    result.setStatus(status);
                    result.setData(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Handles the delete request and, on success, removes the child row at the positions recorded
     * when the delete was sent.
     */
    private class DeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public int groupPosition;
        public int childPosition;

        public DeleteLoaderCallbacks(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            DataLoader loader = new DataLoader(MissionListFragment.this.getHostActivity(MissionListFragment.this), bundle);
            loader.setOnCompleteListener(new MissionListFragment.MissionStatusParser());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            MissionListFragment.this.getLoaderManager().destroyLoader(loader.getId());
            // remove(int) removes by index, so childPosition must still point at the deleted
            // attachment within that group.
            if (result.getStatus() == 1) {
                ((MissionListData)getMissionList2(MissionListFragment.this).get(this.groupPosition)).getMissionList().remove(this.childPosition);
                getAdapter(MissionListFragment.this).notifyDataSetChanged();
                refreshEmptyState(MissionListFragment.this);
            }

        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    @NBSInstrumented
    private class MissionStatusParser implements DataLoader.OnCompleteListener {

        MissionStatusParser() {
        }

        /**
         * Only the response's "status" and "message" are copied into the result; the list itself
         * is updated in DeleteLoaderCallbacks.
         */
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            if (!StringUtils3.isEmpty(rawData)) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(rawData);
                    int status = object.optInt("status");
                    String message = object.optString("message");
                    result.setStatus(status);
                    result.setMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * More pass-throughs, each calling the private method of the same base name.
     */
    public static void openAttachmentFor(MissionListFragment fragment, Attachment attachment) {
        fragment.openAttachment(attachment);
    }

    public static void openNewMissionFrom(MissionListFragment fragment) {
        fragment.openNewMission();
    }

    public static void openEditorAtItemFor(MissionListFragment fragment, Object item) {
        fragment.openEditorAtItem(item);
    }

    public static void deleteAttachmentFor(MissionListFragment fragment, int groupPosition, int childPosition, Attachment attachment) {
        fragment.deleteMission(groupPosition, childPosition, attachment);
    }
}
