/*
 * Turns a folder's contents into a new subject: the user types a title, and the folder's entries
 * are gathered as a JSON array. onCreate starts a worker thread chosen by type.
 * BuildSubjectJsonTask runs for a subscription folder, SubjectTreeTask for other non-notebook
 * folders, and a notebook gets neither. Results arrive through setSubjectJson or setSubjectTree;
 * each stores its string and refreshes the entry count. createSubject reads the title and
 * contents(), starts CreateSubjectThread for a notebook or SubjectCreateThread otherwise, and
 * closes the screen 300 ms later through the main-looper handler. Pressing back with a non-blank
 * title opens a popup whose buttons create, discard or cancel.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.folder.BuildSubjectJsonTask;
import app.resource.folder.CreateSubjectListener;
import app.resource.folder.CreateSubjectThread;
import app.resource.folder.FinishActivityTask;
import app.resource.folder.SubjectCancelListener;
import app.resource.folder.SubjectCloseListener;
import app.resource.folder.SubjectCreateThread;
import app.resource.folder.SubjectPopupDismissListener;
import app.resource.folder.SubjectSearchWatcher;
import app.resource.folder.SubjectTitleWatcher;
import app.resource.folder.SubjectTreeTask;

/**
 * 新建专题：把文件夹里的内容（一级内容和子文件夹的二级内容）做成一个专题。
 * "type" 30720 takes a subscription folder, 30721/30723 a resource folder, 30722 a notebook.
 */
public class CreateSubjectActivity extends FragmentActivity {
    /**
     * isFolder compares a resource's cataid with this value to separate folders from other
     * entries.
     */
    public static final String CATAID_FOLDER = "100000017";
    public static final int TYPE_CHANNEL_FOLDER = 30720;
    public static final int TYPE_NOTEBOOK = 30722;

    /**
     * Falls back to TYPE_CHANNEL_FOLDER when the intent carries no "type".
     */
    private int type;
    private String folderId;
    private String folderTitle;
    /**
     * JSON array strings filled by the worker tasks; contents() prefers subjectJson when both are
     * set.
     */
    private String subjectJson;
    private String subjectTree;

    private EditText titleEdit;
    private View hintView;
    private View clearButton;
    private TextView contentView;
    private Button createButton;
    /**
     * Bound to the main looper, so runnables posted to it from the worker threads run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_subject);
        type = getIntent().getIntExtra("type", TYPE_CHANNEL_FOLDER);
        folderId = getIntent().getStringExtra("folderId");
        // "-1" stands in when no id is given, so the later Long.parseLong in createSubject gets a
        // number.
        if (StringUtils3.isEmpty(folderId)) {
            folderId = "-1";
        }
        folderTitle = getIntent().getStringExtra("title");

        titleEdit = findViewById(R.id.et_title);
        hintView = findViewById(R.id.tv_hint);
        clearButton = findViewById(R.id.iv_clear);
        contentView = findViewById(R.id.tv_content);
        createButton = findViewById(R.id.btn_create);

        titleEdit.addTextChangedListener(new SubjectTitleWatcher(this));
        // Two watchers see every title change; refreshState is the static hook for updating the
        // create button.
        titleEdit.addTextChangedListener(new SubjectSearchWatcher(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEdit.setText("");
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSubject(CreateSubjectActivity.this);
            }
        });
        if (!StringUtils3.isEmpty(folderTitle)) {
            titleEdit.setText(folderTitle);
            // A prefilled title gets its cursor placed at the end.
            titleEdit.setSelection(titleEdit.length());
        }
        // Runs after the prefill, so a screen opened with a title starts with the create button
        // enabled.
        refreshState(this);

        // The folder's contents are read from the local stores off the main thread.
        if (type == TYPE_CHANNEL_FOLDER) {
            // Runs with the application context.
            new Thread(new BuildSubjectJsonTask(this, getApplicationContext())).start();
        } else if (type != TYPE_NOTEBOOK) {
            // Types 30721 and 30723, and any other value apart from the notebook, read the folder
            // tree. A notebook starts no thread, so its contents stay null and are sent as an
            // empty array.
            new Thread(new SubjectTreeTask(this, getApplicationContext())).start();
        }
    }

    /**
     * With a title typed in, leaving asks whether to create the subject first.
     */
    @Override
    public void onBackPressed() {
        // A blank title leaves right away, with no popup.
        if (StringUtils3.isEmpty(titleEdit.getText().toString().trim())) {
            super.onBackPressed();
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.popup_create_subject, null);
        // The popup covers the whole window and is focusable, so it takes input until one of its
        // four handlers responds.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.findViewById(R.id.btn_create_subject).setOnClickListener(new CreateSubjectListener(this, popup));
        content.findViewById(R.id.btn_discard).setOnClickListener(new SubjectCloseListener(this, popup));
        content.findViewById(R.id.btn_cancel).setOnClickListener(new SubjectCancelListener(this, popup));
        content.findViewById(R.id.v_outside).setOnClickListener(new SubjectPopupDismissListener(this, popup));
        popup.showAtLocation(titleEdit, Gravity.BOTTOM, 0, 0);
    }

    public static Handler getHandler(CreateSubjectActivity activity) {
        return activity.handler;
    }

    public static String getFolderId(CreateSubjectActivity activity) {
        return activity.folderId;
    }

    public static int getType(CreateSubjectActivity activity) {
        return activity.type;
    }

