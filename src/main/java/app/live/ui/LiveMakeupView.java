/*
 * Two-tab panel that switches between a beauty-adjustment view and a filter-selection view, and
 * reports changes from either to one listener. setup must run before anything else. It inflates
 * the landscape or portrait layout, finds the tabs and child views, and seeds the children with
 * the given ratio and filter type. It then registers this view as click, beauty and filter
 * listener and opens the beauty tab. Each later change stores the new filter type or beauty ratio
 * and sends both current values to the RatioListener.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveBeautyRatio;
import com.elnoren.mobile.live.LiveBeautyView;
import com.elnoren.mobile.live.LiveFilterView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LiveMakeupView extends RelativeLayout implements View.OnClickListener, LiveFilterView.OnFilterSelectListener, LiveBeautyView.BeautyCallback {

    /**
     * Defaults to 1 until setup or a filter selection overwrites it.
     */
    public int filterType = 1;
    public TextView beautyTab, filterTab;
    public LiveBeautyView beautyView;
    public LiveFilterView filterView;
    public RatioListener listener;
    public boolean landscape;
    /**
     * Holds the last ratio reported by the beauty view. setup passes its ratio argument only to
     * the beauty view, so this field stays null until the first beauty change.
     */
    public LiveBeautyRatio beautyRatio;

    public LiveMakeupView(Context context) {
        super(context);
    }

    public LiveMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMakeupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(boolean landscape, LiveBeautyRatio beautyRatio, int filterType) {
        this.landscape = landscape;
        this.filterType = filterType;
        int layoutId = landscape ? R.layout.view_live_makeup_landscape : R.layout.view_live_makeup_portrait;
        // Inflating with this view as root attaches the layout as children, which is what lets the
        // findViewById calls below find the tabs and panels.
        RelativeLayout.inflate(getContext(), layoutId, this);
        beautyTab = findViewById(R.id.beauty_txt);
        filterTab = findViewById(R.id.filter_txt);
        beautyView = findViewById(R.id.view_beauty);
        beautyView.showBeauty(landscape, beautyRatio);
        filterView = findViewById(R.id.view_filter);
        filterView.showFilter(landscape, filterType);
        beautyTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        beautyView.setOnBeautyChangeListener(this);
        filterView.setOnFilterSelectListener(this);
        showBeautyPanel();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the two tab ids switch panels. Clicks from any other view change nothing.
        int vId = v.getId();
        if (vId == R.id.beauty_txt) {
            showBeautyPanel();
        } else if (vId == R.id.filter_txt) {
            showFilterPanel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFilterSelected(int type) {
        this.filterType = type;
        // The listener is optional. Without one, a change is only stored locally.
        if (listener != null) {
            listener.onRatioChanged(beautyRatio, filterType);
        }
    }

    @Override
    public void onBeautyRatioChanged(LiveBeautyRatio ratio) {
        this.beautyRatio = ratio;
        if (listener != null) {
            listener.onRatioChanged(beautyRatio, filterType);
        }
    }

    /**
     * The selected tab is white in landscape or the darker gray in portrait, and the other tab
     * gets the lighter gray. Only one child panel is visible at a time.
     */
    private void showBeautyPanel() {
        if (landscape) {
            setTabColors(R.color.white, R.color.color_999999);
        } else {
            setTabColors(com.fanzhou.R.color.color_333333, R.color.color_999999);
        }
        beautyView.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.GONE);
    }

    private void showFilterPanel() {
        if (landscape) {
            setTabColors(R.color.color_999999, R.color.white);
        } else {
            setTabColors(R.color.color_999999, com.fanzhou.R.color.color_333333);
        }
        beautyView.setVisibility(View.GONE);
        filterView.setVisibility(View.VISIBLE);
    }

    private void setTabColors(int beautyTabColor, int filterTabColor) {
        beautyTab.setTextColor(getResources().getColor(beautyTabColor));
        // Both tabs are made bold on every call, so color alone marks the selected tab.
        beautyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        filterTab.setTextColor(getResources().getColor(filterTabColor));
        filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Replaces any earlier listener. It can be set before or after setup, since every callback
     * checks for null.
     */
    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the current beauty ratio and filter type together whenever either one changes.
     */
    public interface RatioListener {
        void onRatioChanged(LiveBeautyRatio ratio, int filterType);
    }
}
