/*
 * Shows one NoteImage of a note, from its local file when that exists or else from its image URL,
 * and overlays a status layout while an image in edit mode has no URL yet. While attached to a
 * window it registers uploadListener with the shared TopicImageCache and removes it on detach,
 * with recycled recording which state holds. Click, long press and retry listeners are built
 * around this view and read its state through the static accessors; setImage lets them swap in a
 * new NoteImage and redraw it. uiHandler is bound to the main looper for posting work back to the
 * UI thread.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.group.TopicImageCache;
import app.common.util.ImageLoader;
import app.note.DynamicDataActionListener;
import app.note.listener.ImageClickListener;
import app.note.listener.ImageLongClickListener;
import app.note.listener.ImageLongPressListener;
import app.note.listener.ImageRetryClickListener;
import app.note.listener.ImageUploadListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteImage;

import java.io.File;

/**
 * 笔记内容中的一张图片，带上传状态：上传中显示进度，失败时点击重新上传
 */
public class ContentImageViewNew extends FrameLayout {
    public Context context;
    public Note note;
    public NoteImage image;
    public int position;
    public boolean editMode;
    /**
     * True until the view is first attached and again after detach, so a view never shown counts
     * as recycled.
     */
    public boolean recycled = true;
    public DynamicDataActionListener listener;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public ImageView imageView;
    public View statusLayout;
    public TextView statusText;
    public View retryButton;
    public TextView progressText;
    /**
     * One instance per view, so the same object is added on attach and removed on detach.
     */
    public ImageUploadListener uploadListener = new ImageUploadListener(this);

    public ContentImageViewNew(Context context) {
        this(context, null);
    }

    public ContentImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.content_image_view_new, this);
        imageView = (ImageView) findViewById(R.id.iv_content_image);
        statusLayout = findViewById(R.id.rl_image_status);
        statusText = (TextView) findViewById(R.id.tv_image_status);
        // retryButton and progressText are aliases of the status layout and status text, not
        // separate views.
        retryButton = statusLayout;
        progressText = statusText;
        imageView.setOnClickListener(new ImageClickListener(this));
        imageView.setOnLongClickListener(new ImageLongClickListener(this));
        statusLayout.setOnClickListener(new ImageRetryClickListener(this));
        // setOnClickListener makes a view clickable, so this must come after it to leave the
        // status layout unclickable.
        statusLayout.setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recycled = false;
        TopicImageCache.getInstance(context).addListener(uploadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycled = true;
        TopicImageCache.getInstance(context).removeListener(uploadListener);
    }

    public void setNote(Note note) {
        this.note = note;
    }

    /**
     * In edit mode a long press goes to the listener's long press callback.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The listener is replaced on each call; leaving edit mode restores the same kind of
        // listener the constructor set. The status overlay is not redrawn here, only on the next
        // setNoteImage.
        imageView.setOnLongClickListener(editMode ? new ImageLongPressListener(this) : new ImageLongClickListener(this));
    }

    public void setNoteImage(NoteImage image) {
        this.image = image;
        showImage();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContentItemListener(DynamicDataActionListener listener) {
        this.listener = listener;
    }

    /**
     * The local copy when it is on the device, else the uploaded address; an image without an
     * address yet is still uploading.
     */
    private void showImage() {
        if (image == null) {
            return;
        }
        String localPath = image.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            ImageLoader.displayImage(context, "file://" + localPath, imageView, R.drawable.bg_img_default);
        } else {
            ImageLoader.displayImage(context, image.getImgUrl(), imageView, R.drawable.bg_img_default);
        }
        // The overlay needs both conditions: a new image with an empty URL shows it in edit mode,
        // while the same image outside edit mode hides it.
        if (TextUtils.isEmpty(image.getImgUrl()) && editMode) {
            statusLayout.setVisibility(VISIBLE);
        } else {
            statusLayout.setVisibility(GONE);
        }
    }

    public static boolean isEditMode(ContentImageViewNew view) {
        return view.editMode;
    }

    public static boolean isRecycled(ContentImageViewNew view) {
        return view.recycled;
    }

    public static NoteImage getImage(ContentImageViewNew view) {
        return view.image;
    }

    public static void setImage(ContentImageViewNew view, NoteImage image) {
        // A null image is ignored and the current one stays shown.
        if (image != null) {
            view.setNoteImage(image);
        }
    }

    public static DynamicDataActionListener getListener(ContentImageViewNew view) {
        return view.listener;
    }

    public static int getPosition(ContentImageViewNew view) {
        return view.position;
    }

    public static Handler getUiHandler(ContentImageViewNew view) {
        return view.uiHandler;
    }
}
