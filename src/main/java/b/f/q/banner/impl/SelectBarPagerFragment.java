/*
 * Keeps a GeneralSelectBar's indicator in step with the pages of a BasePagerFragment. Scroll
 * callbacks move the indicator along with the page offset, and the fragment remembers the latest
 * scroll state. A page selection moves the indicator directly only when no scroll is in progress.
 * The bar is looked up in onViewCreated and first positioned in onActivityCreated, which Android
 * calls after onViewCreated.
 */
package b.f.q.banner.impl;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.widget.GeneralSelectBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 页面切换同步选卡条的辅助实现。
 */
@NBSInstrumented
public abstract class SelectBarPagerFragment extends BasePagerFragment {

    public static final String TAG = "r";

    /**
     * Null until onViewCreated finds R.id.selectBar; every indicator update goes through this
     * field.
     */
    public GeneralSelectBar selectBar;
    /**
     * The latest state from onPageScrollStateChanged; 0 is the pager's idle state.
     */
    public int scrollState;

    public void updateSelectBar(int position, float offset) {
        // The third argument is always 0f from this class.
        selectBar.updateIndicator(position, offset, 0f);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int position = getSelectedItemPosition();
        updateSelectBar(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        updateSelectBar(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // While the pager is dragging or settling, onPageScrolled already moves the indicator. So
        // only a selection made while idle, to a position other than the selected one, makes the
        // indicator jump with offset 0.
        if (scrollState == 0 && getSelectedItemPosition() != position) {
            updateSelectBar(position, 0f);
        }
        super.onPageSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectBar = (GeneralSelectBar) view.findViewById(R.id.selectBar);
    }
}
