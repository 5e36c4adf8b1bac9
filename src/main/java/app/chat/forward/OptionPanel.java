/*
 * Shows a bottom-anchored popup of option icons, eight per page, in four-column grids inside a
 * ViewPager with a dot indicator. show copies the label-to-icon map, builds one GridView per page
 * and creates the popup in full-screen or wrap-content form. Item clicks go through
 * OptionItemClickListener to the select listener. The dismiss button or a tap on the panel
 * background closes the popup, and every dismissal then reaches the dismiss listener. popup holds
 * the most recently shown window, so isShowing and dismiss act only on that one.
 */
package app.chat.forward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.dialog.DialogManager;

/**
 * 选项面板
 */
@NBSInstrumented
public class OptionPanel implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Page size; with four columns per grid this fills two rows per page.
     */
    private static final int OPTION_NUM_IN_PAGE = 8;
    /**
     * 是否展示工具栏
     */
    public boolean showToolBar = true;
    /**
     * 是否全屏显示
     */
    public boolean fullScreen = false;

    /**
     * Replaced on each call to show and null before the first one.
     */
    public PopupWindow popup;
    public OptionSelectListener selectListener;
    public DismissListener dismissListener;

    public interface OptionSelectListener {
        void onOptionSelected(String option);
    }

    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }

    public interface DismissListener {
        void onPanelDismissed();
    }

    public OptionPanel() {
    }

    public OptionPanel(boolean showToolBar, boolean fullScreen) {
        this.showToolBar = showToolBar;
        this.fullScreen = fullScreen;
    }

    public void show(Context context, View rootView, LinkedHashMap<String, Integer> optionIconMap) {
        // Null or empty input shows nothing and leaves popup unchanged.
        if (optionIconMap == null || optionIconMap.isEmpty()) {
            return;
        }
        // Copying into a LinkedHashMap keeps the caller's insertion order, and that order fixes
        // how options are spread across pages.
        Map<String, Integer> map = new LinkedHashMap<>();
        List<String> options = new ArrayList<>();
        map.putAll(optionIconMap);
        Collections.addAll(options, map.keySet().toArray(new String[map.keySet().size()]));

        View popupView = LayoutInflater.from(context).inflate(R.layout.pw_options_panel, null);
        popupView.setOnClickListener(new PanelCloseClickListener(this));
        View toolBar = popupView.findViewById(R.id.toolBar);
        if (showToolBar) {
            ImageButton btnDismiss = (ImageButton) popupView.findViewById(R.id.btn_dismiss);
            btnDismiss.setOnClickListener(this);
            toolBar.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
        }

        ImageButton btn_dismiss = (ImageButton) popupView.findViewById(R.id.btn_dismiss);
        btn_dismiss.setOnClickListener(this);

        ViewPager vp_operations = (ViewPager) popupView.findViewById(R.id.vp_operation);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) popupView.findViewById(R.id.indicator);

        List<GridView> pagers = new ArrayList<>();
        // pageCount is 1-based: page n shows options from index (n-1)*8 up to n*8 or the end of
        // the list.
        int pageCount = 1;
        // For 10 options, page 1 takes indexes 0 to 7 and pageCount becomes 2, and 10 > 8 loops
        // again. Page 2 takes 8 to 9 and pageCount becomes 3, and 10 > 16 ends the loop with two
        // pages. Exactly 8 options give one page.
        do {
            List<String> subList;
            if (options.size() >= pageCount * OPTION_NUM_IN_PAGE) {
                subList = options.subList((pageCount - 1) * OPTION_NUM_IN_PAGE, pageCount * OPTION_NUM_IN_PAGE);
            } else {
                subList = options.subList((pageCount - 1) * OPTION_NUM_IN_PAGE, options.size());
            }
            GridView gridView = new GridView(context);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gridView.setNumColumns(4);
            // Each page's adapter gets the whole map, since icons are looked up by label.
            OptionGridAdapter optionGridAdapter = new OptionGridAdapter(context, subList, map);
            gridView.setAdapter(optionGridAdapter);
            gridView.setOnItemClickListener(new OptionItemClickListener(this));
            pagers.add(gridView);
            pageCount++;
        } while (options.size() > (pageCount - 1) * OPTION_NUM_IN_PAGE);
        vp_operations.setAdapter(new GridPagerAdapter(pagers));
        circlePageIndicator.setViewPager(vp_operations);
        // A single page needs no indicator.
        if (pagers.size() == 1) {
            circlePageIndicator.setVisibility(View.GONE);
        }

        if (fullScreen) {
            // Full screen covers the window with a translucent backdrop; otherwise the popup wraps
            // its content over a transparent background.
            popup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
            popup.setAnimationStyle(R.style.popup_window);
        } else {
            popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            popup.setAnimationStyle(R.style.popupwindow_bottom_anmation);
        }
        // Outside touches close the popup. The dismiss listener is set so that every way of
        // closing reports through onDismiss.
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().add(popup);
    }

    public boolean isShowing(){
        if (popup != null){
            return popup.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_dismiss:
                // The button exists only in a panel built by show, so popup is set by the time
                // this runs.
                popup.dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss() {
        // Called by the popup on any dismissal: the button, a background tap, an outside touch or
        // dismiss().
        if (dismissListener != null) {
            dismissListener.onPanelDismissed();
        }
    }

    public void setSelectListener(OptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The static accessors let the listener classes in this package read the panel's listener and
     * popup.
     */
    public static OptionSelectListener getSelectListener(OptionPanel panel) {
        return panel.selectListener;
    }

    public static PopupWindow getPopup(OptionPanel panel) {
        return panel.popup;
    }

}
