/*
 * Shows a course's permission settings as a list of switches and keeps them in step with the
 * course server. onCreate wires the toolbar, the adapter and its listener, then loadSettings
 * fetches the list. parseResult turns the raw answer into AuthoritySetting objects, and showResult
 * refills the shared settings list that the adapter also reads. When setting 16 is in that list,
 * loadSyncStatus asks for its real state, and handleResult(SyncClassRoomResponse) overwrites that
 * one switch. applySetting sends the sync switch alone, notifyChanged sends all the others, and a
 * refused answer either flips the sync switch back or reloads the whole list.
 */
package com.elnoren.mobile.misavio.ui;

import app.config.notify.ConfigChangeCallback;
import app.config.notify.ConfigChangeNotifier;
import app.misavio.listener.CourseAuthorityListener;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.account.api.CourseApi;
import app.common.util.ToastUtils2;
import app.misavio.listener.AuthorityAdapter;
import app.misavio.listener.AuthoritySettingListener;
import app.misavio.listener.AuthoritySettingObserver;
import app.misavio.listener.AuthorityToolbarListener;
import app.misavio.listener.CourseAuthorityObserver;
import app.misavio.listener.CourseAuthorityParser2;
import app.misavio.listener.CourseAuthorityResultParser;
import app.misavio.listener.SyncClassRoomConverter;
import app.misavio.listener.SyncClassRoomObserver;
import app.misavio.listener.SyncClassRoomObserver2;
import app.misavio.listener.SyncClassRoomParser;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.AuthoritySetting;
import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.popup.GsonHelper;

/**
 * A course's permission settings ("courseId"; a teacher's with "teacherId", else the user's): one switch per setting, loaded from the course
 * server; a toggled switch is saved at once. The setting with id 16 is the class management sync
 * to the classroom, which is read and set through its own request.
 */
public class CourseAuthoritySettingActivity extends BaseActivity {

    /**
     * Id of the setting whose switch is read through getCourseManageStatus and saved through
     * setCourseManageStatus, apart from the other settings.
     */
    public static final int SYNC_CLASSROOM_ID = 16;

    public CToolbar toolbar;
    public View loadingView;
    public View progressView;
    public RecyclerView recyclerView;
    public AuthorityAdapter adapter;
    /**
     * The adapter was given this same list instance, so the list is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing stale data.
     */
    public List<AuthoritySetting> settings = new ArrayList<>();
    public String courseId;
    /**
     * Passed as is to the settings request, where it may be null, and to the save request, where
     * null becomes an empty string.
     */
    public String view;
    /**
     * When null, the signed-in account's uid stands in as the teacher for both loading and saving.
     */
    public String teacherId;

