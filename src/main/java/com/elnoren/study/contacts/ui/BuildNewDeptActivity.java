/*
 * Serves three jobs on one screen, chosen in onCreate. With a dept extra it renames that
 * department; otherwise newTeamDept 2 creates a team, and any other value creates a plain
 * department under pid. submit sends the trimmed name through a Retrofit call, with this activity
 * as the callback. onResponse treats data.result 1 as success, raises the static flags and closes
 * with RESULT_OK. Failures, empty bodies and network errors re-enable the button and show the
 * server's errorMsg or a generic save-failed message.
 */
package com.elnoren.study.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.contacts.api.DeptApi;
import app.contacts.ui.DeptNameWatcher;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建部门/团队, or rename one ("dept" extra): the name is typed, checked by DeptNameWatcher and
 * sent to the department api; on success the contact screens reload their departments.
 */
public class BuildNewDeptActivity extends FragmentActivity implements View.OnClickListener,
        Callback<Resource2<TData<String>>> {

    /** Set when a department changed, so the contact screens reload on return. */
    public static boolean needRefresh = false;
    /**
     * Set together with needRefresh on success. deptCreated is true only when no dept was given,
     * meaning a create rather than a rename.
     */
    public static boolean deptChanged = false;
    public static boolean deptCreated = false;

    /**
     * Limit that getMaxLength reports to name checks outside this class.
     */
    public static final int MAX_NAME_LENGTH = 20;

    public EditText nameEdit;
    public View clearView;
    public Button confirmButton;
    public View progressView;
    public ContactsDepartmentInfo dept;
    public String pid;
    /**
     * 2 means create a team. 0 (the default) or any other value means create a department.
     */
    public int newTeamDept;

    public static View getClearView(BuildNewDeptActivity activity) {
        return activity.clearView;
    }

    public static Button getConfirmButton(BuildNewDeptActivity activity) {
        return activity.confirmButton;
    }

    public static ContactsDepartmentInfo getDept(BuildNewDeptActivity activity) {
        return activity.dept;
    }

    /**
     * Returns the fixed limit of 20, whatever activity is passed.
     */
    public static int getMaxLength(BuildNewDeptActivity activity) {
        return MAX_NAME_LENGTH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_new_dept);
        Intent intent = getIntent();
        dept = intent.getParcelableExtra("dept");
        pid = intent.getStringExtra("pid");
        newTeamDept = intent.getIntExtra("newTeamDept", 0);

        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        // Title precedence: rename whenever dept is set, whatever newTeamDept says; otherwise team
        // creation for 2; otherwise new department.
        titleView.setText(dept != null ? R.string.contacts_dept_rename
                : newTeamDept == 2 ? R.string.contacts_team_create : R.string.contacts_dept_new);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btnRight);
        confirmButton.setOnClickListener(this);
        clearView = findViewById(R.id.ivClear);
        clearView.setOnClickListener(this);
        progressView = findViewById(R.id.pbWait);
        nameEdit = (EditText) findViewById(R.id.etName);
        // The watcher is attached before the initial text is set, so it also sees the existing
        // name of a department being renamed.
        nameEdit.addTextChangedListener(new DeptNameWatcher(this));
        nameEdit.setText(dept != null ? dept.getName() : "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.ivClear) {
            nameEdit.setText("");
        } else if (id == R.id.btnRight) {
            submit();
        }
    }

    private void submit() {
        // The name is trimmed, so a name of only spaces counts as empty and is refused with a
        // toast.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showToast(this, R.string.message_create_group_name_null);
            return;
        }
        // Blocks repeat taps until onResponse or onFailure makes the button clickable again.
        confirmButton.setClickable(false);
        progressView.setVisibility(View.VISIBLE);
        DeptApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(DeptApi.BASE_URL)
                .create(DeptApi.class);
        // A rename sends the new name with the department id. A create sends the name, the parent
        // id (empty when none was passed), and "1" for a team or "0" for a department.
        Call<Resource2<TData<String>>> call = dept != null
                ? api.updateDept(name, dept.getId())
                : api.createDept(name, pid == null ? "" : pid, newTeamDept == 2 ? "1" : "0");
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch the views.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Resource2<TData<String>>> call, Response<Resource2<TData<String>>> response) {
        progressView.setVisibility(View.GONE);
        confirmButton.setClickable(true);
        // body is null for a non-2xx reply or an empty body, and both cases fall through to the
        // failure branch.
        Resource2<TData<String>> body = response.body();
        TData<String> data = body == null ? null : body.data;
        if (data != null && data.getResult() == 1) {
            needRefresh = true;
            deptChanged = true;
            // A rename sets deptCreated to false, overwriting an earlier true.
            deptCreated = dept == null;
            setResult(RESULT_OK);
            finish();
        } else {
            String error = data == null ? null : data.getErrorMsg();
            // The server's text is preferred. An empty or absent errorMsg falls back to the
            // save-failed string.
            ToastUtils2.showText(this, TextUtils.isEmpty(error) ? getString(R.string.contacts_save_failed) : error);
        }
    }

    @Override
    public void onFailure(Call<Resource2<TData<String>>> call, Throwable t) {
        // A network or conversion failure carries no server message, so only the generic text is
        // shown.
        progressView.setVisibility(View.GONE);
        confirmButton.setClickable(true);
        ToastUtils2.showText(this, getString(R.string.contacts_save_failed));
    }
}
