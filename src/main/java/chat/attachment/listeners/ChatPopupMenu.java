/*
 * createFolderPopup refills the parallel items and options lists and inflates the menu window with
 * a MenuAdapter that reads items. On a tap it dismisses the window and passes the matching option
 * number to dispatch, which maps numbers 1 to 6 onto the six MenuCallback methods. The lists are
 * fields of the menu object, so the adapter of a window already shown reads whatever the latest
 * createFolderPopup call put there.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DisplayUtils;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of a conversation folder: rename it, make a folder in it, send a notice, and
 * delete it (the system message folder is hidden instead). Each item goes to its option of the
 * callback.
 */
public class ChatPopupMenu {
    /**
     * These are the numbers dispatch switches on: rename calls onFirstOption, create folder
     * onFourthOption, notice onFifthOption and delete onSixthOption; 2 and 3 are never added here.
     */
    public static final int OPTION_RENAME = 1;
    public static final int OPTION_CREATE_FOLDER = 4;
    public static final int OPTION_NOTICE = 5;
    public static final int OPTION_DELETE = 6;

    public MenuCallback callback;
    /**
     * items and options are filled together by addItem, so the same index gives an item's text and
     * its option.
     */
    public final List<String> items = new ArrayList<>();
    public final List<Integer> options = new ArrayList<>();

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * The menu of a folder; the item that makes a folder inside is there only when showCreate is
     * set.
     */
    public PopupWindow createFolderPopup(Context context, boolean showCreate) {
        // Emptied first because one menu object may build several windows; without this the items
        // would pile up on each call.
        items.clear();
        options.clear();
        addItem(context.getString(com.elnoren.mobile.R.string.folder_menu_rename), OPTION_RENAME);
        if (showCreate) {
            addItem(context.getString(com.elnoren.mobile.R.string.public_new_folder), OPTION_CREATE_FOLDER);
        }
        addItem(context.getString(com.elnoren.mobile.R.string.folder_menu_notice), OPTION_NOTICE);
        addItem(context.getString(com.elnoren.mobile.R.string.common_delete), OPTION_DELETE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        // A fixed width of 112 dp, converted to pixels; the height wraps the list.
        final PopupWindow win = new PopupWindow(contentView, DisplayUtils.dpToPx(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = contentView.findViewById(com.elnoren.mobile.R.id.listView);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before dispatching, so the callback runs with the menu already closed.
                win.dismiss();
                // The row position indexes options: with showCreate false, position 1 is the
                // notice, so dispatch gets 5.
                dispatch(options.get(position));
            }
        });
        // The background lets a touch outside dismiss the window.
        win.setBackgroundDrawable(new BitmapDrawable());
        win.setOutsideTouchable(true);
        // Focusable, so the window takes key events while it is shown.
        win.setFocusable(true);
        return win;
    }

    private void addItem(String text, int option) {
        items.add(text);
        options.add(option);
    }

    public void dispatch(int option) {
        // With no callback set, a tap only closes the window.
        if (callback == null) {
            return;
        }
        switch (option) {
            case 1:
                callback.onFirstOption();
                break;
            case 2:
                callback.onSecondOption();
                break;
            case 3:
                callback.onThirdOption();
                break;
            case 4:
                callback.onFourthOption();
                break;
            case 5:
                callback.onFifthOption();
                break;
            case 6:
                callback.onSixthOption();
                break;
            default:
                break;
        }
    }

    public interface MenuCallback {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();

        void onFourthOption();

        void onFifthOption();

        void onSixthOption();
    }

    /**
     * Reads the outer items list directly and keeps no copy.
     */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; a reused one just gets new
            // text.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            textView.setText(items.get(position));
            return convertView;
        }
    }
}
