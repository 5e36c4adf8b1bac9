/*
 * Builds and shows a small popup menu of text rows. buildMenu inflates the container, adds one row
 * per string with a click handler that reports the window and the row text, and stores the
 * PopupWindow. The show methods then position that window relative to an anchor view. popupWindow
 * stays null until buildMenu runs, so buildMenu must come before showBelow, showAdaptive or
 * getPopupWindow. showBelow centres the menu above the anchor. showAdaptive centres it on the
 * screen width and places it above the anchor, below it, or vertically centred, depending on the
 * space available.
 */
package app.datalist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;

import java.util.List;

public class ToolbarPopup {
    public PopupWindow popupWindow;

    public ToolbarPopup() {
    }

    public static PopupWindow popupWindowOf(ToolbarPopup popup) {
        return popup.popupWindow;
    }

    /**
     * Returns the y coordinate, in screen space, of the view's top-left corner.
     */
    private int getLocationY(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return loc[1];
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow window, String text);
    }

    /**
     * Each call replaces popupWindow with a new window built on freshly inflated content. An empty
     * items list still builds a window, just with no rows.
     */
    public ToolbarPopup buildMenu(Context context, List<String> items, OnItemClickListener listener) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_1_group, null);
        // The view with id btn is hidden, so the menu shows only the rows added below.
        View divider = popView.findViewById(R.id.btn);
        divider.setVisibility(View.GONE);
        LinearLayout llItems = (LinearLayout) popView.findViewById(R.id.llItems);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Color 0 is fully transparent, so only the layout's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击外部收起POP
        popupWindow.setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); ++i) {
            View btnView = inflater.inflate(R.layout.pw_toolbar_item, null);
            // Only the first row hides its divider, so dividers appear between rows and not above
            // the first one.
            if (i == 0) {
                // hide first divider
                View dview = btnView.findViewById(R.id.show_divler);
                dview.setVisibility(View.GONE);
            }

            TextView tv = (TextView) btnView.findViewById(R.id.btn1);

            String text = items.get(i);
            tv.setText(text);
            //绑定监听器
            tv.setOnClickListener(new PopupItemClickListener(this, listener, text));

            llItems.addView(btnView);
        }
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showBelow(View v) {
        View contentView = popupWindow.getContentView();
        //测量View,如果不测量View则拿不到View的宽高值
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //计算出控件的高与宽度
        int width = contentView.getMeasuredWidth();
        // showAsDropDown offsets from the anchor's bottom-left corner. For a 100x40 anchor and a
        // 200x120 menu, xOffset = (100-200)/2 = -50 and yOffset = -(40+120) = -160, which puts the
        // menu's bottom edge on the anchor's top edge.
        int height = contentView.getMeasuredHeight();
        //计算出显示的提醒的水平位置，使得提示框水平居中显示
        int xOffset = (v.getWidth() - width) / 2;
        //计算出显示的提醒窗口的垂直位置，使得提示框显示在控件上方
        int yOffset = -(v.getHeight() + height);

        //显示窗口

        popupWindow.showAsDropDown(v, xOffset, yOffset);
    }

    public void showAdaptive(Context context, View view) {
        if (context == null) {
            // #unusual case
            return;
        }
        View contentView = popupWindow.getContentView();
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout rlContent = (RelativeLayout) contentView.findViewById(com.fanzhou.R.id.rlContent);

        // Measured with UNSPECIFIED specs, so the width and height below are the menu's natural
        // size.
        contentView.measure(width, height);

        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();

        Rect r = new Rect();
        // An anchor that is not VISIBLE leaves r at all zeros, so yOffset becomes -height.
        if (view.getVisibility() == View.VISIBLE) {
            view.getGlobalVisibleRect(r);
        }
        // Centred on the screen width, not on the anchor: a 1080 px screen and a 400 px menu give
        // 340. A menu wider than the screen is clamped to 0.
        int xOffset = (DisplayUtils.getScreenWidth(context) - width) / 2;
        int yOffset = -height + r.top;

        if (xOffset < 0)
            xOffset = 0;

        //获取需要在其上方显示的控件的位置信息
        int locationY = getLocationY(view);
        int statusHeight = ImageLoader.getStatusBarHeight(view.getContext());
        int screenHeight = DisplayUtils.getScreenHeight(view.getContext());
        int measuredHeight = view.getMeasuredHeight();

        //显示窗口

        if (locationY - height < (statusHeight == -1 ? 60 : statusHeight)) {

            // The room below is the screen height minus the anchor's screen y and its measured
            // height. If the menu fits there, it drops down under the anchor with rlContent's
            // background swapped, when rlContent exists.
            if (screenHeight - locationY - measuredHeight > height) {
                if (rlContent != null)
                    rlContent.setBackgroundResource(R.drawable.bg_view_selection_toolbar2_top);

                popupWindow.showAsDropDown(view, xOffset, 0);
            } else {
                // Neither above nor below has room, so the menu is shown centred vertically
                // instead.
                popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, xOffset, 0);

            }

        } else {
            // The offset is the anchor's visible top minus the menu height, which places the menu
            // just above the anchor.
            popupWindow.showAtLocation(view, Gravity.TOP, 0, yOffset);

        }


    }
}
