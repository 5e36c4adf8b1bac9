/*
 * Shows a full-screen overlay window where the user picks a sleep-timer length from a fixed list
 * of options. setup has to run before detach or release, since it stores the AudioPlaybackManager
 * and obtains the WindowManager used to add and later remove the view. show, hide and dismiss only
 * switch the visibility of the inflated frame, the Back key only hides it, and release removes the
 * window. The RecyclerView adapter draws one row per timeOptions entry and marks the row at
 * selectedIndex. Row, radio, button and frame clicks go to separate listener objects built with
 * this window or its adapter, and the static accessors expose the state those listeners need.
 */
package com.elnoren.mobile.audioplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.TimerConfirmClickListener;
import app.audio.player.TimerHideClickListener;
import app.audio.player.TimerOptionCheckListener;
import app.audio.player.TimerOptionClickListener;

import com.elnoren.mobile.R;

public class TimerFloatWindow extends FrameLayout {

    /**
     * Obtained in setup; detach dereferences it.
     */
    private WindowManager windowManager;

    /**
     * The same object as this frame, since inflate with attachToRoot true returns the parent it
     * attached to; hiding rootView hides the whole window content.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private TimerAdapter adapter;
    private Button okButton, cancelButton;

    /**
     * Starts at 0, the first timeOptions row, the one with 0 minutes.
     */
    private int selectedIndex = 0; // 被选中的时间选项在数组中的索引
    /**
     * Each row is {minutes, string resource id}: the first holds 0 minutes with the turn-off
     * label, the others 10, 20, 30 and 60 with matching labels. Being static, it is shared by
     * every instance.
     */
    private static int[][] timeOptions = {
            {0, R.string.audio_player_timer_turn_off},
            {10, R.string.audio_player_timer_10min},
            {20, R.string.audio_player_timer_20min},
            {30, R.string.audio_player_timer_30min},
            {60, R.string.audio_player_timer_60min}
    };

    /**
     * Stored by setup and exposed through managerOf.
     */
    private AudioPlaybackManager manager;

    // 点击OK或取消时的监听器
    View.OnClickListener buttonClickListener = new TimerConfirmClickListener(this);

    public TimerFloatWindow(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TimerFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimerFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the TargetApi
     * marking.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimerFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    // Accessors used by the window's listeners
    public static int[][] getTimeOptions() {
        // Returns the shared static array itself, not a copy, so changes through it reach every
        // window and the adapter's rows.
        return timeOptions;
    }

    public static AudioPlaybackManager managerOf(TimerFloatWindow window) {
        return window.manager;
    }

    public static TimerAdapter adapterOf(TimerFloatWindow window) {
        return window.adapter;
    }

    public static int selectedIndexOf(TimerFloatWindow window) {
        return window.selectedIndex;
    }

    /**
     * Stores index without a range check and returns the same value, so a caller can assign and
     * use it in one expression; rows only redraw once the adapter is notified.
     */
    public static int setSelectedIndex(TimerFloatWindow window, int index) {
        window.selectedIndex = index;
        return index;
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.float_window_audio_player_timer, this, true);
        // Click listener on the whole frame, separate from the two buttons' shared listener.
        rootView.setOnClickListener(new TimerHideClickListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_time);
        // LinearLayoutManager lays the options out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TimerAdapter();
        recyclerView.setAdapter(adapter);

        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(buttonClickListener);
        okButton = (Button) rootView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(buttonClickListener);
    }

    public void show() {
        // Only changes visibility; the window appears only if setup has already added it.
        rootView.setVisibility(VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(GONE);
    }

    public void dismiss() {
        // Same as hide; the window stays added.
        hide();
    }

    /** Takes the window out of the window manager. */
    public void release() {
        // Needs setup to have run, since windowManager is null until then.
        detach();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Back while visible is handled: the frame is hidden and the event
        // consumed; everything else goes to the default dispatch.
        if (rootView.getVisibility() == VISIBLE &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            rootView.setVisibility(GONE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setup(AudioPlaybackManager manager) {
        this.manager = manager;
        // Kept so detach can later remove this same view.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Below Android O the older TYPE_SYSTEM_ALERT type is used; from O on, app overlay windows
        // must use TYPE_APPLICATION_OVERLAY.
        int flag = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // Full-screen, with no flags so the window can take focus and receive the Back key handled
        // in dispatchKeyEvent.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                flag,
                0,
                PixelFormat.RGBA_8888);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Adds this frame with whatever visibility it has now; setup itself neither shows nor
        // hides it.
        windowManager.addView(this, layoutParams);
    }

    public void detach() {
        // removeView throws for a view that is not attached, so this must follow exactly one
        // setup.
        windowManager.removeView(this);
    }

    /**
     * Inner class so it reads selectedIndex and timeOptions of its window directly.
     */
    public class TimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Gives the row listeners, which receive only the adapter, a way back to the enclosing
         * window.
         */
        public final TimerFloatWindow timerWindow = TimerFloatWindow.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimerViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_audioplayer_timer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A copy of the row, e.g. position 2 gives {20, id of the 20-minute label}.
            int[] option = getOption(position);
            TimerViewHolder vh = (TimerViewHolder) holder;
            // option[1] is a string resource id, so the int overload of setText loads the label.
            vh.timeView.setText(option[1]);
            // The listener is cleared before setChecked so that restoring a recycled row's check
            // state does not fire the listener left from its earlier position.
            vh.checkBox.setOnCheckedChangeListener(null);
            // Only the row at selectedIndex gets the highlight colour and a checked radio button;
            // with selectedIndex 0 only the turn-off row is checked.
            if (selectedIndex == position) {
                vh.timeView.setTextColor(0xFF5ABCFE);
                vh.checkBox.setChecked(true);
            } else {
                vh.timeView.setTextColor(Color.WHITE);
                vh.checkBox.setChecked(false);
            }
            // New listeners bound to this position are attached only after the check state has
            // been set.
            vh.checkBox.setOnCheckedChangeListener(new TimerOptionCheckListener(this, position));
            vh.itemView.setOnClickListener(new TimerOptionClickListener(this, position));
        }

        public int[] getOption(int position) {
            // A new two-element array on each call, so callers can change it without touching
            // timeOptions.
            return new int[] {timeOptions[position][0], timeOptions[position][1]};
        }

        @Override
        public int getItemCount() {
            // One row per timeOptions entry, five in all.
            return timeOptions.length;
        }

        class TimerViewHolder extends RecyclerView.ViewHolder {
            TextView timeView;
            RadioButton checkBox;

            TimerViewHolder(View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                checkBox = (RadioButton) itemView.findViewById(R.id.rb_check);
            }
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static int getSelectedIndex(TimerFloatWindow owner) {
        // Returns the same value as selectedIndexOf.
        return owner.selectedIndex;
    }
}
