/*
 * Builds and shows a popup text menu of strings. initMenu inflates the layout, creates the
 * PopupWindow with its own background and attaches an adapter over the shared items list plus a
 * TextMenuItemClickListener; setItems and setItemsFromArray call it with a width of 100dp. It must
 * run before showAtAnchor or showAtOffset, which use popupWindow without a check. updateItems
 * refreshes the list in place, and row taps reach OnItemSelectListener through the static
 * accessor.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.DisplayUtils;
import app.common.dialog.DialogManager;

/**
 * 文本菜单
 * 
 */
public class TextMenuPopup {
    /**
     * The adapter keeps a reference to this list, so updates clear and refill it instead of
     * assigning a new list.
     */
    public List<String> items = new ArrayList<String>();
    public PopupWindow popupWindow;
    public ListView listView;
    public TextMenuAdapter adapter;
    public OnItemSelectListener itemSelectListener;

    public static abstract interface OnItemSelectListener {
        public abstract void onItemSelected(String item);
    }

    /**
     * Used by TextMenuItemClickListener to reach the listener. It is null until
     * setItemSelectListener has run.
     */
    public static OnItemSelectListener getItemSelectListener(TextMenuPopup popup) {
        return popup.itemSelectListener;
    }

    public void showAtAnchor(View anchor, int gravity) {
        // Offsets of 5dp across and 64dp down from the gravity edge, converted to pixels.
        int offsetX = DisplayUtils.dip2px(anchor.getContext(), 5);
        int offsetY = DisplayUtils.dip2px(anchor.getContext(), 64);
        showAtOffset(anchor, gravity, offsetX, offsetY);
    }

    public void showAtOffset(View parent, int gravity, int offsetX, int offsetY) {
        popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        // Registers the window with DialogManager after it has been displayed.
        DialogManager.getInstance().addPopupWindow(popupWindow);
    }

    public void dismissIfShowing() {
        if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
            this.popupWindow.dismiss();
    }

    public void setItemsFromArray(Context context, String... items) {
        ArrayList<String> itemList = new ArrayList<String>();
        Collections.addAll(itemList, items);
        setItems(context, itemList);
    }

    public void setItems(Context context, List<String> items) {
        int width = DisplayUtils.dip2px(context, 100);
        initMenu(context, items, width);
    }

    public void initMenu(Context context, List<String> items, int width) {
        // Passing null keeps the current items. Each call still builds a new window and adapter.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pw_menu, null);
        // A focusable window of the given pixel width whose height wraps the list.
        this.popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_pw_menu4));
        // Needs the background set above for touches outside the window to dismiss it.
        this.popupWindow.setOutsideTouchable(true);
        this.listView = ((ListView) view.findViewById(R.id.lvMenu));
        this.adapter = new TextMenuAdapter(context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new TextMenuItemClickListener(this));
    }

    /**
     * Does nothing before initMenu, because no window exists yet.
     */
    public void setMenuBackground(Context context, int backgroundId) {
        if (this.popupWindow != null)
            this.popupWindow.setBackgroundDrawable(context.getResources()
                    .getDrawable(backgroundId));
    }

    /**
     * Null is ignored. Without an adapter, only the list changes, and initMenu later wraps the
     * updated list.
     */
    public void updateItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (this.adapter != null)
                this.adapter.notifyDataSetChanged();
        }
    }

    private final class TextMenuAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;

        public TextMenuAdapter(Context context, List<String> objects) {
            super(context, R.layout.item_pw_menu, objects);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row; convertView is never reused.
            View view = this.inflater.inflate(R.layout.item_pw_menu, null);
            TextView tv = (TextView) view.findViewById(R.id.tvMenu);
            tv.setText((CharSequence) getItem(position));
            return view;
        }
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
