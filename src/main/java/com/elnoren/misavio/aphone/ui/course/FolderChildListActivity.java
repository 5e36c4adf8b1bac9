/*
 * Hosts a resource fragment for one folder of a course and lets the user quote picked materials
 * into another course. onCreate reads the extras, registers a collector with MyCourseManager and
 * adds the fragment once. The quote flow runs in order: quote copies the picker's selection into
 * selectedList and asks for confirmation, handleConfirm lists courseList to choose a target, and
 * copyInto posts the copy request. The lists are public and shared with helper listeners through
 * static accessors.
 */
package com.elnoren.misavio.aphone.ui.course;

import app.course.chapter.BackClickListener;
import app.course.chapter.FolderCourseCollector;
import app.resource.ui.MyCourseManager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.account.api.CourseApi;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.course.chapter.CourseListAdapter2;
import app.course.chapter.FolderChildListObserver;
import app.course.chapter.FolderChildResponseParser;
import app.course.chapter.FolderItemCheckListener;
import app.net.resource.ClientBuilderFactory;

import app.common.dialog.CustomDialog;
import app.course.chapter.CourseResourceFragment2;
import app.course.chapter.FolderActionClickListener;
import app.course.chapter.FolderChildCancelListener;
import app.course.chapter.QuoteClickListener;
import app.course.data.FolderPicker;
import com.elnoren.mobile.resource.Resource;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程资料 - 子文件夹：the materials of one folder of a course, under the folder's name. Opened with
 * the extras "courseId", "rootId" (the folder) and "title".
 */
public class FolderChildListActivity extends FragmentActivity {

    public String courseId;
    public String rootId;
    public String title;
    /** Whether the folder's list shows any material. */
    public boolean hasContent;

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    /** The courses among the folder's materials, as the list reports them. */
    public List<Course> courseList = new ArrayList<>();

    /**
     * The static accessors return the live lists rather than copies, so a caller that changes them
     * changes the activity's state.
     */
    public static List<Course> getCourseList(FolderChildListActivity activity) {
        return activity.courseList;
    }

    /** The folder's materials as the picker last reported them. */
    public List<Resource> resourceList = new ArrayList<>();
    /** The materials picked to be quoted. */
    public List<Resource> selectedList = new ArrayList<>();
    public View loadingView;
    public FolderCourseCollector collector;

    public static List<Resource> getResourceList(FolderChildListActivity activity) {
        return activity.resourceList;
    }

    public static List<Resource> getSelectedList(FolderChildListActivity activity) {
        return activity.selectedList;
    }

    public static View getLoadingView(FolderChildListActivity activity) {
        return activity.loadingView;
    }

    /**
     * Resets hasContent from resourceList; an empty list gives false.
     */
    public static void notifyResourcesChanged(FolderChildListActivity activity) {
        activity.setHasContent(!activity.resourceList.isEmpty());
    }

    /** Asks to confirm quoting the picked materials; cancel drops the pick. */
    public static void quote(FolderChildListActivity activity) {
        // selectedList is cleared and refilled from FolderPicker on every call, so a pick from an
        // earlier attempt never carries over.
        activity.selectedList.clear();
        activity.selectedList.addAll(FolderPicker.getResources());
        // If nothing is picked, no dialog is shown.
        if (activity.selectedList.isEmpty()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.folder_child_quote_confirm, activity.selectedList.size()));
        // The OK button is created with a null handler, and its click listener is set through
        // getOkButton below.
        dialog.setOkButton(activity.getString(R.string.folder_child_quote), null);
        dialog.setCancelButton(activity.getString(R.string.folder_child_cancel), null);
        dialog.getOkButton().setOnClickListener(new FolderActionClickListener(activity, dialog));
        dialog.cancelButton.setOnClickListener(new FolderChildCancelListener(activity, dialog));
        dialog.show();
    }

    /** Asks which of the teacher's own courses the picked materials are quoted into. */
    public static void handleConfirm(final FolderChildListActivity activity) {
        // With no course to quote into, only a toast is shown and no dialog opens.
        if (activity.courseList.isEmpty()) {
            ToastUtils2.showText(activity, R.string.quote_no_course);
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_course_content_view, null, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.quote_select_course);
        // The course list adapter wraps the activity's own courseList, so the dialog shows
        // whatever the collector has gathered by now.
        final CourseListAdapter2 adapter = new CourseListAdapter2(activity, activity.courseList);
        SwipeRecyclerView rvCourse = (SwipeRecyclerView) view.findViewById(R.id.rv_course);
        rvCourse.setLayoutManager(new LinearLayoutManager(activity));
        rvCourse.setOnItemClickListener(new FolderItemCheckListener(activity));
        rvCourse.setAdapter(adapter);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setText(R.string.folder_child_quote);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping OK with no course checked does nothing and leaves the dialog open; the
                // dialog is dismissed only after copyInto starts.
                if (adapter.getCheckedCourse() != null) {
                    activity.copyInto(adapter.getCheckedCourse());
                    dialog.dismiss();
                }
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setText(R.string.folder_child_cancel);
        btnCancel.setOnClickListener(new FolderChildCancelListener(activity, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /** Copies the picked materials into the course (copyType "1", materials, and an empty enc: guesses). */
    public void copyInto(Course target) {
        // Data ids are taken in selection order and joined with commas; for example, ids "a" and
        // "b" become "a,b".
        List<String> ids = new ArrayList<>();
        for (Resource resource : selectedList) {
            ids.add(resource.getDataId());
        }
        // The response is parsed by FolderChildResponseParser, and the result is delivered to
        // FolderChildListObserver bound to this activity's lifecycle.
        ClientBuilderFactory.createClientBuilder()
                .converter(new FolderChildResponseParser(this))
                .baseUrl(ApiUrls.MOOC_API_URL)
                .create(CourseApi.class)
                .copyCourse(target.id, AccountManager.getInstance().getCurrentAccount().getPuid(), TextUtils.join(",", ids), "", "1")
                .observe(this, new FolderChildListObserver(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_child_list);
        // Any missing extra is null; title and rootId are passed on unchecked to the header and
        // the fragment.
        courseId = getIntent().getStringExtra("courseId");
        rootId = getIntent().getStringExtra("rootId");
        title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener(this));
        // The courses among the folder's materials, as the resource list reports them.
        collector = new FolderCourseCollector(this);
        // The collector is registered before the refresh starts so that it receives this refresh's
        // callbacks.
        MyCourseManager.getInstance().addStartListener(collector);
        MyCourseManager.getInstance().refreshMyCourses(this);
        loadingView = findViewById(R.id.pbWait);
        View quoteButton = findViewById(R.id.btn_quote);
        // The quote button appears only when the caller passes "show_quote_button" as true;
        // without the extra it stays hidden.
        quoteButton.setVisibility(getIntent().getBooleanExtra("show_quote_button", false) ? View.VISIBLE : View.GONE);
        quoteButton.setOnClickListener(new QuoteClickListener(this));
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CourseResourceFragment2.newInstance(courseId, rootId, null, 1))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the manager returned by MyCourseManager.getInstance() would keep the
        // collector, and the activity it holds, after destruction.
        MyCourseManager.getInstance().removeStartListener(collector);
        super.onDestroy();
    }
}
