/*
 * Hosts an editor fragment for writing a topic and sends it to the groups chosen by the caller.
 * The topic goes out as a new topic, as a change to an existing one, or through the forward sender
 * in mode 3. The toolbar, editor and repository observers are separate listener objects. They
 * reach back into the activity through its public static helpers, which read and write the shared
 * fields: toolbar, progress view, group lists, mode and presenter. Sending starts in
 * submitTopic(activity, data), which first has the editor's images resolved and then, through the
 * callback, reaches submitTopic(activity, params) or the forward path.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.forward.FormParams4Group;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.forward.GroupForwardSender;
import app.common.dialog.CustomDialog;
import app.editor.EditorImageManager;
import app.editor2.EditorFragment;
import app.group.listener2.CToolbarActionListener;
import app.group.listener2.CreateTopicAttachGuard;
import app.group.listener2.CreateTopicCallback2;
import app.group.listener2.CreateTopicController;
import app.group.listener2.CreateTopicDismissListener3;
import app.group.listener2.GroupListObserver;
import app.group.listener2.TopicEditObserver;
import app.group.listener2.TopicEditObserver2;
import app.group.listener2.TopicFileConvertListener;
import app.group.listener2.TopicSubmitCallback;
import app.group.repository.CircleRepository;
import app.group.repository.TopicRepository;

/**
 * 发表话题（新编辑器）：在选定的小组里发表新话题（mode 1）、修改已有话题（extra "uuid"）或转发到小组（mode 3）。
 * extras："groups"（ArrayList&lt;Group&gt;，目标小组）、"mode"、"uuid"、"title"、"content"。
 */
public class CreateTopicActivityNew extends FragmentActivity {

