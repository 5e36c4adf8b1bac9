/*
 * Shows one course class's task list with PPT rows on top, then tasks under ongoing, not-started
 * and finished headers, with the server's plan groups nested inside each header. Each request runs
 * through a LoaderManager loader whose id selects both a parser (ResultCompleteListener,
 * TopicCompleteListener or YunPanLoadingListener) that fills the Result and a handler in
 * TaskLoaderCallbacks or TaskDetailLoaderCallbacks that applies it. The list response is split by
 * buildTaskMap into per-status lists and stored in the ClassTaskManager singleton.
 * buildDisplayList flattens those lists into taskItems, and rebuildDisplayList merges them with
 * pptItems into displayItems, the same list object the adapter renders. onItemClicked routes a tap
 * by the task's activeType to live, topic, resource, notice, chat, chapter or web screens; editors
 * share state through ClassTaskManager and report back through onActivityResult.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ReaderUrls;
import app.group.listener2.TopicBodyFragment;
import app.common.config.ApiUrls;
import app.search.BaseFragment;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.DisplayUtils;
import app.common.dialog.CustomDialog;
import app.course.data.CourseNavigatorProxy;
import app.course.attach.ClassTaskManager;
import app.course.attach.RequestSender;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerManager;
import app.live.ui.LiveLauncher;
import app.valsazo.ValsaZoLauncher;
import app.datalist.IntentExtras;
import app.group.listener.GroupNavigator;
import app.activity.FragmentLauncher;
import app.attachment.picker.MissionEditFragment;
import app.melvoza.KnowledgePagerFragment;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.SubjectAudioPlayer;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceUtils2;
import ui.popup.GsonHelper;
import chat.info.event.LiveStateEvent;

import com.elnoren.misavio.aphone.ui.CourseTaskFooter;
import com.elnoren.misavio.aphone.ui.PPTTaskHeader;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.dalnetia.CloudObject;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.simple.ExtendPlayerActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**班级任务列表界面*/
@NBSInstrumented
public class ClassTaskFragment extends BaseFragment {
    /**
     * Set in onAttach to the host activity. initView passes it to the adapter, and it is used to
     * start activities and build dialogs, so initView must run after attach.
     */
    public Context context;

    /**
     * course and clazz are set through setCourse and setClazz and must both be non-null before
     * onCreateView. The first loadTaskList builds its URL from course.id and clazz.id, and
     * loadTopicLabel reads clazz.bbsid on every resume.
     */
    public Course course;
    public Clazz clazz;

    public Attachment attachment;               // 附件
    /**
     * Holds the cloud file most recently passed to onPlayUrlResultData. openDalneTiaPicker plays
     * exactly this object, so a play-url result must have set it before REQUEST_CLOUD_PICK or a
     * non-video result reaches the picker.
     */
    public YunPan pan;

    //========================================各类Loader ID=================================================
    /** 获取任务列表 */
    public static final int LOADER_TASK_LIST = 33041;
    /** 删除任务 */
    public static final int LOADER_TASK_DETAIL = 33042;
    /** 删除任务，PPT */
    public static final int LOADER_PPT_UPLOAD = 33043;
    /** 获取任务状态 */
    public static final int LOADER_TASK_STATUS = 33045;
    /** 班级未完成任务数 */
    public static final int LOADER_UNFINISHED_COUNT = 33046;
    /**获取课程任务的状态**/
    public static final int LOADER_COURSE_STATUS = 33047;
    /**PPT列表**/
    public static final int LOADER_STUDENT_STATUS = 33048;
    /**话题标签**/
    public static final int LOADER_TOPIC_LABEL = 33049;
    /**云盘**/
    public static final int LOADER_YUNPAN_DETAIL = 33056;
    /**获取图片地址**/
    public static final int LOADER_PLAY_INFO = 33072;
    //========================================各类Loader ID=================================================

    public ClassTaskAdapter taskAdapter;

    /** 编辑选中的任务 */
    public static final int REQUEST_EDIT_ITEM = 37137;
    /** 创建任务 */
    public static final int REQUEST_CREATE_TASK = 37138;
    /** 更新任务 */
    public static final int REQUEST_UPDATE_TASK = 37139;
    /**
     * On return from this request, onActivityResult reopens the audio player on the current pan
     * instead of reloading the list.
     */
    public static final int REQUEST_CLOUD_PICK = 37140;

    /**视图部分**/
    /** 课程任务的列表 */
    public SwipeRecyclerView recyclerView;
    /** 课程顶部PPT */
    public PPTTaskHeader pptHeader;
    /** 加载提示语 */
    public TextView loadingText;
    /** 加载提示布局 */
    public View loadingLayout;
    /** 空列表提示 */
    public TextView emptyTipPrimary;
    /** 空列表提示 */
    public TextView emptyTipSecondary;

    /** 重加载界面 */
    public View reloadView;

    /**
     * Full-screen spinner that loadTaskList(false) and loadTasksIfEmpty show and every
     * TaskLoaderCallbacks result hides. loadingLayout is the separate text overlay used for
     * deletes, course status and cloud-file loads.
     */
    public View loadingView;
    /** 底部脚布局 */
    public CourseTaskFooter footerView;
    /** 话题标签栏 */
    public CourseTopicLabel topicLabel;

    /**#################数据部分#####################**/
    /**当前展示出来的所有项**/
    public List<ClassTaskItem> displayItems = new ArrayList<>();

    /**
     * Holds the flattened rows from the last list load (status headers, plan groups and tasks, in
     * buildDisplayList order). rebuildDisplayList appends these after pptItems, so this is the
     * copy that survives a PPT reload or a local removal.
     */
    public List<ClassTaskItem> taskItems = new ArrayList<>();
    // 顶部PPT项
    public List<ClassTaskItem> pptItems = new ArrayList<>();

    /** 从其他页面返回任务列表页面时，需要刷新状态的任务 */
    public List<ClassTask> tasksToRefresh = new ArrayList<>();

    /**
     * TaskLoaderCallbacks calls finishRefresh on every result, whatever the loader id, so the pull
     * indicator also stops when a list request fails.
     */
    public SmartRefreshLayout refreshLayout;
    public static Set<Integer> taskIdSet = new HashSet<>() ;
    /**全部任务的总数**/
    public int taskCount;
    /**已结束的任务是否收起**/
    public boolean finishedFolded = false;


    /**
     * The bundle becomes the fragment's arguments; course and clazz still have to be supplied
     * separately through the setters.
     */
    public static ClassTaskFragment newInstance(Bundle bundle) {
        ClassTaskFragment fragment = new ClassTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These listeners are built with this fragment during construction and attached in initView.
     * They reach private members through the static bridge methods at the end of the class.
     */
    public ClassTaskAdapter.OnTaskActionListener adapterListener = new ClassTaskAdapterListener(this);

    public OnItemLongClickListener longClickListener = new ClassTaskItemClickListener3(this);
    public OnItemClickListener itemClickListener = new TaskItemClickListener(this);

    public OnItemMenuClickListener menuClickListener =new TaskItemClickListener2(this);
    public SwipeMenuCreator swipeMenuCreator =new CourseTaskSwipeMenuCreator(this);

    /**
     * Holds the finished header plus the finished tasks. buildDisplayList replaces this object on
     * every load. refreshTaskList uses its size to find where the finished block starts and
     * appends it back when unfolding, so it must match the tail of displayItems.
     */
    public ArrayList<ClassTaskItem> finishedItems = new ArrayList<>();


    /**
     * resultCode is not checked, so cancelling an editor triggers the same follow-up as saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_ITEM:
            case REQUEST_CREATE_TASK:
            case REQUEST_UPDATE_TASK:
                // The editors and this fragment share the ClassTaskManager singleton. isReady
                // chooses between a silent full reload with no spinner and copying edited group
                // names into the rows already on screen.
                ClassTaskManager classTaskManager = ClassTaskManager.getInstance(getContext());
                if (classTaskManager.isReady()) {
                    loadTaskList(true);
                } else {
                    applyGroupNames(classTaskManager);
                }
                break;
            case REQUEST_CLOUD_PICK:
                openDalneTiaPicker();
                break;
            default:
                break;
        }
        // super runs after the local handling, so nested fragments see the result once this
        // fragment has already reacted.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reused by createMenuItem to measure menu text widths, avoiding a new Paint for every swipe
     * item.
     */
    public Paint paint = new Paint();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container, no view is inflated and no load starts, so initView does not run and
        // the view fields stay null.
        if (container == null) {
            return null;
        }
        Bundle bundle = getArguments();
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.class_task_list, null);

        // initView must come first because loadTaskList toggles loadingView and its callbacks
        // write into views created here. The load right after it passes false, so the first load
        // shows the full-screen spinner.
        initView(view);

