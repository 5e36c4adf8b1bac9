/*
 * Builds the inbox overflow menu as a 150dp-wide list popup whose items are string resource ids
 * chosen at construction. The full list is used when isAllItem is true. Otherwise the unread box
 * gets batch edit plus mark-all-read, and any other entry gets batch edit alone. Item clicks go to
 * the listener the caller passes to setOnItemClickListener.
 */
package app.email.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.email.adapter.MenuAdapter;
import app.common.util.DisplayUtils;

import com.elnoren.email.R;
import com.elnoren.email.enums.EmailEntry;

public class InboxMenuPopup extends PopupWindow {
    public View contentView;

    /**
     * Resource ids of the menu labels, in the order they are handed to the adapter.
     */
    public int[] allMenuItems = {R.string.batch_editing, R.string.no_read_box, R.string.draftbox, R.string.sendbox,
            R.string.deletebox, R.string.junkbox, R.string.starbox, R.string.email_folder, R.string.setting};
    public int[] batchEditItems = {R.string.batch_editing};
    public int[] allReadMenuItems = {R.string.batch_editing, R.string.all_set_read_box};

    public ListView listView;
    public MenuAdapter adapter;

    public InboxMenuPopup(Activity context, boolean isAllItem, int entry) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_inbox_menu_pwindow, null);
        listView = contentView.findViewById(R.id.lv_inbox_menu);
        adapter = new MenuAdapter(context);
        if (isAllItem) {
            adapter.setItems(allMenuItems);
        } else {
            // entry is compared with the code of EmailEntry.NOREADBOX. For example, with isAllItem
            // false the unread box gets 2 rows and any other entry gets 1.
            if (entry == EmailEntry.NOREADBOX.getEntry()) {
                adapter.setItems(allReadMenuItems);
            } else {
                adapter.setItems(batchEditItems);
            }
        }

        listView.setAdapter(adapter);
        setContentView(contentView);
        // DisplayUtils converts the 150dp width to pixels for the current screen density.
        setWidth(DisplayUtils.dp2px(context, 150.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }

    /**
     * Without this call, tapping a menu row does nothing.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
