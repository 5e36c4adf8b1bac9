/*
 * Builds a popup that lists strings, marks one checked row and reports the chosen row to an
 * OnItemSelectListener. setItems and showWithItems both lead to showWithItemsAndWidth, which
 * copies the items into the shared list and creates the PopupWindow, list view and adapter. None
 * of these three methods displays the popup. showAtLocation or showAtAnchor must come after one of
 * them, because both use popupWindow without a null check.
 */
package app.course.attach;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;

public class PopupMenu {

    public Context context;

    public ListView menuList;

    /**
     * This is the same list object the adapter reads. The class clears and refills it rather than
     * replacing it, so the adapter keeps seeing the current items.
     */
    public List<String> items = new ArrayList<>();

    /**
     * setCheckedPosition leaves exactly one true entry, and getView reads it to choose each row's
     * text color.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    public PopupWindow popupWindow;

    public MenuAdapter adapter;

    public OnItemSelectListener itemClickListener;


    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showAtAnchor(View anchor, int gravity) {
        // Offsets the popup by 0 dp across and 50 dp down, converted to pixels for the anchor's
        // display.
        showAtLocation(anchor, gravity, DisplayUtils.dp2px(anchor.getContext(), 0), DisplayUtils.dp2px(anchor.getContext(), 50F));
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * Registers the window with DialogManager after showing it.
     */
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
        DialogManager.getInstance().register(popupWindow);
    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setItems(Context context, String... items) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, items);

        showWithItems(context, list);
    }

    public void showWithItems(Context context, List<String> items) {
        // The default width is 100 dp converted to pixels; the height wraps the content.
        showWithItemsAndWidth(context, items, DisplayUtils.dp2px(context, 100F));
    }
    
    public void showWithItemsAndWidth(Context context, List<String> items, int widthPx) {
        // A null list keeps the previous items.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_menu, null);

        // Each call creates a new window. The final true makes it focusable, and with a background
        // set and outside touches enabled, a tap outside dismisses it.
        popupWindow = new PopupWindow(contentView, widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(com.fanzhou.R.drawable.video_line_bg));
        popupWindow.setOutsideTouchable(true);

        menuList = (ListView) contentView.findViewById(R.id.lvMenu);
        adapter = new MenuAdapter(context, this.items);
        menuList.setAdapter(adapter);
        // The new adapter wraps this.items, not the argument, so later updateItems calls reach it.
        menuList.setOnItemClickListener(new PopupItemClickListener(PopupMenu.this));
    }

    public void setBackgroundRes(Context context, int resId) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(resId));
        }
    }

    public void updateItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Clearing first means a new position replaces the old one. For example, calling with 2 and
     * then 4 leaves only row 4 checked. Nothing is redrawn here, so notifyAdapterChanged is needed
     * for a menu that is already built.
     */
    public void setCheckedPosition(int position) {
        checkedItems.clear();
        checkedItems.append(position, true);
    }

    public void setItemClickListener(OnItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static OnItemSelectListener getItemClickListener(PopupMenu owner) {
        return owner.itemClickListener;
    }

    public static SparseBooleanArray getCheckedItems(PopupMenu owner) {
        return owner.checkedItems;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String itemObject);
    }

    private final class MenuAdapter extends ArrayAdapter<String> {

        public LayoutInflater inflater;

        public MenuAdapter(Context context, List<String> objects) {
            super(context, com.fanzhou.R.layout.item_pw_video_menu, objects);

            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(com.fanzhou.R.layout.item_pw_video_menu, null);
            TextView tvMenu = (TextView) view.findViewById(R.id.tvMenu);

            // The checked row gets the blue text color and all other rows get white.
            if (getCheckedItems(PopupMenu.this).get(position)) {
                tvMenu.setTextColor(Color.parseColor("#0099ff"));
            } else {
                tvMenu.setTextColor(Color.parseColor("#ffffff"));
            }
            tvMenu.setText(getItem(position));
            return view;
        }
    }

}
