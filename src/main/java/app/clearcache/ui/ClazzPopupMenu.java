/*
 * Builds a full-width popup that lists Clazz entries, shows it, and reports the entry the user
 * picks. init must run before showAt, because init creates the PopupWindow, inflates the list with
 * its footer, and attaches the adapter and three click listeners. After that, updateClazzs can
 * replace the entries in place. The adapter, the listeners and this instance share the clazzs
 * list, and the helper listener classes read the window and selection listener through the static
 * getters.
 */
package app.clearcache.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

import app.common.dialog.DialogManager;

public class ClazzPopupMenu {
    /**
     * Stays null until init runs; showAt needs it and dismiss checks for it.
     */
    public PopupWindow popupWindow;
    /**
     * This is the list the adapter holds, so it is cleared and refilled rather than replaced,
     * which keeps the adapter reading the same list.
     */
    public List<Clazz> clazzs = new ArrayList<Clazz>();
    public ClazzMenuAdapter adapter;
    public ListView listView;
    public ClazzSelectListener itemListener;

    public static PopupWindow getPopupWindow(ClazzPopupMenu menu) {
        return menu.popupWindow;
    }

    public static ClazzSelectListener getItemListener(ClazzPopupMenu menu) {
        return menu.itemListener;
    }

    /**
     * Places the popup at offset (0,0) from the given gravity inside top's window, then registers
     * it with DialogManager.
     */
    public void showAt(View top, int gravity) {
        popupWindow.showAtLocation(top, gravity, 0, 0);
        DialogManager.getInstance().register(popupWindow);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A null items list keeps whatever entries are already held.
     */
    public void init(Context context, List<Clazz> items) {

        // 下拉菜单
        if (items != null) {
            clazzs.clear();
            clazzs.addAll(items);
        }
        View popLayout = LayoutInflater.from(context).inflate(R.layout.clazzs_pop, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content; true makes it focusable.
        popupWindow = new PopupWindow(popLayout, -1, -2, true);
        popupWindow.setOutsideTouchable(true);

        listView = (ListView) popLayout.findViewById(com.elnoren.mobile.R.id.lvMenu);
        View footerView = LayoutInflater.from(context).inflate(R.layout.clazzs_pop_footer, null);
        // The footer is added before setAdapter because ListView on older platform versions only
        // accepts footers added before an adapter is set.
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new ClazzPopupFooterListener(this));
        popLayout.findViewById(R.id.viewClick).setOnClickListener(new ClazzPopupBackgroundListener(this));
        adapter = new ClazzMenuAdapter(context, clazzs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClazzItemClickListener(this));
    }

    /**
     * Does nothing on null. Before init the adapter is null, so entries stored here first appear
     * once init creates the adapter.
     */
    public void updateClazzs(List<Clazz> items) {
        if (items != null) {
            clazzs.clear();
            clazzs.addAll(items);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setItemListener(
            ClazzSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public static interface ClazzSelectListener{
        void onClazzSelected(Clazz item);
    }


    private final class ClazzMenuAdapter extends ArrayAdapter<Clazz> {
        public LayoutInflater mInflater;

        public ClazzMenuAdapter(Context context, List<Clazz> sites) {
            super(context, com.elnoren.mobile.R.layout.item_pw_menu, sites);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView, then shows the Clazz
            // name in a fixed blue colour.
            View convertView_ = mInflater.inflate(com.elnoren.mobile.R.layout.item_pw_menu, null);
            TextView textView = (TextView) convertView_.findViewById(com.elnoren.mobile.R.id.tvMenu);
            Clazz entity = getItem(position);
            textView.setText(entity.name);
            textView.setTextColor(Color.parseColor("#0099ff"));
            return convertView_;
        }
    }
}
