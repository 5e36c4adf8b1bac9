/*
 * Overflow menu overlay for the player. inflateMoreMenu must run first: it inflates one of three
 * layouts into this view, finds the child views and wires the click and switch handlers. Report,
 * close and danmaku-switch actions reach the PlayerControlCallback set through setListener. Each
 * notify call does nothing while no listener is set.
 */
package app.live.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.WindowStyle;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LiveMoreView extends RelativeLayout implements View.OnClickListener {
    public View closeView;
    public RelativeLayout contentContainer;
    /**
     * Null until setListener is called; every notify method checks it first.
     */
    public PlayerControlCallback listener;

    public LiveMoreView(Context context) {
        super(context);
    }

    public LiveMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets the danmaku switch listener reach the private callback.
    public static void callNotifyDanmakuToggle(LiveMoreView view, boolean enabled) {
        view.notifyDanmakuToggle(enabled);
    }

    /**
     * Landscape always uses the landscape layout whatever the style; portrait uses the normal
     * layout for NORMAL and the large layout for any other style.
     */
    public void inflateMoreMenu(boolean isLandscape, WindowStyle style) {
        int layoutId;
        if (!isLandscape) {
            if (style == WindowStyle.NORMAL) {
                layoutId = R.layout.view_liveplay_more_protrait_normal;
            } else {
                layoutId = R.layout.view_liveplay_more_protrait_large;
            }
        } else {
            layoutId = R.layout.view_liveplay_more_landscape;
        }

        // inflate with this as the root appends the layout's views to this view on each call.
        inflate(getContext(), layoutId, this);

        closeView = findViewById(R.id.close_view);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        TextView reportTextView = (TextView) findViewById(R.id.report);
        SwitchButton danmakuSwitch;
        // The danmaku switch is looked up only in landscape or LARGE style, so those layouts must
        // contain danmaku_switch.
        if (isLandscape || style == WindowStyle.LARGE) {
            danmakuSwitch = (SwitchButton) findViewById(R.id.danmaku_switch);
            danmakuSwitch.setOnCheckedChangeListener(new DanmakuToggleListener(LiveMoreView.this));
        }

        // Only the portrait large layout wires a close button, and only the portrait normal layout
        // wires a cancel button.
        if (!isLandscape && style == WindowStyle.LARGE) {
            TextView closeTextView = (TextView) findViewById(R.id.close);
            closeTextView.setOnClickListener(LiveMoreView.this);
        }

        if (!isLandscape && style == WindowStyle.NORMAL) {
            TextView cancelView = (TextView) findViewById(R.id.cancel);
            cancelView.setOnClickListener(LiveMoreView.this);
        }

        // close_view and report are wired in every layout, so each of the three layouts must
        // define both.
        closeView.setOnClickListener(LiveMoreView.this);
        reportTextView.setOnClickListener(LiveMoreView.this);
    }


    /**
     * contentContainer is set only by inflateMoreMenu, so calling this earlier throws
     * NullPointerException.
     */
    public void setPanelSize(int width, int height) {
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        contentContainer.setLayoutParams(params);
    }


    /**
     * Report taps are passed to the listener's onPlay.
     */
    private void notifyReport() {
        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * The switch state is passed to the listener's onFullscreenChanged.
     */
    private void notifyDanmakuToggle(boolean enabled) {
        if (listener != null) {
            listener.onFullscreenChanged(enabled);
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setListener(PlayerControlCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.report) {
            notifyReport();
        } else if (i == R.id.cancel || i == R.id.close_view || i == R.id.close) {
            notifyClose();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
