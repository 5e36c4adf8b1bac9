/*
 * Shows the audio player's playlist as a full-screen overlay window added straight to the
 * WindowManager. attach has to be called first: it stores the AudioPlaybackManager and the
 * WindowManager that show, updateOrderIcon and removeFromWindow rely on, then adds the view. show,
 * hide and dismiss only switch the visibility of the inflated frame, and the Back key only hides
 * it; release is the call that removes the window. The tracks live in items, which is changed in
 * place and redrawn through the PlaylistAdapter's notifyDataSetChanged. Clicks go to separate
 * listener objects built with this window, and the static accessors expose the state those
 * listeners need.
 */
package com.elnoren.mobile.audioplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlaylistAdapter;
import app.audio.player.PlaylistControlClickListener;
import app.audio.player.PlaylistItemClickListener;
import app.audio.player.PlaylistPositionProvider;
import app.audio.player.PlaylistWindowClickListener;
import app.audio.player.PlayerCommands;
import ui.widget.ToastUtils2;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistFloatWindow extends FrameLayout {

    /**
     * Set only in attach; removeFromWindow and release dereference it, so they need attach to have
     * run first.
     */
    private WindowManager windowManager;

    /**
     * Holds this frame itself (see initViews), so its visibility decides whether the playlist
     * counts as showing.
     */
    private View rootView;
    private TextView titleView;
    private Button closeButton;
    private ListView listView;
    private ImageView orderView, repeatView;

    private PlaylistAdapter adapter;

    private boolean shown = true;
    /**
     * Supplied by attach; show reads the current index from it and updateOrderIcon reads its
     * ordering flag.
     */
    private AudioPlaybackManager manager;

    /**
     * Stored by setPlayCallbacks and handed out only through playCallbacksOf.
     */
    private PlayerCommands playCallbacks;
    /**
     * Never reassigned, only cleared, refilled or reversed, so the reference passed to
     * PlaylistAdapter in initViews remains this same object.
     */
    private List<Audio> items = new ArrayList<>();

    /**
     * The close button, the order icon and the repeat icon all share this one listener instance.
     */
    private View.OnClickListener controlClickListener = new PlaylistControlClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener =new PlaylistItemClickListener(this);
    /**
     * Given to the adapter and also used by onPlayStarted to find the row to scroll to.
     */
    private PlaylistAdapter.PositionProvider positionProvider = new PlaylistPositionProvider(this);

    public PlaylistFloatWindow(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PlaylistFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlaylistFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Accessors used by the window's listeners
    public static View rootViewOf(PlaylistFloatWindow window) {
        return window.rootView;
    }

    public static AudioPlaybackManager managerOf(PlaylistFloatWindow window) {
        return window.manager;
    }

    public static PlayerCommands playCallbacksOf(PlaylistFloatWindow window) {
        return window.playCallbacks;
    }

    private void initViews() {
        // With attachToRoot true, inflate adds the layout as a child of this frame and returns
        // this frame, so rootView is this view rather than the layout's own root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.playlist_window, this, true);
        // The whole frame gets its own click listener, separate from the control listener used by
        // the buttons below.
        rootView.setOnClickListener(new PlaylistWindowClickListener(this));

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        closeButton = (Button) rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(controlClickListener);

        listView = (ListView) rootView.findViewById(R.id.lv_playlist);
        // items is still empty here; setPlaylist fills it later.
        adapter = new PlaylistAdapter(getContext(), items);
        adapter.setPositionProvider(positionProvider);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        orderView = (ImageView) rootView.findViewById(R.id.iv_list_order);
        orderView.setOnClickListener(controlClickListener);
        repeatView = (ImageView) rootView.findViewById(R.id.iv_repeat);
        repeatView.setOnClickListener(controlClickListener);
    }

    public void show() {
        rootView.setVisibility(VISIBLE);
        // Jumps the list to the manager's current index on every show; manager is null until
        // attach runs.
        listView.setSelection(manager.getIndex());
    }

    public void hide() {
        rootView.setVisibility(GONE);
    }

    public void dismiss() {
        // Same as hide; the window stays added to the WindowManager.
        hide();
    }

    /** Takes the window out of the window manager. */
    public void release() {
        // removeView throws for a view that is not attached, so this must follow exactly one
        // attach.
        removeFromWindow();
    }

    public static List<Audio> getPlaylist(PlaylistFloatWindow window) {
        return window.items;
    }

    public void setPlaylist(String title, List<Audio> list) {
        // A null title falls back to the same fixed heading clearPlaylist sets.
        titleView.setText(title == null ? "播放列表" : title);
        // addAll copies the caller's elements into items, so later changes to the caller's list
        // are not seen here.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void updateOrderIcon() {
        // The ascending icon marks ordered mode on, the descending icon marks it off.
        if(manager.isOrderedEnabled()) {
            orderView.setImageResource(R.drawable.ic_audio_player_list_asc_19dp);
        } else {
            orderView.setImageResource(R.drawable.ic_audio_player_list_desc_19dp);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Back while visible is handled: the frame is hidden and the event
        // consumed; the matching key-down and all other keys go to the default dispatch.
        if (rootView.getVisibility() == VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            rootView.setVisibility(GONE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void removeFromWindow() {
        windowManager.removeView(this);
    }

    /**
     * Mode 0 shows the list-repeat icon, 1 the repeat-one icon and 2 the shuffle icon, each with a
     * toast naming the new mode; any other value changes nothing and shows no toast.
     */
    public void updateRepeatMode(int mode) {
        switch (mode) {
            case 0:
                repeatView.setImageResource(R.drawable.ic_audio_player_repeat_list_white_24dp);
                ToastUtils2.showToast(getContext(), "已切换到顺序播放模式");
                break;
            case 1:
                repeatView.setImageResource(R.drawable.ic_audio_player_repeat_one_white_24dp);
                ToastUtils2.showToast(getContext(), "已切换到单曲循环模式");
                break;
            case 2:
                repeatView.setImageResource(R.drawable.ic_audio_player_repeat_shuffle_white_24dp);
                ToastUtils2.showToast(getContext(), "已切换到随机播放模式");
                break;
        }
    }

    public void clearPlaylist() {
        titleView.setText("播放列表");
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void reverseOrder() {
        // Reverses items in place, e.g. tracks A, B, C become C, B, A; only the displayed list
        // changes, the manager is not told.
        Collections.reverse(items);
        refresh();
    }

    public void setPlayCallbacks(PlayerCommands cmd) {
        playCallbacks = cmd;
    }

    public void setPlaying(boolean playing) {
        // The flag goes to the adapter, then the rows are redrawn so it takes effect.
        adapter.setPlaying(playing);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Scrolls the list to the track that started playing. */
    public void onPlayStarted() {
        // Uses the same position provider the adapter was given, so the scroll target agrees with
        // it.
        listView.setSelection(positionProvider.getPlayingPosition());
    }

    public void attach(AudioPlaybackManager host, boolean autoShow) {

        manager = host;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Below Android O the older TYPE_SYSTEM_ALERT type is used; from O on, app overlay windows
        // must use TYPE_APPLICATION_OVERLAY.
        int flag = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // Full-screen with no window flags, so the window can take focus and Back key events reach
        // dispatchKeyEvent; RGBA_8888 allows translucent pixels.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                flag,
                0,
                PixelFormat.RGBA_8888);
        // With both sizes MATCH_PARENT this gravity matters only if the window ends up smaller
        // than the screen.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(this, layoutParams);

        // With autoShow false the window is still added, but the frame starts GONE until show is
        // called.
        if (!autoShow) {
            rootView.setVisibility(GONE);
        }
    }
}