    /**
     * Default when the "mode" extra is missing; any mode other than MODE_FORWARD takes the add or
     * update path in submitTopic.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_FORWARD = 3;

    private CToolbar toolbar;
    private View rightButton;
    private View progressView;
    private EditorFragment editorFragment;
    private GroupForwardSender presenter;
    private Handler handler = new Handler();

    /** 目标小组（打开时传入）。 */
    private List<Group> groups = new ArrayList<>();
    /** 从服务器加载到的目标小组最新信息。 */
    private List<Group> groupList = new ArrayList<>();
    private int topicMode;
    /**
     * Non-null only when an existing topic is edited, and it alone picks updateTopic over
     * addTopic.
     */
    private String uuid;
    private int state = View.GONE;
    private int currentTab;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic_new);
        topicMode = getIntent().getIntExtra("mode", MODE_CREATE);
        uuid = getIntent().getStringExtra("uuid");
        ArrayList<Group> targets = getIntent().getParcelableArrayListExtra("groups");
        // A missing "groups" extra leaves both group lists empty, and then no "bbsid" is sent.
        if (targets != null) {
            groups.addAll(targets);
        }

        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_topic_title));
        rightButton = toolbar.getRightAction();
        toolbar.setOnActionClickListener(new CToolbarActionListener(this));
        progressView = findViewById(R.id.pb_create_topic);

        presenter = new GroupForwardSender(this);
        presenter.setCallback(new CreateTopicCallback2(this));

        // The editor gets the whole intent extras, or an empty Bundle when there are none, so its
        // bundle is never null.
        editorFragment = new EditorFragment(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        editorFragment.setEditorListener(new CreateTopicController(this));
        editorFragment.setAttachGuard(new CreateTopicAttachGuard(this));
        // replace swaps out whatever fragment already sits in the editor container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_topic_editor, editorFragment).commit();

        // 加载目标小组的最新信息（权限等）
        for (Group group : groups) {
            // One request per target group, each observed with this activity as owner.
            CircleRepository.getInstance().getCircle(group.getBbsid(), 0, new HashMap<String, Object>())
                    .observe(this, new GroupListObserver(this));
        }
        // Filled right away with the passed groups so that submitTopic has a bbsid from the first
        // group even before any of the loads answer.
        groupList.addAll(groups);
    }

    @Override
    public void onBackPressed() {
        // Leaving needs a confirmation. The continue button gets no listener, and the give-up
        // action is left to CreateTopicDismissListener3.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageText(getString(R.string.create_topic_quit_confirm));
        dialog.setCancelButton(getString(R.string.create_topic_continue), null);
        dialog.setOkButton(getString(R.string.create_topic_give_up), new CreateTopicDismissListener3(this, dialog));
        dialog.show();
    }

    /**
     * 能否在这个小组里发表话题：组长/创建者，或小组允许转发。
     */
    public boolean canPostTo(Group group) {
        // A creator flag of 1 passes without looking at the auth. Otherwise a group with no auth
        // object is refused. For example, isCreater 0 with showForward 1 gives true, and
        // showForward 0 gives false.
        if (group == null) {
            return false;
        }
        if (group.getIsCreater() == 1) {
            return true;
        }
        return group.getGroupAuth() != null && group.getGroupAuth().getShowForward() == 1;
    }

    public static CToolbar getToolbar(CreateTopicActivityNew activity) {
        return activity.toolbar;
    }

    public static View getRightButton(CreateTopicActivityNew activity) {
        return activity.rightButton;
    }

    /**
     * Tab 0 marks the left action selected and tab 1 marks the right button; any other value
     * clears both.
     */
    public static void selectTab(CreateTopicActivityNew activity, int tab) {
        activity.currentTab = tab;
        activity.toolbar.getLeftAction().setSelected(tab == 0);
        activity.rightButton.setSelected(tab == 1);
    }

    public static List getGroupList(CreateTopicActivityNew activity) {
        return activity.groupList;
    }

    public static List getGroups(CreateTopicActivityNew activity) {
        return activity.groups;
    }

    public static void setProgressVisibility(CreateTopicActivityNew activity, int visibility) {
        activity.progressView.setVisibility(visibility);
    }

    public static void setProgressState(CreateTopicActivityNew activity, int visibility) {
        activity.progressView.setVisibility(visibility);
    }

    /**
     * The value is stored and also used directly as the progress view's visibility, so callers
     * pass View.VISIBLE, INVISIBLE or GONE.
     */
    public static void setState(CreateTopicActivityNew activity, int state) {
        activity.state = state;
        activity.progressView.setVisibility(state);
    }

    public static int getTopicMode(CreateTopicActivityNew activity) {
        return activity.topicMode;
    }

    public static Handler getHandler(CreateTopicActivityNew activity) {
        return activity.handler;
    }

    public static GroupForwardSender getPresenter(CreateTopicActivityNew activity) {
        return activity.presenter;
    }

    /**
     * 文件地址以 ";" 结尾逐个拼接。
     */
    public static String buildFilesUrl(CreateTopicActivityNew activity, List<String> files) {
        // Each entry gets a trailing separator: ["a","b"] becomes "a;b;", and an empty list gives
        // an empty string.
        StringBuilder sb = new StringBuilder();
        for (String file : files) {
            sb.append(file).append(";");
        }
        return sb.toString();
    }

    /**
     * 录音状态变化：录音中不能发表。
     */
    public static void refreshTopics(CreateTopicActivityNew activity, boolean recording) {
        // The send button is disabled while recording; recording false enables it again.
        activity.recording = recording;
        activity.rightButton.setEnabled(!recording);
    }

    /**
     * 语音或视频附件尚未上传完成。
     */
    public static boolean hasUnuploadedFile(CreateTopicActivityNew activity, EditorData data) {
        // No attachment list means nothing is pending.
        List<Attachment> attachments = data.getAttachmentList();
        if (attachments == null) {
            return false;
        }
        for (Attachment attachment : attachments) {
            // Type 26 entries are checked through their voice object and type 29 entries through
            // their video object. An entry counts as pending when that object exists but its
            // getObjectId2 is empty, and the first pending entry ends the scan.
            if (attachment.getAttachmentType() == 26) {
                if (attachment.getAtt_voice() != null && TextUtils.isEmpty(attachment.getAtt_voice().getObjectId2())) {
                    return true;
                }
            } else if (attachment.getAttachmentType() == 29) {
                if (attachment.getAtt_video() != null && TextUtils.isEmpty(attachment.getAtt_video().getObjectId2())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 先把内容里的本地图片上传换成地址，再发表（转发时交给转发器，否则新建或修改话题）。
     */
    public static void submitTopic(CreateTopicActivityNew activity, EditorData data) {
        // The spinner is shown before image resolution starts; hiding it again is left to the
        // callbacks.
        activity.progressView.setVisibility(View.VISIBLE);
        String content = data.getContent();
        if (activity.topicMode == MODE_FORWARD) {
            // Forwarding keeps the raw content, and the listener receives these params once the
            // images in content are resolved.
            FormParams4Group params = new FormParams4Group();
            params.setTitle(data.getTitle());
            params.setContent(content);
            EditorImageManager.getInstance(activity).resolveImages(content, new TopicFileConvertListener(activity, params));
        } else {
            // The "" + prefix turns each value into a String, so a null title, text or attachment
            // string is sent as the text "null". The "content" key takes data.getText(), while
            // images are resolved from data.getContent().
            HashMap<String, Object> params = new HashMap<>();
            params.put("title", "" + data.getTitle());
            params.put("content", "" + data.getText());
            params.put("attachment", "" + data.getAttachmentListStr());
            if (!activity.groupList.isEmpty()) {
                // Only the first group's bbsid is sent, even when several groups were passed; with
                // no groups the key is left out.
                params.put("bbsid", activity.groupList.get(0).getBbsid());
            }
            EditorImageManager.getInstance(activity).resolveImages(content, new TopicSubmitCallback(activity, params));
        }
    }

    public static void submitTopic(CreateTopicActivityNew activity, HashMap params) {
        // Update and add each get their own observer, so the two answers are handled separately.
        if (activity.uuid != null) {
            TopicRepository.getInstance().updateTopic(activity.uuid, params).observe(activity, new TopicEditObserver2(activity));
        } else {
            TopicRepository.getInstance().addTopic(params).observe(activity, new TopicEditObserver(activity));
        }
    }

    public static void onImageAttach(CreateTopicActivityNew activity) {
        hideKeyboard(activity);
    }

    public static void onFileAttach(CreateTopicActivityNew activity) {
        hideKeyboard(activity);
    }

    /**
     * Nothing is hidden when no view has focus, since the window token comes from the focused
     * view.
     */
    private static void hideKeyboard(CreateTopicActivityNew activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
