/*
 * Shows a list of strings in a popup with a check icon on the selected row, and hands clicks to
 * listener classes that are given this popup. showMenu must run before showAt, because it builds
 * the window, the adapter and the listeners that showAt and dismiss rely on. The adapter is backed
 * by the same items list, so setItems refills it in place and refreshes the rows once the adapter
 * exists.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup {

    public interface MenuCallback {
        void onItemSelected(int index, String testName);

        void onDismiss();
    }

    public Context context;
    public PopupWindow popupWindow;
    public ListView listView;
    public MenuAdapter adapter;
    /**
     * Shared with the adapter as its backing list, so it is cleared and refilled rather than
     * replaced.
     */
    public List<String> items = new ArrayList<>();
    public View clickView;

    /**
     * Read by the adapter as each row is bound; setSelectedIndex does not refresh rows, so a
     * change shows on the next bind.
     */
    public int selectedIndex;
    public MenuCallback callback;

    public MenuPopup(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        // A null list leaves the current items in place; before showMenu the adapter is null and
        // only the list changes.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static MenuCallback getCallback(MenuPopup popup) {
        return popup.callback;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new window on every call; the context given here inflates the layout, while showAt
     * uses the context from the constructor.
     */
    public void showMenu(Context context, List<String> items, int width, int layoutRes) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // Width comes from the caller and height wraps the list content.
        popupWindow = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        listView = (ListView) contentView.findViewById(R.id.lvMenu);
        clickView = contentView.findViewById(com.fanzhou.R.id.viewClick);
        clickView.setOnClickListener(new PopupActionClickListener(this));
        adapter = new MenuAdapter(context, this.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener2(this));
    }

    public void showAt(View anchor) {
        // Only on API level N is the window placed by screen coordinates instead of by
        // showAsDropDown.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // y is the anchor's bottom edge on screen: an anchor at y 300 with height 60 gives
            // 360.
            int y = location[1] + anchor.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int screenHeight = wm.getDefaultDisplay().getHeight();
                popupWindow.setHeight(screenHeight - y);
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        }
        DialogManager.getInstance().register(popupWindow);
    }

    public boolean isShowing() {
        // Returns false before showMenu has built the window.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private final class MenuAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;

        public MenuAdapter(Context context, List<String> items) {
            super(context, R.layout.item_spinner_pw_menu, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuViewHolder holder;
            // Rows are inflated once, and afterwards they reuse their holder from the view tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spinner_pw_menu, null);
                holder = new MenuViewHolder();
                holder.checkIcon = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_select);
                holder.label = (TextView) convertView.findViewById(R.id.tvMenu);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            String testName = getItem(position);
            // Only the row at selectedIndex shows the check icon; an index outside the list shows
            // none.
            if (selectedIndex == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.label.setText(testName);
            return convertView;
        }
    }

    class MenuViewHolder {
        public TextView label;
        public ImageView checkIcon;
    }
}
