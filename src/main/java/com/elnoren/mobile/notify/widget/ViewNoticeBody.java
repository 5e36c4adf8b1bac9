/*
 * Renders the detail header of a notice on top of the topic-body base view. init inflates the
 * layout and binds its child views. setData fills the title, sender, reader counts, content,
 * images, attachments, praise and approval sections from a NoticeInfo, and shrinks contentWidth as
 * each action view appears so that what is left caps the sender name. Clicks on the reader count,
 * edit, retract and unread-reminder views go to a host-supplied NoticeBodyListener, and any other
 * click falls through to the parent. Static accessors let the separate listener classes, which
 * receive this view, read its fields and call its private copy, menu and image-viewer methods.
 * setFrom2 must run before setData, because setData reads fromType.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.main.base.widget.ViewFinder;
import app.main.base.widget.DialogManager;
import app.note.AttachmentMenu;
import app.notice.listeners.NoticeBodyClickListener;
import app.notice.listeners.NoticeActionClickListener;
import app.notice.listeners.NoticeCreatorClickListener;
import app.notice.listeners.SendSmsRemindClickListener;
import app.notice.listeners.SendVoiceRemindClickListener;
import app.notice.listeners.SendRemindToggleClickListener;
import app.notice.listeners.NoticeTouchListener;
import app.notice.listeners.AuthInfoLoadCallback;
import app.notice.listeners.OneShotLayoutListener;
import app.notice.listeners.NoticeLinkSpan;
import app.notice.listeners.NoticeIndexClickListener;
import app.notice.listeners.PraiseUsersClickListener;
import app.notice.listeners.NoticeLongClickListener;
import app.notice.listeners.NoticeFooterClickListener;
import app.notice.listeners.NoticeFooterSecondClickListener;
import app.notice.listeners.NoticeFooterThirdClickListener;
import app.notice.listeners.PopupDismissListener;
import app.notice.listeners.PopupDismissClickListener2;
import app.notice.listeners.PopupCloseClickListener;
import app.notice.listeners.NoticeBodyDismissListener;
import app.notice.listeners.NoticeOpenClickListener;
import app.notice.listeners.NoticeBodyTextCallback;
import chat.text.MessageTimeFormatter;
import app.datalist.IntentExtras;
import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.attachment.media.ImageCompressor;
import app.main.mobile.util.TextLinkUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.core.util.ImageLoader;
import app.common.util.DisplayUtils;
import app.core.network.JsonLoadTask;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reuses fields and behaviour of ViewTopicBody: praiseUserLayout, praiseUserView,
 * replyOrderButton, topicBodyListener and the fallback onClick all come from the parent.
 */
@NBSInstrumented
public class ViewNoticeBody extends ViewTopicBody {

    /**
     * Callbacks implemented by the host screen. In the code shown here, onReaderCountClick,
     * onEditClick, onRetractClick and onUnreadRemindClick are called directly from onClick, each
     * only when a listener has been set.
     */
    public interface NoticeBodyListener {
        void onBodyClick();

        void onReaderCountClick();

        void onSenderClick(NoticeInfo notice,int heightPx,String nickname);

        void onTitleChanged(EditText editText);

        void onReplyOrderClick();

        void onPraiseListClick();

        void onReceiverClick(NoticeInfo notice,int heightPx,String nickname);

        void onToccClick(NoticeInfo notice,int heightPx,String nickname);

        /**
         * 未读提醒被点击
         */
        void onUnreadRemindClick();

        /**
         * 点击编辑
         */
        void onEditClick();

        /**
         * 点击撤回
         */
        void onRetractClick();
    }

