/*
 * Renders one voice attachment row inside a note: its title or spoken duration, its size or upload
 * state, a play-state icon and remove and rename controls. bind() fills the row from the inherited
 * attachment, then refreshAnimation() and refreshUploadState() apply the play and upload state on
 * top. While the window is visible, the view registers its play and upload listeners with the
 * shared audio player and upload manager; those listener classes call back into updateProgress(),
 * showUploading(), showUploadFailed() and showIdle(). Static accessor methods at the end expose
 * private state and private steps to those listeners and to the dialog and click listeners.
 * currentId and from are passed to the upload manager, so they should be set before bind() or a
 * retry click.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.dialog.CustomDialog;
import app.util.ResourceUtil;
import app.api.urls.theme.ThemeColors;
import app.note.detail.NoteEditFragment;
import app.note.listener.VoicePlayClickListener;
import app.note.listener.VoiceRemoveClickListener;
import app.note.listener.VoiceDialogConfirmListener;
import app.note.listener.VoiceAttachmentCallbackListener;
import app.note.listener.VoiceUploadListener;
import app.note.listener.VoiceRenameDialogListener;
import app.note.listener.LengthLimitTextWatcher;
import app.attachment.ui.AttachmentUploadListener;
import app.attachment.ui.SubjectAudioPlayer;
import app.chat.group.VoiceUploadManager;
import app.common.util.StringUtils3;
import app.common.util.DisplayUtils;
import app.live.callback.VoidCallback;
import app.activity.ActivityTracker;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.record.view.VoicePlayProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ViewAttachmentNewVoice extends AttachmentView implements View.OnClickListener {

    public Context context;
    public LayoutInflater inflater;

    public boolean canEdit;
    public String currentId;
    public ImageView removeIcon;

    public VoicePlayProgressView progressView;
    public TextView progressText; //上传进度显示

    public View rootView;
    public ImageView voiceIcon;
    public TextView sizeText;
    public TextView titleText;
    public AnimationDrawable playAnimation;
    public TextView progressLabel; // 进度状态
    public View processLayout;

    public ImageView modifyIcon;
    public CustomDialog dialog;
    public View rlContainer;

    public boolean attached;

    public int from;

    /**
     * Each listener is created once per view, so the same instance that was added on becoming
     * visible is the one removed when the view is hidden.
     */
    public VoidCallback playListener = new VoiceAttachmentCallbackListener(ViewAttachmentNewVoice.this);
    public AttachmentUploadListener uploadListener = new VoiceUploadListener(this);

    public PlaylistCallback playlistCallback;

    public ViewAttachmentNewVoice(Context context) {
        super(context);
        initView(context);
    }

    public ViewAttachmentNewVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    /**
     * Inflating with a null parent ignores the layout root's own XML layout params, so explicit
     * MATCH_PARENT by WRAP_CONTENT params are supplied when the row is added to this frame.
     */
    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_attachment_newvoice_file, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
        bindViews(rootView);
    }

    private void bindViews(View view) {
        voiceIcon = (ImageView) view.findViewById(R.id.ivImage);
        removeIcon = (ImageView) findViewById(R.id.iv_remove);
        sizeText = (TextView) view.findViewById(R.id.tvSize);
        titleText = (TextView) view.findViewById(R.id.tvTitle);

        progressLabel = (TextView) view.findViewById(R.id.tvProcess);
        progressLabel.setVisibility(View.GONE);
        progressText = (TextView) view.findViewById(R.id.tv_process);

        processLayout = view.findViewById(R.id.rl_process);
        processLayout.setVisibility(View.GONE);
        progressView = (VoicePlayProgressView) view.findViewById(R.id.vPlayProgressView);
        rlContainer = view.findViewById(R.id.rlcontainer);
        modifyIcon = (ImageView)view.findViewById(R.id.iv_modify);
        modifyIcon.setVisibility(View.GONE);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it;
        // otherwise the retry area would react before any failure state enables it.
        processLayout.setOnClickListener(this);
        processLayout.setClickable(false);
        modifyIcon.setOnClickListener(this);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        if(canEdit) {
            modifyIcon.setVisibility(View.VISIBLE);
        }else {
            modifyIcon.setVisibility(View.GONE);
        }
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPlaylistCallback(PlaylistCallback playlistCallback) {
        this.playlistCallback = playlistCallback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Listeners are held only while the window is visible, so a hidden row never receives player
     * or upload events. On each return to visibility the play callback is also run once directly,
     * instead of waiting for the next player event.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            SubjectAudioPlayer.getInstance().removeCallback(playListener);
            VoiceUploadManager.getInstance(getContext()).removeListener(uploadListener);
        } else {
            SubjectAudioPlayer.getInstance().addCallback(playListener);
            VoiceUploadManager.getInstance(getContext()).addListener(uploadListener);
            playListener.onComplete();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Shows one decimal digit, truncated rather than rounded, using 1024-based units. For example,
     * 1536 gives kb 1 and remainder 512, 512*10/1024 = 5, so "1.5KB"; 2621440 gives "2.5MB"; 500
     * stays "500B".
     */
    public String formatFileSize(long fileLength) {
        long kb = fileLength / 1024;
        if (kb > 0) {
            long mb = fileLength / (1024 * 1024);
            if (mb > 0) {
                return "" + mb + "." + fileLength % (1024 * 1024) * 10 / (1024 * 1024) + "MB";
            }
            return "" + kb + "." + fileLength % 1024 * 10 / 1024 + "KB";
        }
        return "" + fileLength + "B";
    }

    /**
     * Hides the whole row unless there is an attachment of type 26 that carries voice data. The
     * order of steps matters: the size text set here is overwritten by refreshUploadState() for
     * voices without server ids or with voice status 2.
     */
    @Override
    public void bind() {
        if (attachment == null || attachment.getAttachmentType() != 26 || attachment.getAtt_voice() == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        refreshAnimation();
        AttVoice attVoice = attachment.getAtt_voice();
        sizeText.setText(formatFileSize(attVoice.getFileLength()));
        sizeText.setVisibility(VISIBLE);
        sizeText.setTextColor(0xFF999999);
        // A title edited flag of 1 shows the stored file title. Any other value shows the duration
        // from formatDuration(), which is empty for a zero length.
        if (attVoice.getTitleEdited() == 1) {
            titleText.setText(attVoice.getFileTitle());
        } else {
            titleText.setText(formatDuration(attVoice.getVoiceLength()));
        }
        titleText.setVisibility(VISIBLE);
        setOnClickListener(new VoicePlayClickListener(ViewAttachmentNewVoice.this));
        refreshUploadState();
        // This reads the inherited status field, not the local status inside refreshUploadState().
        // The remove button gets a listener only in state 1 and is cleared otherwise, so a rebound
        // row never keeps a stale handler.
        if (status == 1) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new VoiceRemoveClickListener(ViewAttachmentNewVoice.this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
    }

    /**
     * Returns the player's getCurrentIndex() only when the player's current attachment is this
     * voice; otherwise it returns 0. Both must share a source id, and then either this voice has
     * no server ids and the local paths are equal, or both object id pairs are equal.
     * refreshAnimation() reads 1 as "animate".
     */
    private int getPlayState() {
        if (attachment != null) {
            AttVoice attVoice = attachment.getAtt_voice();
            Attachment PlayingAtt = SubjectAudioPlayer.getInstance().getCurrentAttachment();
            if (PlayingAtt != null) {
                AttVoice PlayingAttVoice = PlayingAtt.getAtt_voice();
                if (PlayingAttVoice != null) {
                    if (StringUtils3.isSame(PlayingAttVoice.getSourceId(), attVoice.getSourceId())) {
                        if (StringUtils3.isEmpty(attVoice.getObjectId2()) && StringUtils3.isEmpty(attVoice.getObjectId())
                                && StringUtils3.isSame(attVoice.getLocal_Path(), PlayingAttVoice.getLocal_Path())) {
                            return SubjectAudioPlayer.getInstance().getCurrentIndex();
                        }
                        if (StringUtils3.isSame(attVoice.getObjectId2(), PlayingAttVoice.getObjectId2()) &&
                                StringUtils3.isSame(attVoice.getObjectId(), PlayingAttVoice.getObjectId())) {
                            return SubjectAudioPlayer.getInstance().getCurrentIndex();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Plays the host's playlist starting at this voice, or this voice alone. Matching needs an
     * equal source id and then uses only the first non-blank key of ObjectId2, ObjectId and local
     * path. If nothing matches, selectedIndex stays 0 and playback starts at the first list item.
     */
    private void startPlayback() {
        List<Attachment> attachments = null;
        int selectedIndex = 0;

        if (playlistCallback != null) {
            attachments = playlistCallback.getAttachments();
            if (attachments != null && !attachments.isEmpty()) {
                AttVoice selectedVoice = this.attachment.getAtt_voice();
                for (int i = 0; i < attachments.size(); i++) {
                    AttVoice voice = attachments.get(i).getAtt_voice();

                    if (StringUtils3.isSame(selectedVoice.getSourceId(), voice.getSourceId())) {

                        // 优先按ObjectId2匹配，其次ObjectId，最后本地路径
                        if (!StringUtils3.isBlank(selectedVoice.getObjectId2())) {

                            if (StringUtils3.isSame(selectedVoice.getObjectId2(), voice.getObjectId2())) {
                                selectedIndex = i;
                                break;
                            }

                        } else if (!StringUtils3.isBlank(selectedVoice.getObjectId())) {

                            if (StringUtils3.isSame(selectedVoice.getObjectId(), voice.getObjectId())) {
                                selectedIndex = i;
                                break;
                            }

                        } else {

                            if (!StringUtils3.isBlank(selectedVoice.getLocal_Path()) && StringUtils3.isSame(selectedVoice.getLocal_Path(), voice.getLocal_Path())) {
                                selectedIndex = i;
                                break;
                            }

                        }
                    }
                }
            }
        }

        // A single-item list is built only when no callback is set or the callback returned null.
        if (attachments == null) {
            attachments = new ArrayList<>();
            attachments.add(this.attachment);
        }
        SubjectAudioPlayer.getInstance().playList(ActivityTracker.getInstance().getTopActivity(), attachments, selectedIndex);
    }

    /**
     * Voice status 2 wins over everything else. Only voices with neither object id are asked about
     * upload status, keyed by attachment, from and currentId. Status 1 and any value other than 0
     * both show the retry icon and make the area clickable, with different messages; 0 shows a
     * waiting message and no retry. Voices that already have an id show their size.
     */
    private void refreshUploadState() {
        AttVoice attVoice = attachment.getAtt_voice();
        if (attVoice.getStatus() == 2) {
            showNotExist();
        } else {
            if (StringUtils3.isEmpty(attVoice.getObjectId2()) && StringUtils3.isEmpty(attVoice.getObjectId())) {
                int status = VoiceUploadManager.getInstance(context).getUploadStatus(attachment, from, currentId);
                if (status == 1) {
                    progressView.setImageResource(R.drawable.voice_upload_refresh_bg);
                    sizeText.setText(R.string.voiceattachment_upload_failed);
                    sizeText.setTextColor(0xFFFF3B30);
                    processLayout.setVisibility(VISIBLE);
                    progressText.setVisibility(View.GONE);
                    processLayout.setClickable(true);
                } else if (status == 0) {
                    processLayout.setVisibility(GONE);
                    progressText.setVisibility(View.GONE);
                    sizeText.setText(R.string.voiceattachment_wait_upload);
                    sizeText.setTextColor(0xFF999999);
                    processLayout.setClickable(false);
                } else {
                    sizeText.setText(R.string.voiceattachment_unupload);
                    sizeText.setTextColor(0xFFFF3B30);
                    progressText.setVisibility(View.GONE);
                    progressView.setImageResource(R.drawable.voice_upload_refresh_bg);
                    processLayout.setVisibility(VISIBLE);
                    processLayout.setClickable(true);
                }
            } else {
                processLayout.setVisibility(GONE);
                processLayout.setClickable(false);
                sizeText.setText(formatFileSize(attVoice.getFileLength()));
                sizeText.setVisibility(VISIBLE);
                sizeText.setTextColor(0xFF999999);
            }
        }
    }

    /**
     * Does nothing until the view is attached, so a bind() before attachment leaves the icon as it
     * was. Any state but 1 stops a running animation and shows the static icon.
     */
    private void refreshAnimation() {
        if (!attached) {
            return;
        }
        int playState = getPlayState();
        if (playState == 1) {
            // The animation drawable is taken back from the background after setting it, because
            // setBackgroundResource creates the instance that must be started.
            voiceIcon.setBackgroundResource(R.drawable.voice_play_anim);
            playAnimation = (AnimationDrawable) voiceIcon.getBackground();
            playAnimation.setOneShot(false);
            playAnimation.start();
        } else if (playState == 2) {
            if (playAnimation != null) {
                playAnimation.stop();
            }
            voiceIcon.setBackgroundResource(R.drawable.icon_att_voice_3);
        } else {
            if (playAnimation != null) {
                playAnimation.stop();
            }
            voiceIcon.setBackgroundResource(R.drawable.icon_att_voice_3);
        }
    }

    /**
     * Builds hours, minutes and seconds with unit suffixes and leaves out zero parts. For example,
     * 3725 gives hour 1, min 125/60 = 2 and sec 5, so "1时2分5秒"; 60 gives only the minute part.
     */
    public String formatDuration(long Duration) {
        String timestr = "";
        int hour = (int) Duration / 3600;
        int min = (int) (Duration % 3600L) / 60;
        int sec = (int) (Duration % 3600L) % 60;
        if (hour > 0) {
            timestr += hour + "时";
        }
        if (min > 0) {
            timestr += min + "分";
        }
        if (sec > 0) {
            timestr += sec + "秒";
        }
        return timestr;
    }


    /**
     * The cancel button has no listener. Only the confirm listener acts, and it ends up in
     * onConfirm().
     */
    private void confirmDelete() {
        new CustomDialog(context)
                .setMessageResId(R.string.delete_attachemt_message)
                .setCancelButton(R.string.comment_cancle, null)
                .setOkButton(R.string.common_delete, new VoiceDialogConfirmListener(ViewAttachmentNewVoice.this))
                .show();
    }

    /**
     * bind(), refreshUploadState() and the show methods set fixed size-text colors again, so the
     * themed size color lasts only until the next one of those calls.
     */
    public void applyTheme() {
        rlContainer.setBackgroundResource(ThemeColors.getResourceId(context,R.drawable.bg_circle_border_ff0099ff));
        titleText.setTextColor(ThemeColors.getColor(context,R.color.textcolor_black));
        sizeText.setTextColor(ThemeColors.getColor(context,R.color.CommentTextColor2));
    }

    /**
     * The dialog instance is reused across opens and is not closed automatically on a button
     * press, so closing it is left to the rename listener, which gets the old title. An unedited
     * title starts the input empty and the OK button disabled and grey.
     */
    private void showRenameDialog() {
        String title = attachment.getAtt_voice().getFileTitle();
        String initValue = attachment.getAtt_voice().getTitleEdited() == 0 ? "" : title;
        if (dialog == null) {
            dialog = new CustomDialog(context);
        }
        dialog.setAutoDismiss(false);
        dialog.setTitleResId(R.string.voiceattachment_update_title).setInputText(initValue)
                .setOkButton(R.string.ok, new VoiceRenameDialogListener(ViewAttachmentNewVoice.this, title))
                .setCancelButton(R.string.cancel, null);
        if (attachment.getAtt_voice().getTitleEdited() == 0) {
            dialog.getOkButton().setClickable(false);
            dialog.getOkButton().setTextColor(ViewAttachmentNewVoice.this.getResources().getColor(R.color.normal_gray));
        }
        dialog.getInputView().addTextChangedListener(new LengthLimitTextWatcher(ViewAttachmentNewVoice.this));
        dialog.show();
    }

    /**
     * Shows byte progress both as text and as a percentage. For example, 512000 of 1024000 gives
     * "500.0KB/1000.0KB" and (int)(0.5*100) = "50%". The area is not clickable while an upload is
     * running.
     */
    public void updateProgress(int progress, int total) {
        progressView.setShowProgress(true);
        progressView.setImageResource(R.drawable.voice_upload_bg);
        progressView.setMaxLength(total);
        progressView.setCurLength(progress);
        sizeText.setText(formatFileSize(progress) + "/" + formatFileSize(total));
        sizeText.setTextColor(0xFF999999);
        processLayout.setVisibility(VISIBLE);
        progressText.setVisibility(VISIBLE);
        progressText.setText((int) (progress * 1.0 / total * 100) + "%");
        processLayout.setClickable(false);
    }

    public void showUploading() {
        progressView.setShowProgress(true);
        progressView.setImageResource(R.drawable.voice_upload_bg);
        processLayout.setVisibility(VISIBLE);
        progressText.setVisibility(VISIBLE);
        processLayout.setClickable(false);
    }

    public void showNotExist() {
        sizeText.setText(R.string.voiceattachment_upload_notExist);
        sizeText.setTextColor(0xFFFF3434);
        sizeText.setVisibility(VISIBLE);
        processLayout.setVisibility(GONE);
        processLayout.setClickable(false);
    }

    public void showUploadFailed() {
        progressView.setShowProgress(false);
        progressView.setImageResource(R.drawable.voice_upload_refresh_bg);
        sizeText.setText(R.string.voiceattachment_upload_failed);
        sizeText.setTextColor(0xFFFF3434);
        sizeText.setVisibility(VISIBLE);
        processLayout.setVisibility(VISIBLE);
        progressText.setVisibility(View.GONE);
        processLayout.setClickable(true);
    }


    /**
     * Restores the plain size display. It reads the attachment's voice data, so it needs a bound
     * voice attachment.
     */
    public void showIdle() {
        progressView.setShowProgress(false);
        sizeText.setText(formatFileSize(attachment.getAtt_voice().getFileLength()));
        sizeText.setTextColor(0xFF999999);
        processLayout.setVisibility(GONE);
        processLayout.setClickable(false);
    }

    /**
     * Compares the upload item's id with currentId, allowing one side to carry
     * NoteEditFragment.ID_PREFIX. If both carry it or neither does, the ids are compared as given;
     * otherwise the prefix is stripped from the side that has it. For example, currentId = prefix
     * + "abc" matches an id of "abc".
     */
    private boolean matchesAttachment(UploadAttachment attObj) {
        if (attObj == null) {
            return false;
        }
        if (currentId.startsWith(NoteEditFragment.ID_PREFIX) || attObj.getId().startsWith(NoteEditFragment.ID_PREFIX)) {
            if (currentId.startsWith(NoteEditFragment.ID_PREFIX) && attObj.getId().startsWith(NoteEditFragment.ID_PREFIX)) {
                return StringUtils3.isSame(currentId, attObj.getId());
            } else if (currentId.startsWith(NoteEditFragment.ID_PREFIX)) {
                return StringUtils3.isSame(currentId.replaceFirst(NoteEditFragment.ID_PREFIX, ""), attObj.getId());
            } else {
                if (attObj.getId().startsWith(NoteEditFragment.ID_PREFIX)) {
                    return StringUtils3.isSame(attObj.getId().replaceFirst(NoteEditFragment.ID_PREFIX, ""), currentId);
                }
            }

            return false;
        } else {
            return StringUtils3.isSame(currentId, attObj.getId());
        }
    }

    /**
     * Builds a short toast with a custom text view: it sits at the bottom with a 100 px offset,
     * has 12 by 10 dp padding and is capped at the screen width minus 40 dp. The toast is returned
     * without being shown, so the caller must call show().
     */
    private Toast makeToast(Context context, String text) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "bg_toast"));
        tv.setTextSize(14);
        tv.setPadding(DisplayUtils.dpToPx(context, 12.0f), DisplayUtils.dpToPx(context, 10.0f),
                DisplayUtils.dpToPx(context, 12.0f), DisplayUtils.dpToPx(context, 10.0f));
        tv.setTextColor(0xFFFFFFFF);
        tv.setMaxWidth(DisplayUtils.screenWidth(context) - DisplayUtils.dpToPx(context, 40.0f));
        tv.setGravity(Gravity.CENTER);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * The retry area is clickable only in failed or unuploaded states. A click hands the
     * attachment back to the upload manager and redraws at once from the manager's new status. The
     * instrumentation enter and exit calls bracket the handler.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == processLayout) {
            VoiceUploadManager.getInstance(context).addVoiceAttachment(attachment, currentId, from);
            refreshUploadState();
        } else if (v == modifyIcon) {
            showRenameDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Supplies the list that startPlayback() searches for this voice and passes to the player.
     * When it returns null, only this voice is played.
     */
    public interface PlaylistCallback {
        List<Attachment> getAttachments();
    }

    /**
     * The delete was confirmed: the attachment's listeners take the row away.
     */
    public void onConfirm() {
        notifyListeners();
    }

    /**
     * Static accessors like this one let the listener classes, which receive this view in their
     * constructors, reach private fields and run private steps.
     */
    public static Attachment attachmentOf(ViewAttachmentNewVoice view) {
        return view.attachment;
    }

    public static Context contextOf(ViewAttachmentNewVoice view) {
        return view.context;
    }

    public static String currentIdOf(ViewAttachmentNewVoice view) {
        return view.currentId;
    }

    public static CustomDialog dialogOf(ViewAttachmentNewVoice view) {
        return view.dialog;
    }

    public static int fromOf(ViewAttachmentNewVoice view) {
        return view.from;
    }

    public static TextView titleViewOf(ViewAttachmentNewVoice view) {
        return view.titleText;
    }

    public static PlaylistCallback playlistCallbackOf(ViewAttachmentNewVoice view) {
        return view.playlistCallback;
    }

    public static int playStateOf(ViewAttachmentNewVoice view) {
        return view.getPlayState();
    }

    /**
     * Starts playback through the same list lookup as the row itself, so a listener gets the same
     * starting index.
     */
    public static void startPlaybackOf(ViewAttachmentNewVoice view) {
        view.startPlayback();
    }

    public static void refreshAnimationOf(ViewAttachmentNewVoice view) {
        view.refreshAnimation();
    }

    public static void confirmDeleteOf(ViewAttachmentNewVoice view) {
        view.confirmDelete();
    }

    /**
     * Lets the upload listener check whether an upload event belongs to this row before it updates
     * the progress views.
     */
    public static boolean matchesOf(ViewAttachmentNewVoice view, UploadAttachment attObj) {
        return view.matchesAttachment(attObj);
    }

    public static Toast makeToastOf(ViewAttachmentNewVoice view, Context context, String text) {
        return view.makeToast(context, text);
    }
}
