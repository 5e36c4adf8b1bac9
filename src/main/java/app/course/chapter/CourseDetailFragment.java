/*
 * Shows a course page for a student: a header of course actions above a pull-to-refresh expandable
 * list that switches between a mission list and a chapter list. onCreateView starts a chain of
 * loaders. loadChapterList fetches a status string, and its callback may load missions through
 * loadCatalogData, then always calls loadClazzDetail(true); that result reaches handleClazzResult,
 * which replaces clazz and course and sets header visibility. The fields missionMode,
 * listInitialized, firstLoad, lookOnly, reviewable and fromMode are shared across these callbacks
 * and decide which list is shown. Static methods at the end expose private fields and operations
 * to objects that are given this fragment.
 */
package app.course.chapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CloudApiUrls;
import app.activity.FragmentLauncher;
import app.config.VerifyCodeLauncher;
import app.melvoza.KnowledgePagerFragment;
import app.common.AppConfig;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.window.DialogManager;
import app.course.data.CourseNavigatorProxy;
import app.group.listener.GroupNavigator;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerManager;
import app.model.parcel.CourseSelection;
import app.search.ResultRelayFragment;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.android.common.content.HttpAsyncLoader;
import com.android.common.utils.CommonUtils;
import com.android.common.utils.DateUtils;
import com.android.common.utils.HttpUtils;
import com.android.common.utils.LogUtils;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.KnowLedgeSearchActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.misavio.common.model.LessonStatus;
import com.elnoren.misavio.common.model.LiveStatus;
import com.elnoren.misavio.common.model.MoocLiveParams;
import com.elnoren.misavio.common.model.NewKnowledge;
import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.misavio.common.model.StudentMissionData;
import com.elnoren.misavio.common.model.StudentMissionGroup;
import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.simple.ExtendPlayerActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each loader is keyed by one of the request-code constants, and each load destroys the loader
 * with that id first, because initLoader would otherwise reuse the finished loader and its old
 * result.
 */
