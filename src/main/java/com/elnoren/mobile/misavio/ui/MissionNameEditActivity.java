/*
 * Puts the task's title into an edit field; on save, it writes the trimmed text back into the same
 * ClassPPT and returns that object with RESULT_OK. An empty name or one of spaces only shows a
 * toast and keeps the screen open.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

/**
 * Renames a courseware entry: the extra "task" comes back under the same key with the new title.
 */
public class MissionNameEditActivity extends Activity implements View.OnClickListener {

    public ClassPPT task;
    public EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_name_edit);
        task = getIntent().getParcelableExtra("task");
        nameEdit = (EditText) findViewById(R.id.et_mission_name);
        // Without a "task" extra, the field starts empty and saving just closes the screen with no
        // result.
        if (task != null) {
            nameEdit.setText(task.getTitle());
        }
        findViewById(R.id.btn_mission_name_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, getString(R.string.folder_name_empty));
            return;
        }
        if (task == null) {
            finish();
            return;
        }
        // The object read from the intent is changed in place before being sent back.
        task.setTitle(name);
        Intent data = new Intent();
        data.putExtra("task", task);
        setResult(RESULT_OK, data);
        finish();
    }
}
