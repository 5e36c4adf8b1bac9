/*
 * Shows a meeting note attachment as a card: the constructor inflates the layout and caches its
 * child views, and bind() fills them from the attachment's CardInfo and MeetingNote. bind() picks
 * the cover, hides empty text rows and wires the click handlers. The group line is coloured at the
 * places found by findMatchIndices, a case-insensitive scan for the card's source key with its
 * spaces removed. bind() reads the inherited attachment and status fields, so both must be set
 * before it runs.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.attachment.ui.MeetingNoteActionListener;
import app.attachment.ui.MeetingNoteClickListener;
import app.attachment.ui.MeetingNoteSaveListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AttachmentMeetingNote extends AttachmentView {

    public View meetingNoteView;
    public RoundedImageView logoView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView groupText;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentMeetingNote(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentMeetingNote(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentMeetingNote(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the parent, so the findViewById lookups
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_meeting_note, this, true);
        meetingNoteView = findViewById(R.id.meeting_note);
        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        groupText = findViewById(R.id.tvGroup);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.llContentContainer);
    }

    private void setupClickListener() {
        setOnClickListener(new MeetingNoteClickListener(this));
    }

    @Override
    public void bind() {
        // Without a CardInfo there is nothing to draw, so reset() drops listeners and click
        // handlers left from an earlier bind.
        if (attachment == null || attachment.getCardInfo() == null) {
            reset();
            return;
        }
        CardInfo cardInfo = attachment.getCardInfo();
        MeetingNote att_meeting_note = attachment.getAtt_meeting_note();
        //封面
        String logo = cardInfo.getLogo();

        // A notetype of 2 picks ic_att_meeting_note and any other value picks
        // ic_att_meeting_comment. When a logo URL exists, the same drawable is passed to
        // ImageLoader.loadImage along with the URL.
        if (StringUtils3.isBlank(logo)) {
            if (att_meeting_note.getNotetype() == 2) {
                logoView.setImageResource(R.drawable.ic_att_meeting_note);
            } else {
                logoView.setImageResource(R.drawable.ic_att_meeting_comment);
            }
        } else {
            if (att_meeting_note.getNotetype() == 2) {
                ImageLoader.loadImage(getContext(), cardInfo.getLogo(), logoView, R.drawable.ic_att_meeting_note);
            } else {
                ImageLoader.loadImage(getContext(), cardInfo.getLogo(), logoView, R.drawable.ic_att_meeting_comment);
            }
        }
        //标题
        titleView.setText(att_meeting_note.getTitle());
        String content = cardInfo.getContent();
        // A blank content hides the subtitle. Both branches set visibility because bind() may run
        // again on this view with other data.
        if (StringUtils3.isBlank(content)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(cardInfo.getContent());
        }
        //群组
        String source = cardInfo.getSource();
        if (StringUtils3.isBlank(source)) {
            groupText.setVisibility(GONE);
        } else {
            groupText.setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString(cardInfo.getSource());
            highlightSource(cardInfo.getSource(), cardInfo.getSourcekey(), spannableString);
            groupText.setText(spannableString);
            // A tap on the group line goes to MeetingNoteSaveListener with the meeting note, apart
            // from the whole-card click.
            groupText.setOnClickListener(new MeetingNoteSaveListener(this, att_meeting_note));
        }
        //移除
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);

            removeIcon.setOnClickListener(new MeetingNoteActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // This runs after the visibility change because adjustRightMargin picks 26dp or 12dp from
        // the icon's current visibility.
        adjustRightMargin(removeIcon, contentContainer);
        setupClickListener();
    }

    /**
     * 打开用户信息页面
     */
    public static void openUserInfoFor(AttachmentMeetingNote view, MeetingNote meetingNote) {
        // Static entry that lets outside code reach the private openUserInfo. It opens
        // LoginInfoActivity for the note's userid, with an empty string as the second argument.
        view.openUserInfo(meetingNote);
    }

    private void openUserInfo(MeetingNote meetingNote) {
        LoginInfoActivity.start(getContext(), "", meetingNote.getUserid());
    }


    /**
     * A null source becomes empty, so the scan finds nothing, and an empty keyword returns the
     * span unchanged. Example: source "Math Group" with key "gro up" matches "GROUP" at 5, so
     * characters 5 to 10 are coloured.
     */
    private SpannableString highlightSource(String source, String keyword, SpannableString spannableString) {
        if (source == null) {
            source = "";
        }
        if (StringUtils3.isEmpty(keyword)) {
            return spannableString;
        }
        List<Integer> indexs = new ArrayList<>();
        findMatchIndices(source, keyword, 0, indexs);
        // matches are found with the spaces removed from the keyword
        int matchLength = keyword.replaceAll(" ", "").length();
        for (Integer index : indexs) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")),
                    index,
                    index + matchLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 排查出所有匹配的子字符串
     */
    public static List<Integer> findMatchIndices(String sourceString, String matchString, int startIndex, List<Integer> indices) {
        // Both sides are upper-cased so case is ignored, and the key loses its spaces, so "a b"
        // matches "AB".
        matchString = matchString.replaceAll(" ", "");
        matchString = matchString.toUpperCase();
        String upperSource = sourceString.toUpperCase();
        int index = upperSource.indexOf(matchString, startIndex);
        if (index >= 0) {
            indices.add(index);
        }
        // Each search starts one past the last hit, so overlapping hits count. For "AAA" and "aa"
        // it records 0, then 1, then finds nothing from 2 and returns [0, 1].
        if (index >= 0 && index != sourceString.length() - 1) {
            return findMatchIndices(upperSource, matchString, index + 1, indices);
        } else {
            return indices;
        }
    }

}
