/*
 * Builds small dropdown popup windows for note and folder actions. Each build method inflates the
 * same popup layout, picks a set of string resource IDs for the current case and stores them in
 * the shared menuItems field. It then attaches a MenuAdapter that draws one row per ID, plus an
 * item-click listener that gets this menu and the window. Those click listeners reach the caller's
 * MenuListener through the static getListener accessor, so setListener should be called before a
 * row can be tapped.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.theme.ThemeColors;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.R;

public class NotePopupMenu {

    /**
     * Holds string resource IDs in display order. Each build method replaces this array, and
     * MenuAdapter reads it each time it is asked, so building a second window from the same
     * instance also changes the rows of any earlier window.
     */
    private int[] menuItems;
    /**
     * Set through setListener and read only through the static getListener; it stays null until
     * set.
     */
    private MenuListener listener;

    /**
     * The main menu has exactly two rows, create folder and reorder, and its clicks are handled by
     * NoteMoreMenuItemClickListener.
     */
    public PopupWindow buildPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);

        context.getResources();
        // This assignment must come before the adapter is attached, because MenuAdapter sizes
        // itself from menuItems.
        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_createfolder, com.elnoren.mobile.R.string.pcenter_notes_my_reorder};
        // The width is fixed at 104 dp, converted to pixels for this context, and the height wraps
        // the list.
        PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.dpToPx(context, 104.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView listView = (ListView) contentView.findViewById(com.elnoren.mobile.R.id.listView);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new NoteMoreMenuItemClickListener(this, popupWindow));

        // Setting a background together with outside-touchable and focusable lets a touch outside
        // the window, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * The folder menu shows only the create-folder row and sends clicks to
     * NoteMoreMenuEditItemClickListener.
     */
    public PopupWindow buildFolderPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_createfolder};
        // This window is 112 dp wide, slightly wider than the 104 dp main menu.
        PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.dpToPx(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView listView = (ListView) contentView.findViewById(com.elnoren.mobile.R.id.listView);

        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new NoteMoreMenuEditItemClickListener(this, popupWindow));

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * Picks the note menu rows from the edit, admin and share flags and, in most branches, from
     * the notebook's operable value. For example, with isEdit, isAdmin and isShare true and
     * operable 0, the menu has three rows: reorder, subject and transfer; with operable 1 the same
     * flags give five rows, starting with share range. The notebook is read only on the branches
     * that test getOperable, so it may be null only when isEdit is true and both isAdmin and
     * isShare are false, or when isEdit and isAdmin are both false.
     */
    public PopupWindow buildNotePopupWindow(Context context, boolean isAdmin, boolean isEdit, boolean isShare, NoteBook noteBook) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);

        context.getResources();
        if (isEdit) {
            if (isAdmin) {
                if (isShare) {
                    // An operable value of 0 drops the share-range and create-folder rows; any
                    // other value, not just 1, keeps them.
                    if (noteBook.getOperable() == 0) {
                        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.menu_group_list_transfer};
                    } else {
                        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_share_range, com.elnoren.mobile.R.string.pcenter_notes_my_createfolder, com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.menu_group_list_transfer};
                    }
                } else {
                    if (noteBook.getOperable() == 0) {
                        menuItems = new int[]{com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.menu_group_list_transfer};
                    } else {
                        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_createfolder, com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.menu_group_list_transfer};
                    }
                }
            } else {
                // For non-admins in edit mode the create-folder row never appears; share range is
                // added only for a shared notebook whose operable value is not 0.
                if (isShare) {
                    if (noteBook.getOperable() == 0) {
                        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.menu_group_list_transfer, com.elnoren.mobile.R.string.create_folder_subject};
                    } else {
                        menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.menu_group_list_transfer, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.pcenter_notes_share_range};
                    }
                } else {
                    menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.menu_group_list_transfer, com.elnoren.mobile.R.string.create_folder_subject};
                }
            }
        } else {
            // Outside edit mode the share flag is ignored; only the admin flag and the operable
            // value matter.
            if (isAdmin) {
                if (noteBook.getOperable() == 0) {
                    menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.menu_group_list_transfer};
                } else {
                    menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_createfolder, com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.create_folder_subject, com.elnoren.mobile.R.string.menu_group_list_transfer};
                }
            } else {
                menuItems = new int[]{com.elnoren.mobile.R.string.pcenter_notes_my_reorder, com.elnoren.mobile.R.string.menu_group_list_transfer, com.elnoren.mobile.R.string.create_folder_subject};
            }
        }
        // The width is fixed at 112 dp and the height wraps the rows.
        PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.dpToPx(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView listView = (ListView) contentView.findViewById(com.elnoren.mobile.R.id.listView);

        listView.setAdapter(new MenuAdapter());
        // Clicks on this menu go to NoteMoreMenuAllItemsClickListener, which receives this menu
        // and the window.
        listView.setOnItemClickListener(new NoteMoreMenuAllItemsClickListener(this, popupWindow));

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * A static accessor, so the item-click listener classes can reach the menu's listener.
     */
    public static MenuListener getListener(NotePopupMenu menu) {
        return menu.listener;
    }

    /**
     * Callbacks for every action these menus can offer; not every build method shows a row for
     * each one.
     */
    public interface MenuListener {
        void onCreateFolder();
        void onDelete();
        void onReorder();
        void onClose();
        void onRename();
        void onMove();
        void onShareRange();
        void onTransfer();
    }

    /**
     * Reads the outer menuItems array on every call instead of keeping its own copy, so its size
     * and labels follow the latest build call.
     */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            // Each item is the boxed string resource ID, not the label text.
            return menuItems[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the string resource ID itself, so a click handler can tell rows apart
            // by id instead of by position.
            return menuItems[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; a recycled row is restyled
            // and relabeled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
            View container = convertView.findViewById(com.elnoren.scan.R.id.container);
            // Background and text color come from the current theme on every call, so recycled
            // rows also pick up the theme.
            container.setBackgroundResource(ThemeColors.getResourceId(parent.getContext(), R.drawable.selector_list_item));
            tvItem.setTextColor(ThemeColors.getColor(parent.getContext(), com.elnoren.mobile.R.color.CommentTextColor));
            tvItem.setText(menuItems[position]);
            return convertView;
        }
    }
}
