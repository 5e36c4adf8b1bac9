/*
 * Builds and shows a small popup list menu of strings. initMenu inflates the layout, creates the
 * PopupWindow and attaches an adapter over the shared items list plus an AltMenuItemClickListener;
 * setItems and setItemsFromArray call it with a width of 100dp. It must run before any show call,
 * because those use popupWindow directly. updateItems refreshes the same list in place, and row
 * taps reach the OnItemSelectListener through the static accessor.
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
 * 另一种菜单
 * 
 */
public class AltMenuPopup {
    /**
     * The adapter wraps this exact list, so the list is cleared and refilled rather than replaced.
     */
    public List<String> items = new ArrayList<String>();
    public PopupWindow popupWindow;
    public ListView listView;
    public AltMenuAdapter adapter;
    public OnItemSelectListener itemSelectListener;

    public static abstract interface OnItemSelectListener {
        public abstract void onItemSelected(String item);
    }

    /**
     * Static accessor used by AltMenuItemClickListener. It returns null until
     * setItemSelectListener has been called.
     */
    public static OnItemSelectListener getItemSelectListener(AltMenuPopup popup) {
        return popup.itemSelectListener;
    }

    public void showAtAnchor(View anchor, int gravity) {
        // Fixed offsets of 6dp across and 64dp down from the gravity edge, converted to pixels for
        // the anchor's display.
        int offsetX = DisplayUtils.dip2px(anchor.getContext(), 6);
        int offsetY = DisplayUtils.dip2px(anchor.getContext(), 64);
        showAtOffset(anchor, gravity, offsetX, offsetY);
    }

    public void showAtOffset(View parent, int gravity, int offsetX, int offsetY) {
        popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        // The window is registered with DialogManager only after it has been shown.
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
        // A null list keeps the current items. A new PopupWindow and adapter are still built on
        // every call.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pw_menu, null);
        // A focusable window of the given pixel width whose height follows the list content.
        this.popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_pw_menu3));
        // Together with the background set above, this lets a touch outside the window dismiss it.
        this.popupWindow.setOutsideTouchable(true);
        this.listView = ((ListView) view.findViewById(R.id.lvMenu));
        this.adapter = new AltMenuAdapter(context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AltMenuItemClickListener(this));
    }

    /**
     * Has no effect until initMenu has created the window.
     */
    public void setMenuBackground(Context context, int backgroundId) {
        if (this.popupWindow != null)
            this.popupWindow.setBackgroundDrawable(context.getResources()
                    .getDrawable(backgroundId));
    }

    /**
     * Null is ignored. Before initMenu there is no adapter, but the list still changes and the
     * adapter built later picks it up.
     */
    public void updateItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (this.adapter != null)
                this.adapter.notifyDataSetChanged();
        }
    }

    private final class AltMenuAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;

        public AltMenuAdapter(Context context, List<String> objects) {
            super(context, R.layout.item_pw_menu, objects);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so rows are never
            // recycled.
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
