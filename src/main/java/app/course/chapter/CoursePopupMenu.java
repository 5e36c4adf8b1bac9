/*
 * Builds a dropdown-style popup that lists strings and shows a check icon on the row equal to
 * selectedItem. initPopup (or setup, which supplies a default width and layout) has to run before
 * showAt, setItems' refresh or any tap, because it creates the window, list view and adapter. The
 * items list is shared: the adapter holds this same instance, so updates refill it in place. Row
 * taps go through PopupItemClickListener2 to the ItemSelectedListener, and mask clicks go to
 * PopupDismissListener.
 */
package app.course.chapter;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class CoursePopupMenu {
    public View maskView;
    public ListView listView;
    public MenuAdapter menuAdapter;
    public PopupWindow popupWindow;

    public Context context;
    /**
     * The adapter is built on this exact list instance, so it is always cleared and refilled,
     * never reassigned; a new list would leave the adapter showing stale rows.
     */
    public List<String> items = new ArrayList<>();
    public CoursePopupMenu.ItemSelectedListener itemSelectedListener;
    /**
     * Compared with each row's text in getView; setting it does not refresh the list, so the check
     * icon moves only when rows are next rebuilt.
     */
    public String selectedItem;

    public CoursePopupMenu(Context context) {
        this.context = context;
    }

    /**
     * These static accessors let the separate listener classes in this package read the popup's
     * state.
     */
    public static PopupWindow getPopupWindow(CoursePopupMenu popup) {
        return popup.popupWindow;
    }

    public static ItemSelectedListener getItemSelectedListener(CoursePopupMenu popup) {
        return popup.itemSelectedListener;
    }

    public static String getSelectedItem(CoursePopupMenu popup) {
        return popup.selectedItem;
    }

    /**
     * Needs initPopup to have run first, since popupWindow is used without a null check.
     */
    public void showAt(View parent, int gravity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            // The offsets of 6 dp across and 64 dp down are measured from the gravity anchor,
            // after conversion by DisplayUtils.dp2px.
            popupWindow.showAtLocation(parent, gravity, DisplayUtils.dp2px(parent.getContext(), 6), DisplayUtils.dp2px(parent.getContext(), 64));
        } else {
            //安卓7.0 特殊处理
            int[] a = new int[2];
            parent.getLocationOnScreen(a);
            // y is the parent's bottom edge on screen. A parent whose top is at 200 px and whose
            // height is 100 px places the popup at y = 300.
            int y = a[1] + parent.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                Display display = ((WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
                int screenHeight = display.getHeight();
                // The space left below the parent; a 1920 px screen with y = 300 leaves 1620 px.
                int height = screenHeight - y;
                popupWindow.setHeight(height);
            }
            popupWindow.showAtLocation(parent, gravity, 0, y);
        }
        DialogManager.getInstance().track(popupWindow);
    }

    public void dismiss() {
        // Safe to call before initPopup or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setup(Context context, List<String> items) {
        // Default width of 150 dp and the standard menu layout.
        initPopup(context, items, DisplayUtils.dp2px(context, 150), R.layout.spinner_pw_menu);
    }

    public void initPopup(Context context, List<String> items, int width, int layout) {
        // A null list keeps the current items, but the window and adapter are still rebuilt.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        View view = LayoutInflater.from(context).inflate(layout, null);
        // Passing true makes the window focusable. Together with setOutsideTouchable, a touch
        // outside the window closes it.
        popupWindow = new PopupWindow(view, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        listView = (ListView) view.findViewById(R.id.lvMenu);
        // The mask view's clicks are routed to PopupDismissListener.
        maskView = view.findViewById(com.fanzhou.R.id.viewClick);
        maskView.setOnClickListener(new PopupDismissListener(this));
        menuAdapter = new MenuAdapter(context, this.items);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new PopupItemClickListener2(this));
    }

    public void setItems(List<String> items) {
        // Null is ignored. The refresh happens only once initPopup has created the adapter.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setSelectedItem(String item) {
        selectedItem = item;
    }

    public void setItemSelectedListener(CoursePopupMenu.ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Inner, not static, so getView can read the outer selectedItem.
     */
    private final class MenuAdapter extends ArrayAdapter<String> {

        public LayoutInflater inflater;

        public MenuAdapter(Context context, List<String> items) {
            super(context, R.layout.item_spinner_pw_menu, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is ignored, so no recycled row
            // carries over a stale icon state.
            View view = inflater.inflate(R.layout.item_spinner_pw_menu, null);
            TextView tvMenu = (TextView) view.findViewById(R.id.tvMenu);
            ImageView selected = (ImageView) view.findViewById(com.fanzhou.R.id.iv_select);
            String item = getItem(position);
            if (StringUtils3.isEqual(selectedItem, item)) {
                selected.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so unselected rows reserve no room for the icon.
                selected.setVisibility(View.GONE);
            }
            tvMenu.setText(item);

            return view;
        }
    }

    /**
     * Receives the tapped row's string exactly as it appears in items.
     */
    public interface ItemSelectedListener {
        void onItemSelected(String selectedItem);
    }
}
