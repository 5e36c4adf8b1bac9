/*
 * Builds its screen in code: a black frame holding the avatar view, scaled to fit, under a
 * centered progress bar. onCreate reads the address, feeds the avatar's touches to a gesture
 * detector and calls loadAvatar, which hands a bitmap request to Glide with a target built on this
 * activity. Static accessors and setters let code holding the activity reach its private state.
 * setAvatarBitmap arms the long press, and showAvatarMenu opens a bottom menu whose save, cancel
 * and backdrop taps go to listener objects that also receive the popup.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.group.listener2.AvatarDismissListener;
import app.group.listener2.AvatarGestureListener;
import app.group.listener2.AvatarImageTarget;
import app.group.listener2.AvatarLongClickListener;
import app.group.listener2.AvatarPopupDismissListener;
import app.group.listener2.AvatarSaveClickListener;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;

/**
 * Full-screen viewer of one avatar or group logo, whose address comes as "imageUrl" in the "args"
 * bundle. A double tap zooms, a single tap closes, a long press offers to save the picture.
 */
public class UserAvatarViewerActivity extends Activity {

    private AvatarImageView avatarView;
    private ProgressBar progressView;
    private Bitmap avatarBitmap;
    private String imageUrl;

    /**
     * These static accessors expose the private views to any code holding the activity. They
     * return the fields set in onCreate, so before onCreate runs they return null.
     */
    public static AvatarImageView getAvatarView(UserAvatarViewerActivity activity) {
        return activity.avatarView;
    }

    public static View getProgressView(UserAvatarViewerActivity activity) {
        return activity.progressView;
    }

    /**
     * Keeps the shown picture and lets a long press on it offer the save menu.
     */
    public static void setAvatarBitmap(UserAvatarViewerActivity activity, Bitmap bitmap) {
        activity.avatarBitmap = bitmap;
        // Each call replaces the long-click listener, so the save menu always works on the latest
        // bitmap given here.
        activity.avatarView.setOnLongClickListener(new AvatarLongClickListener(activity, bitmap));
    }

    /** Loads the avatar (again, after a failed load). */
    public static void show(UserAvatarViewerActivity activity) {
        activity.loadAvatar();
    }

    public static void showAvatarMenu(UserAvatarViewerActivity activity, Bitmap bitmap) {
        activity.showMenu(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        // A missing bundle leaves imageUrl null, which loadAvatar treats like an empty address.
        imageUrl = args == null ? null : args.getString("imageUrl");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        avatarView = new AvatarImageView(this);
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(avatarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(this);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // The plain SimpleOnGestureListener only lets the detector run; taps and double taps are
        // reported through the separate double-tap listener.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new AvatarGestureListener(this));
        avatarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and can raise the long click.
                detector.onTouchEvent(event);
                return false;
            }
        });
        avatarView.setLongClickable(true);
        loadAvatar();
    }

    private void loadAvatar() {
        // Without an address no request is made: the spinner is hidden and the failed-load picture
        // is set as the view's background, not its image.
        if (TextUtils.isEmpty(imageUrl)) {
            progressView.setVisibility(View.GONE);
            avatarView.setBackgroundResource(R.drawable.ic_default_image_load_failed);
            return;
        }
        // Glide decodes the address to a Bitmap asynchronously and delivers it to the target built
        // with this activity.
        Glide.with(this).asBitmap().load(imageUrl).into(new AvatarImageTarget(this));
    }

    /**
     * Builds a two-item menu (save, cancel) and shows it in a full-screen popup placed at the
     * bottom of the avatar's window.
     */
    private void showMenu(Bitmap bitmap) {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        TextView save = menuItem(getString(R.string.image_edit_save_image));
        TextView cancel = menuItem(getString(R.string.comment_cancle));
        menu.addView(save);
        menu.addView(cancel);

        FrameLayout outside = new FrameLayout(this);
        outside.setBackgroundColor(0x66000000);
        outside.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The popup fills the screen and is focusable, so it takes the back key and all touches
        // while it is shown.
        PopupWindow popup = new PopupWindow(outside, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the popup can handle touches outside its content; it is
        // transparent, so only the backdrop's translucent black tint shows.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        save.setOnClickListener(new AvatarSaveClickListener(this, popup, bitmap));
        cancel.setOnClickListener(new AvatarDismissListener(this, popup));
        outside.setOnClickListener(new AvatarPopupDismissListener(this, popup));
        popup.showAtLocation(avatarView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The padding is 16 dp in pixels, truncated by the int cast; at density 2.0 that is 32 px on
     * each side.
     */
    private TextView menuItem(String text) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        return item;
    }

    /**
     * The avatar's image view; its scale is the zoom that a double tap toggles.
     */
    public static class AvatarImageView extends ImageView {

        public AvatarImageView(Context context) {
            super(context);
        }

        /**
         * Reads only the X scale. setScale keeps X and Y equal, so one axis stands for both.
         */
        public float getScale() {
            return getScaleX();
        }

        public void setScale(float scale) {
            setScaleX(scale);
            setScaleY(scale);
        }
    }
}
