/*
 * Edits one to-do's text and its single attachment. At start-up it chooses where the ScheduleInfo
 * comes from, and that choice (typeFrom) later steers both saving and leaving. onCreate wires the
 * views and listeners, loads scheduleInfo and hands it to showSchedule. showSchedule fills the
 * editor, remembers originalText and builds the attachment list. save() writes the local store
 * before calling ScheduleSync, so a new item already has its cid when it is sent. onBackPressed
 * asks before changes are dropped.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.common.util.ToastUtils2;
import app.oa.schedule.AttachmentClickListener;
import app.oa.schedule.AttachmentClickListener2;
import app.oa.schedule.AttachmentOpenClickListener;
import app.oa.schedule.AttachmentRemoveListener;
import app.oa.schedule.DialogDismissListener;
import app.oa.schedule.DialogFinishListener;
import app.oa.schedule.DismissDialogListener2;
import app.oa.schedule.EllipsizeTitleRunnable;
import app.oa.schedule.FinishDialogListener;
import app.oa.schedule.FocusClickListener;
import app.oa.schedule.ScheduleDbHelper;
import app.oa.schedule.ScheduleSync;
import app.oa.schedule.ShowKeyboardRunnable2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

/**
 * 日程详情: 显示并编辑一条日程 (其文字和附件)。打开方式: "scheduleID" 为本地日程的 id;
 * "typeFrom" 1 为由附件 ("attContent") 新建; "typeFrom" -2 为别人分享的卡片 ("cardInfo")。
 * 保存时存入本地库并同步到云端, 返回 RESULT_OK。
 */
public class ScheduleDetailActivity extends Activity implements View.OnClickListener {

    public EditText titleEditText;
    public EditText inputView;
    public AttachmentViewLayout attachmentLayout;
    /**
     * Holds at most one item. showSchedule clears it and adds only what attachmentData parses to,
     * and save() treats an empty list as having no attachment.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    /** The attachment of the schedule as JSON; empty once it is removed. */
    public String attachmentData = "";
    /**
     * Null only when onCreate ends early. Every later path assumes it is set, which is why
     * onBackPressed checks for null first.
     */
    public ScheduleInfo scheduleInfo;
    /**
     * Values other than 1 and -2 load by scheduleID, but only 0 takes the update path in save().
     * Only 0 also avoids the forced "changed" result in isChanged().
     */
    public int typeFrom;
    /**
     * The title as it was first shown, with null turned into "". isChanged() compares the edited
     * text against it.
     */
    public String originalText = "";