    public String clazzId;
    public NoticeBodyListener listener;
    public Context context;
    public LayoutInflater inflater;
    public View bodyView;
    public TextView contentView;
    public TextView readerCountView;
    public TextView readerNamesView;
    public TextView readerNamesCsView;
    public TextView senderCountView;
    public LinearLayout readLayout;
    public TextView editView;
    public TextView senderNameView;
    public TextView senderTimeView;
    public TextView sendView;
    public TextView sendCsView;
    public EditText titleView;
    public LinearLayout imageLayout;
    public Button praiseButton;
    public ImageView praiseTopLine;
    public ApprovalOpinionView approvalOpinionView;
    public ApprovalFlowView approvalFlowView;
    public TextView praiseCountView;
    /**
     * Widest an image may be drawn: screen width minus 24dp. It is computed once in init and used
     * by bindImages.
     */
    public int imageMaxWidth;
    public View loadAllView;
    public NoticeInfo noticeInfo;
    /**
     * Stored by setFrom. Unlike fromType, it does not affect what setData shows.
     */
    public int from;
    public View readerCountLayout;
    public View sendNameLayout;
    public View sendNameCsLayout;
    public View dividerLine;
    public TextView retractView;
    public AttachmentViewLayout attachmentView;
    /**
     * Full-size URLs in the same order as the image views built by bindImages. Each view's index
     * listener passes its position into this list, and the list is rebuilt on every bindImages
     * call.
     */
    public ArrayList<String> imageUrls;
    public TextView unreadReminderView;
    /**
     * Pixel budget for the sender name row. setData resets it to screen width minus 30dp,
     * subtracts each visible action view plus its margin, and finally uses what remains as the
     * sender name's max width.
     */
    public int contentWidth;
    /**
     * Set by setFrom2. When it equals IntentExtras.code21, setData shows the reader and receiver
     * rows only to the notice's creator.
     */
    public int fromType;
    /**
     * One-shot guard: while true, the next tap on the edit view only clears the flag, and the edit
     * callback fires on the tap after that.
     */
    public boolean suppressEdit = false;

    public ViewNoticeBody(Context context) {
        super(context);
    }

