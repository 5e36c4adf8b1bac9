/*
 * Shows a group's name, introduction and three 0/1 settings, which stay locked until edit mode.
 * The editing and saving flags feed updateButtons: save and submit are enabled only while editing,
 * not saving, and something differs from the group. Listener objects that hold the activity call
 * its static entry points, which map onto setEditing, showGroup, save and updateButtons. save
 * sends all current values as one update request on loader 65468. On success onSaved copies them
 * into group, hands it to GroupManager.updateIfMatched, sets RESULT_OK with the group in "data",
 * and leaves edit mode without finishing. The introduction can also be edited on
 * GroupModifyIntroduceActivey, whose result is folded back in onActivityResult.
 */
package com.elnoren.mobile.group.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupCheckedListener2;
import app.group.listener2.GroupEditorClickListener;
import app.group.listener2.GroupNameUpdateListener;
import app.group.listener2.GroupPrivacyCheckListener;
import app.group.listener2.GroupProfileCheckListener;
import app.group.listener2.GroupProfileDialogClickListener;
import app.group.listener2.GroupProfileEditClickListener;
import app.group.listener2.GroupProfileEditorActionListener;
import app.group.listener2.ProfileEditBackListener;
import app.group.listener2.ProfileEditClickListener;
import app.group.listener2.ProfileEditToggleListener;
import app.group.listener2.ProfileEditorActionListener;
import app.group.listener2.ProfileEditorCancelListener;
import app.group.listener2.ProfileEditorDialogClickListener;
import app.group.listener2.ProfileEditorLoadListener;
import app.group.listener2.ProfileEditorSaveListener;

/**
 * 小组资料编辑：修改"group"的名称、简介和加入审核、显示图片、显示活动的设置，保存到服务器后带着修改后的小组
 * (结果的"data"包里的"group")返回。
 */
public class GroupProfileEditorActivity extends FragmentActivity {

    /**
     * Loader id of the save request; it is destroyed before each start and after each result.
     */
    private static final int LOADER_SAVE = 65468;
    /**
     * Request code for the introduction screen, matched in onActivityResult.
     */
    private static final int REQ_MODIFY_INTRO = 65469;

    private Group group;
    private EditText nameView;
    private EditText introView;
    private CheckBox joinCheckBox;
    private CheckBox showPicBox;
    private CheckBox showActivityBox;
    private TextView editButton;
    private View cancelButton;
    private View saveButton;
    private View submitButton;
    private View loadingView;
    /**
     * True while the fields are unlocked; setEditing keeps it in step with the enabled state of
     * the widgets.
     */
    private boolean editing;
    /**
     * True from the start of a request until onSaved. It blocks a second save and keeps the
     * buttons disabled meanwhile.
     */
    private boolean saving;

    /** Watches the name and introduction while editing; the submit button follows whether they changed. */
    public static class EditorListener implements TextWatcher {
        public final GroupProfileEditorActivity activity;

        public EditorListener(GroupProfileEditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit to the name or introduction recomputes the buttons.
            activity.updateButtons();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile_editor);
        group = getIntent().getParcelableExtra("group");
        if (group == null) {
            finish();
            return;
        }
        nameView = (EditText) findViewById(R.id.etGroupName);
        introView = (EditText) findViewById(R.id.etGroupIntroduce);
        joinCheckBox = (CheckBox) findViewById(R.id.cbJoinCheck);
        showPicBox = (CheckBox) findViewById(R.id.cbShowPic);
        showActivityBox = (CheckBox) findViewById(R.id.cbShowActivity);
        editButton = (TextView) findViewById(R.id.btnEdit);
        cancelButton = findViewById(R.id.btnCancel);
        saveButton = findViewById(R.id.btnSave);
        submitButton = findViewById(R.id.btnSubmit);
        loadingView = findViewById(R.id.pbLoading);

