/*
 * Teacher-side screen for one course: it reads the course (or a clazz and its course) from the
 * arguments, builds the toolbar, the screen-cast bar, a header grid of course functions and a
 * swipeable clazz list, and then asks TeacherCourseModel for data. Each request returns LiveData
 * observed by a separate observer or listener class that is built with this fragment and reaches
 * back into it through the static get/set/invoke pass-throughs near the end. They share course,
 * clazz, clazzList, authority, screenCastState and screenCasting. initView must run before any
 * observer touches a view, and authority must be set before the header is built.
 */
package app.misavio.listener;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.recent.RecentRecordRepository;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.group.listener.GroupNavigator;
import app.model.parcel.CourseSelection;
import app.recent.sync.RecentManager;
import app.search.BaseFragment;
import core.util.TaskRunner;

import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.CourseSetting;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;
import com.elnoren.mobile.misavio.viewmodel.TeacherCourseModel;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ClazzManageFragment extends BaseFragment {
    /**
     * Request codes that onActivityResult dispatches on: openClazzTask starts the clazz task page
     * with REQUEST_CLAZZ_TASK, and openCourseManage starts the manage page with
     * REQUEST_COURSE_MANAGE.
     */
    public static final int REQUEST_CLAZZ_TASK = 0x8102;
    public static final int REQUEST_COURSE_INFO = 0x8103;
    public static final int REQUEST_COURSE_MANAGE = 0x8104;
    /**
     * Value of the "from" argument that marks the fragment as embedded in a course detail. In that
     * mode the toolbar, screen-cast bar and header are not shown, REQUEST_COURSE_INFO results are
     * ignored and onResume never refreshes the list.
     */
    public static final int FROM_COURSE_DETAIL = 1;

    public CToolbar toolbar;
    public TeacherCourseModel viewModel;
    public View loadingView;
    public View screenCastLayout;
    public TextView deleteTipText;
    public TextView noClazzText;
    public TextView screenControlText;
    public SwipeRecyclerView clazzRecyclerView;

    public Course course;
    public Clazz clazz;
    public ClazzListAdapter clazzAdapter;
    public TeacherClazzListHeader clazzListHeader;
    /**
     * The list is created with the fragment and passed to the adapter in initView; observers reach
     * it through getClazzList.
     */
    public List<Clazz> clazzList = new ArrayList<>();
    /**
     * The last keyword sent by setSearchKeyword, kept so that the same keyword is not searched
     * twice in a row.
     */
    public String searchKeyword;
    public CourseAuthority authority;
    /**
     * Starts at -1 (set in the constructor) and is passed to fetchActivityList on each screen-cast
     * load. updateScreenCastButton treats only 1 as "casting on", so the initial -1 shows the open
     * state.
     */
    public int screenCastState;
    /**
     * While true, openClazzTask does nothing, refreshClazzList keeps the loading view hidden and
     * onResume refreshes the list.
     */
    public boolean screenCasting = false;
    public int from;

    /**
     * Stores the course under "course" and the clazz under "courseClazz". onCreateView reads the
     * same keys. "from" is not set here, so a fragment built this way reads it as 0 and runs in
     * standalone mode.
     */
    public static ClazzManageFragment newInstance(Course course, Clazz clazz) {
        ClazzManageFragment fragment = new ClazzManageFragment();
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("courseClazz", clazz);
        fragment.setArguments(args);
        return fragment;
    }

    public ClazzManageFragment() {
        screenCastState = -1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The analytics event is sent on each activity creation, before the superclass call.
        MobclickAgent.onEvent(getContext(), "openTeacherCourse");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The course still comes back on cancel, so it is applied in that branch too. When a delete
        // is flagged, finish() runs and the view is still updated afterwards.
        if (requestCode == REQUEST_COURSE_MANAGE) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                Course mCourse = data.getParcelableExtra("course");
                if (data.getBooleanExtra("deleteCourse", false)) {
                    getActivity().finish();
                }
                course = mCourse;
                updateCourseView();
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                // On OK, a flagged deletion finishes the host without touching the course.
                // Otherwise the returned course replaces the current one and the title and cover
                // are redrawn.
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {
                    getActivity().finish();
                } else {
                    course = data.getParcelableExtra("course");
                    updateCourseView();
                }
            }
        } else if (requestCode == REQUEST_COURSE_INFO) {
            // When embedded in a course detail, results for this request are dropped before any
            // branch runs.
            if (from == FROM_COURSE_DETAIL) {
                return;
            }
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                Course mCourse = data.getParcelableExtra("course");
                if (data.getBooleanExtra("deleteCourse", false)) {
                    getActivity().finish();
                }
                course = mCourse;
                updateCourseView();
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {
                    getActivity().finish();
                }

            } else if (resultCode != ClassTaskActivity.RESULT_BACK_TO_CLAZZ_LIST) {
                // Any other result finishes the host unless it is RESULT_BACK_TO_CLAZZ_LIST. For
                // example, RESULT_CANCELED with null data skips both branches above and ends here.
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_CLAZZ_TASK) {
            // Any result from the clazz task page, whatever its code, finishes the host activity.
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_clazz_list, container, false);
        // The view model is scoped to this fragment, and each load method below observes its
        // LiveData with this fragment as lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(TeacherCourseModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            course = bundle.getParcelable("course");
            clazz = bundle.getParcelable("courseClazz");
            // When a clazz argument is present, its own course overrides the "course" argument.
            if (clazz != null) {
                course = clazz.course;
            }
            from = bundle.getInt("from", 0);
        }
        // initView reads course.name, so course must be non-null by now. The clazz load starts
        // only after the views exist, because loadClazzList shows loadingView.
        initView(rootView);
        reloadClazzes();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen-cast data is refetched with hidePrepared true on every resume. The list is
        // refreshed only when casting and not embedded.
        loadScreenCastClazzes(true);
        if (screenCasting && from != FROM_COURSE_DETAIL) {
            refreshClazzList();
        }
    }

    /**
     * Binds views and wires listeners. The toolbar title needs course set, and the listener fields
     * are already built at construction.
     */
    private void initView(View view) {
        toolbar = (CToolbar) view.findViewById(R.id.toolBar);
        toolbar.getTitleView().setText(course.name);
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getRightAction().setText(getResources().getString(R.string.course_teacher_manage));
        toolbar.getRightAction().setTextColor(getResources().getColor(R.color.elnoren_blue));
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        screenCastLayout = view.findViewById(R.id.ll_screen_cast);
        screenControlText = (TextView) view.findViewById(R.id.tv_screen_control);
        screenCastLayout.setOnClickListener(screenCastClickListener);

        // The loading view id comes from a different R class than the other views.
        loadingView = view.findViewById(com.fanzhou.R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        deleteTipText = (TextView) view.findViewById(R.id.tv_delete_tip);
        deleteTipText.setVisibility(View.GONE);
        noClazzText = (TextView) view.findViewById(R.id.tv_no_clazz_message);
        noClazzText.setVisibility(View.GONE);

        clazzRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.rv_clazz);
        clazzRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        clazzListHeader = new TeacherClazzListHeader(getContext());
        // The header is added to the list only in standalone mode. It is still created and wired
        // in both modes, so setupHeaderItems and updateCourseView can call it either way.
        if (from != FROM_COURSE_DETAIL) {
            clazzRecyclerView.addHeaderView(clazzListHeader);
            clazzListHeader.hideContent();
            toolbar.setVisibility(View.VISIBLE);
            screenCastLayout.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
            screenCastLayout.setVisibility(View.GONE);
        }
        clazzListHeader.setOnItemOperationListener(headerListener);
        clazzAdapter = new ClazzListAdapter(getContext(), clazzList);

        clazzRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        clazzRecyclerView.setOnItemClickListener(itemClickListener);
        clazzRecyclerView.setOnItemMenuClickListener(itemMenuListener);
        clazzRecyclerView.setAdapter(clazzAdapter);
    }

    private void loadCourseSummary() {
        // Requests cloud media by course.objectid; VideoPlayObserver receives the result. This is
        // reached only through invokeLoadCourseSummary.
        viewModel.fetchCloudMedia(course.objectid).observe(this, new VideoPlayObserver(this));
    }

    private void loadCourseStatus() {
        // Requests the teacher's authorities for course.id; CourseAuthorityObserver2 receives the
        // result. This is reached through invokeLoadCourseStatus.
        viewModel.fetchAuthorities(course.id).observe(this, new CourseAuthorityObserver2(this));
    }

    private void loadScreenCastClazzes(final boolean hidePrepared) {
        // The current screenCastState is sent with the request, and the observer gets hidePrepared
        // too.
        viewModel.fetchActivityList(hidePrepared, screenCastState).observe(this, new TeacherClazzLoadObserver(this, hidePrepared));
    }

    private void loadClazzList() {
        // The loading view is shown before the course request starts.
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadCourse(course).observe(this, new CourseInfoObserver(this));
    }

    /**
     * While casting, the refresh runs without a loading indicator; otherwise the loading view is
     * shown first.
     */
    private void refreshClazzList() {
        if (screenCasting) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        viewModel.fetchClassInfo(course).observe(this, new CourseClassObserver(this));
    }

    private void loadClazzSummary() {
        viewModel.fetchNotices(course).observe(this, new ClazzCourseObserver(this));
    }

    /**
     * Builds the header grid from authority, which must be set first through setAuthority. PPT and
     * chapter are always added. Each of the other six is added only when its flag equals 1. For
     * example, information=1, homework=1 and the rest 0 give PPT, chapter, resource, homework. The
     * cover is then hidden and the content shown.
     */
    private void setupHeaderItems() {
        List<HeaderItem> items = new ArrayList<>();
        HeaderItem ppt = new HeaderItem(getResources().getString(R.string.course_ppt), R.drawable.course_teacher_ppt);
        HeaderItem chapter = new HeaderItem(getResources().getString(R.string.course_chapter), R.drawable.course_chapter_teacher);
        HeaderItem resouse = new HeaderItem(getResources().getString(R.string.course_teacher_resource), R.drawable.course_resources_teacher);
        HeaderItem notice = new HeaderItem(getResources().getString(R.string.course_teacher_notice), R.drawable.course_teacher_notice);
        HeaderItem work = new HeaderItem(getResources().getString(R.string.course_homework), R.drawable.course_homework_teacher);
        HeaderItem exam = new HeaderItem(getResources().getString(R.string.course_exam), R.drawable.course_exam_teacher);
        HeaderItem discuss = new HeaderItem(getResources().getString(R.string.course_discuss), R.drawable.course_discuss_teacher);
        HeaderItem statistics = new HeaderItem(getResources().getString(R.string.course_teacher_statistic), R.drawable.course_statistic_teacher);

        items.add(ppt);
        items.add(chapter);
        if (authority.getInformation() == 1) {
            items.add(resouse);
        }

        if (authority.getNotice() == 1) {
            items.add(notice);
        }

        if (authority.getHomework() == 1) {
            items.add(work);
        }

        if (authority.getExamine() == 1) {
            items.add(exam);
        }
        if (authority.getDiscuss() == 1) {
            items.add(discuss);
        }
        if (authority.getStatistics() == 1) {
            items.add(statistics);
        }
        // A courseset of 0 hides the add-clazz entry; any other value shows it.
        if (authority != null && authority.getCourseset() == 0) {
            clazzListHeader.hideAddClazz();
        } else {
            clazzListHeader.showAddClazz();
        }
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // The adapter gets the same authority so that its rows match the header's permissions.
        if (clazzAdapter != null) {
            clazzAdapter.setCourseAuthority(authority);
        }
        clazzListHeader.hideCover();
        clazzListHeader.showContent();
        clazzListHeader.setUp(items);
    }

    private void reloadClazzes() {
        loadClazzList();
    }

    private void loadClazzStatus(final int requestCode) {
        // Requests status for course.id. The request code goes to the observer so it can reopen
        // the forum with the same code.
        viewModel.fetchStatusResponse(course.id).observe(this, new RequestResultObserver(this, requestCode));
    }

    private void loadClazzDetail(Clazz clazz) {
        // Requests course data for the given clazz id with a literal 1; GroupDeleteObserver
        // handles the answer. This is reached through invokeLoadClazzDetail.
        viewModel.fetchCourseBase(course, clazz.id, 1).observe(this, new GroupDeleteObserver(this));
    }

    private void openPptPage() {
        Intent intent = new Intent(getContext(), ClassPPTActivity.class);
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
    }

    private void openChapterPage() {
        // The course is also put in the static CourseSelection holder before the chapter page
        // starts.
        CourseSelection.course = course;
        Intent intent = new Intent(getActivity(), TeacherCourseKnowledgeActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("authority", authority);
        intent.putExtra("role", course.role);
        startActivity(intent);
    }

    private void openResourcePage() {
        Intent intent = new Intent(getActivity(), TeacherCourseDataActivity.class);
        intent.putExtra("courseId", course.id);
        intent.putExtra("mappingCourse", course.mappingcourseid);
        intent.putExtra("courseName", course.name);
        startActivity(intent);
    }

    private void openNoticePage() {
        // Notices need at least one clazz. A null or empty list only shows a toast and sends no
        // request.
        if (course.clazzList != null && !course.clazzList.isEmpty()) {
            loadClazzSummary();
        } else {
            ToastUtils2.show(getActivity(), "请先新建班级");
        }
    }

    private void openHomeworkPage() {
        CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
        // course.id is formatted into the URL template, and the page opens without a result.
        String url = String.format(ApiUrls.workPublishListUrl(), course.id);
        navigator.openCourseSection((Context) getActivity(), "", 2, url);

    }

    private void openExamPage() {
        CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
        String url = String.format(ApiUrls.examTchUrl(), course.id);
        navigator.openCourseSection(getContext(), "已发放", 1, url);
    }

    /**
     * Forum entry with checks. An empty bbsid shows a toast and stops. When the course has clazzes
     * the topic list opens at once; otherwise the status request runs and its observer continues
     * with requestCode. The discuss header passes -1.
     */
    private void openBbsForumWithCheck(String bbsid, String content, int requestCode) {
        if (StringUtils3.isEmpty(bbsid)) {
            ToastUtils2.show(getActivity(), "课程bbsid不能为空");
            return;
        }
        if (course.clazzList != null && !course.clazzList.isEmpty()) {
            startActivity(GroupNavigator.createCourseTopicListIntent(getContext(), null,
                    course.bbsid, null, course, 1, requestCode, course.clazzList));
        } else {
            loadClazzStatus(requestCode);
        }

    }

    private void openCourseManage() {
        // Only courses with isMirror equal to 1 open a web page, which returns no result. All
        // others start the manage activity for a result, handled in onActivityResult.
        if (course.isMirror == 1) {
            CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
            String url = String.format(ApiUrls.courseManageUrl(), course.id);
            navigator.openCourseSection((Context) getActivity(), "", 2, url);
        } else {
            Intent intent = new Intent(getContext(), TeacherCourseMangeActivity.class);
            intent.putExtra("authority", authority);
            intent.putExtra("course", (Parcelable) course);
            startActivityForResult(intent, REQUEST_COURSE_MANAGE);
        }
    }

    /**
     * Opens the course page in the web viewer, with the client tool setting and the toolbar type
     * both set to 0.
     */
    private void openCourseWeb() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(app.api.urls.ApiUrls.scannerPageUrl2(course.id));
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * Wraps one URL as a video with a single "HD" clarity entry and an empty name. Observers build
     * it through invokeBuildVideoItem.
     */
    private VideoItem buildVideoItem(String url) {
        VideoItem videoItem = new VideoItem();
        VideoAddress address = new VideoAddress();
        List<ClarityItem> clarityItems = new ArrayList<>();
        ClarityItem clarityItem = new ClarityItem();
        clarityItem.setType("HD");
        clarityItem.setUrl(url);
        clarityItem.setClarityString(getString(R.string.clarity_HD));
        clarityItems.add(clarityItem);
        address.setCarityList(clarityItems);
        videoItem.setAddress(address);
        videoItem.setName("");
        return videoItem;
    }

    /**
     * Opens statistics for the first clazz, or with an empty clazz id when there are none. For
     * example, a clazzList of [A, B] formats A's id into the URL.
     */
    private void openStatistics() {
        CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
        String title = getResources().getString(R.string.course_statistics);
        String clazzid = "";
        ArrayList<Clazz> clazzList = course.clazzList;
        if (clazzList != null && !clazzList.isEmpty()) {
            clazzid = course.clazzList.get(0).id;
        }
        String url = String.format(ApiUrls.statisticChartUrl(), course.id, clazzid);
        navigator.openCourseWithData(getActivity(), title, 2, url, course);
    }

    /**
     * Ignored before a course is set. Also ignored for an empty keyword or the same keyword as
     * last time, so entering "math" twice sends one request. An empty keyword never clears the
     * stored one. The keyword is stored and given to the adapter before the request starts.
     */
    public void setSearchKeyword(String keyword) {
        if (course == null) {
            return;
        }
        if (StringUtils3.isEmpty(keyword) || StringUtils3.isEqual(searchKeyword, keyword)) {
            return;
        }
        searchKeyword = keyword;
        clazzAdapter.setKeyword(searchKeyword);
        viewModel.fetchClazzList(course, searchKeyword).observe(this, new ClassSearchObserver(this));
    }

    private void openClazzSearch() {
        Intent intent = new Intent(getContext(), ClazzSearchActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("searchType", 31);
        startActivity(intent);
    }

    /**
     * Deletion runs only through the OK button, whose listener gets the clazz. Cancel has no
     * listener.
     */
    private void showDeleteClazzDialog(final Clazz clazz) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(getString(R.string.course_delete_message))
                .setOkButton(R.string.common_delete, new ClassDeleteConfirmListener(this, clazz))
                .setCancelButton(R.string.comment_cancle, null);
        dialog.show();
    }

    /**
     * Opens the task page for the clazz argument. It does nothing while casting or when there is
     * no clazz. If the clazz is no longer in course.clazzList, it shows a toast and inserts a
     * recent-record log, which FinishObserver observes, instead of opening the page.
     */
    private void openClazzTask() {
        if (screenCasting || clazz == null) {
            return;
        }
        Clazz currentClazz = null;
        // Matching is by id string, so a clazz from the arguments matches a different instance in
        // course.clazzList.
        for (Clazz temp : course.clazzList) {
            if (StringUtils3.isEqual(temp.id, clazz.id)) {
                currentClazz = temp;
                break;
            }
        }

        if (currentClazz == null) {
            ToastUtils2.show(getContext(), "班级不存在");
            RecentRecordRepository.getInstance().insertRecord(getContext(), createResourceLog())
                    .observe(this, new FinishObserver(this));
            return;
        }
        openClazzTaskPage(currentClazz, REQUEST_CLAZZ_TASK);
    }

    private void openClazzTaskPage(Clazz clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), ClassTaskActivity.class);
        intent.putExtra("clazz", (Parcelable) clazz);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("courseAuthority", authority);
        // A request code of -1 starts the page with no result; any other code starts it for a
        // result.
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Builds the recent-record entry keyed by clazz.id. The only caller has already checked that
     * clazz is non-null.
     */
    private ResourceLog createResourceLog() {
        Resource resource = new Resource();
        resource.setCataid("100000032");
        resource.setKey(clazz.id);
        resource.setCataName("班课");
        resource.setContent(buildContentJson());
        return RecentManager.buildLog(getContext(), resource);
    }

    private String buildContentJson() {
        JSONObject jsonObject = new JSONObject();
        // CourseInfoJsonTask fills jsonObject through TaskRunner, and the object is then converted
        // to a string through the instrumentation helper.
        TaskRunner.runSafely(new CourseInfoJsonTask(this, jsonObject));
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Rename uses the same activity as create. It adds the existing clazz under "classInfo" and
     * uses a different title.
     */
    private void openRenameClazz(Clazz clazz) {
        Intent intent = new Intent(getActivity(), CreateClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseInfo", course);
        bundle.putParcelable("classInfo", clazz);
        bundle.putString("title", getString(com.fanzhou.R.string.common_rename));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openCreateClass() {
        Intent intent = new Intent(getActivity(), CreateClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseInfo", course);
        bundle.putString("title", getString(R.string.create_class_title));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Redraws the title and cover after the course changes. The cover is hidden when the first
     * setting's hiddencoursecover is 1 or when coursesetting is null. It is shown for other
     * values. If the settings list is null or empty, visibility is left as it was.
     */
    private void updateCourseView() {
        toolbar.getTitleView().setText(course.name);
        if (course.coursesetting != null) {
            if (course.coursesetting.getData() != null && !course.coursesetting.getData().isEmpty()) {
                CourseSetting.Setting setting = course.coursesetting.getData().get(0);
                if (setting != null) {
                    if (setting.getHiddencoursecover() == 1) {
                        clazzListHeader.hideCover();
                    } else {
                        clazzListHeader.showCover();
                    }
                }
            }
        } else {
            clazzListHeader.hideCover();
        }

        // The image is requested at screen width by 202dp. loadCover's second argument is true
        // only when the course has a non-empty objectid.
        String coverUrl = ImageLoader.getResizedUrl(course.imageurl, DisplayUtils.getScreenWidth(getActivity()),
                DisplayUtils.dp2px(getActivity(), 202.0F), 0);
        clazzListHeader.loadCover(coverUrl, !StringUtils3.isEmpty(course.objectid));
    }

    /**
     * Opens the topic list with no bbsid or clazz checks; observers call it through
     * invokeOpenBbsForum.
     */
    private void openBbsForum(int requestCode) {
        startActivity(GroupNavigator.createCourseTopicListIntent(getContext(), null,
                course.bbsid, null, course, 1, requestCode, course.clazzList));
    }


    /**
     * Asks before closing screen casting; only the OK button acts, through ResetFlagClickListener.
     */
    private void showCloseScreenCastDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessageText(getResources().getString(R.string.close_ppt))
                .setOkButton(getResources().getString(R.string.screen_cast_status), new
                        ResetFlagClickListener(this))
                .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    /**
     * Dispatches by comparing the title with the same string resources that setupHeaderItems uses,
     * so the two lists must stay in step. Blank or unmatched titles do nothing.
     */
    private void handleHeaderClick(HeaderItem item) {
        String title = item.getTitle();
        if (StringUtils3.isBlank(title)) {
            return;
        }
        if (StringUtils3.isEqual(getResources().getString(R.string.course_ppt), title)) {
            openPptPage();

        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_chapter), title)) {
            openChapterPage();
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_teacher_resource), title)) {
            openResourcePage();
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_teacher_notice), title)) {
            openNoticePage();
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_homework), title)) {
            openHomeworkPage();
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_exam), title)) {
            openExamPage();
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_discuss), title)) {
            openBbsForumWithCheck(course.bbsid, null, -1);
        } else if (StringUtils3.isEqual(getResources().getString(R.string.course_teacher_statistic), title)) {
            openStatistics();
        }
    }

    /**
     * A state of 1 shows the close label, icon and color. Every other value, including the initial
     * -1, shows the open ones.
     */
    private void updateScreenCastButton() {
        if (screenCastState == 1) {
            screenControlText.setText(getResources().getString(R.string.mission_control_close));
            screenControlText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mission_control_close, 0, 0);
            screenControlText.setTextColor(getResources().getColor(R.color.color_screen_close));
        } else {
            screenControlText.setText(getResources().getString(R.string.mission_control_open));
            screenControlText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mission_control_open, 0, 0);
            screenControlText.setTextColor(getResources().getColor(R.color.elnoren_blue));
        }
    }

    /**
     * One Paint is shared by all swipe items and used only to measure their text.
     */
    public Paint textPaint = new Paint();

    // Swipe menu item whose width fits its text plus padding
    private com.yanzhenjie.recyclerview.SwipeMenuItem createSwipeMenuItem(String text, int id) {
        // The width is the text width at 16dp plus 24dp of padding. For example, at density 3 a
        // 120px text gives 120 + 72 = 192px. The id argument is used as the background color.
        textPaint.setTextSize(DisplayUtils.dp2px(getContext(), 16.0F));
        int width = (int) textPaint.measureText(text) + DisplayUtils.dp2px(getContext(), 24.0F);
        return new com.yanzhenjie.recyclerview.SwipeMenuItem(getContext())
                .setBackgroundColor(id)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(Color.WHITE);
    }

    /**
     * These static pass-throughs give the listener and observer classes in this package access to
     * fields and private methods of a given fragment.
     */
    public static List<Clazz> getClazzList(ClazzManageFragment fragment) {
        return fragment.clazzList;
    }

    public static Clazz getClazz(ClazzManageFragment fragment) {
        return fragment.clazz;
    }

    public static Course getCourse(ClazzManageFragment fragment) {
        return fragment.course;
    }

    public static ClazzListAdapter getClazzAdapter(ClazzManageFragment fragment) {
        return fragment.clazzAdapter;
    }

    public static View getLoadingView(ClazzManageFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getDeleteTipText(ClazzManageFragment fragment) {
        return fragment.deleteTipText;
    }

    public static TextView getNoClazzText(ClazzManageFragment fragment) {
        return fragment.noClazzText;
    }

    public static TextView getScreenControlText(ClazzManageFragment fragment) {
        return fragment.screenControlText;
    }

    public static CToolbar getToolbar(ClazzManageFragment fragment) {
        return fragment.toolbar;
    }

    public static View.OnClickListener getScreenCastClickListener(ClazzManageFragment fragment) {
        return fragment.screenCastClickListener;
    }

    public static int getScreenCastState(ClazzManageFragment fragment) {
        return fragment.screenCastState;
    }

    public static void setScreenCastState(ClazzManageFragment fragment, int state) {
        fragment.screenCastState = state;
    }

    public static void setScreenCasting(ClazzManageFragment fragment, boolean screenCasting) {
        fragment.screenCasting = screenCasting;
    }

    public static void updateScreenControl(ClazzManageFragment fragment) {
        fragment.updateScreenCastButton();
    }

    public static void showScreenCastTip(ClazzManageFragment fragment) {
        fragment.showCloseScreenCastDialog();
    }

    public static void invokeLoadScreenCastClazzes(ClazzManageFragment fragment, boolean hidePrepared) {
        fragment.loadScreenCastClazzes(hidePrepared);
    }

    public static void invokeReloadClazzList(ClazzManageFragment fragment) {
        fragment.refreshClazzList();
    }

    public static void invokeOpenBbsForum(ClazzManageFragment fragment, int requestCode) {
        fragment.openBbsForum(requestCode);
    }

    public static void invokeOpenClazzTaskPage(ClazzManageFragment fragment, Clazz clazz, int requestCode) {
        fragment.openClazzTaskPage(clazz, requestCode);
    }

    public static void invokeOpenClazzTask(ClazzManageFragment fragment) {
        fragment.openClazzTask();
    }

    public static VideoItem invokeBuildVideoItem(ClazzManageFragment fragment, String url) {
        return fragment.buildVideoItem(url);
    }

    public static void invokeLoadClazzDetail(ClazzManageFragment fragment, Clazz clazz) {
        fragment.loadClazzDetail(clazz);
    }

    public static void invokeOpenRenameClazz(ClazzManageFragment fragment, Clazz clazz) {
        fragment.openRenameClazz(clazz);
    }

    public static void invokeShowDeleteDialog(ClazzManageFragment fragment, Clazz clazz) {
        fragment.showDeleteClazzDialog(clazz);
    }

    public static com.yanzhenjie.recyclerview.SwipeMenuItem invokeCreateSwipeMenuItem(ClazzManageFragment fragment, String text, int id) {
        return fragment.createSwipeMenuItem(text, id);
    }

    public static void invokeHeaderClick(ClazzManageFragment fragment, HeaderItem item) {
        fragment.handleHeaderClick(item);
    }

    public static void invokeOpenClazzSearch(ClazzManageFragment fragment) {
        fragment.openClazzSearch();
    }

    public static void invokeLoadCourseSummary(ClazzManageFragment fragment) {
        fragment.loadCourseSummary();
    }

    public static void invokeOpenCreateClass(ClazzManageFragment fragment) {
        fragment.openCreateClass();
    }

    public static void invokeOpenCourseManage(ClazzManageFragment fragment) {
        fragment.openCourseManage();
    }

    /**
     * Instance accessors for observers; setAuthority must come before invokeSetupHeader, which
     * reads authority.
     */
    public View getLoadingView() {
        return loadingView;
    }

    public TextView getDeleteTipText() {
        return deleteTipText;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public CourseAuthority getAuthority() {
        return authority;
    }

    public void setAuthority(CourseAuthority authority) {
        this.authority = authority;
    }

    public void invokeSetupHeader() {
        setupHeaderItems();
    }

    public void invokeUpdateCourseView() {
        updateCourseView();
    }

    public void invokeLoadCourseStatus() {
        loadCourseStatus();
    }

    public void invokeReloadClazzList() {
        refreshClazzList();
    }

    /**
     * Built during construction with this fragment, so they already exist when initView attaches
     * them to the list, header, screen-cast bar and toolbar.
     */
    public com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener = new ClazzClickListener5(this);
    public com.yanzhenjie.recyclerview.OnItemMenuClickListener itemMenuListener = new ClassItemClickListener(this);
    public com.yanzhenjie.recyclerview.SwipeMenuCreator swipeMenuCreator = new RenameDeleteMenuCreator(this);
    public TeacherClazzListHeader.ItemOperationListener headerListener = new TeacherHeaderListener2(this);
    public View.OnClickListener screenCastClickListener = new ClazzListClickListener(this);
    public CToolbar.OnActionClickListener toolbarActionListener = new ToolbarClickListener(this);

}
