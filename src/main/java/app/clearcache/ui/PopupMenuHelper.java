/*
 * Shows a small popup list whose entries come from a string-array resource; item taps go to
 * PopupItemClickListener. The first show call builds the popup and keeps it, so the layout,
 * background and items chosen then stay for every later show, whichever show method is used. Call
 * setItemsResId and setListener before the first show; changing the array afterwards does not
 * affect the cached popup.
 */
package app.clearcache.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.util.DisplayUtils;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * 弹出菜单，条目来自字符串数组资源
 */
public class PopupMenuHelper {

    public Context context;
    public PopupWindow popupWindow;
    public PopupListener listener;

    /**
     * Defaults to the subscription menu array unless setItemsResId replaces it before createPopup
     * runs.
     */
    public int itemsResId = R.array.home_popupwindow_subscripte;

    public PopupMenuHelper(Context context) {
        this.context = context;
    }

    public PopupWindow createPopup(int layouResId, int bgDrawableResId) {
        View popupView = LayoutInflater.from(context).inflate(layouResId, null);
        if(bgDrawableResId!=0) {
            popupView.setBackgroundResource(bgDrawableResId);
        }
        // Width is fixed at 100dp converted to pixels; height wraps the list.
        popupWindow = new PopupWindow(popupView, DisplayUtils.dpToPx(context,100.0F), WindowManager.LayoutParams.WRAP_CONTENT);

        // The inflated layout must contain a ListView with id listView, otherwise setAdapter fails
        // on a null view.
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        String[] items = context.getResources().getStringArray(itemsResId);
        ItemAdapter adapter = new ItemAdapter(context, R.layout.group_popupwindow_item, items);
        listView.setAdapter(adapter);
        // Item taps go through PopupItemClickListener, which receives this helper and the adapter.
        listView.setOnItemClickListener(new PopupItemClickListener(this,adapter));

        //设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    public void showLeftPopup(View anchor) {
        // Left variant: the first build uses the left layout with no extra background, shown 6dp
        // from the left and 64dp from the top.
        if(popupWindow==null) {
            createPopup(R.layout.home_popwindow_left, 0);
        }
        int dx = DisplayUtils.dpToPx(context, 6);
        int dy = DisplayUtils.dpToPx(context, 64);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, dx, dy);
        DialogManager.getInstance().show(popupWindow);
    }

    public void showGroupPopup(View anchor) {
        if(popupWindow==null) {
            // Group variant: adds the bg_popup_mid background and is shown 8dp from the right edge
            // and 64dp down.
            createPopup(R.layout.group_popupwindow, com.fanzhou.R.drawable.bg_popup_mid);
        }
        int dx = DisplayUtils.dpToPx(context, 8);
        int dy = DisplayUtils.dpToPx(context, 64);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, dx, dy);
        DialogManager.getInstance().show(popupWindow);
    }

    public void showDefaultPopup(View anchor) {
        if(popupWindow==null) {
            createPopup(R.layout.group_popupwindow,0);
        }

        // Default variant: shown 5dp from the right and 64dp from the top.
        int dx = DisplayUtils.dpToPx(context, 5);
        int dy = DisplayUtils.dpToPx(context, 64);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, dx, dy);
        DialogManager.getInstance().show(popupWindow);
    }

    public void showAsDropDown(View anchor) {
        if(popupWindow==null) {
            createPopup(R.layout.group_popupwindow,0);
        }
        popupWindow.showAsDropDown(anchor);
        DialogManager.getInstance().show(popupWindow);
    }

    public void showAtBottom(View anchor) {
        if(popupWindow==null) {
            createPopup(R.layout.group_popupwindow,0);
        }
        // Pinned to the bottom of the anchor's window with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().show(popupWindow);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public class ItemAdapter extends ArrayAdapter<String> {

        public String[] items;

        public ItemAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 每次都重新加载条目布局，不复用 convertView
            convertView = LayoutInflater.from(context).inflate(R.layout.group_popupwindow_item, null);
            // With no text field id given, ArrayAdapter sets the text on the whole item view, so
            // the item layout's root must be a TextView.
            return super.getView(position, convertView, parent);
        }

        @Override
        public String getItem(int position) {
            // Reads from the same array passed to the constructor.
            return items[position];
        }
    }


    public void setItemsResId(int itemsResId) {
        this.itemsResId = itemsResId;
    }

    /**
     * Thirteen numbered action callbacks for the menu entries.
     */
    public static interface PopupListener {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction();
        void onFourthAction();

        void onFifthAction();

        void onSixthAction();

        void onSeventhAction();

        void onEighthAction();

        void onNinthAction();

        void onTenthAction();

        void onEleventhAction();

        void onTwelfthAction();

        void onThirteenthAction();
    }
}
