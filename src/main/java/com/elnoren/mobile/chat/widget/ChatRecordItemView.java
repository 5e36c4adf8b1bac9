/*
 * Renders one row of a chat-record list from a ChatMessageItem that wraps a Hyphenate EMMessage.
 * bind() resets the row, shows the item's title and subtitle tips, and then does one of two
 * things: it stops at a tip-only row, or it picks the incoming or outgoing half of the layout and
 * resolves that half's child views. bindContent then dispatches on the message type to a text,
 * attachment, image, file or voice binder, which turns on only the matching sub-view and sets
 * progress and status indicators. Choice mode intercepts every touch, shows a checkbox whose state
 * lives in the AttachmentBuilder singleton, and skips most per-view listeners. Listener, task and
 * callback classes receive the row itself and reach its state through the static accessors.
 * onFinishInflate must run before bind, and setChoiceModel and setChatRecordCallback should be
 * called before bind, because bind reads both.
 */
package com.elnoren.mobile.chat.widget;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.core.common.util.DensityUtil;
import app.cover.util.helper.ViewFinder;
import app.common.dialog.CustomDialog;
import lib.core.app.helper.TextHelper;
import app.attachment.media.ImageCompressor;
import chat.info.NameValue;
import chat.info.ChatMessageItem;
import chat.info.ChatAdapterCallback;
import app.chat.group.ExpressionManager;
import app.chat.group.VideoManager;
import app.chat.group.VideoManager.VideoInfo;
import app.chat.group.ChatRecordAdapter;
import app.chat.group.AttachmentBuilder;
import app.chat.group.VoicePlayer;
import chat.text.MessageTimeFormatter;
import chat.text.AtMentionHelper;
import chat.text.ImagePathUtil;
import chat.attachment.listeners.RecordItemClickListener;
import chat.attachment.listeners.ChatRecordFooterLongClick;
import chat.attachment.listeners.ChatRecordCopyLongClick;
import chat.attachment.listeners.ChatRecordLinkClickListener;
import chat.attachment.listeners.ChatRecordAttachmentLongClick;
import chat.attachment.listeners.ChatRecordOpenClickListener;
import chat.attachment.listeners.ChatRecordForwardLongClick;
import chat.attachment.listeners.ChatRecordTextLongClick;
import chat.attachment.listeners.ChatRecordDetailClickListener;
import chat.attachment.listeners.ChatRecordRetryClickListener;
import chat.attachment.listeners.ChatRecordSaveLongClick;
import chat.attachment.listeners.ChatRecordRevokeLongClick;
import chat.attachment.listeners.ChatRecordFileObserver;
import chat.attachment.listeners.ImageCacheTarget;
import chat.attachment.listeners.SenderProfileClickListener;
import chat.attachment.listeners.ProfileOpenClickListener;
import chat.attachment.listeners.GroupReadersClickListener;
import chat.attachment.listeners.RecordActionClickListener;
import chat.attachment.listeners.ResendDialogListener;
import chat.attachment.listeners.ChatRecordCallback;
import chat.attachment.listeners.ChatRecordLongClickListener;
import chat.attachment.listeners.ChatRecordClickListener;
import chat.attachment.listeners.ChatRecordRefreshTaskA;
import chat.attachment.listeners.ChatRecordDownloadTask;
import chat.attachment.listeners.ChatRecordRefreshTaskB;
import chat.attachment.listeners.ChatRecordRefreshTaskC;
import chat.attachment.listeners.RecordClickSpan;
import chat.attachment.listeners.ChatRecordAttachmentOptionsLongClick;
import app.datalist.ExecutorFactory;
import app.common.util.ToastUtils2;
import app.common.util.ImageUtils;
import app.common.file.FileUtils2;
import app.common.AppConfig;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.ui.ChatMessageBigTextActivity;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.note.bean.AttVideo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * 消息记录item view，集成了 Text Image 显示布局
 *
 */
@NBSInstrumented
@SuppressWarnings({"unchecked"})
public class ChatRecordItemView extends LinearLayout {
    // Static, so every row instance of this class shares this one executor, built by the
    // bounded-executor factory.
    public static Executor executor = ExecutorFactory.createBoundedExecutor(5, 8, 10);
    public Context context;

    // message and item are replaced on each bind. attachment is reset to null there and set only
    // by bindAttachment, so toggleSelect passes null for plain messages.
    public EMMessage message;
    public ChatMessageItem item;
    public Attachment attachment;
    // These row-level views are resolved once in onFinishInflate; fromView and toView are the
    // incoming and outgoing halves of the row.
    public TextView timeView;
    public TextView tipView;
    public TextView tipView2;
    public View fromView;
    public View toView;
    public ViewGroup itemView;
    // The content views below are re-resolved by bindMessageViews from whichever half the current
    // message uses, so after a bind they point into fromView or toView.
    public TextMessageView textMessageView;
    public ImageMessageView imageMessageView;
    public AttachmentMessageView attachmentMessageView;
    public VideoMessageView videoMessageView;
    public ViewGroup messageContainer;
    public ImageView avatarView;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView statusText2;
    public TextView userNameView;
    public ChatAdapterCallback chatCallback;
    public VoiceMessageView voiceMessageView;
    public VoiceTextMessageView voiceTextMessageView;
    public ProgressBar progressBar;
    // The selection checkbox is resolved once, and its checked state is restored from
    // AttachmentBuilder on every bind.
    public CheckBox selectBox;
    // Read during binding and by onInterceptTouchEvent, so a change fully applies on the next
    // bind.
    public boolean choiceMode;


