package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

/**
 * A list whose rows are reordered by a long press and drag (DragSortListView), with a footer that
 * tells whether more rows are being loaded.
 */
public class LoadSortListView extends FrameLayout {

    private final DragSortListView listView;
    private final TextView footerView;
    private boolean footerAdded;

    public LoadSortListView(Context context) {
        this(context, null);
    }

    public LoadSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new DragSortListView(context, null);
        // Built in code, the list gets no controller from XML attributes: a long press picks a row up.
        DragSortController controller = new DragSortController(listView);
        controller.setDragInitMode(DragSortController.ON_LONG_PRESS);
        controller.setSortEnabled(true);
        controller.setRemoveEnabled(false);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(true);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setTextColor(0xFF999999);
    }

    public DragSortListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Shows the footer while more rows can be loaded, with the message when one is given; hides it
     * otherwise.
     */
    public void setLoadEnabled(boolean enabled, String message) {
        if (enabled) {
            footerView.setText(TextUtils.isEmpty(message) ? getContext().getString(com.elnoren.mobile.R.string.chat_group2_loading) : message);
            if (!footerAdded) {
                listView.addFooterView(footerView, null, false);
                footerAdded = true;
            }
        } else if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }
}
