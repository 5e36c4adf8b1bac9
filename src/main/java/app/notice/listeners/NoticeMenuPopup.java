/*
 * Builds and shows a drop-down list menu in a PopupWindow, backed by a string list that the
 * popup's adapter shares. A showItems, showList or showListWithWidth call must come first, because
 * it creates the popup, list view and adapter; show or showAt then displays the menu and registers
 * it with DialogManager. Row taps go to a SuggestionItemClickListener built with this popup.
 * updateItems refreshes the rows of the existing popup without rebuilding it.
 */
package app.notice.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeMenuPopup {

    public PopupWindow popup;
    public ListView menuList;

    public MenuItemAdapter adapter;
    /**
     * The adapter is built on this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    public List<String> items = new ArrayList<>();

    public OnMenuItemSelectedListener listener;

    /**
     * Static accessor for a given popup's selection listener; it returns null until setListener is
     * called.
     */
    public static OnMenuItemSelectedListener getListener(NoticeMenuPopup menuPopup) {
        return menuPopup.listener;
    }

    public void show(View parent, int position) {
        // Default placement: no horizontal offset and 64dp down, both converted to pixels for the
        // parent's screen.
        showAt(parent, position, DisplayUtils.dpToPx(parent.getContext(), 0f),
                DisplayUtils.dpToPx(parent.getContext(), 64f));
    }

    public void showAt(View parent, int position, int x, int y) {
        // popup stays null until a show-list method runs, so calling this first fails.
        popup.showAtLocation(parent, position, x, y);
        DialogManager.getInstance().register(popup);
    }

    public void dismissMenu() {
        // Does nothing before any popup exists or when it is already hidden.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showItems(Context context, String... values) {
        List<String> items = new ArrayList<>();
        Collections.addAll(items, values);
        showList(context, items);
    }

    public void showList(Context context, List<String> items) {
        // The default menu width is 104dp.
        showListWithWidth(context, items, DisplayUtils.dpToPx(context, 104f));
    }

    public void showListWithWidth(Context context, List<String> items, int width) {
        // A null list keeps the previous items instead of clearing them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pw_menu, null);
        // Each call builds a new PopupWindow and replaces the stored one. The true flag makes the
        // window focusable.
        popup = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(com.fanzhou.R.drawable.bg_popupwindow));
        popup.setOutsideTouchable(true);
        menuList = (ListView) contentView.findViewById(R.id.lvMenu);
        adapter = new MenuItemAdapter(context, this.items);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    public void setBackgroundRes(Context context, int id) {
        // This affects only the current popup; the next showListWithWidth sets the background back
        // to bg_popupwindow.
        if (popup != null) {
            popup.setBackgroundDrawable(context.getResources().getDrawable(id));
        }
    }

    public void updateItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Without an adapter, the new items are only stored in the list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemSelectedListener {
        public void onItemSelected(String item);
    }

    private final class MenuItemAdapter extends ArrayAdapter<String> {

        public LayoutInflater inflater;

        public MenuItemAdapter(Context context, List<String> objects) {
            super(context, R.layout.item_pw_menu, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position and sets its text to the string at that
            // position.
            View item = inflater.inflate(R.layout.item_pw_menu, null);
            TextView btnMenu = (TextView) item.findViewById(R.id.tvMenu);
            btnMenu.setText(getItem(position));
            return item;
        }
    }

}
