/*
 * Collects a group name. On the create button it shows a progress dialog, fades the button and
 * posts CreateGroupRunnable after CREATE_ANIMATION_DURATION; CreateGroupRunnable2 is posted the
 * same way from onCreate. createGroup sends the request through CreateTask, which hands
 * CreateGroupTask2 a Response even when the request or parse fails, and openNewGroup or
 * returnNewGroup end the screen with the new Group. The runnables, the animation listener and the
 * task callback are built with this activity and reach its views, handler, task and flags through
 * the static accessors. onDestroy cancels the task and removes every pending runnable.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.elnoren.study.account.AccountManager;
import com.google.gson.reflect.TypeToken;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.GroupNavigator;
import app.group.listener2.CreateGroupAnimationListener;
import app.group.listener2.CreateGroupRunnable;
import app.group.listener2.CreateGroupRunnable2;
import app.group.listener2.CreateGroupTask2;
import ui.popup.GsonHelper;

/**
 * 新建小组：输入小组名称后在"folderid"文件夹中创建小组；"openMode"为1时打开新小组，否则带着它返回。
 */
public class CreateNewGroupActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * In milliseconds; used both as the fade length and as the delay before each posted runnable.
     */
    private static final long CREATE_ANIMATION_DURATION = 300;

    private EditText inputView;
    private Button createButton;
    private View loadingView;
    private TextView loadingText;
    private ProgressDialog loadingDialog;
    /**
     * Created with the activity, so it posts to the main thread; onDestroy clears everything
     * pending on it.
     */
    private final Handler handler = new Handler();
    private CreateTask createTask;
    /**
     * The trimmed name from the latest create tap, which the listeners read through getGroupData.
     */
    private String groupData;
    private String folderId;
    private String logoPath;
    private int openMode;
    private boolean animating;
    private boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_group);
        inputView = (EditText) findViewById(R.id.et_group_name);
        createButton = (Button) findViewById(R.id.btn_create);
        loadingView = findViewById(R.id.loading_view);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        folderId = getIntent().getStringExtra("folderid");
        // A missing or empty folder id becomes "0".
        if (TextUtils.isEmpty(folderId)) {
            folderId = "0";
        }
        openMode = getIntent().getIntExtra("openMode", 0);
        logoPath = getIntent().getStringExtra("logoPath");
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.create_group_creating));
        createButton.setOnClickListener(this);
        // Runs CreateGroupRunnable2 once the delay has passed; onDestroy removes it if the screen
        // closes sooner.
        handler.postDelayed(new CreateGroupRunnable2(this), CREATE_ANIMATION_DURATION);
    }

    @Override
    public void onClick(View v) {
        if (v == createButton) {
            String name = inputView.getText().toString().trim();
            // An empty or all-space name only shows a toast; for example, "  " trims to "".
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.show(this, R.string.create_group_name_empty);
                return;
            }
            // animating changes only through setAnimating. While it is true, a tap that passed the
            // name check does nothing.
            if (animating) {
                return;
            }
            setCreating(this, true);
            // The button stops taking clicks, so a second tap cannot start another creation during
            // this one.
            createButton.setClickable(false);
            groupData = name;
            loadingDialog.show();
            // Fades the button from full to 40% opacity over CREATE_ANIMATION_DURATION.
            Animation animation = new AlphaAnimation(1f, 0.4f);
            animation.setDuration(CREATE_ANIMATION_DURATION);
            animation.setAnimationListener(new CreateGroupAnimationListener(this));
            createButton.startAnimation(animation);
            // Posted with the same delay as the fade, so CreateGroupRunnable runs at about the
            // time the fade ends.
            handler.postDelayed(new CreateGroupRunnable(this), CREATE_ANIMATION_DURATION);
        }
    }

    @Override
    protected void onDestroy() {
        if (createTask != null) {
            // cancel(true) interrupts a request still running; the task then reports through
            // onCancelled instead of onPostExecute.
            createTask.cancel(true);
        }
        // A null token removes every posted runnable and message, including both delayed
        // runnables.
        handler.removeCallbacksAndMessages(null);
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showSoftInput(View view) {
        // The view takes focus first, since the keyboard is shown for the focused view;
        // SHOW_IMPLICIT is only a request, and the system may ignore it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Sends the creation of a group with this name; CreateGroupTask2 handles the answer. */
    public void createGroup(String name) {
        // Sends nothing once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        // Each call replaces createTask, so onDestroy cancels only the most recent task.
        createTask = new CreateTask(this, ApiUrls.createCircleUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                name, folderId), new CreateGroupTask2(this));
        createTask.execute();
    }

    public static Context getAppContext(CreateNewGroupActivity activity) {
        return activity.getApplicationContext();
    }

    public static Button getCreateButton(CreateNewGroupActivity activity) {
        return activity.createButton;
    }

    public static AsyncTask getCreateTask(CreateNewGroupActivity activity) {
        return activity.createTask;
    }

    public static String getGroupData(CreateNewGroupActivity activity) {
        return activity.groupData;
    }

    public static Handler getHandler(CreateNewGroupActivity activity) {
        return activity.handler;
    }

    public static EditText getInputView(CreateNewGroupActivity activity) {
        return activity.inputView;
    }

    public static ProgressDialog getLoadingDialog(CreateNewGroupActivity activity) {
        return activity.loadingDialog;
    }

    public static TextView getLoadingText(CreateNewGroupActivity activity) {
        return activity.loadingText;
    }

    public static View getLoadingView(CreateNewGroupActivity activity) {
        return activity.loadingView;
    }

    public static String getLogoPath(CreateNewGroupActivity activity) {
        return activity.logoPath;
    }

    public static int getOpenMode(CreateNewGroupActivity activity) {
        return activity.openMode;
    }

    public static void setAnimating(CreateNewGroupActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static void setCreating(CreateNewGroupActivity activity, boolean creating) {
        activity.creating = creating;
    }

    /** Opens the new group's topic list in place of this screen. */
    public static void openNewGroup(CreateNewGroupActivity activity, Group group) {
        GroupNavigator.openTopicList(activity, group);
        activity.finish();
    }

    /** Returns the new group to the screen that opened this one. */
    public static void returnNewGroup(CreateNewGroupActivity activity, Group group) {
        Intent data = new Intent();
        data.putExtra("createGropuSuccess", true);
        // The cast selects the Parcelable overload of putExtra, so the group travels under
        // "groupInfo" and the flag under "createGropuSuccess".
        data.putExtra("groupInfo", (Parcelable) group);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** Posts the creation and reads the answer as a Response carrying the new Group. */
    private static class CreateTask extends AsyncTask<Void, Void, Object> {
        private final Context context;
        private final String url;
        private final TaskCallback callback;

        CreateTask(CreateNewGroupActivity activity, String url, TaskCallback callback) {
            // Only the application context is kept, and only for reading the failure strings.
            this.context = activity.getApplicationContext();
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            callback.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... params) {
            Response<Group> response = null;
            String json = NetworkUtils2.get(url);
            // A blank body skips parsing, and JSON that Gson cannot read is caught; both leave
            // response null.
            if (!StringUtils3.isBlank(json)) {
                try {
                    // The TypeToken keeps the generic Group type, so the data is read as a Group
                    // rather than as a plain map.
                    response = GsonHelper.getGson().fromJson(json, new TypeToken<Response<Group>>() {
                    }.getType());
                } catch (Exception e) {
                    response = null;
                }
            }
            if (response == null) {
                response = new Response<Group>();
                response.setResult(false);
                // When connected the message is exception_data_get_error; when offline it is
                // message_no_network.
                response.setMsg(context.getString(NetworkUtils2.isConnected(context)
                        ? R.string.exception_data_get_error : R.string.message_no_network));
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            callback.onPostExecute(result);
        }

        @Override
        protected void onCancelled(Object result) {
            callback.onPostExecute(result);
        }
    }
}
