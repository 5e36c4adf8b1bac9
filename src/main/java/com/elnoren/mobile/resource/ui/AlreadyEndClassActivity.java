/*
 * Lists the signed-in account's ended courses and lets each one be restored or deleted after a
 * confirmation dialog. onCreate wires the toolbar, hidden footer, adapter and listeners, then
 * requests the list at once. The parser builds a Result from the reply and the observer hands it
 * on, and showResult refills the shared resources list that the adapter draws from. Restore and
 * delete each send the account's puid and the course id, and a successful answer drops the row
 * through removeRow. Most members are static and take the activity as their first argument, so the
 * separate listener, parser and observer classes built here can reach its private state.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.dalnetia.api.CloudApi;
import app.net.resource.ClientBuilderFactory;
import app.resource.folder.AlreadyEndClassActionListener;
import app.resource.folder.AlreadyEndClassConfirmListener;
import app.resource.folder.AlreadyEndClassDismissListener;
import app.resource.folder.AlreadyEndClassItemClickListener;
import app.resource.folder.AlreadyEndClassObserver;
import app.resource.folder.AlreadyEndClassObserver2;
import app.resource.folder.AlreadyEndClassOkListener;
import app.resource.folder.AlreadyEndClassParser;
import app.resource.folder.AlreadyEndResponseParser;
import app.resource.folder.AlreadyEndResultObserver;
import app.resource.folder.DialogDismissListener;
import app.resource.folder.ResourceEndCourseAdapter;
import app.resource.folder.ResponseParser;
import app.resource.folder.ScrollListener;
import app.resource.folder.ToolbarBackListener;
import app.resource.ui.MyCourseManager;

/**
 * 已结束的课程：列出结束了的课程和班级，可恢复或删除；"mode" 26929 picks a course for its chapters.
 */
public class AlreadyEndClassActivity extends FragmentActivity {

