/*
 * More-options panel for replay. inflateLayout picks one of three layouts by orientation and
 * window style, wires the close, report, speed and danmaku controls, and relays clicks to a
 * PlayerControlCallback. The callback is optional, and each notify method skips it when null.
 * inflateLayout must run before setSpeed or setPanelSize, because both use views that it looks up.
 */
package app.live.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.WindowStyle;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 直播回放 更多选择 面板
 */
@NBSInstrumented
public class ReplayMorePanel extends RelativeLayout implements View.OnClickListener {

    public RadioGroup speedGroup;
    /**
     * May be null. It is set through setListener and read by helper listeners through
     * getListenerOf.
     */
    public PlayerControlCallback listener;
    public View closeView;
    public RelativeLayout contentContainer;

    public ReplayMorePanel(Context context) {
        super(context);
    }

    public ReplayMorePanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayMorePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static entry points that let outside code reach the private landscape notifier and the
     * listener field.
     */
    public static void notifyLandscapeOf(ReplayMorePanel panel, boolean landscape) {
        panel.notifyLandscape(landscape);
    }

    public static PlayerControlCallback getListenerOf(ReplayMorePanel panel) {
        return panel.listener;
    }

    /**
     * isP selects the landscape layout whatever the style. Otherwise NORMAL selects the normal
     * portrait layout, and any other style, null included, selects the large one.
     */
    public void inflateLayout(boolean isP, WindowStyle style) {
        int layoutId;
        if (isP) {
            layoutId = R.layout.view_livereplay_more_landscape;
        } else if (style == WindowStyle.NORMAL) {
            layoutId = R.layout.view_livereplay_more_protrait_normal;
        } else {
            layoutId = R.layout.view_livereplay_more_protrait_large;
        }
        // Inflating with this panel as the root attaches the new children to it, so the
        // findViewById calls below search them.
        RelativeLayout.inflate(getContext(), layoutId, this);

        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);

        TextView reportView = (TextView) findViewById(R.id.report);
        reportView.setOnClickListener(this);

        contentContainer = (RelativeLayout) findViewById(R.id.content_container);

        speedGroup = (RadioGroup) findViewById(R.id.speed_group);
        speedGroup.setOnCheckedChangeListener(new SpeedRadioListener(this));

        // Only the landscape layout or the LARGE style wires the danmaku switch.
        if (isP || style == WindowStyle.LARGE) {
            SwitchButton danmakuSwitch = (SwitchButton) findViewById(R.id.danmaku_switch);
            danmakuSwitch.setOnCheckedChangeListener(new PanelSwitchListener(this));
        }
        // The separate close button is wired only in the portrait layouts; landscape uses
        // close_view alone.
        if (isP == false) {
            ((TextView) findViewById(R.id.close)).setOnClickListener(this);
        }
    }

    public void setListener(PlayerControlCallback listener) {
        this.listener = listener;
    }

    private void notifyLandscape(boolean landscape) {
        if (listener != null) listener.onFullscreenChanged(landscape);
    }

    private void notifyClose() {
        if (listener != null) listener.onClose();
    }

    private void notifyReport() {
        if (listener != null) listener.onPlay();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both close_view and close lead to onClose; any other id is ignored.
        switch (v.getId()) {
            case R.id.report:
                notifyReport();
                break;
            case R.id.close_view:
                notifyClose();
                break;
            case R.id.close:
                notifyClose();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Uses exact float comparison: only 0.75, 1, 1.25, 1.5 and 2 select speed1 to speed5, and any
     * other value leaves the check unchanged. A check that changes the selection also fires the
     * SpeedRadioListener. Returns this so calls can be chained.
     */
    public ReplayMorePanel setSpeed(float speed) {
        if (speed == 0.75f) {
            speedGroup.check(R.id.speed1);
        } else if (speed == 1f) {
            speedGroup.check(R.id.speed2);
        } else if (speed == 1.25f) {
            speedGroup.check(R.id.speed3);
        } else if (speed == 1.5f) {
            speedGroup.check(R.id.speed4);
        } else if (speed == 2f) {
            speedGroup.check(R.id.speed5);
        }
        return this;
    }

    /**
     * Resizes only the content container, not the panel itself.
     */
    public void setPanelSize(int w, int h) {
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        lp.width = w;
        lp.height = h;
        contentContainer.setLayoutParams(lp);
    }
}
