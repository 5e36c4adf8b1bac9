/*
 * Builds and shows a bottom popup of share options, laid out as pages of four-column grids in a
 * ViewPager with a circle indicator. showPanel takes a label-to-icon map, splits the labels into
 * pages of eight, and wires each grid to ShareItemClickListener, which reports the tapped label to
 * itemListener. The Cancel button and taps on the panel background close the window, and any
 * dismissal is forwarded to dismissListener. For a tap to be reported, setItemListener must be
 * called before the user picks an item.
 */
package action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.cover.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Created by showPanel and null before that, which dismiss checks for.
     */
    public PopupWindow window;
    public OnShareItemSelectedListener itemListener;
    public boolean focusable = true;
    public boolean fullScreen = false;    //true,充满全屏, false,充满宽度
    public OnPopupDismissListener dismissListener;

    public SharePopup() {
    }

    public SharePopup(boolean focusable, boolean fullScreen) {
        this.focusable = focusable;
        this.fullScreen = fullScreen;
    }

    public static PopupWindow getPopupWindow(SharePopup popup) {
        return popup.window;
    }

    public static OnShareItemSelectedListener getItemListener(SharePopup popup) {
        return popup.itemListener;
    }

    public void showPanel(Context context, View parent, LinkedHashMap<String, Integer> sharems) {
        // Null or empty input shows nothing, which also guarantees the page loop below has at
        // least one label.
        if (sharems == null || sharems.isEmpty()) {
            return;
        }
        Map<String, Integer> shareOptions = new LinkedHashMap<String, Integer>();
        List<String> options = new ArrayList<String>();
        shareOptions.putAll(sharems);
        // Copies the labels into a list so they can be cut into page-sized sub-lists in insertion
        // order.
        Collections.addAll(options, shareOptions.keySet().toArray(new String[shareOptions.keySet().size()]));

        final View contentView = LayoutInflater.from(context).inflate(R.layout.pw_share_options_panel, null);
        // The listener is on the root view, so a tap that lands outside the child views closes the
        // panel.
        contentView.setOnClickListener(new SharePanelCloseListener(this));
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        ViewPager vpOp = contentView.findViewById(R.id.vp_operation);
        CirclePageIndicator indicator = contentView.findViewById(R.id.indicator);
        List<GridView> pages = new ArrayList<GridView>();

        // Eight labels per page fill two rows of the four-column grid.
        int pageSize = 8;
        int i = 1;
        // One pass per page. With 10 labels, page 1 takes indexes 0–7, i becomes 2, 10 > 8 so page
        // 2 takes 8–9, then 10 > 16 fails and there are two pages. With 4 labels there is a single
        // page of 0–3.
        do {
            List<String> currentOptions;
            if (options.size() >= pageSize * i) {
                currentOptions = options.subList(pageSize * (i - 1), pageSize * i);
            } else {
                currentOptions = options.subList(pageSize * (i - 1), options.size());
            }

            GridView gvOperationCanbe = new GridView(context);
            ViewGroup.LayoutParams layp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gvOperationCanbe.setLayoutParams(layp);
            gvOperationCanbe.setNumColumns(4);
            // Each grid gets only its own page's labels, but the whole map for icon lookup.
            gvOperationCanbe.setAdapter(new SelectorOptionAdapter(context, currentOptions, shareOptions));
            gvOperationCanbe.setOnItemClickListener(new ShareItemClickListener(this));
            pages.add(gvOperationCanbe);
            i++;
        } while ((options.size() > (i - 1) * pageSize));

        GridPagerAdapter pagerAdapter = new GridPagerAdapter(pages);
        vpOp.setAdapter(pagerAdapter);
        indicator.setViewPager(vpOp);

        // A single page needs no indicator, so it is hidden.
        if (pages.size() == 1) {
            indicator.setVisibility(View.GONE);
        }

        if (fullScreen) {
            // Full-screen mode covers the screen with a translucent black background and uses the
            // popup_window animation.
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));

            window.setAnimationStyle(R.style.popup_window);
        } else {
            // Otherwise the panel spans the width, is only as tall as its content, has a
            // transparent background and slides in with the bottom animation.
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

            window.setAnimationStyle(R.style.popupwindow_bottom_anmation);
        }
        // Touches outside the panel content dismiss the window.
        window.setOutsideTouchable(true);
        window.setOnDismissListener(this);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Registers the window with DialogManager after it is shown.
        DialogManager.getInstance().addWindow(window);
    }

    public void dismiss() {
        // Does nothing if no panel has been shown yet or it is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                window.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every way the window closes: Cancel, a background tap, an outside touch, or
        // dismiss().
        if (dismissListener != null) {
            dismissListener.onPopupDismissed();
        }
    }

    public void setItemListener(OnShareItemSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDismissListener(OnPopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnItemActionListener {
        void onItemAction(View v, int position);
    }

    /**
     * 回调接口
     */
    public interface OnPopupDismissListener {
        /**
         * Popup关闭时执行
         */
        void onPopupDismissed();
    }

    public interface OnShareItemSelectedListener {
        void onItemSelected(String item);
    }
}