@Deprecated
@NBSInstrumented
public class CourseDetailFragment extends ResultRelayFragment
        implements View.OnClickListener,
        KnowledgeDownloadAdapter.ChapterClickListener,
        KnowledgeDownloadAdapter.ChapterCheckListener,
        MissionExpandableAdapter.MissionClickListener {
    /**
     * Host activity, set in onAttach; loader factories, dialogs and navigation calls all use it,
     * so it is valid only while the fragment is attached.
     */
    public Context context;
    public View headerBar;
    public ImageView courseImage;
    public TextView courseInfoView;
    public TextView titleView;
    public TextView reviewView;
    public TextView informationView, discussView, questionView, noticeView, workView, examView, classmatesView, datumView;
    public TextView chatView, thesisView;
    public LinearLayout reviseLayout, studyCourseLayout;
    public Button joinButton;
    public SearchBar searchBar;
    /**
     * REQUEST_CHAPTER_LIST is the loader id for both loadClassStatus and loadClazzDetail, so
     * starting either one destroys a pending load of the other.
     */
    public static final int REQUEST_CHAPTER_LIST = 32769;
    public static final int REQUEST_COURSE_STATUS = 32770;
    public static final int REQUEST_CLAZZ = 32771;
    public static final int REQUEST_LIVE = 32772;
    public static final int REQUEST_CHAT = 32773;
    /**
     * 1 << 1 is 2 (review), and 1 << 1 | 1 is 3 (watch); fromMode holds the "from" argument, so a
     * missing argument gives 0, which matches neither mode.
     */
    public static final int MODE_REVIEW = 1 << 1;
    public static final int MODE_WATCH = 1 << 1 | 1;
    /**
     * Activity request code for chapter pages opened from clicks; knowledgeRequestCode is used
     * instead for the chapter opened automatically from knowledgeId.
     */
    public static final int REQUEST_KNOWLEDGE = 34144;
    public Course course;
    public Clazz clazz;
    public View errorView;
    public PullToRefreshExpandableListView listView;
    public RelativeLayout missionLayout, noMissionTip, noChapterTip;
    public RelativeLayout chatLayout;
    public KnowledgeDownloadAdapter chapterAdapter;
    public MissionExpandableAdapter missionAdapter;
    public TextView missionTabText, lessonTabText;
    public View missionTab, missionLine, lessonLine;
    /**
     * Chapter id taken from the arguments; on the first successful class load, the matching
     * chapter is opened automatically.
     */
    public String knowledgeId;
    /**
     * Stays true until handleClazzResult has bound a class once; while true, onResume skips the
     * mission reload and the knowledgeId auto-open remains possible.
     */
    public boolean firstLoad = true;
    public int fromMode;
    public static final int REQUEST_SEARCH = 34151;// 搜索页
    public static final int REQUEST_STATUS = 34152;
    /**
     * True until showMissionList has attached the mission adapter once. A false value with
     * missionMode set makes onResume reload the catalog, and the mission tab reloads only while it
     * is still true.
     */
    public boolean listInitialized = true;

    public Button studyRecordButton;
    /**
     * When true, returning from a chapter or refreshing scrolls the list back to the adapter's
     * current position if that position is past 5.
     */
    public boolean restoreSelection = true;
    public TextView reviseTipView;// 回顾提示

    public View loadingView;
    public PopupWindow popupWindow;
    public ImageView verifyImage;
    public TextView verifyTipText;
    public TextView verifyTipView;
    public EditText verifyCodeEdit;
    /**
     * Captcha image URL given to loadVerifyImageAsync when the chapter check popup opens.
     */
    public String verifyCodeUrl = AppConfig.MOOC_API_URL + "img/code";
    public TextView unfinishCountView, missionCountText;
    public View footerView, chapterFooterView;
    public TextView openTimeView;
    public RelativeLayout refreshUnreadBadge;
    public View refreshTipView;
    public View chapterHeaderView;

    /**
     * Backing list of missionAdapter; MissionListLoaderCallbacks clears and refills this same
     * instance so the adapter keeps its reference.
     */
    public List<StudentMissionData> missionDataList = new ArrayList<>();
    /**
     * Request code for the chapter opened from knowledgeId; when that page returns,
     * onActivityResult finishes the host activity.
     */
    public int knowledgeRequestCode = 111;

    public static final int REQUEST_VIDEO = 34153;

    public View videoPlayView;
    /**
     * True while the mission tab is the active list; mission clicks are ignored and chapter checks
     * are refused while it is false.
     */
    public boolean missionMode = true;
    /**
     * Set when at least one mission group has children. An empty mission response leaves it
     * unchanged, so an older value can still choose the mission list.
     */
    public boolean lessonsLoaded = false;
    /**
     * Mirrors clazz.state == 1 from the last class load; it selects the "review" launch mode and
     * skips the status reload after a chapter returns.
     */
    public boolean reviewable = false;
    /**
     * Set by the mission tab so that showMissionList attaches missionAdapter again even after
     * listInitialized has been cleared.
     */
    public boolean forceReload = false;
    /**
     * Unread count read from courseManager in onCreateView; a value above 0 shows the badge, and
     * opening the chat resets it to 0.
     */
    public int unreadCount = 0;
    public TextView unreadMessageView;
    public View lineView;
    /**
     * True when the status string is "noClazz" or "look"; it hides the study record button and the
     * mission tab layout, and forces chapter mode.
     */
    public boolean lookOnly = false;
    /**
     * Raw status string from the first load, passed as the class id to loadCatalogData and as the
     * state argument to fetchClassStatus.
     */
    public String classState = "";
    public ViewMoocPetal moocFlower;
    public Handler handler = new Handler();
    public StudentMission currentMission;

    /**
     * Callback object handed to every ApiCallbackHost fetch in this fragment; it is built with
     * this fragment as its argument.
     */
    public ApiCallbackHost.AdapterListener statusListener = new JsonResultCallback(this);

    public CourseNavigatorProxy courseManager;
    public static String logTag;

    /**
     * The class is kept in a field rather than in the arguments bundle, and onCreateView ends the
     * screen when it or its course is null.
     */
    public static CourseDetailFragment newInstance(Clazz clazz) {
        CourseDetailFragment detailFragment = new CourseDetailFragment();
        detailFragment.setClazz(clazz);
        return detailFragment;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(context, "openStudentCourse");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VerifyCodeLauncher.REQUEST_VERIFY_CODE && resultCode == Activity.RESULT_OK) {
            loadClazzDetail(false);

        } else if (requestCode == knowledgeRequestCode) {
            getActivity().finish();
        } else if (requestCode == REQUEST_KNOWLEDGE) {
            // In review mode, coming back from a chapter calls onBackPressed, which here returns
            // false and does nothing else.
            if (fromMode == MODE_REVIEW) {
                onBackPressed();
            } else {
                // restore selection
                if (chapterAdapter != null) {
                    // Example: with the current position at 8, the list jumps to row 8; at 3 it
                    // stays put, because such a row is already near the top.
                    if (restoreSelection) {
                        int currentPosition = chapterAdapter.getCurrentPosition();
                        if (currentPosition > 5) {
                            listView.getRefreshableView().setSelection(currentPosition);
                        }
                    }
                    chapterAdapter.notifyDataSetChanged();
                }
                // The status reload runs only for courses that can be studied, and never in review
                // or watch mode, where progress is not reloaded.
                boolean canStudy = clazz.course.canStudy;
                if (canStudy) {
                    if (reviewable || fromMode == MODE_WATCH) {
                        return;
                    }
                    loadCourseStatus();
                }
            }
        } else if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            // The search screen returns the chosen chapter as the serializable extra "knowledge";
            // a null value is ignored by openKnowledge.
            Knowledge knowledge = (Knowledge) data.getSerializableExtra("knowledge");
            openKnowledge(knowledge);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.course_info || i == R.id.course_information) {
            String url;
            String title;
            // Students who can study get the statistics page for their course and class; everyone
            // else gets the course portal, which needs only the course id.
            if (clazz.course.canStudy) {
                title = getString(R.string.misavio_course_info);
                url = String.format(ApiUrls.moocStatisticsStdUrl(), clazz.course.id, clazz.id);
            } else {
                title = "课程门户";
                url = String.format(ApiUrls.courseIndexUrl(), clazz.course.id);
            }
            courseManager.openCourseSection(context, title, 2, url);

        } else if (i == R.id.btn_course_join) {
            // The join button and the discussion entry open the same topic list for the class's
            // bbsid, with this course and its class list.
            startActivity(GroupNavigator.createCourseTopicListIntent(getContext(),
                    null, clazz.bbsid, null,
                    course, 0, 0, course.clazzList));
        } else if (i == R.id.course_discuss_student) {
            startActivity(GroupNavigator.createCourseTopicListIntent(getContext(),
                    null, clazz.bbsid, null,
                    course, 0, 0, course.clazzList));
        } else if (i == R.id.course_question) {
            String url = String.format(ApiUrls.thirdAqUrl(), clazz.course.id);
            courseManager.openCourseSection(context, "答疑", 2, url);
        } else if (i == R.id.course_notice_student) {
            // The notice screen is the fragment class supplied by courseManager, started through
            // FragmentLauncher with only the course id in its bundle.
            Fragment fragment = courseManager.getFragment();
            Intent intent = new Intent(context, fragment.getClass());
            Bundle bundle = new Bundle();
            bundle.putString("courseId", clazz.course.id);
            FragmentLauncher.startFragment(getContext(), fragment.getClass(),
                    bundle);
        } else if (i == R.id.course_work_student) {
            String url = String.format(ApiUrls.workListUrl(), clazz.course.id, clazz.id);
            courseManager.openCourseSection(context, "作业", 2, url);
        } else if (i == R.id.course_exam_student) {
            String title = getString(R.string.course_exam);
            String url = String.format(ApiUrls.examListUrl(), clazz.course.id, clazz.id);
            courseManager.openCourseSection(context, title, 2, url);
        } else if (i == R.id.course_datum) {
            String title = getString(R.string.topiclist_item_material);
            String url = ApiUrls.phoneDataClassUrl(clazz.course.id, clazz.id);
            courseManager.openCourseSection(context, title, 2, url);
        } else if (i == R.id.course_chat_student) {
            openChat();
        } else if (i == R.id.course_thesis_student) {
            // The thesis URL combines the course id, the class id, the signed-in account's puid
            // and the course id currently held by courseManager.
            String courseFormatId = courseManager.getCurrentCourseId(context);
            String puid = AccountManager.getInstance().getCurrentAccount()
                    .getPuid();
            String url = String.format(ApiUrls.thesisHistoryListUrl(),
                    clazz.course.id, clazz.id, puid, courseFormatId);
            courseManager.openCourseSection(getContext(), "", 2, url);

        } else if (i == R.id.course_classmates) {
            String url = ApiUrls.fetchClassStuListUrl(clazz.course.id, clazz.chatid);
            courseManager.openCourseSection(context, "", 2, url);

        } else if (i == R.id.tab_mission) {
            // Selecting missions also forces the adapter to be attached again. With
            // defaultShowCatalog 1 and the list not yet shown, the missions are first loaded from
            // the server with the spinner on; otherwise the current list is shown at once.
            missionMode = true;
            forceReload = true;
            if (course.defaultShowCatalog == 1 && listInitialized) {
                loadCatalogData(true, clazz.id);
            } else {
                showMissionList();
            }
        } else if (i == R.id.tv_lesson) {//课程
            // Switching to chapters clears missionMode, which also makes later mission loads store
            // their data without switching the list.
            missionMode = false;
            showChapterList();
        } else if (i == R.id.btn_study_record) {
            openStudyRecord();
        } else if (i == R.id.video_play) {
            playVideo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (clazz == null || clazz.course == null) {
            Toast.makeText(context, "未获取到参数", Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
            return null;
        }
        course = clazz.course;
        courseManager = CourseNavigatorProxy.getInstance();
        // Unread count for the class chat, used by updateUnreadBadge inside initHeader, so it must
        // be read before the header is built.
        unreadCount = courseManager.getCourseStatus(getActivity(), clazz.chatid);
        Bundle bundle = getArguments();
        if (bundle != null) {
            knowledgeId = bundle.getString("knowledgeId");
            fromMode = bundle.getInt("from");
        }

        // The list starts with the mission adapter; showChapterList later swaps in chapterAdapter
        // on the same ExpandableListView.
        View view = inflater.inflate(R.layout.student_course_activity, null);
        initView(view);
        initHeader(inflater);
        chapterFooterView = inflater.inflate(R.layout.item_course_detail_chapter_footer, null);
        footerView = chapterFooterView.findViewById(R.id.course_footer);
        refreshTipView = chapterFooterView.findViewById(R.id.course_refresh_tip);
        listView.getRefreshableView().addFooterView(chapterFooterView);
        missionAdapter = new MissionExpandableAdapter(missionDataList, getActivity());
        listView.getRefreshableView().setAdapter(missionAdapter);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        missionAdapter.setClickListener(this);

        courseInfoView.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        discussView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        workView.setOnClickListener(this);
        examView.setOnClickListener(this);
        thesisView.setOnClickListener(this);
        classmatesView.setOnClickListener(this);
        informationView.setOnClickListener(this);
        datumView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        lessonTabText.setOnClickListener(this);
        // Starts the loader chain; the spinner stays visible until one of the callbacks hides it.
        loadChapterList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("fragment....onDestroy", CourseDetailFragment.class.getName());

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            loadMissionData();
        }
        if (!listInitialized && missionMode) {
            forceReload = false;
            loadCatalogData(false, clazz.id);
        }
    }

    /**
     * Does nothing for a class without an id; otherwise the flower view is hidden unless the
     * course's classscore is 1.
     */
    public void checkChatVisibility() {
        if (StringUtils3.isEmpty(clazz.id)) {
            return;
        }
        if (clazz.course.classscore != 1) {
            moocFlower.setVisibility(View.GONE);
            isAdded();
        }
    }

    @Override
    public void onRefresh(boolean refresh) {
        super.onRefresh(refresh);
        if (restoreSelection) {
            int currentPosition = chapterAdapter.getCurrentPosition();
            if (currentPosition > 5) {
                listView.getRefreshableView().setSelection(currentPosition);
            }
        }
        chapterAdapter.notifyDataSetChanged();
        loadCourseStatus();
    }

    private void loadMissionData() {
        // LoadTask is given this fragment and started without parameters; it runs on each onResume
        // after the first class load.
        new LoadTask(this).execute();
    }

    private void openSearch() {
        // The current course and class are placed in the static CourseSelection fields before the
        // search screen starts; the chosen chapter comes back as REQUEST_SEARCH.
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;
        Intent intent = new Intent(getActivity(), KnowLedgeSearchActivity.class);
        intent.putExtra("from", 0);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    private void openStudyRecord() {
        // Study record page for this course and class, opened with style 2 like the other header
        // pages.
        String url = ApiUrls.studyRecordUrl(clazz.course.id, clazz.id);
        courseManager.openCourseSection(getActivity(), "", 2, url);
    }

    private void playVideo() {
        // The loader bundle holds a study-info URL with empty puid and token; the completion
        // listener builds the real request in resolveVideoUrl after fetching a token. The toast
        // appears right away, while the request runs in the background.
        getLoaderManager().destroyLoader(REQUEST_VIDEO);
        Bundle bundle = new Bundle();
        String apiUrl = CloudApiUrls.studyInfoUrl("", "", course.objectid, "");
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_VIDEO, bundle, new VideoUrlLoaderCallbacks());
        ToastUtils2.showToast(getContext(), "正在努力加载中，请稍候...");
    }

    private void loadClassStatus() {
        // Fetches classroom theme info for the class chat id; LessonLoaderCallbacks then opens
        // either the class activity page or the class itself.
        getLoaderManager().destroyLoader(REQUEST_CHAPTER_LIST);
        Bundle bundle = new Bundle();
        String apiUrl = String.format(ApiUrls.classroomThemeInfoUrl(),
                clazz.chatid);
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_CHAPTER_LIST, bundle,
                new LessonLoaderCallbacks());
        loadingView.setVisibility(View.VISIBLE);
    }

    private void loadCourseStatus() {
        // Loader calls need the fragment attached, so a call after detaching is dropped; the same
        // guard opens most load methods here.
        if (!isAdded()) return;
        getLoaderManager().destroyLoader(REQUEST_COURSE_STATUS);
        Bundle bundle = new Bundle();
        // The URL is formatted with three empty values; the request actually sent comes from the
        // SleepLoadingListener that CatalogLoaderCallbacks installs.
        String apiUrl = String.format(ApiUrls.clazzPersonUrl(), "", "", "");
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_COURSE_STATUS, bundle,
                new CatalogLoaderCallbacks());
    }

    /**
     * forceLoad picks the fetch path in ChapterLoadingListener (course status with up to three
     * tries, or a single class status fetch). It is also handed to handleClazzResult as
     * throughErrorView, which lets a result with status 0 still rebind when it carries a Clazz.
     */
    private void loadClazzDetail(boolean forceLoad) {
        if (!isAdded()) return;
        getLoaderManager().destroyLoader(REQUEST_CHAPTER_LIST);
        Bundle bundle = new Bundle();
        String apiUrl = String.format(ApiUrls.clazzPersonUrl(), "", "", "");
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_CHAPTER_LIST, bundle,
                new ChapterListLoaderCallbacks(forceLoad));
        loadingView.setVisibility(View.VISIBLE);
    }

    private void updateUnreadBadge() {
        // The badge is visible only for a positive count; zero or a negative value hides it.
        if (unreadCount > 0) {
            unreadMessageView.setVisibility(View.VISIBLE);
        } else {
            unreadMessageView.setVisibility(View.GONE);
        }
    }

    private void openChat() {
        // The chat URL is opened and the badge cleared before courseManager opens the class in a
        // second call.
        courseManager.openUrl(getActivity(), clazz.chatid);
        unreadCount = 0;
        //更新小红点
        updateUnreadBadge();
        courseManager.openClazz(context, clazz, false);
    }

    private void bindCourseHeader() {
        // The server image URL has "origin" replaced with "270_160c" to request a smaller
        // rendition; a null URL is passed through to ImageLoader with the default course image.
        String courseImageUrl = clazz.course.imageurl;
        if (courseImageUrl != null) {
            courseImageUrl = courseImageUrl.replace("origin", "270_160c");
        }
        ImageLoader.display(getActivity(), courseImageUrl, courseImage,
                R.drawable.default_course);
        // The play button appears only when the course has an object id, which resolveVideoUrl
        // needs to fetch a video address.
        if (StringUtils3.isEmpty(clazz.course.objectid)) {
            videoPlayView.setVisibility(View.GONE);
        } else {
            videoPlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First step of the load chain, run from onCreateView: StatusLoadingListener fetches a status,
     * and StatusLoaderCallbacks decides the starting tab and requests class detail.
     */
    private void loadChapterList() {
        if (!isAdded()) return;
        getLoaderManager().destroyLoader(REQUEST_STATUS);
        Bundle bundle = new Bundle();
        String apiUrl = String.format(ApiUrls.clazzPersonUrl(), "", "", "");
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_STATUS, bundle,
                new StatusLoaderCallbacks());
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * clickedByUser only controls whether the spinner is shown. clazzId is clazz.id except when
     * called from the status callback, which passes the raw classState. The URL also carries the
     * course id and the signed-in account's puid.
     */
    private void loadCatalogData(boolean clickedByUser, String clazzId) {
        if (!isAdded()) return;
        if (clickedByUser) {
            loadingView.setVisibility(View.VISIBLE);
        }
        getLoaderManager().destroyLoader(REQUEST_CLAZZ);
        Bundle args = new Bundle();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String apiUrl = String.format(ApiUrls.clazzPersonPageUrl(), clazz.course.id, clazzId, puid);
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_CLAZZ, args, new MissionListLoaderCallbacks());
    }

    /**
     * Used for missions of type 27 whose status is 1; ChatLoaderCallbacks reads a status flag from
     * the response and then opens either the class or the mission URL.
     */
    private void loadChatInfo(String chatId) {
        if (!isAdded()) return;
        getLoaderManager().destroyLoader(REQUEST_CHAT);
        Bundle bundle = new Bundle();
        String apiUrl = String.format(ApiUrls.isupCourseUrl(), "", chatId);
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(REQUEST_CHAT, bundle,
                new ChatLoaderCallbacks());
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The chapter adapter is built only on the first call, from the chapter list at that time;
     * later calls reuse it and only reset the check listener and notify, so replaced chapter lists
     * are not rebuilt here.
     */
    private void refreshChapterAdapter() {
        if (clazz != null && clazz.course != null) {
            if (chapterAdapter == null) {
                chapterAdapter = new KnowledgeDownloadAdapter(context,
                        buildChapterItems(clazz.course.chapterList));
                chapterAdapter.setChapterClickListener(this);
                chapterAdapter.setEmptyView(loadingView);
            }
            chapterAdapter.setChapterCheckListener(this);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the shared list to chapters: it shows the search bar, underlines the lesson tab,
     * attaches chapterAdapter and turns off pull-to-refresh. The unfinished-job badge shows the
     * course count, for example "4", and is hidden in watch mode or when the count is 0. The empty
     * tip depends on clazz.course.chapterList, which must be non-null here.
     */
    private void showChapterList() {
        searchBar.setup();
        missionLine.setVisibility(View.GONE);
        lessonLine.setVisibility(View.VISIBLE);
        missionTabText.setTextColor(getResources().getColor(com.fanzhou.R.color.normal_title_color));
        lessonTabText.setTextColor(getResources().getColor(R.color.normal_blue));
        listView.getRefreshableView().setAdapter(chapterAdapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//下拉刷新禁用
        if (fromMode == MODE_WATCH) {
            refreshUnreadBadge.setVisibility(View.GONE);
        } else {
            if (clazz.course.unfinishedJobcount == 0) {
                refreshUnreadBadge.setVisibility(View.GONE);
            } else {
                refreshUnreadBadge.setVisibility(View.VISIBLE);
                unfinishCountView
                        .setText(clazz.course.unfinishedJobcount + "");
            }
        }

        if (chapterAdapter == null) {
            chapterAdapter = new KnowledgeDownloadAdapter(context,
                    buildChapterItems(clazz.course.chapterList));
            chapterAdapter.setChapterClickListener(this);
            chapterAdapter.setEmptyView(loadingView);
        }
        chapterAdapter.setBulletFormat(clazz.course.bulletformat);

        if (clazz.course.chapterList.isEmpty()) {
            noChapterTip.setVisibility(View.VISIBLE);
        } else {
            noChapterTip.setVisibility(View.GONE);
        }

        refreshTipView.setVisibility(View.GONE);
        chapterAdapter.setChapterCheckListener(this);
        noMissionTip.setVisibility(View.GONE);
        chapterFooterView.setVisibility(View.VISIBLE);
        chapterAdapter.notifyDataSetChanged();
    }

    private void showMissionList() {
        searchBar.hide();
        missionLine.setVisibility(View.VISIBLE);
        lessonLine.setVisibility(View.GONE);
        missionTabText.setTextColor(getResources().getColor(R.color.normal_blue));
        lessonTabText.setTextColor(getResources().getColor(com.fanzhou.R.color.normal_title_color));
        // The mission adapter is attached on the first switch or when forced; resetting the
        // adapter on every switch would reset group expansion and scroll.
        if (listInitialized || forceReload) {
            listView.getRefreshableView().setAdapter(missionAdapter);
            listInitialized = false;
        }
        // Pull-to-refresh is turned back on for missions; it reloads course status through
        // onRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setOnGroupClickListener(new ChapterGroupClickListener(this));
        refreshUnreadBadge.setVisibility(View.GONE);

        if (missionDataList != null) {
            // Every group is expanded so each mission shows without a tap.
            for (int i = 0; i < missionDataList.size(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
        missionAdapter.notifyDataSetChanged();
        chapterFooterView.setVisibility(View.VISIBLE);
        // Example: an empty mission list shows the no-mission tip and hides the refresh hint; with
        // two groups, both are expanded and the hint is shown.
        if (missionDataList == null || missionDataList.size() == 0) {
            noMissionTip.setVisibility(View.VISIBLE);
            refreshTipView.setVisibility(View.GONE);
        } else {
            refreshTipView.setVisibility(View.VISIBLE);
            noMissionTip.setVisibility(View.GONE);
        }
        noChapterTip.setVisibility(View.GONE);
    }

    @Override
    public void onChapterExpand(Knowledge knowledge, int groupPosition) {
        openKnowledge(knowledge);
    }

    /**
     * Opens a chapter page after several checks, in this order: rapid repeat clicks, a visible
     * spinner, a null chapter or layer 1, CAN_NOT_LOOK. The course and class are put into
     * CourseSelection before those checks, so even a rejected tap updates them. A locked chapter
     * shows a dialog instead. Otherwise the chapter id goes through the static pendingChapterId,
     * and the page starts with a "from" mode.
     */
    private void openKnowledge(Knowledge knowledge) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (knowledge == null || knowledge.layer == 1) {// 不能观看
            return;
        }
        if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return;
        }
        if (knowledge.getShowStatus() == KnowledgeShowStatus.LOCK) {
            String tip;
            // The lock reason comes from the status string: "close", "time" (followed by the begin
            // time), or anything else, which gets the task message.
            if ("close".equals(knowledge.status)) {
                tip = context.getString(R.string.knowledge_is_close);
            } else if ("time".equals(knowledge.status)) {
                tip = context.getString(R.string.knowledge_is_time)
                        + DateUtils.getDateTimeStr(knowledge.begintime);
            } else {
                tip = context.getString(R.string.knowledge_is_task);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(tip);
            builder.setPositiveButton(getString(com.fanzhou.R.string.comment_ok), null);
            AlertDialog alertDialog = builder.show();
            // Dialogs are registered with DialogManager, which keeps a reference to each shown
            // window.
            DialogManager.getInstance().add(alertDialog);
        } else {
            KnowledgePagerFragment.pendingChapterId = knowledge.id;
            // Launch mode table: watch mode always gives "watch", reviewable gives "review", and
            // otherwise a course that can be studied gives "student" while one that cannot gives
            // "watch". So "student" is used only when the course can be studied and the screen is
            // in neither mode.
            if (clazz.course.canStudy) {
                if (fromMode == MODE_WATCH) {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                } else if (reviewable) {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "review");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                } else {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "student");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                }
            } else {
                if (fromMode == MODE_WATCH) {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                } else if (reviewable) {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "review");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                } else {
                    Intent intent = new Intent(context,
                            KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                }
            }
        }
    }

    @Override
    public boolean checkChapter(Knowledge knowledge, int position) {
        if (knowledge == null || knowledge.layer == 1) {// 不能观看
            return false;
        }
        if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return false;
        }
        if (missionMode) {
            return false;
        }
        if (position == chapterAdapter.getCurrentPosition() + 1)
            onChapterClick(knowledge);
        return true;
    }

    @Override
    public void onChapterClick(Knowledge knowledge) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.pw_chapter_check, null);
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setAnimationStyle(R.style.popup_window);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayout dismissVerify = (LinearLayout) view
                .findViewById(R.id.dismissVerify);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code);
        verifyTipText = (TextView) view.findViewById(R.id.tv_tip);
        verifyTipText.setVisibility(View.GONE);
        verifyTipView = (TextView) view.findViewById(R.id.verify_tip);
        verifyTipView.setVisibility(View.GONE);
        TextView mTvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        verifyImage = (ImageView) view.findViewById(R.id.iv_verify);
        // The refresh text gets FilterClickListener, the dismiss area gets
        // CaptchaConfirmClickListener, and the check button gets CaptchaRefreshClickListener bound
        // to this chapter.
        mTvRefresh.setOnClickListener(new FilterClickListener(this));
        Button checkButton = (Button) view.findViewById(R.id.check);
        dismissVerify.setOnClickListener(new CaptchaConfirmClickListener(
                this));
        checkButton.setOnClickListener(new CaptchaRefreshClickListener(this,
                knowledge));
        // Image loading starts before the popup is shown, so the loading text is already in place
        // when it appears.
        loadVerifyImageAsync(verifyCodeUrl);
        popupWindow.showAtLocation(listView,
                Gravity.CENTER, 0, 0);
        DialogManager.getInstance().add(popupWindow);
    }

    /**
     * Finds the list and top-level views and sets their starting visibility; initHeader relies on
     * listView being found here first. The study record button and review label start hidden, and
     * handleClazzResult shows them after a class load.
     */
    private void initView(View view) {
        openTimeView = (TextView) view.findViewById(R.id.open_course_time);
        listView = (PullToRefreshExpandableListView) view
                .findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull-to-refresh and scroll events go to RefreshListener and ScrollVisibilityListener,
        // each built with this fragment.
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.getRefreshableView().setGroupIndicator(null);// 不显示列表分组图标
        listView.setOnScrollListener(new ScrollVisibilityListener(this));
        joinButton = (Button) view.findViewById(R.id.btn_course_join);
        // The title id comes from a resource package other than the app's own R class.
        titleView = (TextView) view.findViewById(com.baidu.ocr.ui.R.id.title);
        titleView.setText(clazz.course.name);
        loadingView = view.findViewById(R.id.pgWait);
        loadingView.setVisibility(View.GONE);
        moocFlower = (ViewMoocPetal) view.findViewById(R.id.moocFlower);
        moocFlower.setVisibility(View.GONE);
        studyRecordButton = (Button) view
                .findViewById(R.id.btn_study_record);
        studyRecordButton.setVisibility(View.GONE);
        studyRecordButton.setOnClickListener(this);
        joinButton.setVisibility(View.GONE);
        errorView = view.findViewById(com.fanzhou.R.id.reload);
        reviewView = (TextView) view.findViewById(R.id.tvReview);
        reviewView.setVisibility(View.GONE);
    }

    /**
     * Inflates the header that sits above both lists. It stays INVISIBLE until handleClazzResult
     * binds a class, and fromMode must already be set because the course info entry depends on it.
     * The search bar is added as the first header and the course header as the second; both are
     * added before onCreateView sets the first adapter.
     */
    private void initHeader(LayoutInflater inflater) {
        chapterHeaderView = inflater.inflate(R.layout.item_course_detail_chapter_header, null);
        videoPlayView = chapterHeaderView.findViewById(R.id.video_play);
        videoPlayView.setOnClickListener(this);
        missionLayout = (RelativeLayout) chapterHeaderView.findViewById(R.id.rl_mission);
        missionTab = chapterHeaderView.findViewById(R.id.tab_mission);
        missionTab.setOnClickListener(this);
        headerBar = chapterHeaderView.findViewById(R.id.header_bar);
        chapterHeaderView.setVisibility(View.INVISIBLE);


        refreshUnreadBadge = (RelativeLayout) chapterHeaderView.findViewById(R.id.course_top);
        unfinishCountView = (TextView) chapterHeaderView.findViewById(R.id.tv_job_unfinish_count);
        courseImage = (ImageView) chapterHeaderView.findViewById(R.id.course_img);
        courseInfoView = (TextView) chapterHeaderView.findViewById(R.id.course_info);
        if (fromMode == MODE_WATCH) {
            courseInfoView.setVisibility(View.VISIBLE);
        } else {
            courseInfoView.setVisibility(View.GONE);
        }
        reviseLayout = (LinearLayout) chapterHeaderView.findViewById(R.id.course_revise);
        studyCourseLayout = (LinearLayout) chapterHeaderView.findViewById(R.id.study_course);

        reviseTipView = (TextView) chapterHeaderView.findViewById(R.id.tv_revise_tip);
        // The review section starts hidden, and no code in this class shows it.
        reviseLayout.setVisibility(View.GONE);//默认回顾不显示


        this.discussView = (TextView) chapterHeaderView
                .findViewById(R.id.course_discuss_student);
        this.questionView = (TextView) chapterHeaderView
                .findViewById(R.id.course_question);
        this.noticeView = (TextView) chapterHeaderView
                .findViewById(R.id.course_notice_student);
        this.workView = (TextView) chapterHeaderView
                .findViewById(R.id.course_work_student);
        this.examView = (TextView) chapterHeaderView
                .findViewById(R.id.course_exam_student);
        this.thesisView = (TextView) chapterHeaderView
                .findViewById(R.id.course_thesis_student);
        this.classmatesView = (TextView) chapterHeaderView
                .findViewById(R.id.course_classmates);
        chatView = (TextView) chapterHeaderView.findViewById(R.id.course_chat_student);
        this.chatLayout = (RelativeLayout) chapterHeaderView.findViewById(R.id.rl_chat);
        this.informationView = (TextView) chapterHeaderView
                .findViewById(R.id.course_information);
        this.datumView = (TextView) chapterHeaderView.findViewById(R.id.course_datum);
        // The notice and classmate entries start hidden and are not shown again in this class.
        noticeView.setVisibility(View.GONE);
        classmatesView.setVisibility(View.GONE);
        missionTabText = (TextView) chapterHeaderView.findViewById(R.id.tv_mission);
        missionLine = chapterHeaderView.findViewById(R.id.line_mission);
        lessonTabText = (TextView) chapterHeaderView.findViewById(R.id.tv_lesson);
        lessonLine = chapterHeaderView.findViewById(R.id.line_lesson);
        noMissionTip = (RelativeLayout) chapterHeaderView.findViewById(R.id.no_mission_tip);
        noMissionTip.setVisibility(View.GONE);
        noChapterTip = (RelativeLayout) chapterHeaderView.findViewById(R.id.no_chapter_tip);
        noChapterTip.setVisibility(View.GONE);
        missionCountText = (TextView) chapterHeaderView.findViewById(R.id.tv_unfinish_tip);
        missionCountText.setVisibility(View.GONE);
        unreadMessageView = (TextView) chapterHeaderView.findViewById(R.id.tv_unread_message);
        // Uses unreadCount, which onCreateView reads before calling initHeader.
        updateUnreadBadge();
        lineView = chapterHeaderView.findViewById(R.id.view_line);
        // The search bar is hidden at first and shown by showChapterList; its click goes to
        // CourseEditClickListener.
        searchBar = new SearchBar(getActivity());
        searchBar.hide();
        searchBar.setOnClickListener(new CourseEditClickListener(this));
        listView.getRefreshableView().addHeaderView(searchBar);
        listView.getRefreshableView().addHeaderView(chapterHeaderView);
    }

    /**
     * Handles the delayed course status reload (REQUEST_COURSE_STATUS): SleepLoadingListener waits
     * three seconds and then fetches class status, and the result is bound with throughErrorView
     * false.
     */
    private class CatalogLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context, args);
            dataLoader.setOnLoadingListener(new SleepLoadingListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying its own id right away means the next loadCourseStatus starts a fresh
            // loader instead of getting this cached result back.
            getLoaderManager().destroyLoader(REQUEST_COURSE_STATUS);
            loadingView.setVisibility(View.GONE);
            handleClazzResult(result, false);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    /**
     * Expects result.getData() to hold a second Result that carries the Clazz. The screen is
     * rebuilt when the caller forces it (throughErrorView) and the inner data is a Clazz, or when
     * that inner status is non-zero.
     * Otherwise the reload view is shown along with the server message, or with the code and
     * status from the inner map. A null outer payload also falls through to the reload view.
     */
    private void handleClazzResult(Result result, boolean throughErrorView) {
        // Detached fragments skip binding because the views and getString need an attached host.
        if (!isAdded()) return;
        if (result.getData() != null) {
            Result innerResult = (Result) result.getData();
            // Example: a forced load whose inner data is a Clazz rebinds even with status 0, while
            // an unforced load with status 0 goes to the reload view.
            if ((throughErrorView && innerResult.getData() instanceof Clazz) || innerResult.getStatus() != 0) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                clazz = (Clazz) innerResult.getData();
                // The server's course replaces the old one, but defaultShowCatalog is copied over
                // from the previous course before the swap.
                int defaultShowCatalog = course.defaultShowCatalog;
                course = clazz.course;
                course.defaultShowCatalog = defaultShowCatalog;
                CourseSelection.clazz = clazz;
                CourseSelection.course = course;
                bindCourseHeader();
                studyCourseLayout.setVisibility(View.VISIBLE);
                // Each feature flag of the new class toggles one header entry; work, exam and
                // thesis are always hidden here.
                if (clazz.isthirdaq == 1) {
                    questionView.setVisibility(View.VISIBLE);
                } else {
                    questionView.setVisibility(View.GONE);
                }
                workView.setVisibility(View.GONE);
                examView.setVisibility(View.GONE);
                thesisView.setVisibility(View.GONE);
                if (clazz.information == 1) {
                    datumView.setVisibility(View.VISIBLE);
                } else {
                    datumView.setVisibility(View.GONE);
                }

                if (clazz.discuss == 1) {
                    discussView.setVisibility(View.VISIBLE);
                } else {
                    discussView.setVisibility(View.GONE);
                }
                // state 1 makes the class reviewable; the review label is shown unless in watch
                // mode.
                if (clazz != null && clazz.state == 1) {
                    reviewable = true;
                    if (fromMode == MODE_WATCH) {
                        reviewView.setVisibility(View.GONE);
                    } else {
                        reviewView.setVisibility(View.VISIBLE);
                    }
                } else {
                    reviewView.setVisibility(View.GONE);
                    reviewable = false;
                }
                refreshChapterAdapter();
                // For courses that can be studied, the chat entry needs a chat id. A class that
                // has started shows the information entry, and one that has not shows its begin
                // date. Courses that cannot be studied hide the study section and show the
                // unfinished-job badge instead.
                if (clazz.course.canStudy) {
                    if (StringUtils3.isEmpty(clazz.chatid)) {
                        chatLayout.setVisibility(View.GONE);
                    } else {
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    if (clazz.isstart) {
                        informationView.setVisibility(View.VISIBLE);
                        openTimeView.setVisibility(View.GONE);
                    } else {
                        openTimeView.setVisibility(View.VISIBLE);
                        openTimeView.setText("等待开课"
                                + "  开课时间："
                                + DateUtils.getDateTimeStr(clazz.begindate));
                    }
                    checkChatVisibility();
                    if (fromMode == MODE_WATCH) {
                        studyCourseLayout.setVisibility(View.GONE);
                    } else {
                        studyCourseLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    studyCourseLayout.setVisibility(View.GONE);
                    openTimeView.setVisibility(View.GONE);
                    if (clazz.course.unfinishedJobcount == 0) {
                        refreshUnreadBadge.setVisibility(View.GONE);
                    } else {
                        refreshUnreadBadge.setVisibility(View.VISIBLE);
                        unfinishCountView.setText(clazz.course.unfinishedJobcount
                                + "");
                    }
                    noMissionTip.setVisibility(View.GONE);
                    chapterFooterView.setVisibility(View.VISIBLE);
                }
                // On the first load only, the chapter matching knowledgeId is opened with
                // knowledgeRequestCode, so leaving it closes this screen. In review mode a
                // viewable match is opened with its mode in "comes" and the scan continues; a
                // layer-1 match stops the scan. Other modes apply the same checks and lock dialog
                // as openKnowledge.
                if (!StringUtils3.isEmpty(knowledgeId) && firstLoad) {
                    List<Knowledge> chapters = clazz.course.chapterList;
                    for (Knowledge k : chapters) {
                        if (knowledgeId.equals(k.id)) {
                            KnowledgePagerFragment.pendingChapterId = k.id;
                            if (MODE_REVIEW == fromMode) {
                                if (k != null && k.layer != 1) {
                                    if (clazz.course.canStudy) {
                                        Intent intent = new Intent(context,
                                                KnowledgePagerActivity.class);
                                        intent.putExtra("from", "student");
                                        intent.putExtra("comes", fromMode);
                                        startActivityForResult(intent,
                                                knowledgeRequestCode);
                                    } else {
                                        Intent intent = new Intent(context,
                                                KnowledgePagerActivity.class);
                                        intent.putExtra("from", "watch");
                                        intent.putExtra("comes", fromMode);
                                        startActivityForResult(intent,
                                                knowledgeRequestCode);
                                    }
                                    continue;
                                }
                                break;
                            }
                            if (k == null || k.layer == 1) {// 不能观看
                                break;
                            }
                            if (k.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
                                break;
                            }
                            if (k.getShowStatus() == KnowledgeShowStatus.LOCK) {
                                String tip;
                                if ("close".equals(k.status)) {
                                    tip = context
                                            .getString(R.string.knowledge_is_close);
                                } else if ("time".equals(k.status)) {
                                    tip = context.getString(R.string.knowledge_is_time)
                                            + DateUtils.getDateTimeStr(k.begintime);
                                } else {
                                    tip = context.getString(R.string.knowledge_is_task);
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        context);
                                builder.setTitle("提示");
                                builder.setMessage(tip);
                                builder.setPositiveButton(
                                        getString(com.fanzhou.R.string.comment_ok), null);
                                AlertDialog alertDialog = builder.show();
                                DialogManager.getInstance().add(alertDialog);
                                break;
                            } else {
                                if (clazz.course.canStudy) {
                                    Intent intent = new Intent(context,
                                            KnowledgePagerActivity.class);
                                    intent.putExtra("from", "student");
                                    startActivityForResult(intent,
                                            knowledgeRequestCode);
                                } else {
                                    Intent intent = new Intent(context,
                                            KnowledgePagerActivity.class);
                                    intent.putExtra("from", "watch");
                                    startActivityForResult(intent,
                                            knowledgeRequestCode);
                                }
                            }
                        }
                    }
                }
                // Evaluated as (!missionMode && firstLoad) || watch mode: watch mode always shows
                // chapters, and otherwise chapters are shown only on the first load outside
                // mission mode.
                if (!missionMode && firstLoad || fromMode == MODE_WATCH) {
                    showChapterList();
                }
                // Clearing firstLoad turns on the mission reload in onResume and stops any later
                // knowledgeId auto-open.
                firstLoad = false;
                headerBar.setVisibility(View.VISIBLE);
                // Look-only users lose the study record button, and they or watch mode hide the
                // mission tab layout.
                if (lookOnly) {
                    studyRecordButton.setVisibility(View.GONE);
                } else {
                    studyRecordButton.setVisibility(View.VISIBLE);
                }
                if (fromMode == MODE_WATCH || lookOnly) {
                    missionLayout.setVisibility(View.GONE);
                } else {
                    missionLayout.setVisibility(View.VISIBLE);
                }
                chapterHeaderView.setVisibility(View.VISIBLE);
            } else {
                // Failure path: shows the reload view, then the server message, or else a
                // connection error built from the "code" and "status" entries. In that case the
                // inner data must be a Map.
                showReloadView();
                if (innerResult.getMessage() != null) {
                    ToastUtils2.showMessage(context, innerResult.getMessage());
                } else {
                    Map statusMap = (Map) innerResult.getData();
                    if (statusMap != null) {
                        String status = (String) statusMap.get("status");
                        String code = (String) statusMap.get("code");
                        ToastUtils2.showErrorToast(context,
                                "连接服务器失败，请稍后重试(" + code + "-" + status + ")");
                    }
                }
            }
        } else {
            showReloadView();
        }
    }

    private void showReloadView() {
        // Tapping the reload view runs HideDialogClickListener, which is built with this fragment.
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new HideDialogClickListener(this));
    }

    /**
     * Result of the chat check for a type-27 mission. A status other than 1 opens that mission's
     * URL, which uses currentMission as set by onMissionClick; status 1 opens the class directly.
     */
    private class ChatLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context,
                    args);
            dataLoader.setOnCompleteListener(new ChapterStatusCompleteListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                Integer status = (Integer) result.getData();
                if (status != 1) {
                    courseManager.openCourseSection(
                            context,
                            "", 2,
                            currentMission.getUrl());
                } else {
                    courseManager.openClazz(context,
                            clazz, true);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    @NBSInstrumented
    private class ChapterStatusCompleteListener implements
            DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            try {
                String json = result.getRawData();
                if (StringUtils3.isEmpty(json)) {
                    result.setStatus(0);
                } else {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                    int status = jsonObject.optInt("status");
                    result.setStatus(1);
                    result.setData(status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class StatusLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result statusResult) {
            Result result = new Result<Map<String, String>>();
            int times = 0;
            while (times < 3) {
                try {
                    Map<String, String> courseStatus = ApiCallbackHost
                            .fetchCourseStatus(context, clazz.course,
                                    statusListener);
                    if (StringUtils3.isEqual(courseStatus.get("result"), "1")) {
                        result.setData(courseStatus);
                        result.setStatus(0);
                        statusResult.setData(result);
                    } else {
                        statusResult.setRawData(ApiCallbackHost
                                .fetchRawCourseStatus(context,
                                        clazz.id,
                                        clazz.course.id,
                                        statusListener));
                    }
                    break;
                } catch (Exception e) {
                    LogUtils.e("updateStatus error!", e);
                    times++;
                }
            }
        }

    }

    /**
     * Callback for the first load (REQUEST_STATUS): a non-empty raw status decides the starting
     * tab and then class detail is requested; otherwise the result is bound directly.
     */
    private class StatusLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context, args);
            dataLoader.setOnLoadingListener(new StatusLoadingListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(REQUEST_STATUS);
            if (result != null && !StringUtils3.isEmpty(result.getRawData())) {
                // Example: "look" or "noClazz" makes the screen look-only and opens on chapters.
                // Any other value starts a catalog load with that value as class id, unless the
                // course shows the catalog by default (defaultShowCatalog 1).
                classState = result.getRawData();
                if (!StringUtils3.isEqual("noClazz", classState)
                        && !"look".equals(classState)) {
                    lookOnly = false;
                } else {
                    lookOnly = true;
                }
                if (course.defaultShowCatalog != 1 && !lookOnly) {
                    loadCatalogData(true, classState);
                } else {
                    missionMode = false;
                    searchBar.setup();
                }
                // Always requests the class detail with forceLoad set, so handleClazzResult
                // rebuilds the screen even when the inner status is 0, as long as it carries a clazz.
                loadClazzDetail(true);
            } else {
                // Without a raw status, a map-only result reaches handleClazzResult with status 0
                // and ends on the reload view with code and status; a null result shows the reload
                // view directly.
                loadingView.setVisibility(View.GONE);
                if (result != null) {
                    handleClazzResult(result, false);
                } else {
                    showReloadView();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    private class SleepLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result.setData(ApiCallbackHost
                    .fetchClassStatus(context,
                            clazz, null,
                            statusListener));
        }

    }

    /**
     * Callback for class detail (REQUEST_CHAPTER_LIST). It ends the pull-to-refresh indicator,
     * marks the screen look-only when the raw data is "noClazz" or "look", and always passes the
     * result on with the forceLoad it was created with.
     */
    private class ChapterListLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {
        public boolean forceLoad;

        public ChapterListLoaderCallbacks(boolean forceLoad) {
            this.forceLoad = forceLoad;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context, args);
            dataLoader.setOnLoadingListener(new ChapterLoadingListener(forceLoad));
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(REQUEST_CHAPTER_LIST);
            listView.onRefreshComplete();
            if (result != null && !StringUtils3.isEmpty(result.getRawData())) {
                String json = result.getRawData();
                if (StringUtils3.isEqual("noClazz", json)
                        || "look".equals(json)) {
                    lookOnly = true;
                    if (lookOnly) {
                        missionMode = false;
                    }
                } else {
                    lookOnly = false;
                }
            }
            // result is passed on even when null, and handleClazzResult reads it without a null
            // check.
            handleClazzResult(result, forceLoad);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    /**
     * Result of loadClassStatus: ChatLoadingListener stores a LessonStatus. result 1 with status 0
     * opens the classroom activity page for that ctId, with the chat, class and course ids as JSON
     * parameters; any other pair opens the class itself, and no data does nothing.
     */
    @NBSInstrumented
    private final class LessonLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context, args);
            dataLoader.setOnLoadingListener(new ChatLoadingListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            loadingView.setVisibility(View.GONE);
            LessonStatus lessonStatus = (LessonStatus) result.getData();
            getLoaderManager().destroyLoader(loader.getId());
            if (lessonStatus != null) {
                if (lessonStatus.result == 1 && lessonStatus.status == 0) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("chatId", clazz.chatid);
                        params.put("clazzId", clazz.id);
                        params.put("courseId", clazz.course.id);
                        String courseId = courseManager.getCurrentCourseId(context);
                        String url = String.format(ApiUrls.classroomAllActivesUrl(), lessonStatus.ctId, courseId, clazz.chatid);
                        courseManager.openCourseWithIds(context,
                                "", url, NBSJSONObjectInstrumentation.toString(params));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    courseManager.openClazz(context, clazz, true);

                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Background fetch for class detail. Forced: up to three tries of the course status; a "1"
     * result is wrapped as an inner Result with status 0, and anything else falls back to
     * fetchClassStatus with classState. Unforced: a single class status fetch, where an exception
     * leaves data unset and handleClazzResult shows the reload view.
     */
    private class ChapterLoadingListener implements DataLoader.OnLoadingListener {
        public boolean forceLoad;

        public ChapterLoadingListener(boolean forceLoad) {
            this.forceLoad = forceLoad;
        }

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            if (forceLoad) {
                Result statusResult = new Result<Map<String, String>>();
                int times = 0;
                while (times < 3) {
                    try {
                        Map<String, String> courseStatus = ApiCallbackHost
                                .fetchCourseStatus(context, clazz.course,
                                        statusListener);
                        if (StringUtils3.isEqual(courseStatus.get("result"), "1")) {
                            statusResult.setData(courseStatus);
                            statusResult.setStatus(0);
                            result.setData(statusResult);
                        } else {
                            statusResult = ApiCallbackHost
                                    .fetchClassStatus(context,
                                            clazz, classState,
                                            statusListener);
                            result.setData(statusResult);
                        }
                        break;
                    } catch (Exception e) {
                        LogUtils.e("updateStatus error!", e);
                        times++;
                    }
                }
            } else {
                try {
                    result.setData(ApiCallbackHost
                            .fetchClassStatus(context, clazz,
                                    classState, statusListener));
                } catch (Exception e) {
                    LogUtils.e("updateStatus error!", e);
                }
            }
        }

    }

    /**
     * Callback for the mission list (REQUEST_CLAZZ). The data is always stored, but the list is
     * switched only in mission mode. Example: groups with missions whose isLook values are (1,0,0)
     * and none give childCount 1, set lessonsLoaded, and show "2" unfinished.
     */
    private class MissionListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(context, args);
            dataLoader.setOnCompleteListener(new MissionListCompleteListener());
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            listView.onRefreshComplete();
            loadingView.setVisibility(View.GONE);
            getLoaderManager().destroyLoader(loader.getId());
            if (clazz.course != null) {
                // A null list, for a non-1 status or a parse failure, leaves missionDataList empty
                // after the clear.
                List<StudentMissionData> missionList = (List<StudentMissionData>) result.getData();
                missionDataList.clear();
                if (missionList != null && missionList.size() != 0) {
                    missionDataList.addAll(missionList);
                }
                if (!missionMode) {
                    return;
                }

                if (missionDataList != null && missionDataList.size() != 0) {
                    int childCount = 0;
                    int unfinishTaskCount = 0;
                    for (StudentMissionData data : missionDataList) {
                        boolean hasMission = false;
                        if (data.getChildList() != null
                                && !data.getChildList().isEmpty()) {
                            hasMission = true;
                        }
                        for (StudentMission sm : data.getChildList()) {
                            if (sm.getIsLook() != 1) {
                                unfinishTaskCount++;
                            }
                        }
                        childCount = hasMission ? childCount + 1 : childCount;
                    }
                    if (childCount > 0) {
                        lessonsLoaded = true;
                    } else {
                        lessonsLoaded = false;
                    }
                    if (unfinishTaskCount == 0) {
                        missionCountText.setVisibility(View.GONE);
                    } else {
                        missionCountText.setVisibility(View.VISIBLE);
                        missionCountText.setText(unfinishTaskCount + "");
                    }
                } else {
                    missionCountText.setVisibility(View.GONE);
                }
            }
            // Mission list wins when it has content and the screen is not in watch mode. Otherwise
            // a course that does not show the catalog by default falls back to chapters, if it has
            // any, while defaultShowCatalog 1 keeps the mission tab with its empty tip.
            if (missionMode) {
                if (lessonsLoaded
                        && fromMode != MODE_WATCH) {
                    showMissionList();
                } else {
                    if (course.defaultShowCatalog != 1) {
                        missionMode = false;
                        if (clazz.course.chapterList != null
                                && clazz.course.chapterList.size() > 0) {
                            showChapterList();
                        }
                    } else {
                        showMissionList();
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    @NBSInstrumented
    private class MissionListCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            int status;
            if (!StringUtils3.isBlank(rawData)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
                    status = jsonObject.optInt("status");
                    if (status == 1) {
                        JSONArray activeArray = jsonObject
                                .optJSONArray("activeList");
                        JSONArray groupArray = jsonObject
                                .optJSONArray("groupList");
                        Gson gson = GsonHelper.getGson();
                        List<StudentMission> studentMissions = new ArrayList<>();
                        List<StudentMissionGroup> groups = new ArrayList<>();
                        for (int i = 0; i < activeArray.length(); i++) {
                            JSONObject subObject = activeArray.optJSONObject(i);
                            StudentMission sm = gson.fromJson(
                                    subObject.toString(), StudentMission.class);
                            studentMissions.add(sm);
                        }

                        if (groupArray != null) {
                            for (int i = 0; i < groupArray.length(); i++) {
                                JSONObject subObject = groupArray
                                        .optJSONObject(i);
                                StudentMissionGroup groupSm = gson.fromJson(
                                        subObject.toString(),
                                        StudentMissionGroup.class);
                                groups.add(groupSm);
                            }
                        }
                        List<StudentMissionData> missionList = groupMissions(studentMissions, groups);
                        result.setStatus(status);
                        result.setData(missionList);
                    } else {
                        result.setStatus(status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Joins missions to groups by group id, keeping the group order. Example: groups 1 and 2 with
     * missions in groups 1, 1 and 3 give group 1 two children and group 2 none, and the group-3
     * mission is dropped. With no missions the result is empty, even when groups exist.
     */
    private List<StudentMissionData> groupMissions(List<StudentMission> studentMissions, List<StudentMissionGroup> groups) {
        List<StudentMissionData> missionList = new ArrayList<>();
        if (studentMissions != null && studentMissions.size() > 0) {
            for (StudentMissionGroup g : groups) {
                StudentMissionData m = new StudentMissionData();
                m.setGroup(g);
                List<StudentMission> childList = new ArrayList<>();
                for (StudentMission sm : studentMissions) {
                    if (g.getId() == sm.getGroupId()) {
                        childList.add(sm);
                    }
                }
                m.setChildList(childList);
                missionList.add(m);
            }
        }
        return missionList;
    }

    @Override
    public void onMissionClick(StudentMission studentMission) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (missionMode) {
            this.currentMission = studentMission;
            MissionHttpLoader missionHttpLoader = new MissionHttpLoader(context);
            if (!StringUtils3.isEmpty(studentMission.getId())) {
                missionHttpLoader.execute(studentMission.getId());//标记已读
            }
            if (studentMission.getActiveType() == 17) {
                launchLive(studentMission);
            } else if (studentMission.getActiveType() == 5) {
                // A discussion needs groupId and topicId in extraInfo; a non-numeric topicId
                // throws inside Integer.valueOf, is caught, and nothing opens.
                try {//学生点去讨论
                    String infoStr = studentMission.getExtraInfo();
                    if (!StringUtils3.isEmpty(infoStr)) {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(infoStr);
                        String groupId = jsonObject.optString("groupId");
                        String topicId = jsonObject.optString("topicId");
                        courseManager.openCourseTopic(context, "", groupId, Integer.valueOf(topicId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (studentMission.getActiveType() == 27) {
                try {
                    String infoStr = studentMission.getExtraInfo();
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(infoStr);
                    String chatId = jsonObject.optString("chatId");
                    // With status 1 the chat state is checked first through loadChatInfo;
                    // otherwise the mission URL opens directly.
                    if (studentMission.getStatus() == 1) {
                        loadChatInfo(chatId);
                    } else {
                        courseManager.openCourseSection(context, "", 2, studentMission.getUrl());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (studentMission.getActiveType() == 31) {
                try {
                    String infoStr = studentMission.getExtraInfo();
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(infoStr);
                    // The chapter id comes from extraInfo "zjid" and reaches the chapter page
                    // through the static pendingChapterId, with "comes" set to 2.
                    KnowledgePagerFragment.pendingChapterId = jsonObject.optString("zjid");
                    Intent intent = new Intent(context, KnowledgePagerActivity.class);
                    intent.putExtra("from", "student");
                    intent.putExtra("comes", 2);
                    startActivityForResult(intent, REQUEST_KNOWLEDGE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (studentMission.getActiveType() == 34) {
                String jobInfo = studentMission.getExtraInfo();
                if (!StringUtils3.isEmpty(jobInfo)) {
                    courseManager.openCourseById(context, jobInfo);
                }

            } else if (studentMission.getActiveType() == 30) {
                // This type gets "&from=1" appended to its URL, which assumes the URL already has
                // a query string; all remaining types open with style 1 instead of 2.
                String url = studentMission.getUrl() + "&from=1";
                courseManager.openCourseSection(context, "", 2, url);
            } else {
                String url = studentMission.getUrl();
                courseManager.openCourseSection(context, "", 1, url);
            }
        }
    }

    /**
     * Sends a GET request with the mission id and the signed-in account's puid on a background
     * thread; loadSuccess ignores the response, so a failure goes unnoticed.
     */
    public class MissionHttpLoader extends HttpAsyncLoader<String, Void, String> {

        public MissionHttpLoader(Context context) {
            super(context);
        }

        @Override
        public String doInBackground(String... strings) {
            String missionId = strings[0];
            String puid = AccountManager.getInstance().getCurrentAccount()
                    .getPuid();
            String result = HttpUtils.httpGet(
                    String.format(ApiUrls.updateIsLookUrl(), missionId, puid),
                    null);
            return result;
        }

        @Override
        public void loadSuccess(String result) {

        }

    }

    /**
     * Result of the live status check started by launchLive. It reads currentMission's description
     * as JSON. Status 4 leads to one of three things: a no-replay dialog when ifreview is 1, an
     * error when another live stream is playing, or a confirm dialog. Other statuses reuse the
     * floating player when a type-1 stream is playing; otherwise the mission opens through
     * courseManager with the description, live status and name.
     */
    @NBSInstrumented
    class LiveStatusLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {
        public final CourseDetailFragment fragment = CourseDetailFragment.this;

        @Override
        public Loader<Result> onCreateLoader(
                int i, Bundle bundle) {
            DataLoader liveStatusLoader = new DataLoader(context, bundle);
            liveStatusLoader
                    .setOnCompleteListener(new LiveStatusCompleteListener());
            return liveStatusLoader;
        }

        @Override
        public void onLoadFinished(
                Loader<Result> loader,
                Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);

            if (result.getStatus() == 1) {
                LiveStatus liveStatus = (LiveStatus) result.getData();
                HashMap<String, String> description = currentMission
                        .getDescription();
                Gson gson = GsonHelper.getGson();
                String descriptionJson = gson.toJson(description);
                if (liveStatus.getLivestatus() == 4) {
                    if (liveStatus.getIfreview() == 1) {
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.setTitleText("此直播不支持回看")
                                .setOkButton("确定",
                                        new DialogDismissListener(this));
                        customDialog.show();
                    } else {
                        if (LiveTypeManager.isLiving()) {
                            LiveTypeManager
                                    .showLiveError(context);
                        } else {
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setTitleText(context.getString(R.string.live_reply))
                                    .setOkButton("确定",
                                            new ChooseTargetClickListener(this, descriptionJson))
                                    .setCancelButton("取消",
                                            new CancelDismissListener(this));
                            customDialog.show();
                        }
                    }
                } else {
                    if (LiveTypeManager.isLiving()) {
                        if (LiveTypeManager.getLiveType() == 1) {
                            if (descriptionJson == null) {
                                return;
                            }
                            Gson gson2 = GsonHelper.getGson();
                            LiveParams params = gson2.fromJson(descriptionJson,
                                    LiveParams.class);
                            // Equal parameters mean the floating view already plays this stream,
                            // so a dialog is shown instead of restarting it; other parameters
                            // switch the floating view to the new stream.
                            if (params.equals(PlayerManager.getInstance()
                                    .getFloatView().getLiveParams())) {
                                CustomDialog customDialog = new CustomDialog(
                                        getContext());
                                customDialog.setTitleText("此直播正在观看")
                                        .setOkButton("确定",
                                                new DismissDialogListener(this));
                                customDialog.show();
                            } else {
                                try {
                                    PlayerManager.getInstance().getFloatView()
                                            .startPlay(params, currentMission.getNameTwo());
                                } catch (LiveException e) {
                                    Log.e("live_tag", Log.getStackTraceString(e));
                                }
                            }
                        } else {
                            LiveTypeManager
                                    .showLiveError(context);
                        }
                    } else {
                        courseManager.openCourseSection(
                                getActivity(), descriptionJson,
                                liveStatus.getLivestatus(),
                                currentMission.getNameTwo());
                    }
                }

            }
        }

        @Override
        public void onLoaderReset(
                Loader<Result> loader) {

        }

    }

    /**
     * Converts the mission description map to JSON and then into MoocLiveParams to get the stream
     * name and video id for the status URL. The spinner stays on until LiveStatusLoaderCallbacks
     * finishes.
     */
    private void launchLive(StudentMission studentMission) {
        if (!isAdded()) {
            return;
        }
        getLoaderManager().destroyLoader(REQUEST_LIVE);
        String liveApiUrl;
        Bundle bundle = new Bundle();
        Gson gson = GsonHelper.getGson();
        HashMap<String, String> params = studentMission.getDescription();
        String json = gson.toJson(params);

        gson = GsonHelper.getGson();
        MoocLiveParams moocLiveParams = gson.fromJson(json, MoocLiveParams.class);
        liveApiUrl = ApiUrls.liveStatusUrl(moocLiveParams.getStreamName(), moocLiveParams.getVdoid());
        bundle.putString("apiUrl", liveApiUrl);
        getLoaderManager().initLoader(REQUEST_LIVE, bundle,
                new LiveStatusLoaderCallbacks());
        loadingView.setVisibility(View.VISIBLE);
    }

    @NBSInstrumented
    private class LiveStatusCompleteListener implements
            DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String raw = result.getRawData();
            if (!StringUtils3.isBlank(raw)) {
                Gson gson = GsonHelper.getGson();
                LiveStatus liveStatus = gson.fromJson(raw, LiveStatus.class);
                result.setData(liveStatus);
                result.setStatus(1);
            }
        }

    }

    public class ChatLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            // The chat info is fetched for the class chat id and read back as a LessonStatus by
            // LessonLoaderCallbacks.
            result.setData(ApiCallbackHost.fetchChatInfo(context, clazz.chatid));

        }

    }

    /**
     * Resets the captcha popup to its loading state (image hidden, loading text shown, input
     * cleared) before LoadImageTask fetches the image. It uses the popup views, so it must follow
     * onChapterClick.
     */
    private void loadVerifyImageAsync(String url) {
        verifyImage.setVisibility(View.GONE);
        verifyTipText.setVisibility(View.VISIBLE);
        verifyTipText.setText("图片加载中。。。");

        verifyCodeEdit.setText("");
        new LoadImageTask(this, url).execute();
    }

    private void submitAnswerTask(String answer, String url) {
        // VerifyCodeTask receives, in order, the class chat id, the second argument (named url
        // here, and given knowledgeId by submitAnswer), the typed answer and the account puid. The
        // spinner is shown first.
        loadingView.setVisibility(View.VISIBLE);
        AsyncTask<String, Void, String> task = new VerifyCodeTask(
                CourseDetailFragment.this);
        String puid = AccountManager.getInstance().getCurrentAccount()
                .getPuid();
        task.execute(clazz.chatid, url, answer, puid);

    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Wraps each chapter as a group with an empty child list; a null list gives an empty result.
     */
    private List<NewKnowledge> buildChapterItems(ArrayList<Knowledge> chapters) {
        List<NewKnowledge> items = new ArrayList<>();
        if (chapters != null) {
            NewKnowledge item;
            for (Knowledge c : chapters) {
                item = new NewKnowledge();
                item.setGroup(c);
                item.setChildList(new ArrayList<Knowledge>());
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private class VideoUrlLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        /**
         * Only REQUEST_VIDEO creates a loader; any other id returns null.
         */
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            Loader loader = null;
            switch (id) {
                case REQUEST_VIDEO:
                    DataLoader dataLoader = new DataLoader(getActivity(), args);
                    dataLoader.setOnCompleteListener(new VideoUrlCompleteListener());
                    loader = dataLoader;
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int loaderId = loader.getId();
            getLoaderManager().destroyLoader(loaderId);
            switch (loaderId) {
                case REQUEST_VIDEO:
                    openVideoPlayer(result);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    private class VideoUrlCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            // Runs in the background after the request; for REQUEST_VIDEO it replaces the result
            // with the one from resolveVideoUrl.
            switch (id) {
                case REQUEST_VIDEO:
                    resolveVideoUrl(result);
                    break;
            }
        }
    }

    /**
     * Needs a course with an object id; without one, status 0 and a retry-later message are set.
     * It first requests a token, and only a true "result" leads to the study info request carrying
     * puid, object id and token. A false token result or any exception leaves the result as it
     * was.
     */
    private void resolveVideoUrl(Result videoResult) {
        try {
            if (course == null)
                return;
            String objectId = course.objectid;
            if (!StringUtils3.isEmpty(objectId)) {
                String tokenJson = NetworkUtils2.requestText(CloudApiUrls.tokenValidUrl());
                JSONObject tokenResult = NBSJSONObjectInstrumentation.init(tokenJson);
                boolean success = tokenResult.optBoolean("result");
                if (success) {
                    String token = tokenResult.optString("_token");
                    String puid = AccountManager.getInstance()
                            .getCurrentAccount().getPuid();
                    String result = NetworkUtils2.requestText(
                            CloudApiUrls.studyInfoUrl(puid, "", objectId, token));
                    loadVideoResult(videoResult, result);
                }
            } else {
                videoResult.setStatus(0);
                videoResult.setMessage("暂时无法播放，请稍后再试….");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true "result" sets status 1, and a "data" object becomes a CloudVideoObject. A false
     * result only copies "msg" into the message and leaves the status as the loader set it.
     */
    private void loadVideoResult(Result videoResult, String result)
            throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(result);
        boolean success = json.optBoolean("result");
        if (success) {
            if (success) {
                videoResult.setStatus(1);
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    Gson gson = GsonHelper.getGson();
                    String dataStr = null;
                    if (!(dataJson instanceof JSONObject)){
                        dataStr = dataJson.toString();
                    } else {
                        dataStr = NBSJSONObjectInstrumentation.toString(dataJson);
                    }
                    CloudVideoObject cloudVideoObject =
                            gson.fromJson(dataStr, CloudVideoObject.class);
                    videoResult.setData(cloudVideoObject);
                }
            } else {
                videoResult.setStatus(0);
            }
        } else {
            videoResult.setMessage(json.optString("msg"));
        }
    }

    /**
     * Prefers the HD address and falls back to SD when HD is blank. Example: HD "" and SD "x" play
     * "x"; both blank, a missing object or status other than 1 show the same error toast.
     */
    private void openVideoPlayer(Result result) {
        if (result.getStatus() == 1) {
            CloudVideoObject videoObject = (CloudVideoObject) result.getData();
            Intent intent = new Intent(getContext(),
                    ExtendPlayerActivity.class);
            String url = "";
            if (videoObject != null) {
                url = videoObject.getHd();
                if (StringUtils3.isBlank(url)) {
                    url = videoObject.getSd();
                }
            }

            if (StringUtils3.isBlank(url)) {
                ToastUtils2.showErrorToast(getContext(),
                        "获取视屏播放地址出错！");
                return;
            }
            VideoItem item = buildVideoItem(url);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoItem", item);
            bundle.putBoolean("videoCompleteExist", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtils2.showErrorToast(getContext(),
                    "获取视屏播放地址出错！");
        }
    }

    /**
     * The one clarity entry is always typed and labelled HD, even when openVideoPlayer fell back
     * to the SD address.
     */
    private VideoItem buildVideoItem(String url) {
        VideoItem vi = new VideoItem();
        VideoAddress va = new VideoAddress();
        List<ClarityItem> items = new ArrayList<>();
        ClarityItem clarityItem = new ClarityItem();
        clarityItem.setType("HD");
        clarityItem.setUrl(url);
        clarityItem.setClarityString(getString(R.string.clarity_HD));
        items.add(clarityItem);
        va.setCarityList(items);
        vi.setAddress(va);
        vi.setName("");
        return vi;
    }

    /**
     * These static accessors expose private fields and operations to listener objects built with
     * this fragment; each one reads the field or calls the method at the time of the call, so the
     * popup-related ones return null before the first onChapterClick.
     */
    public static Clazz getClazz(CourseDetailFragment fragment) {
        return fragment.clazz;
    }

    public static Course getCourse(CourseDetailFragment fragment) {
        return fragment.course;
    }

    public static Context getHostContext(CourseDetailFragment fragment) {
        return fragment.context;
    }

    public static CourseNavigatorProxy getCourseManager(CourseDetailFragment fragment) {
        return fragment.courseManager;
    }

    public static View getFooterView(CourseDetailFragment fragment) {
        return fragment.footerView;
    }

    public static Handler getHandler(CourseDetailFragment fragment) {
        return fragment.handler;
    }

    public static PullToRefreshExpandableListView getListView(CourseDetailFragment fragment) {
        return fragment.listView;
    }

    public static PopupWindow getPopupWindow(CourseDetailFragment fragment) {
        return fragment.popupWindow;
    }

    public static ApiCallbackHost.AdapterListener getStatusListener(CourseDetailFragment fragment) {
        return fragment.statusListener;
    }

    public static EditText getVerifyCodeEdit(CourseDetailFragment fragment) {
        return fragment.verifyCodeEdit;
    }

    public static String getVerifyCodeUrl(CourseDetailFragment fragment) {
        return fragment.verifyCodeUrl;
    }

    public static ImageView getVerifyImage(CourseDetailFragment fragment) {
        return fragment.verifyImage;
    }

    public static TextView getVerifyTipText(CourseDetailFragment fragment) {
        return fragment.verifyTipText;
    }

    public static TextView getVerifyTipView(CourseDetailFragment fragment) {
        return fragment.verifyTipView;
    }

    /**
     * The knowledgeId given here is forwarded as the second VerifyCodeTask argument, the one named
     * url in submitAnswerTask.
     */
    public static void submitAnswer(CourseDetailFragment fragment, String answer, String knowledgeId) {
        fragment.submitAnswerTask(answer, knowledgeId);
    }

    /** The class detail is loaded again, as after a passed code check. */
    public void loadClazzFromStatus(boolean forceLoad) {
        loadClazzDetail(forceLoad);
    }

    public static void hideKeyboardFor(CourseDetailFragment fragment, View view) {
        fragment.hideKeyboard(view);
    }

    public static void loadCatalog(CourseDetailFragment fragment, boolean clickedByUser, String clazzId) {
        fragment.loadCatalogData(clickedByUser, clazzId);
    }

    public static void loadVerifyImage(CourseDetailFragment fragment, String url) {
        fragment.loadVerifyImageAsync(url);
    }

    public static void openKnowledgeSearch(CourseDetailFragment fragment) {
        fragment.openSearch();
    }

    public static void refreshUnreadBadge(CourseDetailFragment fragment) {
        fragment.updateUnreadBadge();
    }

    /**
     * Stores the flag and returns the same value; it affects the next showMissionList call.
     */
    public static boolean setForceReload(CourseDetailFragment fragment, boolean forceReload) {
        fragment.forceReload = forceReload;
        return forceReload;
    }
}