    public static CToolbar getToolbar(CourseAuthoritySettingActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(CourseAuthoritySettingActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CourseAuthoritySettingActivity activity) {
        return activity.progressView;
    }

    public ConfigChangeCallback configCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_authority_setting);
        courseId = getIntent().getStringExtra("courseId");
        view = getIntent().getStringExtra("view");
        teacherId = getIntent().getStringExtra("teacherId");
        toolbar = (CToolbar) findViewById(R.id.toolbar_course_authority);
        toolbar.setTitle(R.string.course_authority_title);
        toolbar.setOnActionClickListener(new AuthorityToolbarListener(this));
        loadingView = findViewById(R.id.loading_course_authority);
        progressView = findViewById(R.id.progress_course_authority);
        recyclerView = (RecyclerView) findViewById(R.id.rv_course_authority);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthorityAdapter(this, settings);
        adapter.setListener(new AuthoritySettingListener(this));
        recyclerView.setAdapter(adapter);
        // A change of the app's configuration leaves this screen as it is.
        configCallback = new CourseAuthorityListener(this);
        // Paired with the removal in onDestroy, so the singleton notifier stops calling into this
        // screen once it is destroyed.
        ConfigChangeNotifier.getInstance().addListener(configCallback);
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        ConfigChangeNotifier.getInstance().removeListener(configCallback);
        super.onDestroy();
    }

    /**
     * The signed-in user's uid. It is always the user for the classroom sync requests, and it is
     * the teacher when no teacherId was passed.
     */
    private String getUid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Builds a fresh CourseApi on the mobile learn base URL for each request. The converter
     * decides how that request's response body becomes the observed value, so each call site
     * passes the parser that matches its observer.
     */
    private CourseApi createApi(retrofit2.Converter<okhttp3.ResponseBody, ?> converter) {
        return ClientBuilderFactory.createClientBuilder()
                .baseUrl(CourseApi.mobileLearnUrl)
                .converter(converter)
                .create(CourseApi.class);
    }

    private void loadSettings() {
        createApi(new CourseAuthorityResultParser(this))
                .getCoursePermissionSettings(courseId, teacherId != null ? teacherId : getUid(), view)
                .observe(this, new CourseAuthorityObserver(this));
    }

    /**
     * Only started from showResult, once a loaded list contains setting 16, so the sync switch is
     * corrected after the list is already on screen.
     */
    private void loadSyncStatus() {
        createApi(new SyncClassRoomParser(this))
                .getCourseManageStatus(courseId, getUid())
                .observe(this, new SyncClassRoomObserver(this));
    }

    /**
     * Reads the settings list out of the answer ({"result":1,"data":[{"id","title","status"}]})
     * into the result's data.
     */
    public static void parseResult(CourseAuthoritySettingActivity activity, Result result) {
        // Starts empty so the data set on the result is a list even when the body has no array or
        // fails to parse.
        List<AuthoritySetting> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result.getRawData());
            // optInt gives 0 when "result" is missing, and showResult treats any value other than
            // 1 as a failure.
            result.setStatus(object.optInt("result"));
            result.setMessage(object.optString("msg"));
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Array entries that are not objects are skipped rather than aborting the
                    // whole list.
                    if (item == null) {
                        continue;
                    }
                    AuthoritySetting setting = new AuthoritySetting();
                    setting.setId(item.optInt("id"));
                    // Falls back to the "name" field; when neither field is present, the nested
                    // optString gives an empty string.
                    setting.setTitle(item.optString("title", item.optString("name")));
                    setting.setStatus(item.optInt("status"));
                    list.add(setting);
                }
            }
        } catch (Exception e) {
            // A body that is not JSON marks the result as failed and carries the exception's
            // message, which showResult then shows as a toast.
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
        // Set even after a failure, so showResult's cast always meets a list.
        result.setData(list);
    }

    public static void showResult(CourseAuthoritySettingActivity activity, Result result) {
        // A failure leaves the current switches untouched. For example, {"result":0,"msg":"x"}
        // shows "x" and keeps the old list.
        if (result == null || result.getStatus() != 1) {
            if (result != null && result.getMessage() != null) {
                ToastUtils2.show(activity, result.getMessage());
            }
            return;
        }
        activity.settings.clear();
        // Unchecked cast; it relies on parseResult having stored a List<AuthoritySetting> as the
        // data.
        activity.settings.addAll((List<AuthoritySetting>) result.getData());
        activity.adapter.notifyDataSetChanged();
        // The sync status is only fetched if the server listed setting 16, and the break keeps it
        // to one request even if the id repeats.
        for (AuthoritySetting setting : activity.settings) {
            if (setting.getId() == SYNC_CLASSROOM_ID) {
                activity.loadSyncStatus();
                break;
            }
        }
    }

    /**
     * Reads the sync status body into a SyncClassRoomResponse with the shared Gson instance.
     */
    public static SyncClassRoomResponse parseSyncClassRoom(CourseAuthoritySettingActivity activity, String json) {
        return GsonHelper.getGson().fromJson(json, SyncClassRoomResponse.class);
    }

    public static SyncClassRoomResponse parseResponse(CourseAuthoritySettingActivity activity, String json) {
        return GsonHelper.getGson().fromJson(json, SyncClassRoomResponse.class);
    }

    /**
     * The classroom sync status read from the server sets the switch of setting 16.
     */
    public static void handleResult(CourseAuthoritySettingActivity activity, SyncClassRoomResponse response) {
        // A failed or missing status answer keeps whatever status the settings list came with.
        if (response == null || response.getResult() != 1) {
            return;
        }
        for (AuthoritySetting setting : activity.settings) {
            if (setting.getId() == SYNC_CLASSROOM_ID) {
                // Every entry with id 16 is updated, not just the first one.
                setting.setStatus(response.isStatus() ? 1 : 0);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Sends the setting's current status as the new sync state. SyncClassRoomObserver2 carries the
     * same setting object, so updateSync can roll it back in place.
     */
    public static void applySetting(CourseAuthoritySettingActivity activity, AuthoritySetting setting) {
        activity.createApi(new SyncClassRoomConverter(activity))
                .setCourseManageStatus(activity.courseId, activity.getUid(), setting.getStatus())
                .observe(activity, new SyncClassRoomObserver2(activity, setting));
    }

    /**
     * A sync that the server refused puts the switch back.
     */
    public static void updateSync(CourseAuthoritySettingActivity activity, SyncClassRoomResponse response, AuthoritySetting setting) {
        if (response == null || response.getResult() != 1) {
            // Flips 1 to 0 and any other value to 1. For example, a status of 1 that was sent and
            // refused becomes 0 again. On success nothing changes, because the switch already
            // shows the value that was sent.
            setting.setStatus(setting.getStatus() == 1 ? 0 : 1);
            activity.adapter.notifyDataSetChanged();
            if (response != null && response.getMsg() != null) {
                ToastUtils2.show(activity, response.getMsg());
            }
        }
    }

    /**
     * Saves every setting but the classroom sync, as id -> status.
     */
    public static void notifyChanged(CourseAuthoritySettingActivity activity) {
        // Redrawn before the request, so the list shows the current statuses at once.
        activity.adapter.notifyDataSetChanged();
        // For example, settings 3 (status 1), 7 (status 0) and 16 (status 1) give {"3":1,"7":0}.
        // The whole map is sent on each call, not just the entry that changed.
        Map<String, Object> params = new HashMap<>();
        for (AuthoritySetting setting : activity.settings) {
            if (setting.getId() != SYNC_CLASSROOM_ID) {
                params.put(String.valueOf(setting.getId()), setting.getStatus());
            }
        }
        activity.createApi(new CourseAuthorityParser2(activity))
                .setAssistantAuth(activity.courseId, "1", activity.teacherId != null ? activity.teacherId : activity.getUid(), activity.view == null ? "" : activity.view, params)
                .observe(activity, new AuthoritySettingObserver(activity));
    }

    /**
     * Only status and message are read, because a save answer carries no list.
     */
    public static void parseSettingResult(CourseAuthoritySettingActivity activity, Result result) {
        try {
            JSONObject object = new JSONObject(result.getRawData());
            result.setStatus(object.optInt("result"));
            result.setMessage(object.optString("msg"));
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
    }

    /**
     * A save the server refused reloads the settings as they stand there.
     */
    public static void handleResult(CourseAuthoritySettingActivity activity, Result result) {
        // On success nothing is done, since the list already shows what was sent. On failure,
        // loadSettings brings every switch back in line with the server.
        if (result == null || result.getStatus() != 1) {
            if (result != null && result.getMessage() != null) {
                ToastUtils2.show(activity, result.getMessage());
            }
            activity.loadSettings();
        }
    }
}