    /**
     * Read from the "mode" intent extra, which is 0 when the extra is absent. It is only read back
     * through modeOf.
     */
    private int mode;
    private CToolbar toolbar;
    private ListView listView;
    private ListFooter footer;
    private View loadingView;
    private View progressView;
    /**
     * The adapter is built over this same list object, so the list is cleared and refilled in
     * place and never replaced. A new list would leave the adapter drawing stale rows.
     */
    private final List<Resource> resources = new ArrayList<>();
    private ResourceEndCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_end_class);
        mode = getIntent().getIntExtra("mode", 0);
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.lv_end_course);
        loadingView = findViewById(R.id.pb_loading);
        progressView = findViewById(R.id.pb_progress);

        toolbar.setTitle(getString(R.string.show_delete_course_in_end));
        toolbar.getLeftAction().setText(getString(R.string.back));
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        footer = new ListFooter(this);
        footer.setShown(false);
        // The footer is added before setAdapter because older Android versions accept footer views
        // only before an adapter is set.
        listView.addFooterView(footer);
        adapter = new ResourceEndCourseAdapter(this, resources);
        adapter.setListener(new AlreadyEndClassActionListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlreadyEndClassItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        // Nothing is cached, so every creation of the screen sends a fresh request.
        loadEndCourses();
    }

    /**
     * Every request path sits under MOBILE_LEARN_URL. The query is passed as alternating names and
     * values, for example ("apis/endCourseList", "puid", puid()).
     */
    private static String url(String path, Object... nameValues) {
        return ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, path, nameValues);
    }

    /**
     * The puid of the current account identifies the user in all three requests this screen sends.
     */
    private String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    private void loadEndCourses() {
        // AlreadyEndClassParser converts the reply, and AlreadyEndClassObserver receives it with
        // the activity as the observe owner.
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new AlreadyEndClassParser(this))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url("apis/endCourseList", "puid", puid()))
                .observe(this, new AlreadyEndClassObserver(this));
    }

    public static CToolbar toolbarOf(AlreadyEndClassActivity activity) {
        return activity.toolbar;
    }

    public static int modeOf(AlreadyEndClassActivity activity) {
        return activity.mode;
    }

    public static View getLoadingView(AlreadyEndClassActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(AlreadyEndClassActivity activity) {
        return activity.progressView;
    }

    public static ListFooter getFooter(AlreadyEndClassActivity activity) {
        return activity.footer;
    }

    /**
     * {"result":1,"msg":...}; the raw text is kept so the course list can be read from it.
     */
    public static Result parseResult(AlreadyEndClassActivity activity, String json) {
        Result result = new Result();
        // The raw text is stored before parsing, so it is kept even when parsing fails.
        result.setRawData(json);
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            // optInt yields 0 when "result" is missing or not a number. Only 1 counts as success
            // elsewhere, so a missing field reads as failure.
            result.setStatus(object.optInt("result"));
            String msg = object.optString("msg");
            // optString gives an empty string for a missing key, so for
            // {"result":0,"errorMsg":"x"} the message becomes "x".
            result.setMessage(StringUtils3.isEmpty(msg) ? object.optString("errorMsg") : msg);
        } catch (Exception e) {
            e.printStackTrace();
            // On unreadable text the status is forced to 0 with a generic message, so showResult
            // toasts it instead of touching the list.
            result.setStatus(0);
            result.setMessage(activity.getString(R.string.exception_data_get_error));
        }
        return result;
    }

    /**
     * The ended courses, read the same way as the list of my courses.
     */
    public static void showResult(AlreadyEndClassActivity activity, Result result) {
        // A null result is ignored, and the current rows stay as they are.
        if (result == null) {
            return;
        }
        // A failed status shows the server message and leaves the list unchanged.
        if (result.getStatus() != 1) {
            ToastUtils2.show(activity, result.getMessage());
            return;
        }
        // The list is taken from result.getData() only after this call, which receives the whole
        // result including its raw text.
        MyCourseManager.parseCourseResult(MyCourseManager.getInstance(), activity.getApplicationContext(),
                AccountManager.getInstance().getCurrentAccount(), result);
        // The list is cleared before it is refilled, so a reload never duplicates rows. If the
        // data is not a Collection, the list ends up empty.
        activity.resources.clear();
        if (result.getStatus() == 1 && result.getData() instanceof Collection) {
            // The instanceof check guards only the Collection cast. The elements are assumed to be
            // Resource.
            activity.resources.addAll((Collection<Resource>) result.getData());
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Shared by the delete and restore answers. Any non-empty message is toasted whether the
     * request succeeded or failed.
     */
    private static void removeRow(AlreadyEndClassActivity activity, Result result, Resource resource) {
        if (result == null) {
            return;
        }
        if (!StringUtils3.isEmpty(result.getMessage())) {
            ToastUtils2.show(activity, result.getMessage());
        }
        if (result.getStatus() != 1) {
            return;
        }
        // remove drops the first element equal to resource. The course list is then fetched again
        // so other screens see the change.
        activity.resources.remove(resource);
        activity.adapter.notifyDataSetChanged();
        MyCourseManager.getInstance().fetchMyCourses(activity);
    }

    /**
     * The answer to a delete: the row goes away.
     */
    public static void showResult(AlreadyEndClassActivity activity, Result result, Resource resource) {
        removeRow(activity, result, resource);
    }

    /**
     * The answer to a restore: the course is back in my courses, so it leaves this list.
     */
    public static void handleResult(AlreadyEndClassActivity activity, Result result, Resource resource) {
        removeRow(activity, result, resource);
    }

    /**
     * Asks the user to confirm a restore. Only the OK button carries the resource and course on to
     * AlreadyEndClassOkListener.
     */
    public static void openResource(AlreadyEndClassActivity activity, Resource resource, Course course) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.end_course_restore_confirm))
                .setCancelButton(R.string.cancel, new AlreadyEndClassDismissListener(activity))
                .setOkButton(R.string.common_recovery, new AlreadyEndClassOkListener(activity, resource, course))
                .show();
    }

    /**
     * Asks the user to confirm a deletion. The resource and course reach
     * AlreadyEndClassConfirmListener only when the delete button is pressed.
     */
    public static void deleteResource(AlreadyEndClassActivity activity, Resource resource, Course course) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.end_course_delete_confirm))
                .setCancelButton(R.string.cancel, new DialogDismissListener(activity))
                .setOkButton(R.string.delete, new AlreadyEndClassConfirmListener(activity, resource, course))
                .show();
    }

    /**
     * Sends apis/recoverEndCourse with the puid and course.id. AlreadyEndClassObserver2 receives
     * the resource so that the answer can name the row to drop.
     */
    public static void removeFromEndClass(AlreadyEndClassActivity activity, Resource resource, Course course) {
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new AlreadyEndResponseParser(activity))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url("apis/recoverEndCourse", "puid", activity.puid(), "courseid", course.id))
                .observe(activity, new AlreadyEndClassObserver2(activity, resource));
    }

    /**
     * Sends apis/deleteEndCourse with the same parameters and passes the resource on to
     * AlreadyEndResultObserver.
     */
    public static void endClass(AlreadyEndClassActivity activity, Resource resource, Course course) {
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new ResponseParser(activity))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url("apis/deleteEndCourse", "puid", activity.puid(), "courseid", course.id))
                .observe(activity, new AlreadyEndResultObserver(activity, resource));
    }
}
