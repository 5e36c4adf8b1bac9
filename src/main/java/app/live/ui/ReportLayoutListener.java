/*
 * Global-layout callback that caps the width of a LiveReportView's text so it fits beside the
 * button. The listener removes itself once the button has a non-zero width, but still computes the
 * width on that last pass.
 */
package app.live.ui;

import android.view.ViewTreeObserver;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.live.LiveReportView;

/**
 * 根据屏幕方向计算文本最大宽度
 */
public class ReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LiveReportView view;

    public ReportLayoutListener(LiveReportView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Until the button is measured, the listener stays registered and recalculates on every
        // layout pass.
        if (view.getViewTreeObserver().isAlive()) {
            if (LiveReportView.getButtonView(view).getWidth() > 0) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
        // 计算最大宽度
        if (DisplayUtils.getScreenWidth(view.getContext()) > DisplayUtils.getScreenHeight(view.getContext())) {
            LiveReportView.getTextView(view).setMaxWidth(DisplayUtils.getScreenWidth(view.getContext()) - DisplayUtils.dp2px(view.getContext(), 80) - view.getPaddingLeft() - view.getPaddingRight() - DisplayUtils.dp2px(view.getContext(), 15) - LiveReportView.getButtonView(view).getWidth());
        } else {
            LiveReportView.getTextView(view).setMaxWidth(DisplayUtils.getScreenWidth(view.getContext()) - DisplayUtils.dp2px(view.getContext(), 60) - view.getPaddingLeft() - view.getPaddingRight() - DisplayUtils.dp2px(view.getContext(), 15) - LiveReportView.getButtonView(view).getWidth());
        }
    }
}
