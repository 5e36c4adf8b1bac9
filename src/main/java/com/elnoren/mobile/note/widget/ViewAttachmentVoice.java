/*
 * Shows a voice attachment in the shared attachment-item layout as a title, a length and a fixed
 * tag icon. A tap plays just this attachment in SubjectAudioPlayer, and a long press is passed on
 * to the contentLongClickListener inherited from ViewAttachment.
 */
package com.elnoren.mobile.note.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.SubjectAudioPlayer;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.bean.AttVoice;

import java.util.Collections;

/**
 * 附件里的一段语音（类型 26）：语音标题和时长，点开后由应用的音频播放器播放
 */
public class ViewAttachmentVoice extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView iconView;
    public TextView titleView;
    public TextView lengthView;

    public ViewAttachmentVoice(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        iconView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        lengthView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(final Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttVoice voice = attachment == null ? null : attachment.getAtt_voice();
        // With no voice, only the click is cleared; the title, length and long-press listener stay
        // as before.
        if (voice == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        titleView.setText(voice.getFileTitle());
        long seconds = voice.getVoiceLength();
        // Minutes are unpadded and seconds are padded to two digits: 65 gives 1:05 and 600 gives
        // 10:00.
        lengthView.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
        // The item layout is shared with other attachment kinds, so the icon is made visible and
        // set on every call.
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.icon_att_app_tag);
        // playList needs an Activity, so a context that isn't one gets no tap even when clicks are
        // enabled.
        if (contentClickEnable && context instanceof Activity) {
            rlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-item list starting at index 0, so the player is given only this
                    // attachment.
                    SubjectAudioPlayer.getInstance().playList((Activity) context, Collections.singletonList(attachment), 0);
                }
            });
        } else {
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        // Set whether or not taps are enabled. Returning true consumes the press even with no
        // listener, so no click follows a long press.
        rlContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.onContentLongClick();
                }
                return true;
            }
        });
    }
}