    // updateStatusViews reads this callback to decide group-chat behaviour; with null, the row is
    // treated as not being a group chat and gets no read summary.
    public void setChatRecordCallback(ChatAdapterCallback callback) {
        chatCallback = callback;
    }

    public ChatRecordItemView(Context context) {
        this(context, null);
    }

    public ChatRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for string lookups, the expression manager and Glide's application context; bind
        // skips the tip-attribute path when it is null.
        this.context = context;
    }

    public void setChoiceModel(boolean choiceModel) {
        // Interception uses the new value at once, but checkbox visibility and listeners only
        // follow it after the row is bound again.
        this.choiceMode = choiceModel;
    }

    @Override
    public void onFinishInflate() {
        // findView hides each view as it resolves it, so the row starts fully hidden until bind
        // shows the parts it needs.
        super.onFinishInflate();
        timeView = findView(ChatRecordItemView.this, R.id.tv_time);
        tipView = findView(ChatRecordItemView.this, R.id.tv_tip);
        tipView2 = findView(ChatRecordItemView.this, R.id.tv_tip2);
        itemView = findView(ChatRecordItemView.this, R.id.view_item);
        fromView = findView(ChatRecordItemView.this, R.id.view_item_from);
        toView = findView(ChatRecordItemView.this, R.id.view_item_to);
        // Plain findViewById, so the checkbox keeps its inflated visibility here; bind hides it
        // explicitly.
        selectBox = findViewById(R.id.cb_selected);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this row instead of its children, so in choice mode
        // only the row-level click listener set in bindContent reacts.
        if (choiceMode) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTipMsg(ChatMessageTip tipMsg) {
        // The movement method is set before the text so that clickable spans inside the tip
        // receive taps.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence spanned = tipMsg.getShowMsg(getContext(), false);
        // An empty or null rendered tip hides the view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(spanned)) {
            tipView.setText(spanned);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void setTipMsg2(String tipMsg2) {
        // A null or empty subtitle hides the second tip view.
        if (!TextUtils.isEmpty(tipMsg2)) {
            tipView2.setVisibility(View.VISIBLE);
            tipView2.setText(tipMsg2);
        } else {
            tipView2.setVisibility(View.GONE);
        }
    }

    public void setPicUrl(String picUrl) {
        // avatarView is assigned only in bindMessageViews, so this must be called after binding a
        // message row. The same placeholder is used both while loading and when there is no URL.
        if (!TextUtils.isEmpty(picUrl)) {
           ImageUtils.loadImage(getContext(), picUrl, avatarView,R.drawable.ic_group_head_item);
        } else {
           avatarView.setImageResource(R.drawable.ic_group_head_item);
        }
    }


    public void setUserName(String userName) {
        // userNameView is null until a message row has been bound. findView also hides it during
        // binding, so a name shows only if this runs after bind.
        if (userNameView != null) {
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(userName);
        }
    }


    public boolean bind(ChatMessageItem item) {
        // Returns true when the row shows only tips (a null message or a chatMessageTip attribute)
        // and false when full message content was bound.
        this.item = item;
        message = item.message;
        attachment = null;
        // Everything is hidden first, so a recycled row never keeps the previous message's halves
        // or time.
        itemView.setVisibility(View.GONE);
        fromView.setVisibility(View.GONE);
        toView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);

        // Item tips are applied before the message checks; the chatMessageTip path below
        // overwrites tipView again.
        setTipMsg(item.title);
        setTipMsg2(item.subtitle);

        // Hidden here; bindContent shows it again only for message rows in choice mode, so
        // tip-only rows are never selectable.
        selectBox.setVisibility(View.GONE);

        if (message == null) {
            return true;
        }


        // The attribute holds JSON for a ChatMessageTip. A malformed value is not caught here, so
        // Gson's JsonSyntaxException propagates out of bind.
        String tipMsgStr = message.getStringAttribute("chatMessageTip", null);
        if (!TextUtils.isEmpty(tipMsgStr) && context != null) {
            ChatMessageTip tipMsg = GsonHelper.getGson().fromJson(tipMsgStr, ChatMessageTip.class);
            setTipMsg(tipMsg);
            // Tip rows still show their time separator but skip the message halves and content
            // entirely.
            bindTimeView();
            return true;
        }

        View childView;
        // RECEIVE selects the incoming half; any other direction selects the outgoing half.
        childView = message.direct() == EMMessage.Direct.RECEIVE ? fromView : toView;
        bindMessageViews(childView);
        bindContent();
        return false;
    }

    private void bindMessageViews(View childView) {
        // A null half leaves all sub-view fields pointing at whatever the previous bind resolved.
        if (childView == null) {
            return;
        }
        // Every lookup goes through findView, which hides the view, so the chosen half starts with
        // all sub-views hidden and the content binders turn on only what applies.
        statusIcon = findView(childView, R.id.iv_status);
        statusText = findView(childView, R.id.tv_status);
        statusText2 = findView(childView, R.id.tv_status2);
        textMessageView = findView(childView, R.id.v_text_message);
        imageMessageView = findView(childView, R.id.v_image_message);
        attachmentMessageView = findView(childView, R.id.v_attachment_message);
        videoMessageView = findView(childView, R.id.v_video_message);
        avatarView = findView(childView, R.id.iv_icon_avatar);
        messageContainer = findView(childView, R.id.vg_message);
        // The container, avatar, half and item view are made visible after their lookups hid them,
        // so the bubble frame always shows for message rows.
        messageContainer.setVisibility(View.VISIBLE);
        voiceMessageView = findView(childView, R.id.v_voice_message);
        voiceTextMessageView = findView(childView, R.id.v_voice_text_message);
        progressBar = findView(childView, R.id.pb_status);
        avatarView.setVisibility(View.VISIBLE);
        userNameView = findView(childView, R.id.tv_user_name);
        childView.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);
    }

    public <T extends View> T findView(View view, int id) {
        // Hiding each found view is a side effect of every lookup; a null result from ViewFinder
        // is returned unchanged.
        T t = ViewFinder.findView(view, id);
        if (t != null) {
            t.setVisibility(View.GONE);
        }
        return t;
    }

    private void bindContent() {
        // Clears the row's own tag before content binding.
        setTag(null);
        if (message == null) {
            return;
        }
        // The time separator is bound before content so it appears even for types no case handles.
        bindTimeView();
        switch (message.getType()) {
            case TXT:
                // A text message with a parsed item attachment renders as an attachment card or
                // video; without one it goes through the text chain.
                Attachment attach = item.attachment;
                if (attach == null) {
                    bindTextMessage();
                } else {
                    bindAttachment(attach);
                }
                break;
            case IMAGE:
                bindImage(message);
                break;
            case FILE:
                bindFileMessage();
                break;
            case VOICE:
                bindVoiceMessage();
                break;
        }
        if (choiceMode) {
            selectBox.setVisibility(View.VISIBLE);
            // The checked state comes from AttachmentBuilder by message id, so selections survive
            // when rows are recycled or rebound.
            if (AttachmentBuilder.getInstance().isSelected(message.getMsgId())) {
                selectBox.setChecked(true);
            } else {
                selectBox.setChecked(false);
            }
            // In choice mode the whole row gets one click listener, and the avatar and status
            // listeners are not installed.
            setOnClickListener(new ChatRecordRetryClickListener(this));
        } else {
            // Incoming and outgoing avatars get different listeners; only outgoing rows get
            // send-status indicators.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                avatarView.setOnClickListener(new SenderProfileClickListener(this));
            } else {
                avatarView.setOnClickListener(new ProfileOpenClickListener(this));
                updateStatusViews();
            }
        }
    }

    private void bindFileMessage() {
        // File messages show a fixed label followed by the sender id, not anything from the file
        // body.
        textMessageView.setVisibility(VISIBLE);
        textMessageView.textView.setText("日志文件：" + message.getFrom());
    }

    private void bindVoiceMessage() {
        // Only a null attribute means there is no transcript; even an empty string takes the
        // transcript layout.
        String voiceToText = message.getStringAttribute("voiceToText", null);
        if (voiceToText != null) {
            bindVoiceText(voiceToText);
        } else {
            voiceMessageView.setEmMessage(message);
            voiceMessageView.setVisibility(View.VISIBLE);

            // Listeners are skipped in choice mode. The inner text view is long-clickable only
            // when the voice view reports non-empty text.
            if (!choiceMode) {
                voiceMessageView.setOnClickListener(new ChatRecordOpenClickListener(this));
                voiceMessageView.setOnLongClickListener(new ChatRecordForwardLongClick(this));
                String text = voiceMessageView.getText();
                if (!TextUtils.isEmpty(text)) {
                    voiceMessageView.textView.setOnLongClickListener(new ChatRecordTextLongClick(this, text));
                } else {
                    voiceMessageView.textView.setLongClickable(false);
                }
            }


            // The voice player's static playing id is compared with this message, so a row rebound
            // mid-playback resumes the animated icon.
            final String playId = VoicePlayer.playingMsgId;
            if (playId != null && playId.equals(message.getMsgId())) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    voiceMessageView.voiceIcon.setImageResource(R.drawable.voice_from_icon);
                } else {
                    voiceMessageView.voiceIcon.setImageResource(R.drawable.voice_to_icon);
                }
                // The cast assumes the playing drawables are animation lists; the static frames
                // below are used otherwise.
                final AnimationDrawable voiceAnimation = (AnimationDrawable) voiceMessageView.voiceIcon.getDrawable();
                voiceAnimation.start();
            } else {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    voiceMessageView.voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing_f3);
                } else {
                    voiceMessageView.voiceIcon.setImageResource(R.drawable.chatto_voice_playing_f3);
                }
            }

            // Incoming voice rows manage the unread dot and read receipts, then return before the
            // outgoing status switch.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                // INVISIBLE hides the unread dot but keeps its space.
                if (message.isListened()) {
                    statusIcon.setVisibility(View.INVISIBLE);
                    //已读回执
                    if (!message.isAcked()) {
                        if (message.getChatType() == EMMessage.ChatType.Chat) {
                            try {
                                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                                message.setAcked(true);
                            } catch (HyphenateException e) {
                                // On an SDK error the message stays unacked, so the next bind of
                                // this row tries again.
                                e.printStackTrace();
                            }
                        } else {
                            ChatRecordAdapter.markReadReceipt(getContext(), message);
                        }
                    }
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                }
                EMMessage.Status msgStatus = message.status();
                // While the incoming voice is still in progress, a status callback is registered
                // so the row refreshes when the transfer ends.
                if (msgStatus == EMMessage.Status.INPROGRESS) {
                    progressBar.setVisibility(View.VISIBLE);
                    message.setMessageStatusCallback(new MessageStatusCallback(message));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                return;
            }
            // Outgoing voice shows the spinner only while in progress; a failed send hides the
            // status icon too, and CREATE keeps the hidden state from binding.
            switch (message.status()) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case CREATE:
                    break;
            }
        }
    }

    private void bindVoiceText(String voiceText) {
        // Marked listened unconditionally, because a transcript counts as heard; this row skips
        // the unread dot and receipt logic of bindVoiceMessage.
        message.setListened(true);
        voiceTextMessageView.bind(message, voiceText);
        voiceTextMessageView.setVisibility(View.VISIBLE);

        // Tap and long-press are wired only outside choice mode, where touches can reach the view.
        if (!choiceMode) {
            voiceTextMessageView.setOnClickListener(new ChatRecordDetailClickListener(this));
            voiceTextMessageView.setOnLongClickListener(new ChatRecordSaveLongClick(this));
        }


        // Uses the same playing-id check as plain voice rows so the animation survives rebinding.
        final String playId = VoicePlayer.playingMsgId;
        if (playId != null && playId.equals(message.getMsgId())) {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                voiceTextMessageView.voiceIcon.setImageResource(R.drawable.voice_from_icon);
            } else {
                voiceTextMessageView.voiceIcon.setImageResource(R.drawable.voice_to_icon);
            }
            final AnimationDrawable voiceAnimation = (AnimationDrawable) voiceTextMessageView.voiceIcon.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                voiceTextMessageView.voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing_f3);
            } else {
                voiceTextMessageView.voiceIcon.setImageResource(R.drawable.chatto_voice_playing_f3);
            }
        }

        // Incoming transcripts still show the spinner and register a refresh callback while the
        // transfer is in progress; outgoing ones leave progress hidden.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            EMMessage.Status msgStatus = message.status();
            if (msgStatus == EMMessage.Status.INPROGRESS) {
                progressBar.setVisibility(View.VISIBLE);
                message.setMessageStatusCallback(new MessageStatusCallback(message));
            } else {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }


    }

    private void bindTextMessage() {
        // The special renderers are tried in order and the first that returns true wins. For
        // example, a message with a known expression_id and attChatCall shows only the sticker.
        if (bindExpression()) {
            return;
        }

        if (bindChatCall()) {
            return;
        }

        if (bindTempVideo()) {
            return;
        }

        textMessageView.setVisibility(View.VISIBLE);
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String text = body.getMessage();
        // Emoji codes in the body are replaced with image spans before mentions are applied.
        Spannable s = SmileUtils.getSmiledText(getContext(), text);
        try {
            // The one-argument getter throws HyphenateException when the attribute is absent; that
            // is swallowed, so a message without atToInfo simply gets no mention highlighting.
            String atToInfoStr = message.getStringAttribute("atToInfo");
            if (!TextUtils.isEmpty(atToInfoStr)) {
                // Mentions use dark grey in received bubbles and white in sent ones, matching each
                // bubble's text colour.
                int color = message.direct() == EMMessage.Direct.RECEIVE ? 0xFF333333 : Color.WHITE;
                s = AtMentionHelper.parseMentions(s, atToInfoStr, color);
            }
        } catch (HyphenateException e) {

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // One callback is shared by the text rendering, the long-click listener and the appended
        // place span.
        ChatRecordCallback callback = new ChatRecordCallback(this);
        TextHelper.applyText(getContext(), textMessageView.textView, s, callback, Color.BLUE);
        if (!choiceMode) {
            textMessageView.textView.setOnLongClickListener(new ChatRecordLongClickListener(this, callback));
            textMessageView.textView.setOnClickListener(new ChatRecordClickListener(this));
        }
        //解析附加的可点击文本
        String placeText = message.getStringAttribute("placeText", "");
        // placeText holds JSON for a NameValue whose name is appended on a new line as a clickable
        // span; this is skipped in choice mode.
        if (!choiceMode && !TextUtils.isEmpty(placeText)) {
            Gson gson = GsonHelper.getGson();
            // gson is typed Gson, so for any non-null instance the instanceof test holds and
            // parsing goes through the instrumentation wrapper.
            NameValue nv = !(gson instanceof Gson) ? gson.fromJson(placeText, NameValue.class)
                    : NBSGsonInstrumentation.fromJson(gson, placeText, NameValue.class);

            if (nv != null) {
                textMessageView.textView.append("\n");
                SpannableString spannable = new SpannableString(nv.getName());
                spannable.setSpan(new RecordClickSpan(this, callback, nv), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMessageView.textView.append(spannable);
            }
        }
    }

    public void setTipMsg(final String tipMsg) {
        // Plain-string counterpart of the ChatMessageTip overload; null or empty hides the tip.
        if (!TextUtils.isEmpty(tipMsg)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tipMsg);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    private void bindExpressionView(ExpressionInfo smile) {
        // Stickers are local resources, so the GIF badge is hidden and the image is drawn at its
        // intrinsic size.
        imageMessageView.setGifIconVisibility(GONE);
        imageMessageView.setVisibility(VISIBLE);
        // The tag carries the expression's resource name for this image view.
        imageMessageView.setTag(smile.getResName());
        imageMessageView.setClickable(false);
        if (!choiceMode) {
            imageMessageView.setOnLongClickListener(new ChatRecordCopyLongClick(this));
        }
        ViewGroup.LayoutParams params = imageMessageView.imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageMessageView.imageView.setLayoutParams(params);
        imageMessageView.imageView.setImageResource(smile.getResId());
        imageMessageView.gifIcon.setVisibility(GONE);
    }

    private boolean bindExpression() {
        // An id that the expression manager cannot resolve returns false, so the message falls
        // through to the call check and plain text.
        final String expId = message.getStringAttribute("expression_id", null);
        if (!TextUtils.isEmpty(expId)) {
            ExpressionInfo smile = ExpressionManager.getInstance(context).findExpression(expId);
            if (smile != null) {
                bindExpressionView(smile);
                return true;
            }
        }
        return false;
    }

    private boolean bindChatCall() {
        boolean chatCall = message.getBooleanAttribute("attChatCall", false);
        if (chatCall) {
            textMessageView.setVisibility(View.VISIBLE);
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            // Two spaces separate the body from a label whose whole range is replaced by the call
            // icon. For a body of "Hi", text has length 4, so the icon span starts at 4 and ends
            // at the full string length.
            String text = body.getMessage() + "  ";
            SpannableString spanned = new SpannableString(text + "[语音聊天]");
            spanned.setSpan(new ImageSpan(getContext(), R.drawable.icon_message_call),
                    text.length(), spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textMessageView.textView.setText(spanned);
            if (!choiceMode) {
                // These listeners are installed only outside choice mode, so the call row ignores
                // taps while selecting.
                textMessageView.textView.setOnClickListener(new RecordItemClickListener(this));
                textMessageView.textView.setOnLongClickListener(new ChatRecordFooterLongClick(this));
            }
            return true;
        }
        return false;
    }

    //上传中的视频消息
    private boolean bindTempVideo() {
        // A temp_video_path attribute marks a video still being uploaded; without it the row is
        // not a pending video.
        String tempVideoPath = message.getStringAttribute("temp_video_path", null);
        if (TextUtils.isEmpty(tempVideoPath)) {
            return false;
        }
        if (choiceMode) {
            selectBox.setVisibility(View.GONE);
        }
        // While the upload is pending the video cannot be opened or long-pressed, and the play
        // icon stays hidden.
        videoMessageView.setClickable(false);
        videoMessageView.setLongClickable(false);
        videoMessageView.setVisibility(View.VISIBLE);
        videoMessageView.videoView.playIcon.setVisibility(View.GONE);
        VideoInfo videoInfo = VideoManager.getInstance(getContext()).getInfoByUri(tempVideoPath);
        videoMessageView.videoView.setType(AutoVideoView.TYPE.TYPE_CHAT_RIGHT);
        ViewGroup.LayoutParams params = videoMessageView.videoView.getLayoutParams();
        // No cached info for the path shows the resend label with the failed icon. The info is
        // then read from the file itself; if that also fails, false lets the text chain render the
        // message as plain text.
        if (videoInfo == null) {
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_send_failed, 0, 0, 0);
            statusText.setCompoundDrawablePadding(DensityUtil.dipToPx(getContext(), 2.0f));
            statusText.setTextColor(0xFF666666);
            statusText.setText(context.getString(R.string.groupchat_Resend));
            statusText.setOnClickListener(new ChatRecordLinkClickListener(this, tempVideoPath));
            videoInfo = VideoManager.getInstance(getContext()).loadVideoInfo(tempVideoPath);
            if (videoInfo == null) {
                return false;
            }
        }
        //竖屏视频和横屏视频使用不同的尺寸
        if (videoInfo.getWidth() < videoInfo.getHeight()) {
            params.width = DensityUtil.dipToPx(getContext(), 88.0f);
            params.height = DensityUtil.dipToPx(getContext(), 148.0f);
        } else {
            params.width = DensityUtil.dipToPx(getContext(), 148.0f);
            params.height = DensityUtil.dipToPx(getContext(), 88.0f);
        }
        videoMessageView.videoView.setVideoInfo(videoInfo);
        videoMessageView.videoView.setLayoutParams(params);
        return true;
    }

    private void bindTimeView() {
        // item.checked decides whether the time separator shows; item.selected is passed through
        // to the formatter.
        if (!item.checked) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(MessageTimeFormatter.format(item.timestamp, item.selected));
        }
    }

    private void showResendDialog() {
        // Cancel only dismisses the dialog; the positive button hands this row to
        // ResendDialogListener.
        new CustomDialog(getContext()).setMessage("\u91cd\u53d1\u8be5\u6d88\u606f\uff1f").setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.groupchat_Resend, new ResendDialogListener(this)).show();
    }

    private void updateStatusViews() {

        // Choice mode shows no status indicators, and pending uploads keep the resend label set by
        // bindTempVideo.
        if (choiceMode) {
            return;
        }

        if (!TextUtils.isEmpty(message.getStringAttribute("temp_video_path", null))) {
            return;
        }
        // Reset first, so a recycled row does not keep an earlier click handler or label.
        statusText.setClickable(false);
        statusText.setVisibility(View.GONE);
        if (message.direct() == EMMessage.Direct.SEND) {
            // Group chats keep the read-summary slot's space with INVISIBLE so bubbles line up;
            // other chats collapse it.
            boolean isGroupChat = chatCallback != null && chatCallback.isGroupChat();
            if (isGroupChat) {
                statusText2.setVisibility(View.INVISIBLE);
            } else {
                statusText2.setVisibility(View.GONE);
            }
            EMMessage.Status msgStatus = message.status();

            if (msgStatus == EMMessage.Status.INPROGRESS) {
                //发送超过1分钟仍未完成视为失败
                if (System.currentTimeMillis() - message.getMsgTime() < 1 * 60 * 1000) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    msgStatus = EMMessage.Status.FAIL;
                    message.setStatus(msgStatus);
                }
            } else if (msgStatus == EMMessage.Status.SUCCESS) {
                // For successful group sends, the callback supplies a read summary that is shown
                // in blue and opens the readers list when tapped.
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    if (isGroupChat) {
                        String sendStr = chatCallback.getMessageContent(message);
                        statusText2.setVisibility(View.VISIBLE);
                        statusText2.setTextSize(14);
                        statusText2.setText(sendStr);
                        statusText2.setTextColor(0xff0099ff);
                        statusText2.setOnClickListener(new GroupReadersClickListener(this));
                    }
                } else {
                    // A message whose sender equals its recipient shows no read state.
                    if (TextUtils.equals(message.getFrom(), message.getTo())) {
                        statusText.setVisibility(View.GONE);
                    } else {
                        statusText.setVisibility(View.VISIBLE);
                        boolean isAcked = message.isAcked();
                        statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Single chats show a read or unread label driven by the message's acked
                        // flag.
                        if (message.getChatType() == EMMessage.ChatType.Chat
                                && message.status() != EMMessage.Status.CREATE) {
                            if (isAcked) {
                                statusText.setText(context.getString(R.string.groupchat_read));
                                statusText.setTextColor(0xff999999);
                            } else {
                                statusText.setText(context.getString(R.string.groupchat_unread));
                                statusText.setTextColor(0xff0099ff);
                            }
                        }
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        }
        //失败
        EMMessage.Status mStatus = message.status();
        if (mStatus == EMMessage.Status.FAIL) {
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_send_failed, 0, 0, 0);
            // The failure marker is icon-only; tapping it goes to RecordActionClickListener with
            // this row.
            statusText.setText("");
            statusText.setOnClickListener(new RecordActionClickListener(this));
        }
    }

    private void bindAttachment(Attachment attach) {
        this.attachment = attach;
        // When red packets are disabled in AppConfig, a red-packet attachment is replaced by a
        // fixed notice and nothing else is bound.
        if (!AppConfig.redPacketEnabled && attach.getAtt_red_packet() != null) {
            textMessageView.setVisibility(VISIBLE);
            textMessageView.textView.setText("[你所属单位不支持红包]");
        } else if (attach.getAtt_video() != null) {
            bindVideo(message, attach);
        } else {
            AttachmentMessageView attachView = this.attachmentMessageView;
            attachView.setVisibility(View.VISIBLE);
            attachView.setAttachment(attach);
            // Set even in choice mode; there, onInterceptTouchEvent keeps touches from reaching
            // it.
            attachView.setOnLongClickListener(new ChatRecordAttachmentLongClick(this, attach));
        }
    }

    public void toggleSelect() {
        // The guards run in order: not selecting, a row that is not selectable, then an upload
        // still pending, which shows a toast.
        if (!choiceMode) {
            return;
        }

        // A hidden checkbox marks rows that bind left unselectable, such as tip-only rows.
        if (selectBox.getVisibility() == View.GONE) {
            return;
        }

        if (!TextUtils.isEmpty(message.getStringAttribute("temp_video_path", null))) {
            ToastUtils2.showToast(getContext(), "视频上传中，请稍后再试");
            return;
        }

        if (selectBox.isChecked()) {
            // Deselecting always succeeds. Selecting checks the box only when AttachmentBuilder
            // accepts the message, so a rejected selection leaves the box unchecked.
            AttachmentBuilder.getInstance().unselect(message.getMsgId());
            selectBox.setChecked(false);
        } else {
            if (AttachmentBuilder.getInstance().select(message, attachment)) {
                selectBox.setChecked(true);
            }
        }
    }

    private void bindVideo(EMMessage message, Attachment attach) {
        AttVideo attVideo = attach.getAtt_video();
        if (attVideo == null) {
            return;
        }
        videoMessageView.setVisibility(VISIBLE);
        // The cover URL drives the thumbnail; incoming videos never show the spinner.
        String url = attVideo.getCoverUrl();
        loadVideo(videoMessageView, url, attVideo);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            progressBar.setVisibility(View.GONE);
        } else {
            EMMessage.Status msgStatus = message.status();
            // Outgoing videos show the spinner only while in progress; success and failure both
            // hide it and the status icon.
            switch (msgStatus) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    statusIcon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case CREATE:
                    break;
            }
        }
        if (!choiceMode) {
            // The options long-press is installed only outside choice mode.
            videoMessageView.setOnLongClickListener(new ChatRecordAttachmentOptionsLongClick(this, attach));
        }
    }

    private boolean loadImage(ImageMessageView imageView, String imageUrl, String localUrl) {
        // The click listener is cleared before the message and URLs are handed to the image view;
        // the method returns true in every case.
        imageView.setOnClickListener(null);
        imageView.setChatRecordCallback(chatCallback);
        imageView.updateMessage(message, imageUrl, localUrl);
        return true;
    }

    private boolean loadVideo(VideoMessageView videoView, String coverUrl, AttVideo attVideo) {
        // The cover URL is stored as the view's tag. The listener is cleared on the
        // videoMessageView field, which is the same view the caller passes.
        videoView.setTag(coverUrl);
        videoMessageView.setOnClickListener(null);
        videoMessageView.coverView.setVisibility(View.VISIBLE);
        return videoView.bind(message, coverUrl, attVideo);
    }

    private void bindImage(EMMessage message) {


        imageMessageView.setVisibility(View.VISIBLE);
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String imageUrl = body.getThumbnailUrl();
        // Incoming images try the GIF path first; otherwise a callback is registered and the
        // thumbnail is resolved from the SDK's local path or derived from the URL.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (bindGifThumbnail(message, body)) {

            } else {
                message.setMessageStatusCallback(new ImageMessageCallback(message, imageUrl));
                progressBar.setVisibility(View.GONE);
                String thumbLocalPath = body.thumbnailLocalPath();
                if (TextUtils.isEmpty(thumbLocalPath)) {
                    thumbLocalPath = ImagePathUtil.getThumbPath(imageUrl);
                }
                // Loading is skipped when the view's tag already equals the resolved path, which
                // avoids reloading during rebinds.
                if (!thumbLocalPath.equals(imageMessageView.getTag())) {
                    loadImage(imageMessageView, body.getThumbnailUrl(), thumbLocalPath);
                }
            }
        } else {
            if (bindGifThumbnail(message, body)) {

            } else {
                // The fallback chain for sent images is: a thumbnail path that exists as a file,
                // then the local original, then a cache path derived from the URL. A deleted
                // thumbnail file is discarded so the next source is tried.
                String thumbLocalPath = body.thumbnailLocalPath();
                if (!TextUtils.isEmpty(thumbLocalPath) && !new File(thumbLocalPath).isFile()) {
                    thumbLocalPath = null;
                }
                if (TextUtils.isEmpty(thumbLocalPath)) {
                    thumbLocalPath = body.getLocalUrl();
                }
                if (TextUtils.isEmpty(thumbLocalPath)) {
                    thumbLocalPath = FileUtils2.getCachePath(imageUrl);
                }
                if (!thumbLocalPath.equals(imageMessageView.getTag())) {
                    loadImage(imageMessageView, imageUrl, thumbLocalPath);
                }
            }

            // Outgoing images follow the same spinner rules as video: it is visible only while in
            // progress.
            EMMessage.Status msgStatus = message.status();
            switch (msgStatus) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    statusIcon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case CREATE:
                    break;
            }

        }
        if (!choiceMode) {
            // The long-press is installed only outside choice mode, for both directions.
            imageMessageView.setOnLongClickListener(new ChatRecordRevokeLongClick(this));
        }
    }

    private boolean bindGifThumbnail(EMMessage message, EMImageMessageBody body) {
        // A positive gifFileSize marks an animated image. Otherwise this returns false at once and
        // the caller binds a normal thumbnail.
        imageMessageView.setGifIconVisibility(GONE);
        long gifFileSize = message.getLongAttribute("gifFileSize", 0);
        if (gifFileSize > 0) {
            // The SDK's local file is preferred; if it is missing, the cache file for the remote
            // URL is tried.
            String path = body.getLocalUrl();
            File imageFile = TextUtils.isEmpty(path) ? null : new File(path);
            if (imageFile == null || !imageFile.isFile()) {
                path = FileUtils2.getCachedFilePath(body.getRemoteUrl());
                imageFile = TextUtils.isEmpty(path) ? null : new File(path);
            }
            // A file found on disk is loaded directly and returns true, so the caller does nothing
            // more.
            if (imageFile != null && imageFile.isFile()) {
                if (!path.equals(imageMessageView.getTag())) {
                    loadImage(imageMessageView, body.getThumbnailUrl(), path);
                }
                return true;
            }
            // With no local copy, the GIF badge shows and false tells the caller to bind the plain
            // thumbnail.
            imageMessageView.setGifIconVisibility(VISIBLE);
            //小于1M的gif自动获取
            if (gifFileSize < 1024 * 1024) {
                LiveData<File> liveData = ImageCompressor.downloadImage(getContext(),
                        body.getRemoteUrl(), null);
                if (liveData != null) {
                    // Observing requires the row's context to be a LifecycleOwner; the cast fails
                    // for any other context.
                    liveData.observe((LifecycleOwner) getContext(),
                            new ChatRecordFileObserver(this));
                }
            }
        }
        return false;
    }

    // Registered on in-progress messages. Each outcome posts a refresh task to the view's handler
    // so it runs on the UI thread, and progress is ignored.
    public class MessageStatusCallback implements com.hyphenate.EMCallBack {
        public EMMessage message;

        public ChatRecordItemView getItemView() {
            return ChatRecordItemView.this;
        }

        public MessageStatusCallback(EMMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess() {
            // getHandler() is null once the view is detached, so outcomes arriving after that
            // refresh nothing.
            if (chatCallback != null && getHandler() != null) {
                getHandler().post(new ChatRecordRefreshTaskB(this));
            }
        }

        @Override
        public void onError(int code, String error) {
            if (chatCallback != null && getHandler() != null) {
                getHandler().post(new ChatRecordRefreshTaskC(this));
            }
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }


    public class ImageMessageCallback implements EMCallBack {
        public EMMessage message;
        public String thumbnailUrl;

        public ChatRecordItemView getItemView() {
            return ChatRecordItemView.this;
        }

        public ImageMessageCallback(EMMessage message, String thumbnailUrl) {
            this.message = message;
            this.thumbnailUrl = thumbnailUrl;
        }

        @Override
        public void onError(int code, String error) {
            // The status is set on the message before posting, so it changes even when the row is
            // detached or has no callback.
            message.setStatus(EMMessage.Status.FAIL);
            if (chatCallback != null && getHandler() != null) {
                getHandler().post(new ChatRecordDownloadTask(this, code));
            }
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onSuccess() {
            // The success status is also kept on the message when no refresh can be posted.
            message.setStatus(EMMessage.Status.SUCCESS);
            if (chatCallback != null && getHandler() != null) {
                getHandler().post(new ChatRecordRefreshTaskA(this));
            }
        }
    }

    /**
     * 跳转到大字浏览界面
     */
    private void openBigText(String msgText) {
        // The text travels in the "MessageText" extra, and the activity is started from the view's
        // own context.
        Intent intent = new Intent(context, ChatMessageBigTextActivity.class);
        intent.putExtra("MessageText", msgText);
        getContext().startActivity(intent);
    }

    public void loadCover(final File image, String file) {
        // Glide is bound to the application context, so the load is not cancelled with the screen;
        // the source string is decoded as a bitmap into ImageCacheTarget with the given file.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(file)
                .into(new ImageCacheTarget(this, image));
    }

    /**
     * Static accessors let the separate listener and task classes reach this row's state.
     */
    public static ChatAdapterCallback getListener(ChatRecordItemView view) {
        // getListener and getAdapter both return the same chatCallback field, which is null when
        // none was set.
        return view.chatCallback;
    }

    public static ChatAdapterCallback getAdapter(ChatRecordItemView view) {
        return view.chatCallback;
    }

    public static EMMessage getMessage(ChatRecordItemView view) {
        // getMessage and getRecord return the same current message, which is replaced on every
        // bind.
        return view.message;
    }

    public static EMMessage getRecord(ChatRecordItemView view) {
        return view.message;
    }

    public static TextMessageView getContentView(ChatRecordItemView view) {
        return view.textMessageView;
    }

    public static ProgressBar getLoadingView(ChatRecordItemView view) {
        return view.progressBar;
    }

    public static void onTextClick(ChatRecordItemView view, String text) {
        view.openBigText(text);
    }

    public static ImageView getPlayButton(ChatRecordItemView view) {
        // videoMessageView is resolved only during bind, so this and getCoverView require a bound
        // message row.
        return view.videoMessageView.playIcon;
    }

    public static ImageView getCoverView(ChatRecordItemView view) {
        return view.videoMessageView.coverView;
    }

    public static void showResendDialog(ChatRecordItemView view) {
        view.showResendDialog();
    }

    public static VoiceMessageView getViewHolder(ChatRecordItemView view) {
        // Returns the voice view resolved from the current half, which is null before a message
        // row is bound.
        return view.voiceMessageView;
    }

    /** Shows a picture that could not be fetched again: the local copy when there is one, else its address. */
    public void openFile(File file, String source) {
        // When the file is missing or not a regular file, the source string is used; an empty
        // result opens nothing.
        String path = file.isFile() ? file.getAbsolutePath() : source;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The viewer receives a one-item list, starting at index 0.
        TopicImageViewerActivity.start(getContext(), Collections.singletonList(path), 0);
    }
}