    /**
     * Created once with a reference to this activity. The layout callbacks below forward to these
     * same instances.
     */
    public AttachmentClickListener attachmentClickListener = new AttachmentClickListener(this);
    public AttachmentRemoveListener attachmentRemoveListener = new AttachmentRemoveListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        titleEditText = (EditText) findViewById(R.id.et_schedule_title);
        inputView = (EditText) findViewById(R.id.et_schedule_content);
        attachmentLayout = (AttachmentViewLayout) findViewById(R.id.schedule_attachments);
        Button leftButton = (Button) findViewById(R.id.btnLeft);
        Button rightButton = (Button) findViewById(R.id.btnRight);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        findViewById(R.id.sv_schedule_content).setOnClickListener(new FocusClickListener(this));
        attachmentLayout.setOnItemClickListener(new AttachmentViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(boolean fromLayout, AttachmentView view) {
                attachmentClickListener.onAttachmentClicked(true, view);
            }
        });
        attachmentLayout.setOnItemRemovedListener(new AttachmentViewLayout.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(Attachment attachment) {
                attachmentRemoveListener.onRemove(attachment);
            }
        });

        // A missing extra gives 0, which is the path for an existing local to-do.
        typeFrom = getIntent().getIntExtra("typeFrom", 0);
        if (typeFrom == -2) {
            // Any ids the card carries are kept until save() resets sid and account and takes a
            // fresh cid from insertTodo.
            scheduleInfo = getIntent().getParcelableExtra("cardInfo");
        } else if (typeFrom == 1) {
            // A new item holds only the attachment JSON. Its title, times and ids stay at their
            // defaults until it is saved.
            scheduleInfo = new ScheduleInfo();
            scheduleInfo.setAttContent(getIntent().getStringExtra("attContent"));
        } else {
            int cid = getIntent().getIntExtra("scheduleID", -1);
            // A missing or negative scheduleID skips the lookup and leads to the not-found path
            // below.
            scheduleInfo = cid < 0 ? null : ScheduleDbHelper.getInstance(this).findByCid(cid);
        }
        // Any source can give null, such as a missing card extra or an unknown cid. Every later
        // method uses scheduleInfo, so the activity closes before it shows anything.
        if (scheduleInfo == null) {
            ToastUtils2.showMessage(this, "日程不存在");
            finish();
            return;
        }
        showSchedule();
    }

    private void showSchedule() {
        // A null title becomes "" so that setSelection gets length 0 and isChanged() has a
        // non-null value to compare with. For a five-character title the cursor goes to position
        // 5.
        originalText = scheduleInfo.getTitle() == null ? "" : scheduleInfo.getTitle();
        inputView.setText(originalText);
        inputView.setSelection(originalText.length());
        // Posted rather than run now, so it runs after the current layout pass, when the title
        // view's size is known.
        titleEditText.post(new EllipsizeTitleRunnable(this, originalText));
        // Also made null-free, so isChanged() can compare it with the stored value using the same
        // "" convention.
        attachmentData = scheduleInfo.getAttContent() == null ? "" : scheduleInfo.getAttContent();
        attachments.clear();
        Attachment attachment = Attachment.getAttachmentFromJson(attachmentData);
        // A null result leaves the list empty, so the layout shows no attachment.
        if (attachment != null) {
            attachments.add(attachment);
        }
        attachmentLayout.setAttachmentList(attachments);
        // A chat message's card opens its chat, which AttachmentClickListener does not: on a schedule
        // just made from the message, and on a saved or shared one.
        if (attachment != null && attachment.getAtt_chat_message() != null) {
            // getChildAt(0) relies on setAttachmentList having added a view for the single
            // attachment just set. The listener set here replaces the click handling on that view
            // only.
            attachmentLayout.getChildAt(0).setOnClickListener(typeFrom == 1
                    ? new AttachmentClickListener2(this, attachment) : new AttachmentOpenClickListener(this, attachment));
        }
        // A new schedule opens with the keyboard on its text.
        if (typeFrom == 1) {
            showSoftInput(inputView);
        }
    }

    /** The width the text takes at the given text size. */
    public float measureTextWidth(String text, float textSize) {
        // Uses a new Paint with only the size set, so the width uses the default typeface rather
        // than any view's. The size is in pixels, as Paint expects.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /** Shows the keyboard for the view once it has taken the focus. */
    public void showSoftInput(View view) {
        // The runnable is built with the activity, not the view, so the view argument only decides
        // whose message queue runs it 200 ms later.
        view.postDelayed(new ShowKeyboardRunnable2(this), 200);
    }

    private boolean isChanged() {
        String text = inputView.getText().toString();
        String savedData = scheduleInfo.getAttContent() == null ? "" : scheduleInfo.getAttContent();
        // Any typeFrom other than 0 always counts as changed, so an item opened from a card or an
        // attachment always asks before leaving. The text is compared untrimmed, so adding a
        // trailing space counts as a change.
        return !TextUtils.equals(text, originalText) || !TextUtils.equals(attachmentData, savedData) || typeFrom != 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            // The left button goes through the same back handling, including the discard prompt.
            onBackPressed();
        } else if (v.getId() == R.id.btnRight) {
            save();
        }
    }

    /** Keeps the schedule in the local store and on the server, then closes with RESULT_OK. */
    private void save() {
        // Trimmed, so text made only of spaces counts as empty.
        String text = inputView.getText().toString().trim();
        if (text.length() == 0 && attachments.isEmpty()) {
            // Nothing to keep: the user may leave without saving or go on writing.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.other_b_schedule_discard)
                    .setPositiveButton(com.fanzhou.R.string.comment_ok, new DialogFinishListener(this))
                    .setNegativeButton(R.string.comment_cancle, new DialogDismissListener(this))
                    .show();
            return;
        }
        scheduleInfo.setTitle(text);
        // Replaces the stored JSON with attachmentData, which is "" if the attachment was removed.
        scheduleInfo.setAttContent(attachmentData);
        ScheduleDbHelper dbHelper = ScheduleDbHelper.getInstance(this);
        // Only typeFrom 0 updates an existing row. Every other source inserts a new one.
        if (typeFrom == 0) {
            dbHelper.updateTodo(scheduleInfo);
            // A sid equal to ScheduleSync.NONE goes to addTodo, and any other sid goes to
            // editTodo.
            if (scheduleInfo.getSid() != ScheduleSync.NONE) {
                ScheduleSync.editTodo(this, scheduleInfo);
            } else {
                ScheduleSync.addTodo(this, scheduleInfo);
            }
        } else {
            // Resets any server id carried in and ties the item to the current account's uid. The
            // cid from insertTodo is stored before addTodo, so the synced item carries its local
            // id.
            scheduleInfo.setSid(ScheduleSync.NONE);
            scheduleInfo.setAccount(AccountManager.getInstance().getCurrentAccount().getUid());
            scheduleInfo.setCid(dbHelper.insertTodo(scheduleInfo));
            ScheduleSync.addTodo(this, scheduleInfo);
        }
        // Lets the caller know a save happened. No data Intent is attached.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Skips the prompt when onCreate finished early without an item.
        if (scheduleInfo != null && isChanged()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.other_b_schedule_discard)
                    .setPositiveButton(com.fanzhou.R.string.comment_ok, new FinishDialogListener(this))
                    .setNegativeButton(R.string.comment_cancle, new DismissDialogListener2(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }
}