        findViewById(R.id.btnBack).setOnClickListener(new ProfileEditBackListener(this));
        editButton.setOnClickListener(new ProfileEditToggleListener(this));
        cancelButton.setOnClickListener(new ProfileEditorCancelListener(this));
        saveButton.setOnClickListener(new ProfileEditorSaveListener(this));
        findViewById(R.id.btnDone).setOnClickListener(new GroupProfileEditClickListener(this));
        findViewById(R.id.btnEditIntroduce).setOnClickListener(new ProfileEditClickListener(this));
        EditorListener editorListener = new EditorListener(this);
        // The submit listener is built from the EditorListener, not from the activity; the
        // activity is available to it as that object's public field.
        submitButton.setOnClickListener(new GroupEditorClickListener(editorListener));
        nameView.addTextChangedListener(editorListener);
        introView.addTextChangedListener(editorListener);
        nameView.setOnEditorActionListener(new ProfileEditorActionListener(this));
        introView.setOnEditorActionListener(new GroupProfileEditorActionListener(this));

        // The text watchers are already attached, but editing is still false here, so their
        // updateButtons calls leave both buttons disabled. The check listeners are attached only
        // after showGroup, so setting the boxes from the group does not fire them.
        // setEditing(false) then locks everything.
        showGroup();
        joinCheckBox.setOnCheckedChangeListener(new GroupPrivacyCheckListener(this));
        showPicBox.setOnCheckedChangeListener(new GroupProfileCheckListener(this));
        showActivityBox.setOnCheckedChangeListener(new GroupCheckedListener2(this));
        setEditing(false);
    }

    private void showGroup() {
        nameView.setText(group.getName());
        introView.setText(group.getIntroduce());
        // A value of 1 checks the box; any other value leaves it unchecked.
        joinCheckBox.setChecked(group.getIsCheck() == 1);
        showPicBox.setChecked(group.getShowPic() == 1);
        showActivityBox.setChecked(group.getShowActivity() == 1);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        nameView.setEnabled(editing);
        introView.setEnabled(editing);
        joinCheckBox.setEnabled(editing);
        showPicBox.setEnabled(editing);
        showActivityBox.setEnabled(editing);
        // While editing, the edit button reads save and cancel is shown; otherwise it reads edit
        // and cancel is gone.
        editButton.setText(editing ? R.string.group_profile_save : R.string.group_profile_edit);
        cancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        updateButtons();
    }

    private boolean isChanged() {
        // The name is compared trimmed, the introduction untrimmed, and a null field counts as "".
        // Example: name "Club" against text "Club " is unchanged, but introduction "x" against "x
        // " is a change.
        return !TextUtils.equals(nameView.getText().toString().trim(), group.getName() == null ? "" : group.getName())
                || !TextUtils.equals(introView.getText().toString(), group.getIntroduce() == null ? "" : group.getIntroduce())
                || joinCheckBox.isChecked() != (group.getIsCheck() == 1)
                || showPicBox.isChecked() != (group.getShowPic() == 1)
                || showActivityBox.isChecked() != (group.getShowActivity() == 1);
    }

    private void updateButtons() {
        // Example: while editing with a changed name but a request in flight, both buttons stay
        // disabled until onSaved clears saving.
        boolean canSave = editing && !saving && isChanged();
        saveButton.setEnabled(canSave);
        submitButton.setEnabled(canSave);
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // The blank-name check runs before the saving check, so a blank name shows the toast even
        // during a request.
        if (name.length() == 0) {
            ToastUtils2.show(this, getString(R.string.group_profile_name_empty));
            return;
        }
        if (saving) {
            return;
        }
        // With nothing changed, edit mode simply ends without a request.
        if (!isChanged()) {
            setEditing(false);
            return;
        }
        // saving is set before updateButtons, so both buttons disable at once.
        saving = true;
        loadingView.setVisibility(View.VISIBLE);
        updateButtons();
        Bundle args = new Bundle();
        // The name is sent trimmed and the introduction as typed; each box is sent as 1 when
        // checked and 0 otherwise.
        args.putString("url", ApiUrls.getUpdateGroupUrl(group.getId(), name, introView.getText().toString(),
                joinCheckBox.isChecked() ? 1 : 0, showPicBox.isChecked() ? 1 : 0, showActivityBox.isChecked() ? 1 : 0));
        // Destroying first makes initLoader build a fresh loader with this URL instead of reusing
        // the previous one.
        getSupportLoaderManager().destroyLoader(LOADER_SAVE);
        getSupportLoaderManager().initLoader(LOADER_SAVE, args, new SaveCallbacks());
    }

