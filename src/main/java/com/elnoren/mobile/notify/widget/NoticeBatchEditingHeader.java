/*
 * A header row holding one tip text view; show and hide toggle only that text, and the
 * folder-state methods call them.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * 批量编辑列表顶部的提示行：有文件夹时提示长按拖动可排序，没有时收起；show/hide 直接显示或收起提示。
 */
public class NoticeBatchEditingHeader extends LinearLayout {

    private final TextView tipView;

    public NoticeBatchEditingHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tipView = new TextView(context);
        // 12dp is converted to pixels for the current density and truncated; at density 2.0 that
        // gives 24 pixels on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setTextColor(0xFF999999);
        tipView.setText(R.string.notice_batch_drag_tip);
        // Inside a list header, hiding the row collapses it; the header itself stays attached.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        tipView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        tipView.setVisibility(View.GONE);
    }

    /**
     * The folder case shows the tip and the no-folder case hides it; nothing else differs from
     * calling show or hide.
     */
    public void showFolderState() {
        show();
    }

    public void showNoFolderState() {
        hide();
    }
}
