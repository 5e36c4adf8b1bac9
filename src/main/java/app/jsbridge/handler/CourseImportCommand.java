/*
 * Answers the page's import-to-course request by letting the user pick one of their courses and
 * sending its id back. execute only asks MyCourseManager to refresh the courses and registers
 * listener. The dialog is built over the shared courses list: an empty list gives a tip instead,
 * and the OK button replies with the checked course's id through replyToPage. The static helpers
 * let other classes in the package read courses and reach the private dialog and refresh methods,
 * and destory removes listener.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.course.chapter.CourseListAdapter2;
import app.readsubject.TargetNames;
import app.resource.ui.MyCourseManager;

import com.elnoren.misavio.common.model.BaseGearBean;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 导入到课程
 */
@TargetNames(name = "CLIENT_IMPORT_TO_COURSE")
@NBSInstrumented
public class CourseImportCommand extends BaseHandler {

    /**
     * The dialog adapter is built over this same list, and whether it is empty decides between the
     * tip and the selection dialog.
     */
    public List<Course> courses = new ArrayList<>();
    /**
     * Stays null until bindDialogView runs, so sendSelectedCourse works only after a selection
     * dialog has been built.
     */
    public CourseListAdapter2 adapter;
    /**
     * The same instance is added in registerListeners and removed in destory, so removal matches
     * registration.
     */
    public MyCourseManager.ResourceStartListener listener = new ResourceCoursesCallback(this);

    public CourseImportCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public static List<Course> getCourses(CourseImportCommand command) {
        return command.courses;
    }

    public static void showCourseDialog(CourseImportCommand command) {
        command.showCourseSelectDialog();
    }

    public static void refreshCourses(CourseImportCommand command) {
        command.registerListeners();
    }

    /**
     * Each call requests a refresh and adds listener again.
     */
    private void registerListeners() {
        MyCourseManager.getInstance().refreshMyCourses(activity);
        MyCourseManager.getInstance().addStartListener(listener);
    }

    private void openCreateCourse() {
        // 跳转到新建课程的页面
        Intent intent = new Intent(activity, CreateCourseActivity.class);
        // Opens CreateCourseActivity with folder id "-1" and a fixed mode value.
        intent.putExtra("folderId", "-1");
        intent.putExtra("mode", 30721);
        activity.startActivity(intent);
    }

    /**
     * Nothing is sent when no course is checked; otherwise the page receives {"courseId": id}.
     * Errors are printed and not sent.
     */
    private void sendSelectedCourse() {
        try {
            if (adapter.getCheckedCourse() != null) {
                BaseGearBean course = adapter.getCheckedCourse();
                JSONObject object = new JSONObject();
                // 课程id
                object.put("courseId", course.id);
                replyToPage(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoCourseTip() {
        if (courses.isEmpty()) {
            // 提示新建课程
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setTitleText("未检测到引用课程，请至首页课程模块新建课程");
            customDialog.setOkButton("确定", null);
            customDialog.show();
        }
    }

    private void showCourseSelectDialog() {
        // Returns early so that no dialog is shown on an activity that is closing.
        if (activity.isFinishing()) {
            return;
        }
        if (courses.isEmpty()) {
            showNoCourseTip();
        } else {
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setTitle("选择课程");
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_course_content_view, null, false);
            bindDialogView(view, customDialog);
            customDialog.setContentView(view);
            customDialog.show();
        }
    }

    @Override
    public void destory() {
        // The listener is removed before the base teardown runs.
        MyCourseManager.getInstance().removeStartListener(listener);
        super.destory();
    }

    /**
     * data is not read; an import request only triggers a course refresh.
     */
    public void importToCourse(String data) {
        registerListeners();
    }

    @Override
    public void execute(String msg) {
        importToCourse(msg);
    }

    private void bindDialogView(View view, CustomDialog customDialog) {
        // The empty check is repeated here so that binding an empty list shows the tip instead of
        // a blank list.
        if (courses.isEmpty()) {
            showNoCourseTip();
        } else {
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("选择课程");
            Button btnOk = (Button) view.findViewById(R.id.btnOk);
            btnOk.setText("确定");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is sent before the dialog is dismissed.
                    sendSelectedCourse();
                    customDialog.dismiss();
                }
            });
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnCancel.setText("取消");
            btnCancel.setOnClickListener(new DialogDismissListener(this, customDialog));
            SwipeRecyclerView rvCourse = (SwipeRecyclerView) view.findViewById(R.id.rv_course);
            rvCourse.setLayoutManager(new LinearLayoutManager(activity));
            // A new adapter replaces any earlier one on each bind, so sendSelectedCourse reads the
            // selection from the latest dialog.
            adapter = new CourseListAdapter2(activity, courses);
            rvCourse.setOnItemClickListener(new CheckBoxSelectorListener(this));
            rvCourse.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