    private class SaveCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(GroupProfileEditorActivity.this, args);
            // The loader also gets a ProfileEditorLoadListener from the activity, in addition to
            // these callbacks.
            loader.setOnCompleteListener(new ProfileEditorLoadListener(GroupProfileEditorActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Dropped after delivery, so the same result is not delivered again.
            getSupportLoaderManager().destroyLoader(loader.getId());
            onSaved(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    private void onSaved(Result result) {
        // saving is cleared on both outcomes, so a failed save can be retried.
        saving = false;
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() != 1) {
            String message = result.getMessage();
            ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.group_profile_save_failed) : message);
            // On failure the screen stays in edit mode with the user's input, and the buttons are
            // recomputed now that saving is false.
            updateButtons();
            return;
        }
        // The group takes exactly what was sent: the name trimmed, the introduction untrimmed, and
        // the boxes as 1 or 0.
        group.setName(nameView.getText().toString().trim());
        group.setIntroduce(introView.getText().toString());
        group.setIsCheck(joinCheckBox.isChecked() ? 1 : 0);
        group.setShowPic(showPicBox.isChecked() ? 1 : 0);
        group.setShowActivity(showActivityBox.isChecked() ? 1 : 0);
        GroupManager.getInstance(this).updateIfMatched(this, group, new GroupNameUpdateListener(this));
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        data.putExtra("data", bundle);
        setResult(RESULT_OK, data);
        // The result is set but the screen stays. Because group now matches the widgets, isChanged
        // is false and both buttons disable.
        setEditing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return that carries data is used.
        if (requestCode == REQ_MODIFY_INTRO && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            Group edited = bundle == null ? null : (Group) bundle.getParcelable("group");
            if (edited != null) {
                // The introduction screen has already saved the text to the server. Here the group
                // and the field take that text, and the returned intent becomes this screen's
                // result. setText also triggers updateButtons through the text watcher.
                group.setIntroduce(edited.getIntroduce());
                introView.setText(edited.getIntroduce());
                setResult(RESULT_OK, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes while editing bring up a dialog to save or discard; in every other case
        // back works as usual.
        if (editing && isChanged()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.group_profile_save_changes)
                    .setPositiveButton(R.string.group_profile_save, new GroupProfileDialogClickListener(this))
                    .setNegativeButton(R.string.group_profile_discard, new ProfileEditorDialogClickListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }

    public static boolean isEditing(GroupProfileEditorActivity activity) {
        return activity.editing;
    }

    public static void startEditing(GroupProfileEditorActivity activity) {
        activity.setEditing(true);
        // Focus moves to the name once the fields are enabled.
        activity.nameView.requestFocus();
    }

    public static void cancelEditing(GroupProfileEditorActivity activity) {
        // Refilling the widgets from group discards the edits before edit mode ends.
        activity.showGroup();
        activity.setEditing(false);
    }

    /**
     * saveProfile, submit and the dialog's confirm all run the same save.
     */
    public static void saveProfile(GroupProfileEditorActivity activity) {
        activity.save();
    }

    public static void submit(GroupProfileEditorActivity activity) {
        activity.save();
    }

    /** The save-changes dialog's confirm: saves, staying on the screen. */
    public static void handleDialogConfirm(GroupProfileEditorActivity activity) {
        activity.save();
    }

    /** The save-changes dialog's discard: leaves without saving. */
    public static void onDialogConfirmed(GroupProfileEditorActivity activity) {
        activity.finish();
    }

    public static void openEditor(GroupProfileEditorActivity activity) {
        // Passes the current group under "group"; its answer returns to onActivityResult under
        // REQ_MODIFY_INTRO.
        Intent intent = new Intent(activity, GroupModifyIntroduceActivey.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", activity.group);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQ_MODIFY_INTRO);
    }

    /**
     * This method and the three below it only recompute the buttons after a box or field changes.
     */
    public static void onCheckedStateChanged(GroupProfileEditorActivity activity) {
        activity.updateButtons();
    }

    public static void onOptionChanged(GroupProfileEditorActivity activity) {
        activity.updateButtons();
    }

    public static void onProfileChanged(GroupProfileEditorActivity activity) {
        activity.updateButtons();
    }

    public static void onSettingChanged(GroupProfileEditorActivity activity) {
        activity.updateButtons();
    }

    /** A setting changed while editing is saved at once. */
    public static void saveSettings(GroupProfileEditorActivity activity) {
        // Outside edit mode nothing happens. Inside, the full save runs, so a blank name still
        // blocks it with a toast.
        if (activity.editing) {
            activity.save();
        }
    }
}