    public ViewNoticeBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNoticeBody(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These static bridges give the listener classes access to private members. The setters below
     * return the value they store so that callers can use it inline.
     */
    public static void invokeShowNoticeMenu(ViewNoticeBody body) {
        body.showNoticeMenu();
    }

    public static NoticeBodyListener getListener(ViewNoticeBody body) {
        return body.listener;
    }

    public static int getContentWidth(ViewNoticeBody body) {
        return body.contentWidth;
    }

    public static TextView getSenderNameView(ViewNoticeBody body) {
        return body.senderNameView;
    }

    public static ArrayList<String> getImageUrls(ViewNoticeBody body) {
        return body.imageUrls;
    }

    public static EditText getTitleView(ViewNoticeBody body) {
        return body.titleView;
    }

    public static void invokeCopyContent(ViewNoticeBody body) {
        body.copyContent();
    }

    public static void invokeCopyTitle(ViewNoticeBody body) {
        body.copyTitle();
    }

    public static Context getViewContext(ViewNoticeBody body) {
        return body.context;
    }

    public static NoticeInfo getNoticeInfo(ViewNoticeBody body) {
        return body.noticeInfo;
    }

    public static ApprovalOpinionView getApprovalOpinionView(ViewNoticeBody body) {
        return body.approvalOpinionView;
    }

    public static TextView getUnreadReminderView(ViewNoticeBody body) {
        return body.unreadReminderView;
    }

    public static int setContentWidth(ViewNoticeBody body, int width) {
        body.contentWidth = width;
        return width;
    }

    public static void invokeOpenImageViewer(ViewNoticeBody body, int index, ArrayList<String> images) {
        body.openImageViewer(index, images);
    }

    public static boolean setSuppressEdit(ViewNoticeBody body, boolean suppress) {
        body.suppressEdit = suppress;
        return suppress;
    }

    /**
     * 设置班级id
     */
    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        bodyView = inflater.inflate(R.layout.view_notify_body, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(bodyView, param);
        imageMaxWidth = DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dp2px(this.context, 24);
        bindViews(bodyView);
        // Registers a global layout listener that receives this view. It is added after all child
        // views are bound, so anything it reads from them already exists.
        getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this));
    }

    /**
     * Finds every child view once and routes the title, content, edit, retract, unread-reminder
     * and reader-count clicks to this.onClick. Footer buttons and image long-press get their own
     * listener objects.
     */
    private void bindViews(View view) {
        titleView = (EditText) view.findViewById(R.id.tvTitle);
        praiseButton = view.findViewById(R.id.btnPraise);
        praiseCountView = view.findViewById(R.id.tv_praise_count);
        titleView.setOnClickListener(this);
        contentView = view.findViewById(R.id.tvContent);
        contentView.setOnClickListener(this);
        senderNameView = view.findViewById(R.id.tv_sender_name);
        senderTimeView = view.findViewById(R.id.tv_sender_time);
        readerCountLayout = view.findViewById(R.id.vg_reader_count);
        sendNameLayout = view.findViewById(R.id.vg_send_name);
        sendNameCsLayout = view.findViewById(R.id.vg_send_name_cs);
        readerCountView = view.findViewById(R.id.tv_reader_count);
        readerNamesView = view.findViewById(R.id.tv_reader_names);
        readerNamesCsView = view.findViewById(R.id.tv_reader_names_cs);
        senderCountView = view.findViewById(R.id.tv_sender);
        readLayout = view.findViewById(R.id.ll_read);
        sendView = view.findViewById(R.id.tv_send);
        sendCsView = view.findViewById(R.id.tv_send_cs);
        editView = view.findViewById(R.id.tv_edit);
        retractView = view.findViewById(R.id.tv_retracement);
        unreadReminderView = view.findViewById(R.id.tv_unread_reminder);
        praiseTopLine = view.findViewById(R.id.ivPraiseTopLine);
        dividerLine = view.findViewById(R.id.dividerLine);
        // Unlike its siblings, the attachment view is looked up through ViewFinder starting from
        // this view rather than from the inflated body.
        attachmentView = (AttachmentViewLayout) ViewFinder.findView(this, R.id.view_attachments);
        editView.setOnClickListener(this);
        retractView.setOnClickListener(this);
        unreadReminderView.setOnClickListener(this);
        imageLayout = (LinearLayout) view.findViewById(R.id.llImage);
        imageLayout.setOnLongClickListener(new NoticeLongClickListener(this));
        praiseUserLayout = (RelativeLayout) view.findViewById(R.id.rlPraiseUser);
        // The praise-user row stays hidden until setPraiseUsers makes it visible.
        praiseUserLayout.setVisibility(View.GONE);
        praiseUserView = (TextView) view.findViewById(R.id.tvPraiseUser);
        // Both text views can take focus and clicks, but these calls try to stop focus from
        // raising the keyboard.
        disableContentSoftInput();
        disableTitleSoftInput();
        readerCountLayout.setOnClickListener(this);
        replyOrderButton = view.findViewById(R.id.btnReplyOrder);
        replyOrderButton.setOnClickListener(new NoticeFooterClickListener(this));
        praiseButton.setOnClickListener(new NoticeFooterSecondClickListener(this));
        loadAllView = view.findViewById(R.id.viewLoadAll);
        // Stays hidden until the host calls setLoadAllVisibility.
        loadAllView.setVisibility(View.GONE);
        loadAllView.setOnClickListener(new NoticeFooterThirdClickListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == readerCountLayout) {
            if (listener != null) {
                listener.onReaderCountClick();
            }
        } else if (v == editView) {
            // Consumes a pending suppression instead of reporting the edit, then re-arms normal
            // behaviour.
            if (suppressEdit) {
                suppressEdit = false;
            } else {
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        } else if (v == retractView) {
            if (listener != null) {
                listener.onRetractClick();
            }
        } else if (v == unreadReminderView) {
            if (listener != null) {
                // Needs noticeInfo from a prior setData. When every recipient has read the notice
                // (read count equals total), a toast replaces the callback. With no listener set,
                // nothing happens at all.
                if (noticeInfo.getCount_read() == noticeInfo.getCount_all()) {
                    ToastUtils2.showToast(context, R.string.message_notice_NoUnreadContactsReminder);
                } else {
                    listener.onUnreadRemindClick();
                }
            }
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setPraiseCount(int count) {
        if (count > 0) {
            praiseCountView.setText(count + "");
            praiseCountView.setVisibility(View.GONE);
        } else {
            praiseCountView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setPraiseState(int state) {
        // State 0 shows the not-yet-praised icon, and any other value shows the praised icon. The
        // icon is placed in the left compound-drawable slot.
        if (state == 0) {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_do_praise), null, null, null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_do_praised), null, null, null);
        }
    }

    @SuppressWarnings("deprecation")
    public void setData(NoticeInfo data) {
        noticeInfo = data;
        if (noticeInfo != null) {
            // An empty title falls back to a string resource. Source type 1000 picks a different
            // resource from every other type.
            if (StringUtils3.isEmpty(data.getTitle())) {
                if (data.getSourceType() == 1000) {
                    titleView.setText(R.string.pcenter_letter);
                } else {
                    titleView.setText(getResources().getString(R.string.message_notice));
                }
            } else {
                titleView.setText(data.getTitle());
            }
            // Worked example at 3x density on a 1080px screen: 1080 − 90 = 990. A visible edit
            // view 120px wide takes 120 + 24, leaving 846. A 120px retract view takes 120 + 54,
            // leaving 672. A 200px time label takes 200 + 24, leaving 448 for the sender name.
            contentWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 30);
            // Runs only when the notice's creator puid, compared as a string, matches the current
            // account and the source type is at most 4000. For other viewers the edit, retract and
            // unread views keep their layout or previous visibility.
            if (("" + data.getCreaterPuid()).equals(AccountManager.getInstance().getCurrentAccount().getPuid()) && data.getSourceType() <= 4000) {
                if (data.getSend_sign() == 1) {
                    editView.setVisibility(View.VISIBLE);
                    // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural
                    // width before layout has run. That width is what gets subtracted.
                    editView.measure(0, 0);
                    contentWidth -= (editView.getMeasuredWidth() + DisplayUtils.dp2px(context, 8));
                    // Status 1 hides retract and the unread reminder. Any other status shows
                    // retract and starts the async send-auth request, which may show a
                    // network-error toast instead.
                    if (data.getStatus() == 1) {
                        retractView.setVisibility(View.GONE);
                        unreadReminderView.setVisibility(View.GONE);
                    } else {
                        retractView.setVisibility(View.VISIBLE);
                        retractView.measure(0, 0);
                        contentWidth -= (retractView.getMeasuredWidth() + DisplayUtils.dp2px(context, 18));
                        loadSendAuthInfo();
                    }
                } else {
                    editView.setVisibility(View.GONE);
                    retractView.setVisibility(View.GONE);
                    unreadReminderView.setVisibility(View.GONE);
                }
            }
            // Source types 4001 and 4002 load send-auth info only when send_sign is 1 and the
            // status is not 1. Otherwise they hide the unread reminder. In both cases the body,
            // images, attachments and divider are hidden here.
            if (data.getSourceType() == 4001 || data.getSourceType() == 4002) {
                if (data.getSend_sign() == 1 && noticeInfo.getStatus() != 1) {
                    loadSendAuthInfo();
                } else {
                    unreadReminderView.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
                attachmentView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }

            // With exactly one receiver and send_sign 1, a receiver whose circleId is non-null and
            // whose type is 2 gets blue, clickable names that pass the circleId to the click
            // listener. Any other receiver list gets grey text.
            if (!(noticeInfo == null || noticeInfo.getReceiverArray() == null) && noticeInfo.getReceiverArray().size() == 1 && noticeInfo.getSend_sign() == 1) {
                NoticePersonnelInfo receiver = noticeInfo.getReceiverArray().get(0);
                String circleId = receiver.getCircleId();
                int clazzRole = receiver.getType();
                if (!(circleId == null || clazzRole == 0)) {
                    if (clazzRole == 2) {
                        readerNamesView.setTextColor(0xFF0099FF);
                        readerNamesView.setOnClickListener(new NoticeActionClickListener(this,circleId));
                    }
                }
            } else {
                readerNamesView.setTextColor(0xFF666666);
            }

            // Prefers the joined receiver name string when a receiver array exists and that string
            // is not blank. Otherwise falls back to getNames.
            if (noticeInfo == null || (noticeInfo.getReceiverArray() == null) || StringUtils3.isBlank(data.getToNameStr())) {
                readerNamesView.setText(noticeInfo.getNames());
            } else {
                readerNamesView.setText(noticeInfo.getToNameStr());
            }
            // Same rule as the receiver row, applied to the single cc entry, but with a different
            // click listener class.
            if (!(noticeInfo == null || noticeInfo.getTocc() == null) && noticeInfo.getTocc().size() == 1 && noticeInfo.getSend_sign() == 1) {
                NoticePersonnelInfo receiver = noticeInfo.getTocc().get(0);
                String circleId = receiver.getCircleId();
                int clazzRole = receiver.getType();
                if (!(circleId == null || clazzRole == 0)) {
                    if (clazzRole == 2) {
                        readerNamesCsView.setTextColor(0xFF0099FF);
                        readerNamesCsView.setOnClickListener(new NoticeOpenClickListener(this,circleId));
                    }
                }
            } else {
                readerNamesCsView.setTextColor(0xFF666666);
            }
            // Counts above 100000 display as "100000+". Exactly 100000 still prints as a number.
            if (data.getCount_read() > 100000) {
                senderCountView.setText("100000+");
            } else {
                senderCountView.setText(data.getCount_read() + "");
            }
            // Resolves the display name through ContactManager, which is given the creator puid as
            // a string and the server-supplied creator name.
            String creatorName = ContactManager.getInstance(context).getNameByUid(data.getCreaterPuid() + "", data.getCreaterName());
            // Source types 10000 and 20000 swap the sender and reader rows for readLayout. The
            // width of readLayout is also charged against contentWidth.
            if (data.getSourceType() == 10000 || data.getSourceType() == 20000) {
                senderNameView.setVisibility(View.GONE);
                sendNameLayout.setVisibility(View.GONE);
                readerCountLayout.setVisibility(View.GONE);
                readLayout.setVisibility(View.VISIBLE);
                readLayout.measure(0, 0);
                contentWidth -= (readLayout.getMeasuredWidth() + DisplayUtils.dp2px(context, 8));
                senderTimeView.setTextSize(14f);
            } else {
                if (fromType == IntentExtras.code21) {
                    if (("" + data.getCreaterPuid()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        readerCountLayout.setVisibility(View.VISIBLE);
                        sendNameLayout.setVisibility(View.VISIBLE);
                        sendNameCsLayout.setVisibility(View.VISIBLE);
                    } else {
                        readerCountLayout.setVisibility(View.GONE);
                        sendNameLayout.setVisibility(View.GONE);
                        sendNameCsLayout.setVisibility(View.GONE);
                    }
                } else {
                    readerCountLayout.setVisibility(View.VISIBLE);
                    sendNameLayout.setVisibility(View.VISIBLE);
                    sendNameCsLayout.setVisibility(View.VISIBLE);
                }
                // Hides the cc row when there is no cc list or the cc name is blank. This
                // overrides the visibility chosen just above.
                if (noticeInfo == null || (noticeInfo.getTocc() == null) || StringUtils3.isBlank(data.getToccName())) {
                    sendNameCsLayout.setVisibility(View.GONE);
                } else {
                    readerNamesCsView.setText(noticeInfo.getToccName());
                }
                senderNameView.setVisibility(View.VISIBLE);
                // Overwritten further down by the status check, which decides the final
                // reader-count text.
                readerCountView.setText(data.getCount_read() + "/" + data.getCount_all());
                readLayout.setVisibility(View.GONE);
            }
            senderNameView.setText(creatorName);
            senderNameView.setOnClickListener(new NoticeCreatorClickListener(this,data));
            senderTimeView.setText(MessageTimeFormatter.formatTime(data.getInsertTime()));
            senderTimeView.measure(0, 0);
            // The time label is measured last, so the sender-name cap reflects every action view
            // made visible above.
            contentWidth -= (senderTimeView.getMeasuredWidth() + DisplayUtils.dp2px(context, 8));
            senderNameView.setMaxWidth(contentWidth);
            if (StringUtils3.isEmpty(data.getContent())) {
                contentView.setVisibility(View.GONE);
            } else {
                // Carriage returns become newlines, and the result is written back to the notice
                // so later reads of its content match what is displayed.
                String content = data.getContent().replaceAll("\r", "\n");
                noticeInfo.setContent(content);
                SpannableString content2 = new SpannableString(content);
                // Only source type 3007 gets the keyword link span. It is added before
                // TextLinkUtils processes the spannable.
                if (data.getSourceType() == 3007) {
                    highlightSpecialText(content, content2);
                }
                TextLinkUtils.setLinkText(getContext(), contentView, content2, new NoticeBodyTextCallback(this));
                contentView.setVisibility(View.VISIBLE);
            }
            // Same icon choice as setPraiseState, driven by getIsPraise.
            if (noticeInfo.getIsPraise() == 0) {
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_do_praise), null, null, null);
            } else {
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_do_praised), null, null, null);
            }
            // Statuses 0 and 1 show "read/all" and keep the reader row clickable. Any other status
            // shows only the read count and disables the row click.
            if (data.getStatus() == 0 || data.getStatus() == 1) {
                readerCountView.setText(data.getCount_read() + "/" + data.getCount_all());
                readerCountLayout.setClickable(true);
            } else {
                readerCountView.setText(data.getCount_read() + "");
                readerCountLayout.setClickable(false);
            }
            // Images, attachments, praise count and approval views are bound last, after the text
            // and visibility decisions above.
            bindImages(data.getImgs());
            bindAttachments();
            setPraiseCount(noticeInfo.getPraise_count());
            updateApprovalViews();
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Must be called before setData, because setData reads fromType when choosing which rows to
     * show.
     */
    public void setFrom2(int from) {
        this.fromType = from;
    }

    public void setPraiseUsers(NoticeInfo data) {
        // A null or empty praise list clears the text but still shows the row. On this path the
        // row's click listener is left unchanged.
        if (data == null || data.getPraise_users() == null || data.getPraise_users().isEmpty()) {
            praiseUserView.setText("");
            praiseUserLayout.setVisibility(View.VISIBLE);
            return;
        }
        praiseUserLayout.setOnClickListener(new PraiseUsersClickListener(this,data));
        List<PraiseUser> users = data.getPraise_users();
        String who = "";
        // Takes at most the first three users and adds "、" after a name only when it is among the
        // first two and is not the last user. Example: users A, B, C, D give "A、B、C". Users A, B
        // give "A、B". A null name is skipped without its separator.
        for (int i = 0; i < users.size(); i++) {
            if (i >= 3)
                break;
            PraiseUser user = users.get(i);
            String name = ContactManager.getInstance(context).getNameByUid(user.getPuid() + "", user.getUname());
            if (name != null) {
                if (i < 2 && i < users.size() - 1) {
                    who += name + "、";
                } else {
                    who += name;
                }
            }
        }
        who += " ";
        SpannableString contents;
        // Example with A and B, count 2: "A、B " + " 2" + suffix, with no space before the suffix.
        // With count 5 the "and" string is inserted, and spaces surround the number.
        if (data.getPraise_count() <= 3) {
            contents = new SpannableString(who + " " + data.getPraise_count()
                    + context.getString(R.string.pcenter_contents_peoplelikethis));
        } else {
            String praiseThree = context.getString(R.string.pcenter_contents_and);
            contents = new SpannableString(who + praiseThree + " " + data.getPraise_count()
                    + " " + context.getString(R.string.pcenter_contents_peoplelikethis));
        }
        // Grey covers the names plus the trailing space added above, which is everything up to
        // who.length(). Blue covers the rest.
        contents.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), 0, who.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contents.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099ff")), who.length(), contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        praiseUserView.setText(contents);
        praiseUserLayout.setVisibility(View.VISIBLE);
    }

    public void setNoticeBodyListener(NoticeBodyListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLoadAllVisibility(int v) {
        if (loadAllView != null) {
            loadAllView.setVisibility(v);
        }
    }

    private void bindAttachments() {
        // A null list returns early, so the attachment view keeps its previous contents and
        // visibility.
        ArrayList<Attachment> attachments = noticeInfo.getList_attachment();
        if (attachments == null)
            return;
        AttachmentMenu.bindItemLongClick(attachmentView);
        attachmentView.setShowTailView(!true);
        attachmentView.setAttachmentList(attachments);
    }

    private void bindImages(List<TopicImage> images) {
        // The URL list and the image children are rebuilt from scratch on each call. This keeps
        // list positions aligned with view indices.
        imageUrls = new ArrayList<String>();
        imageLayout.removeAllViews();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                TopicImage image = images.get(i);
                View imageItem = inflater.inflate(R.layout.topic_image, null);
                imageLayout.addView(imageItem);
                ImageView imageView = (ImageView) imageItem.findViewById(R.id.ivImage);
                int w = 0, h = 0;

                // Sizing applies only when the thumbnail height is positive. Otherwise the layout
                // params are untouched, and width and height 0 are passed to the loader.
                if (image.getLitHeight() > 0) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (image.getLitWidth() > imageMaxWidth / 3) {//小于屏幕3/1的时候显示原始尺寸
                        // Example with imageMaxWidth 1000: a 400×300 thumbnail exceeds 333, so it
                        // becomes 1000 × (1000·300/400 = 750). A 200×600 thumbnail keeps 200×600.
                        // Integer division truncates.
                        params.width = imageMaxWidth;
                        params.height = imageMaxWidth * image.getLitHeight() / image.getLitWidth();
                    } else {
                        params.width = image.getLitWidth();
                        params.height = image.getLitHeight();
                    }

                    // Tall images are clamped to ImageCompressor's max height, and the width is
                    // rescaled from the thumbnail ratio. The division is safe because the
                    // thumbnail height is known to be positive here.
                    if (params.height > ImageCompressor.getMaxHeight()) {
                        params.height = ImageCompressor.getMaxHeight();
                        params.width = image.getLitWidth() * params.height / image.getLitHeight();
                    }

                    // Forces a height of at least 1px when integer scaling rounds it down to 0.
                    if (params.height == 0) {
                        params.height = 1;
                    }
                    w = params.width;
                    h = params.height;
                    imageView.setLayoutParams(params);
                }
                // Stores the full image URL for the viewer while the thumbnail URL is what gets
                // loaded. Both use index i, so tap position matches list position.
                imageUrls.add(image.getImgUrl());
                loadImage(i, imageView, image.getLitimg(), w, h);
            }
        }
        if (images != null && !(images.isEmpty())) {
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    private void loadImage(final int index, ImageView imageView, String imageUrl, int width, int height) {
        // Shows the default notice-image drawable as the placeholder and passes the computed size,
        // which may be 0 by 0, to the loader.
        ImageLoader.load(getContext(), imageUrl, imageView, R.drawable.ic_notice_img_default, 0, width, height);
        imageView.setOnClickListener(new NoticeIndexClickListener(this, index));
    }

    public void openUserProfile(int puid) {
        Intent intent = new Intent(getContext(), LoginInfoActivity.class);
        // The puid goes into the intent as a string extra under the key "puid".
        intent.putExtra("puid", "" + puid);
        getContext().startActivity(intent);
    }

    private void copyContent() {
        // Uses the android.text ClipboardManager and copies the displayed text, with spans dropped
        // by toString.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(contentView.getText().toString());
    }

    private void copyTitle() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String title = titleView.getText().toString();
        cmb.setText(StringUtils3.isEmpty(title)?"":title);
    }

    private void openImageViewer(int index, ArrayList<String> images) {
        // Returns early when CommonUtils.isFastClick(2000) reports a repeat tap, so a double tap
        // does not open two viewers.
        if (CommonUtils.isFastClick(2000)) return;
        TopicImageViewerActivity.start(context, images, index, true);
    }

    /**
     * 解决禁止掉系统输入法api
     */
    public void disableContentSoftInput() {
        // API 10 and below clear the input type. Newer versions look up setShowSoftInputOnFocus on
        // EditText by reflection. Any exception, including invoking it on a view that is not an
        // EditText, is swallowed and leaves the default keyboard behaviour.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            contentView.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(contentView, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same approach as disableContentSoftInput, applied to the title field.
     */
    public void disableTitleSoftInput() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            titleView.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(titleView, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 高亮特定文本
     */
    private void highlightSpecialText(String content,SpannableString content2){
        // Only the first occurrence of the keyword resource is linked. The offsets from content
        // are valid in content2 because both hold the same text.
        String keyword=context.getString(R.string.setting_myPurse);
        int index=content.indexOf(keyword);
        if(index!=-1){
            content2.setSpan(new NoticeLinkSpan(this), index, index+keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void showNoticeMenu() {
        // The topic listener is told a popup is showing even when there is no notice and the
        // method returns right after.
        final ViewTopicBody.TopicBodyListener listener = this.topicBodyListener;
        if(listener!=null){
            listener.onPopupShow();
        }
        if (noticeInfo == null) return;
        /**设置contentView*/
        contentView.setBackgroundColor(Color.parseColor("#FF999999"));
        // This local contentView shadows the field. The field is reached below through
        // this.contentView, and it keeps the grey background set just above until a dismiss
        // listener restores it.
        View contentView = inflater.inflate(R.layout.pw_toolbar_2, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupDismissListener(this));
        Button btnCopy = (Button) contentView.findViewById(R.id.btn);
        btnCopy.setText("复制");
        btnCopy.setOnClickListener(new PopupDismissClickListener2(this,window));
        // The recall button appears under the same rule setData uses to show the retract view: the
        // viewer is the creator, the status is not 1 and the source type is at most 4000.
        if (AccountManager.getInstance().getCurrentAccount().getPuid().equals(noticeInfo.getCreaterPuid() + "")) {//消息创建者
            if (noticeInfo.getStatus() != 1 && noticeInfo.getSourceType() <= 4000) {
                contentView.findViewById(R.id.deliverline).setVisibility(View.VISIBLE);
                Button btnRecall = (Button) contentView.findViewById(R.id.btn1);
                btnRecall.setVisibility(View.VISIBLE);
                btnRecall.setText(context.getString(R.string.message_notice_recall));
                btnRecall.setOnClickListener(new PopupCloseClickListener(this,window));
            }
        }
        /**计算contentView的size*/
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupMenuWidth = contentView.getMeasuredWidth();
        int popupMenuHeight = contentView.getMeasuredHeight();
        /**点击区域*/
        Rect rect = new Rect();
        // If the content is visible, the popup is placed just above it. If the content is hidden
        // but images are visible, it drops down from the content view, centred on screen width and
        // lifted by its own height. With neither visible, rect stays empty and the top offset is
        // clamped.
        if (this.contentView.getVisibility() == View.VISIBLE) {
            this.contentView.getGlobalVisibleRect(rect);
        } else {
            if (imageLayout.getVisibility() == VISIBLE) {
                window.showAsDropDown(this.contentView, DisplayUtils.getScreenWidth(context) / 2 - popupMenuWidth / 2, -popupMenuHeight);
                DialogManager.getInstance().register(window);
                return;
            }
        }
        // Example: content top 500px, menu 120px gives yOff 380. Content top 100px gives −20,
        // which is raised to the 30dp floor (90px at 3x density).
        int yOff = rect.top - popupMenuHeight;
        int minTopAlterBarHeight = DisplayUtils.dp2px(getContext(), 30);
        if (yOff < minTopAlterBarHeight) {
            yOff = minTopAlterBarHeight;
        }
        window.showAtLocation(this, Gravity.TOP, 0, yOff);
        // Registers the popup with DialogManager after showing it, as on the image-only path
        // above.
        DialogManager.getInstance().register(window);
    }

    private void showInputMenu() {
        final ViewTopicBody.TopicBodyListener listener = this.topicBodyListener;
        if(listener!=null){
            listener.onPopupShow();
        }
        if (noticeInfo == null) return;
        // Returns without a popup when the title is empty, although the topic listener has already
        // been notified.
        if (StringUtils3.isEmpty(titleView.getText().toString())) return;
        /**设置contentView*/
        titleView.setBackgroundColor(Color.parseColor("#FF999999"));
        View contentView = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout llItems = (LinearLayout) contentView.findViewById(R.id.llItems);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new NoticeBodyDismissListener(this));
        Button btnCopy = (Button) contentView.findViewById(R.id.btn);
        btnCopy.setText("复制");
        btnCopy.setOnClickListener(new NoticeBodyClickListener(this,window));
        /**计算contentView的size*/
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupMenuWidth = contentView.getMeasuredWidth();
        int popupMenuHeight = contentView.getMeasuredHeight();
        /**点击区域*/
        Rect rect = new Rect();
        // With the title hidden, rect stays at zero and the offset falls back to the 30dp floor.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.getGlobalVisibleRect(rect);
        }
        int yOff = rect.top - popupMenuHeight;
        int minTopAlterBarHeight = DisplayUtils.dp2px(getContext(), 30);
        if (yOff < minTopAlterBarHeight) {
            yOff = minTopAlterBarHeight;
        }
        window.showAtLocation(this, Gravity.TOP, 0, yOff);
        DialogManager.getInstance().register(window);
    }

    private void loadSendAuthInfo() {
        // Reads two saved preferences before doing any checks. When the network is down a toast is
        // shown and nothing is requested. When logged out the pending operate callback is reset
        // instead.
        String contentType = PreferenceUtils.getString(context, "ds", null);
        String _noticeId = PreferenceUtils.getString(context, "noticeId_s", null);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.showNetworkError(context);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        // A non-empty "ds" preference selects content type "14". Otherwise null is passed to the
        // URL builder.
        if (!TextUtils.isEmpty(contentType)) {
            contentType = "14";
        } else {
            contentType = null;
        }
        String requestUrl = ApiUrls.bindAppUrl(context, contentType, _noticeId);
        // Runs asynchronously. The result is handled by AuthInfoLoadCallback, which receives this
        // view.
        new JsonLoadTask<NoticeSendAuthInfo>(context, requestUrl, NoticeSendAuthInfo.class, new AuthInfoLoadCallback(this)).execute();
    }

    /**
     * 更新审批状态
     */
    private void updateApprovalViews() {
        // Each approval view lives in a ViewStub that can inflate only once, so the inflated view
        // is cached in its field. The stub check guards against the stub already having been
        // replaced.
        if (approvalOpinionView == null && noticeInfo.getApproveStatus() == 2) {
            ViewStub approvalStub = (ViewStub) findViewById(R.id.vs_approve);
            if (approvalStub != null)
                approvalOpinionView = (ApprovalOpinionView) approvalStub.inflate();

        }

        // Approve status 2 shows the opinion panel and wires its SMS, voice, toggle and
        // input-touch listeners. Any other status hides it, but only if it has already been
        // inflated.
        if (approvalOpinionView != null) {
            if (noticeInfo.getApproveStatus() != 2) {
                approvalOpinionView.setVisibility(GONE);
            } else {
                approvalOpinionView.setVisibility(VISIBLE);
                approvalOpinionView.remindToggleView.setVisibility(View.VISIBLE);
                approvalOpinionView.smsRemindView.setOnClickListener(new SendSmsRemindClickListener(this));
                approvalOpinionView.voiceRemindView.setOnClickListener(new SendVoiceRemindClickListener(this));
                approvalOpinionView.remindToggleView.setOnClickListener(new SendRemindToggleClickListener(this));
                approvalOpinionView.opinionInput.setOnTouchListener(new NoticeTouchListener(this));
            }
        }

        if (approvalFlowView == null && noticeInfo.getApproveStatus() == 1) {
            ViewStub flowStub = (ViewStub) findViewById(R.id.vs_approve_flow);
            if (flowStub != null)
                approvalFlowView = (ApprovalFlowView) flowStub.inflate();
        }

        // Approve status 1 shows the flow view with the notice's flow list. Other statuses hide it
        // when it exists.
        if (approvalFlowView != null) {
            if (noticeInfo.getApproveStatus() == 1) {
                approvalFlowView.setVisibility(VISIBLE);
                approvalFlowView.setApproveFlows(noticeInfo.getApproveFlow());
            } else {
                approvalFlowView.setVisibility(GONE);
            }
        }
    }
}
