/*
 * Draws an image message in a chat row and handles its tap, resend and send progress. The
 * constructor adds a 120 dp centre-cropped picture, with a GIF mark and a failed mark over it.
 * updateMessage is the bind step: it loads the picture once per source, sets the marks, and wires
 * the open, resend and status listeners, each built with this view. setChatRecordCallback turns
 * the chat adapter callback into the listener that a failed mark's tap reaches.
 */
package com.elnoren.mobile.chat.widget;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.attachment.media.ImageCompressor;
import app.chat.group.SendMessageCallback2;
import chat.attachment.listeners.FileReadyObserver;
import chat.attachment.listeners.ImageMessageActionClickListener;
import chat.attachment.listeners.ImageMessageBitmapTarget;
import chat.attachment.listeners.ImageMessageOpenClickListener;
import chat.attachment.listeners.ImageMessageSendCallback;
import chat.info.ChatAdapterCallback;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.Collections;

/**
 * The picture of an image message in a chat row: the thumbnail, a GIF mark, and a failed mark
 * that resends the message. A tap opens the picture in the image viewer.
 */
public class ImageMessageView extends FrameLayout {

    /** The list that shows the row: told to resend a failed picture and to redraw after a send. */
    public interface ImageMessageListener {
        void onImageClick(EMMessage message, boolean resend);

        void notifyDataSetChanged();
    }

    public ImageView imageView;
    public ImageView ivImage;
    public ImageView gifIcon;
    public ImageView failedIcon;
    public ImageMessageListener listener;

    public ImageMessageView(Context context) {
        this(context, null);
    }

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 120 dp square in pixels, truncated; at density 3 this is 360 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        addView(imageView, new LayoutParams(size, size));
        // Two names for one ImageView.
        ivImage = imageView;
        gifIcon = new ImageView(context);
        gifIcon.setImageResource(android.R.drawable.ic_media_play);
        gifIcon.setVisibility(GONE);
        addView(gifIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        failedIcon = new ImageView(context);
        failedIcon.setImageResource(android.R.drawable.stat_notify_error);
        failedIcon.setVisibility(GONE);
        addView(failedIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static ImageMessageListener getListener(ImageMessageView view) {
        return view.listener;
    }

    public static View getContentView(ImageMessageView view) {
        return view.imageView;
    }

    public void setListener(ImageMessageListener listener) {
        this.listener = listener;
    }

    /**
     * The chat record list that shows the row: a tap on the failed mark stores the message's state
     * through it, and a finished send redraws its list.
     */
    public void setChatRecordCallback(final ChatAdapterCallback callback) {
        // A null callback clears the listener rather than leaving an old one in place.
        if (callback == null) {
            this.listener = null;
            return;
        }
        this.listener = new ImageMessageListener() {
            @Override
            public void onImageClick(EMMessage message, boolean resend) {
                // The message state is stored first, and only then does the resend start.
                callback.updateMessageState(message, resend);
                resendImage(message);
            }

            @Override
            public void notifyDataSetChanged() {
                callback.notifyDataSetChanged();
            }
        };
    }

    /**
     * Sends a failed picture again once its file is at hand: its own file, else the picture
     * fetched again from its address.
     */
    public void resendImage(EMMessage message) {
        // The body is cast, so only image messages may come here.
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // Both paths below feed the same observer, which gets the file and a SendMessageCallback2
        // for this message.
        FileReadyObserver observer = new FileReadyObserver(this, new SendMessageCallback2(message));
        // A local file that exists is used at once, without a download.
        if (!TextUtils.isEmpty(body.getLocalUrl()) && new File(body.getLocalUrl()).isFile()) {
            observer.onChanged(new File(body.getLocalUrl()));
        } else {
            // getContext() is cast to LifecycleOwner, so this view must sit in such a screen, and
            // the observation is bound to that lifecycle.
            ImageCompressor.downloadImage(getContext(), body.getRemoteUrl(), null).observe((LifecycleOwner) getContext(), observer);
        }
    }

    public void setGifIconVisibility(int visibility) {
        gifIcon.setVisibility(visibility);
    }

    /** Opens the picture, from the local file when it is there, else from its address. */
    public static void openImage(ImageMessageView view, EMMessage message, String url, String localPath) {
        // The local path is used only if it names an existing file; a deleted local file, for
        // example, falls back to url.
        String path = !TextUtils.isEmpty(localPath) && new File(localPath).isFile() ? localPath : url;
        // Nothing opens when neither source gives a path.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Opens the viewer with a one-item list at index 0.
        TopicImageViewerActivity.start(view.getContext(), Collections.singletonList(path), 0);
    }

    /**
     * Shows the message's picture (local file first, else its address) and its state. A picture
     * still being sent reports back through its status callback.
     */
    public void updateMessage(EMMessage message, String url, String localPath) {
        String source = !TextUtils.isEmpty(localPath) && new File(localPath).isFile() ? localPath : url;
        // The tag holds the last loaded source, so rebinding with the same source starts no new
        // load. A new source replaces the tag before its load begins.
        if (!TextUtils.isEmpty(source) && !source.equals(getTag())) {
            setTag(source);
            Glide.with(getContext().getApplicationContext()).asBitmap().load(source)
                    .into(new ImageMessageBitmapTarget(this, source));
        }
        // A positive gifFileSize attribute shows the GIF mark; a missing attribute reads as 0 and
        // hides it.
        setGifIconVisibility(message.getLongAttribute("gifFileSize", 0L) > 0 ? VISIBLE : GONE);
        // Rebuilt on each bind with this message's url and local path.
        setOnClickListener(new ImageMessageOpenClickListener(this, message, url, localPath));
        // Only a sent message that failed gets the mark; received messages never do.
        boolean failed = message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL;
        failedIcon.setVisibility(failed ? VISIBLE : GONE);
        // Cleared when the message has not failed, so a recycled row cannot resend an old message.
        failedIcon.setOnClickListener(failed ? new ImageMessageActionClickListener(this, message) : null);
        // A sent message still being created or in progress gets a status callback built with this
        // view, the message and its sources.
        if (message.direct() == EMMessage.Direct.SEND
                && (message.status() == EMMessage.Status.INPROGRESS || message.status() == EMMessage.Status.CREATE)) {
            message.setMessageStatusCallback(new ImageMessageSendCallback(this, message, url, localPath));
        }
    }
}