        // 启动加载任务信息
        loadTaskList(false);
        return view;
    }

    private void initView(View view) {
        /**加载界面**/
        loadingLayout = view.findViewById(R.id.view_loading);
        // Hidden at start; the delete, course-status and cloud-file requests show it, and their
        // callbacks hide it again.
        loadingLayout.setVisibility(View.GONE);
        loadingText = (TextView) loadingLayout.findViewById(R.id.tvLoading);

        loadingView = view.findViewById(com.fanzhou.R.id.loading_view);
        loadingView.setVisibility(View.GONE);

        /**重加载界面**/
        reloadView = view.findViewById(R.id.view_reload);
        // Tapping the reload view hands control to EditToggleClickListener with this fragment.
        reloadView.setOnClickListener(new EditToggleClickListener(this));

        emptyTipPrimary = view.findViewById(R.id.show_empty);
        emptyTipSecondary = view.findViewById(R.id.show_empty1);
        refreshLayout = view.findViewById(com.fanzhou.R.id.refresh_layout);
        // refreshListener is a field initializer, so it already exists when initView runs, even
        // though it is declared further down.
        refreshLayout.setOnRefreshListener(refreshListener);

        //添加顶部PPT页面
        pptHeader = new PPTTaskHeader(getContext());
        recyclerView = view.findViewById(R.id.rv_task);
        // The footer starts hidden. updateEmptyViews shows it only while finished tasks are
        // folded, with a listener that unfolds them.
        footerView = new CourseTaskFooter(getContext());
        footerView.setFooterText(getContext().getString(R.string.un_fold_task));
        footerView.hide();
        recyclerView.addFooterView(footerView);

        /**话题标签**/
        topicLabel = new CourseTopicLabel(getContext());
        // The topic label is filled later by applyGroupRecent once loadTopicLabel's loader
        // returns.
        topicLabel.setLogo(R.drawable.ic_course_topic);
        topicLabel.setOnClickListener(new CourseTopicLabelListener(this));


        // Header order is fixed: the PPT header first, then the topic label, both above the
        // adapter rows.
        recyclerView.addHeaderView(pptHeader);
        recyclerView.addHeaderView(topicLabel);
        pptHeader.setOnClickListener(new CourseActionClickListener(this));

        //创建线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives displayItems itself. Every change must therefore be made in place
        // on that object and followed by notifyDataSetChanged; assigning a new list to
        // displayItems would leave the adapter on the old one.
        taskAdapter = new ClassTaskAdapter(context, displayItems);

        taskAdapter.setOnTaskItemListener(adapterListener);

        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setOnItemMenuClickListener(menuClickListener);

        recyclerView.setOnItemLongClickListener(longClickListener);
        // The swipe menu creator decides which buttons each row gets, and menuClickListener
        // handles taps on them.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register in onAttach. The following release clears the
        // shared ClassTaskManager data, so editors must not rely on it after this fragment is
        // gone.
        EventBus.getDefault().unregister(this);
        //清空任务管理数据
        ClassTaskManager.getInstance(getContext()).release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first queued task is fetched per resume, and applyTaskStatus clears the whole
        // queue when that result arrives. The topic label is reloaded on every resume regardless.
        if (!tasksToRefresh.isEmpty()) {
            reloadSelectedTask();
        }
        loadTopicLabel();
    }

    /**加载任务，非及时更新时显示圆形的loading**/
    public void loadTaskList(boolean immediately) {
        // getLoaderManager needs an attached fragment, so calls made before attach or after detach
        // are dropped.
        if (!isAdded()) {
            return;
        }
        // initLoader reuses an existing loader with the same id and its old arguments. Destroying
        // it first forces a fresh request with the new URL.
        getLoaderManager().destroyLoader(LOADER_TASK_LIST);
        Bundle bundle = new Bundle();

        // The last argument lists the statuses requested, here "0,1,2". loadTasksIfEmpty sends
        // "0,1" to the same endpoint.
        String apiUrls = ApiUrls.teacherActiveListV2Url(course.id, clazz.id, AccountManager.getInstance().getCurrentAccount().getPuid(), "", "0,1,2");
        // A true value reloads silently behind the current list; false covers the screen with the
        // spinner.
        if (immediately) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        bundle.putString("apiUrl", apiUrls);
        getLoaderManager().initLoader(LOADER_TASK_LIST, bundle, new TaskLoaderCallbacks(immediately));
    }

    /**   实时刷新数据    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMission(LiveStateEvent stateEvent) {
        // The event's state is read and discarded, so any LiveStateEvent triggers a full silent
        // reload.
        stateEvent.getState();
        // Clearing the fold state and finishedItems means refreshTaskList cannot act on a stale
        // finished block while the new list loads.
        finishedItems.clear();
        finishedFolded = false;
        loadTaskList(true);
    }


    private void reportTaskView(ClassTask task) {
        // Group tasks (activeType 5) send no view report; every other type passes its extraInfo to
        // RequestSender before the click is routed.
        if (task.getActiveType() == 5) {
            //小组任务
            return;
        }
        RequestSender.getInstance().startCommandTask(getContext(), task.getExtraInfo());
    }

    private void handleLiveTask(ClassTask task, JSONObject extraObject) {
        // The extra's status picks the path: 0, 1 and 3 go to live playback, any other value to
        // replay. The description field carries the LiveParams JSON as a string.
        int isOpen = extraObject.optInt("status");
        String bbsid = extraObject.optString("description");
        if (isOpen == 0 || isOpen == 1 || isOpen == 3) {
            // When a live session is already running, type 1 lets the floating player take this
            // stream. Any other running type shows the live error instead of starting a second
            // session.
            if (LiveTypeManager.isLiving()){
                if (LiveTypeManager.getLiveType()==1){
                    LiveParams params = parseLiveParams(bbsid, isOpen);
                    if (params == null) {
                        return;
                    }
                    // Equal params mean the floating view already plays this stream, so a dialog
                    // says so instead of restarting it. A LiveException while switching is only
                    // logged.
                    if (params.equals(PlayerManager.getInstance().getFloatView().getLiveParams())) {
                        CustomDialog dialog=new CustomDialog(getContext());
                        dialog.setContentText("此直播正在观看").setOkButton("确定",new DismissDialogListener(this));
                        dialog.show();
                    } else {
                        try {
                            PlayerManager.getInstance().getFloatView().playLive(params, task.getTypeTitle());
                        } catch (LiveException e) {
                            Log.e("live_tag", Log.getStackTraceString(e));
                        }
                    }
                }else {
                    LiveTypeManager.showLiveError(context);
                }
            }else {
                try {
                    // Parsing into a JSONObject first makes malformed JSON throw into the catch
                    // before Gson runs. When isYunShi is 1, the ValsaZo player gets the parsed
                    // params; otherwise LiveLauncher gets the raw string.
                    JSONObject object = new JSONObject(bbsid);
                    LiveParams params = GsonHelper.getGson().fromJson(object.toString(), LiveParams.class);
                    if (params == null) {
                        return;
                    }
                    if (params.getIsYunShi() == 1) {
                        ValsaZoLauncher.startLivePlay(context, params, task.getTypeTitle());
                    } else {
                        LiveLauncher.startLiveWithParams(context, bbsid, task.getTypeTitle(), false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //此直播不支持回看
            if (task.getIfReview() == 1) {
                // When ifReview is 1, a dialog says this live does not support replay. Otherwise
                // replay goes through the same isLiving check and isYunShi split as live playback.
                CustomDialog dialog = new CustomDialog(context);
                dialog.setContentText("此直播不支持回看").setOkButton(getString(R.string.comment_done),new DismissDialogListener(this));
                dialog.show();
            } else {
                if (LiveTypeManager.isLiving()){
                    LiveTypeManager.showLiveError(context);
                }else {
                    try {
                        JSONObject object = new JSONObject(bbsid);
                        LiveParams params = GsonHelper.getGson().fromJson(object.toString(), LiveParams.class);
                        if (params == null) {
                            return;
                        }
                        if (params.getIsYunShi() == 1) {
                            ValsaZoLauncher.startLiveReplay(context, params, task.getTypeTitle());
                        } else {
                            LiveLauncher.startReplay(context, bbsid, task.getTypeTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**跳转到课程话题列表**/
    private void openChatCourseActivity() {

        // The topic list intent carries the class's bbsid, the course, the class's position from
        // findClazzIndex and the full clazzList. Chat extras are added only when both course and
        // clazz are present.
        Intent intent = GroupNavigator.createCourseTopicListIntent(getContext(), null,
                clazz.bbsid, null, course, 1, findClazzIndex(), course.clazzList);
        if (clazz != null && course != null) {
            ChatCourseInfo chatCourseInfo = buildChatCourseInfo(course, clazz);
            if (chatCourseInfo != null) {
                intent.putExtra(IntentExtras.extraFrom2, IntentExtras.code54);
                intent.putExtra("clazzData", chatCourseInfo);
            }
        }
        startActivity(intent);
    }

    private void openClassPptActivity() {
        // The Parcelable casts select the Parcelable overload of putExtra for the model objects.
        Intent intent = new Intent(getContext(), ClassPPTActivity.class);
        intent.putExtra("clazz", (Parcelable) clazz);
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
    }

    /**
     * Reached from onPlayUrlResultData for non-video files, so the audio player opens on the pan
     * just stored there.
     */
    private void pickDalneTiaFile() {
        openDalneTiaPicker();
    }

    private void openDalneTiaPicker() {
        // Plays a one-item list built from the current pan, starting at index 0.
        SubjectAudioPlayer audioPlayer = SubjectAudioPlayer.getInstance();
        List<DalneTiaFile1> dalneTiaFile1List = new ArrayList<>();
        dalneTiaFile1List.add(DalneTiaUtils.toDalneTiaFile(pan));
        audioPlayer.playFromFragment(this, dalneTiaFile1List, 0);
    }

    /**更新空的界面**/
    private void updateEmptyViews() {
        // While the finished block is folded, the footer is shown, both tips are hidden and the
        // method returns. The listener is set on each call, so the footer always toggles the
        // current state.
        if (finishedFolded) {
            footerView.show();
            footerView.setOnClickListener(new ToggleAllClickListener(this));


            emptyTipSecondary.setVisibility(View.GONE);
            emptyTipPrimary.setVisibility(View.GONE);
        } else {
            footerView.hide();
        }

        if (finishedFolded) {
            return;
        }
        // Tips appear only when both the visible rows and the folded finished block are empty.
        if (displayItems.isEmpty() && finishedItems.isEmpty()) {
            // taskCount comes from the unfinished-count loader and stays 0 until that result
            // arrives, so the else branch is the default.
            if (taskCount > 0) {
                String tip1 = getString(R.string.course_no_task_tag1);
                String tip1_1 = getString(R.string.course_no_task_tag1_1);
                // The highlighted phrase must occur inside the full tip for indexOf to give a
                // usable start. For example, a 10-character phrase found at index 5 colors
                // characters 5 through 14.
                int start = tip1.indexOf(tip1_1);
                SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(tip1);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
                stringBuilder1.setSpan(colorSpan1, start, start + tip1_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                emptyTipPrimary.setText(stringBuilder1);
                emptyTipPrimary.setVisibility(View.VISIBLE);


                String tip2 = getString(R.string.course_no_task_tag2);
                String tip2_1 = getString(R.string.course_no_task_tag2_1);
                int start2 = tip2.indexOf(tip2_1);
                SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(tip2);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
                stringBuilder2.setSpan(colorSpan2, start2, start2 + tip2_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                emptyTipSecondary.setText(stringBuilder2);
                emptyTipSecondary.setVisibility(View.VISIBLE);

            } else {
                // With no tasks counted, the primary tip is hidden and the secondary tip gets its
                // text but stays GONE, so no tip is visible.
                emptyTipPrimary.setVisibility(View.GONE);
                String tip = getString(R.string.course_no_task_tag3);
                emptyTipSecondary.setText(tip);
                emptyTipSecondary.setVisibility(View.GONE);
            }
            // The click listener on the primary tip is attached in both empty cases, but it only
            // matters when the tip is visible.
            emptyTipPrimary.setOnClickListener(new ClassTaskActionClickListener(this));
        } else {
            // Any row or folded finished item hides both tips.
            emptyTipPrimary.setVisibility(View.GONE);
            emptyTipSecondary.setVisibility(View.GONE);
        }
    }

    private ChatCourseInfo buildChatCourseInfo(Course course, Clazz clazz) {
        // Returns null when either model is missing, and openChatCourseActivity then skips the
        // chat extras.
        if (course == null || clazz == null) {
            return null;
        }
        ChatCourseInfo chatCourseInfo = new ChatCourseInfo();
        chatCourseInfo.setClassid(clazz.id);
        chatCourseInfo.setClazzName(clazz.name);
        chatCourseInfo.setCourseid(course.id);
        chatCourseInfo.setCoursename(course.name);
        return chatCourseInfo;
    }

    /**
     * Finds the class's position in course.clazzList by id. For ids [a, b, c] and clazz.id b, the
     * result is 1; an empty list or no match gives 0.
     */
    private int findClazzIndex() {
        if (!course.clazzList.isEmpty()) {
            for (int i = 0; i < course.clazzList.size(); i++) {
                if (StringUtils3.isEqual(course.clazzList.get(i).id, clazz.id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**刷新单个任务状态**/
    private void reloadSelectedTask() {
        // Fetches only the first queued task, so the result can be compared against the status
        // that task had when it was opened.
        if (!isAdded()) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_TASK_STATUS);
        Bundle bundle = new Bundle();
        // The task object travels with the callbacks so applyTaskStatus can compare old and new
        // status.
        ClassTask task = tasksToRefresh.get(0);
        bundle.putString("apiUrl", ApiUrls.activeDataV2Url(task.getAid()));
        getLoaderManager().initLoader(LOADER_TASK_STATUS, bundle, new TaskDetailLoaderCallbacks(task));
    }

    private void loadUnfinishedCount() {
        // The count result becomes taskCount through applyTaskCount, which then decides which
        // empty-list tip is shown.
        if (!isAdded()) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_UNFINISHED_COUNT);
        Bundle bundle = new Bundle();
        String apiUrls = ApiUrls.activeLibraryCountUrl(course.id, AccountManager.getInstance().getCurrentAccount().getPuid(),
                clazz.id);
        bundle.putString("apiUrl", apiUrls);
        getLoaderManager().initLoader(LOADER_UNFINISHED_COUNT, bundle, new TaskDetailLoaderCallbacks());
    }

    private void loadCourseTaskStatusData() {
        // The overlay is shown after the loader starts and hidden in onLoadFinished. A non-blank
        // response then triggers a silent full reload.
        getLoaderManager().destroyLoader(LOADER_COURSE_STATUS);
        Bundle bundle = new Bundle();
        String apiUrls = ApiUrls.asyncActiveLibdataUrl(course.id, AccountManager.getInstance().getCurrentAccount().getPuid(), clazz.id);
        bundle.putString("apiUrl", apiUrls);
        getLoaderManager().initLoader(LOADER_COURSE_STATUS, bundle, new TaskLoaderCallbacks());
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when nothing is displayed, including PPT rows. It resets the fold state, shows the
     * spinner and requests "0,1" instead of "0,1,2".
     */
    public void loadTasksIfEmpty() {
        if (!isAdded()) {
            return;
        }
        if (!displayItems.isEmpty()) {
            return;
        }
        finishedFolded = false;
        getLoaderManager().destroyLoader(LOADER_TASK_LIST);
        Bundle bundle = new Bundle();
        String apiUrls = ApiUrls.teacherActiveListV2Url(course.id, clazz.id, AccountManager.getInstance().getCurrentAccount().getPuid(),
                "", "0,1");
        loadingView.setVisibility(View.VISIBLE);
        bundle.putString("apiUrl", apiUrls);
        getLoaderManager().initLoader(LOADER_TASK_LIST, bundle, new TaskLoaderCallbacks());
    }

    /**
     * Fills each Result's status, data and message for the list, delete, course-status, PPT and
     * image loaders; TaskLoaderCallbacks then reads those fields. Ids not listed here keep the
     * Result exactly as DataLoader produced it.
     */
    private class ResultCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            switch (id) {
                case LOADER_TASK_LIST:
                    parseTaskGroupsData(context, result);
                    break;
                case LOADER_TASK_DETAIL:
                    parseSimpleStatus(context, result);
                    break;
                case LOADER_PPT_UPLOAD:
                    // The PPT delete response is parsed by the shared DataParser status helper,
                    // not by parseSimpleStatus like a task delete.
                    DataParser.parseResultStatus(context, result);
                    break;
                case LOADER_COURSE_STATUS:
                    parseStatusResult(result);
                    break;
                case LOADER_STUDENT_STATUS:
                    parseClassTaskData(result);
                    break;
                case LOADER_PLAY_INFO:
                    parseCloudObject(result);
                    break;
                default:
                    break;
            }
        }
    }

    /**解析课程任务状态的数据**/
    private void parseStatusResult(Result result) {
        // A blank response leaves the Result's status as loaded. reloadAfterStatusResult checks
        // only the raw data, not this status.
        String response = result.getRawData();
        if (StringUtils3.isBlank(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 1) {
                result.setStatus(1);
            } else {
                result.setStatus(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCountResultData(Result result) {
        // The count is stored boxed as an Integer, and applyTaskCount casts it back. A response
        // with status 1 and no count field gives 0 through optInt.
        String response = result.getRawData();
        if (StringUtils3.isBlank(response)) {
            return;
        }
        try {
            JSONObject jsonUnfinishedCount = new JSONObject(response);
            if (jsonUnfinishedCount.optInt("status") == 1) {
                int count = jsonUnfinishedCount.optInt("count");
                result.setStatus(1);
                result.setData(count);
            } else {
                result.setStatus(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**解析PPT列表的数据**/
    private void parseClassTaskData(Result result) {
        // A null Gson result leaves the Result untouched. Otherwise result 1 stores the whole
        // ClassTaskData and msg, and any other value stores errorMsg with status 0.
        String response = result.getRawData();
        if (StringUtils3.isEmpty(response)) {
            return;
        }
        ClassTaskData classTaskData = GsonHelper.getGson().fromJson(response, ClassTaskData.class);
        if (classTaskData != null) {
            if (classTaskData.getResult() == 1) {
                result.setData(classTaskData);
                result.setMessage(classTaskData.getMsg());
                result.setStatus(1);
            } else {
                result.setMessage(classTaskData.getErrorMsg());
                result.setStatus(0);
            }
        }
    }

    private void parseCloudObject(Result result) {
        // Any non-empty response counts as success, even if its http field is empty;
        // onImageUrlResultData checks that field before opening the viewer.
        String response = result.getRawData();
        if (StringUtils3.isEmpty(response)) {
            result.setStatus(0);
        } else {
            result.setStatus(1);
            result.setData(GsonHelper.getGson().fromJson(response, CloudObject.class));
        }
    }

    /**解析单个任务的数据**/
    private void parseClassTask(Result result) {
        // Only result 1 stores a ClassTask, and applyTaskStatus reads it. A blank body leaves the
        // Result as loaded.
        String response = result.getRawData();
        if (StringUtils3.isBlank(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("result") == 1) {
                result.setStatus(1);
                JSONObject data = jsonObject.optJSONObject("data");
                result.setData(GsonHelper.getGson().fromJson(data.toString(), ClassTask.class));
            } else {
                String message = jsonObject.optString("errorMsg");
                result.setStatus(0);
                result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Result parseDocVideoResult(Result result, String response)
            throws JSONException {
        // An empty response returns the Result unchanged, so the caller keeps whatever status it
        // already had.
        String data = response;
        if (!StringUtils3.isEmpty(data)) {
            CloudVideoObject cloudVideoObject = new CloudVideoObject();
            JSONObject objConvert = new JSONObject(data);
            String msg = objConvert.optString("status");
            if (msg.equals("success")) {
                String http = objConvert.optString("http", "");
                String httpmd = objConvert.optString("httpmd", "");
                String httphd = objConvert.optString("httphd", "");
                // Success depends only on hd and md: hd wins when non-blank, otherwise md is used.
                // For example, a blank hd and md "m" give status 1, with SD still set from the
                // plain http field.
                if (!StringUtils3.isBlank(httphd)) {
                    http = httphd;
                } else {
                    http = httpmd;
                }

                if (StringUtils3.isEmpty(http)) {
                    result.setStatus(0);
                    result.setMessage("暂时无法播放，请稍后再试…");
                } else {
                    cloudVideoObject.setHd(httphd);
                    cloudVideoObject.setMd(httpmd);
                    cloudVideoObject
                            .setSd(objConvert.optString("http", ""));
                    result.setStatus(1);
                    result.setData(cloudVideoObject);
                }
            } else if (StringUtils3.isEqual("converting", msg)
                    || StringUtils3.isEqual("waiting", msg)) {// 转码中
                result.setStatus(0);
                result.setData(msg);
                result.setMessage("正在处理，请稍后..");
            } else {
                result.setStatus(0);
                result.setMessage("暂时无法播放，请稍后再试….");
            }
        }

        return result;
    }

    private Result parseVideoResult(Result result, String response)
            throws JSONException {
        // A true result sets status 1 even when data is absent. A false result only copies msg and
        // leaves status as it was. JSON errors propagate to onYunPanResultData's catch.
        JSONObject objConvert = new JSONObject(response);
        if (objConvert.optBoolean("result")) {
            result.setStatus(1);
            JSONObject data = objConvert.optJSONObject("data");
            if (data != null) {
                CloudVideoObject cloudVideoObject = GsonHelper.getGson().fromJson(
                        data.toString(), CloudVideoObject.class);
                result.setData(cloudVideoObject);
            }
        } else {
            result.setMessage(objConvert.optString("msg"));
        }
        return result;
    }

    /**
     * Serves the single-task status, unfinished-count and topic-label loaders. Only the status
     * request supplies a task; the other two use the no-arg constructor and pass null.
     */
    private class TaskDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public ClassTask task;

        public TaskDetailLoaderCallbacks() {

        }

        public TaskDetailLoaderCallbacks(ClassTask task){
            this.task = task;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(getActivity(), args);
            // TopicCompleteListener parses these three ids, keeping them apart from the ids
            // handled by ResultCompleteListener.
            dataLoader.setOnCompleteListener(new TopicCompleteListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader on delivery means each result is applied once, and the next
            // request with this id starts fresh.
            getLoaderManager().destroyLoader(loader.getId());
            loadingLayout.setVisibility(View.GONE);
            dispatchTaskResultByType(loader.getId(),result,task);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Runs the parsers for the loaders owned by TaskDetailLoaderCallbacks. Any other id leaves the
     * Result untouched.
     */
    private class TopicCompleteListener implements DataLoader.OnCompleteListener {
        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            switch (id){
                case LOADER_TASK_STATUS:
                    parseClassTask(result);
                    break;
                case LOADER_UNFINISHED_COUNT:
                    parseCountResultData(result);
                    break;
                case LOADER_TOPIC_LABEL:
                    // The topic label result is parsed into CourseTopicLabel.GroupRecentData,
                    // which applyGroupRecent casts back.
                    DataParser.parseObject(context,result,CourseTopicLabel.GroupRecentData.class);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The queue is cleared first, whatever the outcome. The row is replaced only when the fetched
     * status equals the status stored at click time. For example, stored 1 and fetched 2 keep the
     * old row; the adapter is still notified.
     */
    private void applyTaskStatus(Result result, ClassTask handleTask) {
        tasksToRefresh.clear();
        if (result.getStatus() == 1) {
            ClassTask task = (ClassTask) result.getData();
            if (task.getStatus() == handleTask.getStatus()) {
                // 更新displayItems
                for (ClassTaskItem item : displayItems) {
                    if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK && item.getClassTask().getAid() == task.getAid()) {
                        item.setClassTask(task);
                        break;
                    }
                }
            }
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes each TaskDetailLoaderCallbacks result by loader id. The task argument matters only
     * for the status case.
     */
    private void dispatchTaskResultByType(int id, Result result, ClassTask task) {
        switch (id){
            case LOADER_TASK_STATUS:
                applyTaskStatus(result,task);
                break;
            case LOADER_UNFINISHED_COUNT:
                applyTaskCount(result);
                break;
            case LOADER_TOPIC_LABEL:
                applyGroupRecent(result);
                break;
            default:
                break;
        }
    }

    /**
     * The cast unboxes the Integer stored by parseCountResultData. A new count immediately
     * re-evaluates which empty-list tip shows.
     */
    private void applyTaskCount(Result result) {
        if(result.getStatus()==1){
            taskCount= (int) result.getData();
            updateEmptyViews();
        }
    }

    /**任务列表相关请求的Loader**/
    private class TaskLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Each constructor fills one field set: item and entity for deletes, immediately for list
         * loads, pan for cloud-file loads. Fields left unset stay null or false, so callbacks must
         * be built with the constructor that matches their loader id.
         */
        public ClassTaskItem mActivity;
        public MultipartEntity mEntity;
        public YunPan pan;
        public boolean immediately;

        public TaskLoaderCallbacks() {
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Every id hides both loading views and ends the pull refresh before dispatch, so no
            // branch needs to clean up the UI itself.
            getLoaderManager().destroyLoader(loader.getId());
            loadingLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            switch (loader.getId()) {
                case LOADER_TASK_LIST:
                    applyTaskListData(result, immediately);
                    break;
                case LOADER_TASK_DETAIL:
                case LOADER_PPT_UPLOAD:
                    refreshAfterItemUpdateData(result, mActivity);
                    break;
                case LOADER_COURSE_STATUS:
                    reloadAfterStatusResult(result);
                    break;
                case LOADER_STUDENT_STATUS:
                    applyPptList(result);
                    break;
                case LOADER_YUNPAN_DETAIL:
                    onPlayUrlResultData(result, pan);
                    break;
                case LOADER_PLAY_INFO:
                    onImageUrlResultData(result);
                    break;
                default:
                    break;
            }
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // mEntity is null for every request except the PPT delete, whose multipart body
            // carries the plan id.
            DataLoader dataLoader = new DataLoader(getActivity(), args, mEntity);
            switch (id) {
                case LOADER_TASK_LIST:
                case LOADER_TASK_DETAIL:
                case LOADER_PPT_UPLOAD:
                case LOADER_COURSE_STATUS:
                case LOADER_STUDENT_STATUS:
                case LOADER_PLAY_INFO:
                    dataLoader.setOnCompleteListener(new ResultCompleteListener());
                    break;
                // The cloud-file loader gets a loading listener instead of a complete listener,
                // because onYunPanResultData makes its own blocking network calls to fill the
                // Result.
                case LOADER_YUNPAN_DETAIL:
                    dataLoader.setOnLoadingListener(new YunPanLoadingListener(pan));
                    break;
                default:
                    break;
            }
            return dataLoader;
        }

        public TaskLoaderCallbacks(ClassTaskItem activity, MultipartEntity entity) {
            mActivity = activity;
            mEntity = entity;
        }

        public TaskLoaderCallbacks(boolean immediately) {
            this.immediately = immediately;
        }

        public TaskLoaderCallbacks(YunPan pan) {
            this.pan = pan;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Holds the file being resolved so the loader can hand it to onYunPanResultData.
     */
    private class YunPanLoadingListener implements DataLoader.OnLoadingListener {
        public YunPan pan;

        public YunPanLoadingListener(YunPan pan) {
            this.pan = pan;
        }

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            // Only the cloud-file id is handled; other ids leave the Result untouched.
            switch (loader.getId()) {
                case LOADER_YUNPAN_DETAIL:
                    onYunPanResultData(pan, result);
                    break;
            }
        }

    }
    /**刷新返回的PPT列表数据**/
    private void applyPptList(Result result) {
       // On success, PPT rows are rebuilt from the response. An empty or missing list keeps the
       // previous pptItems, and the tips are re-evaluated either way; a failure only shows the
       // message as a toast.
       if(result.getStatus()==1){
            ClassTaskData pptData= (ClassTaskData)result.getData();
           if(pptData!=null && pptData.getData()!=null){
                List<ClassTaskItem> tempItems=new ArrayList<>();
               List<ClassPPT> pptList = pptData.getData().getList();
               if(pptList!=null && !pptList.isEmpty()){
                   for(ClassPPT classPPT:pptList){
                       ClassTaskItem classTaskItem=new ClassTaskItem();
                       classTaskItem.setItemType(ClassTaskItem.ITEM_TYPE_PPT);
                       classTaskItem.setClassPPT(classPPT);
                       tempItems.add(classTaskItem);
                   }
                   pptItems.clear();
                   pptItems.addAll(tempItems);
                   //重新组装displayItems，PPT项放在最顶部
                   rebuildDisplayList();
               }
           }
            updateEmptyViews();
        }else{
           ToastUtils2.showText(getContext(),result.getMessage());
       }

    }

    /**PPT项在前，任务项在后，重新组装列表**/
    private void rebuildDisplayList() {
        // For pptItems [P1, P2] and taskItems [H, T1], the rebuilt list is [P1, P2, H, T1].
        // Inserting at index 0 of the cleared list is the same as appending.
        displayItems.clear();
        displayItems.addAll(0,pptItems);
        displayItems.addAll(taskItems);
        taskAdapter.notifyDataSetChanged();
    }
    /**收起或展开已结束的任务**/
    private void refreshTaskList(boolean b) {
        // Example of folding: with 2 PPT rows, an ongoing header and 3 tasks, then the finished
        // header and 2 tasks, size is 9 and finishedItems has 3, so hindeLeng is 6. The header at
        // index 6 is removed, and the rows after it fail 6 < 6 and are removed too, leaving 6
        // rows.
        if(b){
            int hindeLeng = displayItems.size() - finishedItems.size();
            Iterator<ClassTaskItem> iterator=displayItems.iterator();
            int indexHinde = 0;
            while (iterator.hasNext()) {
                ClassTaskItem ele = iterator.next();
                if (ele.getItemType() == ClassTaskItem.ITEM_TYPE_GROUP) {
                    // 已结束分组
                    if (ele.getTaskGroup().getId() == 30579L) {
                        indexHinde = displayItems.indexOf(ele);
                        iterator.remove();
                    }
                } else {
                    if (indexHinde < hindeLeng) {
                        continue;
                    }
                    iterator.remove();
                }
            }
        }else{
            // Unfolding appends the saved finished block to the end, the same position
            // buildDisplayList gives it.
            displayItems.addAll(finishedItems);
        }
        // The tips and footer are updated before the adapter redraws, so the footer matches the
        // new fold state.
        updateEmptyViews();
        taskAdapter.notifyDataSetChanged();
    }

    private void removeLocalItem(ClassTaskItem item) {
        // Removes the first matching row by aid from the source list, taskItems or pptItems, then
        // regenerates displayItems instead of editing it directly.
        if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
            Iterator<ClassTaskItem> iterator = taskItems.iterator();
            while (iterator.hasNext()) {
                ClassTaskItem taskItem = iterator.next();
                if (taskItem.getItemType() == ClassTaskItem.ITEM_TYPE_TASK
                        && taskItem.getClassTask().getAid() == item.getClassTask().getAid()) {
                    iterator.remove();
                    break;
                }
            }
        } else if (item.getItemType() == ClassTaskItem.ITEM_TYPE_PPT) {
            Iterator<ClassTaskItem> iterator = pptItems.iterator();
            while (iterator.hasNext()) {
                ClassTaskItem pptItem = iterator.next();
                if (pptItem.getItemType() == ClassTaskItem.ITEM_TYPE_PPT
                        && pptItem.getClassPPT().getAid() == item.getClassPPT().getAid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        rebuildDisplayList();
    }

    private void openTopicDiscussion(ClassTask task) {
        // The activity receives the course, the current class and the task under the keys shown.
        Intent intent = new Intent(getActivity(), ClassTopicDiscussionActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("curClazz", clazz);
        args.putParcelable("editClassTask", task);
        intent.putExtras(args);
        getActivity().startActivity(intent);
    }

    private void openNoticeBody(JSONObject object) {
        Intent intent = new Intent(getContext(), NoticeBodyActivity.class);
        // A missing noticeId reads as 0, and the method returns without starting the activity.
        int noticeId = object.optInt("noticeId");
        if (noticeId == 0)
            return;
        Bundle args = new Bundle();
        // The course's isMirror value is passed along with the notice id.
        args.putInt("isMirror", course.isMirror);
        args.putInt("noticeId", noticeId);
        intent.putExtras(args);
        startActivity(intent);
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    private void showSyncDialogPrompt() {
        // Confirming hands the sync to ConfirmDialogListener2; cancelling just closes the dialog.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessageText("确认从其他班级同步活动?");
        customDialog.setOkButton(getResources().getString(R.string.ok), new ConfirmDialogListener2(this));
        customDialog.setCancelButton(getResources().getString(R.string.cancel), null);
        customDialog.show();
    }

    /**删除项目后刷新数据**/
    private void refreshAfterItemUpdateData(Result result, ClassTaskItem item) {
        // On success, the fold state resets and the whole list reloads silently, so the deleted
        // row disappears without a spinner.
        if(result.getStatus()==1){
            //重新加载数据
            finishedFolded=false;
            loadTaskList(true);
        }
    }

    /**课程任务状态返回后重新加载列表**/
    private void reloadAfterStatusResult(Result result) {
        // Any non-blank response, even one parsed as status 0, triggers the silent reload.
        if (!StringUtils3.isBlank(result.getRawData())) {
            finishedFolded = false;
            loadTaskList(true);
        }
    }

    /**删除项目**/
    private void loadItemDetailData(ClassTaskItem item) {
        // Task rows and PPT rows use different loaders and endpoints. Each destroys its own loader
        // before starting, so a repeated delete sends a fresh request.
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.mission_opration));
            Bundle bundle = new Bundle();
            if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                getLoaderManager().destroyLoader(LOADER_TASK_DETAIL);
                long editId = item.getClassTask().getAid();
                // The delete URL template is filled with the task's aid and the constant 1.
                bundle.putString("apiUrl", String.format(ApiUrls.taskSetDelUrl(), editId, 1));
                getLoaderManager().initLoader(LOADER_TASK_DETAIL, bundle, new TaskLoaderCallbacks(item, null));
            } else if (item.getItemType() == ClassTaskItem.ITEM_TYPE_PPT) {
                //删除Loader
                getLoaderManager().destroyLoader(LOADER_PPT_UPLOAD);
                MultipartEntity entity = new MultipartEntity();
                long pptId = item.getClassPPT().getAid();
                bundle.putString("apiUrl", ApiUrls.deleteCPlansUrl());

                // The PPT id goes into the multipart field cPlanIds as a UTF-8 string body.
                entity.addPart("cPlanIds", new StringBody(pptId + "", Charset.forName("UTF-8")));
                getLoaderManager().initLoader(LOADER_PPT_UPLOAD, bundle, new TaskLoaderCallbacks(item, entity));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**确认删除操作**/
    public void confirmDeleteItem(final ClassTaskItem item) {
        // PPT rows have no ClassTask, so they keep the default message; resource tasks (activeType
        // 44) get their own wording.
        String message = getResources().getString(R.string.activity_delete_message);
        ClassTask task = item.getClassTask();
        if (task != null && task.getActiveType()== 44){
            message = getResources().getString(R.string.something_delete_resource);
        }
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessageText(message)
                .setOkButton(R.string.common_delete, new TaskDeleteConfirmListener(this, item))
                .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        customDialog.show();
    }
    /**点击项目**/
    public void onItemClicked(ClassTaskItem item) {
        // Null items are ignored.
        if (item == null) {
            return;
        }

        try {
            if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                ClassTask task = item.getClassTask();
                int status = task.getStatus();

                int activeId=task.getAid();
                JSONObject extraObject = null;
                // Empty extraInfo leaves extraObject null. Malformed JSON throws to the final
                // catch before the task is queued or anything opens.
                if(!StringUtils3.isEmpty(task.getExtraInfo())){
                    extraObject= new JSONObject(task.getExtraInfo());
                }
                // 记录需要在返回页面时刷新状态的任务
                if (activeId!=0 && task.getStatus() == 1) {
                    tasksToRefresh.add(task);
                }
                // The view report goes out before routing, so it is sent even when the chosen
                // branch opens nothing.
                reportTaskView(task);
                // A live task with status 0 fails this test and falls through to the final branch,
                // which opens the extra's url.
                if (task.getActiveType() == 17 && status != 0) {
                    if (extraObject != null) {
                        handleLiveTask(task,extraObject);
                    }
                } else if (task.getActiveType() == 5) {
                    // A started or finished group task opens its topic; a not-started one (status
                    // 0) opens the discussion editor instead.
                    if (status != 0) {
                        if (extraObject != null) {
                            String topicId = extraObject.optString("topicId");
                            String groupId = extraObject.optString("groupId");

                            // Fails when topicId is blank, since Integer.valueOf needs it. A blank
                            // groupId alone still proceeds.
                            if (StringUtils3.isBlank(topicId)) {
                                ToastUtils2.showText(getActivity(), "小组id不能为空");
                                return;
                            }
                            TopicBodyFragment.startMission(context, groupId, "", "", Integer.valueOf(topicId), clazz.id, course.id,
                                    activeId,status);
                        }
                    } else {
                        openTopicDiscussion(task);
                    }

                } else if (task.getActiveType() == 27 && status == 1) {
                    // Only status 1 opens the class, after linking course into clazz. Other
                    // statuses fall through to the web branch.
                    CourseNavigatorProxy navigatorProxy = CourseNavigatorProxy.getInstance();
                    clazz.course = course;
                    navigatorProxy.openClazz(context, clazz, true);
                } else if (task.getActiveType() == 44 && extraObject != null) {
                    handleResourceTask(extraObject);
                } else if (task.getActiveType() == 45 && extraObject != null){
                    // A null extraObject falls through to the last branch, which opens nothing.
                    openNoticeBody(extraObject);
                }else if(task.getActiveType()==46){
                    // The chat branch is taken even when extraObject is null; handleChatTask's own
                    // catch absorbs any failure from that.
                    handleChatTask(task,extraObject);
                }else if(task.getActiveType()==48 && extraObject != null){
                    openKnowledgePager(task,extraObject);
                } else {
                    // Every type not matched above opens the extra's url in the web viewer with
                    // client tool mode 2.
                    if (extraObject != null) {
                        WebViewerParams params = new WebViewerParams();
                        String url = extraObject.optString("url");
                        params.setUrl(url);
                        params.setUseClientTool(2);
                        Intent intent = new Intent(context, WebAppViewerActivity.class);
                        intent.putExtra("webViewerParams", params);
                        startActivity(intent);
                    }
                }
            } else if (item.getItemType() == ClassTaskItem.ITEM_TYPE_PPT) {
                // PPT rows always open their extra's url in the web viewer and do not depend on an
                // activeType.
                ClassPPT classPPT = item.getClassPPT();
                JSONObject extraObject = null;
                if(!StringUtils3.isEmpty(classPPT.getExtraInfo())){
                     extraObject=  new JSONObject(classPPT.getExtraInfo());
                }
                if (extraObject != null) {
                    WebViewerParams params = new WebViewerParams();
                    String url = extraObject.optString("url");
                    params.setUrl(url);
                    params.setUseClientTool(2);
                    Intent intent = new Intent(context, WebAppViewerActivity.class);
                    intent.putExtra("webViewerParams", params);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openKnowledgePager(ClassTask task, JSONObject extraObject){
        try {
            // Only the first entry of chapterList is used. A blank chapterData or an empty list
            // opens nothing.
            String chapterData = extraObject.optString("chapterData");
            if (!StringUtils3.isBlank(chapterData)) {
                JSONObject interfaceData = new JSONObject(chapterData);
                JSONArray jsonArray = interfaceData.optJSONArray("chapterList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object != null) {
                        Intent intent = null;
                        // The chapter id is handed over through a static field on
                        // KnowledgePagerFragment, not an intent extra, so it is set before the
                        // activity starts.
                        KnowledgePagerFragment.pendingChapterId = object.optString("id");
                        intent = new Intent(context, KnowledgePagerActivity.class);
                        intent.putExtra("from", "teacher");
                        intent.putExtra("editMode", 0);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleChatTask(ClassTask task,JSONObject extraObject){
        try {
            // Status 2 shows a feedback tip dialog, status 0 opens the extra's url, and any other
            // status opens the course chat.
            int status = task.getStatus();
            ChatCourseInfo chatCourseInfo = null;
            if (status == 2) {
                CustomDialog dialog = new CustomDialog(getContext());
                dialog.setContentText(getResources().getString(R.string.class_task_student_feed_back_tips));
                dialog.setOkButton("知道了", null);
                dialog.show();
            } else if (task.getStatus() == 0) {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(extraObject.optString("url"));
                params.setUseClientTool(2);
                Intent intent = new Intent(context, WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                startActivity(intent);
            } else {
                JSONObject chatObject = extraObject.optJSONObject("courseChatInfo");
                if (chatObject != null) {
                    chatCourseInfo = GsonHelper.getGson().fromJson(chatObject.toString(), ChatCourseInfo.class);
                }
                // The chat opens only when courseChatInfo parses and has a non-blank chatid, which
                // also becomes the group name extra.
                if (chatCourseInfo != null && !StringUtils3.isBlank(chatCourseInfo.getChatid())) {
                    Intent intent = new Intent(getActivity(), CourseChatActivity.class);
                    intent.putExtra("chatCourseInfo", chatCourseInfo);
                    intent.putExtra("imGroupName", chatCourseInfo.getChatid());
                    long loadTimestamp = extraObject.optLong("loadTimestamp", 0L);
                    // A positive loadTimestamp is passed as firstMsgTime; 0 or a missing value
                    // adds no extra.
                    if (loadTimestamp > 0L) {
                        intent.putExtra("firstMsgTime", loadTimestamp);
                    }
                    intent.putExtra(IntentExtras.extraFrom, IntentExtras.codeTaskChat);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openQrCodeTransfer(ClassTask task) {
        // Opens the task's transfer URL in the web viewer with client tool mode 2.
        WebViewerParams params = new WebViewerParams();
        params.setUrl(task.getQrCodeTransfer());
        params.setUseClientTool(2);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openEditItemEditor(ClassTaskItem item) {
        // The editor reads its input from the singleton: the whole displayItems list, a one-item
        // selection, plan id 1, a mode value, course and clazz. The same mode value goes into the
        // intent, and the result returns under REQUEST_EDIT_ITEM.
        ClassTaskManager classTaskManager = ClassTaskManager.getInstance(getContext());
        classTaskManager.setTaskItems(displayItems);
        List<ClassTaskItem> selectedItems = new ArrayList<>();
        selectedItems.add(item);
        classTaskManager.setSelectedTaskItems(selectedItems);
        classTaskManager.setPlanId(1);
        classTaskManager.setClassIndex(39169);
        classTaskManager.setCourse(course);
        classTaskManager.setClazz(clazz);

        Intent intent = new Intent(getContext(), EditTaskActivity.class);
        intent.putExtra("editMode", 39169);
        startActivityForResult(intent, REQUEST_EDIT_ITEM);
    }

    private void onPlayUrlResultData(Result result,YunPan yunPan) {
        // Stored before the status check so openDalneTiaPicker can play this file later.
        pan = yunPan;
        if(result.getStatus()==1){
            CloudVideoObject videoObject = (CloudVideoObject)result.getData();
            String url;
            if (videoObject != null) {
                // HD is preferred and SD is the fallback. A null object gives an empty url.
                url = videoObject.getHd();
                if (StringUtils3.isBlank(url)) {
                    url = videoObject.getSd();
                }
            } else {
                url = "";
            }
            RequestSender requestSender = RequestSender.getInstance();
            // Mode 1 hands the URL to RequestSender's viewers: a video through openWebViewer
            // (mimeType 3, as CardWebBridge sends a chapter's video), anything else through
            // openVideoViewer (mimeType 4). Otherwise video plays in
            // ExtendPlayerActivity with every available clarity, and non-video goes to the audio
            // player.
            if (requestSender.getMode() == 1){
                if (DalneTiaUtils.isVideo(pan)){
                    requestSender.openWebViewer(getContext(),url,"");
                } else {
                    requestSender.openVideoViewer(getContext(),url,"");
                }
            } else {
                if (DalneTiaUtils.isVideo(pan)){
                    Intent playIntent = new Intent(getContext(), ExtendPlayerActivity.class);
                    VideoItem videoItem = buildVideoItem(videoObject);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoItem", videoItem);
                    bundle.putBoolean("videoCompleteExist", true);
                    playIntent.putExtras(bundle);
                    startActivity(playIntent);
                } else {
                    pickDalneTiaFile();
                }
            }
        } else {
            // A blank message falls back to a fixed "cannot play yet" toast.
            if(StringUtils3.isBlank(result.getMessage())){
                ToastUtils2.showText(getContext(),"暂时无法播放，请稍后再试!");
            }else{
                ToastUtils2.showText(getContext(),result.getMessage());
            }
        }
    }

    private void onImageUrlResultData(Result result) {
        // The image opens only when the object has a non-empty http address; a failed status and a
        // missing address show the same error toast.
        if (result.getStatus() == 1) {
            CloudObject cloudObject = (CloudObject) result.getData();
            if (cloudObject != null && !StringUtils3.isEmpty(cloudObject.getHttp())) {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(cloudObject.getHttp());
                TopicImageViewerActivity.start(getContext(), imageUrls, 0);
            } else {
                ToastUtils2.showText(getContext(), "获取图片地址出错！");
            }
        } else {
            ToastUtils2.showText(getContext(), "获取图片地址出错！");
        }
    }

    private void onYunPanResultData(YunPan yunPan, Result result) {
        // Three cases: with a resid, it fetches a token and then the video info; with only an
        // objectId, it fetches the object status; with neither, it marks failure.
        try {
            String resid = yunPan.getResid();
            if (!StringUtils3.isEmpty(resid)) {
                // These are blocking fetches made while the loader is still working, and their
                // outcome replaces the Result's fields.
                String tokenResponse = NetworkUtils2.getContent(ReaderUrls.tokenUrl());
                if (StringUtils3.isEmpty(tokenResponse)) {
                    return;
                }
                JSONObject tokenObject = new JSONObject(tokenResponse);
                // A false token result or an empty token returns early and leaves the Result as
                // the loader produced it.
                if (tokenObject.optBoolean("result")) {
                    String token = tokenObject.optString("_token");
                    if (StringUtils3.isEmpty(token)) {
                        return;
                    }
                    parseVideoResult(result, NetworkUtils2.getContent(ReaderUrls.cloudVideoInfoUrl(
                            AccountManager.getInstance().getCurrentAccount().getPuid(), resid, yunPan.getObjectId(), token)));
                }
            } else if (!StringUtils3.isEmpty(yunPan.getObjectId())) {
                // The object-status response goes through parseDocVideoResult, which picks HD or
                // MD.
                parseDocVideoResult(result, NetworkUtils2.getContent(ReaderUrls.objectStatusUrl(yunPan.getObjectId())));
            } else {
                // With no resid and no objectId there is nothing to resolve, so the Result is
                // marked as failed with the retry message.
                result.setStatus(0);
                result.setMessage("暂时无法播放，请稍后再试….");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VideoItem buildVideoItem(CloudVideoObject data) {
        // Clarities are added in the order HD, SD, MD, and empty URLs are skipped. For example, a
        // blank HD with SD and MD present gives [SD, MD].
        VideoItem videoItem =  new VideoItem();
        videoItem.setAddress(new VideoAddress());
        List<ClarityItem> clarityItems = new ArrayList<>();
        if (!StringUtils3.isEmpty(data.getHd())){
            ClarityItem clarityItem = new ClarityItem();
            clarityItem.setType("HD");
            clarityItem.setUrl(data.getHd());
            clarityItem.setClarityString(getString(R.string.clarity_HD));
            clarityItems.add(clarityItem);
        }

        if (!StringUtils3.isEmpty(data.getSd())){
            ClarityItem clarityItem = new ClarityItem();
            clarityItem.setType("SD");
            clarityItem.setUrl(data.getSd());
            clarityItem.setClarityString(getString(R.string.clarity_SD));
            clarityItems.add(clarityItem);
        }

        if (!StringUtils3.isEmpty(data.getMd())){
            ClarityItem clarityItem = new ClarityItem();
            clarityItem.setType("MD");
            clarityItem.setUrl(data.getMd());
            clarityItem.setClarityString(getString(R.string.clarity_MD));
            clarityItems.add(clarityItem);
        }
        videoItem.getAddress().setCarityList(clarityItems);
        videoItem.setName("");
        return videoItem;
    }

    private List<MissionListData> groupAttachments(List<Attachment> attachments, List<MissionGroup> groups) {
        // Each group gets one entry, even when it is empty. An attachment joins a group when its
        // chat-course planId equals the group id; attachments without chat-course data join none.
        List<MissionListData> listDatas = new ArrayList<>();
        //把附件通过小组的id归类
        for(MissionGroup group:groups){
            MissionListData data=new MissionListData();
            data.setMissionGroup(group);
            List<Attachment> group_attachments=new ArrayList<>();
            for(Attachment attachment:attachments){
                AttChatCourse attChatCourse=attachment.getAtt_chat_course();
                //如果参数一样，归类到这个小组
                if(attChatCourse!=null && StringUtils3.isEqual(group.getId(),attChatCourse.getPlanId())){
                    group_attachments.add(attachment);
                }
            }
            data.setMissionList(group_attachments);
            listDatas.add(data);
        }
        return listDatas;
    }

    private void loadYunPanPlayInfo(YunPan pan) {
        // The object-status URL runs under LOADER_PLAY_INFO, so parseCloudObject and then
        // onImageUrlResultData handle it.
        getLoaderManager().destroyLoader(LOADER_PLAY_INFO);
        String apiUrls = ReaderUrls.objectStatusUrl(pan.getObjectId());
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrls);
        TaskLoaderCallbacks callbacks = new TaskLoaderCallbacks(pan);
        getLoaderManager().initLoader(LOADER_PLAY_INFO, bundle, callbacks);
    }

    private void loadYunPanDetail(YunPan yunPan) {
        // The URL carries an empty token. YunPanLoadingListener fetches its own token and resolves
        // the file in onYunPanResultData.
        loadingLayout.setVisibility(View.VISIBLE);
        getLoaderManager().destroyLoader(LOADER_YUNPAN_DETAIL);
        String resid = yunPan.getResid();
        String objectId = yunPan.getObjectId();
        String url = ReaderUrls.cloudVideoInfoUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), resid, objectId, "");
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_YUNPAN_DETAIL, bundle, new TaskLoaderCallbacks(yunPan));
    }

    private void openYunPanPreview(YunPan yunPan) {
        // Documents, sheets, slides and PDFs all use this web preview built from the objectId.
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ReaderUrls.filePreviewUrl(yunPan.getObjectId()));
        params.setUseClientTool(2);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void dispatchYunPanResource(Resource resource) {
        // Only YunPan contents are handled; a null resource or other contents do nothing.
        if (resource != null) {
            Object contents = resource.getContents();
            if (contents instanceof YunPan) {
                YunPan yunPan = (YunPan) contents;
                // Video and audio go to the detail loader for a playable URL, images to the
                // play-info loader, known document types to the preview, and anything else to
                // FolderHelper.
                if (!DalneTiaUtils.isVideo(yunPan) && !DalneTiaUtils.isAudio(yunPan)) {
                    if (DalneTiaUtils.isImage(yunPan)) {
                        loadYunPanPlayInfo(yunPan);
                    } else if (DalneTiaUtils.isDocument(yunPan)) {
                        openYunPanPreview(yunPan);
                    } else if (DalneTiaUtils.isSheet(yunPan)) {
                        openYunPanPreview(yunPan);
                    } else if (DalneTiaUtils.isSlide(yunPan)) {
                        openYunPanPreview(yunPan);
                    } else if (DalneTiaUtils.isPdf(yunPan)) {
                        openYunPanPreview(yunPan);
                    } else {
                        new FolderHelper().openResource(getContext(), this, resource);
                    }
                } else {
                    loadYunPanDetail(yunPan);
                }
            }
        }
    }

    /**
     * handleLiveTask uses the result for an equality check against the floating view's params and
     * returns early when it is null.
     */
    public LiveParams parseLiveParams(String result,int status) {
        LiveParams liveParams = null;
        // Returns null for a null string.
        if (result == null) {
            return liveParams;
        }

        // The string is parsed directly as the LiveParams JSON object.
        liveParams = GsonHelper.getGson().fromJson(result, LiveParams.class);
        return liveParams;
    }

    private void handleResourceTask(JSONObject extraObject) {
        // A blank resourceData opens nothing. Otherwise the parsed Resource is routed by its
        // cataid: one value goes to the cloud-file handler, another to the web handler, and the
        // rest to FolderHelper.
        String resourceJsonString = extraObject.optString("resourceData");
        if (!StringUtils3.isBlank(resourceJsonString)) {
            Resource resource = GsonHelper.getGson().fromJson(resourceJsonString, Resource.class);
            if (StringUtils3.isEqual(resource.getCataid(), "100000019")) {
                dispatchYunPanResource(resource);
            } else if (StringUtils3.isEqual(resource.getCataid(), "100000015")) {
                openWebResource(resource);
            } else {
                FolderHelper folderHelper = new FolderHelper();
                folderHelper.openResource(getContext(),ClassTaskFragment.this,resource);
            }
        }
    }

    public void onRefreshStub(){

    }

    /**刷新监听器**/
    public com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener=new CourseRefreshListener(this);

    /**
     * Copies names from the singleton's group items, matched by id, into the plan-group rows on
     * screen. Status headers and task rows are left alone.
     */
    private void applyGroupNames(ClassTaskManager classTaskManager) {
        Iterator<ClassTaskItem> iterator = displayItems.iterator();
        // Raw cast of the KEY_GROUPS list that buildTaskMap stored and applyTaskListData handed to
        // ClassTaskManager.
        List<ClassTaskItem> groupItems = (List) classTaskManager.getTaskMap().get(ClassTaskManager.KEY_GROUPS);
        while (iterator.hasNext()) {
            ClassTaskItem next = iterator.next();
            if (next.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
                for (ClassTaskItem groupItem : groupItems) {
                    if (groupItem.getTaskGroup().getId() == next.getTaskGroup().getId()) {
                        next.getTaskGroup().setName(groupItem.getTaskGroup().getName());
                    }
                }
            }
        }
        taskAdapter.notifyDataSetChanged();
    }

    /**解析任务列表及分组**/
    private void parseTaskGroupsData(Context context, Result result) {
        // Only result 1 stores a task map. Tasks come from "data" and groups from "planList"; a
        // missing array leaves that list empty.
        String response = result.getRawData();
        if (StringUtils3.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("result");
            Map<Integer, List<ClassTaskItem>> taskMap;
            if (status == 1) {
                String message = jsonObject.optString("msg");
                result.setMessage(message);
                result.setStatus(1);
                JSONArray dataArray = jsonObject.optJSONArray("planList");
                JSONArray taskArray = jsonObject.optJSONArray("data");
                List<ClassTask> tasks = new ArrayList<>();
                List<TaskGroup> groups = new ArrayList<>();
                if (taskArray != null) {
                    // getType supplies the generic list Type that Gson needs to build a typed list
                    // instead of raw maps.
                    Type type = new ClassTaskListLoader(this).getType();
                    tasks = GsonHelper.getGson().fromJson(taskArray.toString(), type);
                }

                if (dataArray != null) {
                    Type type = new TaskGroupListLoader(this).getType();
                    groups = GsonHelper.getGson().fromJson(dataArray.toString(), type);
                }
                // The map is built here in the parse step, so applyTaskListData only has to cast
                // and flatten it.
                taskMap = buildTaskMap(tasks, groups);
                result.setData(taskMap);
            } else {
                String message = jsonObject.optString("errorMsg");
                result.setMessage(message);
                result.setStatus(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**按进行中、未开始、已结束组装列表**/
    private List<ClassTaskItem> buildDisplayList(Map<Integer, List<ClassTaskItem>> taskMap) {
        // Flattens the map into ongoing, then not-started, then finished. Each non-empty block is
        // preceded by a synthetic header row; an empty block gets no header.
        List<ClassTaskItem> tempItems = new ArrayList<>();
        // finishedItems is replaced, not cleared, and ends up holding the finished header plus its
        // rows, which refreshTaskList later relies on.
        finishedItems=new ArrayList<>();
        List<ClassTaskItem> unStartItems = new ArrayList<>();
        List<ClassTaskItem> finalItems=new ArrayList<>();
        unStartItems.addAll(taskMap.get(ClassTaskManager.KEY_UNSTART));
        tempItems.addAll(taskMap.get(ClassTaskManager.KEY_ONGOING));
        finishedItems.addAll(taskMap.get(ClassTaskManager.KEY_FINISHED));

        ClassTaskItem unStartGroupItem = new ClassTaskItem();
        TaskGroup unStartObj = new TaskGroup();
        // These fixed header ids are how findGroupStatus and refreshTaskList recognise each status
        // block.
        unStartObj.setId(30577L);
        unStartObj.setName("未开始");
        unStartObj.setType(-1);
        unStartGroupItem.setItemType(ClassTaskItem.ITEM_TYPE_GROUP);
        unStartGroupItem.setTaskGroup(unStartObj);
        if (!unStartItems.isEmpty()) {
            unStartItems.add(0, unStartGroupItem);
        }
        ClassTaskItem groupItem = new ClassTaskItem();
        TaskGroup group = new TaskGroup();
        group.setId(30578L);
        groupItem.setItemType(ClassTaskItem.ITEM_TYPE_GROUP);
        group.setName("进行中");
        group.setType(-1);
        groupItem.setTaskGroup(group);
        if (!tempItems.isEmpty()) {
            tempItems.add(0, groupItem);
        }

        ClassTaskItem taskFinishItem = new ClassTaskItem();
        taskFinishItem.setItemType(ClassTaskItem.ITEM_TYPE_GROUP);
        TaskGroup finishObj = new TaskGroup();
        finishObj.setId(30579L);
        finishObj.setName("已结束");
        finishObj.setType(-1);
        taskFinishItem.setTaskGroup(finishObj);
        if (!finishedItems.isEmpty()) {
            finishedItems.add(0, taskFinishItem);
        }

        // This order places the finished block last, which refreshTaskList's fold arithmetic
        // depends on.
        finalItems.addAll(tempItems);
        finalItems.addAll(unStartItems);
        finalItems.addAll(finishedItems);
        return finalItems;
    }


    /**
     * tasksFlag starts as a copy of all tasks and shrinks as distributeTasks places tasks into
     * groups. What remains is handled by attachTasksToGroups.
     */
    private  Map<Integer,List<ClassTaskItem>> buildTaskMap(List<ClassTask> tasks, List<TaskGroup> groups) {
        List<ClassTask> tasksFlag=new ArrayList<>();
        tasksFlag.addAll(tasks);

        ArrayList< ClassTaskItem> ongoingTasks =new ArrayList<>();
        ArrayList< ClassTaskItem> finishTasks =new ArrayList<>();
        ArrayList< ClassTaskItem> unStartTasks =new ArrayList<>();
        ArrayList< ClassTaskItem> groupItems=new ArrayList<>();

        Map<Integer,List<ClassTaskItem>> taskMap=new HashMap<>();

        // The three passes run once per status, 0, 1 and 2, each appending that status's group
        // rows and task rows to its own list.
        distributeTasks(groups,tasks,tasksFlag,groupItems,unStartTasks, 0);

        distributeTasks(groups,tasks,tasksFlag,groupItems,ongoingTasks, 1);

        distributeTasks(groups,tasks,tasksFlag,groupItems,finishTasks,2);

        // Leftover tasks are attached to the first group when groupItems is non-empty. With no
        // groups from the server, they go straight into their status list.
        attachTasksToGroups(tasksFlag,unStartTasks, groupItems, 0);

        attachTasksToGroups(tasksFlag, ongoingTasks,groupItems,1);

        attachTasksToGroups(tasksFlag, finishTasks, groupItems,2);

        // All four keys are always present, so buildDisplayList and applyGroupNames can read them
        // without checking.
        taskMap.put(ClassTaskManager.KEY_UNSTART,unStartTasks);

        taskMap.put(ClassTaskManager.KEY_ONGOING,ongoingTasks);

        taskMap.put(ClassTaskManager.KEY_FINISHED,finishTasks);

        taskMap.put(ClassTaskManager.KEY_GROUPS,groupItems);

        return taskMap;
    }

    /**
     * Wraps each task with the given status as a task row, keeping input order.
     */
    private  List<ClassTaskItem> filterTasksByStatus(int status, List<ClassTask> tasks) {
        List<ClassTaskItem> filteredTasks = new ArrayList<>();
        for (ClassTask task : tasks) {
            if (task.getStatus() == status) {
                ClassTaskItem item = new ClassTaskItem();
                item.setItemType(ClassTaskItem.ITEM_TYPE_TASK);
                item.setClassTask(task);
                filteredTasks.add(item);
            }
        }
        return filteredTasks;
    }

    /**
     * Wraps each TaskGroup in a plan-group row.
     */
    private  List<ClassTaskItem> wrapGroups(List<TaskGroup> groups) {
        List<ClassTaskItem> items = new ArrayList<>();
        for (TaskGroup group : groups) {
            ClassTaskItem item = new ClassTaskItem();
            item.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
            item.setTaskGroup(group);
            items.add(item);
        }
        return items;
    }


    private  void attachTasksToGroups(
            List<ClassTask> tasks,
            List<ClassTaskItem> taskItems,
            List<ClassTaskItem> groupItems,
            int status) {
        // With no groups, leftovers of this status become plain task rows in the status list.
        if (groupItems.isEmpty()) {
            taskItems.addAll(filterTasksByStatus(status, tasks));
            return;
        }
        for (ClassTask task : tasks) {
            if (groupItems.isEmpty()) {
                break;
            }
            // Every leftover goes under the first group's row. The type check holds for rows
            // created by distributeTasks.
            ClassTaskItem groupItem = groupItems.get(0);
            if (groupItem.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
                //第一个分组
                if (task.getStatus() == status) {
                    ClassTaskItem taskItem = new ClassTaskItem();
                    taskItem.setItemType(ClassTaskItem.ITEM_TYPE_TASK);
                    taskItem.setClassTask(task);
                    taskItems.add(taskItem);
                    // The status chooses which of the group's lists gets the row, and the group is
                    // marked unfolded.
                    if (status == 0) {
                        groupItem.getTaskGroup().getUnStartList().add(taskItem);
                    } else  if (status == 1) {
                        groupItem.getTaskGroup().getStartList().add(taskItem);
                    } else {
                        groupItem.getTaskGroup().getEndList().add(taskItem);
                    }
                    groupItem.setFold(false);
                }
            }
        }

    }

    /**把状态相符的任务放入所属分组，已放入的任务从剩余任务中移除**/
    private void distributeTasks(List<TaskGroup> groups, List<ClassTask> tasks, List<ClassTask> remainingTasks,
            List<ClassTaskItem> groupItems, List<ClassTaskItem> statusItems, int status) {
        // Group rows enter groupItems only on the status-0 pass, so groupItems holds one row per
        // group. Later passes create fresh rows that share the same TaskGroup, whose three lists
        // keep growing.
        for (TaskGroup group : groups) {
            ClassTaskItem groupItem = new ClassTaskItem();
            groupItem.setGroups(groups);
            groupItem.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
            groupItem.setTaskGroup(group);
            if (status == 0) {
                groupItems.add(groupItem);
            }
            for (ClassTask task : tasks) {
                ClassTaskItem taskItem = new ClassTaskItem();
                taskItem.setGroups(groups);
                taskItem.setItemType(ClassTaskItem.ITEM_TYPE_TASK);
                taskItem.setClassTask(task);
                // A task matches when its planId equals the group id and its status equals this
                // pass's status; any group with a match is unfolded.
                if (task.getPlanId() == group.getId() && task.getStatus() == status) {
                    if (status == 0) {
                        group.getUnStartList().add(taskItem);
                        groupItem.setFold(false);
                    } else if (status == 1) {
                        group.getStartList().add(taskItem);
                        groupItem.setFold(false);
                    } else {
                        group.getEndList().add(taskItem);
                        groupItem.setFold(false);
                    }
                    // The group row is added before its first task, so each group appears once,
                    // directly above its tasks.
                    if (!statusItems.contains(groupItem)) {
                        statusItems.add(groupItem);
                    }
                    statusItems.add(taskItem);
                    // Placed tasks leave remainingTasks, so attachTasksToGroups sees only tasks
                    // that no group claimed.
                    remainingTasks.remove(task);
                }
            }
        }
    }

    /**展开或收起分组下的任务**/
    private void toggleGroupFold(ClassTaskItem item, int position) {
        // Unfolding inserts the group's list for its status block right after the row. Folding
        // removes matching task rows.
        TaskGroup taskGroup = item.getTaskGroup();
        if (item.isFold()) {
            item.setFold(!item.isFold());
            // findGroupStatus chooses which of the group's three lists to use, based on the status
            // header above this row.
            if (findGroupStatus(taskGroup, position) == 0) {
                displayItems.addAll(position + 1, taskGroup.getUnStartList());
                taskAdapter.notifyDataSetChanged();
            } else if (findGroupStatus(taskGroup, position) == 1) {
                displayItems.addAll(position + 1, taskGroup.getStartList());
                taskAdapter.notifyDataSetChanged();
            } else if (findGroupStatus(taskGroup, position) == 2) {
                displayItems.addAll(position + 1, taskGroup.getEndList());
                taskAdapter.notifyDataSetChanged();
            }
        } else {
            item.setFold(!item.isFold());
            List<ClassTaskItem> groupTasks = new ArrayList<>();
            if (findGroupStatus(taskGroup, position) == 0) {
                groupTasks.addAll(taskGroup.getUnStartList());
            } else if (findGroupStatus(taskGroup, position) == 1) {
                groupTasks.addAll(taskGroup.getStartList());
            } else if (findGroupStatus(taskGroup, position) == 2) {
                groupTasks.addAll(taskGroup.getEndList());
            }
            // Removal matches by aid across all of displayItems, not just the rows under this
            // group.
            for (ClassTaskItem groupTask : groupTasks) {
                Iterator<ClassTaskItem> iterator = displayItems.iterator();
                while (iterator.hasNext()) {
                    ClassTaskItem next = iterator.next();
                    if (next.getItemType() == ClassTaskItem.ITEM_TYPE_TASK
                            && next.getClassTask().getAid() == groupTask.getClassTask().getAid()) {
                        iterator.remove();
                    }
                }
            }
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**向前查找所在的状态分组：0未开始，1进行中，2已结束**/
    private int findGroupStatus(TaskGroup group, int position) {
        // Walks back from the row above position to the nearest status header: the ongoing id
        // gives 1, the finished id gives 2, and the not-started id, any other id or no header
        // gives 0. For example, [ongoing header, group] at position 1 gives 1.
        List<ClassTaskItem> items = this.displayItems;
        int status = 0;
        // subList(0, position).size() equals position, so the search starts at position - 1.
        int index = items.subList(0, position).size() - 1;
        while (index >= 0) {
            ClassTaskItem item = this.displayItems.get(index);
            if (item.getItemType() != ClassTaskItem.ITEM_TYPE_GROUP) {
                index--;
                continue;
            }
            if (item.getTaskGroup().getId() != 30577L) {
                if (item.getTaskGroup().getId() == 30578L) {
                    status = 1;
                } else if (item.getTaskGroup().getId() == 30579L) {
                    status = 2;
                }
            }
            break;
        }
        return status;
    }

    private SwipeMenuItem createMenuItem(String text, int background) {
        // Width is the text measured at 16sp plus 24dp of padding, so longer labels get wider
        // buttons.
        paint.setTextSize(DisplayUtils.sp2px(getContext(), 16.0F));
        int width = (int) paint.measureText(text) + DisplayUtils.dp2px(getContext(), 24.0F);
        // Text color -1 is opaque white.
        return new SwipeMenuItem(getContext()).setBackgroundColor(background).setText(text).setTextColor(-1).setTextSize(16).setWidth(width).setHeight(-1);
    }

    private void parseSimpleStatus(Context context, Result result) {
        // Copies the delete response's status and message into the Result; a blank body leaves the
        // Result as it was.
        String response = result.getRawData();
        if (StringUtils3.isBlank(response)) {
            return;
        }
        try {
            JSONObject delete = new JSONObject(response);
            int status = delete.optInt("status");
            String msg = delete.optString("message");
            result.setStatus(status);
            result.setMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshParentActivity() {
        // Only a ClassTaskActivity host is asked to refresh; other hosts are left alone.
        if (getActivity() instanceof ClassTaskActivity) {
            ((ClassTaskActivity) getActivity()).refresh();
        }
    }

    private void openTaskPage(ClassTask task, int from) {
        // Opens MissionEditFragment in mode 1 with the caller's from value and the aid as a
        // string.
        Bundle args = new Bundle();
        args.putInt("mode", 1);
        args.putInt("from", from);
        args.putString("aid", task.getAid() + "");
        FragmentLauncher.startFragment(getContext(), MissionEditFragment.class, args);
    }


    /**加载课程班级的话题信息**/
    public void loadTopicLabel() {
        // Classes without a bbsid skip the topic label request.
        if(StringUtils3.isEmpty(clazz.bbsid)){
            return;
        }
        getLoaderManager().destroyLoader(LOADER_TOPIC_LABEL);
        Bundle bundle = new Bundle();
        // The group id is "classId" followed by the class id.
        String groupId="classId"+clazz.id;
        String apiUrls = ReaderUrls.groupRecentUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), "", clazz.bbsid,groupId);
        bundle.putString("apiUrl", apiUrls);
        getLoaderManager().initLoader(LOADER_TOPIC_LABEL, bundle, new TaskDetailLoaderCallbacks());
    }


    private void applyGroupRecent(Result data) {
        // Only a successful, non-null result updates the label; otherwise the previous label
        // stays.
        if(data.getStatus()==1){
            CourseTopicLabel.GroupRecentData recentData = (CourseTopicLabel.GroupRecentData) data.getData();
            if (recentData != null) {
                topicLabel.setGroupRecentData(recentData);
            }
        }
    }


    /**解析任务数据**/
    private void applyTaskListData(Result result, boolean immediately) {
        // On success, the map goes to the singleton, is flattened into taskItems and merged with
        // pptItems, and the finished block is re-folded if it was folded before. On failure, a
        // toast shows the message.
        if(result.getStatus()==1){
            if (result != null) {
                Map<Integer,List<ClassTaskItem>> taskMap = (Map<Integer, List<ClassTaskItem>>) result.getData();

                //设置当前的任务分类
                ClassTaskManager.getInstance(getContext()).setTaskMap(taskMap);

                // buildDisplayList also replaces finishedItems, so the re-fold below works on the
                // new finished block.
                List<ClassTaskItem> tempItems = buildDisplayList(taskMap);
                if (tempItems != null) {
                    //应用新的任务列表数据
                    taskItems.clear();
                    taskItems.addAll(tempItems);

                    rebuildDisplayList();

                     // Re-applying the fold after rebuilding keeps a collapsed finished block
                     // collapsed across silent reloads.
                     if (finishedFolded) {
                         refreshTaskList(true);
                    }
                }

                // Runs after the rebuild so the tips reflect the new rows.
                updateEmptyViews();
            }
        }else{
            ToastUtils2.showText(getContext(),result.getMessage());
        }

    }


    private void openEditTaskEditorForUpdate() {
        //初始化EDIT数据
        ClassTaskManager classTaskManager = ClassTaskManager.getInstance(getContext());
        // Unlike openEditItemEditor, no selection is set; the editor gets the full list with its
        // own mode value, and the result returns under REQUEST_UPDATE_TASK.
        classTaskManager.setTaskItems(displayItems);
        classTaskManager.setPlanId(1);
        classTaskManager.setClassIndex(39171);
        classTaskManager.setCourse(course);
        classTaskManager.setClazz(clazz);

        Intent intent = new Intent(getContext(), EditTaskActivity.class);
        intent.putExtra("editMode", 39171);
        startActivityForResult(intent, REQUEST_UPDATE_TASK);
    }

    private void openCreateTaskEditor() {
        ClassTaskManager classTaskManager = ClassTaskManager.getInstance(getContext());
        // The create editor gets the full list with its own mode value, and its result returns
        // under REQUEST_CREATE_TASK.
        classTaskManager.setTaskItems(displayItems);
        classTaskManager.setPlanId(1);
        classTaskManager.setClassIndex(39170);
        classTaskManager.setCourse(course);
        classTaskManager.setClazz(clazz);

        Intent intent = new Intent(getContext(), EditTaskActivity.class);
        intent.putExtra("editMode", 39170);
        startActivityForResult(intent, REQUEST_CREATE_TASK);
    }

    private void openWebResource(Resource resource) {
        // Only ResWeb contents open. Toolbar type 2 uses WebAppCommonViewer and any other value
        // uses WebAppViewerActivity, and the same value sets both client tool and toolbar type.
        Object contents = ResourceUtils2.parseContents(resource);
        if (contents instanceof ResWeb) {
            ResWeb resWeb = (ResWeb) contents;
            int toolbarType = resWeb.getToolbarType();
            Intent intent;
            if (toolbarType == 2) {
                intent = new Intent(getContext(), WebAppCommonViewer.class);
            } else {
                intent = new Intent(getContext(), WebAppViewerActivity.class);
            }
            WebViewerParams params = new WebViewerParams();
            params.setReferer(resource.getReferer());
            params.setUseClientTool(toolbarType);
            params.setToolbarType(toolbarType);
            params.setUrl(resWeb.getResUrl());
            params.setTitle(resWeb.getResTitle());
            if (resWeb.getSourceConfig() != null) {
                // Screen casting is enabled unless the source config's cataid is one of the three
                // listed values. When there is no source config, the flag is not set at all.
                if (!StringUtils3.isEqual("100000001", resWeb.getSourceConfig().getCataid())
                        && !StringUtils3.isEqual("100000006", resWeb.getSourceConfig().getCataid())
                        && !StringUtils3.isEqual("100000005", resWeb.getSourceConfig().getCataid())) {
                    params.setScreenCastControl(1);
                } else {
                    params.setScreenCastControl(0);
                }
            }
            // The viewer is asked to show a close button on pages navigated forward to.
            params.setShowCloseBtnOnForwardPage(1);
            intent.putExtra("webViewerParams", params);
            startActivity(intent);
        }
    }


    /**
     * These static bridges give code holding a fragment reference, such as the listener classes,
     * access to private members and methods.
     */
    public static ClassTaskAdapter getTaskAdapter(ClassTaskFragment fragment) {
        return fragment.taskAdapter;
    }

    public static List<ClassTaskItem> getFinishedItems(ClassTaskFragment fragment) {
        return fragment.finishedItems;
    }

    /**
     * Only sets the flag; callers must follow it with refreshTaskList to change the rows.
     */
    public static void setAllToggled(ClassTaskFragment fragment, boolean folded) {
        fragment.finishedFolded = folded;
    }

    public static void refreshTaskList(ClassTaskFragment fragment, boolean b) {
        fragment.refreshTaskList(b);
    }

    /**
     * Shows or hides the full-screen spinner directly, without starting or stopping a load.
     */
    public static void setRefreshing(ClassTaskFragment fragment, boolean refreshing) {
        fragment.loadingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public static void setNoMoreData(ClassTaskFragment fragment, boolean noMoreData) {
        fragment.refreshLayout.setNoMoreData(noMoreData);
    }

    public static void toggleTaskGroup(ClassTaskFragment fragment, ClassTaskItem item, int position) {
        fragment.toggleGroupFold(item, position);
    }

    public static void openQrCodeTransfer(ClassTaskFragment fragment, ClassTask task) {
        fragment.openQrCodeTransfer(task);
    }

    public static void showSyncDialog(ClassTaskFragment fragment) {
        fragment.showSyncDialogPrompt();
    }

    public static void loadCourseTaskStatus(ClassTaskFragment fragment) {
        fragment.loadCourseTaskStatusData();
    }

    public static void openClassPpt(ClassTaskFragment fragment) {
        fragment.openClassPptActivity();
    }

    public static void openChatCourse(ClassTaskFragment fragment) {
        fragment.openChatCourseActivity();
    }

    public static void loadItemDetail(ClassTaskFragment fragment, ClassTaskItem item) {
        fragment.loadItemDetailData(item);
    }

    public static void showTaskEditor(ClassTaskFragment fragment, ClassTaskItem item) {
        fragment.openEditItemEditor(item);
    }

    public static void openEditTaskEditor(ClassTaskFragment fragment) {
        fragment.openEditTaskEditorForUpdate();
    }

    public static void openCreateTaskEditor(ClassTaskFragment fragment) {
        fragment.openCreateTaskEditor();
    }

    public static SwipeMenuItem createMenuItem(ClassTaskFragment fragment, String text, int background) {
        return fragment.createMenuItem(text, background);
    }
}
