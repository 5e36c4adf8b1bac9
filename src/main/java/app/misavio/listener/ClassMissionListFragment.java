/*
 * Shows a course's missions as an expandable list of groups with their attachments, and lets the
 * user open, edit, move or delete them. Each resume starts a loader that fetches the task list and
 * parses it in the background into MissionListData groups. Each group's children are the
 * attachments tied to that group's plan id, and the parsed groups refill the missions list that
 * the adapter was built on. MissionAction callbacks from the adapter open web viewers, the mission
 * editor or a course detail screen, or ask to delete; a confirmed delete starts a second loader
 * that removes the row by its indices once the server reports success. Before an editor starts,
 * the current missions are handed over through TempDataStore under "data".
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.activity.FragmentLauncher;
import app.common.config.ApiUrls;
import app.attachment.picker.MissionEditFragment;
import app.course.attach.TempDataStore;
import app.search.BaseFragment;
import app.common.dialog.CustomDialog;
import com.google.gson.Gson;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshExpandableListView;
import com.fanzhou.widget.ListFooter;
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

public class ClassMissionListFragment extends BaseFragment implements MissionExpandableAdapter.MissionAction {

    /**
     * Pull-to-refresh is turned off in initView; only the inner ExpandableListView is used.
     */
    public PullToRefreshExpandableListView listView;
    public View loadingView;
    public MissionExpandableAdapter adapter;

    public Course course;
    public TextView emptyView;

    /**
     * Group rows in display order. Loads refill this list with clear and addAll, and deletes
     * remove children from it directly; notifyDataSetChanged follows each change.
     */
    public ArrayList<MissionListData> missions = new ArrayList<MissionListData>();

    /**
     * Separate loader ids let a list fetch and a delete be active at once without replacing each
     * other; each callback destroys its own id when it finishes.
     */
    public static final int MISSIONS_LOADER_ID = 0x8111;

    public static final int DELETE_LOADER_ID = 0x8112;

    public View reloadView;

    public ListFooter listFooter;

    /**
     * Serves both as the footer's load-more listener and as the failure handler that
     * onLoadFinished calls.
     */
    public ListFooterCallback footerCallback = new ListFooterCallback();

    /**
     * Set in onAttach, which runs before onCreateView, so initView can build the adapter and
     * footer with it.
     */
    public Context context;

    /**
     * These static wrappers let objects that only hold the fragment reach its fields and private
     * methods, such as the listeners created in initView and onTransfer.
     */
    public static PullToRefreshExpandableListView getListView(ClassMissionListFragment fragment) {
        return fragment.listView;
    }

    public static void startNewMission(ClassMissionListFragment fragment) {
        fragment.openNewMission();
    }

    public static View getLoadingView(ClassMissionListFragment fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(ClassMissionListFragment fragment) {
        return fragment.reloadView;
    }

    public static ArrayList getMissions(ClassMissionListFragment fragment) {
        return fragment.missions;
    }

    public static MissionExpandableAdapter getAdapter(ClassMissionListFragment fragment) {
        return fragment.adapter;
    }

    public static void refreshEmptyView(ClassMissionListFragment fragment) {
        fragment.updateEmptyView();
    }

    public static List buildMissions(ClassMissionListFragment fragment, List attachmentList, List missionGroupList) {
        return fragment.buildMissionList(attachmentList, missionGroupList);
    }

    public static void requestDeleteAttachment(ClassMissionListFragment fragment, int groupIndex, int attachmentIndex, Attachment attachment) {
        fragment.deleteAttachment(groupIndex, attachmentIndex, attachment);
    }

    /** Deletes a mission wherever it stands in the groups. */
    public static void deleteAttachment(ClassMissionListFragment fragment, Attachment attachment) {
        // Scans the groups in order and stops at the first child list that contains the attachment
        // by equals. Groups with no list are skipped, and an attachment found nowhere starts no
        // request.
        for (int i = 0; i < fragment.missions.size(); i++) {
            List<Attachment> list = fragment.missions.get(i).getMissionList();
            // Using -1 for a null list keeps the index test below false.
            int index = list == null ? -1 : list.indexOf(attachment);
            if (index >= 0) {
                fragment.deleteAttachment(i, index, attachment);
                return;
            }
        }
    }

    /**
     * Only the number of groups decides, so groups with no attachments still hide the empty text.
     */
    private void updateEmptyView() {
        if(this.missions.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        else{
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to inflate into, so no views or listeners are
        // created.
        if(container == null)
        {
            return null;
        }
        else
        {
            // Requires arguments holding a "course" parcelable, as newInstance supplies;
            // loadMissions reads its id and role.
            this.course = getArguments().getParcelable("course");
            View rootView = inflater.inflate(R.layout.class_mission_list,container,false);
            initView(rootView);
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the editor or the detail screen shows the
        // server's current list.
        loadMissions();
    }

    public void loadMissions(){
        // initLoader reuses an existing loader with the same id and ignores a new bundle, so any
        // old one is destroyed first to force a fetch with these arguments.
        this.getLoaderManager().destroyLoader(MISSIONS_LOADER_ID);
        Bundle bundle = new Bundle();

        // The URL carries the course id, the course role and the current account's puid; the other
        // arguments are fixed literals.
        bundle.putString("apiUrl",ApiUrls.taskListUrl(this.course.id,"",AccountManager.getInstance().getCurrentAccount().getPuid(),3,1,"",this.course.role));

        this.getLoaderManager().initLoader(MISSIONS_LOADER_ID,bundle,
                new MissionListLoaderCallback());
    }

    private void initView(View rootView)
    {
        this.listView = (PullToRefreshExpandableListView)rootView.findViewById(R.id.lvMission);
        // A null indicator removes the default expand arrow from group rows.
        this.listView.getRefreshableView().setGroupIndicator(null);
        this.adapter = new MissionExpandableAdapter(this.missions,this.context,3);
        this.adapter.setListener(this);

        // Long presses go to a separate listener that holds this fragment; other row actions reach
        // the MissionAction methods below through setListener.
        this.listView.getRefreshableView().setOnItemLongClickListener(new ExpandableLongClickListener(this));
        this.listFooter = new ListFooter(this.context);
        this.listFooter.setOnLoadMoreListener(this.footerCallback);
        this.listFooter.setVisibility(View.GONE);
        // The footer is added before setAdapter because older ListView versions reject footers
        // added after the adapter is set.
        this.listView.getRefreshableView().addFooterView(this.listFooter);
        this.listView.getRefreshableView().setAdapter(this.adapter);
        // Pull-to-refresh stays off, so reloads come from onResume, the reload view and the
        // footer's load-more.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.loadingView = rootView.findViewById(R.id.viewLoading);
        // Visible until a load finishes, when onLoadFinished hides it whether the load succeeded
        // or failed.
        this.loadingView.setVisibility(View.VISIBLE);
        this.reloadView = rootView.findViewById(R.id.viewReload);
        this.reloadView.setOnClickListener(new FragmentRefreshClickListener(this));
        this.emptyView = (TextView) rootView.findViewById(R.id.showEmpty);
    }

    /**
     * Drives the list fetch: the DataLoader downloads the apiUrl from the bundle,
     * MissionListParser converts the reply off the main thread, and onLoadFinished applies the
     * result on the main thread.
     */
    private class MissionListLoaderCallback implements LoaderManager.LoaderCallbacks<Result>{

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(ClassMissionListFragment.this.getActivity(),args);
            dataLoader.setOnCompleteListener(new MissionListParser());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Destroying the finished loader keeps it from delivering this result again and lets
            // the next loadMissions start a new one.
            ClassMissionListFragment.this.getLoaderManager().destroyLoader(loader.getId());
            ClassMissionListFragment.this.loadingView.setVisibility(View.GONE);
            ClassMissionListFragment.this.reloadView.setVisibility(View.GONE);
            // The status is the reply's "status" field as copied by MissionListParser; any value
            // other than 1 takes the failure branch.
            if(data.getStatus() == 1)
            {
                List missions = (List)data.getData();
                // Cleared and refilled rather than replaced, because the adapter was built on this
                // same list object.
                ClassMissionListFragment.this.missions.clear();
                ClassMissionListFragment.this.missions.addAll(missions);
                if(ClassMissionListFragment.this.missions != null)
                {
                    for(int i = 0; i < ClassMissionListFragment.this.missions.size(); i++)
                    {
                        // Every group starts expanded, so all attachments show without a tap; for
                        // example, three groups expand positions 0, 1 and 2.
                        ClassMissionListFragment.this.listView.getRefreshableView().expandGroup(i);
                    }
                    ClassMissionListFragment.this.adapter.notifyDataSetChanged();
                    ClassMissionListFragment.this.updateEmptyView();
                }
                // All missions arrive in one request, so load-more stays off after a success.
                ClassMissionListFragment.this.listFooter.setLoadEnable(false);
            }
            else
            {
                // On failure the reload view shows, and the footer shows its retry message along
                // with a failure dialog.
                ClassMissionListFragment.this.reloadView.setVisibility(View.VISIBLE);
                ClassMissionListFragment.this.footerCallback.onLoadFailed();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Runs on the loader's background thread and turns the reply JSON into the list of
     * MissionListData that onLoadFinished reads from the Result data.
     */
    @NBSInstrumented
    private class MissionListParser implements DataLoader.OnCompleteListener{

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            // Empty raw text leaves the result untouched, with neither data nor status set here.
            if(!StringUtils3.isEmpty(rawData))
            {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
                    int status = jsonObject.optInt("status");
                    // Here the "message" key holds the attachment array and "taskList" holds the
                    // groups.
                    JSONArray attachments = jsonObject.optJSONArray("message");
                    JSONArray tasks = jsonObject.optJSONArray("taskList");
                    List<Attachment> attachmentList = new ArrayList<Attachment>();
                    List<MissionGroup> missionGroupList = new ArrayList<MissionGroup>();
                    // A missing array leaves its list empty; for example, a reply with groups but
                    // no "message" yields groups with no children.
                    if(attachments != null)
                    {
                        String attachmentJson = NBSJSONArrayInstrumentation.toString(attachments);

                        attachmentList = Attachment.getAttachmentsFromJson(attachmentJson);
                    }
                    if(tasks != null)
                    {
                        for(int i = 0; i < tasks.length(); i++)
                        {
                            // getJSONObject throws if an element is not an object, and the catch
                            // then drops the whole reply, leaving status and data unset.
                            JSONObject taskObj = tasks.getJSONObject(i);

                            Gson gson = GsonHelper.getGson();
                            // Each group object is written back to text and read by Gson into a
                            // MissionGroup.
                            MissionGroup missionGroup = NBSGsonInstrumentation.fromJson( gson,  NBSJSONObjectInstrumentation.toString(taskObj) , MissionGroup.class);
                            missionGroupList.add(missionGroup);
                        }
                    }
                    List missions = ClassMissionListFragment.this.buildMissionList(attachmentList,missionGroupList);
                    // The status is copied even when it is not 1, so onLoadFinished judges success
                    // by the server's value.
                    result.setStatus(status);
                    result.setData(missions);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Background parser for the delete reply: it copies only the status and message, and
     * DeleteAttachmentCallback then checks whether the status is 1.
     */
    @NBSInstrumented
    private class StatusResultListener implements DataLoader.OnCompleteListener{
        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            if(!StringUtils3.isEmpty(rawData))
            {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("message");
                    result.setStatus(status);
                    result.setMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pairs each group with the attachments whose att_chat_course planId equals the group id,
     * keeping both orders. For example, groups g1 and g2 with attachments a (plan g2), b (plan g1)
     * and c (no course) give [g1: b] and [g2: a], and c appears nowhere. Every group gets a list,
     * possibly empty, and the attachment list is scanned once per group.
     */
    private List<MissionListData> buildMissionList(List<Attachment> attachmentList, List<MissionGroup> missionGroupList) {
        List missionList = new ArrayList<MissionListData>();

        for(Iterator groupIterator = missionGroupList.iterator(); groupIterator.hasNext();)
        {
            MissionGroup group = (MissionGroup)groupIterator.next();
            MissionListData data = new MissionListData();
            data.setMissionGroup(group);
            List attachments = new ArrayList<Attachment>();
            Iterator attachmentIterator = attachmentList.iterator();

            while (attachmentIterator.hasNext()) {
                Attachment attachment = (Attachment)attachmentIterator.next();
                AttChatCourse attChatCourse = attachment.getAtt_chat_course();
                if (attChatCourse != null && StringUtils3.isEqual(group.getId(), attChatCourse.getPlanId())) {
                    attachments.add(attachment);
                }
            }

            data.setMissionList(attachments);
            missionList.add(data);
        }

        return missionList;
    }

    /**
     * Converts a group or an attachment into its flat row index, counting one row per group header
     * and one per child, as if every group were expanded. For example, with groups A (a1, a2) and
     * B (b1), B gives 3 and a2 gives 2. An item that is not found, or an object of any other type,
     * gives the total row count.
     */
    private int indexOfMissionItem(Object object)
    {
        int retval = 0;
        MissionGroup group = null;
        Attachment attachment = null;
        if(object instanceof MissionGroup)
        {
            group = (MissionGroup)object;
        }
        else if(object instanceof Attachment)
        {
            attachment = (Attachment)object;
        }
        for(int i = 0; i < this.missions.size(); i++)
        {
            // Groups are matched by identity, not by equals.
            if(group != null && group == this.missions.get(i).getMissionGroup())
            {
                break;
            }
            retval++;
            List attachments = this.missions.get(i).getMissionList();
            if(attachments != null)
            {
                int j = 0;
                while(j < attachments.size())
                {
                    // When no attachment is sought, every child is counted. Otherwise children are
                    // matched by aid, so different objects with the same aid count as the same
                    // item.
                    if(attachment == null || attachment.getAtt_chat_course().getAid() != ((Attachment) attachments.get(j)).getAtt_chat_course().getAid())
                    {
                        retval++;
                        j++;
                    }
                    else
                    {
                        return retval;
                    }
                }
            }
        }
        return retval;
    }

    private void openEditMission(Object object)
    {
        // The editor reads the missions from TempDataStore and uses the position to find the item,
        // so the store is filled before the activity starts.
        TempDataStore.getInstance().put("data",this.missions);
        Intent intent = this.createEditIntent(1,this.indexOfMissionItem(object),(MissionGroup)null);
        this.getActivity().startActivity(intent);
    }

    /**
     * openNewMission, openEditMission and openAttachmentEditor pass editMode 0, 1 and 3. The
     * course always goes along, and status and type are always 3 and 0.
     */
    private Intent createEditIntent(int editMode, int index, MissionGroup group)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("editMode",editMode);
        bundle.putParcelable("course",this.course);
        bundle.putParcelable("group",group);
        bundle.putInt("position",index);
        bundle.putInt("status", 3);
        bundle.putInt("type", 0);
        Intent retval = new Intent(this.getActivity(), EditMissionActivity.class);
        retval.putExtras(bundle);
        return retval;
    }

    private void openNewMission()
    {
        TempDataStore.getInstance().put("data",this.missions);
        // A new mission gets position 0 and no group, but the current missions still go through
        // TempDataStore.
        Intent intent = this.createEditIntent(0,0,(MissionGroup)null);
        this.getActivity().startActivity(intent);
    }

    @Override
    public boolean onDeleteRequested(Attachment attachment) {
        // Opens the editor at the item in the first visible row, which indexOfMissionItem converts
        // to a flat index; returning true reports the request as handled.
        this.openEditMission(this.listView.getRefreshableView().getItemAtPosition(this.listView.getRefreshableView().getFirstVisiblePosition()));
        return true;
    }

    @Override
    public void onClone(Attachment attachment) {

    }

    @Override
    public void onDelete(Attachment attachment) {
        this.openAttachmentUrl(attachment);
    }

    @Override
    public void onEdit(Attachment attachment) {

    }

    @Override
    public void onMove(MissionGroup missionGroup, Attachment attachment) {
        // Hands the group and the attachment to the editor path that uses editMode 3.
        this.openAttachmentEditor(missionGroup,attachment);
    }

    @Override
    public void onSort(int groupIndex, int attachmentIndex, Attachment attachment) {
        this.openAttachment(attachment);
    }

    private void openAttachment(Attachment attachment)
    {
        // Only attachments of type 15 open anything. Among those, active type 35 goes to the
        // course detail with from 2, and any other active type goes to a web viewer that loads the
        // curl field.
        if(attachment.getAttachmentType() == 15)
        {
            AttChatCourse attChatCourse = attachment.getAtt_chat_course();
            if(attChatCourse.getActiveType() == 35)
            {
                this.openCourseDetail(attChatCourse,2);
            }
            else
            {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(attChatCourse.getCurl());
                params.setUseClientTool(1);
                params.setToolbarType(2);
                Intent intent = new Intent(this.getActivity(), WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                this.startActivity(intent);
            }
        }
    }

    private void openAttachmentUrl(Attachment attachment)
    {
        // The same split as openAttachment, but with from 0, the url field and other viewer flags;
        // this intent is built with the attached context.
        if(attachment.getAttachmentType() == 15)
        {
            AttChatCourse attChatCourse = attachment.getAtt_chat_course();
            if(attChatCourse.getActiveType() == 35)
            {
                this.openCourseDetail(attChatCourse,0);
            }
            else
            {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(attChatCourse.getUrl());
                params.setUseClientTool(2);
                Intent intent = new Intent(this.context, WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onTransfer(int groupIndex, int attachmentIndex, Attachment attachment) {
        // Asks for confirmation first. Only the OK button leads to a delete, through
        // AttachmentClickListener, which holds the indices; Cancel has no listener.
        CustomDialog customDialog = new CustomDialog(this.context);
        customDialog.setMessageResId(R.string.activity_delete_message)
                .setOkButton(R.string.common_delete,new AttachmentClickListener(this,groupIndex,attachmentIndex,attachment))
                .setCancelButton(com.fanzhou.R.string.dialog_cancel_button,null);
        customDialog.show();
    }

    private void openAttachmentEditor(MissionGroup missionGroup, Attachment attachment)
    {
        // Besides the missions, the editor gets a one-item list under "attachments" holding just
        // this attachment, and the group is passed in the intent.
        TempDataStore.getInstance().put("data",this.missions);
        List list = new ArrayList<Attachment>();
        list.add(attachment);
        TempDataStore.getInstance().put("attachments",list);
        Intent intent = this.createEditIntent(3,0,missionGroup);
        this.getActivity().startActivity(intent);
    }

    private void deleteAttachment(int groupIndex, int attachmentIndex, Attachment attachment)
    {
        // Destroying the previous delete loader means initLoader uses this bundle; results from an
        // earlier delete that is still running are no longer delivered.
        this.getLoaderManager().destroyLoader(DELETE_LOADER_ID);
        Bundle bundle = new Bundle();
        // Only attachments of type 15 get a request; other types stay in the list with no
        // feedback.
        if(attachment.getAttachmentType() == 15)
        {
            AttChatCourse attChatCourse = attachment.getAtt_chat_course();
            // The delete URL template is filled with the attachment's aid and 1.
            bundle.putString("apiUrl", String.format(ApiUrls.taskSetDelUrl(),attChatCourse.getAid(),1));
            this.getLoaderManager().initLoader(DELETE_LOADER_ID,bundle,new DeleteAttachmentCallback(groupIndex,attachmentIndex));
        }
    }

    private void openCourseDetail(AttChatCourse attChatCourse,int from)
    {
        // Opens MissionEditFragment through FragmentLauncher with mode 1, the caller's from value
        // and the aid as a string.
        Bundle bundle = new Bundle();
        bundle.putInt("mode",1);
        bundle.putInt("from",from);
        bundle.putString("aid","" + attChatCourse.getAid());
        FragmentLauncher.startFragment(this.getContext(), MissionEditFragment.class,bundle);
    }

    /**
     * The indices are captured when the delete begins and are applied to missions as it stands
     * when the reply arrives.
     */
    private class DeleteAttachmentCallback implements LoaderManager.LoaderCallbacks<Result>{
        public int groupIndex;
        public int attachmentIndex;

        public DeleteAttachmentCallback(int groupIndex, int attachmentIndex) {
            this.groupIndex = groupIndex;
            this.attachmentIndex = attachmentIndex;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(ClassMissionListFragment.this.getActivity(),args);
            dataLoader.setOnCompleteListener(new StatusResultListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            ClassMissionListFragment.this.getLoaderManager().destroyLoader(loader.getId());
            // Only a reply with status 1 removes the row locally; any other reply leaves the list
            // as it is and shows nothing.
            if(data.getStatus() == 1)
            {
                MissionListData missionListData = ClassMissionListFragment.this.missions.get(this.groupIndex);
                // remove(int) removes by position. For example, groupIndex 1 with attachmentIndex
                // 0 drops the first child of the second group, and the group row itself stays.
                missionListData.getMissionList().remove(this.attachmentIndex);
                ClassMissionListFragment.this.adapter.notifyDataSetChanged();
                ClassMissionListFragment.this.updateEmptyView();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * The footer under the missions: after a failed load it offers to try again, and the failure
     * is told in a dialog that its button closes.
     */
    public class ListFooterCallback implements ListFooter.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // Load-more reloads the whole list rather than fetching a next page.
            ClassMissionListFragment.this.loadMissions();
        }

        public void onLoadFailed() {
            ClassMissionListFragment.this.listFooter.showMessage(getString(R.string.retry_load));
            CustomDialog dialog = new CustomDialog(ClassMissionListFragment.this.context);
            dialog.setAutoDismiss(false);
            dialog.setMessageResId(R.string.loading_failed)
                    .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new DismissDialogListener5(this));
            dialog.show();
        }
    }

    /**
     * The bundle must hold the "course" parcelable that onCreateView reads.
     */
    public static ClassMissionListFragment newInstance(Bundle bundle)
    {
        ClassMissionListFragment fragment = new ClassMissionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