    public static View getHintView(CreateSubjectActivity activity) {
        return activity.hintView;
    }

    public static View getClearButton(CreateSubjectActivity activity) {
        return activity.clearButton;
    }

    private static boolean isFolder(Resource resource) {
        return StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid());
    }

    /**
     * Returns a new list: a null input gives an empty list, and null entries are skipped. The flag
     * chooses between folders (true) and non-folders (false).
     */
    private static List<Resource> select(List<Resource> resources, boolean folders) {
        List<Resource> list = new ArrayList<>();
        if (resources == null) {
            return list;
        }
        for (Resource resource : resources) {
            if (resource != null && isFolder(resource) == folders) {
                list.add(resource);
            }
        }
        return list;
    }

    public static List<Resource> getAppResources(CreateSubjectActivity activity, List<Resource> resources) {
        // Gives the same result as filterFiles; the activity argument is not read.
        return select(resources, false);
    }

    public static List<Resource> getFolderResources(CreateSubjectActivity activity, List<Resource> resources) {
        // Gives the same result as filterFolders.
        return select(resources, true);
    }

    public static List<Resource> filterFiles(CreateSubjectActivity activity, List<Resource> resources) {
        return select(resources, false);
    }

    public static List<Resource> filterFolders(CreateSubjectActivity activity, List<Resource> resources) {
        return select(resources, true);
    }

    /**
     * One entry of the subject: what the resource is (cataid, key) and its own content; null when
     * the content is not JSON.
     */
    public static JSONObject buildResourceJson(CreateSubjectActivity activity, Resource resource) {
        try {
            JSONObject json = new JSONObject();
            json.put("cataid", resource.getCataid());
            json.put("key", resource.getKey());
            // Only non-empty content is parsed; an entry without content carries just cataid and
            // key.
            if (!StringUtils3.isEmpty(resource.getContent())) {
                json.put("content", NBSJSONObjectInstrumentation.init(resource.getContent()));
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject toJson(CreateSubjectActivity activity, Resource resource) {
        // Same result as buildResourceJson.
        return buildResourceJson(activity, resource);
    }

    public static void setSubjectJson(CreateSubjectActivity activity, String json) {
        activity.subjectJson = json;
        refreshSubjects(activity);
    }

    public static void setSubjectTree(CreateSubjectActivity activity, String json) {
        activity.subjectTree = json;
        refreshSubjects(activity);
    }

    private String contents() {
        // For example, when both strings are set, subjectJson is counted and sent, and subjectTree
        // is ignored.
        return subjectJson != null ? subjectJson : subjectTree;
    }

    /**
     * Shows how many entries the subject will hold.
     */
    public static void refreshSubjects(CreateSubjectActivity activity) {
        // The count stays 0 when the contents are empty or not a JSON array. "[{..},{..}]" shows
        // 2.
        int count = 0;
        String json = activity.contents();
        if (!StringUtils3.isEmpty(json)) {
            try {
                count = new JSONArray(json).length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.contentView.setText(activity.getString(R.string.create_subject_content_count, count));
    }

    public static void refreshState(CreateSubjectActivity activity) {
        // The button is enabled exactly when the trimmed title is non-empty.
        activity.createButton.setEnabled(!StringUtils3.isEmpty(activity.titleEdit.getText().toString().trim()));
    }

    /**
     * Sends the subject (title plus the collected entries) and closes; the thread saves the new
     * subject locally when the server accepts it.
     */
    public static void createSubject(CreateSubjectActivity activity) {
        // Checked again here because the popup's create button can also lead to this method.
        String title = activity.titleEdit.getText().toString().trim();
        if (StringUtils3.isEmpty(title)) {
            ToastUtils2.show(activity, R.string.create_folder_name_empty);
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        String resourceInfo;
        Resource subject = new Resource();
        try {
            JSONObject info = new JSONObject();
            info.put("name", title);
            String json = activity.contents();
            // A contents string that does not parse as an array throws; the catch below then
            // returns without sending anything or closing the screen.
            info.put("one-level", StringUtils3.isEmpty(json) ? new JSONArray() : new JSONArray(json));
            resourceInfo = NBSJSONObjectInstrumentation.toString(info);
            JSONObject content = new JSONObject();
            content.put("name", title);
            if (activity.type == TYPE_NOTEBOOK) {
                // Only a notebook subject records the folder id, as "cid".
                content.put("cid", activity.folderId);
            }
            subject.setContent(NBSJSONObjectInstrumentation.toString(content));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (activity.type == TYPE_NOTEBOOK) {
            // A notebook subject is kept in the account's own channel list.
            new CreateSubjectThread(activity, activity.getApplicationContext(), subject).start();
            // The screen finishes 300 ms later, whatever the thread's outcome.
            activity.handler.postDelayed(new FinishActivityTask(activity), 300);
            return;
        }
        // folderId must be numeric here; the "-1" default gives cfid -1.
        long cfid = Long.parseLong(activity.folderId);
        new SubjectCreateThread(activity, subject, account.getUid(), title, cfid, resourceInfo, account.getFid(),
                ResourceDatabase.getInstance(activity.getApplicationContext())).start();
        activity.handler.postDelayed(new FinishActivityTask(activity), 300);
    }

    public static void closeSubject(CreateSubjectActivity activity) {
        // Closes at once, unlike createSubject, which waits 300 ms.
        activity.finish();
    }
}
