/*
 * Edits the display name of one stored resource whose contents are an AppInfo. onCreate fills the
 * text field from the intent's resource; saveChanges writes the trimmed name back into the
 * resource's content, stores it, broadcasts ACTION_EDITED and returns the resource to the caller
 * with RESULT_OK.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.cache.db.MyAndFriendsDataLoader;
import app.resource.folder.ActivityCloseListener;
import app.resource.folder.SystemAppEditListener;
import ui.popup.GsonHelper;

/**
 * Renames one of the built-in entries ("resource": bookmarks, courses, cloud drive, downloads).
 * The new name is stored and the resource page is told by broadcast to show it.
 */
public class SystemAppEditActivity extends FragmentActivity {
    /**
     * Broadcast action sent after a name is saved; it carries no extras, so receivers must reload
     * to see the change.
     */
    public static final String ACTION_EDITED = "com.elnoren.mobile.resource.ui.SystemAppEditActivity";

    private Resource resource;
    private AppInfo appInfo;
    private EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_app_edit);
        resource = getIntent().getParcelableExtra("resource");
        // Without a resource holding an AppInfo there is nothing to edit, so the screen closes and
        // returns before any view is touched.
        if (resource == null || !(resource.getContents() instanceof AppInfo)) {
            finish();
            return;
        }
        appInfo = (AppInfo) resource.getContents();
        nameView = (EditText) findViewById(R.id.et_app_name);
        nameView.setText(appInfo.getName());
        // Puts the cursor after the existing name.
        nameView.setSelection(nameView.length());
        findViewById(R.id.btnLeft).setOnClickListener(new ActivityCloseListener(this));
        findViewById(R.id.btnRight).setOnClickListener(new SystemAppEditListener(this));
    }

    public static void saveChanges(SystemAppEditActivity activity) {
        // Surrounding spaces are dropped; a name that is empty after trimming shows a toast and
        // keeps the screen open with nothing saved.
        String name = activity.nameView.getText().toString().trim();
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.show(activity, R.string.create_folder_name_empty);
            return;
        }
        activity.appInfo.setName(name);
        Gson gson = GsonHelper.getGson();
        activity.resource.setContent(!(gson instanceof Gson) ? gson.toJson(activity.appInfo)
                : NBSGsonInstrumentation.toJson(gson, activity.appInfo));
        // The system entries are kept (and read by the resource page) in MyAndFriendsDataLoader.
        MyAndFriendsDataLoader.getInstance(activity).saveResource(activity.resource);
        // Sent only after the store is written, so a receiver that reloads reads the new name.
        activity.sendBroadcast(new Intent(ACTION_EDITED));
        Intent data = new Intent();
        data.putExtra("resource", activity.resource);
        // SystemAppActivity reloads its list when it gets this RESULT_OK.
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
