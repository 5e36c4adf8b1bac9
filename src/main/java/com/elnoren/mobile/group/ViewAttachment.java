/*
 * Acts as a vertical container that picks a concrete attachment view for an Attachment by its
 * numeric type, hosts that view as its only child in dataView, and pushes the caller's from code,
 * long-click listener and background visibility down to it. setAttachment builds a fresh child for
 * each call, while setDataView adopts a child built elsewhere. Each child is itself a
 * ViewAttachment whose contentView must already be set, because the host reads the child's
 * contentView background when it adopts the child. getContainer repeats the same type-to-class
 * mapping to cast dataView back, so the two chains must be kept in step. Types with no matching
 * view get a placeholder hint.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cover.util.DensityUtil;
import app.datalist.IntentExtras;
import app.common.AppConfig;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.widget.ViewAttachmentChatCourse;
import com.elnoren.mobile.chat.widget.ViewAttachmentChatGroup;
import com.elnoren.mobile.chat.widget.ViewAttachmentLinker;
import com.elnoren.mobile.chat.widget.ViewAttachmentLive;
import com.elnoren.mobile.chat.widget.ViewAttachmentMapLocation;
import com.elnoren.mobile.chat.widget.ViewAttachmentRedPacket;
import com.elnoren.mobile.chat.widget.ViewAttachmentRedPacketForChat;
import com.elnoren.mobile.dalnetia.ViewAttachmentCloudFile;
import com.elnoren.mobile.misavio.ViewAttachmentCourse;
import com.elnoren.mobile.group.widget.ViewAttachmentMission;
import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;
import com.elnoren.mobile.note.widget.ViewAttachmentNote;
import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;
import com.elnoren.mobile.note.widget.ViewAttachmentRemind;
import com.elnoren.mobile.note.widget.ViewAttachmentVideo;
import com.elnoren.mobile.note.widget.ViewAttachmentVoice;
import com.elnoren.mobile.note.widget.ViewAttachmentWebPage;
import com.elnoren.mobile.notify.widget.ViewAttachmentNotice;
import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;
import com.elnoren.mobile.resource.ViewAttachmentStudyRoom;
import com.elnoren.mobile.settings.ViewAttachmentAppDownload;

public class ViewAttachment extends LinearLayout {
    /**
     * The hosted child view; it is null before any attachment is shown and when the type has no
     * matching view.
     */
    public ViewAttachment dataView;
    /**
     * Caller context code. It is forwarded to the child and compared with IntentExtras.code15 to
     * choose the chat variant of the red packet and the placeholder style.
     */
    public int from;
    public Attachment attachment;
    /**
     * The child's original contentView background, captured on adoption so applyBackground can
     * restore it after making the background transparent.
     */
    public Drawable background;
    /**
     * Starts true, so a child adopted before any applyBackground call keeps its background.
     */
    public boolean backgroundVisible = true;

    public ContentLongClickListener contentLongClickListener;

    /**
     * Subclasses set this to their inflated root; the host reads the child's contentView, not its
     * own.
     */
    public View contentView;

    public ViewAttachment(Context context) {
        super(context);
        init();
    }


    public ViewAttachment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Private, so a subclass's own init() does not replace it: the super constructor runs this
     * one, and then the subclass constructor runs its own.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Always false here, and the argument is ignored. A child that returns true makes
     * applyBackground leave that child's background alone.
     */
    public boolean isLongClickEnabled(boolean longClickEnabled) {
        return false;
    }

    /**
     * Stores the flag even when there is no child, so the next adopted child gets the same
     * visibility.
     */
    public void applyBackground(boolean visible) {
        this.backgroundVisible = visible;
        if (dataView != null) {
            if (dataView.isLongClickEnabled(visible))
                return;
            if (visible) {
                // Restores the drawable captured on adoption; if the child had no background, that
                // drawable is null and this clears it.
                this.dataView.contentView.setBackgroundDrawable(background);
            } else {
                this.dataView.contentView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Returns the container of the hosted child by casting dataView to the class its attachment
     * type maps to. dataView must really be that class, or the cast throws ClassCastException. For
     * example, type 4 falls in the 3–6 branch and casts to ViewAttachmentSubject.
     */
    public View getContainer() {
        // Nothing to return when no attachment is set or no child was built, for example when the
        // placeholder is showing.
        if (attachment == null || dataView == null) return null;
        int atype = attachment.getAttachmentType();
        if (atype == 1) {
            ViewAttachmentTopic v = (ViewAttachmentTopic) dataView;
            return v.getRlcontainer();
        } else if (atype == 2) {
            ViewAttachmentNote v = (ViewAttachmentNote) dataView;
            return v.getRlcontainer();
        } else if (atype == 3 || atype == 4 || atype == 5 || atype == 6) {
            ViewAttachmentSubject v = (ViewAttachmentSubject) dataView;
            return v.getRlcontainer();
        } else if (atype == 15) {
            AttChatCourse att_chat_course = attachment.getAtt_chat_course();
            if (att_chat_course != null) {
                // Chat course sub-type 4 maps to the live view, matching the choice setAttachment
                // makes.
                if (att_chat_course.getType() == 4) {//直播
                    ViewAttachmentLive v = (ViewAttachmentLive) dataView;
                    return v.getRlcontainer();
                } else {//课程课堂
                    ViewAttachmentChatCourse v = (ViewAttachmentChatCourse) dataView;
                    return v.getRlcontainer();
                }
            } else {
                ViewAttachmentChatCourse v = (ViewAttachmentChatCourse) dataView;
                return v.getRlcontainer();
            }
        } else if (atype == 8) {
            ViewAttachmentNotice v = (ViewAttachmentNotice) dataView;
            return v.getRlcontainer();
        } else if (atype == 10 || atype == 11) {
            ViewAttachmentNoteBook v = (ViewAttachmentNoteBook) dataView;
            return v.getRlcontainer();
        } else if (atype == 16) {
            ViewAttachmentRegion v = (ViewAttachmentRegion) dataView;
            return v.getRlcontainer();
        } else if (atype == 17) {
            ViewAttachmentCourse v = (ViewAttachmentCourse) dataView;
            return v.getRlcontainer();
        } else if (atype == 18) {
            ViewAttachmentCloudFile v = (ViewAttachmentCloudFile) dataView;
            return v.getRlcontainer();
        } else if (atype == 7) {
            ViewAttachmentGroup v = (ViewAttachmentGroup) dataView;
            return v.getRlcontainer();
        } else if (atype == 19) {
            // Type 19, the red packet, exposes no container even when a red-packet view is hosted.
            return null;
        } else if (atype == 20) {
            ViewAttachmentUserInfo v = (ViewAttachmentUserInfo) dataView;
            return v.getRlcontainer();
        } else if (atype == 21) {
            ViewAttachmentCourseInfo v = (ViewAttachmentCourseInfo) dataView;
            return v.getRlcontainer();
        } else if (atype == 23) {
            ViewAttachmentChatGroup v = (ViewAttachmentChatGroup) dataView;
            return v.getRlcontainer();
        } else if (atype == 22) {
            ViewAttachmentStudyRoom v = (ViewAttachmentStudyRoom) dataView;
            return v.getRlcontainer();
        } else if (atype == 24) {
            ViewAttachmentAppDownload v = (ViewAttachmentAppDownload) dataView;
            return v.getRlcontainer();
        } else if (atype == 25) {
            ViewAttachmentWebPage v = (ViewAttachmentWebPage) dataView;
            return v.getRlcontainer();
        } else if (atype == 26) {
            ViewAttachmentVoice v = (ViewAttachmentVoice) dataView;
            return v.getRlcontainer();
        } else if (atype == 27) {
            ViewAttachmentRemind v = (ViewAttachmentRemind) dataView;
            return v.getRlcontainer();
        } else if (atype == 29 || atype == 28) {
            ViewAttachmentVideo v = (ViewAttachmentVideo) dataView;
            return v.getRlcontainer();
        } else if (atype == 30) {
            AttMission att_mission = attachment.getAtt_mission();

            // There are no braces here: the inner if/else-if/else is a single statement, so the
            // outer else below pairs with the null check on att_mission.
            if (att_mission != null)
                if (att_mission.getAtype() == 17) {//直播
                    ViewAttachmentLive v = (ViewAttachmentLive) dataView;
                    return v.getRlcontainer();
                } else if (att_mission.getAtype() == 37) {//群组
                    ViewAttachmentChatGroup v = (ViewAttachmentChatGroup) dataView;
                    return v.getRlcontainer();
                } else {
                    ViewAttachmentMission v = (ViewAttachmentMission) dataView;
                    return v.getRlcontainer();
                }
            else {
                ViewAttachmentMission v = (ViewAttachmentMission) dataView;
                return v.getRlcontainer();
            }
        } else if (atype == 31) {
            ViewAttachmentLinker v = (ViewAttachmentLinker) dataView;
            return v.getRlcontainer();
        } else if (atype == 33) {
            ViewAttachmentMapLocation v = (ViewAttachmentMapLocation) dataView;
            return v.getRlcontainer();
        } else if (atype == 34) {
            ViewAttachmentExam v = (ViewAttachmentExam) dataView;
            return v.getRlcontainer();
        }

        // Types with no branch, such as 9 or 32, have no container.
        return null;
    }

    public ViewAttachment getDataView() {
        return dataView;
    }

    /**
     * Same result as getDataView.
     */
    public ViewAttachment getViewAttachment() {
        return this.dataView;
    }

    /**
     * Adopts a child built elsewhere instead of creating one; a null argument is ignored and the
     * current child stays.
     */
    public void setDataView(ViewAttachment dataView) {
        if (dataView == null) return;

        removeAllViews();
        // A view can have only one parent, and addView throws IllegalStateException otherwise. So
        // the child's previous parent is emptied, which also removes any siblings it had there.
        ViewGroup oldParent = (ViewGroup) dataView.getParent();
        if (oldParent != null) {
            oldParent.removeAllViews();
        }

        this.dataView = dataView;

        // Layout params: MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the from code to the child before its background is read and the child is added.
        dataView.setFrom(from);

        // The background must be captured before applyBackground, which may set it transparent and
        // so lose the original drawable.
        background = this.dataView.contentView.getBackground();
        applyBackground(backgroundVisible);
        addView(dataView, params);
    }

    /**
     * Call this before setAttachment, because setAttachment reads from to choose the red-packet
     * variant and the placeholder style.
     */
    public void setFrom(int from) {
        this.from = from;
        if (dataView != null) {
            dataView.setFrom(from);
        }
    }

    /**
     * Stored so that children created later by setAttachment get the same listener.
     */
    public void setOnContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
        if (dataView != null) {
            dataView.setOnContentLongClickListener(contentLongClickListener);
        }
    }

    /**
     * Shorthand for the positioned variant with position 0.
     */
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        setAttachment(attachment, contentClickEnable, 0);
    }

    /**
     * Clears the current child first; a null attachment leaves the container empty.
     */
    public void setAttachment(Attachment attachment, boolean contentClickEnable, int position) {
        removeAllViews();
        this.attachment = attachment;
        if (attachment == null) {
            return;
        }

        // Custom placeholder text; it stays null unless the red-packet type is disabled, in which
        // case the default upgrade hint is replaced.
        String Tips = null;
        // Reset so that a type with no branch leaves dataView null and falls through to the
        // placeholder.
        dataView = null;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This type-to-class chain must match getContainer; a type added here needs the matching
        // cast there.
        int atype = attachment.getAttachmentType();
        if (atype == 1) {
            dataView = new ViewAttachmentTopic(getContext());
        } else if (atype == 2) {
            dataView = new ViewAttachmentNote(getContext());
        } else if (atype == 3 || atype == 4 || atype == 5 || atype == 6) {
            dataView = new ViewAttachmentSubject(getContext());
        } else if (atype == 15) {
            AttChatCourse att_chat_course = attachment.getAtt_chat_course();
            if (att_chat_course != null) {
                if (att_chat_course.getType() == 4) {//直播
                    dataView = new ViewAttachmentLive(getContext());
                } else {//课程课堂
                    dataView = new ViewAttachmentChatCourse(getContext());
                }
            } else {
                dataView = new ViewAttachmentChatCourse(getContext());
            }

        } else if (atype == 8) {
            dataView = new ViewAttachmentNotice(getContext());
        } else if (atype == 10 || atype == 11) {
            dataView = new ViewAttachmentNoteBook(getContext());
        } else if (atype == 16) {
            dataView = new ViewAttachmentRegion(getContext());
        } else if (atype == 17) {
            dataView = new ViewAttachmentCourse(getContext());
        } else if (atype == 18) {
            dataView = new ViewAttachmentCloudFile(getContext());
        } else if (atype == 7) {
            dataView = new ViewAttachmentGroup(getContext());
        } else if (atype == 19) {
            // Red packets are built only when AppConfig enables them; from equal to
            // IntentExtras.code15 picks the chat variant, and position is passed to either
            // variant.
            if (AppConfig.redPacketEnabled) {
                if (from == IntentExtras.code15) {
                    dataView = new ViewAttachmentRedPacketForChat(getContext(), position);
                } else {
                    dataView = new ViewAttachmentRedPacket(getContext(), position);
                }
            } else {
                // dataView stays null, so the placeholder shows this message instead of the
                // default hint.
                Tips = "您的设备不支持该类型";
            }
        } else if (atype == 20) {
            dataView = new ViewAttachmentUserInfo(getContext());
        } else if (atype == 21) {
            dataView = new ViewAttachmentCourseInfo(getContext());
        } else if (atype == 23) {
            dataView = new ViewAttachmentChatGroup(getContext());
        } else if (atype == 22) {
            dataView = new ViewAttachmentStudyRoom(getContext());
        } else if (atype == 24) {
            dataView = new ViewAttachmentAppDownload(getContext());
        } else if (atype == 25) {
            dataView = new ViewAttachmentWebPage(getContext());
        } else if (atype == 26) {
            dataView = new ViewAttachmentVoice(getContext());
        } else if (atype == 27) {
            dataView = new ViewAttachmentRemind(getContext());
        } else if (atype == 29 || atype == 28) {
            dataView = new ViewAttachmentVideo(getContext());
        } else if (atype == 30) {
            AttMission att_mission = attachment.getAtt_mission();
            if (att_mission != null)
                if (att_mission.getAtype() == 17) {//直播
                    dataView = new ViewAttachmentLive(getContext());
                } else if (att_mission.getAtype() == 37) {//群组
                    dataView = new ViewAttachmentChatGroup(getContext());
                } else {
                    dataView = new ViewAttachmentMission(getContext());
                }
            else {
                dataView = new ViewAttachmentMission(getContext());
            }
        } else if (atype == 31) {
            dataView = new ViewAttachmentLinker(getContext());
        } else if (atype == 33) {
            dataView = new ViewAttachmentMapLocation(getContext());
        } else if (atype == 34) {
            dataView = new ViewAttachmentExam(getContext());
        }

        // Order matters: the child gets from, then its background is captured and applied, then it
        // is added, and only then does it receive the attachment and the stored long-click
        // listener.
        if (dataView != null) {
            dataView.setFrom(from);
            background = this.dataView.contentView.getBackground();
            applyBackground(backgroundVisible);
            addView(dataView, params);
            dataView.setAttachment(attachment, contentClickEnable);
            dataView.setOnContentLongClickListener(contentLongClickListener);
        } else {
            // Unsupported type: show a placeholder hint instead
            LinearLayout rl = new LinearLayout(getContext());
            rl.setBackgroundResource(R.drawable.bg_circle_border_f4f5f6);
            rl.setGravity(Gravity.CENTER_VERTICAL);
            rl.setOrientation(LinearLayout.HORIZONTAL);

            // A 50dp icon with 12dp left, top and bottom margins, converted to pixels through
            // DensityUtil.dp2px.
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams ivParams = new LayoutParams(DensityUtil.dp2px(getContext(), 50), DensityUtil.dp2px(getContext(), 50));
            ivParams.setMargins(DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12), 0, DensityUtil.dp2px(getContext(), 12));
            iv.setImageResource(R.drawable.icon_att_app_tag);
            rl.addView(iv, ivParams);

            TextView tv = new TextView(getContext());
            // Uses the default upgrade hint whenever Tips is null or empty.
            tv.setText((TextUtils.isEmpty(Tips) ? "您的设备不支持该类型，\n请升级客户端" : Tips));

            LinearLayout.LayoutParams tvParams;
            // In the code15 context the placeholder is compact: 6dp margins, the icon hidden, and
            // a plain white background replacing the bordered drawable.
            if (from == IntentExtras.code15) {
                tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(DensityUtil.dp2px(getContext(), 6), DensityUtil.dp2px(getContext(), 6), DensityUtil.dp2px(getContext(), 6), DensityUtil.dp2px(getContext(), 6));
                iv.setVisibility(View.GONE);
                rl.setBackgroundColor(Color.WHITE);
            } else {
                tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12));
            }
            rl.addView(tv, tvParams);

            // The same LayoutParams object is used for both the text and the placeholder row, so
            // the row gets the same full width and margins as the text.
            addView(rl, tvParams);
        }
    }

    /**
     * Callback with no arguments, passed down to each child through setOnContentLongClickListener.
     */
    public interface ContentLongClickListener {
        void onContentLongClick();
    }
}
